package ru.pelraro.ui.fragments.adapter;

import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Puts its hosted adapter into a list's adapter, ahead of the mail rows, until released; the release empties the
 * list's adapter.
 */
public class AdapterHost<T extends RecyclerView.Adapter<? extends RecyclerView.ViewHolder> & HostedAdapter> {
    private final T hosted;
    private ConcatAdapter target;

    public AdapterHost(T hosted) {
        this.hosted = hosted;
    }

    void attach(ConcatAdapter target) {
        this.target = target;
        target.addAdapter(0, hosted);
    }

    public void release() {
        if (target != null) {
            // The mail adapter goes too, so it stops observing the preferences of a destroyed screen.
            for (RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter : new ArrayList<>(target.getAdapters())) {
                target.removeAdapter(adapter);
            }
            target = null;
        }
    }
}
