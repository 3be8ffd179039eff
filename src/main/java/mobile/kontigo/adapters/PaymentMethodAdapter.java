/*
 * Radio-style list of payment methods whose selection state is stored on each PaymentMethodModel
 * rather than in the adapter. Row clicks go to PaymentMethodClickListener, which edits the shared
 * methods list and refreshes. getSelectedMethod reads back the result, and clearSelection resets
 * it.
 */
package mobile.kontigo.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;

import mobile.kontigo.R;
import mobile.kontigo.models.PaymentMethodModel;

public class PaymentMethodAdapter extends BaseAdapter {
    /**
     * Package-private so PaymentMethodClickListener can clear every method's selection before
     * marking the clicked one.
     */
    final ArrayList<PaymentMethodModel> methods = new ArrayList<>();
    private final LayoutInflater inflater;

    public PaymentMethodAdapter(Context context) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Returns the first method in list order that is marked selected, or null when none is
     * selected or the list is empty.
     */
    public PaymentMethodModel getSelectedMethod() {
        PaymentMethodModel selectedMethod = null;
        for (int i=0; i<methods.size(); i++) {
            PaymentMethodModel method = methods.get(i);
            if (method.isSelected()) {
                selectedMethod = method;
                break;
            }
        }
        return selectedMethod;
    }

    /**
     * Copies the given methods, keeping whatever selection flags they already carry.
     */
    public void setMethods(ArrayList<PaymentMethodModel> methods) {
        this.methods.clear();
        this.methods.addAll(methods);
        this.notifyDataSetChanged();
    }

    /**
     * Unmarks every method and refreshes, so getSelectedMethod returns null afterwards.
     */
    public void clearSelection() {
        for (int i=0; i<methods.size(); i++) {
            PaymentMethodModel current = methods.get(i);
            current.setSelected(false);
        }
        PaymentMethodAdapter.this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.methods.size();
    }

    @Override
    public PaymentMethodModel getItem(int i) {
        return this.methods.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = inflater.inflate(R.layout.payment_method_item, viewGroup, false);
        }
        PaymentMethodModel option = getItem(i);

        RadioButton radioButton = view.findViewById(R.id.radioButton);
        radioButton.setChecked(option.isSelected());
        // The radio button itself ignores taps. Selection goes only through the row's click
        // listener, and the button mirrors the model's flag when the row is rebound.
        radioButton.setClickable(false);

        TextView nameTextView = view.findViewById(R.id.nameTextView);
        nameTextView.setText(option.getTitle());
        view.setOnClickListener(new PaymentMethodClickListener(this, option));
        return view;
    }
}
