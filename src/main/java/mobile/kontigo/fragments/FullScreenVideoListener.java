/*
 * Turns the embedded YouTube player's fullscreen request into a separate fullscreen activity. That
 * activity receives the fragment's gallery model and uses a shared-element transition from the
 * fragment's view. The embedded player then leaves fullscreen at once.
 */
package mobile.kontigo.fragments;

import android.content.Intent;
import android.view.View;

import androidx.core.app.ActivityOptionsCompat;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerFullScreenListener;

import mobile.kontigo.activities.FullScreenProductVideoActivity;

class FullScreenVideoListener implements YouTubePlayerFullScreenListener {
    final ProductVideoFragment fragment;
    final View thumbnailView;
    FullScreenVideoListener(ProductVideoFragment fragment, View thumbnailView){
        this.fragment = fragment;
        this.thumbnailView = thumbnailView;
    }

    @Override
    public void onYouTubePlayerExitFullScreen() {

    }

    @Override
    public void onYouTubePlayerEnterFullScreen() {
        // The gallery model goes under the key gallery_model. The fragment's root view is animated
        // as the shared element named product_image into the new activity.
        fragment.startActivity(
                new Intent(fragment.getActivity(), FullScreenProductVideoActivity.class)
                        .putExtra("gallery_model", fragment.gallery),
                ActivityOptionsCompat.makeSceneTransitionAnimation(fragment.getActivity(), thumbnailView, "product_image").toBundle());
        // Leaving fullscreen right away keeps the embedded player in its normal state when the
        // user comes back.
        fragment.playerView.exitFullScreen();
    }
}
