/*
 * Receives the parsed brand list from the brands request and replaces the owning fragment's
 * adapter contents with it. The adapter must already exist, which BrandsFragment.onCreate ensures
 * before any load starts.
 */
package mobile.kontigo.fragments;

import java.util.ArrayList;

import mobile.kontigo.api.BrandsRequest;
import mobile.kontigo.models.BrandsModel;

class BrandsResultCallback extends BrandsRequest {
    final BrandsFragment brandsFragment;

    BrandsResultCallback(BrandsFragment owner) {
        brandsFragment = owner;
    }

    @Override
    public void onResult(ArrayList<BrandsModel> brandModels) {
        brandsFragment.adapter.setBrandsList(brandModels);
    }
}
