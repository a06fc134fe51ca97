/*
 * Lets the user assign listed majors to six numbered slots ("专业1" to "专业6") of one wish table
 * entry, working on a private slot list until submitMajors writes it back. The constructor copies
 * the entry's majors into that list, keeping null for empty slots. Each row's choose button opens
 * a popup of slot options next to the button. Picking an option places or moves the row's major
 * through replaceMajor and rebinds every row, so button labels show the new slot numbers. Each row
 * can also post a play event, or check payment before opening an admission chart. The
 * selected-count label is refreshed from the same slot list.
 */
package com.prinetix.gk.adapter.wish;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prinetix.gk.R;
import com.prinetix.gk.activity.pay.SelectPayMethodActivity;
import com.prinetix.gk.adapter.base.BaseListAdapter;
import com.prinetix.gk.adapter.holder.CommonViewHolder;
import com.prinetix.gk.entity.EventMessage;
import com.prinetix.gk.entity.UserInfo;
import com.prinetix.gk.entity.wish.WishMajorItem;
import com.prinetix.gk.entity.wish.WishTableItem;
import com.prinetix.gk.entity.wish.net.WishTableMajorItem;
import com.prinetix.gk.entity.wish.net.resp.CheckSWResp;
import com.prinetix.gk.entity.wish.net.resp.UserWishMajor;
import com.prinetix.gk.entity.wish.net.resp.WVMajorType;
import com.prinetix.gk.net.callback.RequestCallback;
import com.prinetix.gk.net.http.ApiClient;
import com.prinetix.gk.net.http.HttpClientHolder;
import com.prinetix.gk.utils.DensityUtils;
import com.prinetix.gk.utils.DialogUtils2;
import com.prinetix.gk.view.loadingdialog.LoadingDialog;
import com.prinetix.gk.view.wish.WishMajorChartDialog;
import com.zhy.autolayout.AutoRelativeLayout;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WishMajorAdapter extends BaseListAdapter {

    private Context context;
    /**
     * Label that updateSelectedCount writes to. The constructor already uses it, so it must not be
     * null.
     */
    private TextView selectedCountView;
    private WishTableItem wishTableItem;
    /**
     * Working copy of the slots: index i is slot i+1 and null means empty. Edits here do not touch
     * wishTableItem until submitMajors runs.
     */
    private List<WVMajorType> wvMajorTypes = new ArrayList<>();
    /**
     * Passed unchanged to the chart dialog.
     */
    private String wishTag;

    public WishMajorAdapter(Context context, WishTableItem wishTableItem, TextView selectedCountView, String wishTag) {
        super(context, R.layout.wish_major_item, null);
        this.context = context;
        this.wishTableItem = wishTableItem;
        this.selectedCountView = selectedCountView;
        this.wishTag = wishTag;

        // Builds one slot per entry in wishTableItem.majors and keeps positions aligned, so slot i
        // always maps back to majors.get(i).
        for (int i = 0; i < wishTableItem.majors.size(); i++) {
            WishTableMajorItem item = wishTableItem.majors.get(i);
            if (item.userWishMajor != null) {
                WVMajorType major = new WVMajorType();
                // The college major code is parsed into an int id here; fillUserWishMajor turns it
                // back into a string.
                major.id = Integer.valueOf(item.userWishMajor.college_major_code);
                major.major_code = item.userWishMajor.major_code;
                major.major_name = item.userWishMajor.major_name;
                wvMajorTypes.add(major);
            } else {
                // A null placeholder keeps the next majors at the same index as in the table
                // entry.
                wvMajorTypes.add(null);
            }
        }

        updateSelectedCount();
    }

    /**
     * Commits the working slots to the table entry. Filled slots are rewritten with their slot
     * order, and empty slots get a fresh item built from an empty string, so a removed major does
     * not linger. Then it posts an EventMessage with code 26 on the default EventBus.
     */
    public void submitMajors() {
        for (int i = 0; i < wvMajorTypes.size(); i++) {
            WVMajorType major = wvMajorTypes.get(i);
            if (major != null) {
                fillUserWishMajor(wishTableItem.majors.get(i), major, i);
            } else {
                WishTableMajorItem item = new WishTableMajorItem("");
                wishTableItem.majors.set(i, item);
            }
        }

        EventMessage message = new EventMessage(26);
        EventBus.getDefault().post(message);
    }

    /**
     * Counts the non-null slots. For example, [A, null, B, null, null, null] shows "已选2个专业".
     */
    public void updateSelectedCount() {
        int count = 0;
        for (int i = 0; i < wvMajorTypes.size(); i++) {
            WVMajorType major = wvMajorTypes.get(i);
            if (major != null) {
                count++;
            }
        }
        selectedCountView.setText("已选" + count + "个专业");
    }

    /**
     * Returns the screen x and y for the popup: aligned with the anchor's left edge, below the
     * anchor if the popup fits beneath it, otherwise directly above it.
     */
    private int[] calcPopupPosition(View anchorView, View commentView) {
        int[] ret = new int[2];

        int[] anchorLoc = new int[2];
        anchorView.getLocationOnScreen(anchorLoc);

        int anchorHeight = anchorView.getHeight();

        // 获取屏幕的高度
        int screenHeight = DensityUtils.getScreenHeight(anchorView.getContext());
        // 获取布局的高度
        commentView.measure(0, 0);
        // measure(0, 0) passes unspecified specs for both dimensions, so the still-unshown popup
        // reports its natural height.
        int popupHeight = commentView.getMeasuredHeight();

        // 判断需要向上弹出还是向下弹出显示
        boolean isShowUp = (screenHeight - anchorLoc[1] - anchorHeight < popupHeight);
        // Example: screen height 1920, anchor top 1700, anchor height 100 and popup height 300
        // leave 120 pixels below, fewer than 300. The popup goes up to y = 1700 - 300 = 1400. Had
        // it fitted, y would be 1800.
        if (isShowUp) {
            ret[0] = anchorLoc[0];
            ret[1] = anchorLoc[1] - popupHeight;
        } else {
            ret[0] = anchorLoc[0];
            ret[1] = anchorLoc[1] + anchorHeight;
        }
        return ret;
    }

    /**
     * Builds a fresh UserWishMajor for the slot. Its sort is the 1-based slot number, so slot
     * index 2 gets sort 3.
     */
    private void fillUserWishMajor(WishTableMajorItem majorItem, WVMajorType major, int targetIndex) {
        UserWishMajor userWishMajor = new UserWishMajor();
        userWishMajor.college_major_code = String.valueOf(major.id);
        userWishMajor.major_code = major.major_code;
        userWishMajor.major_name = major.major_name;
        userWishMajor.sort = targetIndex + 1;
        majorItem.setWithUserWishMajor(userWishMajor);
    }

    /**
     * Finds a major's slot by equal major_code, skipping empty slots. Returns -1 when the major is
     * not placed.
     */
    private int indexOfMajor(WVMajorType major) {
        for (int i = 0; i < wvMajorTypes.size(); i++) {
            WVMajorType slotMajor = wvMajorTypes.get(i);
            if (slotMajor != null && slotMajor.major_code.equals(major.major_code)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * If the major already sits in a slot, it trades places with whatever is in the target; the
     * count is unchanged even when the target was empty. For example, [A, null, B] with A sent to
     * index 2 becomes [B, null, A]. Otherwise the major overwrites the target slot and the count
     * is recomputed.
     */
    private void replaceMajor(WVMajorType major, int targetIndex) {
        int currentIndex = indexOfMajor(major);
        if (currentIndex >= 0) {
            Collections.swap(wvMajorTypes, currentIndex, targetIndex);
        } else {
            wvMajorTypes.set(targetIndex, major);
            updateSelectedCount();
        }
    }

    /**
     * Like indexOfMajor, but starting from a list item and also null-checking its major and code.
     * Returns -1 when the item is in no slot.
     */
    private int indexOfItem(WishMajorItem item) {
        for (int i = 0; i < wvMajorTypes.size(); i++) {
            WVMajorType major = wvMajorTypes.get(i);
            if (item.wvMajorType != null && major != null && item.wvMajorType.major_code != null && item.wvMajorType.major_code.equals(major.major_code)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void convertItem(final CommonViewHolder holder, Object data) {
        final WishMajorItem item = (WishMajorItem) data;

        Button btn_choose = (Button) holder.findView(R.id.btn_choose);
        btn_choose.setText("选择为");
        // The slot index is read at bind time and captured by the listeners below. After
        // notifyDataSetChanged the row rebinds and reads it again.
        final int index = indexOfItem(item);
        // A row in no slot keeps the "选择为" text; a placed row shows its 1-based slot number
        // instead.
        if (index >= 0) {
            btn_choose.setText("专业" + (index + 1));
        }
        btn_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // A new popup is inflated on every click, so no option state carries over between
                // clicks.
                final View contentView = LayoutInflater.from(context).inflate(R.layout.wish_major_popup_window, null);
                final PopupWindow mPopupWindow = new PopupWindow(context);
                mPopupWindow.setContentView(contentView);
                mPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // Focusable with a background drawable set, the popup takes focus and can be
                // dismissed by touching outside it.
                mPopupWindow.setFocusable(true);

                int[] location = calcPopupPosition(v, contentView);
                mPopupWindow.showAtLocation(v, Gravity.NO_GRAVITY
                        , location[0]
                        , location[1]
                );

                // The option at list position i stands for slot index i, which the loop below
                // depends on.
                List<TextView> slotOptions = new ArrayList<>();
                slotOptions.add((TextView) contentView.findViewById(R.id.tv_1));
                slotOptions.add((TextView) contentView.findViewById(R.id.tv_2));
                slotOptions.add((TextView) contentView.findViewById(R.id.tv_3));
                slotOptions.add((TextView) contentView.findViewById(R.id.tv_4));
                slotOptions.add((TextView) contentView.findViewById(R.id.tv_5));
                slotOptions.add((TextView) contentView.findViewById(R.id.tv_6));

                for (int i = 0; i < slotOptions.size(); i++) {
                    final TextView tv = slotOptions.get(i);
                    // The option for the row's current slot is hidden, since picking it would
                    // change nothing.
                    if (index == i) {
                        tv.setVisibility(View.GONE);
                    } else {
                        tv.setVisibility(View.VISIBLE);
                        tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The option's tag holds the 1-based slot number as a string;
                                // subtracting 1 gives the slot index.
                                final String tag = (String) v.getTag();
                                mPopupWindow.dismiss();

                                WVMajorType major = wvMajorTypes.get(Integer.parseInt(tag) - 1);

                                // An empty target is filled at once. An occupied one first asks
                                // whether to replace it, and cancelling leaves the slots
                                // unchanged.
                                if (major == null) {
                                    replaceMajor(item.wvMajorType, Integer.parseInt(tag) - 1);
                                    notifyDataSetChanged();
                                } else {
                                    String message = "专业" + tag + "已填报，是否替换";
                                    DialogUtils2.showConfirmDialog(context, message, "否", "是", new DialogUtils2.ActionListener() {
                                        @Override
                                        public void onConfirm() {
                                            replaceMajor(item.wvMajorType, Integer.parseInt(tag) - 1);
                                            notifyDataSetChanged();
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                                }

                            }
                        });
                    }
                }
            }
        });

        holder.setText(R.id.tv_title, item.wvMajorType.major_name);
        TextView tv_des = (TextView) holder.findView(R.id.tv_des);
        // The explanation line collapses when there is no text, so reused rows do not show stale
        // text.
        if (TextUtils.isEmpty(item.wvMajorType.major_explain)) {
            tv_des.setVisibility(View.GONE);
        } else {
            tv_des.setVisibility(View.VISIBLE);
            tv_des.setText(item.wvMajorType.major_explain);
        }

        TextView tv_detail = (TextView) holder.findView(R.id.tv_detail);
        tv_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                        Map<String, String> map = new HashMap<>();
                        map.put("uid", UserInfo.getUserInfo().getCurUser().getUserInfo().getUuid());
                        map.put("terminal_type", "Android");

                        // Only the user's uuid and terminal type are sent, so the paid state
                        // returned is not specific to this major.
                        ApiClient.getInstance().getWithParams(context, "https://api-f.example:8071/api/order/checkSW", map, new RequestCallback() {

                            @Override
                            public void startRequest(String tag) {
                                showLoadingDialog(new LoadingDialog.LoadingDialogListener() {
                                    @Override
                                    public void onDialogCancel() {
                                        ApiClient.getInstance().cancelAll(context);
                                    }
                                });
                            }

                            @Override
                            public void finishRequest(String tag) {
                                dismissLoadingDialog();
                            }

                            @Override
                            public void onSuccess(String tag, String response) {
                                final CheckSWResp resp = HttpClientHolder.getClient().fromJson(response, CheckSWResp.class);
                                // When paid, the chart dialog opens for this row's major code and
                                // name under the adapter's wishTag.
                                if (resp.data.is_pay) {
                                    WishMajorChartDialog wishMajorChartDialog = new WishMajorChartDialog(context, wishTag, item.wvMajorType.major_code, item.wvMajorType.major_name);
                                    wishMajorChartDialog.show();
                                } else {
                                    // When unpaid, confirming starts payment with the order
                                    // service number and price from this response.
                                    DialogUtils2.showConfirmDialog(context, new DialogUtils2.OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            SelectPayMethodActivity.startWithProduct(context, resp.data.order_service_no, resp.data.order_price, "示例应用-院校/专业近年录取情况");
                                        }
                                    }, "￥" + resp.data.order_price, "即可查看所有院校及专业", "近5年的录取情况");
                                }
                            }

                            @Override
                            public void onFail(String tag, String errInfo) {
                            }
                        });
            }
        });

        AutoRelativeLayout arl_play = (AutoRelativeLayout) holder.findView(R.id.arl_play);
        arl_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The play event (EventMessage code 25 carrying this item) is posted only when the
                // item has a play URL.
                if (!TextUtils.isEmpty(item.playUrl)) {
                    EventMessage message = new EventMessage(25, item);
                    EventBus.getDefault().post(message);
                }

            }
        });
        // Status 2 shows the pause icon; any other status shows play.
        if (item.status == 2) {
            holder.setImageResource(R.id.iv_play, R.drawable.ic_wish_pause);
        } else {
            holder.setImageResource(R.id.iv_play, R.drawable.ic_wish_play);
        }
        // The play icon is hidden when there is no URL, to match the click handler above, which
        // then does nothing.
        if (TextUtils.isEmpty(item.playUrl)) {
            holder.setVisibility(R.id.iv_play, View.GONE);
        } else {
            holder.setVisibility(R.id.iv_play, View.VISIBLE);
        }
    }
}
