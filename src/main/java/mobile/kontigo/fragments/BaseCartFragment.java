/*
 * Keeps app-wide favourite and cart counts in static fields and shows them as badges. On each
 * resume it hides the keyboard, redraws the badges, starts a cart-count request and compares the
 * two stored cart hashes. Every network call is a BackgroundTask of queued requests run on one
 * shared cached thread pool. Cart reconciliation runs only for a logged-in customer: a dialog that
 * cannot be dismissed lets the user align the two hashes, then element counts are fetched again.
 * loginWithFacebook chains login, agreements and coupon requests into one task for the caller's
 * callback.
 */
package mobile.kontigo.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.network.library.BackgroundTask;
import com.network.library.NetworkManager;
import com.network.library.RequestCallback;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mobile.kontigo.R;
import mobile.kontigo.api.AddCartCustomerRequest;
import mobile.kontigo.api.AgreementsRequest;
import mobile.kontigo.api.CustomerAgreementsRequest;
import mobile.kontigo.api.ElementsCountRequest;
import mobile.kontigo.api.GetCouponExpirationRequest;
import mobile.kontigo.api.LoginByFacebook;
import mobile.kontigo.data.CartManager;
import mobile.kontigo.data.CustomerManager;
import mobile.kontigo.models.CustomerModel;
import mobile.kontigo.models.ModalModel;

public class BaseCartFragment extends Fragment {
    /**
     * Static, so one value is shared by every fragment instance.
     */
    public static ModalModel modalModel;
    /**
     * Static counts shared by all instances; updateCountBadges hides a badge when its count is 0
     * and otherwise shows the number, e.g. cartCount 3 shows "3".
     */
    public static int favoritesCount = 0;
    public static int cartCount = 0;

    private static final String TAG = "BaseFragment";

    /**
     * One cached pool for every fragment's tasks: idle threads are reused and new ones made on
     * demand, so tasks from several fragments can run at the same time.
     */
    static final ExecutorService TASK_EXECUTOR = Executors.newCachedThreadPool();

