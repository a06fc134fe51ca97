/*
 * Binds the pay-method screen's views into the activity's fields and routes clicks on the confirm
 * button and the two option rows to the activity's pay, wxPay and zfbPay methods. The constructor
 * looks up each view by id inside the source view; ButterKnife's required lookups throw if an id
 * is absent or the view has the wrong type. The three clickable views are also kept here so that
 * unbind can detach their listeners. unbind is meant to run once: it nulls every bound field,
 * removes the listeners and drops the target, and a second call throws.
 */
package com.prinetix.gk.activity.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinetix.gk.R;
import com.zhy.autolayout.AutoLinearLayout;

public class SelectPayMethodActivity_ViewBinding<T extends SelectPayMethodActivity> implements Unbinder {
    protected T target;
    /**
     * Clickable views kept so unbind can remove their listeners after the target's fields have
     * already been nulled.
     */
    private View viewBtnSure;
    private View viewLinWX;
    private View viewLinZFB;

    @UiThread
    public SelectPayMethodActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.cbWX = Utils.findRequiredViewAsType(source, R.id.cbWX, "field 'cbWX'", CheckBox.class);
        target.cbZFB = Utils.findRequiredViewAsType(source, R.id.cbZFB, "field 'cbZFB'", CheckBox.class);
        // One lookup serves both the field and the click handler, and the description names both
        // so a missing-view error says which binding failed.
        View view = Utils.findRequiredView(source, R.id.btnSure, "field 'btnSure' and method 'pay'");
        target.btnSure = Utils.castView(view, R.id.btnSure, "field 'btnSure'", Button.class);
        viewBtnSure = view;
        // The debouncing listener drops clicks that arrive in quick succession, so a double tap
        // does not start pay twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.pay();
            }
        });
        view = Utils.findRequiredView(source, R.id.linWX, "field 'linWX' and method 'wxPay'");
        target.linWX = Utils.castView(view, R.id.linWX, "field 'linWX'", AutoLinearLayout.class);
        viewLinWX = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.wxPay();
            }
        });
        view = Utils.findRequiredView(source, R.id.linZFB, "field 'linZFB' and method 'zfbPay'");
        target.linZFB = Utils.castView(view, R.id.linZFB, "field 'linZFB'", AutoLinearLayout.class);
        viewLinZFB = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.zfbPay();
            }
        });
        target.textPrice = Utils.findRequiredViewAsType(source, R.id.textPrice, "field 'textPrice'", TextView.class);
        target.tv_produce_name = Utils.findRequiredViewAsType(source, R.id.tv_produce_name, "field 'tv_produce_name'", TextView.class);
        target.all_des = Utils.findRequiredViewAsType(source, R.id.all_des, "field 'all_des'", AutoLinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T t = this.target;
        // A null target means unbind has already run, since the last step below clears it.
        if(t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            t.cbWX = null;
            t.cbZFB = null;
            t.btnSure = null;
            t.linWX = null;
            t.linZFB = null;
            t.textPrice = null;
            t.tv_produce_name = null;
            t.all_des = null;
            // The anonymous listeners capture target, so they are removed before the view
            // references are dropped.
            this.viewBtnSure.setOnClickListener(null);
            this.viewBtnSure = null;
            this.viewLinWX.setOnClickListener(null);
            this.viewLinWX = null;
            this.viewLinZFB.setOnClickListener(null);
            this.viewLinZFB = null;
            this.target = null;
        }
    }
}
