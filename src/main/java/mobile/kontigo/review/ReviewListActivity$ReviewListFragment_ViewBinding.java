/*
 * Binds the RecyclerView and the no-review text of ReviewListActivity.ReviewListFragment to their
 * fields, and unbind sets them back to null. A second unbind throws IllegalStateException because
 * the target has already been cleared.
 */
package mobile.kontigo.review;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobile.kontigo.R;

public final class ReviewListActivity$ReviewListFragment_ViewBinding implements Unbinder {
    private ReviewListActivity.ReviewListFragment target;

    @UiThread
    public ReviewListActivity$ReviewListFragment_ViewBinding(ReviewListActivity.ReviewListFragment target, View source) {
        this.target = target;

        // Both ids must exist in source with the given types, or an IllegalStateException naming
        // the field is thrown.
        target.mReviewListRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mReviewListRecyclerView'", RecyclerView.class);
        target.mNoReviewTextView = Utils.findRequiredViewAsType(source, R.id.noReviewTextView, "field 'mNoReviewTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        ReviewListActivity.ReviewListFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mReviewListRecyclerView = null;
        target.mNoReviewTextView = null;
    }
}
