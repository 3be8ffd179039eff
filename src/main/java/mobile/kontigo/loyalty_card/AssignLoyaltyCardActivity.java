/*
 * Hosts the loyalty card assignment screens: start() forwards the caller's bundle as intent
 * extras, and onCreate shows the loyalty card and menu screens.
 */
package mobile.kontigo.loyalty_card;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import mobile.kontigo.R;
import mobile.kontigo.activities.BaseActivity;
import mobile.kontigo.data.FragmentNavigator;

public class AssignLoyaltyCardActivity extends BaseActivity {

   public static void start(Context context, Bundle bundle) {
      Intent starter = new Intent(context, AssignLoyaltyCardActivity.class);
      starter.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
      starter.putExtras(bundle);
      context.startActivity(starter);
   }

   @Override
   protected void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.base_layout);

      // Only on first creation; after recreation the fragment manager restores existing fragments,
      // so showing them again would add duplicates.
      if (savedInstanceState == null) {
         FragmentNavigator.showLoyaltyCardScreen(this);
         FragmentNavigator.showMenuScreen(this);
      }
   }

}
