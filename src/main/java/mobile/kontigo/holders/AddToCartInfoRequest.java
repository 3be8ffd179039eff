/*
 * When the cart info for a product arrives, copies its in-cart price and count onto the row's
 * bound model. It then asks the adapter to reload the cart list.
 */
package mobile.kontigo.holders;

import mobile.kontigo.api.ProductCartInfoRequest;
import mobile.kontigo.models.ProductModel;

class AddToCartInfoRequest extends ProductCartInfoRequest {
  final ProductListHolder holder;

  AddToCartInfoRequest(ProductListHolder pHolder, ProductModel pProduct) {
    super(pProduct);
    holder = pHolder;
  }

  @Override
  public void onResult(ProductModel productModel) {
    holder.mProductModel.setPriceInCart(productModel.getPriceInCart());
    holder.mProductModel.setCartCount(productModel.getCartCount());
    holder.reloadProducts();
  }
}
