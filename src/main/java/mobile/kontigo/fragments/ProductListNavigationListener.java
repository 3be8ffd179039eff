/*
 * Opens ProductListActivity from a BannerFragment banner. With a brand id other than "0" it sends
 * an empty category and a "brand" filter holding one selected option with that brand id and the
 * banner label. With "0" it sends a category holding the banner's category id and no filter. Both
 * paths enable the back button and use FLAG_ACTIVITY_CLEAR_TOP.
 */
package mobile.kontigo.fragments;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

import mobile.kontigo.activities.ProductListActivity;
import mobile.kontigo.models.CategoryModel;
import mobile.kontigo.models.FilterModel;
import mobile.kontigo.models.FilterOptionsModel;

class ProductListNavigationListener implements View.OnClickListener {
    final BannerFragment fragment;

    ProductListNavigationListener(BannerFragment bannerFragment) {
        fragment = bannerFragment;
    }

    @Override
    public void onClick(View view) {
        // Brand id "0" means the banner points to a category instead of a brand.
        if (!fragment.bannerModel.getBrandId().equals("0")) {
            final CategoryModel categoryModel = new CategoryModel();
            // Category id and name are set to empty strings rather than left unset.
            categoryModel.setCategoryId("");
            categoryModel.setCategoryName("");
            final FilterModel brandFilter = new FilterModel();
            brandFilter.setName("Marka");
            brandFilter.setCode("brand");
            brandFilter.setAttribute("brand");
            ArrayList<FilterOptionsModel> list = new ArrayList<>();
            FilterOptionsModel option = new FilterOptionsModel();
            option.setValue(fragment.bannerModel.getBrandId());
            option.setLabel(fragment.bannerModel.getLabel());
            // The single option is marked selected, so the brand filter is sent with its choice
            // already made.
            option.setSelected(true);
            list.add(option);
            brandFilter.setFilterOptionsList(list);
            final Intent productListActivity = new Intent(fragment.getActivity(), ProductListActivity.class);
            productListActivity.putExtra("category_model", categoryModel);
            productListActivity.putExtra("brand_filter", brandFilter);
            productListActivity.putExtra("enable_back_button", true);
            // setFlags replaces any earlier flags; with CLEAR_TOP, an existing ProductListActivity
            // in the task gets the activities above it cleared.
            productListActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            fragment.startActivity(productListActivity);
        } else {
            final CategoryModel categoryModel = new CategoryModel();
            categoryModel.setCategoryName("");
            // Only the category id comes from the banner; the name stays empty.
            categoryModel.setCategoryId(fragment.bannerModel.getCategoryId());
            final Intent productListActivity = new Intent(fragment.getActivity(), ProductListActivity.class);
            productListActivity.putExtra("enable_back_button", true);
            productListActivity.putExtra("category_model", categoryModel);
            productListActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            fragment.startActivity(productListActivity);
        }
    }
}
