package me.grantland.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mobile.kontigo.R;

@RunWith(RobolectricTestRunner.class)
public class AutofitFrameLayoutTest {

    @Test
    public void childTextViewGetsAHelperUnderTheAppTheme() {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        assertEquals("Kontigo", context.getString(R.string.app_name));
        AutofitFrameLayout layout = new AutofitFrameLayout(context);
        TextView text = new TextView(context);
        layout.addView(text);
        assertNotNull(layout.getHelper(text));
    }
}
