package mobile.kontigo.tasks;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Load-more scroll listener: onRun is called each time a downward scroll shows the last item of a
 * list laid out by a LinearLayoutManager (GridLayoutManager included).
 */
public abstract class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (dy > 0 && manager.findLastVisibleItemPosition() >= manager.getItemCount() - 1) {
            onRun();
        }
    }

    protected abstract void onRun();
}
