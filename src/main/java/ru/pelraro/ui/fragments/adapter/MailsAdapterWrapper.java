/*
 * Wraps a ConcatAdapter as one plain RecyclerView adapter. The constructor puts the mail adapter
 * into the ConcatAdapter, lets the host attach its own adapters to it, and forwards each change
 * the ConcatAdapter reports as this wrapper's own notification. View creation, binding, view
 * types, item counts and recycling all delegate to the ConcatAdapter, so the RecyclerView only
 * ever deals with this one adapter.
 */
package ru.pelraro.ui.fragments.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The list's adapter: the host's adapters followed by the mail adapter, joined by a ConcatAdapter.
 */
public class MailsAdapterWrapper<A extends BaseMailMessagesAdapter<?>> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final ConcatAdapter concat;

    public MailsAdapterWrapper(Context context, AdapterHost<? extends HostedAdapter> host, A adapter) {
        // The mail adapter goes into concat here; whatever host.attach adds to concat joins it
        // afterwards.
        concat = new ConcatAdapter(adapter);
        host.attach(concat);
        // The RecyclerView observes only this wrapper. Without this observer, changes in the child
        // adapters would reach concat but never reach the list.
        concat.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int start, int count) {
                notifyItemRangeChanged(start, count);
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                notifyItemRangeInserted(start, count);
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                notifyItemRangeRemoved(start, count);
            }

            @Override
            public void onItemRangeMoved(int from, int to, int count) {
                // A move is reported as a full change. count may be above one, while
                // notifyItemMoved moves a single item, so one full refresh covers any count.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return concat.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        concat.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        return concat.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return concat.getItemCount();
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        concat.onViewRecycled(holder);
    }

    @Override
    public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
        return concat.onFailedToRecycleView(holder);
    }

    @Override
    public int findRelativeAdapterPositionIn(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> target,
                                             RecyclerView.ViewHolder holder, int localPosition) {
        // When the target is this wrapper, the position is already relative to it. For any other
        // target the lookup goes down into concat, which resolves it among its children.
        return target == this ? localPosition : concat.findRelativeAdapterPositionIn(target, holder, localPosition);
    }
}
