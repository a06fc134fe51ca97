/*
 * Process-wide holder for wish-filling state, built lazily as a singleton that keeps the user's
 * track, score and rank as JSON in a private SharedPreferences file. The preferences handle is set
 * only inside getWishGlobalData, so the instance methods need that accessor to have run.
 * setWishUserInfoEx turns a server UserWish into a WishUserInfo before storing it, and
 * getWishUserInfo parses it back with the same JSON client. gotoFill asks the server whether the
 * service is open and then either shows the server's message or opens WishFillInfoActivity.
 */
package com.prinetix.gk.entity.wish;

import android.app.Activity;
import android.content.SharedPreferences;

import com.prinetix.gk.MainApplication;
import com.prinetix.gk.activity.base.BaseActivity;
import com.prinetix.gk.activity.wish.WishFillInfoActivity;
import com.prinetix.gk.entity.wish.net.resp.GetServiceEnableStatusResp;
import com.prinetix.gk.entity.wish.net.resp.UserWish;
import com.prinetix.gk.net.callback.RequestCallback;
import com.prinetix.gk.net.http.ApiClient;
import com.prinetix.gk.net.http.HttpClientHolder;
import com.prinetix.gk.utils.DialogUtils2;
import com.prinetix.gk.view.loadingdialog.LoadingDialog;

public class WishGlobalData {
    static private WishGlobalData wishGlobalData = null ;
    static private SharedPreferences sharedPreferences = null ;
    static public WishGlobalData getWishGlobalData () {
        if(wishGlobalData == null) {
            synchronized (WishGlobalData.class) {
                // The second null check inside the lock keeps two threads from each building an
                // instance and a preferences handle.
                if(wishGlobalData == null) {
                    wishGlobalData = new WishGlobalData() ;

                    sharedPreferences = MainApplication.getInstance().getSharedPreferences("wish_data", Activity.MODE_PRIVATE);
                }
            }
        }

        return wishGlobalData ;
    }

    public WishUserInfo getWishUserInfo () {
        // Reads whatever setWishUserInfo last stored under this same key and parses it with the
        // shared JSON client.
        String json = sharedPreferences.getString("wish_user_info_key", "") ;

        return HttpClientHolder.getClient().fromJson(json, WishUserInfo.class) ;
    }

    public void setWishUserInfo (WishUserInfo userInfo) {
        String json = HttpClientHolder.getClient().toJson(userInfo) ;

        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putString("wish_user_info_key", json) ;

        // commit writes synchronously, so a getWishUserInfo call made right afterwards sees the
        // new value.
        editor.commit() ;
    }

    public void setWishUserInfoEx (UserWish userWish) {
        if(userWish != null) {
            String score = String.valueOf(userWish.score) ;
            String rank = "" ;
            // A rank of zero or below is stored as an empty string; for example, score 580 with
            // rank 0 gives score "580" and rank "".
            if(userWish.rank > 0) {
                rank = String.valueOf(userWish.rank) ;
            }

            // Only "642" maps to 文科; any other code becomes 理科, which WishUserInfo turns back into
            // "641".
            String type = userWish.science_type.equals("642") ? "文科" : "理科"  ;

            setWishUserInfo(new WishUserInfo(type, score, rank));
        }
    }

    //返回所属年份
    public int getAnnual(){
        // A fixed year, not derived from any date.
        return 2016;
    }

    /**
     * 跳转到志愿页面
     * 根据enableStatus：
     * status ==2 弹alert： enalbleMsg
     * status ==1 跳转至创建志愿页
     */
    public void gotoFill(final BaseActivity activity, final Boolean isAuto){
        ApiClient.getInstance().getWithParams(activity, "https://api.wish-service.example:8071/api/userWish/serviceEnableStatus",
                null, new RequestCallback() {
                    @Override
                    public void startRequest(String url) {
                        // The loading dialog shows when the request starts and closes when it
                        // finishes; cancelling the dialog cancels every request tied to this
                        // activity.
                        activity.showLoadingDialog(new LoadingDialog.LoadingDialogListener() {
                            @Override
                            public void onDialogCancel() {
                                ApiClient.getInstance().cancelAll(activity);
                            }
                        });
                    }

                    @Override
                    public void finishRequest(String url) {
                        activity.dismissLoadingDialog();
                    }

                    @Override
                    public void onFail(String url, String msg) {

                    }

                    @Override
                    public void onSuccess(String url, String json) {
                        GetServiceEnableStatusResp resp =
                                HttpClientHolder.getClient().fromJson(json, GetServiceEnableStatusResp.class);
                        // Status 2 shows the server's message, status 1 opens the fill page, and
                        // any other value does nothing.
                        if(resp.data.enalbleStatus==2){
//                            服务不可用，弹出提示
                            DialogUtils2.showMessageDialog(activity, resp.data.enalbleMsg, "确定", null);
                        }else if(resp.data.enalbleStatus==1){
//                            跳转到创建志愿
                            if(isAuto){
                                // The first flag passed to start is the inverse of isAuto, and the
                                // second is always true.
                                WishFillInfoActivity.start(activity, false, true);
                            }else{
                                WishFillInfoActivity.start(activity, true, true);
                            }
                        }
                    }
                });
    }
}
