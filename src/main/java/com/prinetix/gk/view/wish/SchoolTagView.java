/*
 * Compound tag view that inflates its own layout into itself in every constructor and then shows
 * whatever string setData passes to the single value label.
 */
package com.prinetix.gk.view.wish;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinetix.gk.R;

public class SchoolTagView extends LinearLayout {
	private TextView valueView;

	public SchoolTagView(Context context) {
		super(context);
		initView();
	}

	public SchoolTagView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public SchoolTagView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}

	/**
	 * Inflating with this as the root attaches the layout's children directly, so findViewById can
	 * find the value label right after.
	 */
	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.school_view_tag, this);
		valueView = (TextView) findViewById(R.id.tv_value);
	}

	public void setData(String text) {
		valueView.setText(text);
	}
}
