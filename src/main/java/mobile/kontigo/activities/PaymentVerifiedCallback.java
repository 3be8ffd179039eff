/*
 * Cart-creation request started when a payment is COMPLETED; after the base result handling
 * returns, it reaches the activity through the status request and calls openMainAndCartSuccess.
 */
package mobile.kontigo.activities;

import mobile.kontigo.api.CreateCartRequest;

class PaymentVerifiedCallback extends CreateCartRequest {
    final PaymentStatusRequest parentChecker;

    PaymentVerifiedCallback(PaymentStatusRequest parentChecker) {
        this.parentChecker = parentChecker;
    }

    @Override
    public void onResult(Object response) throws Exception {
        super.onResult(response);
        parentChecker.activity.openMainAndCartSuccess();
    }
}
