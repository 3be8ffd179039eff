package mobile.kontigo.activities;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.a.a_2;

import org.jetbrains.annotations.NotNull;

class FullScreenVideoListener extends a_2 {

    final FullScreenProductVideoActivity activity;

    FullScreenVideoListener(FullScreenProductVideoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void b(@NotNull com.pierfrancescosoffritti.androidyoutubeplayer.core.player.a_2 youTubePlayer) {
        // Without a gallery model the player is left untouched.
        if (activity.galleryModel == null) {
            return;
        }

        // auto_play selects b, otherwise a; both get the extracted video id and start position 0.
        if (activity.galleryModel.auto_play) {
            youTubePlayer.b(activity.extractVideoId(activity.galleryModel.url), 0f);
        } else {
            youTubePlayer.a(activity.extractVideoId(activity.galleryModel.url), 0f);
        }
    }
}
