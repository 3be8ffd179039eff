/*
 * Draws a centred row of page-indicator circles and maps taps back to page indexes. The pager
 * calls onPageScrolled and onPageSelected, which store position and positionOffset and then
 * redraw. onDraw turns those two values into a 0 to 1 scale for each circle, and that scale sets
 * both the circle's radius and its colour blend. firstCircleX and step lay out the row, and
 * onTouchEvent reverses the same layout to find the tapped circle.
 */
package mobile.kontigo.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.graphics.ColorUtils;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;

/**
 * One circle per page in a centred row. The current page's circle grows to full size in the
 * selected colour, following the swipe; a tapped circle is reported to the click listener.
 */
public class ScaleCircleNavigator extends View implements IPagerNavigator {

    public interface OnCircleClickListener {
        void onClick(int index);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float minRadius;
    private final float maxRadius;
    /**
     * Centre-to-centre distance is two full radii plus an 8dp gap, so even full-size neighbours
     * never touch. At density 2 it is 20 + 16 = 36px.
     */
    private final float step;
    private int circleCount;
    private int normalCircleColor = Color.LTGRAY;
    private int selectedCircleColor = Color.GRAY;
    /**
     * The pager's current page and the 0 to 1 fraction scrolled toward position + 1. Together they
     * pick the two circles that are partly scaled.
     */
    private int position;
    private float positionOffset;
    private OnCircleClickListener circleClickListener;

    public ScaleCircleNavigator(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        minRadius = 3 * density;
        maxRadius = 5 * density;
        step = 2 * maxRadius + 8 * density;
    }

    public void setCircleCount(int circleCount) {
        this.circleCount = circleCount;
        invalidate();
    }

    public void setNormalCircleColor(int normalCircleColor) {
        this.normalCircleColor = normalCircleColor;
        invalidate();
    }

    public void setSelectedCircleColor(int selectedCircleColor) {
        this.selectedCircleColor = selectedCircleColor;
        invalidate();
    }

    public void setCircleClickListener(OnCircleClickListener circleClickListener) {
        this.circleClickListener = circleClickListener;
    }

    /**
     * Centres the row, since the span from the first centre to the last is step × (count − 1). For
     * width 400px, five circles and step 36px, the first centre is at (400 − 144) / 2 = 128px.
     */
    private float firstCircleX() {
        return (getWidth() - step * (circleCount - 1)) / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = firstCircleX();
        for (int i = 0; i < circleCount; i++, x += step) {
            // During a swipe from page 2 with offset 0.25, circle 2 gets scale 0.75 and circle 3
            // gets 0.25. Every other circle stays at 0, which means minimum radius and the normal
            // colour.
            float scale = i == position ? 1 - positionOffset : i == position + 1 ? positionOffset : 0;
            paint.setColor(ColorUtils.blendARGB(normalCircleColor, selectedCircleColor, scale));
            canvas.drawCircle(x, getHeight() / 2f, minRadius + (maxRadius - minRadius) * scale, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets touches pass through when nobody listens or there are no circles to
        // hit.
        if (circleClickListener == null || circleCount == 0) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Reverses the layout: the nearest centre wins, and the clamp maps taps beyond either
            // end to the first or last circle. With the first centre at 128px and step 36px, a tap
            // at x = 180 gives round(1.44) = 1.
            int index = Math.round((event.getX() - firstCircleX()) / step);
            circleClickListener.onClick(Math.max(0, Math.min(circleCount - 1, index)));
        }
        // Every event is consumed, ACTION_DOWN included, because a view that refuses the down
        // event is not sent the matching ACTION_UP.
        return true;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        this.positionOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        this.position = position;
        // A selection jumps straight to scale 1 for the new page, without waiting for scroll
        // callbacks to reach it.
        this.positionOffset = 0;
        invalidate();
    }
}
