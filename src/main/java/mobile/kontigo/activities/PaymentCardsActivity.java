/*
 * Shows the saved payment cards screen and the menu through FragmentNavigator in the shared base
 * layout.
 */
package mobile.kontigo.activities;

import android.os.Bundle;

import androidx.annotation.Nullable;

import timber.log.Timber;

import mobile.kontigo.R;
import mobile.kontigo.data.FragmentNavigator;

public class PaymentCardsActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.base_layout);

        // Skipped on recreation, where the restored fragments are kept.
        if (savedInstanceState == null) {
            FragmentNavigator.showPaymentCardsScreen(this);
            FragmentNavigator.showMenuScreen(this);
        }
    }

    @Override protected void onResume() {
        // Logged at error level on every resume, before the base class resume runs.
        Timber.e("on resume");
        super.onResume();
    }
}
