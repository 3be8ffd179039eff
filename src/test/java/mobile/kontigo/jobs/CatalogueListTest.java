/*
 * Exercises catalogue browsing under Robolectric: the drawer menu's categories and special
 * entries, the home search with voice input and suggestions, product lists with paging,
 * pull-to-refresh, sort and filter, and search results through the same sort and filter. The
 * filter and price screens are never awaited as started activities: openFilter and priceUpTo build
 * them from the recorded intent, and priceUpTo and showResults pass their results back with
 * receiveResult. layout() measures the window at 720 by 1280 so list rows exist, while names()
 * binds every adapter position itself and so also counts items off screen. filterAndSortJson
 * checks the JSON that FilterModel and SortModel produce, without any screen.
 */
package mobile.kontigo.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mobile.kontigo.R;
import mobile.kontigo.Screens;
import mobile.kontigo.activities.BaseActivity;
import mobile.kontigo.activities.BrandsActivity;
import mobile.kontigo.activities.FilterActivity;
import mobile.kontigo.activities.FilterPriceActivity;
import mobile.kontigo.activities.OnlyHereActivity;
import mobile.kontigo.dialogs.MatchCosmeticsInfoDialog;
import mobile.kontigo.models.FilterModel;
import mobile.kontigo.models.FilterOptionsModel;
import mobile.kontigo.models.SortAttributeModel;
import mobile.kontigo.models.SortModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

