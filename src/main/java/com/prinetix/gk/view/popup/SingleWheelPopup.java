/*
 * A bottom popup with one non-cyclic wheel listing the given strings. Confirm sends the current
 * row index, not the string, to OnItemSelectListener and dismisses. Cancel just dismisses.
 */
package com.prinetix.gk.view.popup;

import android.view.View;
import android.view.ViewGroup;

import com.androidkun.wheelviewlibrary.lib.WheelView;
import com.prinetix.gk.R;
import com.prinetix.gk.utils.LogUtils;
import com.prinetix.gk.view.popup.base.BasePopup;

import java.util.ArrayList;

public class SingleWheelPopup extends BasePopup {

    private WheelView wheel;
    private ArrayList<String> items;
    private OnItemSelectListener listener;

    public SingleWheelPopup(View contentView, ArrayList<String> items, OnItemSelectListener listener) {
        super(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.items = items;
        this.listener = listener;
        initWheel(contentView);
        bindClicks(contentView);
    }

    private void initWheel(View contentView) {
        wheel = contentView.findViewById(R.id.wheelView);
        // The adapter is built over items itself, so a wheel row index is also an index into
        // items.
        wheel.setAdapter(new com.androidkun.wheelviewlibrary.adapter.ArrayWheelAdapter<>(items));
        wheel.setCyclic(false);
        wheel.setTextSize(20);
    }

    private void bindClicks(View contentView) {
        contentView.findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Logs the chosen text before its index is reported.
                    LogUtils.logWarning("AAA result:"+items.get(wheel.getCurrentItem()));
                    listener.onItemSelected(wheel.getCurrentItem());
                }
                dismiss();
            }
        });
        // Cancel dismisses without calling the listener.
        contentView.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    /**
     * index is the wheel row at the moment confirm is pressed, counted from 0 in the order of
     * items.
     */
    public interface OnItemSelectListener {
        public abstract void onItemSelected(int index);
    }

}
