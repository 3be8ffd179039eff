/*
 * Sends cart changes to the server as ordered batches of requests and keeps the cart hash in
 * default SharedPreferences under the key "cart_hash". Each network method builds a BackgroundTask
 * with the same error texts, a progress dialog and a fixed request order, then attaches a
 * callback. The task is handed to one shared single-thread executor, so batches from separate
 * calls go to the same worker one after another. addToCart reads the stored hash first and creates
 * a cart only when none is stored. resetCart clears the hash and the static cart counter.
 */
package mobile.kontigo.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.network.library.BackgroundTask;
import com.network.library.NetworkManager;
import com.network.library.RequestCallback;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import timber.log.Timber;
import mobile.kontigo.R;
import mobile.kontigo.api.AddToCartRequest;
import mobile.kontigo.api.CreateCartRequest;
import mobile.kontigo.api.ElementsCountRequest;
import mobile.kontigo.api.ProductCartInfoRequest;
import mobile.kontigo.api.RemoveProductFromCartRequest;
import mobile.kontigo.api.RemoveQtyFromCartRequest;
import mobile.kontigo.fragments.BaseCartFragment;
import mobile.kontigo.models.ProductModel;
import mobile.kontigo.utils.Constants;

public class CartManager {

    private static final String TAG = "CartManager";

    /**
     * One worker thread for all three cart operations, so a later call's batch is queued behind an
     * earlier one rather than run beside it.
     */
    private static final ExecutorService CART_EXECUTOR = Executors.newSingleThreadExecutor();

    /**
     * Queue order is: create cart (only when no hash is stored), add the SKU and quantity, recount
     * elements, then the optional product info request, so the count and info reflect the item
     * just added.
     */
    public static void addToCart(final Context context, String sku, int qty, final RequestCallback callback, final ProductCartInfoRequest productCartInfoRequest) {
        RequestCallback callback1 = callback;

        // A null callback is replaced by CartRequestCallback, so the user still gets a toast on
        // success or a dialog on error.
        if(callback1 == null) callback1 = new CartRequestCallback(context);

        NetworkManager networkManager = NetworkManager.getInstance(context.getApplicationContext());
        final BackgroundTask backgroundTask = networkManager.createTask(context, false);

        backgroundTask.init(ErrorMessages.NO_CONNECTION_MESSAGE, ErrorMessages.SERVER_ERROR_MESSAGE, ErrorMessages.NO_CONNECTION_MESSAGE, ErrorMessages.CONNECTION_ERROR_MESSAGE, 500);

        backgroundTask.setDialog("Proszę czekać...", R.style.ProgressDialogTheme);

        // TextUtils.isEmpty is true for null or a zero-length value, and only then is a cart
        // created ahead of the add.
        if(TextUtils.isEmpty(CartManager.getCartId(context, "cart_hash"))) {
            backgroundTask.addRequest(new CreateCartRequest());
        }

        backgroundTask.addRequest(new AddToCartRequest(sku, qty));
        backgroundTask.addRequest(new ElementsCountRequest());

        if(productCartInfoRequest != null) backgroundTask.addRequest(productCartInfoRequest);

        backgroundTask.setNetworkManagerCallbacks(callback1);
        // All cart calls share one single-thread executor.
        backgroundTask.executeOnExecutor(CART_EXECUTOR);
    }

    /**
     * Same body as setCartId, including its log text; apply() updates the in-memory preferences at
     * once and writes to disk in the background, so a following getCartId already sees the value.
     */
    public static void storeCartId(Context context, String key, String value) {
        Timber.d("CartManager setCartId: " + value);
        SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(context).edit();
        prefs.putString(key, value);
        prefs.apply();
    }

    public static void setCartId(Context context, String key, String value) {
        Timber.d("CartManager setCartId: " + value);
        SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(context).edit();
        prefs.putString(key, value);
        prefs.apply();
    }

    /**
     * Returns Constants.NO_CART_HASH when the key has never been written.
     */
    public static String getCartId(Context context, String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String hash = prefs.getString(key, Constants.NO_CART_HASH);
        Timber.d("CartManager getCartId: " + hash);
        return hash;
    }

    /**
     * Does the same two resets as CustomerManager.logout, without touching the customer data or
     * the session token.
     */
    public static void resetCart(Context context) {
        setCartId(context, "cart_hash", Constants.NO_CART_HASH);
        BaseCartFragment.cartCount = 0;
    }

    /**
     * Queues the product removal and then a recount; the caller's callback is passed on as given,
     * with no default as in addToCart.
     */
    public static void refreshProduct(final Context context, ProductModel productModel, final RequestCallback callback) {
        RemoveProductFromCartRequest removeProductFromCartRequest = new RemoveProductFromCartRequest(productModel);

        NetworkManager networkManager = NetworkManager.getInstance(context.getApplicationContext());
        final BackgroundTask backgroundTask = networkManager.createTask(context, false);

        backgroundTask.init(ErrorMessages.NO_CONNECTION_MESSAGE, ErrorMessages.SERVER_ERROR_MESSAGE, ErrorMessages.NO_CONNECTION_MESSAGE, ErrorMessages.CONNECTION_ERROR_MESSAGE, 500);

        backgroundTask.setDialog("Proszę czekać...", R.style.ProgressDialogTheme);

        backgroundTask.addRequest(removeProductFromCartRequest);
        backgroundTask.addRequest(new ElementsCountRequest());

        backgroundTask.setNetworkManagerCallbacks(callback);
        backgroundTask.executeOnExecutor(CART_EXECUTOR);
    }

    /**
     * Queues a RemoveQtyFromCartRequest for the model and then the given info request; unlike
     * addToCart, productCartInfoRequest is added with no null check.
     */
    public static void addProductToCart(Context context, ProductModel productModel, final RequestCallback callback, final ProductCartInfoRequest productCartInfoRequest) {

        NetworkManager networkManager = NetworkManager.getInstance(context.getApplicationContext());
        final BackgroundTask backgroundTask = networkManager.createTask(context, false);

        backgroundTask.init(ErrorMessages.NO_CONNECTION_MESSAGE, ErrorMessages.SERVER_ERROR_MESSAGE, ErrorMessages.NO_CONNECTION_MESSAGE, ErrorMessages.CONNECTION_ERROR_MESSAGE, 500);

        backgroundTask.setDialog("Proszę czekać...", R.style.ProgressDialogTheme);

        backgroundTask.addRequest(new RemoveQtyFromCartRequest(productModel));
        backgroundTask.addRequest(productCartInfoRequest);

        backgroundTask.setNetworkManagerCallbacks(callback);
        backgroundTask.executeOnExecutor(CART_EXECUTOR);
    }
}
