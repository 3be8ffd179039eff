/*
 * Builds the confirmation text around the stored coupon code and, on OK, passes that code with the
 * caller's callback to ShareHelper.applyCoupon. A static check compares the stored expiration date
 * with today.
 */
package mobile.kontigo.coupon;

import android.app.Activity;
import android.content.Context;

import com.network.library.RequestCallback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import mobile.kontigo.data.PreferenceStore;
import mobile.kontigo.dialogs.MessageDialog;
import mobile.kontigo.helpers.ShareHelper;

/**
 * Offers the customer's stored coupon ("coupon_code"); OK applies it to the cart.
 */
public class CouponDialog extends MessageDialog {
    private final Activity activity;
    private final RequestCallback callback;

    public CouponDialog(Activity activity, RequestCallback callback) {
        // The code is read here for the text and again in onOkClicked, so each one uses whatever
        // is stored at that moment.
        super(activity, "Masz kupon rabatowy <b>" + PreferenceStore.getString(activity, "coupon_code", "")
                + "</b>.<br>Naciśnij OK, aby użyć go w tym zamówieniu.");
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * True without a stored expiration date, or once its day ("yyyy-MM-dd…") has passed.
     */
    public static boolean isCouponExpired(Context context) {
        String date = PreferenceStore.getString(context, "coupon_expiration_date", "");
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        // Zero-padded yyyy-MM-dd strings sort like dates, so the coupon is still valid on its
        // expiration day and expired from the next day on. Stored values shorter than 10
        // characters count as expired.
        return date.length() < 10 || today.compareTo(date.substring(0, 10)) > 0;
    }

    @Override
    protected void onOkClicked() {
        ShareHelper.applyCoupon(activity, PreferenceStore.getString(activity, "coupon_code", ""), callback);
    }
}
