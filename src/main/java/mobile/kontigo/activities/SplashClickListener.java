/*
 * Retry handler for SplashActivity: any click, whatever view was clicked, starts the startup data
 * load again through loadStartupData.
 */
package mobile.kontigo.activities;

import android.view.View;

import mobile.kontigo.data.RetryManager;

class SplashClickListener extends RetryManager {
    final SplashActivity splashActivity;

    SplashClickListener(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override public void onClick(View view) {
        splashActivity.loadStartupData();
    }
}
