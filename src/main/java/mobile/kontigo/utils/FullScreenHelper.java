package mobile.kontigo.utils;

import android.app.Activity;
import android.view.View;

/**
 * Hides the status and navigation bars while a video plays full screen, and brings them back.
 */
public class FullScreenHelper {

    private final Activity activity;

    public FullScreenHelper(Activity activity) {
        this.activity = activity;
    }

    public void enterFullScreen() {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public void exitFullScreen() {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }
}
