/*
 * Linear layout that inflates a fixed tip layout into itself and lets callers change its single
 * text line through setTips.
 */
package com.prinetix.gk.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinetix.gk.R;

/**
 * 列表的提示信息控件
 */
public class TipsView extends LinearLayout {
    public TipsView(Context context) {
        super(context);
        initView();
    }

    public TipsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TipsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private TextView tipText;

    /**
     * Called from each constructor, so tipText is looked up in the inflated layout before setTips
     * can be used.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.empty_comment, this);
        tipText = (TextView) findViewById(R.id.text_tip);
    }

    public void setTips(String tip){
        tipText.setText(tip);
    }
}
