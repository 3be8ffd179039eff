/*
 * Request callback for the banner load that makes MainFragment's banner progress indicator visible
 * when the request starts and removes it from layout on success.
 */
package mobile.kontigo.fragments;

import android.view.View;

import com.network.library.RequestCallback;

class BannerLoadingCallback implements RequestCallback {

    final MainFragment homeFragment;

    BannerLoadingCallback(MainFragment homeFragment){
        this.homeFragment = homeFragment;
    }

    @Override
    public void onStart() {
        homeFragment.bannersProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess() {
        homeFragment.bannersProgress.setVisibility(View.GONE);
    }

    @Override
    public void onError(String errorMessage, String errorCode) {

    }

    @Override
    public void onComplete() {

    }
}
