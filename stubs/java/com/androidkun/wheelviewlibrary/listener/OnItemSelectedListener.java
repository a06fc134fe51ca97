// Stand-in for WheelView (com.androidkun:wheelviewlibrary): told when the user settles the wheel on a row.
package com.androidkun.wheelviewlibrary.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
