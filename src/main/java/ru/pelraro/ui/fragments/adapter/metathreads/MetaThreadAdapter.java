/*
 * Adapter for meta thread rows, meant to be hosted in the mail list. Each bind sets the row title
 * from the thread's name and count, hides the action bar and wires the clicks. A tap opens the
 * thread. A long tap reveals the actions and reports onShowQa. Delete, mark and close all end in
 * close, which hides the bar and reports onClosed. Every event goes to the single
 * MetaThreadListener.
 */
package ru.pelraro.ui.fragments.adapter.metathreads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.my.mail.R;

import java.util.ArrayList;
import java.util.List;

import ru.pelraro.data.entities.MetaThread;
import ru.pelraro.ui.fragments.adapter.HostedAdapter;

/**
 * One row per meta thread: a tap opens it, a long tap shows its quick actions (delete, mark read, close).
 */
public class MetaThreadAdapter extends RecyclerView.Adapter<MetaThreadAdapter.Holder> implements HostedAdapter {
    private final LayoutInflater inflater;
    private final MetaThreadListener listener;
    /**
     * Starts empty, so getItemCount is 0 before setMetaThreads. The list passed to setMetaThreads
     * is stored as given, not copied.
     */
    private List<MetaThread> threads = new ArrayList<>();

    public MetaThreadAdapter(Context context, MetaThreadListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    public void setMetaThreads(List<MetaThread> threads) {
        this.threads = threads;
        // Whole-list refresh, since old and new threads are not diffed.
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(inflater.inflate(R.layout.meta_thread_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        MetaThread thread = threads.get(position);
        holder.title.setText(holder.itemView.getContext().getString(R.string.meta_thread_title, thread.getName(), thread.getCount()));
        // Holders are recycled, so the bar is reset on every bind. Otherwise a holder whose
        // actions were open for one thread would show them for the next.
        holder.actions.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(v -> listener.onOpen(thread));
        holder.itemView.setOnLongClickListener(v -> {
            holder.actions.setVisibility(View.VISIBLE);
            listener.onShowQa(thread);
            // Returning true consumes the long press, so the plain click listener does not also
            // fire.
            return true;
        });
        holder.delete.setOnClickListener(v -> {
            listener.onDelete(thread);
            // The action is reported before close, so the listener gets onDelete and then onClosed
            // for the same thread.
            close(holder, thread);
        });
        holder.mark.setOnClickListener(v -> {
            listener.onMark(thread);
            close(holder, thread);
        });
        // Close on its own reports only onClosed.
        holder.close.setOnClickListener(v -> close(holder, thread));
    }

    private void close(Holder holder, MetaThread thread) {
        holder.actions.setVisibility(View.GONE);
        listener.onClosed(thread);
    }

    @Override
    public int getItemCount() {
        return threads.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final View actions;
        final View delete;
        final View mark;
        final View close;

        Holder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.meta_thread_title);
            actions = itemView.findViewById(R.id.meta_thread_actions);
            delete = itemView.findViewById(R.id.meta_thread_delete);
            mark = itemView.findViewById(R.id.meta_thread_mark);
            close = itemView.findViewById(R.id.meta_thread_close);
        }
    }
}
