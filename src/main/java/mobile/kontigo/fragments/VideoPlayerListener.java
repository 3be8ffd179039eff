/*
 * Stores the ready YouTube player in the ProductVideoFragment. When the fragment is the visible
 * page and a video id can be extracted from the gallery URL, it acts on the gallery's auto_play
 * flag: the video is either loaded so it plays, or only cued. Both start at 0 seconds.
 */
package mobile.kontigo.fragments;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;

import org.jetbrains.annotations.NotNull;

class VideoPlayerListener extends AbstractYouTubePlayerListener {

    final ProductVideoFragment fragment;

    VideoPlayerListener(ProductVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReady(@NotNull YouTubePlayer youTubePlayer) {
        // The player is kept on every ready call, before the visibility and video id checks.
        fragment.player = youTubePlayer;

        //if this fragment is currently visible inside the View Pager
        if (fragment.menuVisible && fragment.extractVideoId(fragment.gallery.url) != null) {
            boolean autoplay = fragment.gallery.auto_play;

            if (autoplay) {
                //autoplay the video
                fragment.player.loadVideo(fragment.extractVideoId(fragment.gallery.url), 0f);
            } else {
                //cue the video to the desired timestamp
                fragment.player.cueVideo(fragment.extractVideoId(fragment.gallery.url), 0f);
            }
        }
    }
}
