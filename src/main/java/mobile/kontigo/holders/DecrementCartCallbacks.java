/*
 * Handles the reply to a request that lowers a product's cart quantity. An error shows the server
 * message in a dialog, and success only redraws the list, leaving the total recalculation to the
 * info request.
 */
package mobile.kontigo.holders;

import com.network.library.RequestCallback;

import mobile.kontigo.dialogs.MessageDialog;

class DecrementCartCallbacks implements RequestCallback {
  final ProductListHolder holder;

  DecrementCartCallbacks(ProductListHolder pHolder) {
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
  }
}
