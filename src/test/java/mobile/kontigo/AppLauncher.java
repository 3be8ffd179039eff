/*
 * Starts the app through Screens.startApp on a 360x640dp xhdpi screen, then walks the decor view
 * of the activity it returns and prints the visible texts. When kontigo.screenshot names a file,
 * the same view is also rendered into an ARGB bitmap and saved as a PNG. RunApp runs this class
 * outside the build's test runner.
 */
package mobile.kontigo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.FileOutputStream;
import java.io.File;

/**
 * Starts the app as Android would (the manifest's application class and launcher activity) against
 * the stand-in servers on loopback, waits for the start-up to reach its next screen, prints that
 * screen's visible texts and, with -Dkontigo.screenshot=FILE, draws it into a PNG.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    @Test
    public void start() throws Exception {
        Activity shown = Screens.startApp();
        View root = shown.getWindow().getDecorView();
        // Sizes are the decor view's laid-out pixels; at xhdpi each dp counts as two pixels.
        System.out.println("Screen: " + shown.getClass().getName() + " (" + root.getWidth() + "x" + root.getHeight() + ")");
        print(root);
        String file = System.getProperty("kontigo.screenshot");
        if (file != null) {
            // The bitmap takes the decor view's size, and createBitmap throws on a zero width or
            // height. The screen must therefore be laid out before this point.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // getParentFile() is null for a bare file name, so the property must name a path with
            // a parent directory.
            new File(file).getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality argument of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // The graphics mode is printed next to the file so the reader knows how the screenshot
            // was rendered.
            System.out.println("Screenshot: " + file + " (graphics mode " + System.getProperty("robolectric.graphicsMode") + ")");
        }
    }

    /**
     * Walks the tree in pre-order and skips any view that is not VISIBLE, together with its whole
     * subtree. An empty EditText with a hint prints the hint in brackets. Any other TextView, an
     * EditText included, prints its text only when the text is non-empty.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof EditText && ((EditText) view).getText().length() == 0 && ((EditText) view).getHint() != null) {
            System.out.println("  [" + ((EditText) view).getHint() + "]");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
