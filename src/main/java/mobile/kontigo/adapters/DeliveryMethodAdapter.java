/*
 * Lists delivery methods as radio-style rows in an AdapterView and keeps the chosen method as the
 * selected flag on the models themselves. Each row shows an icon loaded with Glide, the title and
 * the price. When an InPost point, store or RUCH point is attached to a row, a second line shows
 * it. A row tap first clears the flags and pickup data of every row. It then either selects the
 * row directly or hands it to one of three click hooks. The hooks are empty here, and the
 * constructor is protected, so subclasses supply the pickup-point choice.
 */
package mobile.kontigo.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import mobile.kontigo.R;
import mobile.kontigo.models.DeliveryMethodModel;
import mobile.kontigo.models.InPostModel;
import mobile.kontigo.models.KontigoStoreModel;
import mobile.kontigo.models.RuchModel;

public class DeliveryMethodAdapter extends BaseAdapter {
    private final ArrayList<DeliveryMethodModel> deliveryMethods = new ArrayList<>();
    private final LayoutInflater layoutInflater;
    private final Context context;

    /**
     * The constructor is protected, so instances come from subclasses that can override the three
     * click hooks.
     */
    protected DeliveryMethodAdapter(Context context) {
        this.context = context;
        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Returns the first model whose selected flag is set, scanning in list order. It returns null
     * when nothing is selected or the list is empty.
     */
    public DeliveryMethodModel getSelectedMethod() {
        for (int i = 0; i < deliveryMethods.size(); i++) {
            DeliveryMethodModel deliveryMethod = deliveryMethods.get(i);
            if (deliveryMethod.isSelected()) {
                return deliveryMethod;
            }
        }
        return null;
    }

    public void setDeliveryMethods(ArrayList<DeliveryMethodModel> deliveryMethods) {
        this.deliveryMethods.clear();
        this.deliveryMethods.addAll(deliveryMethods);
        this.notifyDataSetChanged();
    }

    /**
     * Hook for InPost-type codes. The row tap has already cleared every selection, so an override
     * must set the selection and call notifyDataSetChanged itself.
     */
    public void onInPostClick(DeliveryMethodModel deliveryMethod) {
    }

    /**
     * Unlike the row tap, this clears all three kinds of pickup data on every model before
     * redrawing.
     */
    public void clearSelection() {
        for (int i = 0; i < deliveryMethods.size(); i++) {
            DeliveryMethodModel deliveryMethod = deliveryMethods.get(i);
            deliveryMethod.setSelected(false);
            deliveryMethod.setInPostModel(null);
            deliveryMethod.setRUCHModel(null);
            deliveryMethod.setStoreModel(null);
        }
        this.notifyDataSetChanged();
    }

    public void onRuchClick(DeliveryMethodModel deliveryMethod) {
    }

    public void onStoreClick(DeliveryMethodModel deliveryMethod) {
    }

    @Override
    public int getCount() {
        return deliveryMethods.size();
    }

    @Override
    public DeliveryMethodModel getItem(int position) {
        return deliveryMethods.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @SuppressLint({"SetTextI18n", "ViewHolder"})
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on each call and convertView is ignored, hence the ViewHolder lint
        // suppression.
        convertView = layoutInflater.inflate(R.layout.delivery_method_item, parent, false);
        DeliveryMethodModel deliveryMethod = getItem(position);

        TextView additionalInfoTextView = convertView.findViewById(R.id.additionalInfoTextView);
        InPostModel inPostModel = deliveryMethod.getInPostModel();
        KontigoStoreModel storeModel = deliveryMethod.getStoreModel();
        RuchModel ruchModel = deliveryMethod.getRUCHModel();

        String infoText;
        // Only one line of extra info is shown, with InPost checked first, then store, then RUCH.
        // A row holding both InPost and store data shows only the InPost text.
        if (inPostModel != null) {
            additionalInfoTextView.setVisibility(View.VISIBLE);
            // Builds text such as "Town,Street 5,(Name)" from the town, street, building number
            // and name.
            infoText = inPostModel.getTown() + "," + inPostModel.getStreet() + " " + inPostModel.getBuildingnumber() + ",(" + inPostModel.getName() + ")";
            additionalInfoTextView.setText(String.valueOf(infoText));
        } else if (storeModel != null) {
            additionalInfoTextView.setVisibility(View.VISIBLE);
            infoText = storeModel.name;
            additionalInfoTextView.setText(String.valueOf(infoText));
        } else if (ruchModel != null) {
            additionalInfoTextView.setVisibility(View.VISIBLE);
            infoText = ruchModel.getLabel() + "\n" + ruchModel.getOpenHours();
            additionalInfoTextView.setText(String.valueOf(infoText));
        } else {
            additionalInfoTextView.setVisibility(View.GONE);
        }

        ImageView iconImageView = convertView.findViewById(R.id.iconImageView);
        Glide.with(context).load(deliveryMethod.getUrl()).into(iconImageView);

        TextView nameTextView = convertView.findViewById(R.id.nameTextView);
        nameTextView.setText(deliveryMethod.getMethod_title());

        TextView priceTextView = convertView.findViewById(R.id.priceTextView);
        priceTextView.setText(String.valueOf(deliveryMethod.getPrice()));

        RadioButton radioButton = convertView.findViewById(R.id.radioButton);
        radioButton.setChecked(deliveryMethod.isSelected());
        // The radio button only reflects the model's state. Taps go to the row's listener, so the
        // button can't fall out of step with the selected flag.
        radioButton.setClickable(false);

        // The listener captures this row's model, so a tap always acts on the method bound when
        // the row was built.
        convertView.setOnClickListener(view -> {
            // Clear previous selection and reset data
            for (int j = 0; j < deliveryMethods.size(); j++) {
                DeliveryMethodModel currDelivery = deliveryMethods.get(j);
                currDelivery.setSelected(false);
                currDelivery.setStoreModel(null);
                currDelivery.setInPostModel(null);
            }

            // Handle click based on delivery method
            String deliveryMethodCode = deliveryMethod.getCode();
            // The matches use substrings, so any code that contains one of these texts takes that
            // branch, and earlier tests win. Codes that match none of them are selected at once
            // and redrawn, and the hooks handle their own redraw.
            if (deliveryMethodCode.contains("owebiashipping2")) {
                onInPostClick(deliveryMethod);
            } else if (deliveryMethodCode.contains("owebiashipping4")) {
                onRuchClick(deliveryMethod);
            } else if (deliveryMethodCode.contains("owebiashipping5_demo5")) {
                onStoreClick(deliveryMethod);
            } else {
                deliveryMethod.setSelected(true);
                notifyDataSetChanged();
            }
        });

        return convertView;
    }
}
