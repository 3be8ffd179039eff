/*
 * Shows a delivery method logo: the caller supplies the already inflated row view, and onBind
 * loads the model's URL into the ImageView with Glide.
 */
package mobile.kontigo.holders;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import mobile.kontigo.R;
import mobile.kontigo.models.DeliveryMethodModel;

public class DeliveryMethodHolder extends BaseHolder<DeliveryMethodModel> {

    private final Context mContext;
    private final ImageView mImageView;

    public DeliveryMethodHolder(View v, Context context) {
        super(v);
        mContext = context;
        mImageView = itemView.findViewById(R.id.imageView);
    }

    @Override
    public void onBind(DeliveryMethodModel data) {

        // An empty RequestOptions keeps Glide's defaults, with no placeholder or error image set.
        Glide.with(mContext)
                .load(data.getUrl())
                .apply(new RequestOptions())
                .into(mImageView);
    }
}
