package mobile.kontigo.fragments;

import java.util.ArrayList;

import mobile.kontigo.api.GetKontigoStoreList;
import mobile.kontigo.models.KontigoStoreModel;

/**
 * Forwards the loaded store list to the owning delivery fragment through setStores.
 */
class StoreListCallback extends GetKontigoStoreList {
    final DeliveryMethodFragment owner;

    StoreListCallback(DeliveryMethodFragment deliveryMethodFragment) {
        super();
        this.owner = deliveryMethodFragment;
    }

    @Override
    public void onResult(ArrayList<KontigoStoreModel> list) {
        this.owner.setStores(list);
    }
}
