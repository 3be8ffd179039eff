/*
 * Reacts to the YouTube player's full-screen changes by switching the screen mode through the
 * helper and hiding the image view while in full screen, then showing it again on exit.
 */
package mobile.kontigo.activities;

import android.view.View;
import android.widget.ImageView;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerFullScreenListener;

import mobile.kontigo.utils.FullScreenHelper;

class FullScreenToggleListener implements YouTubePlayerFullScreenListener {

    final FullScreenProductVideoActivity activity;

    final FullScreenHelper helper;

    final ImageView view;

    FullScreenToggleListener(FullScreenProductVideoActivity activity, FullScreenHelper helper, ImageView view) {
        this.activity = activity;
        this.helper = helper;
        this.view = view;
    }

    @Override
    public void onYouTubePlayerExitFullScreen() {
        helper.exitFullScreen();
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onYouTubePlayerEnterFullScreen() {
        helper.enterFullScreen();
        // GONE rather than INVISIBLE, so the view takes no layout space while the player fills the
        // screen.
        view.setVisibility(View.GONE);
    }
}
