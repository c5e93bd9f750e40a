/*
 * Adds a gap of one density-independent pixel under every row, computed once from the display
 * density.
 */
package ru.pelraro.ui.fragments.mailbox;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ru.pelraro.logic.content.impl.CommonDataManager;

/**
 * Puts one density-independent pixel between the rows.
 */
public class SpacingDecoration extends RecyclerView.ItemDecoration {
    private final int spacingPx;

    public SpacingDecoration(CommonDataManager dataManager) {
        // Rounded density in pixels: 3 at density 3.0, 2 at density 1.5.
        spacingPx = Math.round(dataManager.getContext().getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = spacingPx;
    }
}
