/*
 * Reacts to an animation for SplashActivity: it hides the retry layout when the animation starts
 * and calls goToMain when it ends, and ignores repeats.
 */
package mobile.kontigo.activities;

import android.view.animation.Animation;

class SplashAnimationListener implements Animation.AnimationListener{
    final SplashActivity splashActivity;

    SplashAnimationListener(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override public void onAnimationStart(Animation animation) {
        splashActivity.noInternetView.hideRetryLayout();
    }

    @Override public void onAnimationEnd(Animation animation) {
        splashActivity.goToMain();
    }

    @Override public void onAnimationRepeat(Animation animation) {

    }
}
