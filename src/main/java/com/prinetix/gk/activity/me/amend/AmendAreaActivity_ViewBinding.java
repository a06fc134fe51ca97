package com.prinetix.gk.activity.me.amend;

import android.support.annotation.am;
import android.support.annotation.i;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.e;

import com.prinetix.gk.R;
import com.zhy.autolayout.AutoLinearLayout;

/**
 * Binds the five views of the area screen from the source view. unbind nulls each field and then
 * the target.
 */
public class AmendAreaActivity_ViewBinding<T extends AmendAreaActivity> implements Unbinder {
	protected T target;

	@am
	public AmendAreaActivity_ViewBinding(T target, View source) {
		this.target = target;

		target.mTvAmend = e.b(source, R.id.tv_amend, "field 'mTvAmend'", TextView.class);
		target.mTvCheckedArea = e.b(source, R.id.tv_checked_area, "field 'mTvCheckedArea'", TextView.class);
		target.mIvChoose = e.b(source, R.id.iv_choose, "field 'mIvChoose'", ImageView.class);
		target.mLayoutChoose = e.b(source, R.id.layout_choose, "field 'mLayoutChoose'", AutoLinearLayout.class);
		target.mBtnSaveInfo = e.b(source, R.id.btn_save_info, "field 'mBtnSaveInfo'", Button.class);
	}

	@i
	@Override
	public void unbind() {
		T target = this.target;
		// unbind works only once; a second call throws because target is already null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mTvAmend = null;
		target.mTvCheckedArea = null;
		target.mIvChoose = null;
		target.mLayoutChoose = null;
		target.mBtnSaveInfo = null;

		this.target = null;
	}
}
