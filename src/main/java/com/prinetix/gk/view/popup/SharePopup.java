/*
 * A bottom share sheet with four share targets and a cancel button. Each target's click sends a
 * fixed code to OnShareSelectListener and then dismisses the popup. The codes are 0 through 3, in
 * the order linWXPyQ, linWX, linQQ, linSina. Cancel dismisses without sending anything.
 */
package com.prinetix.gk.view.popup;

import android.view.View;
import android.view.ViewGroup;

import com.prinetix.gk.R;
import com.prinetix.gk.view.popup.base.BasePopup;

public class SharePopup extends BasePopup {

    private OnShareSelectListener listener;

    public SharePopup(View contentView, OnShareSelectListener listener) {
        super(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.listener = listener;
        initView(contentView);
        bindClicks(contentView);
    }

    private void initView(View contentView) {

    }

    private void bindClicks(View contentView) {
        contentView.findViewById(R.id.linWXPyQ).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener only skips the report; the sheet still closes.
                if (listener != null) {
                    listener.onShareSelected(0);
                }
                dismiss();
            }
        });
        contentView.findViewById(R.id.linWX).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onShareSelected(1);
                }
                dismiss();
            }
        });
        contentView.findViewById(R.id.linQQ).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onShareSelected(2);
                }
                dismiss();
            }
        });
        contentView.findViewById(R.id.linSina).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onShareSelected(3);
                }
                dismiss();
            }
        });
        // Cancel closes the sheet without calling the listener, so the caller gets no code at all.
        contentView.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * shareType is the 0 to 3 code set by the matching click handler in bindClicks.
     */
    public interface OnShareSelectListener {
        public abstract void onShareSelected(int shareType);
    }

}
