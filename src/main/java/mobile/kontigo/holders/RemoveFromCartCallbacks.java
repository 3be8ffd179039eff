/*
 * Finishes removing a cart line. An error shows the server message in a dialog. Success removes
 * the bound model from the adapter data, announces the removal at the holder's position, then
 * reloads the cart list.
 */
package mobile.kontigo.holders;

import com.network.library.RequestCallback;

import mobile.kontigo.dialogs.MessageDialog;

class RemoveFromCartCallbacks implements RequestCallback {
  final ProductListHolder holder;

  RemoveFromCartCallbacks(ProductListHolder pHolder) {
    holder = pHolder;
  }

  @Override
  public void onComplete() {

  }

  @Override
  public void onError(String errorMessage, String errorCode) {
    new MessageDialog(holder.mContext, errorMessage).show();
  }

  @Override
  public void onStart() {

  }

  @Override
  public void onSuccess() {
    holder.productListAdapter.removeProductFromCart(holder.mProductModel);
    holder.productListAdapter.notifyItemRemoved(holder.getAdapterPosition());
    holder.reloadProducts();
  }
}
