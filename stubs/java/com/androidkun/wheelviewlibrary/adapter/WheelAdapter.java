// Stand-in for WheelView (com.androidkun:wheelviewlibrary): the rows a wheel shows.
package com.androidkun.wheelviewlibrary.adapter;

public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);
}
