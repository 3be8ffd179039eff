/*
 * InPost picker dialog that, when the user chooses a point, stores it on one delivery method and
 * marks that method as the selected one in DeliveryMethodFragment's list.
 */
package mobile.kontigo.fragments;

import android.content.Context;

import java.util.ArrayList;

import mobile.kontigo.dialogs.InPostDialog;
import mobile.kontigo.models.DeliveryMethodModel;
import mobile.kontigo.models.InPostModel;

class InPostSelectionCallback extends InPostDialog {
    final DeliveryMethodFragment deliveryFragment;
    final DeliveryMethodModel deliveryMethod;

    InPostSelectionCallback(DeliveryMethodFragment deliveryFragment, Context context, ArrayList<InPostModel> inPosts, DeliveryMethodModel deliveryMethod){
        super(context, inPosts);
        this.deliveryFragment = deliveryFragment;
        this.deliveryMethod = deliveryMethod;
    }

    @Override
    public void onInPostSelected(InPostModel inpost) {
        super.onInPostSelected(inpost);

        // The old selection is cleared before this method is marked, so the previous choice does
        // not stay selected.
        deliveryFragment.deliveryAdapter.clearSelection();

        deliveryMethod.setInPostModel(inpost);
        // Pickup kinds exclude each other: choosing an InPost point drops any RUCH point or store
        // stored earlier on the same method.
        deliveryMethod.setRUCHModel(null);
        deliveryMethod.setStoreModel(null);
        deliveryMethod.setSelected(true);
        // Redraws the list so it shows the new selection and point.
        deliveryFragment.deliveryAdapter.notifyDataSetChanged();
    }
}
