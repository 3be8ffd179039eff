/*
 * Handles the verification response for an added card, reusing AddCardRequest with the card and
 * transaction id.
 */
package mobile.kontigo.activities;

import com.payu.android.front.sdk.payment_library_payment_methods.model.CardPaymentMethod;

import mobile.kontigo.api.AddCardRequest;
import mobile.kontigo.models.verifypayments.VerifyPaymentStatusResponse;

class AddCardVerificationRequest extends AddCardRequest {
    final AddCardActivity activity;

    AddCardVerificationRequest(AddCardActivity activity, CardPaymentMethod cardPaymentMethod, String transactionId) {
        super(cardPaymentMethod, transactionId);
        this.activity = activity;
    }

    @Override
    public void onResult(VerifyPaymentStatusResponse verifyPaymentStatusResponse) {
        // The loading state is cleared before branching, so it is reset on every outcome.
        activity.resetLoadingState();
        if (verifyPaymentStatusResponse.getData().getSuccess()) {
            activity.finish();
        } else {
            // A non-empty server description is shown as-is. An empty one falls back to the
            // generic add-card error.
            if (!verifyPaymentStatusResponse.getDescription().getErrorDescription().isEmpty()) {
                activity.showErrorDialog(verifyPaymentStatusResponse.getDescription().getErrorDescription());
            } else {
                activity.showAddCardError();
            }
        }
    }
}
