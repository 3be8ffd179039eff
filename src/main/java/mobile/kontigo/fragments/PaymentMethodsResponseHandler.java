/*
 * Payment-method request whose received list is passed to PaymentMethodFragment.showPaymentMethods
 * for display.
 */
package mobile.kontigo.fragments;

import java.util.ArrayList;

import mobile.kontigo.api.GetPaymentMethodRequest;
import mobile.kontigo.models.PaymentMethodModel;

class PaymentMethodsResponseHandler extends GetPaymentMethodRequest {
    final PaymentMethodFragment paymentFragment;

    PaymentMethodsResponseHandler(PaymentMethodFragment paymentFragment){
        this.paymentFragment = paymentFragment;
    }

    @Override
    public void onResult(ArrayList<PaymentMethodModel> paymentMethods) {
        paymentFragment.showPaymentMethods(paymentMethods);
    }
}
