package mobile.kontigo.fragments;

import android.view.View;

import mobile.kontigo.dialogs.MessageDialog;
import mobile.kontigo.models.DeliveryMethodModel;

class DeliveryMethodContinueListener implements View.OnClickListener {
    final DeliveryMethodFragment deliveryMethodFragment;

    DeliveryMethodContinueListener(DeliveryMethodFragment fragment) {
        deliveryMethodFragment = fragment;
    }

    /**
     * With nothing selected, the user is asked to pick a delivery method. Otherwise
     * saveDeliveryMethod runs for the selected method.
     */
    @Override
    public void onClick(View v) {
        DeliveryMethodModel selectedMethod = deliveryMethodFragment.deliveryAdapter.getSelectedMethod();
        if (selectedMethod == null) {
            new MessageDialog(deliveryMethodFragment.getActivity(), "Proszę wybrać metodę dostawy").show();
        } else {
            deliveryMethodFragment.saveDeliveryMethod(selectedMethod);
        }
    }
}
