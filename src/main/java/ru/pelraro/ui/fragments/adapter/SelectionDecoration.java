/*
 * Item decoration that paints a light gray rectangle behind each visible row that the mail adapter
 * binds and whose item id is among the adapter's selected ids. It draws in onDraw, so the
 * rectangles sit under the row views. It also listens for network changes and asks the callback to
 * invalidate decorations on each one.
 */
package ru.pelraro.ui.fragments.adapter;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.pelraro.logic.folders.ActiveNetworkStateReceiver;
import ru.pelraro.ui.fragments.mailbox.MailsDecoration;

/**
 * Draws a background behind the selected mail rows, and redraws the list's decorations when the network comes or
 * goes.
 */
public class SelectionDecoration extends RecyclerView.ItemDecoration implements ActiveNetworkStateReceiver.Listener {
    private final BaseMailMessagesAdapter<?> adapter;
    private final MailsDecoration.Callback callback;
    private final Paint paint = new Paint();

    public SelectionDecoration(MailsAdapterWrapper<?> wrapper, BaseMailMessagesAdapter<?> adapter, MailsDecoration.Callback callback) {
        this.adapter = adapter;
        this.callback = callback;
        paint.setColor(Color.LTGRAY);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // The selected ids are read once per draw; contains is then a linear scan for each visible
        // child.
        List<String> selectedIds = adapter.getSelectedIds();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.ViewHolder holder = parent.getChildViewHolder(child);
            int position = holder.getBindingAdapterPosition();
            // Rows bound by other adapters in the ConcatAdapter are skipped. NO_POSITION is
            // checked before getItem, so getItem is never called with -1.
            if (holder.getBindingAdapter() == adapter && position != RecyclerView.NO_POSITION
                    && selectedIds.contains(adapter.getItem(position).getId().toString())) {
                canvas.drawRect(child.getLeft(), child.getTop(), child.getRight(), child.getBottom(), paint);
            }
        }
    }

    @Override
    public void onNetworkStateChanged(boolean connected) {
        callback.invalidateDecorations();
    }
}
