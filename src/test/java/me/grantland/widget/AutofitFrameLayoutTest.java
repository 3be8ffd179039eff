/*
 * Checks AutofitFrameLayout under the app's theme. A TextView added as a child must get its own
 * AutofitHelper. The layout's minTextSize, precision and sizeToFit attributes, supplied through a
 * Robolectric attribute set, must show up on that child's helper.
 */
package me.grantland.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mobile.kontigo.R;

@RunWith(RobolectricTestRunner.class)
public class AutofitFrameLayoutTest {

    @Test
    public void childTextViewGetsAHelperUnderTheAppTheme() {
        // Wrapping the application in AppTheme lets theme attributes resolve. The app_name
        // assertion confirms that the app's own resources are the ones loaded.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        assertEquals("Kontigo", context.getString(R.string.app_name));
        AutofitFrameLayout layout = new AutofitFrameLayout(context);
        TextView text = new TextView(context);
        layout.addView(text);
        assertNotNull(layout.getHelper(text));
    }

    @Test
    public void layoutAttributesReachTheChildHelper() {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        // The attribute values are strings that the layout parses: "7px" must become 7f, "0.25"
        // must become 0.25f, and sizeToFit "false" must leave the helper disabled.
        AutofitFrameLayout layout = new AutofitFrameLayout(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.minTextSize, "7px")
                .addAttribute(R.attr.precision, "0.25")
                .addAttribute(R.attr.sizeToFit, "false")
                .build());
        TextView text = new TextView(context);
        layout.addView(text);
        AutofitHelper helper = layout.getHelper(text);
        // A delta of 0 demands exact float equality, which works because 7 and 0.25 are both
        // exactly representable.
        assertEquals(7f, helper.getMinTextSize(), 0f);
        assertEquals(0.25f, helper.getPrecision(), 0f);
        assertFalse(helper.isEnabled());
    }
}
