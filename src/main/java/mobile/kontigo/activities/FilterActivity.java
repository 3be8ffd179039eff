/*
 * Hosts the filter list beside a sliding pane and returns the chosen filters to the screen that
 * started it. The starting intent supplies a category model, a filter list, a category-ids JSON
 * string and an optional search query, which go to FilterFragment on a fresh start. Opening or
 * closing the pane shows or hides the results button and has the fragment reload its cart count. A
 * click on the results button puts the fragment's cart hashes and the search query into the result
 * and finishes. Cart and favorites badges are refreshed from static counters on BaseCartFragment
 * on each resume.
 */
package mobile.kontigo.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.slidingpanelayout.widget.SlidingPaneLayout;

import java.io.Serializable;
import java.util.ArrayList;

import mobile.kontigo.R;
import mobile.kontigo.data.CustomerManager;
import mobile.kontigo.data.FragmentNavigator;
import mobile.kontigo.fragments.BaseCartFragment;
import mobile.kontigo.fragments.FilterFragment;
import mobile.kontigo.models.CategoryModel;
import mobile.kontigo.models.FilterModel;

public class FilterActivity extends BaseActivity implements SlidingPaneLayout.PanelSlideListener {
    private TextView titleTextView, showResultTextView;
    /**
     * Package-private; onShowFilterResultsClick reads its open state and closePanel closes it.
     */
    SlidingPaneLayout slidingPane;
    /**
     * Built once with this activity and set as the back button's listener in onCreate.
     */
    private final View.OnClickListener backClickListener = new FilterClickListener(this);

    /**
     * An OK result with a "filter_model" extra replaces that filter in the fragment in
     * filterListFrameLayout, with true as the second argument. A null data Intent, a missing
     * fragment or a failed cast throws into the catch, where it is only printed, so that result is
     * dropped.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (resultCode == Activity.RESULT_OK && data.hasExtra("filter_model")) {
                FilterFragment filterFragment = (FilterFragment) getSupportFragmentManager().findFragmentById(R.id.filterListFrameLayout);
                FilterModel filterModel = (FilterModel) data.getSerializableExtra("filter_model");
                filterFragment.updateFilter(filterModel, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.filter_activity);

        // The extras are read only on a fresh start; the pane, title and badges below are set up
        // on every create.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            Serializable categoryModel = intent.getSerializableExtra("category_model");
            Serializable filterList = intent.getSerializableExtra("filter_list");
            Bundle bundle = intent.getExtras();
            String categoryIdsJson = bundle.getString("category_ids_json");
            // A missing query becomes an empty string here, while the result Intent later copies
            // the raw extra, which is null when absent.
            String searchQuery = intent.hasExtra("search_query") ? bundle.getString("search_query") : "";

            FragmentNavigator.showMenuScreen(this);
            // The filter list is cast unchecked to ArrayList<FilterModel>; another element type
            // would fail only when an element is read.
            FragmentNavigator.showFilterList(this, (CategoryModel) categoryModel, categoryIdsJson, (ArrayList<FilterModel>) filterList, searchQuery);
        }

        slidingPane = findViewById(R.id.slidingPane);
        // The pane is opened before the listener is attached. The transparent fade colour leaves
        // the pane content untinted while it slides, and the parallax distance is in pixels.
        slidingPane.openPane();
        slidingPane.setSliderFadeColor(Color.TRANSPARENT);
        slidingPane.setParallaxDistance(200);
        slidingPane.setPanelSlideListener(this);

        showResultTextView = findViewById(R.id.showResultTextView);
        titleTextView = findViewById(R.id.titleTextView);
        ((ImageButton) findViewById(R.id.backImageButton)).setOnClickListener(backClickListener);
        CustomerManager customerManager = CustomerManager.getInstance(this);
        RelativeLayout loyalityCardLayout = findViewById(R.id.loyalityCardLayout);

        // Some layouts may not contain the loyalty card; when it exists it is visible only while
        // CustomerManager has a customer.
        if (loyalityCardLayout != null) {
            if (customerManager.hasCustomer())
                loyalityCardLayout.setVisibility(View.VISIBLE);
            else
                loyalityCardLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Closing hides the results button. Both panel callbacks set the same title and reload the
     * cart count only when the fragment is attached.
     */
    @Override public void onPanelClosed(View panel) {
        titleTextView.setText("FILTROWANIE");
        showResultTextView.setVisibility(View.GONE);
        FilterFragment filterFragment = (FilterFragment) getSupportFragmentManager().findFragmentById(R.id.filterListFrameLayout);

        if (filterFragment != null)
            filterFragment.loadCartCount();
    }

    /**
     * Opening brings the results button back, so results can be shown only from the open pane.
     */
    @Override public void onPanelOpened(View panel) {
        titleTextView.setText("FILTROWANIE");
        showResultTextView.setVisibility(View.VISIBLE);
        FilterFragment filterFragment = (FilterFragment) getSupportFragmentManager().findFragmentById(R.id.filterListFrameLayout);

        if (filterFragment != null)
            filterFragment.loadCartCount();
    }

    @Override public void onPanelSlide(View panel, float slideOffset) {

    }

    @Override protected void onResume() {
        super.onResume();
        updateCounters();
    }

    /**
     * A count of zero hides its badge, and any other value shows it as text, for example a
     * cartCount of 3 shows "3". If the cart badge view is missing the method returns early and the
     * favorites badge is not updated either.
     */
    private void updateCounters() {

        try {
            TextView cartCountTextView = findViewById(R.id.cartCountTextView);

            if (cartCountTextView == null)
                return;

            if (BaseCartFragment.cartCount == 0)
                cartCountTextView.setVisibility(View.GONE);
            else {
                cartCountTextView.setVisibility(View.VISIBLE);
                cartCountTextView.setText(String.valueOf(BaseCartFragment.cartCount));
            }

            TextView favoritesCountTextView = findViewById(R.id.favoritesCountTextView);

            if (favoritesCountTextView == null)
                return;

            if (BaseCartFragment.favoritesCount == 0)
                favoritesCountTextView.setVisibility(View.GONE);
            else {
                favoritesCountTextView.setVisibility(View.VISIBLE);
                favoritesCountTextView.setText(String.valueOf(BaseCartFragment.favoritesCount));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A click while the pane is closed does nothing. With no fragment the result is
     * RESULT_CANCELED. Otherwise the result carries getCartHashes() under "filter_list" and the
     * starting intent's search query, with RESULT_OK.
     */
    public void onShowFilterResultsClick(View view) {

        if (slidingPane.isOpen()) {
            Intent intent = new Intent();
            FilterFragment filterFragment = (FilterFragment) getSupportFragmentManager().findFragmentById(R.id.filterListFrameLayout);

            if (filterFragment == null) {
                setResult(Activity.RESULT_CANCELED, intent);
                finish();
                return;
            }
            intent.putExtra("filter_list", filterFragment.getCartHashes());
            intent.putExtra("search_query", getIntent().getStringExtra("search_query"));
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Closing the pane fires onPanelClosed, which hides the results button.
     */
    public void closePanel() {
        slidingPane.closePane();
    }

    /**
     * Looks the pane up by id instead of reading the field; once onCreate has run, both refer to
     * the same view.
     */
    final void openPanel(){
        SlidingPaneLayout slidingPane = findViewById(R.id.slidingPane);
        slidingPane.openPane();
    }

}
