/*
 * Used by FavoriteManager to refresh the element count: it sends a local broadcast within this
 * process only after the parent request has handled its result.
 */
package mobile.kontigo.data;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import mobile.kontigo.api.ElementsCountRequest;
import mobile.kontigo.models.ModalModel;

/**
 * Elements count request that broadcasts an update once its result has been handled.
 */
final class ElementsCountBroadcastRequest extends ElementsCountRequest {

    final Context context;

    ElementsCountBroadcastRequest(Context context) {
        this.context = context;
    }

    @Override
    public void onResult(ModalModel result) throws Exception {
        // The parent handles the result first; if it throws, the exception propagates and no
        // broadcast is sent.
        super.onResult(result);

        Intent intent = new Intent();
        intent.setAction("update_elements_count_action");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
