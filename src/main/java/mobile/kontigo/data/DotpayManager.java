/*
 * Base class for screens that take a Dotpay payment. The constructor styles the SDK singleton's
 * screens and registers a DotpayCallback bound to this instance, so results come back to showError
 * or to the subclass's onPaymentCompleted. startPayment builds the payment data from the merchant
 * id resource, a control string and the server callback URL, then opens the SDK flow on the
 * context activity.
 */
package mobile.kontigo.data;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import timber.log.Timber;
import mobile.kontigo.R;
import mobile.kontigo.dialogs.MessageDialog;

import pl.syvelia.paymentsmobile.dotpay.Configuration;
import pl.syvelia.paymentsmobile.dotpay.events.PaymentManagerCallback;
import pl.syvelia.paymentsmobile.dotpay.managers.PaymentManager;
import pl.syvelia.paymentsmobile.dotpay.model.PaymentInformation;
import pl.syvelia.paymentsmobile.dotpay.utils.Settings;

public abstract class DotpayManager
        extends
        TimestampHasher {

    private static final String TAG = "DotpayManager";
    private static final String CURRENCY = "PLN";
    private Context context;
    /**
     * Field initializers run before the constructor body, so this callback already exists when
     * configureSdk registers it.
     */
    private final PaymentManagerCallback callback = new DotpayCallback(this);

    /**
     * Any exception from building or showing the dialog is printed instead of being thrown back
     * into the SDK callback.
     */
    final void showError(String message) {
        try {
            new MessageDialog(context, message).show();
            Timber.tag(TAG).d("onPaymentFailure:%s", message);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * The context must be an AppCompatActivity, because startPayment casts it to one.
     */
    protected DotpayManager(Context context) {
        this.context = context;
        configureSdk();
    }

    private void configureSdk() {
        PaymentManager.getInstance().setApplicationVersion("Release version");

        Timber.tag(TAG).d("sdkVersion: %s", Settings.getSDKVersion());

        // Set visual component colors.
        Configuration.setToolBarBackgroundColor(R.color.colorPrimary);
        Configuration.setPaymentInfoBackgroundColor(R.color.colorPrimary);
        Configuration.setButtonBackgroundColorResource(R.color.colorPrimary);
        Configuration.setToolBarTitleTextColor(android.R.color.white);
        Configuration.setButtonTitleTextColor(android.R.color.white);
        Configuration.setPaymentFormChannelTextColor(android.R.color.darker_gray);
        Configuration.setPaymentDescriptionTextColor(android.R.color.white);
        Configuration.setChannelBackgroundColor(android.R.color.white);
        Configuration.setPaymentCardFormBackgroundColor(android.R.color.white);
        Configuration.setPaymentCardManagerBackgroundColor(android.R.color.white);

        PaymentManager.getInstance().setPaymentManagerCallback(callback);
    }

    protected abstract void onPaymentCompleted();

    /**
     * Does nothing when context is null. The control value is paymentId, an underscore and a
     * 64-character hex hash, for example "42_" followed by the hash. The urlc value is the base
     * URL plus "/payment/callback". A context that is not an AppCompatActivity makes the cast
     * throw ClassCastException.
     */
    public void startPayment(double amount, String description, String paymentId) {
        if (context != null) {
            String merchantId = this.context.getResources().getString(R.string.dot_pay_merchant_id);
            PaymentInformation paymentInformation = new PaymentInformation(merchantId, amount, description, CURRENCY);
            paymentInformation.setControl(paymentId + "_" + timestampHash());
            paymentInformation.setUrlc(BaseUrlProvider.getBaseUrl(context) + "/payment/callback");
            PaymentManager.getInstance().initialize((AppCompatActivity) context, paymentInformation);
        }
    }
}
