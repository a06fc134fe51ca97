/*
 * Shows one row per saved wish and routes each row's two buttons. The left button opens the wish
 * table: wishes of type 0 open straight away, while any other type first asks the server whether
 * this wish's report has been paid for. If it has, the table opens. If not, a price dialog offers
 * to start payment. The right button opens the character report and is shown only for non-zero
 * types. The binding code at the end fills the row's text fields and sets that button's
 * visibility.
 */
package com.prinetix.gk.adapter.wish;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.prinetix.gk.R;
import com.prinetix.gk.activity.pay.SelectPayMethodActivity;
import com.prinetix.gk.activity.wish.CharacterReportActivity;
import com.prinetix.gk.activity.wish.WishTableActivity;
import com.prinetix.gk.adapter.base.BaseListAdapter;
import com.prinetix.gk.adapter.holder.CommonViewHolder;
import com.prinetix.gk.entity.UserInfo;
import com.prinetix.gk.entity.wish.WishGlobalData;
import com.prinetix.gk.entity.wish.net.resp.CheckSWResp;
import com.prinetix.gk.entity.wish.net.resp.UserWish;
import com.prinetix.gk.net.callback.RequestCallback;
import com.prinetix.gk.net.http.ApiClient;
import com.prinetix.gk.net.http.HttpClientHolder;
import com.prinetix.gk.utils.DialogUtils2;
import com.prinetix.gk.view.loadingdialog.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

public class WishMainContentAdapter extends BaseListAdapter {

    /**
     * Kept so the click handlers can launch activities, send requests and show dialogs after
     * binding.
     */
    private Context context;

    public WishMainContentAdapter(Context context) {
        super(context, R.layout.item_wish_main_content, null);
        this.context = context;
    }

    @Override
    public void convertItem(final CommonViewHolder holder, Object data) {
        // Every item in this adapter must be a UserWish, or this cast throws.
        final UserWish userWish = (UserWish) data;

        Button leftBtn = (Button) holder.findView(R.id.btn_left);
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 0 skips the payment check. The wish is stored in WishGlobalData before
                // launch, so it is in place when the opened table reads it.
                if (userWish.wish_type == 0) {
                    WishGlobalData.getWishGlobalData().setWishUserInfoEx(userWish);
                    WishTableActivity.launch(context, false, true, true, userWish.id);
                } else {
                    // Query parameters for the check: the current user's uuid, this wish's id as a
                    // string, and a fixed terminal type.
                    Map<String, String> map = new HashMap<>();
                    map.put("uid", UserInfo.getUserInfo().getCurUser().getUserInfo().getUuid());
                    map.put("user_wish_id", String.valueOf(userWish.id));
                    map.put("terminal_type", "Android");

                    ApiClient.getInstance().getWithParams(context, "https://api-f.example:8071/api/order/checkZN", map, new RequestCallback() {

                        @Override
                        public void startRequest(String tag) {
                            // Cancelling the loading dialog cancels every request that ApiClient
                            // holds for this context, not only this one.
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
                            // When paid, this follows the same steps as type 0, but the second
                            // launch flag is false.
                            if (resp.data.is_pay) {
                                WishGlobalData.getWishGlobalData().setWishUserInfoEx(userWish);
                                WishTableActivity.launch(context, false, false, true, userWish.id);
                            } else {
                                // When unpaid, the dialog shows the order price. Confirming starts
                                // payment with the order service number and price from this
                                // response.
                                DialogUtils2.showConfirmDialog(context, new DialogUtils2.OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        SelectPayMethodActivity.startWithProduct(context, resp.data.order_service_no, resp.data.order_price, "示例应用-智能填报完整报告");
                                    }
                                }, "￥" + resp.data.order_price, "即可查看您完整的测试报告", "生成志愿表");
                            }
                        }

                        @Override
                        public void onFail(String tag, String errInfo) {

                        }
                    });
                }
            }
        });

        Button rightBtn = (Button) holder.findView(R.id.btn_right);
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CharacterReportActivity.start(context, userWish.id);
            }
        });

        holder.setText(R.id.tv_wish_no, userWish.code);   //志愿编号
        // Only the exact string "641" selects the 理科 label; every other value shows 文科.
        if (userWish.science_type.equals("641")) {
            holder.setText(R.id.tv_science_type, "理科");
        } else {
            holder.setText(R.id.tv_science_type, "文科");
        }
        holder.setText(R.id.tv_score, String.valueOf(userWish.score));
        // A rank of 0 or below is cleared to empty text, so a reused row never keeps the rank of
        // an earlier item.
        if (userWish.rank > 0) {
            holder.setText(R.id.tv_rank, String.valueOf(userWish.rank));
        } else {
            holder.setText(R.id.tv_rank, "");
        }
        // The update time is shown with one leading space.
        final String extraChar = " ";
        holder.setText(R.id.tv_update, extraChar + userWish.updated_at);

        // Visibility is set in both branches because rows are reused.
        if (userWish.wish_type == 0) {
            //自主填(0)|智能填类型(非0)
            rightBtn.setVisibility(View.GONE);
            holder.setText(R.id.tv_type, "自主填");
        } else {
            rightBtn.setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_type, "智能填");
        }
    }
}
