/*
 * Banner request whose parsed list of BannerModel items is handed straight to
 * MainFragment.showBanners for display.
 */
package mobile.kontigo.fragments;

import java.util.ArrayList;

import mobile.kontigo.api.GetBannersRequest;
import mobile.kontigo.models.BannerModel;

class BannersResponseHandler extends GetBannersRequest {

    final MainFragment homeFragment;

    BannersResponseHandler(MainFragment homeFragment){
        this.homeFragment = homeFragment;
    }

    @Override
    public void onResult(ArrayList<BannerModel> banners) {
        homeFragment.showBanners(banners);
    }
}
