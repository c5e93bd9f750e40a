/*
 * Callbacks from list selection: changes in action availability, and count changes with a reason
 * and a full-count flag.
 */
package ru.pelraro.logic.content;

public interface OnMailItemSelectedListener {
    void onActionsChanged(boolean status);

    void onSelectionChanged(int prevCount, int newCount, SelectionChangedReason reason, boolean isFullCount);

    enum SelectionChangedReason {
        UNKNOWN,
        SELECT_UNSELECT_ALL
    }
}
