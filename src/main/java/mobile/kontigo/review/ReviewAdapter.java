/*
 * Feeds Review items to a RecyclerView, with a new ReviewHolder for each created row and onBind
 * filling it with the review at that position. setReviewList replaces all content at once and
 * redraws every row.
 */
package mobile.kontigo.review;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import mobile.kontigo.holders.BaseHolder;

class ReviewAdapter extends RecyclerView.Adapter<mobile.kontigo.holders.BaseHolder<Review>> {
    private final Context mContext;
    private final ArrayList<Review> mReviewList = new ArrayList<>();

    ReviewAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getItemCount() {
        return mReviewList.size();
    }

    @Override
    public void onBindViewHolder(BaseHolder<Review> holder, int position) {
        holder.onBind(mReviewList.get(position));
    }

    @Override
    public BaseHolder<Review> onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ReviewHolder(mContext, viewGroup);
    }

    /**
     * Copies the given items into the adapter's own list, so a caller can keep appending to its
     * list, as the paging fragment does, without changing the rows until the next call. An empty
     * argument clears all rows.
     */
    final void setReviewList(ArrayList<Review> reviewList) {
        this.mReviewList.clear();
        this.mReviewList.addAll(reviewList);
        notifyDataSetChanged();
    }
}
