/*
 * Loading dialog whose text can be set before or after it is first shown. setMessage stores the
 * message and, once onCreate has inflated the layout, also writes it to the view; onCreate applies
 * any message stored earlier. The cancel callback reads the listener field when the cancel
 * happens, so a listener given later through setListener replaces the constructor's one.
 */
package com.prinetix.gk.view.loadingdialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.TextView;

import com.prinetix.gk.R;

/**
 * Modal progress dialog with a message; cancelling it (back key or outside tap when cancelable)
 * tells the listener so the caller can drop its requests.
 */
public class LoadingDialog extends Dialog {
    private TextView messageText;
    private String message;
    private LoadingDialogListener listener;

    public LoadingDialog(Context context, LoadingDialogListener listener) {
        super(context, R.style.HalfTransparentDialog);
        this.listener = listener;
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // With no listener, cancelling only closes the dialog.
                if (LoadingDialog.this.listener != null) {
                    LoadingDialog.this.listener.onDialogCancel();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        messageText = (TextView) findViewById(R.id.text_loading_message);
        if (message != null) {
            messageText.setText(message);
        }
    }

    public void setListener(LoadingDialogListener listener) {
        this.listener = listener;
    }

    public void setMessage(String message) {
        this.message = message;
        if (messageText != null) {
            messageText.setText(message);
        }
    }

    public interface LoadingDialogListener {
        void onDialogCancel();
    }
}
