/*
 * Receives the outcome of an add-to-cart request for one cart row. An error shows the server
 * message in a dialog, while success redraws the whole list and recomputes the cart totals.
 */
package mobile.kontigo.holders;

import com.network.library.RequestCallback;

import mobile.kontigo.dialogs.MessageDialog;

class AddToCartCallbacks implements RequestCallback {
  final ProductListHolder holder;

  AddToCartCallbacks(ProductListHolder pHolder) {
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
    holder.productListAdapter.notifyDataSetChanged();
    holder.productListAdapter.calculateCartSummary();
  }
}
