/*
 * Shows the payment method screen and then the menu through FragmentNavigator, inside the shared
 * base layout.
 */
package mobile.kontigo.activities;

import android.os.Bundle;

import androidx.annotation.Nullable;

import mobile.kontigo.R;
import mobile.kontigo.data.FragmentNavigator;

public class PaymentMethodActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.base_layout);

        // Only a fresh start calls the navigator; after recreation the restored fragments remain.
        if (savedInstanceState == null) {
            FragmentNavigator.showPaymentMethodScreen(this);
            FragmentNavigator.showMenuScreen(this);
        }
    }

}
