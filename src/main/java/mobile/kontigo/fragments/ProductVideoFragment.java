/*
 * Plays a gallery item's YouTube video inside a pager page. The view setup reads the gallery
 * model, ties the player view to the view lifecycle and adds the playback and fullscreen
 * listeners. setMenuVisibility then loads or cues the video when the page becomes visible and
 * pauses it when it is hidden.
 */
package mobile.kontigo.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mobile.kontigo.R;
import mobile.kontigo.models.GalleryModel;

public class ProductVideoFragment extends Fragment {

    private static final String ARG_GALLERY_MODEL = "gallery_model";

    YouTubePlayerView playerView;

    GalleryModel gallery;

    /**
     * Stays null until assigned outside this file; every use here checks for null first.
     */
    YouTubePlayer player;

    /**
     * Holds the last value passed to setMenuVisibility.
     */
    boolean menuVisible;

    /**
     * Takes the first run of characters after "watch?v=", "/videos/" or "embed/", stopping at #, &
     * or ?. For example, "…/watch?v=abc123&t=5" gives "abc123" and "…/embed/xyz?rel=0" gives
     * "xyz". With no marker it returns null.
     */
    final String extractVideoId(String videoUrl) {
        Pattern compiledPattern = Pattern.compile("(?<=watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*");
        Matcher matcher = compiledPattern.matcher(videoUrl);
        if (matcher.find()) {
            return matcher.group();
        }

        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_product_video, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // playerView is set in onViewCreated, and releasing it here frees the player when the
        // fragment is destroyed.
        this.playerView.release();
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onPause() {
        super.onPause();
        // Pausing on pause stops playback when the screen leaves the foreground.
        if (this.player != null)
            this.player.pause();
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Resumes the activity's postponed enter transition once this view exists.
        ActivityCompat.startPostponedEnterTransition(getActivity());
        this.playerView = view.findViewById(R.id.youtube_player_view);
        // The gallery comes from the fragment arguments under gallery_model, and setMenuVisibility
        // reads its url and auto_play.
        this.gallery = (GalleryModel) getArguments().getSerializable(ARG_GALLERY_MODEL);
        // As a lifecycle observer, the player view follows the fragment view's lifecycle.
        getViewLifecycleOwner().getLifecycle().addObserver(this.playerView);
        this.playerView.addYouTubePlayerListener(new VideoPlayerListener(this));
        this.playerView.addFullScreenListener(new FullScreenVideoListener(this, view));
    }

    @Override
    public void setMenuVisibility(boolean visible) {
        this.menuVisible = visible;
        if (this.menuVisible) {
            // Works only when the player is ready and the URL yields an id. If the page becomes
            // visible before the player exists, nothing starts here.
            if ((this.player != null) && extractVideoId(this.gallery.url) != null) {
                // auto_play loads (plays) rather than cues. Both use the extracted id from second 0.
                if (this.gallery.auto_play)
                    this.player.loadVideo(extractVideoId(this.gallery.url), 0.0f);
                else
                    this.player.cueVideo(extractVideoId(this.gallery.url), 0.0f);
                return;
            }
        }
        // Reached when the page is hidden, or when it is shown but no video could start. Only the
        // hidden case pauses.
        if (!this.menuVisible && (this.player != null)) {
            this.player.pause();
        }
    }
}
