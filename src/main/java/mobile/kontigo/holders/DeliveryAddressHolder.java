/*
 * Renders one saved address row: a title chosen from the default billing and default shipping
 * flags, the address name, and edit and delete buttons. Context and inflater come from the owning
 * DeliveryAddressesAdapter. The adapter is also kept on the holder with package visibility, and
 * the click listeners receive the holder.
 */
package mobile.kontigo.holders;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import mobile.kontigo.R;
import mobile.kontigo.adapters.DeliveryAddressesAdapter;
import mobile.kontigo.models.DeliveryAddressModel;

public class DeliveryAddressHolder extends BaseHolder<DeliveryAddressModel> {

    final Context mContext;
    final DeliveryAddressesAdapter mDeliveryAddressesAdapter;
    private final Button mAddressEditButton;
    private final TextView mAddressTextView;
    private final Button mDeleteAddressButton;
    private final TextView mTitleTextView;

    public DeliveryAddressHolder(DeliveryAddressesAdapter deliveryAddressesAdapter, ViewGroup parent) {
        super(deliveryAddressesAdapter.getLayoutInflater().inflate(R.layout.delivery_address_item, parent, false));
        mContext = deliveryAddressesAdapter.getContext();
        mDeliveryAddressesAdapter = deliveryAddressesAdapter;

        mTitleTextView = itemView.findViewById(R.id.titleTextView);
        mAddressTextView = itemView.findViewById(R.id.addressTextView);
        mAddressEditButton = itemView.findViewById(R.id.addressEditButton);
        mDeleteAddressButton = itemView.findViewById(R.id.deleteAddressButton);
    }

    @Override
    public void onBind(DeliveryAddressModel deliveryAddressModel) {
        boolean isDefaultBilling = deliveryAddressModel.isDefaultBilling();
        boolean isDefaultShipping = deliveryAddressModel.isDefaultShipping();

        // Both flags together give a two-line title that joins the billing and shipping labels.
        // Either flag alone gives its own label, and neither gives the additional-address label,
        // so every bind overwrites whatever title a recycled row still shows.
        if (isDefaultBilling && isDefaultShipping) {
            mTitleTextView.setText("DOMYŚLNY ADRES ZAMAWIAJĄCEGO \nDOMYŚLNY ADRES DOSTAWY");
        } else if (isDefaultBilling) {
            mTitleTextView.setText("DOMYŚLNY ADRES ZAMAWIAJĄCEGO");
        } else if (isDefaultShipping) {
            mTitleTextView.setText("DOMYŚLNY ADRES DOSTAWY");
        } else {
            mTitleTextView.setText("DODATKOWY ADRES");
        }

        mAddressTextView.setText(deliveryAddressModel.getName());


        // New listeners are built on every bind, so each one carries the current model and not the
        // one a recycled row held before.
        mAddressEditButton.setOnClickListener(new EditAddressClickListener(this, deliveryAddressModel));
        mDeleteAddressButton.setOnClickListener(new DeleteAddressClickListener(this, deliveryAddressModel));
    }
}
