/*
 * Callback that receives a single selected index.
 */
package com.prinetix.gk.callback;

public interface OnIndexSelectListener {
    void onSelect(int index);
}
