/*
 * Collects a score, an optional rank, a subject type and the agreement checkbox, then checks them
 * when the fill button is pressed. Valid input is stored as a WishUserInfo in the shared
 * WishGlobalData holder, which WishMajorActivity later reads to build its requests. The two flags
 * passed to start pick the title, the button label and what happens after saving: open the manual
 * table, open the question screen, or post an event. The subject type lives in a field that the
 * radio group listener updates and the submit handler reads.
 */
package com.prinetix.gk.activity.wish;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prinetix.gk.R;
import com.prinetix.gk.WebActivity;
import com.prinetix.gk.activity.base.BaseActivity;
import com.prinetix.gk.entity.EventMessage;
import com.prinetix.gk.entity.wish.WishGlobalData;
import com.prinetix.gk.entity.wish.WishUserInfo;
import com.prinetix.gk.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class WishFillInfoActivity extends BaseActivity {
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.et_scroce)
    EditText et_scroce;
    @BindView(R.id.et_rank)
    EditText et_rank;
    @BindView(R.id.cb_read)
    CheckBox cb_read;
    @BindView(R.id.tv_link)
    TextView tv_link;
    @BindView(R.id.btn_fill)
    Button btn_fill;
    /**
     * False means edit mode: the title and button label change, and a valid submit posts event 27
     * instead of opening another screen.
     */
    private boolean isFill;
    /**
     * Starts at the same value the radio1 branch sets, so a submit without touching the radio
     * group stores this value.
     */
    private String subjectType = "文科";
    private boolean isManual;

    /**
     * onCreate reads both flags with a default of true, so an Intent that lacks them behaves as a
     * new manual fill.
     */
    public static void start(Context context, boolean isManual, boolean isFill) {
        Intent intent = new Intent(context, WishFillInfoActivity.class);
        intent.putExtra("isManual", isManual);
        intent.putExtra("isFill", isFill);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isFill = getIntent().getBooleanExtra("isFill", true);
        isManual = getIntent().getBooleanExtra("isManual", true);
        LayoutInflater.from(this).inflate(R.layout.activity_wish_fill_info, contentContainer);
        ButterKnife.bind(this);
        // Edit mode is checked first, so isFill=false shows the edit title even when isManual is
        // false.
        if (!isFill) {
            titleBar.setTitle("修改信息");
            btn_fill.setText("修改信息");
        } else if (isManual) {
            titleBar.setTitle("自主填报");
        } else {
            titleBar.setTitle("智能填报");
        }
        tv_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebActivity.start(WishFillInfoActivity.this, "https://api-config.exam-portal.example:8070/wap/basic/configDetail?id=22", "示例平台协议");
            }
        });
        btn_fill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String score = et_scroce.getText().toString();
                // The score is required and must lie in 200–750 inclusive: 199 and 751 are
                // rejected, while 200 and 750 pass.
                if (TextUtils.isEmpty(score)) {
                    ToastUtils.show("请输入高考成绩");
                    return;
                } else {
                    int scoreValue = Integer.valueOf(score);
                    if (scoreValue < 200 || scoreValue > 750) {
                        ToastUtils.show("高考成绩应为200-750");
                        return;
                    }
                }
                String rank = et_rank.getText().toString();
                // The rank is optional, so empty text passes. Only a parsed value of exactly 0 is
                // rejected here.
                if (!TextUtils.isEmpty(rank)) {
                    int rankValue = Integer.valueOf(rank);
                    if (rankValue == 0) {
                        ToastUtils.show("成绩排位应大于0");
                        return;
                    }
                }
                // When the agreement is not checked, nothing is stored, no navigation happens and
                // the screen stays open.
                if (!cb_read.isChecked()) {
                    ToastUtils.show("请先同意服务协议");
                } else {
                    // The rank is read again from the field, so an empty rank is stored as an
                    // empty string.
                    WishUserInfo wish = new WishUserInfo(subjectType, score, et_rank.getText().toString());
                    WishGlobalData.getWishGlobalData().setWishUserInfo(wish);
                    // Manual fill opens WishTableActivity with the arguments true, true, false, 0.
                    // The smart path opens the question screen instead.
                    if (isFill) {
                        if (isManual) {
                            WishTableActivity.launch(WishFillInfoActivity.this, true, true, false, 0);
                        } else {
                            WishQuestionActivity.start(WishFillInfoActivity.this);
                        }
                    } else {
                        // In edit mode, EventBus subscribers are told through event type 27 and no
                        // new screen is started.
                        EventMessage message = new EventMessage(27);
                        EventBus.getDefault().post(message);
                    }
                    // Every accepted submit ends here, so going back does not return to the filled
                    // form.
                    finish();
                }
            }
        });
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Any checked id other than radio1 selects the second subject value.
                if (checkedId == R.id.radio1) {
                    subjectType = "文科";
                } else {
                    subjectType = "理科";
                }
            }
        });
        et_scroce.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text that begins with "0" is wiped, so typing "0" or "075" leaves the field
                // empty. The setText call fires this watcher again with empty text, which does not
                // start with "0", so it does not loop.
                if (s.toString().startsWith("0")) {
                    et_scroce.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_rank.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This applies the same leading-zero rule to the rank field.
                if (s.toString().startsWith("0")) {
                    et_rank.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
}
