/*
 * Displays delivery addresses in a RecyclerView with DeliveryAddressHolder rows, which receive the
 * adapter itself. setDeliveryAddressesList keeps the caller's list by reference, so removeAddress
 * also removes from that list. Both methods refresh every row.
 */
package mobile.kontigo.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import mobile.kontigo.holders.BaseHolder;
import mobile.kontigo.holders.DeliveryAddressHolder;
import mobile.kontigo.models.DeliveryAddressModel;

public class DeliveryAddressesAdapter extends RecyclerView.Adapter<BaseHolder<DeliveryAddressModel>> {

    private final LayoutInflater mLayoutInflater;

    private final Context mContext;

    private ArrayList<DeliveryAddressModel> mDeliveryAddressesList = new ArrayList<>();

    public DeliveryAddressesAdapter(Context context) {
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    @Override
    public int getItemCount() {
        return mDeliveryAddressesList.size();
    }

    public LayoutInflater getLayoutInflater() {
        return mLayoutInflater;
    }

    @Override
    public void onBindViewHolder(BaseHolder<DeliveryAddressModel> holder, int position) {
        holder.onBind(mDeliveryAddressesList.get(position));
    }

    @Override
    public BaseHolder<DeliveryAddressModel> onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the adapter gives the holder access to its context, inflater and public methods.
        return new DeliveryAddressHolder(this, parent);
    }

    /**
     * List.remove compares with equals and drops only the first match; a missing address leaves
     * the list unchanged but still triggers a full refresh.
     */
    public void removeAddress(DeliveryAddressModel address) {
        mDeliveryAddressesList.remove(address);
        notifyDataSetChanged();
    }

    public void setDeliveryAddressesList(ArrayList<DeliveryAddressModel> deliveryAddressesList) {
        // Must not be null, since getItemCount calls size on it.
        mDeliveryAddressesList = deliveryAddressesList;
        notifyDataSetChanged();
    }
}
