/*
 * Declares one call that turns selection on or off for whatever implements it.
 */
package ru.pelraro.ui.quickactions.controller;

public interface QuickActionsHost {
    void setSelectionEnabled(boolean selectionEnabled);
}
