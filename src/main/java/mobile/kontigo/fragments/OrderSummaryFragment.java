/*
 * Shows the order summary screen for checkout and starts payment for the order. When the view is
 * created, it restores the cached totals, a flag and the cart hash from saved state, fills the
 * payment, delivery and address labels from the shared CheckoutSession singleton, and loads price
 * totals either from the cached TotalPriceModel or through a network task. placePayment branches
 * on the session's payment method code: PAYU_METHOD_CODE goes through the PaymentChooserWidget and
 * a background order request, DOT_PAY_METHOD_CODE passes the total and cart hash to a
 * DotpayManager, and any other code opens the cart success screen. Results of the PayU web flow
 * come back through onActivityResult, which opens verification, shows a retry dialog or runs CVV
 * validation.
 */
package mobile.kontigo.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.LiveData;

import com.google.gson.Gson;
import com.network.library.BackgroundTask;
import com.network.library.NetworkManager;
import com.network.library.RequestCallback;
import com.payu.android.front.sdk.payment_add_card_module.service.CvvValidationService;
import com.payu.android.front.sdk.payment_library_core_android.events.AuthorizationDetails;
import com.payu.android.front.sdk.payment_library_core_android.events.PaymentAuthorization;
import com.payu.android.front.sdk.payment_library_payment_chooser.payment_method.external.widget.PaymentChooserWidget;
import com.payu.android.front.sdk.payment_library_payment_methods.model.PaymentMethod;
import com.payu.android.front.sdk.payment_library_payment_methods.model.PaymentType;
import com.payu.android.front.sdk.payment_library_webview_module.web.authorization.WebPaymentStatus;
import com.payu.android.front.sdk.payment_library_webview_module.web.event.PaymentDetails;
import com.payu.android.front.sdk.payment_library_webview_module.web.service.WebPaymentService;

import app.logging.AppLogger;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mobile.kontigo.R;
import mobile.kontigo.activities.AddCardActivity;
import mobile.kontigo.activities.CartSuccessActivity;
import mobile.kontigo.activities.MainActivity;
import mobile.kontigo.activities.OrderSummaryActivity;
import mobile.kontigo.activities.PaymentVerificationActivity;
import mobile.kontigo.api.CreateCartRequest;
import mobile.kontigo.api.GetLicenseRequest;
import mobile.kontigo.api.SetOrderRequest;
import mobile.kontigo.data.CartManager;
import mobile.kontigo.data.CheckoutSession;
import mobile.kontigo.data.DotpayManager;
import mobile.kontigo.data.RetryManager;
import mobile.kontigo.models.DeliveryAddressModel;
import mobile.kontigo.models.DeliveryMethodModel;
import mobile.kontigo.models.InPostModel;
import mobile.kontigo.models.KontigoStoreModel;
import mobile.kontigo.models.PaymentMethodModel;
import mobile.kontigo.models.RuchModel;
import mobile.kontigo.models.TotalPriceModel;
import mobile.kontigo.utils.PaymentMethodsActionsImpl;

/**
 * Must be attached to an OrderSummaryActivity, because onAttach casts the context to that type.
 * Every network task built here runs on its own single-thread executor, and progress and results
 * reach the objects built from this fragment.
 */
public class OrderSummaryFragment extends BaseCartFragment {
    /**
     * Static, so the flag outlives any one fragment instance. onResume reads it once and clears it
     * before it opens the cart success screen.
     */
    static boolean paymentSuccess;
    /**
     * Taken from the singleton once, when the fragment is constructed. Every label and every
     * payment branch reads the payment and delivery choices from it.
     */
    CheckoutSession checkoutSession = CheckoutSession.getInstance();
    /**
     * Cache of the last totals. displayTotals fills it and it is kept across recreation through
     * TOTAL_PRICE_KEY, so that fetchPriceData can skip the network call.
     */
    TotalPriceModel totalPrice;
    RetryManager retryController;
    /**
     * Starts true. Posting enableRunnable on handler sets it back to true.
     */
    boolean isReady = true;
    OrderSummaryActivity activity;
    /**
     * The link passed to validateCvv when the web flow reports WARNING_CONTINUE_CVV.
     */
    String paymentLink;
    private PaymentChooserWidget paymentChooser;
    private LinearLayout addCardLayout;
    private NestedScrollView scrollView;
    private AlertDialog dialog;

