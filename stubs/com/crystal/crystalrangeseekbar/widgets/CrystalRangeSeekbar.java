// Stand-in for crystalrangeseekbar's CrystalRangeSeekbar: a bar with two draggable thumbs; the setters keep the short names its caller uses.
package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;

public class CrystalRangeSeekbar extends View {

    /** Data type whose values are whole numbers. */
    private static final int INTEGER = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private int dataType;
    private float minValue;
    private float maxValue = 100;
    private float minStartValue;
    private float maxStartValue = 100;
    private float selectedMin;
    private float selectedMax = 100;
    private boolean draggingMax;
    private OnRangeSeekbarChangeListener listener;

    /**
     * None of the library's own XML attributes, such as range, data type or colours, are read from
     * attrs here, unlike the real widget; the range comes only from the setters.
     */
    public CrystalRangeSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 10 * context.getResources().getDisplayMetrics().density;
    }

    /** Sets the data type. */
    public CrystalRangeSeekbar e(int dataType) {
        this.dataType = dataType;
        return this;
    }

    /** Sets the lowest value of the bar. */
    public CrystalRangeSeekbar g(float minValue) {
        this.minValue = minValue;
        return this;
    }

    /** Sets the highest value of the bar. */
    public CrystalRangeSeekbar e(float maxValue) {
        this.maxValue = maxValue;
        return this;
    }

    /** Sets where the left thumb starts. */
    public CrystalRangeSeekbar f(float minStartValue) {
        this.minStartValue = minStartValue;
        return this;
    }

    /** Sets where the right thumb starts. */
    public CrystalRangeSeekbar d(float maxStartValue) {
        this.maxStartValue = maxStartValue;
        return this;
    }

    /** Applies the values set so far and reports the selection. */
    public void a() {
        selectedMin = clamp(minStartValue, minValue, maxValue);
        selectedMax = clamp(maxStartValue, selectedMin, maxValue);
        changed();
    }

    public void setOnRangeSeekbarChangeListener(OnRangeSeekbarChangeListener listener) {
        this.listener = listener;
    }

    public Number getSelectedMinValue() {
        return number(selectedMin);
    }

    public Number getSelectedMaxValue() {
        return number(selectedMax);
    }

    private Number number(float value) {
        // Any data type other than INTEGER gives a Float here, whereas the library returns the
        // boxed type that the data type names.
        return dataType == INTEGER ? (Number) Math.round(value) : (Number) value;
    }

    private static float clamp(float value, float low, float high) {
        return Math.max(low, Math.min(high, value));
    }

    private void changed() {
        invalidate();
        if (listener != null) {
            listener.valueChanged(getSelectedMinValue(), getSelectedMaxValue());
        }
    }

    private float toX(float value) {
        float range = maxValue - minValue;
        return radius + (range <= 0 ? 0 : (value - minValue) / range * (getWidth() - 2 * radius));
    }

    private float toValue(float x) {
        return minValue + (x - radius) / (getWidth() - 2 * radius) * (maxValue - minValue);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        float left = toX(selectedMin);
        float right = toX(selectedMax);
        paint.setStrokeWidth(radius / 3);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(radius, y, getWidth() - radius, y, paint);
        paint.setColor(Color.DKGRAY);
        canvas.drawLine(left, y, right, y, paint);
        canvas.drawCircle(left, y, radius, paint);
        canvas.drawCircle(right, y, radius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float value = clamp(toValue(event.getX()), minValue, maxValue);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            draggingMax = Math.abs(value - selectedMax) < Math.abs(value - selectedMin)
                    || (selectedMin == selectedMax && value > selectedMax);
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (draggingMax) {
            selectedMax = Math.max(value, selectedMin);
        } else {
            selectedMin = Math.min(value, selectedMax);
        }
        changed();
        return true;
    }
}
