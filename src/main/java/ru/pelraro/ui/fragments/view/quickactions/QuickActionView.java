package ru.pelraro.ui.fragments.view.quickactions;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The row container of a QuickActionAdapter: it holds the item view.
 */
public class QuickActionView extends FrameLayout {
    public QuickActionView(Context context) {
        super(context);
    }
}
