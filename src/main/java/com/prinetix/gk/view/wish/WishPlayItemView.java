/*
 * Row view with a description label and a play icon that callers drive directly: setDes shows
 * non-empty text in white, and the icon's image and click listener are set through their own
 * methods.
 */
package com.prinetix.gk.view.wish;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinetix.gk.R;
import com.zhy.autolayout.AutoLinearLayout;

public class WishPlayItemView extends AutoLinearLayout {
	public TextView desText;
	public ImageView playIcon;
	public String text = "";

	public WishPlayItemView(Context context) {
		super(context);
	}

	public WishPlayItemView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	public WishPlayItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void setDes(String des) {
		// Null or empty text is ignored, so the previous text and color stay.
		if(!TextUtils.isEmpty(des)) {
			this.desText.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
			this.desText.setText(des);
		}
	}

	public void setPlayStatusIcon(int imgRes) {
		playIcon.setImageResource(imgRes);
	}

	public void setOnClickPlayListener(OnClickListener onClickListener) {
		playIcon.setOnClickListener(onClickListener);
	}

	public void setClickEnabled(boolean enabled) {
		// Changes only the row's own clickability; the play icon keeps its separate listener.
		setClickable(enabled);
	}
}
