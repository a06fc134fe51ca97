/*
 * Sets and clears the five view fields of an AmendAreaActivity. The constructor finds each view by
 * id under the source view and casts it to the field's type, and unbind nulls them and the target.
 * Each description string names the field in the error raised when a required view is missing.
 */
package com.prinetix.gk.activity.me.amend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinetix.gk.R;
import com.zhy.autolayout.AutoLinearLayout;

public class AmendAreaActivity_ViewBinding<T extends AmendAreaActivity> implements Unbinder {
	protected T target;

	@UiThread
	public AmendAreaActivity_ViewBinding(T target, View source) {
		this.target = target;

		target.mTvAmend = Utils.findRequiredViewAsType(source, R.id.tv_amend, "field 'mTvAmend'", TextView.class);
		target.mTvCheckedArea = Utils.findRequiredViewAsType(source, R.id.tv_checked_area, "field 'mTvCheckedArea'", TextView.class);
		target.mIvChoose = Utils.findRequiredViewAsType(source, R.id.iv_choose, "field 'mIvChoose'", ImageView.class);
		target.mLayoutChoose = Utils.findRequiredViewAsType(source, R.id.layout_choose, "field 'mLayoutChoose'", AutoLinearLayout.class);
		target.mBtnSaveInfo = Utils.findRequiredViewAsType(source, R.id.btn_save_info, "field 'mBtnSaveInfo'", Button.class);
	}

	@CallSuper
	@Override
	public void unbind() {
		T target = this.target;
		// Once target is null, another unbind call fails here instead of touching the activity.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mTvAmend = null;
		target.mTvCheckedArea = null;
		target.mIvChoose = null;
		target.mLayoutChoose = null;
		target.mBtnSaveInfo = null;

		this.target = null;
	}
}
