/*
 * Renders one ordered product line: brand, name, count times unit price, line total and the first
 * product picture. Its click listener is built from the holder alone. Context and inflater come
 * from the ProductListAdapter.
 */
package mobile.kontigo.holders;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import mobile.kontigo.R;
import mobile.kontigo.adapters.ProductListAdapter;
import mobile.kontigo.models.ProductModel;

public class OrderListHolder extends BaseHolder<ProductModel> {

    private final TextView brandTextView;
    private final ImageView mIconImageView;
    private final Context mContext;
    private final TextView nameTextView;
    private final TextView priceSumTextView;
    private final TextView priceTextView;

    public OrderListHolder(ProductListAdapter productListAdapter, ViewGroup parent) {
        super(productListAdapter.getLayoutInflater().inflate(R.layout.order_list_item, parent, false));
        mContext = productListAdapter.getContext();

        mIconImageView = itemView.findViewById(R.id.iconImageView);
        brandTextView = itemView.findViewById(R.id.brandTextView);
        nameTextView = itemView.findViewById(R.id.nameTextView);
        priceTextView = itemView.findViewById(R.id.priceTextView);
        priceSumTextView = itemView.findViewById(R.id.priceSumTextView);
    }

    @Override
    public void onBind(ProductModel productModel) {
        String brandName = productModel.getBrandName();
        // A null or empty brand name becomes an empty string, so no brand text is left over from a
        // recycled row.
        brandTextView.setText(TextUtils.isEmpty(brandName) ? "" : productModel.getBrandName());
        nameTextView.setText(productModel.getProductName() + "");
        // The unit line is count, an asterisk, the unit price and the currency, so count 2 and
        // price 19.99 give 2 * 19.99 zł. The sum is read from getPriceInCart, not computed here.
        priceTextView.setText(productModel.getCartCount() + " * " + productModel.getProductPrice() + " zł" + "");
        priceSumTextView.setText(productModel.getPriceInCart() + " zł" + "");

        String[] pictureArray = productModel.getPictureArray();

        // Only the first picture is used. An empty array loads the placeholder drawable, which
        // also replaces any image left on the recycled view. getPictureArray must not return null.
        if (pictureArray.length > 0) {

            Glide.with(mContext)
                    .load(pictureArray[0])
                    .apply(new RequestOptions().error(R.drawable.k_no_product_icon_holder))
                    .into(mIconImageView);
        } else {
            Glide.with(mContext)
                    .load(R.drawable.k_no_product_icon_holder)
                    .into(mIconImageView);
        }

        itemView.setOnClickListener(new OrderListClickListener(this));
    }
}
