package com.prinetix.gk.callback;

/**
 * A two-level choice (city and area) made in a picker.
 */
public interface ChoiceListener {
    void onChoiceMade(int firstId, String firstName, int secondId, String secondName);
}
