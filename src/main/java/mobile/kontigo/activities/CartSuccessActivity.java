/*
 * Shows the cart-success fragment plus the menu in the base layout, adding them only on a fresh
 * start so restored fragments are not doubled.
 */
package mobile.kontigo.activities;

import android.os.Bundle;

import androidx.annotation.Nullable;

import mobile.kontigo.R;
import mobile.kontigo.data.FragmentNavigator;

public class CartSuccessActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.base_layout);
        if (savedInstance == null) {
            FragmentNavigator.showCartSuccessScreen(this);
            FragmentNavigator.showMenuScreen(this);
        }
    }

}
