/*
 * Handles the load that follows for SplashActivity. On success it stops the looping logo animator,
 * fades the logo text out, plays the zoom_in animation on the logo layout and hands its end to the
 * activity's animation listener.
 */
package mobile.kontigo.activities;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.network.library.RequestCallback;

import mobile.kontigo.R;

class SplashLoadCallback implements RequestCallback {
    final SplashActivity splashActivity;

    SplashLoadCallback(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override public void onComplete() {

    }

    @Override public void onError(String errorMessage, String errorCode) {
        // Unlike SplashErrorCallback, errors here show the retry layout without cancelling the
        // logo animator.
        splashActivity.noInternetView.showRetryLayout(errorMessage);
    }

    @Override public void onStart() {
        splashActivity.noInternetView.showProgressBar();
    }

    @Override public void onSuccess() {
        // The logo's current animation is cleared and the animator cancelled first, so the zoom
        // does not run on top of them.
        splashActivity.logoLayout.clearAnimation();
        splashActivity.logoAnimator.cancel();
        Animation animation = AnimationUtils.loadAnimation(splashActivity.getApplicationContext(), R.anim.zoom_in);
        AlphaAnimation alpha2 = new AlphaAnimation(1f, 0f);
        alpha2.setDuration(100);
        alpha2.setStartOffset(0);
        // Fill-after keeps the text at alpha 0 once the 100 ms fade ends instead of letting it
        // snap back to full opacity.
        alpha2.setFillAfter(true);
        splashActivity.logoText.startAnimation(alpha2);
        splashActivity.logoLayout.startAnimation(animation);
        animation.setAnimationListener(splashActivity.animationListener);
    }
}
