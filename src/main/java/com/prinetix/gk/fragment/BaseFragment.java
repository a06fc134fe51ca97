/*
 * Supplies shared fragment plumbing: the host activity and application context are captured in
 * onCreate, a paging object is kept for subclasses to fill, a loading dialog can be shown or
 * dismissed, and page analytics start in onResume and end in onPause. The dialog helper is created
 * only on the first showLoading call, and only if the host activity is present in ActivityStack.
 * onDestroy drops the helper and both context references and cancels any toast, so a later
 * dismissLoading does nothing.
 */
package com.prinetix.gk.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;
import com.prinetix.gk.activity.base.ActivityStack;
import com.prinetix.gk.entity.PageBean;
import com.prinetix.gk.utils.LoadingDialogHelper;
import com.prinetix.gk.utils.ToastUtils;
import com.prinetix.gk.view.loadingdialog.LoadingDialog;

public class BaseFragment extends Fragment {

    protected static final int MODE_PRIMARY = 1;

    protected static final int MODE_SECONDARY = 2;

    /**
     * Paging and query state that subclasses fill in and hand to their page requests; each
     * fragment instance has its own.
     */
    protected PageBean pageBean = new PageBean();

    protected Activity activity;

    protected Context appContext;

    private LoadingDialogHelper loadingHelper;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = getActivity();
        // Uses getActivity() directly, so the fragment must already be attached when onCreate
        // runs; the application context stays valid after the activity is gone.
        appContext = getActivity().getApplicationContext();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Empty default; it does nothing unless a subclass overrides it.
     */
    public void onLazyLoad() {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public void showLoading(LoadingDialog.LoadingDialogListener listener) {
        // Defaults to a cancelable dialog.
        showLoading(listener, true);
    }

    public void showLoading(LoadingDialog.LoadingDialogListener listener, boolean cancelable) {
        // When the host activity is not in ActivityStack the call is ignored: no helper is created
        // and no dialog is shown.
        if(ActivityStack.getInstance().contains(getActivity())){
            if (loadingHelper == null) {
                loadingHelper = new LoadingDialogHelper();
            }
            loadingHelper.showLoadingDialog(getActivity(), listener, cancelable);
        }
    }

    public void dismissLoading() {
        // Does nothing if showLoading never created the helper, or if onDestroy has already
        // cleared it.
        if (loadingHelper != null) {
            loadingHelper.dismissLoadingDialog();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        loadingHelper = null;

        activity = null;
        appContext = null;

        // Toasts are cancelled here as well as in onPause, so none stays on screen after the
        // fragment is destroyed.
        ToastUtils.cancel();
    }

    @Override
    public void onPause() {
        super.onPause();
        ToastUtils.cancel();
        // Both MobclickAgent calls pass the concrete subclass name, so each fragment is recorded
        // under its own class.
        MobclickAgent.onPageEnd(this.getClass().getName());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getName());
    }
}
