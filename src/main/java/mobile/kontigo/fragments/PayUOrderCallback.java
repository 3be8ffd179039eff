/*
 * Create-order request that chooses the next payment step in OrderSummaryFragment from the
 * response code. A CVV warning hands the URL to validateCvv. A 3DS warning also stores that URL in
 * paymentLink and authorizes with the type set to _3DS. Any other code authorizes with the
 * redirect URI and the response's own payment type.
 */
package mobile.kontigo.fragments;

import com.payu.android.front.sdk.payment_library_payment_methods.model.PaymentMethod;
import com.payu.android.front.sdk.payment_library_payment_methods.model.PaymentType;

import mobile.kontigo.api.CreateOrderWithPayU;
import mobile.kontigo.models.createorderpayu.CreateOrderWithPayUResponse;

class PayUOrderCallback extends CreateOrderWithPayU {
    final OrderSummaryFragment fragment;

    PayUOrderCallback(OrderSummaryFragment fragment, PaymentType paymentType, PaymentMethod paymentMethod) {
        super(paymentType, paymentMethod);
        this.fragment = fragment;
    }

    @Override
    public void onResult(CreateOrderWithPayUResponse response) {
        // For a CVV continuation, only the URL is passed on, to validateCvv. No continue URL is
        // used.
        if (response.getData().getCode().equals("WARNING_CONTINUE_CVV")) {
            this.fragment.validateCvv(response.getData().getUrl());
        } else if (response.getData().getCode().equals("WARNING_CONTINUE_3DS")) {
            this.fragment.paymentLink = response.getData().getUrl();
            // Example: code WARNING_CONTINUE_3DS with url U and continue URL C leads to
            // payWithAuthorization(U, C, "_3DS").
            this.fragment.payWithAuthorization(response.getData().getUrl(), response.getData().getContinueUrl(), "_3DS");
        } else {
            // Every code other than the two warnings, including an unrecognised one, ends up in
            // this branch.
            this.fragment.payWithAuthorization(response.getData().getRedirectUri(), response.getData().getContinueUrl(), response.getData().getPaymentType());
        }
    }
}
