/*
 * Request for the only-here brands that passes the received brand list straight into the
 * OnlyHereFragment's adapter.
 */
package mobile.kontigo.fragments;

import java.util.ArrayList;

import mobile.kontigo.api.OnlyHereRequest;
import mobile.kontigo.models.BrandsModel;

class OnlyHereBrandsRequest extends OnlyHereRequest {

    final OnlyHereFragment fragment;

    OnlyHereBrandsRequest(OnlyHereFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(ArrayList<BrandsModel> brands) {
        fragment.onlyHereAdapter.setOnlyHereList(brands);
    }
}