    void setScrollVisibility(int visibility) {
        scrollView.setVisibility(visibility);
    }

    /**
     * The chooser and the add-card row always share one visibility: both are shown only for the
     * PayU method code and hidden for every other code. addCardLayout must already be assigned
     * when this runs.
     */
    private void updatePaymentChooserVisibility(PaymentChooserWidget paymentChooser) {
        // A missing session or payment method counts as not online. The constant is compared first,
        // so a null code counts as not online.
        PaymentMethodModel method = checkoutSession == null ? null : checkoutSession.getPaymentMethod();
        boolean isOnlinePayment = method != null && PAYU_METHOD_CODE.equals(method.getCode());
        int visibility = isOnlinePayment ? View.VISIBLE : View.GONE;
        paymentChooser.setVisibility(visibility);
        addCardLayout.setVisibility(visibility);
    }

    /**
     * Starts MainActivity with CLEAR_TOP first, so that any screens above an existing main screen
     * are finished. It then starts verification on top, which leaves the back stack as main
     * followed by verification. The message travels as the "message" extra.
     */
    private void openVerification(String message) {
        Intent mainScreenIntent = new Intent(activity, MainActivity.class);
        mainScreenIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(mainScreenIntent);
        Intent verificationIntent = new Intent(activity, PaymentVerificationActivity.class);
        verificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        verificationIntent.putExtra("message", message);
        startActivity(verificationIntent);
    }

    /**
     * Maps the authorization name to a PaymentAuthorization and opens the PayU web payment. "CARD"
     * skips the web flow and goes straight to completion. Any unknown name maps to NOT_REQUIRED. A
     * null value makes the String switch throw a NullPointerException.
     */
    final void payWithAuthorization(String link, String continueUrl, String value) {
        PaymentAuthorization paymentAuthorization;
        switch (value) {
            case "PAY_BY_LINK":
                paymentAuthorization = PaymentAuthorization.PAY_BY_LINK;
                break;
            case "CVV":
                paymentAuthorization = PaymentAuthorization.CVV;
                break;
            case "_3DS":
                paymentAuthorization = PaymentAuthorization._3DS;
                break;
            case "CARD":
                navigateToCompletion();
                return;
            default:
                paymentAuthorization = PaymentAuthorization.NOT_REQUIRED;
                break;
        }
        AuthorizationDetails paymentAuthorizationDetails = new AuthorizationDetails.Builder()
                .withAuthorizationType(paymentAuthorization)
                .withContinueUrl(continueUrl)
                .withLink(link)
                .build();

        WebPaymentService.pay(activity, paymentAuthorizationDetails);
        AppLogger.info("orderByPayU: %s | %s | %s", link, continueUrl, value);
    }

    /**
     * The model is stored before the view check, so totals that arrive while no view exists are
     * still cached for fetchPriceData. Net price is derived as gross minus tax: for example, a
     * gross of 123.0 and a tax of 23.0 show "100,00 zł".
     */
    void displayTotals(TotalPriceModel model) {
        totalPrice = model;
        if (getView() == null)
            return;

        // The pattern "0.00" gives exactly two decimals and no grouping. Only the decimal
        // separator is replaced in the default-locale symbols, so 1234.5 prints as "1234,50".
        DecimalFormat formatter = new DecimalFormat("0.00");
        DecimalFormatSymbols symbol = new DecimalFormatSymbols();
        symbol.setDecimalSeparator(',');
        formatter.setDecimalFormatSymbols(symbol);

        ((TextView) getView().findViewById(R.id.priceBruttoTextView))
                .setText(formatter.format(model.getBrutto()) + " zł");

        ((TextView) getView().findViewById(R.id.priceNettoTextView))
                .setText(formatter.format(model.getBrutto() - model.getTax()) + " zł");

        ((TextView) getView().findViewById(R.id.taxTextView))
                .setText(formatter.format(model.getTax()) + " zł");

        ((TextView) getView().findViewById(R.id.deliveryCostTextView)).setText(model.getDelivery());
        ((TextView) getView().findViewById(R.id.sumTitleTextView))
                .setText(formatter.format(model.getTotal()) + " zł");

        ((TextView) getView().findViewById(R.id.paymentCostTextView))
                .setText(formatter.format(model.getPaymentCost()) + " zł");

        ((TextView) getView().findViewById(R.id.rabatTextView))
                .setText(formatter.format(model.getRabat()) + " zł");

    }

