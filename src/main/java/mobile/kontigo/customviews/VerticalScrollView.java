/*
 * Records where each gesture starts and, on every move, compares sideways and vertical travel from
 * that point before NestedScrollView may decide to intercept.
 */
package mobile.kontigo.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

/**
 * Takes over only vertical drags, so horizontal lists inside keep their sideways swipes.
 */
public class VerticalScrollView extends NestedScrollView {

    private float downX;
    private float downY;

    public VerticalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Kept for each gesture; every move is measured from this down point and not from the
            // previous move.
            downX = event.getX();
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(event.getX() - downX) > Math.abs(event.getY() - downY)) {
            // For example, a move 30 px right and 10 px down counts as horizontal and stays with
            // the child. A tie goes to NestedScrollView.
            return false;
        }
        return super.onInterceptTouchEvent(event);
    }
}
