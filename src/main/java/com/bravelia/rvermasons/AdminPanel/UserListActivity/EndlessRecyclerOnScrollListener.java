/*
 * Asks the subclass for more rows once a downward scroll shows the list's last row.
 */
package com.bravelia.rvermasons.AdminPanel.UserListActivity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** Calls onLoadMore() when a list scrolled down shows its last row. */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Only downward scrolls under a LinearLayoutManager, or any subclass of it, are counted.
        if (dy <= 0 || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // With 20 rows, last visible 19 >= 19 fires. It fires again on each further scroll event,
        // so onLoadMore must tolerate repeated calls.
        if (layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 1) {
            onLoadMore();
        }
    }

    public abstract void onLoadMore();
}
