/*
 * Shows a brand as a clickable logo image, and the ImageView's click listener carries the bound
 * BrandsModel.
 */
package mobile.kontigo.holders;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import mobile.kontigo.R;
import mobile.kontigo.models.BrandsModel;

public class OnlyHereHolder extends BaseHolder<BrandsModel> {

    private final ImageView mIconImageView;
    final Context mContext;

    public OnlyHereHolder(LayoutInflater layoutInflater, Context context, ViewGroup parent) {
        super(layoutInflater.inflate(R.layout.only_here_item, parent, false));
        mContext = context;
        mIconImageView = itemView.findViewById(R.id.imageView);
    }

    @Override
    public void onBind(BrandsModel brandsModel) {
        String imageUrl = brandsModel.getUrl();

        // TextUtils.isEmpty treats both null and empty URLs as missing, and those load the
        // placeholder drawable directly. A real URL falls back to the same drawable if loading
        // fails, so a recycled view never keeps the previous brand's logo.
        if (!TextUtils.isEmpty(imageUrl)) {
            Glide.with(mContext)
                    .load(imageUrl)
                    .apply(new RequestOptions().error(R.drawable.k_no_product_icon_holder))
                    .into(mIconImageView);
        } else {
            Glide.with(mContext)
                    .load(R.drawable.k_no_product_icon_holder)
                    .into(mIconImageView);
        }

        // The listener is set on the image, not the whole row, so only taps on the logo react.
        mIconImageView.setOnClickListener(new OnlyHereBrandClickListener(this, brandsModel));
    }

}