    /**
     * The dialog cannot be cancelled, so only its button closes it. The button also hides the
     * retry layout, which needs setupRetry to have run first. The dialog is kept in a field so
     * that onPause can dismiss it.
     */
    final void showErrorDialog(String message) {
        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        alert.setTitle("Komunikat");
        alert.setMessage(message);
        alert.setCancelable(false);
        dialog = alert.setPositiveButton("Spróbuj ponownie", (dialogInterface, i) -> {
            retryController.hideRetryLayout();
            dialogInterface.dismiss();
        }).create();
        dialog.show();
    }

    /**
     * The controller is created once per fragment but bound again to each new view, so it never
     * holds a layout from a destroyed view.
     */
    private void setupRetry(View view) {
        if (retryController == null)
            retryController = new NavigateClickListener(this);

        retryController.bindViews(view.findViewById(R.id.mainRetryLayout));
    }

    /**
     * Success is decided by serializing the status to JSON with Gson and checking whether the text
     * contains "SUCCESS" anywhere. Any other result shows the cvv_error dialog, whose button
     * allows a retry.
     */
    void validateCvv(String link) {
        AuthorizationDetails authorizationDetails = new AuthorizationDetails.Builder()
                .withLink(link)
                .build();

        CvvValidationService.validateCvv(activity, authorizationDetails, status -> {
            AppLogger.info("PAY_U validation completed: %s", new Gson().toJson(status));
            if (new Gson().toJson(status).contains("SUCCESS"))
                navigateToCompletion();
            else
                showErrorDialog(getString(R.string.cvv_error));
        });
    }

