package mobile.kontigo.fragments;

import mobile.kontigo.tasks.LoadMoreScrollListener;

/**
 * Reaching the end of the favourites list reloads the favourite products.
 */
class FavoritesLoadMoreListener extends LoadMoreScrollListener {
    final FavoritesFragment fragment;

    FavoritesLoadMoreListener(FavoritesFragment favoritesFragment) {
        this.fragment = favoritesFragment;
    }

    @Override
    protected void onRun() {
        this.fragment.refreshProducts();
    }
}
