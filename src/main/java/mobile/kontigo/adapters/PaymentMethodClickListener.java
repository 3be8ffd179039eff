package mobile.kontigo.adapters;

import android.view.View;

import mobile.kontigo.models.PaymentMethodModel;

/**
 * Row click handler that makes its payment method the only selected one in the adapter.
 */
class PaymentMethodClickListener implements View.OnClickListener {
    final PaymentMethodModel model;
    final PaymentMethodAdapter adapter;

    PaymentMethodClickListener(PaymentMethodAdapter paymentMethodAdapter, PaymentMethodModel item) {
        this.adapter = paymentMethodAdapter;
        this.model = item;
    }

    @Override
    public void onClick(View v) {
        // Clearing every method first keeps at most one method selected, no matter what was marked
        // before.
        for (int i=0; i<adapter.methods.size(); i++) {
            PaymentMethodModel method = adapter.methods.get(i);
            method.setSelected(false);
        }
        model.setSelected(true);
        // The refresh rebinds the rows, so each radio button picks up its new state.
        adapter.notifyDataSetChanged();
    }
}
