/*
 * Connects a CollectionFragment to its layout and its login click handler. The constructor finds
 * four required views in source and stores them in the fragment's fields. It also keeps the login
 * button in loginButtonView so that unbind can remove the click listener it set. unbind nulls the
 * fields, detaches that listener and clears target; calling it again throws IllegalStateException.
 */
package com.prinetix.gk.fragment.voice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.prinetix.gk.R;
import com.zhy.autolayout.AutoLinearLayout;

/**
 * 精品微课- 我的收藏
 */
public class CollectionFragment_ViewBinding<T extends CollectionFragment> implements Unbinder {
    protected T target;
    /**
     * Held so that unbind can still reach the button after the fragment's btnGoToLogin field has
     * been nulled.
     */
    private View loginButtonView;

    @UiThread
    public CollectionFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.xRVCollection = Utils.findRequiredViewAsType(source, R.id.xRVCollection, "field 'xRVCollection'", XRecyclerView.class);
        View button= Utils.findRequiredView(source,R.id.btnGoToLogin,"field 'btnGoToLogin' and method 'goToLogin'");
        target.btnGoToLogin= Utils.castView(button,R.id.btnGoToLogin,"field 'btnGoToLogin'",Button.class);
        loginButtonView =button;
        // DebouncingOnClickListener passes the click to doClick, which calls goToLogin on the
        // captured target; the anonymous listener holds that target until unbind removes it.
        loginButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goToLogin();
            }
        });

        target.linNoLogin = Utils.findRequiredViewAsType(source,R.id.linNoLogin,"field 'linNoLogin'",AutoLinearLayout.class);
        target.activityMain = Utils.findRequiredViewAsType(source,R.id.activity_main,"field 'activityMain'",AutoLinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.xRVCollection = null;
        target.btnGoToLogin = null;
        target.linNoLogin = null;
        target.activityMain = null;

        // Removing the listener drops the button's reference to the target fragment, so the bound
        // views no longer keep it reachable.
        loginButtonView.setOnClickListener(null);
        loginButtonView = null;
        this.target = null;
    }
}
