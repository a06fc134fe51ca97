/*
 * Keeps one LoadingDialog across calls: showLoadingDialog reuses it for the same owner activity or
 * replaces it, and the dismiss and message methods act on the dialog made last.
 */
package com.prinetix.gk.utils;

import android.app.Activity;

import com.prinetix.gk.view.loadingdialog.LoadingDialog;

/**
 * Keeps one loading dialog per owner: showing again while it is up only swaps the listener.
 */
public class LoadingDialogHelper {
    private LoadingDialog dialog;

    public void showLoadingDialog(Activity activity, LoadingDialog.LoadingDialogListener listener, boolean cancelable) {
        // A finishing activity cannot show a dialog, so the call does nothing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // A dialog made for another activity is replaced, not shown on a window it does not belong
        // to.
        if (dialog == null || dialog.getOwnerActivity() != activity) {
            dialog = new LoadingDialog(activity, listener);
            dialog.setOwnerActivity(activity);
        } else {
            dialog.setListener(listener);
        }
        dialog.setCancelable(cancelable);
        // A touch outside never closes the dialog; the cancelable flag governs only the back key.
        dialog.setCanceledOnTouchOutside(false);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismissLoadingDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void updateMessage(String message) {
        if (dialog != null) {
            dialog.setMessage(message);
        }
    }
}
