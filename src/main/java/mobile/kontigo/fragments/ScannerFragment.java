/*
 * Fragment that scans barcodes with the camera and looks up the scanned EAN over the network. The
 * detector's processor passes detections to handleDetections, which takes the first barcode and
 * posts fetchProductByEan to the UI thread. That lookup is dropped while a task is unfinished or a
 * dialog is showing, so a barcode held in view yields one request. The camera is built in
 * onViewCreated or onResume, started in onResume, and released in onPause, in onDestroy and while
 * the not-found dialog is open.
 */
package mobile.kontigo.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.network.library.BackgroundTask;
import com.network.library.NetworkManager;
import com.network.library.RequestCallback;

import app.logging.AppLogger;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mobile.kontigo.R;
import mobile.kontigo.activities.ScannerActivity;
import mobile.kontigo.camera.CameraSourcePreview;

public class ScannerFragment
        extends BaseCartFragment {

    private static final String TAG = ScannerActivity.class.getSimpleName();

    private CameraSource cameraSource;

    private CameraSourcePreview previewView;
    /**
     * The latest lookup task; fetchProductByEan tests it to skip scans, and releaseCamera cancels
     * its requests.
     */
    private BackgroundTask backgroundTask;
    private final ExecutorService lookupExecutor = Executors.newSingleThreadExecutor();
    ProgressDialog progressDialog;
    private AlertDialog alertDialog;

    private final RequestCallback networkCallbacks = new ProgressDialogCallback(this);

    /**
     * Called from the detector's processing thread for each processed frame. Frames with no
     * barcode are ignored, and when a frame has several barcodes only valueAt(0) is used.
     */
    private void handleDetections(final Detector.Detections<Barcode> detections) {
        SparseArray<Barcode> scannedBarcodes = detections.getDetectedItems();

        if(scannedBarcodes.size() != 0) {

            final String result = scannedBarcodes.valueAt(0).displayValue;
            AppLogger.debug("%s %s %s", "ScannerActivity", "onScanResult", result);
            // getActivity() returns null once the fragment is detached, while frames may still
            // arrive; the catch prints the trace and drops that scan.
            try
            {
                getActivity().runOnUiThread(() -> fetchProductByEan(result));
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs on the UI thread, so the busy checks below and the assignment of backgroundTask cannot
     * interleave with another scan's call.
     */
    private void fetchProductByEan(final String ean)
    {
        // Ignore further scans while a request is running or a dialog is showing
        if(backgroundTask != null && !backgroundTask.isFinished())
        {
            return;
        }

        if (progressDialog != null && progressDialog.isShowing()) {
            return;
        }

        if (alertDialog != null && alertDialog.isShowing()) {
            return;
        }

        AppLogger.info("getProductByEan %s", ean);

        Context context = getActivity().getApplicationContext();
        NetworkManager networkManager = NetworkManager.getInstance(context);

        // Stored so that the next scans test this task in the guard above.
        backgroundTask = networkManager.createTask(getActivity(), true);

        backgroundTask.init("<h2>Brak połączenia z Internetem.</h2>\n" + "Aplikacja do działania wymaga połączenia z Internetem.\n" + "Sprawdź swoje ustawienia i spróbuj ponownie.",
                "<h2>Napotkano na wewnętrzny błąd serwera.</h2>\n" + " Prosimy spróbuj ponownie później.",
                "<h2>Brak połączenia z Internetem.</h2>\n" + "Aplikacja do działania wymaga połączenia z Internetem.\n" + "Sprawdź swoje ustawienia i spróbuj ponownie.",
                "<h2>Błąd połączenia.</h2>\n" + "Wystąpił błąd podczas połączenia", 1000);

        ProductByEanCallback request = new ProductByEanCallback(this, ean);

        backgroundTask.setNetworkManagerCallbacks(networkCallbacks);

        backgroundTask.addRequest(request);

        backgroundTask.executeOnExecutor(lookupExecutor);
    }

    private void createCameraSource()
    {
        Context context = getActivity().getApplicationContext();
        // A BarcodeDetector built without setBarcodeFormats accepts all supported formats.
        Detector<Barcode> detector = new BarcodeDetector.Builder(context).build();
        detector.setProcessor(new Detector.Processor<Barcode>() {
            @Override
            public void release() {
            }

            @Override
            public void receiveDetections(Detector.Detections<Barcode> detections) {
                AppLogger.debug("receiveDetections");
                handleDetections(detections);
            }
        });

        // Facing 0 is CameraSource.CAMERA_FACING_BACK; the preview size and frame rate are
        // requests that the camera may adjust to supported values.
        cameraSource = new CameraSource.Builder(getActivity().getApplicationContext(), detector)
                .setFacing(0)
                .setFocusMode("continuous-picture")
                .setRequestedPreviewSize(1280, 720)
                .setRequestedFps(15.0f)
                .build();
    }

    /**
     * cameraSource is nulled only when previewView exists, so that onResume builds a new source
     * after a release; any pending lookup is cancelled either way.
     */
    final void releaseCamera()
    {
        if (previewView != null) {
            previewView.stop();
            previewView.release();
            cameraSource = null;
        }

        if(backgroundTask != null) {
            backgroundTask.cancelRequests();
        }
    }

    /**
     * progressDialog must already be assigned when this runs.
     */
    final void hideProgress()
    {
        AppLogger.debug("fetching false");
        progressDialog.dismiss();
    }

    /**
     * The camera is released first, so no scans arrive while the dialog is up. OK rebuilds the
     * source and restarts the preview, and setCancelable(false) stops Back from closing the dialog
     * without that restart.
     */
    final void showProductNotFound()
    {
        releaseCamera();

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(false);
        builder.setMessage("W naszej ofercie nie ma jeszcze tego produktu\n\nSpróbuj wyszukać inny produkt");
        builder.setPositiveButton("OK",(dialog, which) -> {
            createCameraSource();
            startCameraPreview();
            dialog.dismiss();
        });
        // Kept so that fetchProductByEan can ignore scans while this dialog is showing.
        alertDialog = builder.show();
    }

    /**
     * Does nothing without a source. On IOException the source is released and nulled, so the next
     * onResume creates a new one, while a SecurityException is declared and passed to the caller.
     */
    private void startCameraPreview() throws SecurityException {
        if (cameraSource != null) {
            try {
                previewView.start(cameraSource, null);
            } catch (IOException e) {
                Log.e(TAG, "Unable to start camera source.", e);
                cameraSource.release();
                cameraSource = null;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(
            LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.scanner_fragment, container, false);
    }

    @Override
    public void onDestroy()
    {
        releaseCamera();
        lookupExecutor.shutdown();

        super.onDestroy();
    }

    @Override
    public void onPause() {
        AppLogger.debug("onPause");

        releaseCamera();

        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // onViewCreated built the source for the first resume; this rebuilds it after
        // releaseCamera or a failed start has cleared it.
        if (cameraSource == null) {
            createCameraSource();
        }

        startCameraPreview();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        previewView = view.findViewById(R.id.preview);

        TextView titleTextView = view.findViewById(R.id.titleTextView);
        titleTextView.setText("Skanuj i kupuj");

        createCameraSource();
    }
}
