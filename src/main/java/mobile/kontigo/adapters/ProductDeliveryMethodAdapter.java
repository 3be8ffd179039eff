/*
 * RecyclerView adapter that shows the delivery methods available for a product. It inflates
 * product_delivery_method_item rows into DeliveryMethodHolder instances and passes each model to
 * the holder's onBind. Its only state is the private list that setDeliveryMethodList replaces.
 */
package mobile.kontigo.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import mobile.kontigo.R;
import mobile.kontigo.holders.BaseHolder;
import mobile.kontigo.holders.DeliveryMethodHolder;
import mobile.kontigo.models.DeliveryMethodModel;

public class ProductDeliveryMethodAdapter extends RecyclerView.Adapter<BaseHolder<DeliveryMethodModel>> {

    private final ArrayList<DeliveryMethodModel> mDeliveryMethodList = new ArrayList<>();
    private final LayoutInflater mLayoutInflater;
    private final Context mContext;

    public ProductDeliveryMethodAdapter(Context context) {
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContext = context;
    }

    @Override
    public int getItemCount() {
        return mDeliveryMethodList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull BaseHolder<DeliveryMethodModel> holder, int position) {
        // All drawing is done by the holder; the adapter only picks the model by position.
        holder.onBind(mDeliveryMethodList.get(position));
    }

    @NonNull
    @Override
    public BaseHolder<DeliveryMethodModel> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.product_delivery_method_item, parent, false);
        return new DeliveryMethodHolder(view, mContext);
    }

    /**
     * The list is cleared first, so the new contents replace the old ones rather than being added
     * after them, and the whole list is then redrawn.
     */
    public void setDeliveryMethodList(ArrayList<DeliveryMethodModel> tmpList) {
        mDeliveryMethodList.clear();
        mDeliveryMethodList.addAll(tmpList);
        notifyDataSetChanged();
    }
}
