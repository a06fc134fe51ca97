/*
 * Builds a report screen on top of WishBaseActivity: it inflates its layout into contentContainer2
 * and sets a report background. Two buttons capture contentContainer as a bitmap. The left one
 * saves the bitmap to the gallery and shows a confirmation dialog. The right one opens a share
 * popup, and the chosen platform is filled in with the fixed title, text and link fields plus the
 * captured image. The activity itself receives the share result, and onActivityResult forwards to
 * UMShareAPI so the share library can finish its flow.
 */
package com.prinetix.gk.activity.wish;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.prinetix.gk.R;
import com.prinetix.gk.utils.BitmapUtils;
import com.prinetix.gk.utils.DialogUtils;
import com.prinetix.gk.utils.DialogUtils2;
import com.prinetix.gk.view.popup.SharePopup;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

/**
 * 填报总结Activity
 */

public class WishReportActivity extends WishBaseActivity implements UMShareListener {

    AutoRelativeLayout reportContainer;
    AutoRelativeLayout leftLayout;
    AutoRelativeLayout rightLayout;

    AutoLinearLayout topLayout;

    TextView topName;
    ImageView personImage;

    /**
     * The fixed link, title and description used by the share button. The SINA case replaces the
     * description with its own text.
     */
    private String shareUrl = "https://f.example";
    private String shareTitle = "星途填报-性格测试+就业取向";
    private String shareText = "听大学/专业解说，填志愿新体验；性格测试+就业取向，定位你的擅长专业；实力派专家坐席，为您解答疑惑";

    AutoRelativeLayout reportLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates into the base class's contentContainer2, so the findViewById calls below only
        // find these views after this line.
        LayoutInflater.from(this).inflate(R.layout.activity_report_base, contentContainer2);
        reportContainer = (AutoRelativeLayout) findViewById(R.id.report_container);
        rightLayout = (AutoRelativeLayout) findViewById(R.id.arl_right);
        leftLayout = (AutoRelativeLayout) findViewById(R.id.arl_left);
        topLayout  = (AutoLinearLayout) findViewById(R.id.all_top);

        topName = (TextView) findViewById(R.id.tv_top_name);
        personImage = (ImageView) findViewById(R.id.iv_person);

        leftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Captures contentContainer, not reportLayout, so the saved image is whatever that
                // base container currently shows.
                Bitmap bitmap = BitmapUtils.captureView(contentContainer);
                BitmapUtils.saveBitmapAndScan(WishReportActivity.this, bitmap);
                DialogUtils2.showMessageDialog(hostActivity, "已保存至相册", "确定", null);
            }
        });
        rightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bitmap bitmap = BitmapUtils.captureView(contentContainer);
                share(shareTitle, shareText, bitmap, shareUrl);
            }
        });
        backgroundImage.setBackgroundResource(R.drawable.wish_character_report_bg);
        reportLayout = (AutoRelativeLayout) findViewById(R.id.wish_report_container);
    }

    /**
     * Shows the popup and builds the share only after a selection, wrapping the bitmap into a new
     * UMImage each time. Types 0 to 3 map to WEIXIN_CIRCLE, WEIXIN, QQ and SINA. Any other type
     * does nothing.
     */
    protected void share(String title, String des, Bitmap bitmap, String url) {
        DialogUtils.showSharePopup(this, new SharePopup.OnShareSelectListener() {
            @Override
            public void onShareSelected(int type) {

                ShareAction shareAction = new ShareAction(WishReportActivity.this);
                com.umeng.socialize.media.UMImage thumb = new com.umeng.socialize.media.UMImage(WishReportActivity.this, bitmap);
                switch (type) {
                    case 0:
                        // Case 0 sets a title, image and link but no text.
                        shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
                        shareAction.withTitle(title);
                        shareAction.withMedia(thumb);
                        shareAction.withTargetUrl(url);
                        shareAction.setCallback(WishReportActivity.this).share();
                        break;
                    case 1:
                        shareAction.setPlatform(SHARE_MEDIA.WEIXIN);
                        shareAction.withText(des);
                        shareAction.withTitle(title);
                        shareAction.withMedia(thumb);
                        shareAction.withTargetUrl(url);
                        shareAction.setCallback(WishReportActivity.this).share();
                        break;
                    case 2:
                        shareAction.setPlatform(SHARE_MEDIA.QQ);
                        shareAction.withText(des);
                        shareAction.withTitle(title);
                        shareAction.withMedia(thumb);
                        shareAction.withTargetUrl(url);
                        shareAction.setCallback(WishReportActivity.this).share();
                        break;
                    case 3:
                        shareAction.setPlatform(SHARE_MEDIA.SINA);
                        // SINA ignores des and title. It uses this fixed text and a null title
                        // instead.
                        shareAction.withText("我正在使用#星途填报# ，回答20道题就能填报好志愿哦！你也快来试试吧（分享@星途官方）");
                        shareAction.withTitle(null);
                        shareAction.withMedia(thumb);
                        shareAction.withTargetUrl(url);
                        shareAction.setCallback(WishReportActivity.this).share();
                        break;
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the share library can process the result of the activity it launched.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResult(SHARE_MEDIA media) {
        // onResult and onError each show a short toast. onCancel shows nothing.
        Toast.makeText(this, " 分享成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(SHARE_MEDIA media, Throwable throwable) {
        Toast.makeText(this, " 分享失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel(SHARE_MEDIA media) {

    }
}
