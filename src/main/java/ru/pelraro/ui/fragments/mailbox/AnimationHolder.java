package ru.pelraro.ui.fragments.mailbox;

/**
 * A screen that holds the animations of its list's empty state.
 */
public interface AnimationHolder {
}
