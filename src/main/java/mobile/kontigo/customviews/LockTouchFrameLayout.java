/*
 * Both touch hooks read one lock flag; when the flag is unset, each falls back to the plain
 * FrameLayout result.
 */
package mobile.kontigo.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * While locked, touches stop here and never reach the children.
 */
public class LockTouchFrameLayout extends FrameLayout {

    private boolean locked;

    public LockTouchFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Intercepting in the middle of a gesture sends ACTION_CANCEL to the child being touched,
        // so locking takes effect at once.
        return locked || super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true keeps the rest of the gesture coming here, where it is dropped.
        return locked || super.onTouchEvent(event);
    }
}
