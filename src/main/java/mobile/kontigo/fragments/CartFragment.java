/*
 * Displays the shopping cart. onCreate builds the product adapter in list mode. onViewCreated
 * wires the recycler view, the buy and discount-code buttons, the retry layout and the coupon
 * field, then calls loadCart. loadCart queues a cart-creation request only when no stored cart
 * hash exists, then a cart-info request, and runs them on the fragment's single-thread executor
 * with CouponCodeCallbacks as the task callbacks. The listener and callback objects are given this
 * fragment and reach back into its package-private fields, such as productAdapter, couponEditText,
 * bottomLayout and emptyCartView. showCouponDialog opens the coupon dialog at most once per
 * fragment instance.
 */
package mobile.kontigo.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.network.library.BackgroundTask;
import com.network.library.NetworkManager;
import com.network.library.RequestCallback;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import timber.log.Timber;

import mobile.kontigo.R;
import mobile.kontigo.adapters.ProductListAdapter;
import mobile.kontigo.api.CreateCartRequest;
import mobile.kontigo.coupon.CouponDialog;
import mobile.kontigo.data.CartManager;
import mobile.kontigo.data.CustomerManager;
import mobile.kontigo.data.PreferenceStore;
import mobile.kontigo.data.RetryManager;
import mobile.kontigo.utils.ProductAdapterType;

public class CartFragment extends BaseCartFragment {

    /**
     * Created lazily in setupRetryLayout and bound again to the retry layout of each new view.
     */
    RetryManager retryLayoutHandler;
    ProductListAdapter productAdapter;
    BackgroundTask networkTask;
    EditText couponEditText;
    LinearLayout bottomLayout;
    TextView emptyCartView;
    // true until the coupon dialog has been shown once
    private boolean couponDialogShown = true;
    /**
     * Has one worker thread, so cart tasks submitted here run one after another. It is shut down
     * in onDestroy, after which the executor accepts no new tasks.
     */
    private final ExecutorService cartExecutor = Executors.newSingleThreadExecutor();

    private final View.OnClickListener buyClickListener = new CartCheckoutClickListener(this);

    /**
     * Handed to CouponDialog as its callback in showCouponDialog.
     */
    final RequestCallback couponDialogCallback = new CouponCallbacks(this);
    /**
     * Receives the start, success and error events of every task built in loadCart.
     */
    private final RequestCallback networkCallbacks = new CouponCodeCallbacks(this);

    private final View.OnClickListener discountClickListener = new CopyTextClickListener(this);

    private void setupRetryLayout(View root) {
        // When the view is recreated, the existing handler is reused and only bound to the new
        // root's retry layout.
        if (retryLayoutHandler == null) {
            retryLayoutHandler = new CartReloadClickListener(this);
        }
        View reloadLayout = root.findViewById(R.id.mainRetryLayout);
        retryLayoutHandler.bindViews(reloadLayout);
    }

