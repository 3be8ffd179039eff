/*
 * Reports the result of an address removal started by a delete click. It reaches the row holder
 * and the address through that listener, showing a dialog on error and dropping the address from
 * the adapter on success.
 */
package mobile.kontigo.holders;

import com.network.library.RequestCallback;

import mobile.kontigo.dialogs.MessageDialog;

class DeleteAddressCallbacks implements RequestCallback {
  final DeleteAddressClickListener holder;

  DeleteAddressCallbacks(DeleteAddressClickListener pHolder) {
    holder = pHolder;
  }

  @Override
  public void onComplete() {

  }

  @Override
  public void onError(String errorMessage, String errorCode) {
    new MessageDialog(holder.holder.mContext, errorMessage).show();
  }

  @Override
  public void onStart() {

  }

  @Override
  public void onSuccess() {
    holder.holder.mDeliveryAddressesAdapter.removeAddress(holder.model);
  }
}
