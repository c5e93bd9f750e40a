package ru.pelraro.ui.fragments.view.quickactions;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * An adapter whose rows are QuickActionViews holding the item view; a tap or a long press on a row goes to the
 * listener, and rows show as activated while selection is enabled.
 */
public abstract class QuickActionAdapter<VH extends QuickActionAdapter.QuickActionHolder> extends RecyclerView.Adapter<VH> {
    private Listener listener;
    private boolean selectionEnabled;

    public QuickActionAdapter(Context context) {
    }

    public abstract Context getContext();

    public abstract Object getItemKey(int position);

    public abstract View onCreateItemView(ViewGroup parent, int type);

    public abstract VH onCreateQuickActionHolder(QuickActionView parent, int type);

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int type) {
        QuickActionView view = new QuickActionView(getContext());
        // Rows are as wide as the list; the item view is inflated without a parent, so it gets its params here.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.addView(onCreateItemView(view, type), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return onCreateQuickActionHolder(view, type);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.itemView.setActivated(selectionEnabled);
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getBindingAdapterPosition();
            if (listener != null && pos != RecyclerView.NO_POSITION) {
                listener.onItemClick(pos);
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            int pos = holder.getBindingAdapterPosition();
            return listener != null && pos != RecyclerView.NO_POSITION && listener.onItemLongClick(pos);
        });
    }

    public void setSelectionEnabled(boolean selectionEnabled) {
        this.selectionEnabled = selectionEnabled;
        notifyDataSetChanged();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onItemClick(int position);

        boolean onItemLongClick(int position);
    }

    public static class QuickActionHolder extends RecyclerView.ViewHolder {
        public QuickActionHolder(View itemView) {
            super(itemView);
        }
    }
}
