/*
 * Displays brands in a RecyclerView with BrandHolder rows. setBrandsList copies the given items
 * into the adapter's own list, so later changes to the caller's list do not show until it is
 * called again. Each call replaces all items and rebinds every row.
 */
package mobile.kontigo.adapters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import mobile.kontigo.holders.BaseHolder;
import mobile.kontigo.holders.BrandHolder;
import mobile.kontigo.models.BrandsModel;

public class BrandsRecyclerViewAdapter extends RecyclerView.Adapter<BaseHolder<BrandsModel>> {

    private final ArrayList<BrandsModel> mBrandList = new ArrayList<>();

    private final Context mContext;

    public BrandsRecyclerViewAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getItemCount() {
        return mBrandList.size();
    }

    @Override
    public void onBindViewHolder(BaseHolder<BrandsModel> holder, int position) {
        holder.onBind(mBrandList.get(position));
    }

    @Override
    public BaseHolder<BrandsModel> onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same holder type, and viewType is ignored.
        return new BrandHolder(mContext, parent);
    }

    public void setBrandsList(ArrayList<BrandsModel> brandsList) {
        mBrandList.clear();
        mBrandList.addAll(brandsList);
        notifyDataSetChanged();
    }

}
