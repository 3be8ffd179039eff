/*
 * Click listener that opens SelectDeliveryAddressActivity from the given LoginOrRegisterFragment.
 * FLAG_ACTIVITY_CLEAR_TOP brings an existing instance in the task forward and closes the
 * activities above it.
 */
package mobile.kontigo.fragments;

import android.content.Intent;
import android.view.View;

import mobile.kontigo.activities.SelectDeliveryAddressActivity;

class DeliveryAddressClickListener implements View.OnClickListener {

    final LoginOrRegisterFragment owner;

    DeliveryAddressClickListener(LoginOrRegisterFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.getActivity(), SelectDeliveryAddressActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        owner.startActivity(intent);
    }
}
