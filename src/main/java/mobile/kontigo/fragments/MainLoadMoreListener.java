/*
 * Ties the load-more trigger of the scroll listener to one MainFragment, which does the loading;
 * no paging state is kept here.
 */
package mobile.kontigo.fragments;

import mobile.kontigo.tasks.LoadMoreScrollListener;

class MainLoadMoreListener extends LoadMoreScrollListener {

    final MainFragment homeFragment;
    MainLoadMoreListener(MainFragment homeFragment){
        this.homeFragment = homeFragment;
    }

    @Override
    protected void onRun() {
        // Runs loadProducts from LoadMoreScrollListener's onRun hook.
        homeFragment.loadProducts();
    }
}