    /**
     * With totals already cached, the scroll view is shown and the totals are drawn with no
     * network call. Any exception from drawing is printed and swallowed. Otherwise a single
     * total-price request runs, with no progress dialog set on the task.
     */
    final void fetchPriceData() {
        if (totalPrice != null) {
            try {
                setScrollVisibility(View.VISIBLE);
                displayTotals(totalPrice);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        NetworkManager networkManager = NetworkManager.getInstance(activity.getApplicationContext());
        BackgroundTask task = networkManager.createTask(activity, true);
        task.init("<h2>Brak połączenia z Internetem.</h2>\nAplikacja do działania wymaga połączenia z Internetem.\nSprawdź swoje ustawienia i spróbuj ponownie.", "<h2>Napotkano na wewnętrzny błąd serwera.</h2>\n Prosimy spróbuj ponownie później.", "<h2>Brak połączenia z Internetem.</h2>\nAplikacja do działania wymaga połączenia z Internetem.\nSprawdź swoje ustawienia i spróbuj ponownie.", "<h2>Błąd połączenia.</h2>\nWystąpił błąd podczas połączenia", 0);

        TotalPriceCallback request = new TotalPriceCallback(this);
        task.setNetworkManagerCallbacks(new PaymentProgressCallback(this));
        task.addRequest(request);
        executeOnOwnThread(task);
    }

    /**
     * Each task gets a fresh single-thread executor. shutdown stops new submissions but lets work
     * already submitted run to the end, after which the thread ends.
     */
    private static void executeOnOwnThread(BackgroundTask task) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        task.executeOnExecutor(executor);
        executor.shutdown();
    }

    private void openMainActivity() {
        Intent mainScreenIntent = new Intent(activity, MainActivity.class);
        mainScreenIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(mainScreenIntent);
    }

    /**
     * A no-argument Handler binds to the looper of the thread that creates it, which is the thread
     * constructing the fragment.
     */
    final Handler handler = new Handler();
    final Runnable enableRunnable = () -> isReady = true;

    private final RequestCallback networkCallbacks = new NetworkDialogCallbacks(this);

    /**
     * getPaymentMethod must not be null here. The license request is always queued. For every code
     * other than PayU, including a null code, the order request and then the cart request are
     * queued after it, and they run in that order in one task behind a "please wait" dialog.
     */
    final void startPayment() {
        NetworkManager networkManager = NetworkManager.getInstance(activity.getApplicationContext());
        BackgroundTask task = networkManager.createTask(activity, true);
        task.init("<h2>Brak połączenia z Internetem.</h2>\nAplikacja do działania wymaga połączenia z Internetem.\nSprawdź swoje ustawienia i spróbuj ponownie.", "<h2>Napotkano na wewnętrzny błąd serwera.</h2>\n Prosimy spróbuj ponownie później.", "<h2>Brak połączenia z Internetem.</h2>\nAplikacja do działania wymaga połączenia z Internetem.\nSprawdź swoje ustawienia i spróbuj ponownie.", "<h2>Błąd połączenia.</h2>\nWystąpił błąd podczas połączenia", 0);

        task.setDialog("Proszę czekać...", R.style.ProgressDialogTheme);
        task.setNetworkManagerCallbacks(networkCallbacks);

        GetLicenseRequest getLicenseRequest = new GetLicenseRequest();
        task.addRequest(getLicenseRequest);


        String paymentMethodCode = checkoutSession.getPaymentMethod().getCode();
        AppLogger.debug("startPayment:  %s", paymentMethodCode);
        if (!PAYU_METHOD_CODE.equals(paymentMethodCode)) {
            SetOrderRequest setOrderRequest = new SetOrderRequest();
            task.addRequest(setOrderRequest);
            CreateCartRequest createCartRequest = new CreateCartRequest();
            task.addRequest(createCartRequest);
        }

        executeOnOwnThread(task);
    }



    /**
     * Same navigation as openVerification, but without the message extra.
     */
    private void navigateToCompletion() {
        Intent mainScreenIntent = new Intent(activity, MainActivity.class);
        mainScreenIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(mainScreenIntent);
        Intent verificationIntent = new Intent(activity, PaymentVerificationActivity.class);
        verificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(verificationIntent);
    }


    /**
     * Returns silently when no PayU method is selected. Otherwise one order request carries the
     * selected method and its PaymentType, and runs behind a progress dialog, with results handled
     * by the order callback.
     */
    private void payWithSelectedMethod() {
        LiveData<PaymentMethod> liveData = paymentChooser.getPaymentMethod();
        if (liveData == null || liveData.getValue() == null)
            return;

        AppLogger.debug("payment method: %s", new Gson().toJson(liveData.getValue()));

        NetworkManager networkManager = NetworkManager.getInstance(activity.getApplicationContext());
        BackgroundTask task = networkManager.createTask(activity, true);

        task.setDialog("Proszę czekać...", R.style.ProgressDialogTheme);
        task.init("<h2>Brak połączenia z Internetem.</h2>\nAplikacja do działania wymaga połączenia z Internetem.\nSprawdź swoje ustawienia i spróbuj ponownie.", "<h2>Napotkano na wewnętrzny błąd serwera.</h2>\n Prosimy spróbuj ponownie później.", "<h2>Brak połączenia z Internetem.</h2>\nAplikacja do działania wymaga połączenia z Internetem.\nSprawdź swoje ustawienia i spróbuj ponownie.", "<h2>Błąd połączenia.</h2>\nWystąpił błąd podczas połączenia", 0);

        PaymentType type = liveData.getValue().getPaymentType();

        PayUOrderCallback payUOrderRequest = new PayUOrderCallback(this, type, liveData.getValue());

        task.setNetworkManagerCallbacks(new CreateOrderCallback(this));
        task.addRequest(payUOrderRequest);
        executeOnOwnThread(task);
    }

    /**
     * Exceptions are printed and swallowed. For example, startActivity on a fragment that is no
     * longer attached throws IllegalStateException, which ends up here instead of crashing.
     */
    private void openCartSuccess() {
        try {
            Intent mainScreenIntent = new Intent(activity, MainActivity.class);
            mainScreenIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(mainScreenIntent);
            Intent cartIntent = new Intent(activity, CartSuccessActivity.class);
            cartIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(cartIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Codes compared against the session's payment method code. The keys name the values kept in
     * the saved-state Bundle.
     */
    private static final String PAYU_METHOD_CODE = "payment_online_pay_u";
    private static final String DOT_PAY_METHOD_CODE = "payment_online_dot_pay";
    private static final String SEND_TO_MAGENTO_KEY = "order_send_to_magento";
    private static final String TOTAL_PRICE_KEY = "total_price_model";
    private static final String CART_HASH_KEY = "cart_hash";

    /**
     * Saved and restored under SEND_TO_MAGENTO_KEY.
     */
    boolean orderSentToMagento = false;
    /**
     * Loaded from CartManager in onCreate, then replaced by the saved value in onViewCreated when
     * the Bundle holds one.
     */
    private String cartHash;
    private DotpayManager paymentProcessor;

    /**
     * The payment code must not be null, because a String switch on null throws. The DotPay branch
     * needs totalPrice to be already loaded. For PayU, a toast asks the user to choose a method
     * when none is selected.
     */
    final void placePayment() {
        final String paymentMethodCode = checkoutSession
                .getPaymentMethod().getCode();
        AppLogger.debug("startPayment:  %s", paymentMethodCode);
        switch (paymentMethodCode) {
            case PAYU_METHOD_CODE:
                if (paymentChooser.isPaymentMethodSelected()) payWithSelectedMethod();
                else Toast.makeText(activity, "Wybierz metodę płatności", Toast.LENGTH_LONG).show();
                break;
            case DOT_PAY_METHOD_CODE:
                paymentProcessor.startPayment(totalPrice.getTotal(), "Zamówienie", cartHash);
                break;
            default:
                openCartSuccess();
                break;
        }
    }

    private final View.OnClickListener buyClickListener = new ResendCodeClickListener(this);

    /**
     * The null and isFinishing guards make repeated back presses, or calls made before attach, do
     * nothing.
     */
    public void closeScreen() {
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * Only request code 501 is handled, and only when a PaymentDetails can be extracted. Statuses
     * other than SUCCESS, PAYMENT_ERROR and WARNING_CONTINUE_CVV are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 501) {
            PaymentDetails paymentDetails = WebPaymentService.extractPaymentResult(data);
            if (paymentDetails != null) {
                AppLogger.debug("PAY_U payment details: %s", paymentDetails.toString());
                if (paymentDetails.getWebPaymentStatus() == WebPaymentStatus.SUCCESS) {
                    openVerification("Test");
                } else if (paymentDetails.getWebPaymentStatus() == WebPaymentStatus.PAYMENT_ERROR) {
                    showErrorDialog(getString(R.string.payment_error));
                } else if (paymentDetails.getWebPaymentStatus() == WebPaymentStatus.WARNING_CONTINUE_CVV) {
                    validateCvv(paymentLink);
                }
            }
        }

    }

    /**
     * Keeps the host as OrderSummaryActivity. A different host activity makes the cast throw
     * ClassCastException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (OrderSummaryActivity) context;
    }

    /**
     * onAttach runs before onCreate, so activity is already set when it is used here for the cart
     * id and the payment handler.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLogger.debug("OrderSummaryFragment onCreate: paymentSuccess %s", paymentSuccess);
        cartHash = CartManager.getCartId(activity, CART_HASH_KEY);
        paymentProcessor = new PaymentSuccessHandler(this, activity);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.seals_order_fragment, container, false);
        view.findViewById(R.id.backImageButton).setOnClickListener((view1) -> closeScreen());
        scrollView = view.findViewById(R.id.mainNestedScrollViewLayout);
        setScrollVisibility(View.GONE);
        paymentChooser = view.findViewById(R.id.paymentChooserWidget);
        addCardLayout = view.findViewById(R.id.addCard);
        updatePaymentChooserVisibility(paymentChooser);
        setupRetry(view);
        return view;
    }

    /**
     * Dismissing the dialog on pause stops a shown dialog from outliving the activity window.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * The payment methods are refreshed on every resume. The static flag is cleared before
     * navigation, so a later resume does not open the success screen again.
     */
    @Override
    public void onResume() {
        super.onResume();
        PaymentMethodsActionsImpl.refresh(activity);

        if (paymentSuccess) {
            paymentSuccess = false;
            openCartSuccess();
        }

    }

    /**
     * totalPrice may still be null here. TotalPriceModel must be Serializable, because
     * onViewCreated restores it through a cast.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        AppLogger.debug("OrderSummaryFragment onSaveInstanceState");
        outState.putSerializable(TOTAL_PRICE_KEY, totalPrice);
        outState.putBoolean(SEND_TO_MAGENTO_KEY, orderSentToMagento);
        outState.putString(CART_HASH_KEY, cartHash);
    }

    /**
     * State is restored before the session check, so the cached totals and cart hash are in place
     * for fetchPriceData. If the session is missing or incomplete, the user is sent to
     * MainActivity and no label, listener or price load is set up.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (savedInstanceState != null && savedInstanceState.containsKey(TOTAL_PRICE_KEY)) {
            totalPrice = (TotalPriceModel) savedInstanceState.getSerializable(TOTAL_PRICE_KEY);
        }

        if (savedInstanceState != null && savedInstanceState.containsKey(SEND_TO_MAGENTO_KEY)) {
            orderSentToMagento =
                    savedInstanceState.getBoolean(SEND_TO_MAGENTO_KEY);
        }

        if (savedInstanceState != null && savedInstanceState.containsKey(CART_HASH_KEY)) {
            cartHash = savedInstanceState.getString(CART_HASH_KEY);
        }

        if (checkoutSession == null || !checkoutSession.isComplete()) {
            Intent mainScreenIntent = new Intent(activity, MainActivity.class);
            mainScreenIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(mainScreenIntent);
            return;
        }

        PaymentMethodModel paymentMethod = checkoutSession.getPaymentMethod();
        ((TextView) view.findViewById(R.id.paymentMethodTextView))
                .setText(paymentMethod.getTitle());

        DeliveryMethodModel deliveryMethodModel = checkoutSession.getDeliveryMethod();
        TextView deliveryMethodTextView = view.findViewById(R.id.deliveryMethodTextView);
        deliveryMethodTextView.setText(deliveryMethodModel.getMethod_title());

        DeliveryAddressModel deliveryAddressModel = checkoutSession.getDeliveryAddress();
        ((TextView) view.findViewById(R.id.billingTextView))
                .setText(deliveryAddressModel.getName());

        DeliveryAddressModel billingAddressModel = checkoutSession.getBillingAddress();
        TextView shippingTextView = ((TextView) view.findViewById(R.id.shippingTextView));
        DeliveryMethodModel deliveryMethod = checkoutSession.getDeliveryMethod();
        InPostModel inPostModel = deliveryMethod.getInPostModel();
        KontigoStoreModel kontigoStoreModel = deliveryMethod.getStoreModel();
        RuchModel ruchModel = deliveryMethod.getRUCHModel();
        // Picks the shipping text by priority: InPost point, then store, then RUCH point, then the
        // billing address name. For example, an InPost point gives "Town,Street 12,(Name)". With
        // no InPost point but a store, the store name is used, and String.valueOf prints "null" if
        // that name is null.
        String shippingApiText = inPostModel != null ?
                inPostModel.getTown() + "," +
                        inPostModel.getStreet() + " " +
                        inPostModel.getBuildingnumber() + "," +
                        '(' + inPostModel.getName() + ')' :
                kontigoStoreModel != null ?
                        String.valueOf(kontigoStoreModel.name) :
                        (ruchModel == null)
                                ? billingAddressModel.getName() :
                                ruchModel.getLabel() + "\n" +
                                        ruchModel.getOpenHours();

        shippingTextView.setText(shippingApiText);

        Button buyButton = ((Button) view.findViewById(R.id.buyButton));
        buyButton.setOnClickListener(buyClickListener);

        String paymentMethodCode = checkoutSession.getPaymentMethod().getCode();

        // An empty or null code returns early, so the button keeps its layout text, totals are not
        // loaded and the add-card row gets no listener.
        if (TextUtils.isEmpty(paymentMethodCode)) {
            AppLogger.info("getPaymentMethodModel: code == null");
            return;
        }

        String buttonBuyTitle;
        // Both online payment codes get the "order and pay" title, and every other code gets the
        // plain "order" title.
        switch (paymentMethodCode) {
            case PAYU_METHOD_CODE:
            case DOT_PAY_METHOD_CODE:
                buttonBuyTitle = "ZAMAWIAM I PŁACĘ";
                break;
            default:
                buttonBuyTitle = "ZAMAWIAM";
                break;
        }
        buyButton.setText(buttonBuyTitle);
        fetchPriceData();

        addCardLayout.setOnClickListener((v) -> startActivity(new Intent(getActivity(), AddCardActivity.class)));

    }

}
