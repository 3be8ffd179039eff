/*
 * Keeps the camera source and whether the surface exists, and starts the source only once both are
 * in place, whichever happens last. start records the source and tries at once, and surfaceCreated
 * tries again, so the two calls may come in either order. stop and release act on the stored
 * source, and release also forgets it, so a new start is needed before the preview can run again.
 */
package mobile.kontigo.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.vision.CameraSource;

import java.io.IOException;

/**
 * Shows a camera source's preview on a surface that fills this view. A source started before the
 * surface exists begins once the surface is created.
 */
public class CameraSourcePreview extends FrameLayout implements SurfaceHolder.Callback {
    private final SurfaceView surfaceView;
    private CameraSource cameraSource;
    /**
     * Set and cleared only by the surface callbacks, and read by startIfReady so the source is
     * never started on a surface that is missing.
     */
    private boolean surfaceAvailable;

    public CameraSourcePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        // Registering this view as the holder's callback is what lets surfaceCreated run a start
        // that was put off.
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView);
    }

    /**
     * The overlay is not drawn on; scanning needs only the preview.
     */
    public void start(CameraSource cameraSource, View overlay) throws IOException {
        this.cameraSource = cameraSource;
        startIfReady();
    }

    public void stop() {
        if (cameraSource != null) {
            cameraSource.stop();
        }
    }

    public void release() {
        if (cameraSource != null) {
            cameraSource.release();
            // Cleared so that stop, and a later surfaceCreated, do nothing with a released source.
            cameraSource = null;
        }
    }

    private void startIfReady() throws IOException {
        if (cameraSource != null && surfaceAvailable) {
            cameraSource.start(surfaceView.getHolder());
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceAvailable = true;
        try {
            startIfReady();
        } catch (IOException | SecurityException e) {
            // The callback cannot throw, so a failed start is only printed here.
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the flag is cleared and the source is not stopped here, so the next surfaceCreated
        // calls start on the same source again.
        surfaceAvailable = false;
    }
}
