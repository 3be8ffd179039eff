/*
 * Cart screen that recreates itself on every restart from the stopped state; recreate hands back
 * saved state, so onCreate does not re-add fragments and the restored ones are rebuilt.
 */
package mobile.kontigo.activities;

import android.os.Bundle;

import androidx.annotation.Nullable;

import mobile.kontigo.R;
import mobile.kontigo.data.FragmentNavigator;

public class CartActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.base_layout);
        if (savedInstance == null) {
            FragmentNavigator.showCartScreen(this);
            FragmentNavigator.showMenuScreen(this);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        recreate();
    }

}
