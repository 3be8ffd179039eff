package mobile.kontigo.activities;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import timber.log.Timber;

/**
 * Drawer listener for BaseActivity that hides the keyboard whenever the drawer's state changes and
 * logs the slide offset at debug level. Open and close events do nothing.
 */
class BaseActivityDrawerListener implements DrawerLayout.DrawerListener {

    final BaseActivity activity;

    BaseActivityDrawerListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawerOpened(View drawerView) {

    }

    @Override
    public void onDrawerClosed(View drawerView) {

    }

    @Override
    public void onDrawerSlide(View drawerLayout, float slideOffset) {
        Timber.d("%s %s %s", "onDrawerSlide", "onDrawerSlide", slideOffset);
    }

    @Override
    public void onDrawerStateChanged(int i) {
        // This runs on every state change, including the return to idle. The keyboard is therefore
        // hidden both when a drag or settle starts and when it ends.
        activity.onHideKeyboard();
    }
}
