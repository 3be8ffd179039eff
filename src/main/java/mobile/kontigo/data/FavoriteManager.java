/*
 * Toggles a product's favourite flag. A logged-out user gets the switch unchecked and is sent to
 * login. Otherwise the model is updated locally, and a favourite request followed by a
 * broadcasting element count request is queued on its own single-thread executor. An
 * "update_favorites_action" broadcast carrying the model goes out right away, before the server
 * answers.
 */
package mobile.kontigo.data;

import android.content.Context;
import android.content.Intent;
import android.widget.CompoundButton;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.network.library.BackgroundTask;
import com.network.library.NetworkManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mobile.kontigo.activities.LoginActivity;
import mobile.kontigo.api.AddFavoriteProductRequest;
import mobile.kontigo.models.ProductModel;

public class FavoriteManager {

    private static final ExecutorService FAVORITE_EXECUTOR = Executors.newSingleThreadExecutor();

    public static void toggleFavorite(final Context context, final ProductModel productModel, final int favorite, CompoundButton compoundButton) {
        if (!CustomerManager.getInstance(context).hasCustomer()) {
            compoundButton.setChecked(false);
            Intent loginActivity = new Intent(context, LoginActivity.class);
            // With CLEAR_TOP and SINGLE_TOP, an existing LoginActivity in the task is brought
            // forward with the activities above it cleared, instead of a second one being stacked.
            loginActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(loginActivity);
            return;
        }

        NetworkManager networkManager = NetworkManager.getInstance(context.getApplicationContext());
        final BackgroundTask backgroundTask = networkManager.createTask(context, true);
        AddFavoriteProductRequest addFavoriteProductRequest = new AddFavoriteProductRequest(productModel.getProductHash(), favorite);
        // Set before the request runs, so the broadcast below already carries the new value even
        // if the server call later fails.
        productModel.setIsFavorite(favorite);
        backgroundTask.addRequest(addFavoriteProductRequest);
        backgroundTask.addRequest(new ElementsCountBroadcastRequest(context));
        backgroundTask.executeOnExecutor(FAVORITE_EXECUTOR);

        Intent intent = new Intent();
        intent.setAction("update_favorites_action");
        // The updated model travels as an extra, so receivers can refresh that product without a
        // new fetch.
        intent.putExtra("product_model", productModel);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
