/*
 * Connects a product grid tile's views to the fields of a ProductGridHolder and wires its two
 * clickable views. The constructor looks up each view by id in the inflated source and assigns it
 * to the holder. It also attaches debounced listeners to the favourite checkbox and the
 * add-to-cart button. unbind reverses this by clearing every assigned field and both listeners,
 * and it may run only once per binding.
 */
package mobile.kontigo.holders;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobile.kontigo.R;

public class ProductGridHolder_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a null value marks the binding as already cleared.
   */
  private ProductGridHolder holder;

  /**
   * Kept so unbind can detach the favourite listener after the holder's field has been cleared.
   */
  private View favouriteView;

  /**
   * Plays the same role for the add-to-cart button's listener.
   */
  private View addToCartView;

  @UiThread
  public ProductGridHolder_ViewBinding(final ProductGridHolder holder, View source) {
    this.holder = holder;

    // Each lookup throws an exception if the id is missing from source or the view has the wrong
    // type. The quoted text names the field in that message.
    holder.mBrandTextView = Utils.findRequiredViewAsType(source, R.id.brandTextView, "field 'mBrandTextView'", TextView.class);
    holder.mNameTextView = Utils.findRequiredViewAsType(source, R.id.nameTextView, "field 'mNameTextView'", TextView.class);
    holder.mBasePriceTextView = Utils.findRequiredViewAsType(source, R.id.basePriceTextView, "field 'mBasePriceTextView'", TextView.class);
    holder.mIsNewTextView = Utils.findRequiredViewAsType(source, R.id.isNewTextView, "field 'mIsNewTextView'", TextView.class);
    holder.mIconImageView = Utils.findRequiredViewAsType(source, R.id.productIconImageView, "field 'mIconImageView'", ImageView.class);
    View view;
    // The favourite and cart views are looked up once as plain views and cast for the holder. They
    // are also kept in fields so their listeners can be removed later.
    view = Utils.findRequiredView(source, R.id.favouriteCheckBox, "field 'mFavoritesCheckBox' and method 'addToProductToFavorites'");
    holder.mFavoritesCheckBox = Utils.castView(view, R.id.favouriteCheckBox, "field 'mFavoritesCheckBox'", CheckBox.class);
    favouriteView = view;
    // The listener receives this binding and the holder, and its click calls the holder's
    // favourites method.
    view.setOnClickListener(new FavouriteClickListener(this, holder));
    view = Utils.findRequiredView(source, R.id.addToCartButton, "field 'mAddToCartButton' and method 'addProductToCartClick'");
    holder.mAddToCartButton = Utils.castView(view, R.id.addToCartButton, "field 'mAddToCartButton'", Button.class);
    addToCartView = view;
    view.setOnClickListener(new AddToCartClickListener(this, holder));
    holder.mProductInaccessible = Utils.findRequiredViewAsType(source, R.id.productInaccessible, "field 'mProductInaccessible'", TextView.class);
    holder.basePriceLayout = Utils.findRequiredViewAsType(source, R.id.basePriceLayout, "field 'basePriceLayout'", LinearLayout.class);
    holder.baseBigPrice = Utils.findRequiredViewAsType(source, R.id.baseBigPriceTextView, "field 'baseBigPrice'", TextView.class);
    holder.baseSmallPrice = Utils.findRequiredViewAsType(source, R.id.baseSmallPriceTextView, "field 'baseSmallPrice'", TextView.class);
    holder.promotionPriceLayout = Utils.findRequiredViewAsType(source, R.id.promotionPriceLayout, "field 'promotionPriceLayout'", LinearLayout.class);
    holder.promotionBigPrice = Utils.findRequiredViewAsType(source, R.id.promotionBigPriceTextView, "field 'promotionBigPrice'", TextView.class);
    holder.promotionSmallPrice = Utils.findRequiredViewAsType(source, R.id.promotionSmallPriceTextView, "field 'promotionSmallPrice'", TextView.class);
    holder.kontigoPriceLayout = Utils.findRequiredViewAsType(source, R.id.kontigoPriceLayout, "field 'kontigoPriceLayout'", LinearLayout.class);
    holder.kontigoBigPrice = Utils.findRequiredViewAsType(source, R.id.kontigoBigPriceTextView, "field 'kontigoBigPrice'", TextView.class);
    holder.kontigoSmallPrice = Utils.findRequiredViewAsType(source, R.id.kontigoSmallPriceTextView, "field 'kontigoSmallPrice'", TextView.class);
    holder.kontigoText = Utils.findRequiredViewAsType(source, R.id.kontigoText, "field 'kontigoText'", TextView.class);
    holder.kontigoLogoImageView = Utils.findRequiredViewAsType(source, R.id.kontigoImageView, "field 'kontigoLogoImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local lets the null check and the clearing below work on a single reference.
    ProductGridHolder holder = this.holder;
    // A second call to unbind throws, because the first call sets this.holder to null.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.mBrandTextView = null;
    holder.mNameTextView = null;
    holder.mBasePriceTextView = null;
    holder.mIsNewTextView = null;
    holder.mIconImageView = null;
    holder.mFavoritesCheckBox = null;
    holder.mAddToCartButton = null;
    holder.mProductInaccessible = null;
    holder.basePriceLayout = null;
    holder.baseBigPrice = null;
    holder.baseSmallPrice = null;
    holder.promotionPriceLayout = null;
    holder.promotionBigPrice = null;
    holder.promotionSmallPrice = null;
    holder.kontigoPriceLayout = null;
    holder.kontigoBigPrice = null;
    holder.kontigoSmallPrice = null;
    holder.kontigoText = null;
    holder.kontigoLogoImageView = null;

    // Detaching the listeners stops the views from pointing back to the holder through them.
    favouriteView.setOnClickListener(null);
    favouriteView = null;
    addToCartView.setOnClickListener(null);
    addToCartView = null;
  }
}
