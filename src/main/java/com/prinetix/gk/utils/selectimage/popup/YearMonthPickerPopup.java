/*
 * Two-wheel year and month picker: the first wheel shows the years list, the second shows either
 * the areas list or a list of month labels, depending on whether the current year is selected. The
 * constructor builds the month list and default year index first, then the wheels, then the
 * listeners, since each step uses the one before. Confirming reports the two selected indexes to
 * an OnPickListener and closes the popup; cancelling only closes it.
 */
package com.prinetix.gk.utils.selectimage.popup;

import android.view.View;
import android.view.ViewGroup;

import com.androidkun.wheelviewlibrary.lib.WheelView;
import com.prinetix.gk.R;
import com.prinetix.gk.utils.DateUtils;
import com.prinetix.gk.view.popup.base.BasePopup;

import java.util.ArrayList;

public class YearMonthPickerPopup extends BasePopup {
    private final ArrayList<String> years;
    private final ArrayList<String> areas;
    private ArrayList<String> monthList;
    private WheelView yearWheel, monthWheel;
    private final OnPickListener listener;
    private int defaultYearIndex;

    public YearMonthPickerPopup(View contentView, ArrayList<String> years, ArrayList<String> areas,
                                OnPickListener listener) {
        super(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.years = years;
        this.areas = areas;
        this.listener = listener;

        initMonths();
        initWheels(contentView);
        initListeners(contentView);
    }

    private void initMonths() {
        monthList = new ArrayList<>();
        int month = DateUtils.getMonth();
        // Builds month + 1 labels, e.g. a value of 4 from DateUtils.getMonth() gives 1月 to 5月.
        for (int i = 1; i <= (month + 1); i++) {
            monthList.add(i + "月");
        }
        for (int i = 0; i < years.size(); i++) {
            // If several entries match, the last one wins; with no match the index stays 0.
            if (years.get(i).equals("2000年")) {
                defaultYearIndex = i;
            }
        }
    }

    private void initWheels(View contentView) {
        yearWheel = (WheelView) contentView.findViewById(R.id.wheelView_city);
        yearWheel.setAdapter(new com.androidkun.wheelviewlibrary.adapter.ArrayWheelAdapter<>(years));
        // 不可循环
        yearWheel.setCyclic(false);
        yearWheel.setTextSize(20);
        yearWheel.setCurrentItem(defaultYearIndex);

        monthWheel = (WheelView) contentView.findViewById(R.id.wheelView_area);
        // The month wheel starts on areas; the listener that can switch it to monthList is
        // attached later.
        monthWheel.setAdapter(new com.androidkun.wheelviewlibrary.adapter.ArrayWheelAdapter<>(areas));
        // 不可循环
        monthWheel.setCyclic(false);
        monthWheel.setTextSize(20);
        monthWheel.setCurrentItem(0);
    }

    private void initListeners(View contentView) {
        yearWheel.setOnItemSelectedListener(new com.androidkun.wheelviewlibrary.listener.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Compares with the current year plus the 年 suffix, so year labels must use
                // exactly that form to get the month list.
                if (years.get(index).equals(DateUtils.getYear() + "年")){
                    monthWheel.setAdapter(new com.androidkun.wheelviewlibrary.adapter.ArrayWheelAdapter<>(monthList));
                    // Resetting to 0 keeps the month index inside the new list, which may be
                    // shorter than the old one.
                    monthWheel.setCurrentItem(0);
                } else {
                    monthWheel.setAdapter(new com.androidkun.wheelviewlibrary.adapter.ArrayWheelAdapter<>(areas));
                    monthWheel.setCurrentItem(0);
                }
            }
        });

        contentView.findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    int yearIndex = yearWheel.getCurrentItem();
                    int monthIndex = monthWheel.getCurrentItem();
                    // Only indexes are reported; the month index refers to whichever list the
                    // month wheel showed at the time, so the caller must resolve it against that
                    // same list.
                    listener.onPick(yearIndex, monthIndex);
                }
                dismiss();
            }
        });

        contentView.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

    }

    public interface OnPickListener {
        void onPick(int yearIndex, int monthIndex);
    }
}
