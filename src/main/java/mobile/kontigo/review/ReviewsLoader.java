/*
 * Both operations build a task through ShareHelper.createTask with the caller's RequestCallback,
 * add one request and run it on a fresh single-thread executor. Only page loads are remembered in
 * loadTask, so isLoading reports page requests and never a review submission. Set the
 * ReviewsCallback before loading, or pages that arrive are dropped.
 */
package mobile.kontigo.review;

import android.app.Activity;

import com.network.library.BackgroundTask;
import com.network.library.RequestCallback;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mobile.kontigo.R;
import mobile.kontigo.api.AddReviewRequest;
import mobile.kontigo.api.GetReviewRequest;
import mobile.kontigo.helpers.ShareHelper;

/**
 * Loads pages of a product's reviews and submits new ones. Loaded pages go to the ReviewsCallback,
 * the task states to the RequestCallback passed with each call.
 */
public class ReviewsLoader {
    private final Activity activity;
    /**
     * May be null, and results that arrive while it is null are discarded.
     */
    private ReviewsCallback reviewsCallback;
    /**
     * Holds only the most recent page task and stays null until the first load.
     */
    private BackgroundTask loadTask;

    public ReviewsLoader(Activity activity) {
        this.activity = activity;
    }

    public void setReviewsCallback(ReviewsCallback reviewsCallback) {
        this.reviewsCallback = reviewsCallback;
    }

    /**
     * True while a page request is running.
     */
    public boolean isLoading() {
        return loadTask != null && !loadTask.isFinished();
    }

    public void loadReviews(String productHash, int page, int limit, RequestCallback callback) {
        // Replaces the tracked task, so an earlier load still running no longer counts toward
        // isLoading.
        loadTask = createTask(callback);
        loadTask.addRequest(new GetReviewRequest(productHash, page, limit) {
            @Override
            public void onResult(ArrayList<Review> reviews) {
                // Results that arrive while no callback is set are silently skipped.
                if (reviewsCallback != null) {
                    reviewsCallback.onReviewsLoaded(reviews);
                }
            }
        });
        ExecutorService executor = Executors.newSingleThreadExecutor();
        loadTask.executeOnExecutor(executor);
        // Shutdown lets the task already submitted finish and lets the thread end afterwards,
        // instead of leaving an idle executor behind.
        executor.shutdown();
    }

    public void submitReview(String productHash, String nick, String title, String text,
                             float productRating, float qualityRating, float priceRating, RequestCallback callback) {
        BackgroundTask task = createTask(callback);
        // Submissions show a "please wait" dialog, while page loads show none and rely on the
        // callback instead.
        task.setDialog("Proszę czekać...", R.style.ProgressDialogTheme);
        // The three ratings are passed on as floats, unrounded.
        task.addRequest(new AddReviewRequest(productHash, nick, title, text, productRating, qualityRating, priceRating));
        ExecutorService executor = Executors.newSingleThreadExecutor();
        task.executeOnExecutor(executor);
        executor.shutdown();
    }

    private BackgroundTask createTask(RequestCallback callback) {
        BackgroundTask task = ShareHelper.createTask(activity);
        task.setNetworkManagerCallbacks(callback);
        return task;
    }
}