/** The drawer menu, the home screen's quick and voice search, product lists and search results with filter and sort. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueListTest {

    @Test
    public void menuShowsCategoriesSpecialEntriesAndOpensLists() {
        Activity main = Screens.startApp();
        ((BaseActivity) main).onOpenMenuClick(null);
        Screens.settle(main, 2000);
        Fragment menu = ((AppCompatActivity) main).getSupportFragmentManager().findFragmentByTag("MenuFragment");
        ViewGroup rows = menu.getView().findViewById(R.id.categoryContainerLayout);
        // Eight rows: the categories, then the special entries; texts() reports the last one as
        // banner because it has no name text.
        assertEquals(Arrays.asList("Makijaż", "Pielęgnacja", "Włosy", "Promocje", "Marki", "Tylko u nas", "Dopasuj kosmetyki", "banner"), texts(rows));

        // The brand and only-here rows start activities, which are read from the shadow's queue;
        // the sixth row opens MatchCosmeticsInfoDialog, which is dismissed before the next click.
        rows.getChildAt(4).performClick();
        assertEquals(BrandsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        rows.getChildAt(5).performClick();
        assertEquals(OnlyHereActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        rows.getChildAt(6).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof MatchCosmeticsInfoDialog);
        ShadowDialog.getLatestDialog().dismiss();
        // The banner row opens a product list of its own.
        rows.getChildAt(7).performClick();
        assertEquals(Arrays.asList("Paleta cieni Nude", "Podkład Satin jasny", "Podkład Satin średni"),
                names(Screens.waitForNext(main, 10000).findViewById(R.id.recyclerView)));

        // A category row opens a sub-menu in a child fragment instead of a new screen; its first
        // entry opens a list titled with that sub-category.
        rows.getChildAt(0).performClick();
        Screens.settle(main, 2000);
        ViewGroup sub = menu.getChildFragmentManager().findFragmentById(R.id.subMenuFragment).getView().findViewById(R.id.categoryContainerLayout);
        assertEquals(Arrays.asList("Oczy", "Twarz i usta"), texts(sub));
        sub.getChildAt(0).performClick();
        Activity list = Screens.waitForNext(main, 10000);
        assertEquals("Oczy", ((TextView) list.findViewById(R.id.titleTextView)).getText().toString());
        assertEquals(Arrays.asList("Tusz do rzęs Volume", "Eyeliner precyzyjny", "Paleta cieni Nude"), names(list.findViewById(R.id.recyclerView)));
    }

    @Test
    public void homeSearchSuggestsFillsFromVoiceAndShowsAll() {
        Activity main = Screens.startApp();
        EditText search = main.findViewById(R.id.searchEditText);
        ListView suggestions = main.findViewById(R.id.listView);
        // The voice button starts speech recognition for a result; the test answers with a RESULTS
        // list holding one phrase, which the screen writes into the search box.
        main.findViewById(R.id.voiceSearchImageButton).performClick();
        IntentForResult voice = shadowOf(main).getNextStartedActivityForResult();
        assertEquals("android.speech.action.RECOGNIZE_SPEECH", voice.intent.getAction());
        shadowOf(main).receiveResult(voice.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("android.speech.extra.RESULTS", new ArrayList<>(List.of("szampon"))));
        Screens.settle(main, 5000);
        assertEquals("szampon", search.getText().toString());
        // For this query the suggestions hold one match and no show-all row; the next query gets
        // two matches plus the show-all row as a third.
        assertEquals(List.of("Velora Szampon wzmacniający"), texts(layout(main, suggestions)));

        search.setText("pomadka");
        Screens.settle(main, 5000);
        assertEquals(View.VISIBLE, main.findViewById(R.id.quickSearchLayout).getVisibility());
        assertEquals(Arrays.asList("Lumira Pomadka matowa Czerwień", "Lumira Pomadka błyszcząca Róż", "Pokaż wszystkie"), texts(layout(main, suggestions)));
        // The show-all row opens results titled with the query in quotes; the suggestion rows
        // include a brand prefix, the result rows do not.
        suggestions.getChildAt(2).performClick();
        Activity results = Screens.waitForNext(main, 10000);
        assertEquals("\"pomadka\"", ((TextView) results.findViewById(R.id.titleTextView)).getText().toString());
        assertEquals(Arrays.asList("Pomadka matowa Czerwień", "Pomadka błyszcząca Róż"), names(results.findViewById(R.id.recyclerView)));
    }

    @Test
    public void productListPagesRefreshesSortsAndFilters() {
        Activity list = makeupList();
        RecyclerView products = list.findViewById(R.id.recyclerView);
        // The first page holds six products. Scrolling far past the end loads the next page,
        // bringing the total to seven, and a pull-to-refresh resets the list to the first page and
        // stops the spinner.
        assertEquals(6, names(products).size());
        SwipeRefreshLayout swipe = list.findViewById(R.id.swipeRefreshLayout);
        layout(list, products).scrollBy(0, 5000);
        Screens.settle(list, 5000);
        assertEquals(7, names(products).size());
        pull(list, swipe);
        assertEquals(6, names(products).size());
        assertFalse(swipe.isRefreshing());

        // Row 0 of the sort list, descending, puts these three products first.
        sort(list, 0, R.id.DESCRadioButton);
        assertEquals(Arrays.asList("Podkład Satin jasny", "Podkład Satin średni", "Paleta cieni Nude"), names(products).subList(0, 3));

        // A brand choice combined with a price cap at three quarters of the bar leaves a single
        // product.
        Activity filter = openFilter(list);
        pick(filter, "Marka", "Aurea");
        priceUpTo(filter, 0.75f);
        showResults(list, filter);
        assertEquals(List.of("Paleta cieni Nude"), names(products));
    }

    @Test
    public void searchResultsKeepTheQueryThroughSortAndFilter() {
        Activity results = search("pomadka");
        RecyclerView products = results.findViewById(R.id.recyclerView);

        // Sorting and filtering keep the query: the same two results are reordered, and a cap at
        // half the bar keeps only one of them.
        sort(results, 0, R.id.ASCRadioButton);
        assertEquals(Arrays.asList("Pomadka błyszcząca Róż", "Pomadka matowa Czerwień"), names(products));
        Activity filter = openFilter(results);
        priceUpTo(filter, 0.5f);
        showResults(results, filter);
        assertEquals(List.of("Pomadka błyszcząca Róż"), names(products));
    }

    @Test
    public void searchWithNoResultsStillOpensTheFilter() {
        // Even with no results the filter opens, with an empty JSON array of category ids, and
        // stays open.
        Activity results = search("brokat");
        assertTrue(names(results.findViewById(R.id.recyclerView)).isEmpty());
        Activity filter = openFilter(results);
        assertEquals("[]", filter.getIntent().getStringExtra("category_ids_json"));
        assertFalse(filter.isFinishing());
    }

    @Test
    public void lastPageStopsPaging() {
        Activity list = makeupList();
        RecyclerView products = list.findViewById(R.id.recyclerView);
        View loading = list.findViewById(R.id.mainRetryLayout);
        // Scrolling to the end shows the loading layout until the next page arrives; seven items
        // is the whole list.
        layout(list, products).scrollBy(0, 5000);
        assertEquals(View.VISIBLE, loading.getVisibility());
        Screens.settle(list, 5000);
        assertEquals(7, names(products).size());

        // Scrolling back and then to the end again leaves the loading layout hidden once the last
        // page is in.
        layout(list, products).scrollBy(0, -200);
        products.scrollBy(0, 200);
        assertEquals(View.GONE, loading.getVisibility());
    }

    @Test
    public void filterAndSortJson() {
        // Only selected options are written: brand gives values 3 and 4, the category filter with
        // nothing selected is left out, and price is written as a [min,max] pair.
        FilterModel brand = filter("brand", 0, option("1", false), option("3", true), option("4", true));
        FilterModel price = filter("price", FilterModel.PRICE_FILTER_TYPE, option("24", false), option("70", true));
        // Price gives [0,59]: its first option is unselected, so the lower bound is 0, and the
        // selected second option supplies max 59. After the swap below, the selected first option
        // gives min 30 and the unselected second leaves the upper bound at 99999.
        price.getFilterOptionsList().get(1).setMax(59);
        FilterModel none = filter("category", 0, option("10", false));
        assertEquals("{\"brand\":[\"3\",\"4\"],\"price\":[0,59]}", FilterModel.formatFilters(new ArrayList<>(List.of(brand, price, none))));
        price.getFilterOptionsList().get(0).setSelected(true);
        price.getFilterOptionsList().get(0).setMin(30);
        price.getFilterOptionsList().get(1).setSelected(false);
        assertEquals("{\"price\":[30,99999]}", FilterModel.formatFilters(new ArrayList<>(List.of(price))));
        // A list in which nothing is selected formats to an empty string, not to {}.
        assertEquals("", FilterModel.formatFilters(new ArrayList<>(List.of(none))));

        SortModel byPrice = sortModel("price", "asc", "desc");
        SortModel byName = sortModel("name", "asc", "desc");
        // Selecting the second attribute of byPrice (desc) gives {"price":"desc"}; byName has
        // nothing selected and is left out.
        byPrice.getSortAttributeList().get(1).setSelected(true);
        assertEquals("{\"price\":\"desc\"}", SortModel.formatSortAttributes(new ArrayList<>(List.of(byPrice, byName))));
    }

    /**
     * Opens the first menu category's all-products entry; the sub-menu is settled before its
     * fragment view is read.
     */
    private static Activity makeupList() {
        Activity main = Screens.startApp();
        ((BaseActivity) main).onOpenMenuClick(null);
        Fragment menu = ((AppCompatActivity) main).getSupportFragmentManager().findFragmentByTag("MenuFragment");
        ((ViewGroup) menu.getView().findViewById(R.id.categoryContainerLayout)).getChildAt(0).performClick();
        Screens.settle(main, 2000);
        menu.getChildFragmentManager().findFragmentById(R.id.subMenuFragment).getView().findViewById(R.id.allProductsTextView).performClick();
        return Screens.waitForNext(main, 10000);
    }

    private static Activity search(String query) {
        Activity main = Screens.startApp();
        EditText search = main.findViewById(R.id.searchEditText);
        search.setText(query);
        // Enter on the search box submits the query and opens the results screen.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        return Screens.waitForNext(main, 10000);
    }

    /**
     * Opens the sort panel, lays it out so its rows exist, clicks the direction button in the
     * given row, and applies the choice.
     */
    private static void sort(Activity list, int row, int direction) {
        list.findViewById(R.id.sortTextView).performClick();
        Screens.settle(list, 5000);
        ListView sorts = layout(list, list.findViewById(R.id.sortList));
        sorts.getChildAt(row).findViewById(direction).performClick();
        list.findViewById(R.id.showResultButton).performClick();
        Screens.settle(list, 5000);
    }

    private static Activity openFilter(Activity list) {
        list.findViewById(R.id.filterTextView).performClick();
        // The filter screen is built from the started intent instead of being awaited. peek leaves
        // that intent queued, so showResults can take it later to deliver the result.
        Activity filter = Robolectric.buildActivity(FilterActivity.class, shadowOf(list).peekNextStartedActivityForResult().intent).setup().get();
        Screens.settle(filter, 5000);
        return filter;
    }

    /** Opens the named filter's details, ticks the option and goes back to the list of filters. */
    private static void pick(Activity filter, String name, String option) {
        ListView filters = filter.findViewById(R.id.filterListView);
        // Clicks the filter at the adapter position found by its name.
        filters.performItemClick(null, position(filters, name), 0);
        Screens.settle(filter, 2000);
        ListView options = layout(filter, filter.findViewById(R.id.filterDetailsFrameLayout).findViewById(R.id.filterListView));
        // The option row is chosen by its position among the option texts.
        options.getChildAt(texts(options).indexOf(option)).performClick();
        filter.findViewById(R.id.backImageButton).performClick();
        Screens.settle(filter, 5000);
    }

    /** Opens the price range and drags its upper thumb to the given part of the bar. */
    private static void priceUpTo(Activity filter, float part) {
        ListView filters = filter.findViewById(R.id.filterListView);
        filters.performItemClick(null, position(filters, "Cena"), 0);
        // The price screen is started for a result, so it is built by hand and its result code and
        // intent are delivered back to the filter with receiveResult.
        IntentForResult started = shadowOf(filter).getNextStartedActivityForResult();
        Activity price = Robolectric.buildActivity(FilterPriceActivity.class, started.intent).setup().get();
        Screens.settle(price, 2000);
        View bar = layout(price, price.findViewById(R.id.rangeSeekBar));
        long t = SystemClock.uptimeMillis();
        // The touch goes down at the bar's right end, where the upper thumb sits, and comes up at
        // part of the width: with part 0.75 on a bar W wide it is released at 0.75W.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getWidth(), 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, bar.getWidth() * part, 10, 0));
        price.findViewById(R.id.confirmButton).performClick();
        shadowOf(filter).receiveResult(started.intent, shadowOf(price).getResultCode(), shadowOf(price).getResultIntent());
        Screens.settle(filter, 5000);
    }

    private static void showResults(Activity list, Activity filter) {
        ((FilterActivity) filter).onShowFilterResultsClick(null);
        // Takes the list's started-for-result intent and answers it with the filter's result, as a
        // real return from FilterActivity would.
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        Screens.settle(list, 5000);
    }

    /** Drags the list down from its top; the widget hands the pull to its listener once its spinner animation ends. */
    private static void pull(Activity list, SwipeRefreshLayout swipe) {
        layout(list, swipe);
        long t = SystemClock.uptimeMillis();
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        for (int y = 100; y <= 1000; y += 100) swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, 100, 1000, 0));
        // The drag itself only sets the spinner. The listener is then fetched from the mListener
        // field by reflection and called directly, instead of waiting on that animation.
        assertTrue(swipe.isRefreshing());
        try {
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        Screens.settle(list, 5000);
    }

    private static int position(ListView filters, String name) {
        // Throws an AssertionError naming the filter when none matches, so a missing filter fails
        // with its name.
        for (int i = 0; i < filters.getAdapter().getCount(); i++) if (((FilterModel) filters.getAdapter().getItem(i)).getName().equals(name)) return i;
        throw new AssertionError("no filter " + name);
    }

    /**
     * Returns the same view so calls can be chained; the window is first measured and laid out so
     * lists have children to read.
     */
    private static <T extends View> T layout(Activity activity, T view) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        return view;
    }

    private static List<String> texts(ViewGroup group) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            // Rows that are not TextViews are read through their nameTextView; a row with neither
            // is recorded as banner.
            TextView text = v instanceof TextView ? (TextView) v : v.findViewById(R.id.nameTextView);
            texts.add(text == null ? "banner" : text.getText().toString());
        }
        return texts;
    }

    /** The product names the list's adapter holds, each bound as the list binds it. */
    @SuppressWarnings("unchecked")
    private static List<String> names(RecyclerView list) {
        // Holders are created and bound by hand for each position instead of being read from the
        // screen, so items outside the laid-out area count too; rows without a nameTextView are
        // skipped.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            TextView name = holder.itemView.findViewById(R.id.nameTextView);
            if (name != null) names.add(name.getText().toString());
        }
        return names;
    }

    private static FilterOptionsModel option(String value, boolean selected) {
        FilterOptionsModel option = new FilterOptionsModel();
        option.setValue(value);
        option.setSelected(selected);
        return option;
    }

    /**
     * The type argument takes FilterModel.PRICE_FILTER_TYPE for a price range; the other filters
     * built here use 0.
     */
    private static FilterModel filter(String code, int type, FilterOptionsModel... options) {
        FilterModel filter = new FilterModel();
        filter.setCode(code);
        filter.setFilterType(type);
        filter.setFilterOptionsList(new ArrayList<>(Arrays.asList(options)));
        return filter;
    }

    /**
     * Adds one attribute per value, in the order given, so index 1 refers to the second value.
     */
    private static SortModel sortModel(String code, String... values) {
        SortModel sort = new SortModel();
        sort.setCode(code);
        for (String value : values) {
            SortAttributeModel attribute = new SortAttributeModel();
            attribute.setCode(value);
            sort.getSortAttributeList().add(attribute);
        }
        return sort;
    }
}
