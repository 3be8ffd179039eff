/*
 * Shows the payment form for the PaymentModel held in the SDK's DataManager, so that model must be
 * set before this activity starts. It fills in amount, description and channel and applies the
 * configured colours. On pay it starts WebViewProxyActivity with process_type 1 and closes itself.
 */
package pl.syvelia.paymentsmobile.dotpay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import pl.syvelia.paymentsmobile.dotpay.AppSDK;
import pl.syvelia.paymentsmobile.dotpay.Configuration;
import pl.syvelia.paymentsmobile.dotpay.R;
import pl.syvelia.paymentsmobile.dotpay.model.PaymentModel;

/**
 * The payment form: amount, description and the chosen channel or card; paying hands the prepared
 * payment to WebViewProxyActivity.
 */
public class PaymentActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dpsdk_activity_payment);
        PaymentModel paymentModel = AppSDK.getInstance().getDataManager().getPaymentModel();
        Configuration.paintToolbar(findViewById(R.id.dpsdk_toolbar));
        Configuration.paintPaymentInfo(findViewById(R.id.dpsdk_payment_info));
        TextView amount = findViewById(R.id.dpsdk_amount);
        // Amount and currency are joined with a single space into one label.
        amount.setText(paymentModel.getStringAmount() + " " + paymentModel.getCurrency());
        Configuration.paintDescription(amount);
        TextView description = findViewById(R.id.dpsdk_description);
        description.setText(paymentModel.getDescription());
        Configuration.paintDescription(description);
        TextView channel = findViewById(R.id.dpsdk_channel);
        // String.valueOf shows the method's toString, and prints "null" rather than failing when
        // no method is set.
        channel.setText(String.valueOf(paymentModel.getPaymentMethod()));
        Configuration.paintChannelText(channel);
        Button pay = findViewById(R.id.dpsdk_pay);
        Configuration.paintButton(pay);
        pay.setOnClickListener(v -> {
            Bundle paymentData = new Bundle();
            // Only process_type goes in the bundle, because WebViewProxyActivity reads the payment
            // itself from DataManager.
            paymentData.putInt("process_type", 1);
            startActivity(new Intent(this, WebViewProxyActivity.class).putExtra("paymentData", paymentData));
            // Finishing removes the form from the back stack, so it is not shown again after the
            // proxy closes.
            finish();
        });
    }
}
