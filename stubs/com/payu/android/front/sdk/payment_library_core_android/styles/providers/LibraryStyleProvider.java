// Stand-in for PayU's library: takes its colours from the screen's theme.
package com.payu.android.front.sdk.payment_library_core_android.styles.providers;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;

import com.payu.android.front.sdk.payment_library_core_android.styles.model.LibraryStyleInfo;

public final class LibraryStyleProvider {
    private LibraryStyleProvider() {
    }

    public static LibraryStyleInfo fromContext(Context context) {
        TypedArray theme = context.obtainStyledAttributes(new int[]{android.R.attr.textColorPrimary, android.R.attr.colorAccent});
        try {
            ColorStateList text = theme.getColorStateList(0);
            return new LibraryStyleInfo(theme.getColor(1, Color.DKGRAY),
                    text != null ? text : ColorStateList.valueOf(Color.BLACK));
        } finally {
            theme.recycle();
        }
    }
}
