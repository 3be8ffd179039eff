/*
 * Plays a gallery video full screen in a YouTube player view whose lifecycle follows this activity
 * and which is released in onDestroy. The GalleryModel from the "gallery_model" extra is kept in a
 * field, and player events and full-screen toggles go to listener objects built with this
 * activity, a FullScreenHelper and the close button.
 */
package mobile.kontigo.activities;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mobile.kontigo.R;
import mobile.kontigo.models.GalleryModel;
import mobile.kontigo.utils.FullScreenHelper;

public class FullScreenProductVideoActivity extends BaseActivity 
{

    private YouTubePlayerView playerView;
    /**
     * Stays null when the intent has no "gallery_model" extra.
     */
    GalleryModel galleryModel;

    // Returns the video id found in a YouTube URL, or null if there is none
    final String extractVideoId(String urlYoutube) {
        Pattern compiledPattern = Pattern.compile(
                "(?<=watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*");
        Matcher matcher = compiledPattern.matcher(urlYoutube);

        if (matcher.find())
            return matcher.group();

        return null;
    }

    private void startEnterTransition() {
        ActivityCompat.startPostponedEnterTransition(this);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_full_screen_product_video);
        ActivityCompat.postponeEnterTransition(this);

        ImageView closeButton = findViewById(R.id.closeButton);
        closeButton.setOnClickListener(v -> finish());
        playerView = findViewById(R.id.youtube_player_view);
        // As a lifecycle observer the player view follows the activity's lifecycle; it is still
        // released explicitly in onDestroy.
        getLifecycle().addObserver(playerView);
        Bundle bundle = getIntent().getExtras();

        if (bundle != null && bundle.containsKey("gallery_model"))
            galleryModel = (GalleryModel) bundle.getSerializable("gallery_model");

        playerView.addYouTubePlayerListener(new FullScreenVideoListener(this));
        FullScreenHelper fullScreenHelper = new FullScreenHelper(this);
        playerView.addFullScreenListener(new FullScreenToggleListener(this, fullScreenHelper, closeButton));
        // Unlike the gallery screen, the transition starts straight away rather than waiting for
        // the video to load.
        startEnterTransition();
    }

    @Override public void onDestroy() {
        super.onDestroy();
        playerView.release();
    }
}
