package ru.pelraro.ui.fragments.adapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Asks its listener for the next page when a downward scroll shows the list's last row.
 */
public class PagingController extends RecyclerView.OnScrollListener {
    private final Listener listener;

    public PagingController(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        LinearLayoutManager layout = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (dy > 0 && layout.findLastVisibleItemPosition() == layout.getItemCount() - 1) {
            listener.loadNextPage();
        }
    }

    public interface Listener {
        void loadFirstPage();

        void loadNextPage();
    }
}
