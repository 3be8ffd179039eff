/*
 * Request callback that opens MainActivity when the request succeeds. Start, error and completion
 * are ignored, so a failed request leaves the calling activity on screen.
 */
package mobile.kontigo.activities;

import android.app.Activity;
import android.content.Intent;

import com.network.library.RequestCallback;

final class MainLaunchCallback implements RequestCallback {

    final Activity activity;

    MainLaunchCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() throws Exception {

    }

    @Override
    public void onSuccess() throws Exception {
        Intent mainIntent = new Intent(activity, MainActivity.class);
        // CLEAR_TOP removes any activities stacked above an existing MainActivity in the task
        // instead of adding another copy on top.
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(mainIntent);
    }

    @Override
    public void onError(String errorMessage, String errorCode) throws Exception {

    }

    @Override
    public void onComplete() throws Exception {

    }
}
