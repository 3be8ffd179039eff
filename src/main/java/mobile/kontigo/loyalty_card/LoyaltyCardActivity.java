/*
 * Shows the stored customer's loyalty card number both as text and as an EAN-13 barcode. onCreate
 * reads the number and registers a layout listener. Once the image view is laid out, loadBarcode
 * renders the barcode at the view's pixel size on a computation thread, then shows it on the main
 * thread and hides the progress bar. Subscriptions collect in a CompositeDisposable that onDestroy
 * disposes. The close button finishes the activity.
 */
package mobile.kontigo.loyalty_card;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import mobile.kontigo.R;
import mobile.kontigo.activities.BaseActivity;
import mobile.kontigo.data.CustomerManager;

public class LoyaltyCardActivity extends BaseActivity {

    @BindView(R.id.kontigoCartCodeTextView)
    TextView kontigoCartCodeTextView;
    @BindView(R.id.loyaltyCodeImageView)
    ImageView loyaltyCodeImageView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    /**
     * Holds every barcode subscription, so onDestroy can cancel pending work before it reaches the
     * destroyed views.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Fires on every layout pass of the image view, not only the first. A size change therefore
     * renders a new barcode at the new dimensions, and each pass adds another subscription.
     */
    private final View.OnLayoutChangeListener layoutChangeListener =
            (view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
        // Ensures getWidth and getHeight return real sizes before rendering starts.
        // Bitmap.createBitmap rejects a zero width or height.
        if (ViewCompat.isLaidOut(loyaltyCodeImageView)) {
            loadBarcode();
        }
    };

    private void showBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            loyaltyCodeImageView.setImageBitmap(bitmap);
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * On failure the screen stays open with the card number shown as text, and the error is logged.
     */
    private void onLoadError(Throwable e) {
        e.printStackTrace();
        progressBar.setVisibility(View.GONE);
    }

    @SuppressLint("StaticFieldLeak")
    final void loadBarcode() {

        // fromCallable treats a null result from generateBarcode as an error, so an encoding
        // failure ends in onLoadError. Results and errors are delivered on the main thread because
        // both handlers touch views.
        disposables
                .add(Observable.fromCallable(this::generateBarcode)
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::showBitmap, this::onLoadError));
    }

    private Bitmap generateBarcode() {
        Bitmap bitmap = null;

        try {

            // Read off the main thread. The layout listener starts this work only after the view
            // is laid out, so these values are the view's current pixel sizes.
            int width = loyaltyCodeImageView.getWidth();
            int height = loyaltyCodeImageView.getHeight();

            String eanString = loyaltyCardNumber;
            // The second argument to Uri.encode lists characters to leave unescaped. Digits are
            // never escaped, so an all-digit card number passes through unchanged.
            String eanEncoded = Uri.encode(eanString, "utf-8");
            com.google.zxing.oned.EAN13Writer barcodeWriter = new com.google.zxing.oned.EAN13Writer();
            // EAN13Writer accepts 12 digits, or 13 digits with a valid check digit. Any other
            // input throws, the exception is caught below, and the method returns null.
            BitMatrix bitMatrix = barcodeWriter.encode(eanEncoded, BarcodeFormat.EAN_13, width, height);
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

            // Copies the matrix one pixel at a time: black for set modules, white elsewhere. A 600
            // by 200 view takes 120,000 setPixel calls.
            for (int x = 0; x < width; x++) {
                for (int y = 0; y < height; y++) {
                    bitmap.setPixel(x, y, bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * Set once in onCreate, then read by generateBarcode on the background thread.
     */
    private String loyaltyCardNumber;

    @OnClick(R.id.closeButton)
    void closeWindowClick() {
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loyalty_layout);

        // Must follow setContentView, so the binding can find the views and attach the close
        // handler.
        ButterKnife.bind(this);

        loyaltyCardNumber = CustomerManager.getInstance(this).getCustomer().getLoyaltyCardNumber();

        // Tints the spinner with the app's primary colour. SRC_IN keeps the drawable's shape and
        // replaces only its colour.
        progressBar
                .getIndeterminateDrawable()
                .setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
        kontigoCartCodeTextView.setText(loyaltyCardNumber);

        // The barcode is not drawn here because the view has no size yet. The listener starts
        // drawing after layout.
        loyaltyCodeImageView.addOnLayoutChangeListener(layoutChangeListener);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any barcode job still running, so its result is never delivered to a destroyed
        // activity.
        disposables.dispose();
    }
}
