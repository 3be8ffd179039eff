/*
 * YouTube player listener that, once the player is ready, loads or cues the video whose URL is
 * held in the activity's gallery model.
 */
package mobile.kontigo.activities;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;

import org.jetbrains.annotations.NotNull;

class FullScreenVideoListener extends AbstractYouTubePlayerListener {

    final FullScreenProductVideoActivity activity;

    FullScreenVideoListener(FullScreenProductVideoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReady(@NotNull YouTubePlayer youTubePlayer) {
        // With no gallery model there is nothing to play, and the player is left empty.
        if (activity.galleryModel == null) {
            return;
        }

        // auto_play loads (plays) the video, otherwise it is cued; both get the extracted video id and start position 0.
        String videoId = activity.extractVideoId(activity.galleryModel.url);
        // If no id can be extracted from the URL, nothing is loaded, and the player stays idle
        // without an error.
        if (videoId == null) {
            return;
        }
        if (activity.galleryModel.auto_play) {
            youTubePlayer.loadVideo(videoId, 0f);
        } else {
            youTubePlayer.cueVideo(videoId, 0f);
        }
    }
}
