/*
 * Frame layout that gives each child it adds an autofit helper built from the layout's own XML
 * settings (sizeToFit, minTextSize, precision). The helpers sit in a weak map keyed by child, so
 * callers can fetch them by child index or by TextView. The settings are read once in the
 * constructors, before any children are added.
 */
package me.grantland.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.WeakHashMap;

public class AutofitFrameLayout extends FrameLayout {

	/**
	 * A value of -1 means unset; addView only passes positive values on to a helper.
	 */
	private float precision;
	/**
	 * In pixels: it is read with getDimensionPixelSize and applied with COMPLEX_UNIT_PX.
	 */
	private float minTextSize;
	private boolean sizeToFit;

	// Autofit helper of each child TextView
	private WeakHashMap<View, AutofitHelper> helpers = new WeakHashMap<View, AutofitHelper>();

	public AutofitFrameLayout(Context context) {
		super(context);
		initAttributes(context, null, 0);
	}

	public AutofitFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(context, attrs, 0);
	}

	public AutofitFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttributes(context, attrs, defStyle);
	}

	/**
	 * The defaults stay when attrs is null, as with the code-only constructor; the AutofitTextView
	 * styleable is used, so that view's XML attributes also work on this layout.
	 */
	private void initAttributes(Context context, AttributeSet attrs, int defStyle) {
		sizeToFit = true;
		minTextSize = -1;
		precision = -1;

		if (attrs != null) {
			final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AutofitTextView, defStyle, 0);

			sizeToFit = a.getBoolean(R.styleable.AutofitTextView_sizeToFit, true);
			minTextSize = a.getDimensionPixelSize(R.styleable.AutofitTextView_minTextSize, -1);
			precision = a.getFloat(R.styleable.AutofitTextView_precision, -1);

			// The TypedArray has to be recycled after reading so its storage can be reused.
			a.recycle();
		}
	}

	/**
	 * Returns null if no child is at that index.
	 */
	public AutofitHelper getHelperAt(int index) {
		return helpers.get(getChildAt(index));
	}

	public AutofitHelper getHelper(TextView textView) {
		return helpers.get(textView);
	}

	// Every child is expected to be a TextView; it gets a helper with this layout's settings.
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		super.addView(child, index, params);
		// A child that is not a TextView throws ClassCastException here, after super.addView has
		// already attached it.
		TextView tv = (TextView) child;

		AutofitHelper helper = AutofitHelper.create(tv).setEnabled(sizeToFit);
		if (precision > 0)
			helper.setPrecision(precision);
		// For example, a minTextSize of 24 becomes setMinTextSize(COMPLEX_UNIT_PX, 24), while the
		// -1 default leaves the helper's own minimum.
		if (minTextSize > 0)
			helper.setMinTextSize(TypedValue.COMPLEX_UNIT_PX, minTextSize);

		helpers.put(tv, helper);
	}
}
