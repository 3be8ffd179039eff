/*
 * Extends the customer-data request so that, once the base class has handled the fetched customer,
 * a local broadcast asks the rest of the app to refresh the user avatar.
 */
package mobile.kontigo.activities;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import mobile.kontigo.api.GetCustomerDataRequest;
import mobile.kontigo.models.CustomerModel;

class AvatarUpdateRequest extends GetCustomerDataRequest {

    final MainActivity mainActivity;

    AvatarUpdateRequest(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onResult(CustomerModel response) throws Exception {
        // If the base handling throws, no broadcast is sent.
        super.onResult(response);
        Intent intent = new Intent("update_user_avatar_action");
        LocalBroadcastManager.getInstance(mainActivity).sendBroadcast(intent);
    }
}
