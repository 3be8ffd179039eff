/*
 * Deselects one filter option and removes its chip view when tapped. If no option in the shared
 * filter list stays selected, the product's filter model is dropped from the adapter. The product
 * list is refreshed in both cases.
 */
package mobile.kontigo.holders;

import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import mobile.kontigo.models.FilterOptionsModel;
import mobile.kontigo.models.ProductModel;

class RemoveFilterClickListener implements View.OnClickListener {
  final TextView view;
  final FilterHolder holder;
  final FilterOptionsModel option;
  final ArrayList filters;
  final ProductModel product;

  RemoveFilterClickListener(FilterHolder pHolder, FilterOptionsModel pOption, TextView pView, ArrayList pFilters, ProductModel pProduct) {
    holder = pHolder;
    option = pOption;
    view = pView;
    filters = pFilters;
    product = pProduct;
  }

  @Override
  public void onClick(View v) {
    option.setSelected(false);
    holder.mFlowLayout.removeView(view);
    if (!ProductModel.haveSelectedFilters(filters)) {
      holder.pProductListAdapter.removeFilterModel(product);
    }
    holder.pProductListAdapter.refreshProductList();
  }
}
