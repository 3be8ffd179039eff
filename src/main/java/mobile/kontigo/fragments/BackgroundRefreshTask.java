package mobile.kontigo.fragments;

import mobile.kontigo.tasks.LoadMoreScrollListener;

/**
 * Task work is a full reload of the favorites products.
 */
class BackgroundRefreshTask extends LoadMoreScrollListener {
    final FavoritesFragment fragment;

    BackgroundRefreshTask(FavoritesFragment favoritesFragment) {
        this.fragment = favoritesFragment;
    }

    @Override
    protected void onRun() {
        this.fragment.refreshProducts();
    }
}
