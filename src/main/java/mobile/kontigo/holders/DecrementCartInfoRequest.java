/*
 * After a quantity decrease, copies the product's new in-cart price and count onto the row's bound
 * model. It then recomputes the cart summary and, after that, reloads the cart list.
 */
package mobile.kontigo.holders;

import mobile.kontigo.api.ProductCartInfoRequest;
import mobile.kontigo.models.ProductModel;

class DecrementCartInfoRequest extends ProductCartInfoRequest {
  final ProductListHolder holder;

  DecrementCartInfoRequest(ProductListHolder pHolder, ProductModel pProduct) {
    super(pProduct);
    holder = pHolder;
  }

  @Override
  public void onResult(ProductModel productModel) {
    holder.mProductModel.setPriceInCart(productModel.getPriceInCart());
    holder.mProductModel.setCartCount(productModel.getCartCount());
    holder.productListAdapter.calculateCartSummary();
    holder.reloadProducts();
  }
}
