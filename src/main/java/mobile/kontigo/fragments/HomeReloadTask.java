package mobile.kontigo.fragments;

import mobile.kontigo.tasks.BackgroundTask2;

class HomeReloadTask extends BackgroundTask2 {

    final MainFragment homeFragment;
    HomeReloadTask(MainFragment homeFragment){
        this.homeFragment = homeFragment;
    }

    @Override
    protected void onRun() {
        // Runs loadProducts from BackgroundTask2's onRun hook.
        homeFragment.loadProducts();
    }
}
