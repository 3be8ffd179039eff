/*
 * Tap handler that opens DeliveryAddressActivity with the new_address_action action and no address
 * extra. setFlags leaves FLAG_ACTIVITY_CLEAR_TOP as the intent's only flag.
 */
package mobile.kontigo.fragments;

import android.content.Intent;
import android.view.View;

import mobile.kontigo.activities.DeliveryAddressActivity;

class NewAddressClickListener implements View.OnClickListener {
    final DeliveryAddressesFragment fragment;

    NewAddressClickListener(DeliveryAddressesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.fragment.getActivity(), DeliveryAddressActivity.class);
        intent.setAction("new_address_action");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.fragment.startActivity(intent);
    }
}
