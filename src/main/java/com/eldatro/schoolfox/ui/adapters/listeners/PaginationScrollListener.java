/*
 * Watches a list through its linear layout manager and asks for the next page once the last loaded
 * item is on screen. The page counter and the loading and last-page flags live here. The caller
 * sets those flags around each load so that a request fires once per page.
 */
package com.eldatro.schoolfox.ui.adapters.listeners;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class PaginationScrollListener extends RecyclerView.OnScrollListener {
    private LinearLayoutManager layoutManager;

    private int currentPage = 0;

    private boolean isLoading = false;
    private boolean isLastPage = false;

    public PaginationScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

        if (!isLoading && !isLastPage) {
            // Example: 5 visible rows starting at position 15 of 20 gives 20 >= 20, so a page is
            // requested. A first position of -1, which occurs when nothing is laid out, is
            // skipped.
            if (((visibleItemCount + firstVisibleItemPosition) >= totalItemCount) &&
                    firstVisibleItemPosition >= 0) {
                // The counter rises before the call, so starting from 0 the first request is for
                // page 1. If the load does not set isLoading to true, every further scroll event
                // requests yet another page.
                currentPage++;
                loadMoreItems(currentPage);
            }
        }
    }

    public abstract void loadMoreItems(int currentPage);

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    public void setLastPage(boolean lastPage) {
        isLastPage = lastPage;
    }
}
