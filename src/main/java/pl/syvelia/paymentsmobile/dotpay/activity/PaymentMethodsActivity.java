/*
 * Builds one list of payment methods, registered cards first and then the loaded channels, and
 * shows each item through its toString. Tapping an item passes that same list entry to
 * PaymentManager.initialPaymentForm.
 */
package pl.syvelia.paymentsmobile.dotpay.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import pl.syvelia.paymentsmobile.dotpay.Configuration;
import pl.syvelia.paymentsmobile.dotpay.R;
import pl.syvelia.paymentsmobile.dotpay.managers.PaymentManager;
import pl.syvelia.paymentsmobile.dotpay.model.Json.Channel;
import pl.syvelia.paymentsmobile.dotpay.model.PaymentMethod;

/**
 * The channel list: the registered cards, then the loaded channels (the card channel 248 stands
 * for the cards). A choice opens the payment form.
 */
public class PaymentMethodsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dpsdk_activity_payment_methods);
        Configuration.paintToolbar(findViewById(R.id.dpsdk_toolbar));
        // The list is copied into a new ArrayList, so adding channels does not change the card
        // list PaymentManager returns.
        List<PaymentMethod> methods = new ArrayList<>(PaymentManager.getInstance().getPaymentCardList());
        for (Channel channel : PaymentManager.getInstance().getChannels())
            if (channel.getId() != 248) methods.add(channel);
        ListView list = findViewById(R.id.dpsdk_channel_list);
        Configuration.paintChannels(list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, methods));
        // The click position indexes the same list given to the adapter, so the order built above
        // is the order the user taps in.
        list.setOnItemClickListener((parent, view, position, id) ->
                PaymentManager.getInstance().initialPaymentForm(this, methods.get(position)));
    }
}
