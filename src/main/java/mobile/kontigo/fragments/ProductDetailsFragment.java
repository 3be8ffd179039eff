/*
 * Shows one product, passed in through the host activity's intent, as a details screen: brand and
 * name, an image gallery, price blocks, a favourite checkbox, a quantity selector and collapsible
 * text sections. onCreate reads the product and its hash. onViewCreated then binds every view,
 * hides the optional sections, and starts the category, related-product and product-info loads on
 * a one-thread executor. It finishes by filling the gallery, cart button, badges and prices from
 * the intent product. The package-visible bind methods return early when the view is gone, so they
 * can run after a load has finished. onDestroy shuts down the executor that all three loads share.
 */
package mobile.kontigo.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper;

import com.network.library.BackgroundTask;
import com.network.library.NetworkManager;
import com.network.library.RequestCallback;

import app.logging.AppLogger;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mobile.kontigo.R;
import mobile.kontigo.activities.BaseActivity;
import mobile.kontigo.adapters.GalleryPagerAdapter;
import mobile.kontigo.adapters.ProductDeliveryMethodAdapter;
import mobile.kontigo.adapters.ProductListAdapter;
import mobile.kontigo.data.FavoriteManager;
import mobile.kontigo.models.CategoryModel;
import mobile.kontigo.models.DeliveryMethodModel;
import mobile.kontigo.models.GalleryModel;
import mobile.kontigo.models.ProductModel;
import mobile.kontigo.review.ReviewInProductDetails;
import mobile.kontigo.utils.PriceFormat;
import mobile.kontigo.utils.ScaleCircleNavigator;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

/**
 * Cart-related behaviour comes from BaseCartFragment. This class only fills the screen and starts
 * its loads.
 */
public class ProductDetailsFragment extends BaseCartFragment {
    public static final long DELAY_MILLIS = 300L;
    private final DecimalFormat priceFormat = new PriceFormat().getPriceFormat();
    /**
     * A scheduled pool with one thread runs every BackgroundTask started here. Their background
     * work therefore runs one at a time, in the order the tasks were submitted. The pool is shut
     * down in onDestroy.
     */
    private final ExecutorService executor = Executors.newScheduledThreadPool(1);
    /**
     * Set in onCreate from the intent extra "product_model". Every binding method here assumes it
     * is non-null.
     */
    ProductModel product;
    /**
     * Product key taken from product in onCreate. It is passed to the related-products loader, the
     * review section and the product-info request.
     */
    String productHash;
    private ProductListAdapter categoryProductAdapter;
    private ProductListAdapter perfectlyWithProductAdapter;
    private ProductListAdapter variantProductAdapter;
    ProgressBar categoryProductProgressBar;
    ProgressBar perfectlyWithProgressBar;
    LinearLayout detailsRelativeLayout;
    ProgressBar loadProductProgressBar;
    /**
     * Number of pieces chosen by the user. It starts at 1, and the two listeners below keep it
     * between 1 and 3 inclusive.
     */
    int quantity = 1;
    private TextView productCountTextView;
    /**
     * Callback object handed to the category-products task in loadCategoryProducts.
     */
    private final RequestCallback networkCallbacks = new LoadingProgressCallback(this);
    private final View.OnClickListener addToCartClickListener = new AddToCartClickListener(this);
    /**
     * Wired to removeFromCartTextView in onViewCreated. It lowers the quantity but never below 1.
     * The label is refreshed even when nothing changed, so tapping at 1 just rewrites "1 szt.".
     */
    private final View.OnClickListener removeFromCartClickListener = view -> {
        if (quantity > 1) {
            quantity--;
        }
        updateQuantityText();
    };

    /**
     * Wired to addToCartTextView, so that view raises the quantity rather than adding to the cart.
     * At 3 a tap does nothing and the label is not rewritten. From 2, one tap gives 3.
     */
    private final View.OnClickListener increaseQuantityClickListener = view -> {
        if (quantity < 3) {
            quantity++;
            updateQuantityText();
        }
    };
    private ProductDeliveryMethodAdapter deliveryMethodAdapter;
    private View newTextView;
    private ImageView kontigoImageView;
    /**
     * Small struck-through label, set in onViewCreated, that shows the regular price as the raw
     * double text in the Kontigo price layouts.
     */
    private TextView basePriceTextView;
    private LinearLayout promotionPriceLayout;
    private TextView promotionBigPriceTextView;
    private TextView promotionSmallPriceTextView;
    private LinearLayout kontigoPriceLayout;
    private TextView kontigoBigPriceTextView;
    private TextView kontigoSmallPriceTextView;
    private LinearLayout basePriceLayout;
    private TextView baseBigPriceTextView;
    private TextView baseSmallPriceTextView;

