/*
 * A RecyclerView subclass with only the attribute constructor that layout inflation calls, so
 * layouts can declare it.
 */
package ru.pelraro.ui.fragments;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The RecyclerView of a mail list.
 */
public class MailList extends RecyclerView {
    public MailList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
