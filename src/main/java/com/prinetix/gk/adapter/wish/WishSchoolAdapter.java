/*
 * Binds college search results into a list where tapping a row places that college into the
 * wish-table slot this adapter was built for, then opens its major list. Each row also shows tags,
 * a play button that posts an EventBus message, and a detail link that checks payment before
 * showing either a chart dialog or a pay prompt. Placing a college reads and rewrites the hosting
 * WishSchoolActivity's wishTableItems list: a college already in the table is swapped with the
 * slot, and any other college gets a new record written into the slot. The context must be that
 * activity, because both the row-click path and the swap cast to it.
 */
package com.prinetix.gk.adapter.wish;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.prinetix.gk.R;
import com.prinetix.gk.activity.pay.SelectPayMethodActivity;
import com.prinetix.gk.activity.wish.WishMajorActivity;
import com.prinetix.gk.activity.wish.WishSchoolActivity;
import com.prinetix.gk.adapter.base.BaseListAdapter;
import com.prinetix.gk.adapter.holder.CommonViewHolder;
import com.prinetix.gk.entity.EventMessage;
import com.prinetix.gk.entity.UserInfo;
import com.prinetix.gk.entity.wish.WishSchoolItem;
import com.prinetix.gk.entity.wish.WishTableItem;
import com.prinetix.gk.entity.wish.WishTableSection;
import com.prinetix.gk.entity.wish.net.resp.CheckSWResp;
import com.prinetix.gk.entity.wish.net.resp.UserWishCollege;
import com.prinetix.gk.entity.wish.net.resp.WVCollege;
import com.prinetix.gk.net.callback.RequestCallback;
import com.prinetix.gk.net.http.ApiClient;
import com.prinetix.gk.net.http.HttpClientHolder;
import com.prinetix.gk.utils.DialogUtils2;
import com.prinetix.gk.view.loadingdialog.LoadingDialog;
import com.prinetix.gk.view.wish.SchoolTagView;
import com.prinetix.gk.view.wish.WishSchoolChartDialog;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import org.greenrobot.eventbus.EventBus;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class WishSchoolAdapter extends BaseListAdapter {

    private Context context;
    /**
     * The wish-table slot being filled. Row taps do nothing while it is null, and swapSchool
     * repoints it to the tapped college's own entry.
     */
    private WishTableItem wishTableItem;
    private String batch;
    private int userWishId;
    /**
     * groupIn and sortIndex seed a college written into an empty slot: group_in is copied
     * unchanged and sort becomes sortIndex + 1, so index 0 gives sort 1.
     */
    private int groupIn;
    private int sortIndex;

    public WishSchoolAdapter(Context context, WishTableItem wishItem, String batch, int userWishId, int groupIn, int index) {
        super(context, R.layout.wish_school_item, null);
        this.context = context;
        this.wishTableItem = wishItem;
        this.batch = batch;
        this.userWishId = userWishId;
        this.groupIn = groupIn;
        this.sortIndex = index;
    }

    /**
     * curPos is the tapped college's index in the activity's table, or negative if it is not
     * listed; targetPos is the index of the slot's college, or negative when the slot holds none.
     */
    private void swapSchool(WishSchoolItem wishSchoolItem, int curPos, int targetPos) {
        WishSchoolActivity activity = (WishSchoolActivity) context;
        if (curPos >= 0) {
            if (curPos != targetPos) {
                if (targetPos < 0) {
                    // An empty slot has no college code to look up, so its index is found from the
                    // slot item itself.
                    targetPos = activity.findPositionByItem(wishTableItem);
                }
                // Repointed before the swap so that the major list opens for the tapped college's
                // own entry rather than the slot's.
                wishTableItem = activity.wishTableItems.items.get(curPos).t;
                WishTableSection curWish = activity.wishTableItems.items.get(curPos);
                WishTableSection targetWish = activity.wishTableItems.items.get(targetPos);
                //互换位置
                int curSec = curWish.section;
                // Section and position belong to the list index, so after Collections.swap below
                // each entry carries the values of the index it now occupies; for example, when
                // entries 5 and 3 are swapped, the entry moved to 3 takes index 3's old section
                // and position.
                curWish.section = targetWish.section;
                targetWish.section = curSec;
                int curPos2 = curWish.position;
                curWish.position = targetWish.position;
                targetWish.position = curPos2;
                //互换数据
                WishTableItem cur = curWish.t;
                WishTableItem targetItem = targetWish.t;

                //互换组内位置，志愿序号
                if (targetItem.userWishCollege != null) {
                    int curGroupIn = cur.userWishCollege.group_in;
                    cur.userWishCollege.group_in = targetItem.userWishCollege.group_in;
                    targetItem.userWishCollege.group_in = curGroupIn;
                } else {
                    cur.userWishCollege.group_in = groupIn;
                }

                if (targetItem.userWishCollege != null) {
                    int sort = cur.userWishCollege.sort;
                    cur.userWishCollege.sort = targetItem.userWishCollege.sort;
                    targetItem.userWishCollege.sort = sort;
                } else {
                    cur.userWishCollege.sort = sortIndex + 1;
                }

                Collections.swap(activity.wishTableItems.items, curPos, targetPos);
            }

            // Also reached when curPos equals targetPos, so tapping the slot's own college just
            // reopens its majors.
            openMajorList(wishSchoolItem);
        } else {
            wishTableItem.clearMajors(); //先清空专业
            createWishCollege(wishSchoolItem.wvCollege);
            openMajorList(wishSchoolItem);
        }
    }

    @Override
    public void convertItem(CommonViewHolder holder, Object item) {

        final WishSchoolItem wishSchoolItem = (WishSchoolItem) item;
        AutoLinearLayout llTagContain = (AutoLinearLayout) holder.findView(R.id.ll_tag_contain);
        // Rows are reused, so tags from the previous binding are removed before this college's
        // tags are added.
        llTagContain.removeAllViews();
        // The tag string is split on the ideographic enumeration comma, giving one SchoolTagView
        // per part; an empty string still yields a single empty tag.
        final String[] tags = wishSchoolItem.wvCollege.tags.split("、");
        for (int i = 0; i < tags.length; i++) {
            SchoolTagView tagView = new SchoolTagView(context);
            tagView.setData(tags[i]);
            llTagContain.addView(tagView);
        }
        // 查看详情 或 折线图
        ((TextView) holder.findView(R.id.tv_detail)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // /api/order/checkSW
                Map<String, String> params = new HashMap<String, String>();
                // Payment status is requested on every tap rather than cached.
                params.put("uid", UserInfo.getUserInfo().getCurUser().getUserInfo().getUuid());
                params.put("terminal_type", "Android");
                ApiClient.getInstance().getWithParams(context, "https://api.example:8071/api/order/checkSW", params, new RequestCallback() {
                    @Override
                    public void onSuccess(String urlString, String result) {
                        final CheckSWResp checkSWResp = HttpClientHolder.getClient().fromJson(result, CheckSWResp.class);
                        // Paid users see the chart for this college and batch; everyone else gets
                        // a confirm dialog showing the price, and confirming opens the pay screen
                        // with the returned order service number and price.
                        if (checkSWResp.data.is_pay) {
                            new WishSchoolChartDialog(context, wishSchoolItem.wvCollege.college_code, batch, wishSchoolItem.wvCollege.college_name).show();
                        } else {
                            DialogUtils2.showConfirmDialog(context, new DialogUtils2.OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    SelectPayMethodActivity.startWithProduct(context, checkSWResp.data.order_service_no, checkSWResp.data.order_price, "示例应用-院校/专业近年录取情况");
                                }
                            }, "￥" + checkSWResp.data.order_price, "即可查看所有院校及专业", "近5年的录取情况");
                        }
                    }

                    @Override
                    public void onFail(String urlString, String msg) {

                    }

                    @Override
                    public void startRequest(String urlString) {
                        showLoading(new LoadingDialog.LoadingDialogListener() {
                            @Override
                            public void onDialogCancel() {
                                // Cancelling the loading dialog cancels every request tied to this
                                // context, not only this check.
                                ApiClient.getInstance().cancelAll(context);
                            }
                        });
                    }

                    @Override
                    public void finishRequest(String urlString) {
                        hideLoading();
                    }
                });
            }
        });

        // 播放语音
        ((AutoRelativeLayout) holder.findView(R.id.arl_play)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows without an audio URL post nothing; otherwise message code 24 carries the
                // whole item to EventBus subscribers.
                if (!TextUtils.isEmpty(wishSchoolItem.playUrl)) {
                    EventMessage message = new EventMessage(24, wishSchoolItem);
                    EventBus.getDefault().post(message);
                }
            }
        });

        // The play icon's visibility and drawable are set on every bind because recycled rows keep
        // the previous item's state; status 2 selects the pause drawable.
        if (TextUtils.isEmpty(wishSchoolItem.playUrl)) {
            holder.setVisibility(R.id.iv_play, View.GONE);
        } else {
            holder.setVisibility(R.id.iv_play, View.VISIBLE);
        }

        if (wishSchoolItem.status == 2) {
            holder.setImageResource(R.id.iv_play, R.drawable.ic_wish_pause);
        } else {
            holder.setImageResource(R.id.iv_play, R.drawable.ic_wish_play);
        }

        holder.setText(R.id.tv_college_name, wishSchoolItem.wvCollege.college_name);
        holder.setText(R.id.tv_college_code, wishSchoolItem.wvCollege.college_code);
        holder.setText(R.id.tv_plan, "计划招生数：" + wishSchoolItem.wvCollege.enroll_num);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (wishTableItem != null) {
                    WishSchoolActivity activity = (WishSchoolActivity) context;
                    // Both positions are found by matching college codes in the activity's table;
                    // slotPos stays -1 when the slot has no college record.
                    int tappedPos = activity.findPositionByCollegeCode(wishSchoolItem.wvCollege.college_code);
                    int slotPos = -1;
                    if (wishTableItem.userWishCollege != null) {
                        slotPos = activity.findPositionByCollegeCode(wishTableItem.userWishCollege.college_code);
                    }

                    // Confirmation is asked only when the tapped college differs from the slot's
                    // and the slot shows a school name. For example, tapped -1 with the slot's
                    // college at 3 prompts first and then writes a new record into the slot, while
                    // tapped -1 with an empty slot (-1) is placed directly.
                    if (tappedPos != slotPos && !TextUtils.isEmpty(wishTableItem.schoolName)) {
                        // slotPos is reassigned above, so the anonymous listener needs this final
                        // copy.
                        final int finalSlotPos = slotPos;
                        DialogUtils2.showConfirmDialog(context, "是否替换" + wishTableItem.schoolName + "?", "否", "是", new DialogUtils2.ActionListener() {
                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onConfirm() {
                                swapSchool(wishSchoolItem, tappedPos, finalSlotPos);
                            }
                        });
                    } else {
                        swapSchool(wishSchoolItem, tappedPos, slotPos);
                    }
                }
            }
        });

        // 加载院校图标
        holder.setRoundImageUrl(R.id.iv_school, wishSchoolItem.wvCollege.icon_url);

    }

    /**
     * The slot item is posted as a sticky event before WishMajorActivity starts; EventBus keeps
     * sticky events and delivers them when a subscriber registers, so the new screen can still
     * receive it.
     */
    private void openMajorList(WishSchoolItem wishSchoolItem) {
        EventBus.getDefault().post(new EventMessage(26));
        EventBus.getDefault().postSticky(wishTableItem);
        WishMajorActivity.start(context, wishTableItem.schoolName + "专业",
                wishSchoolItem.wvCollege.college_code, batch);
    }

    private void createWishCollege(WVCollege collegeItem) {
        UserWishCollege userWishCollege = new UserWishCollege();
        userWishCollege.user_wish_id = userWishId;
        // batch must be non-null because equals is called on it: "1" is stored unchanged, "2"
        // becomes "2A", and any other value becomes "3A".
        if (batch.equals("1")) {
            userWishCollege.batch = "1";
        } else if (batch.equals("2")) {
            userWishCollege.batch = "2A";
        } else {
            userWishCollege.batch = "3A";
        }
        userWishCollege.college_code = collegeItem.college_code;
        userWishCollege.college_name = collegeItem.college_name;
        userWishCollege.is_obey = 1;
        userWishCollege.group_in = groupIn;
        userWishCollege.sort = sortIndex + 1;

        // The new record is attached to the current slot item, which openMajorList posts next.
        wishTableItem.setWithUserWishCollege(userWishCollege);
    }

}
