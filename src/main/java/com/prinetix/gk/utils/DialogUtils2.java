/*
 * Most dialogs are made by create, which picks a context and applies the HalfTransparentDialog
 * style. The two-button ones go through confirm on the dialog_confirm layout, with listeners
 * turned into Runnables; a null listener becomes a null Runnable, and that button then only
 * dismisses. The pay and advertisement dialogs use their own layouts and also dismiss before
 * acting. The force-update button instead stays open and starts a service.
 */
package com.prinetix.gk.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinetix.gk.R;
import com.prinetix.gk.WebActivity;
import com.prinetix.gk.activity.base.ActivityStack;
import com.prinetix.gk.activity.examsresult.ScheduledQuerySuccessActivity;
import com.prinetix.gk.receiver.JPushReceiver;
import com.prinetix.gk.service.VersionUpgradeService;

/**
 * The app's modal dialogs: confirm, choice, message, pay, push, advertisement and force update.
 * Each returns the shown dialog; its buttons close it and then call back.
 */
public class DialogUtils2 {

    /**
     * Single callback, used where only the positive choice matters.
     */
    public interface OnConfirmListener {
        void onConfirm();
    }

    /**
     * Used by the labelled confirm dialog: onCancel for the left button, onConfirm for the right
     * one.
     */
    public interface ActionListener {
        void onCancel();

        void onConfirm();
    }

    /** A dialog needs an activity's window: other contexts use the current activity. */
    private static Dialog create(Context context, int layoutId) {
        Activity current = ActivityStack.getInstance().currentActivity();
        // An Activity passed in is used as is; a non-activity context is replaced by the top
        // activity from ActivityStack, and is kept only when the stack has none.
        Dialog dialog = new Dialog(context instanceof Activity || current == null ? context : current,
                R.style.HalfTransparentDialog);
        dialog.setContentView(layoutId);
        return dialog;
    }

