/*
 * Opens the delivery address screen with the edit action and the tapped address as the
 * delivery_model extra. CLEAR_TOP closes any activities stacked above an existing instance of that
 * screen.
 */
package mobile.kontigo.holders;

import android.content.Intent;
import android.view.View;

import mobile.kontigo.activities.DeliveryAddressActivity;
import mobile.kontigo.models.DeliveryAddressModel;

class EditAddressClickListener implements View.OnClickListener {
  final DeliveryAddressHolder holder;
  final DeliveryAddressModel model;

  EditAddressClickListener(DeliveryAddressHolder pHolder, DeliveryAddressModel pModel) {
    holder = pHolder;
    model = pModel;
  }

  @Override
  public void onClick(View v) {
    Intent editAddressIntent = new Intent(holder.mContext, DeliveryAddressActivity.class);
    editAddressIntent.setAction("edit_address_action");
    editAddressIntent.putExtra("delivery_model", model);
    editAddressIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    holder.mContext.startActivity(editAddressIntent);
  }
}
