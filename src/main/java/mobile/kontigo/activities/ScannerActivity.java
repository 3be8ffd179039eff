/*
 * Hosts the menu and scan fragments. Unlike its sibling screens, it adds the menu fragment before
 * the scan fragment.
 */
package mobile.kontigo.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import mobile.kontigo.R;
import mobile.kontigo.data.FragmentNavigator;

public class ScannerActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_layout);
        // Fragments are added only on first creation, because restored state already contains
        // them.
        if (savedInstanceState == null) {
            FragmentNavigator.showMenuScreen(this);
            FragmentNavigator.showScanScreen(this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setFlags replaces every flag on the incoming intent with CLEAR_TOP alone before the
        // intent is relaunched.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