    void setCouponText(String couponCode) {
        // Any exception from setText, for example when couponEditText has not yet been assigned in
        // onViewCreated, is printed and swallowed, so this method does not throw.
        try {
            couponEditText.setText(couponCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateCouponVisibility(View root) {
        CustomerManager cm = CustomerManager.getInstance(getActivity());
        LinearLayout couponLayout = root.findViewById(R.id.couponLayout);
        // Coupon entry is shown only when CustomerManager reports a customer; otherwise the layout
        // is GONE and takes no space.
        couponLayout.setVisibility(cm.hasCustomer() ? View.VISIBLE : View.GONE);
    }

    /**
     * Each call builds a new task on the fragment's single-thread executor and stores it in networkTask,
     * replacing the previous reference.
     */
    final void loadCart() {
        // The singleton is fetched with the application context, while the task itself is created
        // with the activity.
        NetworkManager networkManager = NetworkManager.getInstance(getActivity().getApplicationContext());
        CartInfoResultHandler cartInfoRequest = new CartInfoResultHandler(this);

        networkTask = networkManager.createTask(getActivity(), true);
        // The four HTML-formatted strings are the messages for connection and server failure
        // cases.
        networkTask.init("<h2>Brak połączenia z Internetem.</h2>\nAplikacja do działania wymaga połączenia z Internetem.\nSprawdź swoje ustawienia i spróbuj ponownie.",
                "<h2>Napotkano na wewnętrzny błąd serwera.</h2>\n Prosimy spróbuj ponownie później.",
                "<h2>Brak połączenia z Internetem.</h2>\nAplikacja do działania wymaga połączenia z Internetem.\nSprawdź swoje ustawienia i spróbuj ponownie.",
                "<h2>Błąd połączenia.</h2>\nWystąpił błąd podczas połączenia",
                0);
        // Set before executeOnExecutor below, so the task already has its callbacks when it
        // starts.
        networkTask.setNetworkManagerCallbacks(networkCallbacks);

        // A null or empty stored hash puts a CreateCartRequest ahead of the info request. For
        // example, with no stored hash the task gets two requests; once a hash is stored it gets
        // only the info request.
        String cartHash = CartManager.getCartId(getActivity(), "cart_hash");
        if (TextUtils.isEmpty(cartHash)) {
            networkTask.addRequest(new CreateCartRequest());
        }

        // Added after the optional CreateCartRequest, so it sits second in the task whenever a
        // cart has to be created.
        networkTask.addRequest(cartInfoRequest);

        networkTask.executeOnExecutor(cartExecutor);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cartExecutor.shutdown();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created once per fragment instance, so the same adapter survives view recreation and is
        // attached again in onViewCreated.
        productAdapter = new CartProductListAdapter(this, getContext());
        productAdapter.setProductAdapterType(ProductAdapterType.LIST);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.cart_fragment, container, false);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (productAdapter != null) {
            // Empties the shown list and hides the bottom layout when the fragment stops. Nothing
            // here refills the list until loadCart runs again.
            productAdapter.setProductList(new ArrayList<>());
            bottomLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);

        setupRetryLayout(root);

        // A grid with one column lays the products out as a single vertical list.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 1);

        RecyclerView mRecyclerView = root.findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(productAdapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        Button buyButton = root.findViewById(R.id.buyButton);
        buyButton.setOnClickListener(buyClickListener);

        Button discountCodeButton = root.findViewById(R.id.useDiscountCodeButton);
        discountCodeButton.setOnClickListener(discountClickListener);

        // These fields are read by the listener and callback classes, so they are assigned before
        // loadCart starts the network task.
        bottomLayout = root.findViewById(R.id.bottomLayout);
        couponEditText = root.findViewById(R.id.couponEditText);
        emptyCartView = root.findViewById(R.id.emptyCartTextView);
        // INVISIBLE keeps the view's space in the layout, unlike GONE.
        emptyCartView.setVisibility(View.INVISIBLE);

        updateCouponVisibility(root);
        loadCart();
    }

    final void showCouponDialog() {
        CustomerManager cm = CustomerManager.getInstance(getActivity());

        boolean couponExpired = CouponDialog.isCouponExpired(getActivity());
        Timber.d("showRabatDialog", new Object[]{"couponExpired: " + couponExpired});

        // A missing preference reads as true, which counts as used, so the dialog stays hidden
        // until the value is stored as false.
        boolean couponUsed = PreferenceStore.getBoolean(getActivity(), "coupon_is_used", true);
        // All four conditions must hold. For example, with a customer present, a first call, a
        // coupon that is not expired and coupon_is_used stored as false, the dialog opens; a
        // second call finds the flag false and does nothing.
        if (cm.hasCustomer() && couponDialogShown && !couponExpired && !couponUsed) {
            // Cleared before the dialog is shown, so repeated calls on this fragment instance
            // never open a second dialog.
            couponDialogShown = false;
            CouponDialog couponDialog = new CouponDialog(getActivity(), couponDialogCallback);
            couponDialog.show();
        }
    }
}
