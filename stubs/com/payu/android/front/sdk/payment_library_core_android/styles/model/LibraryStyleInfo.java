// Stand-in for PayU's library: the colours its screens use.
package com.payu.android.front.sdk.payment_library_core_android.styles.model;

import android.content.res.ColorStateList;

/**
 * Only an accent colour and the basic button text colour are kept here; the library's style info
 * carries many more colours, fonts and styles.
 */
public class LibraryStyleInfo {
    private final int accentColor;
    private final ButtonStyle textStyleButtonBasic;

    public LibraryStyleInfo(int accentColor, ColorStateList buttonTextColor) {
        this.accentColor = accentColor;
        this.textStyleButtonBasic = new ButtonStyle(new TextStyleInfo(buttonTextColor));
    }

    public int getAccentColor() {
        return accentColor;
    }

    public ButtonStyle getTextStyleButtonBasic() {
        return textStyleButtonBasic;
    }

    public static class ButtonStyle {
        private final TextStyleInfo textStyleInfo;

        ButtonStyle(TextStyleInfo textStyleInfo) {
            this.textStyleInfo = textStyleInfo;
        }

        public TextStyleInfo getTextStyleInfo() {
            return textStyleInfo;
        }
    }

    public static class TextStyleInfo {
        private final ColorStateList textColor;

        TextStyleInfo(ColorStateList textColor) {
            this.textColor = textColor;
        }

        public ColorStateList getTextColor() {
            return textColor;
        }
    }
}
