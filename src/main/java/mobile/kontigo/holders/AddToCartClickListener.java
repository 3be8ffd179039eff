/*
 * Routes a tap on a grid tile's add-to-cart button to the holder's add method. The debouncing base
 * class drops rapid repeat taps before doClick runs.
 */
package mobile.kontigo.holders;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AddToCartClickListener extends DebouncingOnClickListener {
  final ProductGridHolder holder;
  final ProductGridHolder_ViewBinding binding;

  AddToCartClickListener(ProductGridHolder_ViewBinding pBinding, ProductGridHolder pHolder) {
    binding = pBinding;
    holder = pHolder;
  }

  @Override
  public void doClick(View v) {
    holder.addProductToCartClick();
  }
}
