/*
 * Fetches the customer's PayU payment methods and fills the order summary's payment chooser with
 * them. The server's response is flattened into one list, with saved cards first and pay-by-link
 * banks after them. The widget is looked up only when the result arrives.
 */
package mobile.kontigo.utils;

import com.network.library.BackgroundTask;
import com.payu.android.front.sdk.payment_library_payment_chooser.payment_method.external.widget.PaymentChooserWidget;
import com.payu.android.front.sdk.payment_library_payment_methods.model.PaymentMethod;
import com.payu.android.front.sdk.payment_library_payment_methods.model.PaymentType;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mobile.kontigo.R;
import mobile.kontigo.activities.OrderSummaryActivity;
import mobile.kontigo.api.GetPayuPaymentMethodRequest;
import mobile.kontigo.helpers.ShareHelper;
import mobile.kontigo.models.getpayupaymentmethods.CardToken;
import mobile.kontigo.models.getpayupaymentmethods.GetPayuPaymentMethodResponse;
import mobile.kontigo.models.getpayupaymentmethods.PayByLink;
import mobile.kontigo.models.getpayupaymentmethods.PaymentMethods;

public class PaymentMethodsActionsImpl {

    /**
     * A shared single thread runs refreshes one at a time, in the order they were called.
     */
    private static final ExecutorService REFRESH_EXECUTOR = Executors.newSingleThreadExecutor();

    /**
     * Loads the customer's PayU methods (saved cards, then pay-by-link banks) into the summary's
     * payment chooser.
     */
    public static void refresh(OrderSummaryActivity activity) {
        BackgroundTask task = ShareHelper.createTask(activity);
        task.addRequest(new GetPayuPaymentMethodRequest() {
            @Override
            public void onResult(GetPayuPaymentMethodResponse result) {
                // For example, 2 card tokens and 3 banks give a list of 5, with the cards at
                // positions 0–1 and the banks at 2–4.
                PaymentMethods methods = result.getData().getPaymentMethods();
                ArrayList<PaymentMethod> list = new ArrayList<>();
                // A missing section adds nothing, so a response without cards still lists the
                // banks.
                if (methods.getCardTokens() != null) {
                    for (CardToken card : methods.getCardTokens()) {
                        // The masked number is what the user sees, and the token is the value
                        // carried with the choice.
                        list.add(new PaymentMethod(card.getCardNumberMasked(), card.getValue(), PaymentType.CARD));
                    }
                }
                if (methods.getPayByLinks() != null) {
                    for (PayByLink link : methods.getPayByLinks()) {
                        // For a bank, the name is shown and its value is the code carried with the
                        // choice.
                        list.add(new PaymentMethod(link.getName(), link.getValue(), PaymentType.PBL));
                    }
                }
                PaymentChooserWidget chooser = activity.findViewById(R.id.paymentChooserWidget);
                // If the activity's current layout has no chooser, the built list is dropped.
                if (chooser != null) {
                    chooser.setPaymentMethods(list);
                }
            }
        });
        task.executeOnExecutor(REFRESH_EXECUTOR);
    }
}
