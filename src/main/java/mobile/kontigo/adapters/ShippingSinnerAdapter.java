/*
 * Spinner adapter over delivery addresses. It keeps the caller's list and indexes into it directly
 * for items and for both the closed and dropdown views. Both views show each address's
 * getNameWithOutNewLine text, inflated fresh on each call.
 */
package mobile.kontigo.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import mobile.kontigo.R;
import mobile.kontigo.models.DeliveryAddressModel;

public class ShippingSinnerAdapter extends ArrayAdapter<DeliveryAddressModel> {

    private final LayoutInflater mLayoutInflater;
    private final ArrayList<DeliveryAddressModel> mShippingList;

    public ShippingSinnerAdapter(Context context, int textViewResourceId, ArrayList<DeliveryAddressModel> objects) {
        super(context, textViewResourceId, objects);
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The same list object is held here and passed to ArrayAdapter, so getItem and both views
        // read the caller's current contents.
        mShippingList = objects;
    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        View view = mLayoutInflater.inflate(R.layout.spinner_drop_down_item, parent, false);

        TextView label = view.findViewById(R.id.nameTextView);
        // Wrapping is switched on in a posted task, so a long address can span several lines in
        // the dropdown.
        label.post(() -> label.setSingleLine(false));

        label.setText(mShippingList.get(position).getNameWithOutNewLine());

        return view;
    }

    @Override
    public DeliveryAddressModel getItem(int i) {
        return mShippingList.get(i);
    }

    @Override
    @NonNull
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // The closed spinner uses the spinner_text layout, not the dropdown row layout.
        TextView textView = (TextView) mLayoutInflater.inflate(R.layout.spinner_text, parent, false);
        textView.setText(mShippingList.get(position).getNameWithOutNewLine());
        return textView;
    }
}
