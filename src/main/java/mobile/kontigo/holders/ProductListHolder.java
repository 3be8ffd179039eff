/*
 * Shows one line of the cart list and turns its buttons into cart requests. onBind fills the texts
 * and icon from a ProductModel and wires the delete, decrease and row click handlers, while the
 * increase button is wired once in the constructor. Each request goes through CartManager with a
 * callbacks object. The add and decrease requests also pass an info request that writes the new
 * price and count back into mProductModel. Results then refresh the shared ProductListAdapter.
 */
package mobile.kontigo.holders;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.network.library.RequestCallback;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

import mobile.kontigo.R;
import mobile.kontigo.activities.ProductDetailsActivity;
import mobile.kontigo.adapters.ProductListAdapter;
import mobile.kontigo.data.CartManager;
import mobile.kontigo.models.ProductModel;

public class ProductListHolder extends BaseHolder<ProductModel> implements View.OnClickListener {
  /**
   * The pattern keeps two fixed decimals, and the constructor switches the separator to a comma,
   * so 12.5 prints as 12,50.
   */
  private final DecimalFormat mDecimalFormat = new DecimalFormat("0.00");
  private final TextView mNameTextView;
  private final TextView mDescriptionTextView;
  private final TextView mPriceTextView;
  private final ImageView mIconImageView;
  private final TextView mCountTextView;
  private final TextView mInaccessibleTextView;
  private final ImageButton mDeleteImageButton;
  private final Button mRemoveItemFromCartButton;
  /**
   * Package-visible so the callback and request helpers can open dialogs and activities with it.
   */
  final Context mContext;
  private final RequestCallback mAddToCartCallbacks = new AddToCartCallbacks(this);
  /**
   * Set by onBind, and every click handler reads it at click time, so each handler acts on the
   * product currently bound.
   */
  ProductModel mProductModel;

  final ProductListAdapter productListAdapter;

  public ProductListHolder(ProductListAdapter pProductListAdapter, ViewGroup pViewGroup) {
    super(pProductListAdapter.getLayoutInflater().inflate(R.layout.cart_item, pViewGroup, false));
    mContext = pProductListAdapter.getContext();
    productListAdapter = pProductListAdapter;
    mNameTextView = itemView.findViewById(R.id.nameTextView);
    mDescriptionTextView = itemView.findViewById(R.id.descriptionTextView);
    mPriceTextView = itemView.findViewById(R.id.priceTextView);
    mIconImageView = itemView.findViewById(R.id.iconImageView);
    mCountTextView = itemView.findViewById(R.id.countTextView);
    mInaccessibleTextView = itemView.findViewById(R.id.inaccessibleTextView);
    mDeleteImageButton = itemView.findViewById(R.id.deleteImageButton);
    DecimalFormatSymbols symbols = new DecimalFormatSymbols();
    symbols.setDecimalSeparator(',');
    mDecimalFormat.setDecimalFormatSymbols(symbols);
    mRemoveItemFromCartButton = itemView.findViewById(R.id.removeItemFromCartButton);
    Button mAddItemToCartButton = itemView.findViewById(R.id.addItemToCartButton);
    // Adds one unit of the bound product; onBind must already have set mProductModel before this
    // button is tapped.
    mAddItemToCartButton.setOnClickListener(v -> CartManager.addToCart(mContext, mProductModel.getProductHash(), 1, mAddToCartCallbacks, new AddToCartInfoRequest(this, mProductModel)));
  }

  final void reloadProducts() {
    productListAdapter.reloadCartProductList();
  }

  /**
   * Passes the bound product to CartManager.refreshProduct, and RemoveFromCartCallbacks drops the
   * row from the adapter on success.
   */
  private void removeProductFromCart() {
    CartManager.refreshProduct(mContext, mProductModel, new RemoveFromCartCallbacks(this));
  }

  @Override
  public void onBind(final ProductModel pProductModel) {
    mProductModel = pProductModel;
    mNameTextView.setText(mProductModel.getProductName());
    mDescriptionTextView.setText(mProductModel.getProductDescription());
    // For example, a price of 7.5 shows as 7,50 zł.
    mPriceTextView.setText(String.valueOf(mDecimalFormat.format(mProductModel.getProductPrice()) + " zł"));
    mCountTextView.setText(String.valueOf(mProductModel.getCartCount()));
    mInaccessibleTextView.setVisibility(mProductModel.isInaccessible() ? View.VISIBLE : View.GONE);

    String[] picturesArray = mProductModel.getPictureArray();
    // An empty picture array loads the placeholder. Otherwise the first picture is loaded at 500
    // by 500, with the placeholder shown on error.
    RequestBuilder<Drawable> icon = picturesArray.length > 0 ?
        Glide.with(mContext)
            .load(picturesArray[0])
            .apply(
                new RequestOptions()
                    .error(R.drawable.k_no_product_icon_holder)
                    .override(500, 500)) :
        Glide.with(mContext).load(R.drawable.k_no_product_icon_holder);
    icon.into(mIconImageView);

    mDeleteImageButton.setOnClickListener(v -> removeProductFromCart());

    mRemoveItemFromCartButton.setOnClickListener(v -> {
      // With a count of 0 or 1 the product is removed outright, and from 2 upward a decrease
      // request is sent, so 3 becomes 2 through DecrementCartInfoRequest.
      if (mProductModel.getCartCount() < 2) {
        removeProductFromCart();
      } else {
        CartManager.addProductToCart(mContext, mProductModel, new DecrementCartCallbacks(this), new DecrementCartInfoRequest(this, mProductModel));
      }
    });
    itemView.setOnClickListener(this);
  }

  @Override
  public void onClick(View view) {
    Intent productDetailsActivityIntent = new Intent(mContext, ProductDetailsActivity.class);
    productDetailsActivityIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
    productDetailsActivityIntent.putExtra("product_model", mProductModel);
    mContext.startActivity(productDetailsActivityIntent);
  }

}
