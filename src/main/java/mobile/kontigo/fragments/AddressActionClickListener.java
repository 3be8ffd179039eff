package mobile.kontigo.fragments;

import android.view.View;

class AddressActionClickListener implements View.OnClickListener {
    final DeliveryAddressFragment owner;

    AddressActionClickListener(DeliveryAddressFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // The keyboard is hidden on every click. An action other than the two known values stops
        // after it.
        owner.hideKeyboard();

        if (owner.action.equals("new_address_action")) {
            owner.saveDeliveryAddress();
        } else if (owner.action.equals("edit_address_action")) {
            owner.updateDeliveryAddress();
        }
    }
}
