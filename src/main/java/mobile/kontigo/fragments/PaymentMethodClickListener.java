/*
 * Confirm-button handler for the payment screen: reads the adapter's selected method and, if there
 * is one, passes it with the fragment to PaymentMethodFragment.fetchPaymentMethod.
 */
package mobile.kontigo.fragments;

import android.view.View;

import mobile.kontigo.dialogs.MessageDialog;
import mobile.kontigo.models.PaymentMethodModel;

class PaymentMethodClickListener implements View.OnClickListener {

    final PaymentMethodFragment paymentFragment;

    PaymentMethodClickListener(PaymentMethodFragment fragment){
        paymentFragment = fragment;
    }

    @Override
    public void onClick(View view) {
        PaymentMethodModel paymentMethod = paymentFragment.paymentAdapter.getSelectedMethod();
        // With no selection, including after a failed order cleared it, a message dialog is shown
        // and no request is sent.
        if(paymentMethod == null){
            new MessageDialog(paymentFragment.getActivity(), "Proszę wybrać metodę płatności").show();
            return;
        }
        PaymentMethodFragment.fetchPaymentMethod(paymentFragment, paymentMethod);
    }
}
