/*
 * Sets the slide transition for an activity switch. RIGHT_LEFT uses the SDK's own animations; any
 * other value, null included, falls to the platform's left-to-right slides.
 */
package pl.syvelia.paymentsmobile.dotpay.utils;

import android.app.Activity;

import pl.syvelia.paymentsmobile.dotpay.R;

public class AnimationHelper {
    public enum AnimationDirection {RIGHT_LEFT, LEFT_RIGHT}

    /** Slides the screen just started in from the side the direction names. */
    public static void startAnimatedActivity(Activity activity, AnimationDirection direction) {
        // overridePendingTransition takes effect only when called right after startActivity or
        // finish, so callers must call this straight after one of them.
        if (direction == AnimationDirection.RIGHT_LEFT)
            activity.overridePendingTransition(R.anim.dpsdk_slide_in_right, R.anim.dpsdk_slide_out_left);
        else
            activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }
}
