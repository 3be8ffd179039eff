/*
 * Opens the favorites screen and the menu through FragmentNavigator, both placed in the shared
 * base layout.
 */
package mobile.kontigo.activities;

import android.os.Bundle;

import androidx.annotation.Nullable;

import mobile.kontigo.R;
import mobile.kontigo.data.FragmentNavigator;

public class FavoritesActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.base_layout);

        // Skipped when state is restored, so recreation leaves the restored fragments as they are.
        if (savedInstanceState == null) {
            FragmentNavigator.showFavoritesScreen(this);
            FragmentNavigator.showMenuScreen(this);
        }
    }

}
