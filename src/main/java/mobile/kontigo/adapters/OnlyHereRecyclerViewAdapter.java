/*
 * Displays brand models in a RecyclerView with OnlyHereHolder rows, which receive the adapter's
 * inflater and context. setOnlyHereList copies the given items into the adapter's own list,
 * replacing all earlier ones, and rebinds every row. The list field never changes identity, so it
 * is never null.
 */
package mobile.kontigo.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import mobile.kontigo.holders.BaseHolder;
import mobile.kontigo.holders.OnlyHereHolder;
import mobile.kontigo.models.BrandsModel;

public class OnlyHereRecyclerViewAdapter extends RecyclerView.Adapter<BaseHolder<BrandsModel>> {

    private final ArrayList<BrandsModel> mOnlyHereList = new ArrayList<>();

    private final LayoutInflater mLayoutInflater;

    private final Context mContext;

    public OnlyHereRecyclerViewAdapter(Context context) {
        // The inflater is taken once from the context's system service and shared by every holder.
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContext = context;
    }

    @Override
    public int getItemCount() {
        return mOnlyHereList.size();
    }

    @Override
    public void onBindViewHolder(BaseHolder<BrandsModel> holder, int position) {
        holder.onBind(mOnlyHereList.get(position));
    }

    @Override
    public BaseHolder<BrandsModel> onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OnlyHereHolder(mLayoutInflater, mContext, parent);
    }

    public void setOnlyHereList(ArrayList<BrandsModel> onlyHereList) {
        mOnlyHereList.clear();
        mOnlyHereList.addAll(onlyHereList);
        notifyDataSetChanged();
    }

}
