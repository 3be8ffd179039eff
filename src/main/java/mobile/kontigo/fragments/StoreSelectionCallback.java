/*
 * Store picker dialog that, when the user chooses a store, stores it on one delivery method and
 * marks that method as the selected one in DeliveryMethodFragment's list.
 */
package mobile.kontigo.fragments;

import android.content.Context;

import java.util.ArrayList;

import mobile.kontigo.dialogs.InStoreDialog;
import mobile.kontigo.models.DeliveryMethodModel;
import mobile.kontigo.models.KontigoStoreModel;

class StoreSelectionCallback extends InStoreDialog {
    final DeliveryMethodFragment deliveryFragment;
    final DeliveryMethodModel deliveryMethod;
    StoreSelectionCallback(DeliveryMethodFragment fragment, Context context, ArrayList<KontigoStoreModel> stores, DeliveryMethodModel method){
        super(context, stores);
        this.deliveryFragment = fragment;
        this.deliveryMethod = method;
    }

    @Override
    protected void onStoreSelected(KontigoStoreModel store) {
        // The old selection is cleared first so that only this method ends up marked.
        deliveryFragment.deliveryAdapter.clearSelection();
        deliveryMethod.setStoreModel(store);
        // Pickup kinds exclude each other: a chosen store drops any RUCH or InPost point stored
        // earlier on this method.
        deliveryMethod.setRUCHModel(null);
        deliveryMethod.setInPostModel(null);
        deliveryMethod.setSelected(true);
        // Redraws the list so it shows the new selection and store.
        deliveryFragment.deliveryAdapter.notifyDataSetChanged();
    }
}