    /**
     * Both badge views must be in the layout or nothing is updated; any exception is caught and
     * printed so a badge failure never reaches the caller.
     */
    void updateCountBadges() {
        try {
            TextView favoritesCountTextView;
            TextView cartCountTextView;

            View view = getView();
            // getView() is null before the view is created and after it is destroyed.
            if (view == null) return;

            cartCountTextView = view.findViewById(R.id.cartCountTextView);
            if (cartCountTextView == null) return;

            favoritesCountTextView = view.findViewById(R.id.favoritesCountTextView);
            if (favoritesCountTextView == null) return;

            if (favoritesCount == 0) {
                favoritesCountTextView.setVisibility(View.GONE);
            } else {
                favoritesCountTextView.setVisibility(View.VISIBLE);
                favoritesCountTextView.setText(String.valueOf(favoritesCount));
            }

            // Same rule as for favourites, e.g. cartCount 12 shows "12" and 0 hides the badge.
            if (cartCount == 0) {
                cartCountTextView.setVisibility(View.GONE);
            } else {
                cartCountTextView.setVisibility(View.VISIBLE);
                cartCountTextView.setText(String.valueOf(cartCount));
            }
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs before any early return, so the keyboard is hidden even on screens without cart
        // badges.
        hideKeyboard();

        View view;
        TextView cartCountTextView;

        try {
            view = getView();
            if (view == null) return;

            cartCountTextView = view.findViewById(R.id.cartCountTextView);
            // Layouts without a cart badge return here, so neither the count request nor the
            // cart-hash check runs on those screens.
            if (cartCountTextView == null) return;

            // Badges are drawn first from the cached static counts; the count request started next
            // runs in the background.
            updateCountBadges();

            loadCartCount();
            // Runs on every resume; once both stored hashes are equal no dialog appears.
            checkCartHashes();
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    /**
     * The host must be an AppCompatActivity or the cast throws; nothing happens if the activity is
     * gone or finishing, or if no view has focus.
     */
    void hideKeyboard() {
        AppCompatActivity activity = (AppCompatActivity)getActivity();
        if (activity == null || activity.isFinishing()) return;

        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * The action is matched by exact string; a null action or any other action leaves the badges
     * unchanged.
     */
    public void onElementsCountChanged(Intent intent) {
        String action = intent.getAction();
        if (action == null) return;

        if (action.equals("update_elements_count_action")) {
            updateCountBadges();
        }
    }

    /**
     * Needs an attached activity because getActivity() is dereferenced; the four requests share
     * one task with a progress dialog and the caller's callback.
     */
    void loginWithFacebook(String facebookId, String facebookToken, String firstName, String lastName, RequestCallback callback) {
        BackgroundTask backgroundTask;

        backgroundTask = NetworkManager.getInstance(getActivity().getApplicationContext()).createTask(getContext(), true);
        // Four HTML-formatted messages plus a number; every task in this class gets the same four
        // messages, and only here is the number 1000 rather than 0.
        backgroundTask.init("<h2>Brak połączenia z Internetem.</h2>\nAplikacja do działania wymaga połączenia z Internetem.\nSprawdź swoje ustawienia i spróbuj ponownie.",
                "<h2>Napotkano na wewnętrzny błąd serwera.</h2>\n Prosimy spróbuj ponownie później.",
                "<h2>Brak połączenia z Internetem.</h2>\nAplikacja do działania wymaga połączenia z Internetem.\nSprawdź swoje ustawienia i spróbuj ponownie.",
                "<h2>Błąd połączenia.</h2>\nWystąpił błąd podczas połączenia",
                1000);
        backgroundTask.setDialog("Proszę czekać...", 0);
        backgroundTask.setNetworkManagerCallbacks(callback);
        backgroundTask.addRequest(new LoginByFacebook(facebookId, facebookToken, firstName, lastName));
        backgroundTask.addRequest(new AgreementsRequest());
        backgroundTask.addRequest(new CustomerAgreementsRequest());
        backgroundTask.addRequest(new GetCouponExpirationRequest());
        backgroundTask.executeOnExecutor(TASK_EXECUTOR);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RelativeLayout loyalityCardLayout;
        CustomerManager customerManager;

        customerManager = CustomerManager.getInstance(getActivity());
        loyalityCardLayout = view.findViewById(R.id.loyalityCardLayout);

        // Only layouts that contain the loyalty card view are touched; it is visible exactly when
        // a customer is stored.
        if (loyalityCardLayout != null)
            loyalityCardLayout.setVisibility(customerManager.hasCustomer() ? View.VISIBLE : View.GONE);
    }

    // For a logged-in customer, asks which cart to keep when the local and server cart hashes differ
    void checkCartHashes() {
        CustomerModel customerModel;
        String cartId;
        String magentoCartId;

        customerModel = CustomerManager.getInstance(getContext()).getCustomer();
        cartId = CartManager.getCartId(getContext(), "cart_hash");
        magentoCartId = CartManager.getCartId(getContext(), "magento_cart_hash");

        // No customer: nothing happens. Empty cart_hash: offer the magento_cart_hash value.
        // Different values, e.g. "a1" and "b2": show the conflict dialog. Equal values: nothing
        // happens.
        if (customerModel != null) {
            if (cartId.isEmpty()) {
                showCartHashDialog(customerModel, magentoCartId);
            } else if (!cartId.equals(magentoCartId)) {
                showCartConflictDialog(customerModel, cartId, magentoCartId);
            }
        }
    }

    /**
     * Not cancelable and with only a positive button, so the dialog stays until the user accepts;
     * the title, text and label come from the customer model.
     */
    private void showCartHashDialog(CustomerModel customerModel, String magentoCartId) {
        new AlertDialog.Builder(getContext())
                .setTitle(customerModel.getModalTitle())
                .setMessage(customerModel.getModalDescription())
                .setPositiveButton(customerModel.getModalYes(), (dialogInterface, i) -> {
                    // Copies magento_cart_hash into cart_hash before the count task is built, so
                    // the next checkCartHashes finds the two equal.
                    CartManager.setCartId(getContext(), "cart_hash", magentoCartId);
                    BackgroundTask backgroundTask;

                    backgroundTask = NetworkManager.getInstance(getActivity().getApplicationContext()).createTask(getContext(), true);
                    backgroundTask.init("<h2>Brak połączenia z Internetem.</h2>\nAplikacja do działania wymaga połączenia z Internetem.\nSprawdź swoje ustawienia i spróbuj ponownie.",
                            "<h2>Napotkano na wewnętrzny błąd serwera.</h2>\n Prosimy spróbuj ponownie później.",
                            "<h2>Brak połączenia z Internetem.</h2>\nAplikacja do działania wymaga połączenia z Internetem.\nSprawdź swoje ustawienia i spróbuj ponownie.",
                            "<h2>Błąd połączenia.</h2>\nWystąpił błąd podczas połączenia",
                            0);
                    backgroundTask.addRequest(new ElementsCountRequest());
                    backgroundTask.executeOnExecutor(TASK_EXECUTOR);
                })
                .setCancelable(false)
                .show();
    }

    /**
     * Either button makes both stored hashes equal, so the dialog does not come back on the next
     * resume; both buttons then queue the same two requests.
     */
    private void showCartConflictDialog(CustomerModel customerModel, String cartId, String magentoCartId) {
        new AlertDialog.Builder(getContext())
                .setTitle(customerModel.getModalTitle())
                .setMessage(customerModel.getModalDescription())
                .setPositiveButton(customerModel.getModalYes(), (dialogInterface, i) -> {
                    // The positive choice adopts magento_cart_hash as the local cart_hash.
                    CartManager.setCartId(getContext(), "cart_hash", magentoCartId);

                    BackgroundTask backgroundTask;

                    backgroundTask = NetworkManager.getInstance(getActivity().getApplicationContext()).createTask(getContext(), true);
                    backgroundTask.init("<h2>Brak połączenia z Internetem.</h2>\nAplikacja do działania wymaga połączenia z Internetem.\nSprawdź swoje ustawienia i spróbuj ponownie.",
                            "<h2>Napotkano na wewnętrzny błąd serwera.</h2>\n Prosimy spróbuj ponownie później.",
                            "<h2>Brak połączenia z Internetem.</h2>\nAplikacja do działania wymaga połączenia z Internetem.\nSprawdź swoje ustawienia i spróbuj ponownie.",
                            "<h2>Błąd połączenia.</h2>\nWystąpił błąd podczas połączenia",
                            0);
                    // The cart request is added before the element-count request in the same task.
                    backgroundTask.addRequest(new AddCartCustomerRequest());
                    backgroundTask.addRequest(new ElementsCountRequest());
                    backgroundTask.executeOnExecutor(TASK_EXECUTOR);
                })
                .setNegativeButton(customerModel.getModalNo(), (dialogInterface, i) -> {
                    // The opposite direction: the local cart_hash overwrites magento_cart_hash.
                    CartManager.setCartId(getContext(), "magento_cart_hash", cartId);
                    BackgroundTask backgroundTask;

                    backgroundTask = NetworkManager.getInstance(getActivity().getApplicationContext()).createTask(getContext(), true);
                    backgroundTask.init("<h2>Brak połączenia z Internetem.</h2>\nAplikacja do działania wymaga połączenia z Internetem.\nSprawdź swoje ustawienia i spróbuj ponownie.",
                            "<h2>Napotkano na wewnętrzny błąd serwera.</h2>\n Prosimy spróbuj ponownie później.",
                            "<h2>Brak połączenia z Internetem.</h2>\nAplikacja do działania wymaga połączenia z Internetem.\nSprawdź swoje ustawienia i spróbuj ponownie.",
                            "<h2>Błąd połączenia.</h2>\nWystąpił błąd podczas połączenia",
                            0);
                    backgroundTask.addRequest(new AddCartCustomerRequest());
                    backgroundTask.addRequest(new ElementsCountRequest());
                    backgroundTask.executeOnExecutor(TASK_EXECUTOR);
                })
                .setCancelable(false)
                .show();
    }

    /**
     * Sends one ModalCountRequest that holds this fragment; unlike loginWithFacebook it sets no
     * callback or progress dialog, and it needs an attached activity.
     */
    private void loadCartCount() {
        ModalCountRequest countRequest;
        BackgroundTask backgroundTask;

        countRequest = new ModalCountRequest(this);
        backgroundTask = NetworkManager.getInstance(getActivity().getApplicationContext()).createTask(getContext(), true);
        backgroundTask.init("<h2>Brak połączenia z Internetem.</h2>\nAplikacja do działania wymaga połączenia z Internetem.\nSprawdź swoje ustawienia i spróbuj ponownie.",
                "<h2>Napotkano na wewnętrzny błąd serwera.</h2>\n Prosimy spróbuj ponownie później.",
                "<h2>Brak połączenia z Internetem.</h2>\nAplikacja do działania wymaga połączenia z Internetem.\nSprawdź swoje ustawienia i spróbuj ponownie.",
                "<h2>Błąd połączenia.</h2>\nWystąpił błąd podczas połączenia",
                0);
        backgroundTask.addRequest(countRequest);
        backgroundTask.executeOnExecutor(TASK_EXECUTOR);
    }
}
