package mobile.kontigo.fragments;

import mobile.kontigo.tasks.LoadMoreScrollListener;

class HomeReloadTask extends LoadMoreScrollListener {

    final MainFragment homeFragment;
    HomeReloadTask(MainFragment homeFragment){
        this.homeFragment = homeFragment;
    }

    @Override
    protected void onRun() {
        // Runs loadProducts from LoadMoreScrollListener's onRun hook.
        homeFragment.loadProducts();
    }
}
