/*
 * Edits one user profile value: nickname, registration number or high registration number, chosen
 * by the "type" extra that the three static start methods set. setupAmendType reads that type once
 * in onCreate, sets the label, input type and length limit, and prefills the editor from the value
 * stored in SpUtils. saveInfo later compares the edited text against that same stored value. A
 * changed, non-empty value goes to the update endpoint through ApiClient with this activity as the
 * callback, and the callbacks show and dismiss the loading dialog, report errors, and on success
 * post an EventMessage with code 7 before finishing.
 */
package com.prinetix.gk.activity.me.amend;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prinetix.gk.R;
import com.prinetix.gk.activity.base.BaseActivity;
import com.prinetix.gk.entity.EventMessage;
import com.prinetix.gk.entity.req.AmendInfoReq;
import com.prinetix.gk.entity.res.AmendInfoRes;
import com.prinetix.gk.net.callback.RequestCallback;
import com.prinetix.gk.net.http.ApiClient;
import com.prinetix.gk.net.http.HttpClientHolder;
import com.prinetix.gk.utils.CommonUtils;
import com.prinetix.gk.utils.SpUtils;
import com.prinetix.gk.utils.ToastUtils;
import com.prinetix.gk.view.loadingdialog.LoadingDialog;

import org.greenrobot.eventbus.EventBus;

