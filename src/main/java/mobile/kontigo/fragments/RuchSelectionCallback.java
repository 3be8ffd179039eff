/*
 * RUCH picker dialog that, when the user chooses a point, stores it on one delivery method and
 * marks that method as the selected one in DeliveryMethodFragment's list.
 */
package mobile.kontigo.fragments;

import androidx.fragment.app.FragmentActivity;

import mobile.kontigo.dialogs.RuchDialog;
import mobile.kontigo.models.DeliveryMethodModel;
import mobile.kontigo.models.RuchModel;

class RuchSelectionCallback extends RuchDialog{
    final DeliveryMethodFragment deliveryFragment;
    final DeliveryMethodModel deliveryMethod;
    RuchSelectionCallback(DeliveryMethodFragment deliveryFragment, FragmentActivity activity, DeliveryMethodModel deliveryMethod){
        super(activity);
        this.deliveryFragment = deliveryFragment;
        this.deliveryMethod = deliveryMethod;
    }

    @Override
    protected void onRuchSelected(RuchModel ruchModel) {
        super.onRuchSelected(ruchModel);
        // The old selection is cleared first so that only this method is marked afterwards.
        deliveryFragment.deliveryAdapter.clearSelection();

        // Pickup kinds exclude each other: a RUCH point drops any store or InPost point stored
        // earlier on this method.
        deliveryMethod.setRUCHModel(ruchModel);
        deliveryMethod.setStoreModel(null);
        deliveryMethod.setInPostModel(null);
        deliveryMethod.setSelected(true);
        // Redraws the list so it shows the new selection.
        deliveryFragment.deliveryAdapter.notifyDataSetChanged();
    }
}
