/*
 * Request callback for the product list that switches between the full-screen progress and retry
 * layout and the pull-to-refresh indicator, depending on whether a refresh is running and which
 * page failed.
 */
package mobile.kontigo.fragments;

import com.network.library.RequestCallback;

class ProductsLoadCallback implements RequestCallback {
    final MainFragment homeFragment;
    ProductsLoadCallback(MainFragment homeFragment){
        this.homeFragment = homeFragment;
    }

    @Override
    public void onStart() {
        // During pull-to-refresh the swipe indicator already shows progress, so the full-screen
        // progress bar is skipped.
        if(!homeFragment.swipeRefresh.isRefreshing())
            homeFragment.retryHelper.showProgressBar();
    }

    @Override
    public void onSuccess() {
        homeFragment.retryHelper.hideRetryLayout();
        // The refresh indicator is stopped on both success and error, so a finished request never
        // leaves it spinning.
        if(homeFragment.swipeRefresh.isRefreshing())
            homeFragment.swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onError(String errorMessage, String errorCode) {
        // Only a failure on the first page replaces the content with the retry layout; a failure
        // on a later page leaves the products already loaded on screen.
        if(homeFragment.currentPage == 1){
            homeFragment.retryHelper.showRetryLayout(errorMessage);
        }
        if(homeFragment.swipeRefresh.isRefreshing())
            homeFragment.swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onComplete() {

    }
}