public class InfoAmendActivity extends BaseActivity implements RequestCallback, LoadingDialog.LoadingDialogListener {
    @BindView(R.id.tv_amend_type)
    TextView mTvAmendType;
    @BindView(R.id.edit_amend_content)
    EditText mEditAmendContent;
    @BindView(R.id.tv_hint_info)
    TextView mTvHintInfo;
    @BindView(R.id.btn_save)
    Button mBtnSave;
    /**
     * Defaults to TYPE_NICKNAME and is overwritten from the intent in setupAmendType; saveInfo
     * reads it again to pick which request field to fill.
     */
    private int type = 0;
    private static final int TYPE_NICKNAME = 0;
    private static final int TYPE_REGISTRATION = 1;
    private static final int TYPE_HIGH_REGISTRATION = 2;
    private AmendInfoReq amendReq;
    /**
     * These stored values are read at startup. Each stays null unless its type was selected and
     * SpUtils held an entry, and then equals against it is false, so any non-empty input is sent.
     */
    private String nickname;
    private String registrationNumber;
    private String highRegistrationNumber;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_amend);
        // 使用ButtKnife框架的注解，自动生成注解相关的findviewbyid代码
        ButterKnife.bind(this);
        // Both setup calls use the bound views, so they must follow ButterKnife.bind.
        initClearOnTouch();
        setupAmendType();
        // Runs after setupAmendType has filled the text, so the cursor lands after the prefilled
        // value.
        CommonUtils.moveCursorToEnd(mEditAmendContent);
    }

    private void initClearOnTouch() {
        mEditAmendContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Drawable drawable = mEditAmendContent.getCompoundDrawables()[2];//这个0表示左边，1表示上边，2表示右边，3表示下边，具体看你的图片的指向设置的。
                if (drawable == null) {
                    return false;
                }
                // Only a finger lift counts as a tap on the icon, so a press or drag does not
                // clear the field.
                if (motionEvent.getAction() != MotionEvent.ACTION_UP) {
                    return false;
                }
                // The icon sits at the right edge inside the padding. With width 600, right
                // padding 20 and a 40-pixel drawable, a touch with x above 540 clears the text.
                if (motionEvent.getX() > mEditAmendContent.getWidth()
                        - mEditAmendContent.getPaddingRight()
                        - drawable.getIntrinsicWidth()) {
                    //在这里处理X按钮的点击事件
                    mEditAmendContent.setText("");
                }
                // Returning false even after clearing lets the EditText still handle the event, so
                // focus and cursor placement keep working.
                return false;
            }
        });
    }

    private void setupAmendType() {
        // A missing extra falls back to the nickname case. A value outside 0 to 2 reaches default
        // and leaves the label and filters as the layout set them.
        type = getIntent().getIntExtra("type", TYPE_NICKNAME);
        mTvHintInfo.setVisibility(View.INVISIBLE);
        switch (type) {
            case TYPE_NICKNAME:
                mTvAmendType.setText("昵称");
                // setFilters replaces any filters from the layout, and characters typed past 16
                // are dropped.
                mEditAmendContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
                nickname = (String) SpUtils.get(this, "SP_NICKNAME", null);
                if (nickname != null) {
                    mEditAmendContent.setText(nickname);
                }
                break;
            case TYPE_REGISTRATION:
                mTvAmendType.setText("准考证号");
                // Both registration types use a numeric keyboard and a 12-character cap. They
                // differ only in the SpUtils key they read and the request field they fill.
                mEditAmendContent.setInputType(InputType.TYPE_CLASS_NUMBER);
                mEditAmendContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
                registrationNumber = (String) SpUtils.get(this, "SP_REGISTRATION_NUMBERS", null);
                if (registrationNumber != null) {
                    mEditAmendContent.setText(registrationNumber);
                }
                break;
            case TYPE_HIGH_REGISTRATION:
                mTvAmendType.setText("准考证号");
                mEditAmendContent.setInputType(InputType.TYPE_CLASS_NUMBER);
                mEditAmendContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
                highRegistrationNumber = (String) SpUtils.get(this, "SP_HIGH_REGISTRATION", null);
                if (highRegistrationNumber != null) {
                    mEditAmendContent.setText(highRegistrationNumber);
                }
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.btn_save)
    public void saveInfo() {
        String content = mEditAmendContent.getText().toString();
        // A new request is built on every save, so no field from an earlier attempt carries over.
        amendReq = new AmendInfoReq();
        switch (type) {
            case TYPE_NICKNAME:
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.show(getString(R.string.place_amend_NickName));
                    return;
                }
                // Unchanged input counts as success without a network call: the same success toast
                // is shown and the screen closes.
                if (content.equals(nickname)) {
                    ToastUtils.show(getString(R.string.information_success));
                    finish();
                    return;
                }
                amendReq.setNickName(content);
                break;
            case TYPE_REGISTRATION:
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.show(getString(R.string.place_amend_REGISTRATION));
                    return;
                }
                if (content.equals(registrationNumber)) {
                    ToastUtils.show(getString(R.string.information_success));
                    finish();
                    return;
                }
                amendReq.setXyKsh(content);
                break;
            case TYPE_HIGH_REGISTRATION:
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.show(getString(R.string.place_amend_REGISTRATION));
                    return;
                }
                if (content.equals(highRegistrationNumber)) {
                    ToastUtils.show(getString(R.string.information_success));
                    finish();
                    return;
                }
                amendReq.setGkKsh(content);
                break;
            default:
                break;
        }
        // The activity is passed both as context and as the RequestCallback that receives
        // startRequest, finishRequest, onFail and onSuccess for this URL.
        ApiClient.getInstance().requestIfLoggedIn(this, 2, "https://api.example:8070/wap/member/updateUserInfo", amendReq, this);
    }

    /**
     * The three start methods differ only in the type extra, which setupAmendType reads back.
     */
    public static void startNicknameAmend(Context context) {
        Intent intent = new Intent(context, InfoAmendActivity.class);
        intent.putExtra("type", TYPE_NICKNAME);
        context.startActivity(intent);
    }

    public static void startRegistrationAmend(Context context) {
        Intent intent = new Intent(context, InfoAmendActivity.class);
        intent.putExtra("type", TYPE_REGISTRATION);
        context.startActivity(intent);
    }

    public static void startHighRegistrationAmend(Context context) {
        Intent intent = new Intent(context, InfoAmendActivity.class);
        intent.putExtra("type", TYPE_HIGH_REGISTRATION);
        context.startActivity(intent);
    }

    @Override
    public void startRequest(String url) {
        // Each callback compares the URL, so it reacts only to the update request.
        if (url.equals("https://api.example:8070/wap/member/updateUserInfo")) {
            showLoadingDialog(this);
        }
    }

    @Override
    public void finishRequest(String url) {
        if (url.equals("https://api.example:8070/wap/member/updateUserInfo")) {
            dismissLoadingDialog();
        }
    }

    @Override
    public void onFail(String url, String msg) {
        if (url.equals("https://api.example:8070/wap/member/updateUserInfo")) {
            ToastUtils.show(msg);
        }
    }

    @Override
    public void onSuccess(String url, String result) {
        Log.i("TAG", "data=" + result);
        if (url.equals("https://api.example:8070/wap/member/updateUserInfo")) {
            // The body is parsed with the shared client's fromJson, and isSuccess decides between
            // closing the screen and showing the server message.
            AmendInfoRes res = HttpClientHolder.getClient().fromJson(result, AmendInfoRes.class);
            if (res.isSuccess()) {
                ToastUtils.show(getString(R.string.information_success));
                // Subscribers receive an EventMessage with code 7. This activity does not update
                // the SpUtils values itself.
                EventMessage userEvent = new EventMessage(7);
                EventBus.getDefault().post(userEvent);
                finish();
            } else {
                ToastUtils.show(res.getMsg());
            }
        }
    }

    @Override
    public void onDialogCancel() {
        // Cancelling the loading dialog calls cancelAll with this activity, the same object passed
        // as context when the request was made.
        ApiClient.getInstance().cancelAll(this);
    }

}