    /** Message with two buttons; left and right labels given, a null label keeps the default. */
    private static Dialog confirm(Context context, String message, String leftText, String rightText,
                                  final Runnable onLeft, final Runnable onRight) {
        // dialog_confirm provides the message text and both buttons that every caller of confirm
        // relies on, including showMessageDialog and the push dialog.
        final Dialog dialog = create(context, R.layout.dialog_confirm);
        ((TextView) dialog.findViewById(R.id.text_dialog_message)).setText(message);
        TextView left = (TextView) dialog.findViewById(R.id.btn_dialog_cancel);
        TextView right = (TextView) dialog.findViewById(R.id.btn_dialog_confirm);
        // A null label leaves the text the layout defines.
        if (leftText != null) {
            left.setText(leftText);
        }
        if (rightText != null) {
            right.setText(rightText);
        }
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs, so a callback that opens
                // another dialog or screen does so after this one is gone.
                dialog.dismiss();
                if (onLeft != null) {
                    onLeft.run();
                }
            }
        });
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (onRight != null) {
                    onRight.run();
                }
            }
        });
        // Callers receive a dialog that is already showing and may still change its views, as
        // showMessageDialog does.
        dialog.show();
        return dialog;
    }

    private static Runnable run(final OnConfirmListener listener) {
        // Returning null lets confirm skip the call rather than wrap an empty action.
        return listener == null ? null : new Runnable() {
            @Override
            public void run() {
                listener.onConfirm();
            }
        };
    }

    /** "取消 / 确定"; confirming calls the listener. */
    public static Dialog showConfirmDialog(Context context, String message, OnConfirmListener listener) {
        // Both labels are null, so the layout's defaults stay; the left button only dismisses.
        return confirm(context, message, null, null, null, run(listener));
    }

    /** Buttons labelled by the caller: the negative one on the left, the positive one on the right. */
    public static Dialog showConfirmDialog(Context context, String message, String negativeText, String positiveText,
                                           final ActionListener listener) {
        // With a null listener both buttons only dismiss; otherwise the left calls onCancel and
        // the right calls onConfirm.
        return confirm(context, message, negativeText, positiveText, listener == null ? null : new Runnable() {
            @Override
            public void run() {
                listener.onCancel();
            }
        }, listener == null ? null : new Runnable() {
            @Override
            public void run() {
                listener.onConfirm();
            }
        });
    }

    /** Yes/no question: the positive label on the right calls the listener. */
    public static Dialog show(Context context, String message, String yesText, String noText, OnConfirmListener listener) {
        // noText is passed as the left label and yesText as the right, and only the right one has
        // an action.
        return confirm(context, message, noText, yesText, null, run(listener));
    }

    /** Pay prompt: the price, two lines saying what it buys, and a pay button. */
    public static Dialog showConfirmDialog(Context context, OnConfirmListener listener, String price, String line1, String line2) {
        final Dialog dialog = create(context, R.layout.dialog_pay);
        ((TextView) dialog.findViewById(R.id.text_pay_price)).setText(price);
        ((TextView) dialog.findViewById(R.id.text_pay_line1)).setText(line1);
        ((TextView) dialog.findViewById(R.id.text_pay_line2)).setText(line2);
        // Built once outside the click handler; null when there is no listener, and then paying
        // only closes the dialog.
        final Runnable onPay = run(listener);
        dialog.findViewById(R.id.btn_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (onPay != null) {
                    onPay.run();
                }
            }
        });
        // The close icon only dismisses and never calls the listener.
        dialog.findViewById(R.id.iv_pay_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        return dialog;
    }

    /** A message with one button that closes it (and then calls the listener, if any). */
    public static Dialog showMessageDialog(Context context, String message, String buttonText, final OnConfirmListener listener) {
        final Dialog dialog = confirm(context, message, null, buttonText, null, run(listener));
        // confirm has already shown the dialog, so the left button is hidden after showing,
        // leaving only the right button with buttonText.
        dialog.findViewById(R.id.btn_dialog_cancel).setVisibility(View.GONE);
        return dialog;
    }

    /** A pushed score-query result: "查看" opens the result of the pushed id. */
    public static Dialog showPushDialog(final Activity activity, final JPushReceiver.MessagePayload payload) {
        // A null activity or payload gives null instead of a dialog, so callers must check the
        // result.
        if (activity == null || payload == null) {
            return null;
        }
        // The payload title is the message; the left close button only dismisses, and the right
        // view button opens ScheduledQuerySuccessActivity with the payload id.
        return confirm(activity, payload.getTitle(), activity.getString(R.string.core_close),
                activity.getString(R.string.core_view), null, new Runnable() {
                    @Override
                    public void run() {
                        ScheduledQuerySuccessActivity.start(activity, payload.getId());
                    }
                });
    }

    /** An advertisement picture; tapping it opens its page, the cross closes it. */
    public static Dialog showAdvertisementDialog(final Activity activity, final String url, String imageUrl) {
        final Dialog dialog = create(activity, R.layout.dialog_advertisement);
        ImageView image = (ImageView) dialog.findViewById(R.id.iv_advertisement);
        // The picture loads through ImageLoader, with its default drawable shown while loading and
        // on failure.
        ImageLoader.loadImage(activity, imageUrl, image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // With an empty url the tap only closes the dialog.
                if (!TextUtils.isEmpty(url)) {
                    WebActivity.start(activity, url);
                }
            }
        });
        dialog.findViewById(R.id.iv_advertisement_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        return dialog;
    }

    /** Cannot be dismissed: its one button starts the download of the new version. */
    public static Dialog showForceUpdateDialog(final Activity activity, String content, final String downloadUrl) {
        if (activity == null) {
            return null;
        }
        final Dialog dialog = create(activity, R.layout.dialog_confirm);
        // With cancelable false, neither the back key nor a touch outside closes the dialog, and
        // nothing here dismisses it.
        dialog.setCancelable(false);
        ((TextView) dialog.findViewById(R.id.text_dialog_message)).setText(content);
        dialog.findViewById(R.id.btn_dialog_cancel).setVisibility(View.GONE);
        final TextView update = (TextView) dialog.findViewById(R.id.btn_dialog_confirm);
        update.setText(R.string.core_update_now);
        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The download URL reaches VersionUpgradeService as the "URL" extra.
                Intent intent = new Intent(activity, VersionUpgradeService.class);
                intent.putExtra("URL", downloadUrl);
                activity.startService(intent);
                // The button is disabled after the first tap so repeated taps send no further
                // start requests; the dialog stays up with the downloading label.
                update.setEnabled(false);
                update.setText(R.string.core_downloading);
            }
        });
        dialog.show();
        return dialog;
    }
}
