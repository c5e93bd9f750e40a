/*
 * Item decoration that also holds the list's state. setState and setTopOffset store their value
 * and ask the callback, if one is set, to invalidate decorations so the list redraws.
 * getItemOffsets pushes the row at adapter position 0 down by topOffset. onDraw draws the empty
 * text centered in the list while the state is EMPTY. After release, changes no longer trigger a
 * redraw.
 */
package ru.pelraro.ui.fragments.mailbox;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.my.mail.R;

/**
 * Keeps the list's state and header: offsets the first row by the top offset and, while the list is EMPTY, draws
 * the empty text in the middle of the list.
 */
public class MailsDecoration extends RecyclerView.ItemDecoration implements MailListStateManager {
    private final String emptyText;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Callback callback;
    /**
     * Null until setState is called, so onDraw draws nothing before then.
     */
    private State state;
    private MailListHeaderManager.Header header;
    private int topOffset;

    public MailsDecoration(Context context) {
        emptyText = context.getString(R.string.mail_list_empty);
        // 16 scaled pixels: scaledDensity makes the text follow the user's font scale, e.g. 32 px
        // at scaledDensity 2.
        paint.setTextSize(16 * context.getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setHeader(MailListHeaderManager.Header header) {
        // Only stored; no redraw is requested.
        this.header = header;
    }

    public void setTopOffset(int topOffset) {
        this.topOffset = topOffset;
        invalidate();
    }

    public void release() {
        callback = null;
    }

    @Override
    public State getState() {
        return state;
    }

    @Override
    public void setState(State state) {
        this.state = state;
        invalidate();
    }

    private void invalidate() {
        if (callback != null) {
            callback.invalidateDecorations();
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the row at adapter position 0 gets the offset; the other rows keep outRect
        // unchanged.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = topOffset;
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (this.state == State.EMPTY) {
            // With CENTER alignment x is the text's middle, but y is the baseline, so the text
            // sits just above the exact center.
            canvas.drawText(emptyText, parent.getWidth() / 2f, parent.getHeight() / 2f, paint);
        }
    }

    public interface Callback {
        void invalidateDecorations();
    }
}
