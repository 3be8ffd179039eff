/*
 * Inflates every XML file under src/main/res/layout into a throwaway FrameLayout inside an
 * activity themed with AppTheme. Each failure is recorded as the layout name plus its innermost
 * cause. Asserting that the list is empty means a single run reports every broken layout rather
 * than stopping at the first.
 */
package mobile.kontigo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LayoutInflationTest {

    @Test
    public void everyLayoutInflatesUnderTheAppTheme() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set on the not-yet-created activity before setup(), so it is already in
        // force when the activity builds its views.
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = controller.setup().get();
        // The path is relative to the working directory, so the test must run from the module
        // root. Otherwise listFiles returns null and the length check throws.
        File[] files = new File("src/main/res/layout").listFiles();
        // Requiring more than 90 files catches a wrong directory that happens to hold only a few
        // layouts.
        assertTrue(files.length > 90);
        List<String> failures = new ArrayList<>();
        for (File file : files) {
            String name = file.getName().replace(".xml", "");
            // getIdentifier returns 0 when no layout resource has that name. Inflating id 0
            // throws, so such a file is recorded as a failure.
            int id = activity.getResources().getIdentifier(name, "layout", activity.getPackageName());
            try {
                activity.getLayoutInflater().inflate(id, new FrameLayout(activity), true);
            } catch (RuntimeException | LinkageError e) {
                Throwable cause = e;
                // Follows the cause chain to its end, because inflation errors usually wrap the
                // real error.
                while (cause.getCause() != null) {
                    cause = cause.getCause();
                }
                failures.add(name + ": " + cause);
            }
        }
        assertEquals(new ArrayList<String>(), failures);
    }
}
