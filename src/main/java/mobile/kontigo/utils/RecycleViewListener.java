package mobile.kontigo.utils;

import android.content.Context;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Shows the scroll-to-top button while the list is scrolled back up, and hides it on a downward
 * scroll or at the top. A direction must be kept for more than the touch slop to count.
 */
public abstract class RecycleViewListener extends RecyclerView.OnScrollListener {
    private final int threshold;
    private int distance;
    private boolean shown;

    public RecycleViewListener(Context context) {
        threshold = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // A change of direction starts the distance again.
        distance = (distance > 0) == (dy > 0) ? distance + dy : dy;
        if (shown && (distance > threshold || !recyclerView.canScrollVertically(-1))) {
            shown = false;
            hide();
        } else if (!shown && distance < -threshold && recyclerView.canScrollVertically(-1)) {
            shown = true;
            show();
        }
    }

    public abstract void hide();

    public abstract void show();
}
