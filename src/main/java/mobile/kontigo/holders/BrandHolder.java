/*
 * Shows one brand label as a list row and attaches a click listener that carries the bound
 * BrandsModel.
 */
package mobile.kontigo.holders;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import mobile.kontigo.R;
import mobile.kontigo.models.BrandsModel;

public class BrandHolder extends BaseHolder<BrandsModel> {

    private final TextView mBrandTextView;
    final Context mContext;

    public BrandHolder(Context context, ViewGroup parent) {
        // The context is cast to Activity to reach its layout inflater, so any other kind of
        // Context throws ClassCastException here.
        super(((Activity) context).getLayoutInflater().inflate(R.layout.brand_item, parent, false));
        mContext = context;
        mBrandTextView = itemView.findViewById(R.id.brandTextView);
    }

    @Override
    public void onBind(BrandsModel brandsModel) {
        String brandName = brandsModel.getLabel();

        // Appending an empty string makes a null label display as the text null.
        mBrandTextView.setText(brandName + "");
        itemView.setOnClickListener(new BrandHolderClickListener(this, brandsModel));
    }
}
