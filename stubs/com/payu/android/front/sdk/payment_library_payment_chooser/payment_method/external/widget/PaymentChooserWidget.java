// Stand-in for PayU's library: shows the chosen payment method and, on a tap, lists the methods to choose from.
package com.payu.android.front.sdk.payment_library_payment_chooser.payment_method.external.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.payu.android.front.sdk.payment_library_payment_methods.model.PaymentMethod;

import java.util.ArrayList;
import java.util.List;

public class PaymentChooserWidget extends TextView {
    private final MutableLiveData<PaymentMethod> paymentMethod = new MutableLiveData<>();
    private final List<PaymentMethod> paymentMethods = new ArrayList<>();

    public PaymentChooserWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHint("Wybierz metodę płatności");
        // A tap lists only the methods given through setPaymentMethods in a plain dialog, whereas
        // the library opens its own payment method screen.
        setOnClickListener(v -> {
            String[] names = new String[paymentMethods.size()];
            for (int i = 0; i < names.length; i++) names[i] = paymentMethods.get(i).getName();
            new AlertDialog.Builder(getContext()).setItems(names, (dialog, which) -> {
                paymentMethod.setValue(paymentMethods.get(which));
                setText(names[which]);
            }).show();
        });
    }

    /** The methods offered, e.g. the buyer's saved cards and the pay-by-link banks. */
    public void setPaymentMethods(List<? extends PaymentMethod> methods) {
        paymentMethods.clear();
        paymentMethods.addAll(methods);
    }

    public LiveData<PaymentMethod> getPaymentMethod() {
        return paymentMethod;
    }

    public boolean isPaymentMethodSelected() {
        return paymentMethod.getValue() != null;
    }
}
