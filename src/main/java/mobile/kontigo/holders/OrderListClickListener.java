/*
 * Keeps a reference to an order list row holder for click handling; its onClick has an empty body.
 */
package mobile.kontigo.holders;

import android.view.View;

class OrderListClickListener implements View.OnClickListener {
  final OrderListHolder holder;

  OrderListClickListener(OrderListHolder pHolder) {
    holder = pHolder;
  }

  @Override
  public void onClick(View v) {
  }
}
