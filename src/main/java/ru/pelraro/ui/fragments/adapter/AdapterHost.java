package ru.pelraro.ui.fragments.adapter;

import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts its hosted adapter into a list's adapter, ahead of the mail rows, until released.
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
            target.removeAdapter(hosted);
            target = null;
        }
    }
}
