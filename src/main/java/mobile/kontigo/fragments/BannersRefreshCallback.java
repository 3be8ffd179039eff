package mobile.kontigo.fragments;

import com.network.library.RequestCallback;

class BannersRefreshCallback implements RequestCallback {
    final MainFragment homeFragment;
    BannersRefreshCallback(MainFragment homeFragment){
        this.homeFragment = homeFragment;
    }

    @Override
    public void onStart() {
        // While pull-to-refresh shows its own spinner, the retry helper's progress bar is skipped.
        if(!homeFragment.swipeRefresh.isRefreshing())
            homeFragment.retryHelper.showProgressBar();
    }

    @Override
    public void onSuccess() {
        homeFragment.retryHelper.hideRetryLayout();
        if(homeFragment.swipeRefresh.isRefreshing())
            homeFragment.swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onError(String message, String more) {
        // The retry layout appears only when currentPage is 1. On any error the refresh indicator
        // is still stopped.
        if(homeFragment.currentPage == 1){
            homeFragment.retryHelper.showRetryLayout(message);
        }
        if(homeFragment.swipeRefresh.isRefreshing())
            homeFragment.swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onComplete() {

    }
}
