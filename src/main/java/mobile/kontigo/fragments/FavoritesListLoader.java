/*
 * Favourites page request that passes the loaded products, together with whether this was the last
 * page, to the favourites fragment.
 */
package mobile.kontigo.fragments;

import java.util.ArrayList;

import mobile.kontigo.api.FavoritesListRequest;
import mobile.kontigo.models.ProductModel;

class FavoritesListLoader extends FavoritesListRequest {
    final FavoritesFragment fragment;

    FavoritesListLoader(FavoritesFragment favoritesFragment, int i) {
        super(i);
        this.fragment = favoritesFragment;
    }

    @Override
    public void onResult(ArrayList<ProductModel> arrayList) throws Exception {
        super.onResult(arrayList);
        // The list goes to the fragment after the base handling, with isLastPage() read at that
        // point.
        this.fragment.showProducts(arrayList, isLastPage());
    }
}
