/*
 * Header cell that inflates a background image, a title and a description into itself; bind loads
 * the drawable resource through ImageLoader's rounded loader and fills both texts.
 */
package com.prinetix.gk.view.wish;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinetix.gk.R;
import com.prinetix.gk.utils.ImageLoader;

public class WishMainHeadViewCell extends LinearLayout {

	private ImageView bgImage;
	private TextView titleView;
	private TextView desView;

	public WishMainHeadViewCell(Context context) {
		super(context);
		initView();
	}

	public WishMainHeadViewCell(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public WishMainHeadViewCell(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}

	/**
	 * Inflating into this attaches the children directly, so the three lookups below find them in
	 * the cell's own layout.
	 */
	private void initView() {
		LayoutInflater.from(this.getContext()).inflate(R.layout.wish_main_head_view_cell, this);
		bgImage = (ImageView) findViewById(R.id.iv_bg);
		titleView = (TextView) findViewById(R.id.tv_title);
		desView = (TextView) findViewById(R.id.tv_des);
	}

	public void bind(int bgRes, String title, String des) {
		// Passes the resource id, the target view and 60 to ImageLoader's rounded variant.
		ImageLoader.loadResImageRounded(getContext(), bgRes, bgImage, 60);
		titleView.setText(title);
		desView.setText(des);
	}
}