    /**
     * Returns the integer part of the price by splitting the double's text form on the dot and
     * parsing the left side. For example, 12.99 gives "12.99", then "12". The result is truncated
     * toward zero, not rounded.
     */
    private String formatWholePrice(double price) {
        String[] priceParts = String.valueOf(price).split("\\.");
        return String.valueOf(Integer.parseInt(priceParts[0]));
    }

    /**
     * Returns the cents as two digits. The added 0.001 covers binary rounding: 12.99 * 100 can
     * come out as 1298.999…, but (12.991 * 100) % 100 is 99.1, which is cast to 99 and gives "99".
     * A whole price such as 5.0 gives 500.1 % 100 = 0.1, so "00".
     */
    private String formatFractionalPrice(double price) {
        int cents = (int) ((((price + 0.001) * 100) % 100));
        return String.format("%02d", cents);
    }

    private void updateQuantityText() {
        // Shows the current quantity followed by the " szt." unit suffix.
        productCountTextView.setText(String.valueOf(quantity) + " szt.");
    }

    /**
     * Fills the variant, delivery, supplier and composition sections from a product. It does
     * nothing when the fragment's view is gone or the product is null. onViewCreated hides these
     * sections first, so a section with no data here simply stays hidden.
     */
    void bindProductSections(ProductModel product) {
        View rootView = getView();
        if (rootView == null || product == null) {
            return;
        }

        TextView variantTitle = rootView.findViewById(R.id.variantProductTitleTextView);
        RelativeLayout variantLayout = rootView.findViewById(R.id.variantProductLayout);
        ArrayList<ProductModel> variants = product.getVariantsProductList();
        View variantSeparator = rootView.findViewById(R.id.variantProductSeparatorView);

        // The variant block is only shown when the list has items. A null or empty list leaves the
        // title, list and separator hidden.
        if (variants != null && variants.size() > 0) {
            variantProductAdapter.setProductList(variants);
            variantTitle.setVisibility(View.VISIBLE);
            variantLayout.setVisibility(View.VISIBLE);
            variantSeparator.setVisibility(View.VISIBLE);
        }

        // Tapping the title toggles the section open or closed. k_arrow_01 marks the closed state
        // and k_arrow_02 the open one. The listener is set even when the title is hidden.
        variantTitle.setOnClickListener(view -> {
            if (variantLayout.getVisibility() == View.VISIBLE) {
                variantTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.k_arrow_01, 0);
                variantLayout.setVisibility(View.GONE);
            } else {
                variantTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.k_arrow_02, 0);
                variantLayout.setVisibility(View.VISIBLE);
            }
        });

        TextView deliveryMethodTitle = rootView.findViewById(R.id.deliveryMethodTextView);
        RelativeLayout deliveryLayout = rootView.findViewById(R.id.deliveryMethodLayout);
        ArrayList<DeliveryMethodModel> deliveryMethods = product.getDeliveryMethodList();
        // The delivery list always starts collapsed. Its title appears only when at least one
        // method exists, and the user opens the list from that title.
        deliveryMethodAdapter.setDeliveryMethodList(deliveryMethods);
        deliveryLayout.setVisibility(View.GONE);
        if (deliveryMethods.size() < 1) {
            deliveryMethodTitle.setVisibility(View.GONE);
        } else {
            deliveryMethodTitle.setVisibility(View.VISIBLE);
        }

        deliveryMethodTitle.setOnClickListener(view -> {
            if (deliveryLayout.getVisibility() == View.VISIBLE) {
                deliveryMethodTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.k_arrow_01, 0);
                deliveryLayout.setVisibility(View.GONE);
            } else {
                deliveryMethodTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.k_arrow_02, 0);
                deliveryLayout.setVisibility(View.VISIBLE);
            }
        });

        TextView supplierTitle = rootView.findViewById(R.id.supplierAddressTitleTextView);
        TextView supplierAddressTextView = rootView.findViewById(R.id.supplierAddressTextView);
        String supplierAddress = product.getSupplierAddress();
        // An empty or null address hides both the title and its separator. The address text itself
        // starts collapsed, behind the title toggle.
        supplierTitle.setVisibility(TextUtils.isEmpty(supplierAddress) ? View.GONE : View.VISIBLE);
        rootView.findViewById(R.id.supplierSeparator).setVisibility(TextUtils.isEmpty(supplierAddress) ? View.GONE : View.VISIBLE);
        supplierAddressTextView.setText(supplierAddress);
        supplierAddressTextView.setVisibility(View.GONE);
        supplierTitle.setOnClickListener(view -> {
            if (supplierAddressTextView.getVisibility() == View.VISIBLE) {
                supplierTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.k_arrow_01, 0);
                supplierAddressTextView.setVisibility(View.GONE);
            } else {
                supplierTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.k_arrow_02, 0);
                supplierAddressTextView.setVisibility(View.VISIBLE);
            }
        });

        // Rebinds compositions with this product, so data from a later load replaces what
        // onViewCreated showed from the intent product.
        bindCompositions(product, rootView);
    }

    /**
     * Binds the compositions section. It is called from onViewCreated and again from
     * bindProductSections. The title and separator are hidden when the text is empty, and the text
     * starts collapsed. The value is also written to the log through AppLogger.e.
     */
    private void bindCompositions(ProductModel product, View rootView) {
        TextView compositionsTitle = rootView.findViewById(R.id.compositionsTitleTextView);
        TextView compositionsTextView = rootView.findViewById(R.id.compositionsTextView);
        String compositions = product.getCompositions();
        AppLogger.e("get compositions: %s", compositions);

        compositionsTitle.setVisibility(TextUtils.isEmpty(compositions) ? View.GONE : View.VISIBLE);
        rootView.findViewById(R.id.compositionsSeparator).setVisibility(TextUtils.isEmpty(compositions) ? View.GONE : View.VISIBLE);
        compositionsTextView.setText(compositions);
        compositionsTextView.setVisibility(View.GONE);

        compositionsTitle.setOnClickListener(view -> {
            if (compositionsTextView.getVisibility() == View.VISIBLE) {
                compositionsTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.k_arrow_01, 0);
                compositionsTextView.setVisibility(View.GONE);
            } else {
                compositionsTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.k_arrow_02, 0);
                compositionsTextView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Shows the products of the same category in their horizontal list. It returns if the view is
     * gone. An empty list leaves the section hidden. The list itself stays collapsed until the
     * title is tapped, because onViewCreated set it to GONE.
     */
    void bindCategoryProducts(ArrayList<ProductModel> products) {
        View rootView = getView();
        if (rootView == null) {
            return;
        }

        // Sets view type 3 on every item before the list reaches the adapter.
        for (int i = 0; i < products.size(); i++) {
            products.get(i).setViewType(3);
        }

        if (products.size() > 0) {
            categoryProductAdapter.setProductList(products);
            TextView categoryTitle = rootView.findViewById(R.id.categoryProductTitleTextView);
            RelativeLayout categoryLayout = rootView.findViewById(R.id.categoryProductLayout);
            rootView.findViewById(R.id.categoryProductSeparatorView).setVisibility(View.VISIBLE);
            categoryTitle.setVisibility(View.VISIBLE);
            categoryTitle.setOnClickListener(view -> {
                if (categoryLayout.getVisibility() == View.VISIBLE) {
                    categoryTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.k_arrow_01, 0);
                    categoryLayout.setVisibility(View.GONE);
                } else {
                    categoryTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.k_arrow_02, 0);
                    categoryLayout.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * Shows the related products section. A missing view, a null list or an empty list leaves it
     * hidden. Toggling is handled by ToggleSectionListener, and the list stays collapsed until the
     * title is tapped.
     */
    final void bindPerfectlyWithProducts(ArrayList<ProductModel> products) {
        View rootView = getView();
        if (rootView == null || products == null || products.size() <= 0) {
            return;
        }
        perfectlyWithProductAdapter.setProductList(products);
        TextView perfectTitle = rootView.findViewById(R.id.perfectlyWithProductTitleTextView);
        RelativeLayout perfectLayout = rootView.findViewById(R.id.perfectlyWithProductLayout);
        rootView.findViewById(R.id.perfectlyWithProductSeparatorView).setVisibility(View.VISIBLE);
        perfectTitle.setVisibility(View.VISIBLE);
        perfectTitle.setOnClickListener(new ToggleSectionListener(this, perfectLayout, perfectTitle));
    }

    /**
     * Starts the category-products load when the intent carries a CategoryModel under
     * "category_model". Otherwise no request is made and the category section stays hidden. The
     * task runs on the shared one-thread executor, with networkCallbacks as its callbacks.
     */
    private void loadCategoryProducts() {
        Intent intent = getActivity().getIntent();
        CategoryModel categoryModel = (CategoryModel) intent.getSerializableExtra("category_model");
        if (categoryModel != null) {
            NetworkManager networkManager = NetworkManager.getInstance(getActivity().getApplicationContext());
            ProductListLoader request = new ProductListLoader(this, categoryModel.getCategoryId(), null, null, 1, null, null);
            BackgroundTask backgroundTask = networkManager.createBackgroundTask(getActivity(), true);
            // Four HTML messages are passed to init for the BackgroundTask to use, followed by 0.
            // loadProductInfo passes 500 in that slot.
            backgroundTask.init("<h2>Brak połączenia z Internetem.</h2>\nAplikacja do działania wymaga połączenia z Internetem.\nSprawdź swoje ustawienia i spróbuj ponownie.", "<h2>Napotkano na wewnętrzny błąd serwera.</h2>\n Prosimy spróbuj ponownie później.", "<h2>Brak połączenia z Internetem.</h2>\nAplikacja do działania wymaga połączenia z Internetem.\nSprawdź swoje ustawienia i spróbuj ponownie.", "<h2>Błąd połączenia.</h2>\nWystąpił błąd podczas połączenia", 0);
            backgroundTask.setNetworkManagerCallbacks(networkCallbacks);
            backgroundTask.addRequest(request);
            backgroundTask.executeOnExecutor(executor, new String[0]);
        }
    }

    /**
     * Starts the related-products load for productHash on the shared executor. Each call creates
     * its own ProgressVisibilityCallback for the task.
     */
    private void loadRelatedProducts() {
        NetworkManager networkManager;
        ProgressVisibilityCallback progressCallback = new ProgressVisibilityCallback(this);
        networkManager = NetworkManager.getInstance(getActivity().getApplicationContext());

        PerfectWithLoader request = new PerfectWithLoader(this, productHash);
        BackgroundTask backgroundTask = networkManager.createBackgroundTask(getActivity(), true);
        backgroundTask.init("<h2>Brak połączenia z Internetem.</h2>\nAplikacja do działania wymaga połączenia z Internetem.\nSprawdź swoje ustawienia i spróbuj ponownie.", "<h2>Napotkano na wewnętrzny błąd serwera.</h2>\n Prosimy spróbuj ponownie później.", "<h2>Brak połączenia z Internetem.</h2>\nAplikacja do działania wymaga połączenia z Internetem.\nSprawdź swoje ustawienia i spróbuj ponownie.", "<h2>Błąd połączenia.</h2>\nWystąpił błąd podczas połączenia", 0);
        backgroundTask.setNetworkManagerCallbacks(progressCallback);
        backgroundTask.addRequest(request);
        backgroundTask.executeOnExecutor(executor, new String[0]);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Precondition: the host activity's intent must carry a ProductModel under
        // "product_model". Without it, the cast yields null and getProductHash throws.
        product = (ProductModel) getActivity().getIntent().getSerializableExtra("product_model");
        productHash = product.getProductHash();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.product_details_fragment, container, false);
    }

    @Override
    public void onDestroy() {
        // After shutdown, tasks already queued still run, but the executor takes no new ones.
        executor.shutdown();
        super.onDestroy();
    }

    /**
     * Binds every view and prepares the adapters. It hides all optional sections, starts the
     * loads, then fills the screen from the intent product. The adapters are created before the
     * loads start, so the bind methods always find them.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        productCountTextView = view.findViewById(R.id.productCountTextView);
        // Shows the starting quantity of 1 before any tap.
        updateQuantityText();

        detailsRelativeLayout = view.findViewById(R.id.detailsRelativeLayout);
        // The details block starts hidden.
        detailsRelativeLayout.setVisibility(View.GONE);
        loadProductProgressBar = view.findViewById(R.id.loadProductProgressBar);
        kontigoImageView = view.findViewById(R.id.kontigoImageView);
        view.findViewById(R.id.removeFromCartTextView).setOnClickListener(removeFromCartClickListener);
        // addToCartTextView raises the quantity. The real cart action is on addToCartButton
        // through AddToCartClickListener.
        view.findViewById(R.id.addToCartTextView).setOnClickListener(increaseQuantityClickListener);
        view.findViewById(R.id.addToCartButton).setOnClickListener(addToCartClickListener);

        TextView kontigoText = view.findViewById(R.id.kontigoText);
        // Renders a two-line label through HTML, with " team" drawn in the given colour.
        kontigoText.setText(Html.fromHtml("Cena<br>w" + "<font color='#DA31BD'> team</font>"));

        RecyclerView categoryProductRecyclerView = view.findViewById(R.id.categoryProductRecyclerView);
        RecyclerView variantProductRecyclerView = view.findViewById(R.id.variantProductRecyclerView);
        RecyclerView perfectlyWithProductRecyclerView = view.findViewById(R.id.perfectlyWithProductRecyclerView);
        RecyclerView deliveryMethodRecyclerView = view.findViewById(R.id.deliveryRecyclerView);

        // Orientation 0 is LinearLayoutManager.HORIZONTAL, so all four lists scroll sideways
        // without reversing.
        categoryProductRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), 0, false));
        variantProductRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), 0, false));
        perfectlyWithProductRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), 0, false));
        deliveryMethodRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), 0, false));

        categoryProductProgressBar = view.findViewById(R.id.categoryProductProgressBar);
        perfectlyWithProgressBar = view.findViewById(R.id.perfectlyWithProductProgressBar);

        categoryProductAdapter = new ProductListAdapter(getActivity());
        perfectlyWithProductAdapter = new ProductListAdapter(getActivity());
        variantProductAdapter = new ProductListAdapter(getActivity());
        deliveryMethodAdapter = new ProductDeliveryMethodAdapter(getActivity());

        newTextView = view.findViewById(R.id.isNewTextView);
        basePriceTextView = view.findViewById(R.id.basePriceTextView);
        // Fixes the size at 14dp and adds strike-through to the existing paint flags, so other
        // flags are kept.
        basePriceTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        basePriceTextView.setPaintFlags(basePriceTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        basePriceLayout = view.findViewById(R.id.basePriceLayout);
        baseBigPriceTextView = view.findViewById(R.id.baseBigPriceTextView);
        baseSmallPriceTextView = view.findViewById(R.id.baseSmallPriceTextView);

        promotionPriceLayout = view.findViewById(R.id.promotionPriceLayout);
        promotionBigPriceTextView = view.findViewById(R.id.promotionBigPriceTextView);
        promotionSmallPriceTextView = view.findViewById(R.id.promotionSmallPriceTextView);

        kontigoPriceLayout = view.findViewById(R.id.kontigoPriceLayout);
        kontigoBigPriceTextView = view.findViewById(R.id.kontigoBigPriceTextView);
        kontigoSmallPriceTextView = view.findViewById(R.id.kontigoSmallPriceTextView);
        // Tapping the Kontigo price shows a toast about the member price.
        kontigoPriceLayout.setOnClickListener(view1 -> BaseActivity.showToast(getActivity(), "Skorzystaj z ceny specjalnej dla uczestników programu Kontigo #TEAM"));

        categoryProductRecyclerView.setAdapter(categoryProductAdapter);
        variantProductRecyclerView.setAdapter(variantProductAdapter);
        perfectlyWithProductRecyclerView.setAdapter(perfectlyWithProductAdapter);
        deliveryMethodRecyclerView.setAdapter(deliveryMethodAdapter);

        // Start-gravity snapping goes on the three product lists only. The delivery list scrolls
        // freely.
        GravitySnapHelper snapHelper1 = new GravitySnapHelper(Gravity.START);
        snapHelper1.attachToRecyclerView(categoryProductRecyclerView);

        GravitySnapHelper snapHelper2 = new GravitySnapHelper(Gravity.START);
        snapHelper2.attachToRecyclerView(variantProductRecyclerView);

        GravitySnapHelper snapHelper3 = new GravitySnapHelper(Gravity.START);
        snapHelper3.attachToRecyclerView(perfectlyWithProductRecyclerView);

        TextView brandTextView = view.findViewById(R.id.brandTextView);
        brandTextView.setText(product.getBrandName());

        TextView fullNameTextView = view.findViewById(R.id.fullNameTextView);
        fullNameTextView.setText(product.getProductFullName());

        TextView titleTextView = view.findViewById(R.id.titleTextView);
        titleTextView.setText(product.getProductName());

        CheckBox favouriteCheckBox = view.findViewById(R.id.favouriteCheckBox);
        // The listener is cleared before setChecked, so setting the stored state does not call
        // toggleFavorite.
        favouriteCheckBox.setOnCheckedChangeListener(null);
        favouriteCheckBox.setChecked(product.getIsFavorite() == 1);
        favouriteCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Passes 1 or 0 for the new state, along with the checkbox view.
            FavoriteManager.toggleFavorite(getActivity(), product, isChecked ? 1 : 0, buttonView);
        });

        TextView descriptionTitle = view.findViewById(R.id.descriptionTitleTextView);
        TextView descriptionTextView = view.findViewById(R.id.descriptionTextView);
        String description = product.getProductDescription();
        // The description title and separator hide when the description is empty. The text starts
        // collapsed and opens from the title.
        descriptionTitle.setVisibility(TextUtils.isEmpty(description) ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.descriptionSeparator).setVisibility(TextUtils.isEmpty(description) ? View.GONE : View.VISIBLE);
        descriptionTextView.setText(description);
        descriptionTextView.setVisibility(View.GONE);
        descriptionTitle.setOnClickListener(view1 -> {
            if (descriptionTextView.getVisibility() == View.VISIBLE) {
                descriptionTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.k_arrow_01, 0);
                descriptionTextView.setVisibility(View.GONE);
            } else {
                descriptionTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.k_arrow_02, 0);
                descriptionTextView.setVisibility(View.VISIBLE);
            }
        });

        TextView applicationTitle = view.findViewById(R.id.applicationTitleTextView);
        TextView applicationTextView = view.findViewById(R.id.applicationTextView);
        String application = product.getApplication();
        // The application section follows the same rule: hidden when empty, otherwise collapsed
        // behind its title.
        applicationTitle.setVisibility(TextUtils.isEmpty(application) ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.applicationSeparator).setVisibility(TextUtils.isEmpty(application) ? View.GONE : View.VISIBLE);
        applicationTextView.setText(application);
        applicationTextView.setVisibility(View.GONE);
        applicationTitle.setOnClickListener(view12 -> {
            if (applicationTextView.getVisibility() == View.VISIBLE) {
                applicationTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.k_arrow_01, 0);
                applicationTextView.setVisibility(View.GONE);
            } else {
                applicationTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.k_arrow_02, 0);
                applicationTextView.setVisibility(View.VISIBLE);
            }
        });

        bindCompositions(product, view);

        // The related, category, variant and delivery sections all start hidden. The bind methods
        // reveal them once their data exists.
        TextView perfectlyWithProductTitleTextView = view.findViewById(R.id.perfectlyWithProductTitleTextView);
        RelativeLayout perfectlyWithProductLayout = view.findViewById(R.id.perfectlyWithProductLayout);
        perfectlyWithProductTitleTextView.setVisibility(View.GONE);
        perfectlyWithProductLayout.setVisibility(View.GONE);
        view.findViewById(R.id.perfectlyWithProductSeparatorView).setVisibility(View.GONE);

        TextView categoryProductTitleTextView = view.findViewById(R.id.categoryProductTitleTextView);
        RelativeLayout categoryProductLayout = view.findViewById(R.id.categoryProductLayout);
        categoryProductTitleTextView.setVisibility(View.GONE);
        categoryProductLayout.setVisibility(View.GONE);
        view.findViewById(R.id.categoryProductSeparatorView).setVisibility(View.GONE);

        TextView variantProductTitleTextView = view.findViewById(R.id.variantProductTitleTextView);
        RelativeLayout variantProductLayout = view.findViewById(R.id.variantProductLayout);
        variantProductTitleTextView.setVisibility(View.GONE);
        variantProductLayout.setVisibility(View.GONE);
        view.findViewById(R.id.variantProductSeparatorView).setVisibility(View.GONE);

        TextView deliveryMethodTextView = view.findViewById(R.id.deliveryMethodTextView);
        RelativeLayout deliveryMethodLayout = view.findViewById(R.id.deliveryMethodLayout);
        deliveryMethodLayout.setVisibility(View.GONE);
        deliveryMethodTextView.setVisibility(View.GONE);
        // The loads are queued in this order: category, review, related, product info. If one
        // throws, the later ones in this block are skipped. The exception is only printed, and
        // gallery, button, badge and price setup below still run.
        try {
            loadCategoryProducts();
            new ReviewInProductDetails(getActivity(), view, productHash);
            loadRelatedProducts();
            loadProductInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // These four use the intent product, so the screen shows prices and images before any load
        // returns.
        setupGallery();
        updateAddToCartButton();
        updateBadges();
        updatePriceLayout();
    }

    /**
     * Fills the gallery pager. With no gallery list, it falls back to the first picture URL. If
     * that fails, for example with a null or empty picture array, it uses one model with empty
     * URLs, so the pager always has at least one page.
     */
    private void setupGallery() {
        ArrayList<GalleryModel> gallery = product.getGalleryList();
        View view = getView();
        if (view == null) {
            return;
        }
        if (gallery == null || gallery.size() == 0) {
            gallery = new ArrayList<>();
            try {
                String mainImageUrl = product.getPictureArray()[0];
                GalleryModel model = new GalleryModel();
                model.thumbnailsUrl = mainImageUrl;
                model.url = mainImageUrl;
                gallery.add(model);
            } catch (Exception e) {
                GalleryModel model = new GalleryModel();
                model.thumbnailsUrl = "";
                model.url = "";
                gallery.add(model);
            }
        }
        int itemCount = gallery.size();
        GalleryPagerAdapter adapter = new GalleryPagerAdapter(getChildFragmentManager());
        adapter.setItems(gallery);
        ViewPager pager = view.findViewById(R.id.galleyListViewPager);
        // The page limit equals the item count, so every gallery page stays loaded.
        pager.setOffscreenPageLimit(itemCount);
        pager.setAdapter(adapter);
        MagicIndicator galleryIndicator = view.findViewById(R.id.galleryIndicator);

        // With a single image, the dot indicator is hidden. The navigator is still built and bound
        // below.
        if (itemCount < 2) {
            galleryIndicator.setVisibility(View.GONE);
        }
        ScaleCircleNavigator commonNavigator = new ScaleCircleNavigator(getActivity());
        commonNavigator.setCircleCount(itemCount);
        commonNavigator.setNormalCircleColor(Color.LTGRAY);
        commonNavigator.setSelectedCircleColor(getResources().getColor(R.color.gallery_indicator_color));
        // Tapping a dot moves the pager to that index.
        commonNavigator.setCircleClickListener(pager::setCurrentItem);
        galleryIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(galleryIndicator, pager);
    }

    /**
     * Sets visibility from the product flags. The base price layout hides when the product has a
     * Kontigo team price. updatePriceLayout then sets the text and may change visibility again.
     */
    private void updateBadges() {
        boolean isPromotion = product.isPromotion();
        boolean isKontigoTeam = product.isKontigoTeam();
        boolean isNew = product.isNews();

        newTextView.setVisibility(isNew ? View.VISIBLE : View.GONE);
        basePriceLayout.setVisibility(isKontigoTeam ? View.GONE : View.VISIBLE);

        kontigoPriceLayout.setVisibility(isKontigoTeam ? View.VISIBLE : View.GONE);
        promotionPriceLayout.setVisibility(isPromotion ? View.VISIBLE : View.GONE);

        kontigoImageView.setVisibility(isKontigoTeam ? View.VISIBLE : View.GONE);
    }

    /**
     * Chooses one of four price views. Promotion plus Kontigo shows both prices. Promotion alone
     * shows the promo with the base struck through. Kontigo alone shows the member price. Neither
     * shows the base price. For example, isPromotion = true and isKontigoTeam = false leads to
     * showPromotionPrice.
     */
    private void updatePriceLayout() {
        boolean isPromotion = product.isPromotion();
        boolean isKontigoTeam = product.isKontigoTeam();

        if (isPromotion && isKontigoTeam) {
            showPromotionKontigoPrice();
        } else if (isPromotion) {
            showPromotionPrice();
        } else if (isKontigoTeam) {
            showKontigoPrice();
        } else {
            showBasePrice();
        }
    }

    /**
     * Shows the Kontigo and promotion prices split into whole and cents parts. The regular price
     * goes into the small struck-through label as raw double text, so 19.9 shows as "19.9".
     */
    private void showPromotionKontigoPrice() {
        double basePrice = product.getProductPrice();
        double promotionPrice = product.getSpecialPrice();
        double kontigoPrice = product.getKontigoPrice();

        kontigoPriceLayout.setVisibility(View.VISIBLE);
        basePriceLayout.setVisibility(View.GONE);
        basePriceTextView.setVisibility(View.VISIBLE);
        promotionPriceLayout.setVisibility(View.VISIBLE);

        kontigoBigPriceTextView.setText(formatWholePrice(kontigoPrice));
        kontigoSmallPriceTextView.setText(formatFractionalPrice(kontigoPrice));
        promotionBigPriceTextView.setText(formatWholePrice(promotionPrice));
        promotionSmallPriceTextView.setText(formatFractionalPrice(promotionPrice));
        basePriceTextView.setText(String.valueOf(basePrice));
        basePriceTextView.setPaintFlags(basePriceTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    /**
     * Shows the promotion price next to the regular price, with both parts of the regular price
     * struck through. For example, a regular 29.99 and a promo 19.99 show 19/99 and a struck
     * 29/99.
     */
    private void showPromotionPrice() {
        double regularPrice = product.getProductPrice();
        double promotionPrice = product.getSpecialPrice();

        kontigoPriceLayout.setVisibility(View.GONE);
        basePriceTextView.setVisibility(View.GONE);
        basePriceLayout.setVisibility(View.VISIBLE);
        promotionPriceLayout.setVisibility(View.VISIBLE);

        promotionBigPriceTextView.setText(formatWholePrice(promotionPrice));
        promotionSmallPriceTextView.setText(formatFractionalPrice(promotionPrice));
        baseBigPriceTextView.setText(formatWholePrice(regularPrice));
        baseSmallPriceTextView.setText(formatFractionalPrice(regularPrice));

        baseBigPriceTextView.setPaintFlags(baseBigPriceTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        baseSmallPriceTextView.setPaintFlags(baseSmallPriceTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // Equal prices fall through to showBasePrice, which rewrites the base texts with the same
        // value.
        if (regularPrice == promotionPrice) {
            showBasePrice();
        }
    }

    /**
     * Shows the member price split into parts, with the regular price as raw text in the small
     * struck-through label. The base layout was already hidden by updateBadges.
     */
    private void showKontigoPrice() {
        double baseKontigoPrice = product.getKontigoPrice();
        double regularPrice = product.getProductPrice();

        promotionPriceLayout.setVisibility(View.GONE);
        kontigoPriceLayout.setVisibility(View.VISIBLE);
        basePriceTextView.setVisibility(View.VISIBLE);

        kontigoBigPriceTextView.setText(formatWholePrice(baseKontigoPrice));
        kontigoSmallPriceTextView.setText(formatFractionalPrice(baseKontigoPrice));
        basePriceTextView.setText(String.valueOf(regularPrice));
        basePriceTextView.setPaintFlags(baseBigPriceTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    /**
     * Writes the regular price into the large base layout, for example 12.5 as "12" and "50", and
     * hides the small struck-through label.
     */
    private void showBasePrice() {
        double currentPrice = product.getProductPrice();

        basePriceTextView.setVisibility(View.GONE);
        baseBigPriceTextView.setText(formatWholePrice(currentPrice));
        baseSmallPriceTextView.setText(formatFractionalPrice(currentPrice));
    }

    /**
     * Hides the cart button when the product is inaccessible and shows the notice instead. The two
     * views swap with INVISIBLE, so the layout keeps their space.
     */
    private void updateAddToCartButton() {
        boolean isInaccessible = product.isInaccessible();
        View view = getView();
        if (view == null) {
            return;
        }

        Button addToCartButton = view.findViewById(R.id.addToCartButton);
        addToCartButton.setVisibility(product.isInaccessible() ? View.INVISIBLE : View.VISIBLE);
        addToCartButton.setText("Do koszyka");

        TextView inaccessibleTextView = view.findViewById(R.id.productInaccessible);
        inaccessibleTextView.setVisibility(isInaccessible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Requests full product info for productHash on the shared executor. Here
     * ProductDetailCallback is the request itself, and DialogAnimationCallback receives the task's
     * callbacks. The last init argument is 500, where the other two loads pass 0.
     */
    private void loadProductInfo() {
        NetworkManager networkManager = NetworkManager.getInstance(getActivity().getApplicationContext());
        ProductDetailCallback requestCallback = new ProductDetailCallback(this, productHash);
        BackgroundTask backgroundTask = networkManager.createBackgroundTask(getActivity(), true);
        backgroundTask.init("<h2>Brak połączenia z Internetem.</h2>\nAplikacja do działania wymaga połączenia z Internetem.\nSprawdź swoje ustawienia i spróbuj ponownie.", "<h2>Napotkano na wewnętrzny błąd serwera.</h2>\n Prosimy spróbuj ponownie później.", "<h2>Brak połączenia z Internetem.</h2>\nAplikacja do działania wymaga połączenia z Internetem.\nSprawdź swoje ustawienia i spróbuj ponownie.", "<h2>Błąd połączenia.</h2>\nWystąpił błąd podczas połączenia", 500);
        backgroundTask.setNetworkManagerCallbacks(new DialogAnimationCallback(this));
        backgroundTask.addRequest(requestCallback);
        backgroundTask.executeOnExecutor(executor, new String[0]);
    }
}
