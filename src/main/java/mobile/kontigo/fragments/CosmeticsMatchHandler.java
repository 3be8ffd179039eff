/*
 * Receives the parsed match-cosmetics result and fills the three adapters of
 * CosmeticsResultFragment with its eye, lips and skin product lists; the JSON response goes to the
 * MatchCosmeticsRequest constructor.
 */
package mobile.kontigo.fragments;

import java.util.ArrayList;
import java.util.HashMap;

import mobile.kontigo.api.MatchCosmeticsRequest;
import mobile.kontigo.models.ProductModel;

import org.json.JSONObject;

class CosmeticsMatchHandler extends MatchCosmeticsRequest {

    final CosmeticsResultFragment fragment;

    CosmeticsMatchHandler(CosmeticsResultFragment f, JSONObject response) {
        super(response);
        this.fragment = f;
    }

    @Override
    public void onResult(HashMap<String, ArrayList<ProductModel>> map) {

        // A key missing from the map yields null, which is passed to the adapter unchanged.
        ArrayList<ProductModel> eyesList = map.get("match_cosmetics_eye");
        ArrayList<ProductModel> lipsList = map.get("match_cosmetics_lips");
        ArrayList<ProductModel> skinList = map.get("match_cosmetics_skin");

        fragment.eyesAdapter.setProductList(eyesList);
        fragment.skinAdapter.setProductList(skinList);
        fragment.lipsAdapter.setProductList(lipsList);
    }
}
