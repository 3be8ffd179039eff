/*
 * Opens the product list narrowed to a single brand when a brand in the only-here section is
 * tapped. It builds an empty category and a brand filter whose one option is already selected,
 * both drawn from the tapped model. It then starts ProductListActivity with them.
 */
package mobile.kontigo.holders;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

import mobile.kontigo.activities.ProductListActivity;
import mobile.kontigo.models.BrandsModel;
import mobile.kontigo.models.CategoryModel;
import mobile.kontigo.models.FilterModel;
import mobile.kontigo.models.FilterOptionsModel;

class OnlyHereBrandClickListener implements View.OnClickListener {
  final OnlyHereHolder holder;
  final BrandsModel model;

  OnlyHereBrandClickListener(OnlyHereHolder pHolder, BrandsModel pModel) {
    holder = pHolder;
    model = pModel;
  }

  @Override
  public void onClick(View v) {
    // An empty category id and name keep the list from being limited to any category.
    CategoryModel categoryModel = new CategoryModel();
    categoryModel.setCategoryId("");
    categoryModel.setCategoryName("");

    FilterModel filterModel = new FilterModel();
    filterModel.setName("Marka");
    filterModel.setCode("brand");
    filterModel.setAttribute("brand");
    ArrayList<FilterOptionsModel> filterOptionModels = new ArrayList<>();
    // The option uses the brand's id as its value and its label for display, and is marked
    // selected so the filter is active when the list opens.
    FilterOptionsModel filterOptionModel = new FilterOptionsModel();
    filterOptionModel.setValue(model.getBrandId());
    filterOptionModel.setLabel(model.getLabel());
    filterOptionModel.setSelected(true);
    filterOptionModels.add(filterOptionModel);
    filterModel.setFilterOptionsList(filterOptionModels);

    Intent productListActivityIntent = new Intent(holder.mContext, ProductListActivity.class);
    productListActivityIntent.putExtra("category_model", categoryModel);
    productListActivityIntent.putExtra("brand_filter", filterModel);
    productListActivityIntent.putExtra("enable_back_button", true);
    // Clears the activities above an existing product list instance rather than stacking another
    // one on top.
    productListActivityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    holder.mContext.startActivity(productListActivityIntent);
  }
}
