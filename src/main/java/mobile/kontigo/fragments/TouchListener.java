package mobile.kontigo.fragments;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Banner auto-scroll pauses while the pager is touched and starts again, after the usual delay,
 * when the finger is lifted. The touch is not consumed, so the pager still swipes.
 */
class TouchListener implements View.OnTouchListener {
    final MainFragment fragment;

    TouchListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        fragment.handler.removeCallbacksAndMessages(null);
        fragment.resumeHandler.removeCallbacksAndMessages(null);
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            fragment.handler.postDelayed(fragment.autoScrollTask, MainFragment.REFRESH_DELAY_MILLIS);
        }
        return false;
    }
}
