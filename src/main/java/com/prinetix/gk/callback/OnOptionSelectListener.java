/*
 * Callback for a two-level selection, passing the id and name of each level.
 */
package com.prinetix.gk.callback;

public interface OnOptionSelectListener {
    void onSelect(int firstId, String firstName, int secondId, String secondName);
}
