package com.prinetix.gk.callback;

/**
 * A picker's selection changed to the given value.
 */
public interface PositionListener {
    void onPositionChanged(int position);
}
