/*
 * Tracks the adapter's item count between scroll events to tell when a requested page has arrived.
 * It fires the next request once the first visible row comes within visibleThreshold rows of the
 * end. reset puts the page count back to 1 with a given count and loading flag.
 */
package app.zenrevia.dev0002.library.DramaApp.Object;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Calls onLoadMore with the next page number when the list is scrolled to within a few rows of
 * its end, once per new page of rows.
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    private int previousTotal = 0;
    /**
     * Starts true so that the first growth of the item count, the initial page, counts as a
     * finished load.
     */
    private boolean loading = true;
    private int visibleThreshold = 5;
    private int current_page = 1;

    private LinearLayoutManager mLinearLayoutManager;

    public EndlessRecyclerOnScrollListener(LinearLayoutManager linearLayoutManager) {
        this.mLinearLayoutManager = linearLayoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        int visibleItemCount = recyclerView.getChildCount();
        int totalItemCount = mLinearLayoutManager.getItemCount();
        int firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();

        if (loading && totalItemCount > previousTotal) {
            loading = false;
            previousTotal = totalItemCount;
        }
        // For example, with 40 items, 8 children on screen and the first visible row at 27,
        // 40-8=32 <= 27+5, so page 2 is requested. loading then stays true until the count passes
        // 40.
        if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
            current_page++;
            onLoadMore(current_page);
            loading = true;
        }
    }

    public void reset(int previousTotal, boolean loading) {
        this.previousTotal = previousTotal;
        this.loading = loading;
        this.current_page = 1;
    }

    public abstract void onLoadMore(int current_page);
}
