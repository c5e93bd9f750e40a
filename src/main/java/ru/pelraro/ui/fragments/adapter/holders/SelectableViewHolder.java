package ru.pelraro.ui.fragments.adapter.holders;

/**
 * A holder whose row can be selected.
 */
public interface SelectableViewHolder {
}
