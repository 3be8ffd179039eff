/*
 * Routes a tap on a grid tile's favourite checkbox to the holder's favourites method. The
 * debouncing base class first filters out rapid repeat taps.
 */
package mobile.kontigo.holders;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FavouriteClickListener extends DebouncingOnClickListener {
  final ProductGridHolder holder;
  final ProductGridHolder_ViewBinding binding;

  FavouriteClickListener(ProductGridHolder_ViewBinding pBinding, ProductGridHolder pHolder) {
    binding = pBinding;
    holder = pHolder;
  }

  @Override
  public void doClick(View v) {
    holder.addToProductToFavorites();
  }
}
