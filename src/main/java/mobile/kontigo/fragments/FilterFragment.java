/*
 * Drives the product filter panel: it keeps the filters the user has selected, reloads the
 * available filters after every change and opens the detail view for one of them. Changes enter
 * through onItemClick, updateFilter and deselectOption, each of which edits filters or
 * selectedFilter and then calls loadFilters. loadFilters saves the scroll position, clears the
 * adapter and queues one of three request types on a shared executor. showFilters takes a loaded
 * list, restores that position and picks which filter's details to open.
 */
package mobile.kontigo.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.network.library.BackgroundTask;
import com.network.library.NetworkManager;
import com.network.library.RequestCallback;

import app.logging.AppLogger;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mobile.kontigo.R;
import mobile.kontigo.activities.FilterActivity;
import mobile.kontigo.activities.FilterPriceActivity;
import mobile.kontigo.adapters.FilterListAdapter;
import mobile.kontigo.api.FilterRequest;
import mobile.kontigo.data.FragmentNavigator;
import mobile.kontigo.data.RetryManager;
import mobile.kontigo.models.CategoryModel;
import mobile.kontigo.models.FilterModel;
import mobile.kontigo.models.FilterOptionsModel;

public class FilterFragment extends BaseCartFragment implements AdapterView.OnItemClickListener {

    /**
     * The user's current selections. They are sent with every request through getCartHashes and
     * edited by updateFilter and deselectOption. onCreate replaces this list with the
     * "filter_list" argument when arguments exist.
     */
    private ArrayList<FilterModel> filters = new ArrayList<>();
    private String categoryIds;
    ListView filterListView;
    private String searchQuery;
    TextView emptyTextView;
    private FilterModel selectedFilter;
    /**
     * Captured at the start of loadFilters, before the adapter is cleared, and reapplied in
     * showFilters so a reload does not jump the list back to the top.
     */
    private Parcelable listState;
    FilterListAdapter filterListAdapter;
    RetryManager retryController;
    private final RequestCallback networkCallbacks = new LoadingStateCallback(this);
    /**
     * Static, so loads from every FilterFragment instance run one at a time, in submission order,
     * on the same thread.
     */
    private static final ExecutorService FILTER_EXECUTOR = Executors.newSingleThreadExecutor();

    private void setupRetry(View view) {
        if (retryController == null) {
            retryController = new FilterRetryListener(this);
        }
        View retryLayout = view.findViewById(R.id.mainRetryLayout);
        retryController.bindViews(retryLayout);
    }

    /**
     * The empty message appears only when both the selected list and the loaded list are empty.
     */
    void showFilters(ArrayList<FilterModel> filters, boolean scrollToLast) {
        if (this.filters.size() < 1 && filters.size() < 1) {
            emptyTextView.setVisibility(View.VISIBLE);
        } else {
            emptyTextView.setVisibility(View.GONE);
            // temp is the same object as the parameter, so copying the selections into an empty
            // loaded list also changes what replaceItems receives. From here on the parameter list
            // always has at least one element, which the later filters.get(0) calls rely on.
            ArrayList<FilterModel> temp = filters;
            if (filters.size() < 1) {
                filters.addAll(this.filters);
            }

            filterListAdapter.replaceItems(temp, this.filters);

            if(listState != null) {
                filterListView.onRestoreInstanceState(listState);
            }

            if(scrollToLast) {
                // Posted so the scroll runs on the list's UI thread after this method returns,
                // with the adapter already replaced.
                filterListView.post(new ScrollToLastRunnable(this));
            }

            // Type 1 filters are opened in their own activity, so the first loaded filter is shown instead
            if(selectedFilter != null) {
                // selectedFilter is matched by reference, so only the very same instance stored in
                // the selected list counts. If no instance matches, no details are opened.
                for(int i = 0; i < this.filters.size(); i++) {
                    FilterModel filter = this.filters.get(i);
                    if(filter == selectedFilter) {
                        FilterModel filterModel = this.filters.get(i);
                        if(filterModel.getFilterType() != 1) {
                            FragmentNavigator.showFilterDetails(getActivity(), filterModel);
                        } else {
                            FragmentNavigator.showFilterDetails(getActivity(), filters.get(0));
                        }
                        break;
                    }
                }
            } else if(this.filters.size() > 0) {
                FilterModel filterModel = this.filters.get(0);
                if(filterModel.getFilterType() != 1) {
                    FragmentNavigator.showFilterDetails(getActivity(), filterModel);
                } else {
                    FragmentNavigator.showFilterDetails(getActivity(), filters.get(0));
                }
            } else if(filters.size() > 0) {
                FragmentNavigator.showFilterDetails(getActivity(), filters.get(0));
            }
        }
    }

    /**
     * Unselects every option whose value equals selectedOption's, in each selected filter sharing
     * filterModel's code, then reloads without scrolling. The filter is remembered for showFilters
     * unless it is type 1, which onItemClick opens in FilterPriceActivity instead.
     */
    void deselectOption(FilterModel filterModel, FilterOptionsModel selectedOption) {
        if(filterModel.getFilterType() != 1) {
            selectedFilter = filterModel;
        }

        for(int i = 0; i < filters.size(); i++) {
            FilterModel oldFilterModel = filters.get(i);
            if(oldFilterModel.getCode().equals(filterModel.getCode())) {
                ArrayList<FilterOptionsModel> options = oldFilterModel.getFilterOptionsList();

                for(int j = 0; j < options.size(); j++) {
                    FilterOptionsModel optionsModel = options.get(j);
                    if(optionsModel.getValue().equals(selectedOption.getValue())) {
                        optionsModel.setSelected(false);
                    }
                }
            }
        }

        loadFilters(false);
    }

    /**
     * Must run after onViewCreated, because it uses filterListView and filterListAdapter. Exactly
     * one request is queued: a "brand_filter" extra on the host activity's intent wins, then a
     * "category_model" argument, and otherwise a request carrying searchQuery. Every request gets
     * the current selections and passes scrollToLast on.
     */
    void loadFilters(boolean scrollToLast) {
        listState = filterListView.onSaveInstanceState();

        filterListAdapter.clear();
        CategoryModel categoryModel = getArguments() != null ? (CategoryModel) getArguments().getSerializable("category_model") : null;
        NetworkManager networkManager = NetworkManager.getInstance(getActivity().getApplicationContext());
        BackgroundTask backgroundTask = networkManager.createTask(getActivity(), true);
        backgroundTask.init("<h2>Brak po\u0142\u0105czenia z Internetem.</h2>\nAplikacja do dzia\u0142ania wymaga po\u0142\u0105czenia z Internetem.\nSprawd\u017a swoje ustawienia i spr\u00f3buj ponownie.", "<h2>Napotkano na wewn\u0119trzny b\u0142\u0105d serwera.</h2>\n Prosimy spr\u00f3buj ponownie p\u00f3\u017aniej.", "<h2>Brak po\u0142\u0105czenia z Internetem.</h2>\nAplikacja do dzia\u0142ania wymaga po\u0142\u0105czenia z Internetem.\nSprawd\u017a swoje ustawienia i spr\u00f3buj ponownie.", "<h2>B\u0142\u0105d po\u0142\u0105czenia.</h2>\nWyst\u0105pi\u0142 b\u0142\u0105d podczas po\u0142\u0105czenia", 0);

        Intent intent = getActivity().getIntent();

        if(intent.hasExtra("brand_filter")) {
            FilterModel brandFilter = (FilterModel) intent.getSerializableExtra("brand_filter");
            ArrayList<FilterOptionsModel> filterOptionsModels = brandFilter.getFilterOptionsList();
            // Only the first option is used, so the extra needs at least one option.
            // MenuFragment's banner handler builds an extra with this key holding exactly one
            // preselected option.
            FilterOptionsModel filterOptionsModel = filterOptionsModels.get(0);
            String value = filterOptionsModel.getValue();
            LocalFilterRequest localFilterRequest = new LocalFilterRequest(this, value, getCartHashes(), scrollToLast);
            backgroundTask.addRequest(localFilterRequest);

        } else {
            FilterRequest filterRequest;

            // The category request carries no search query, while the fallback request carries no
            // category ID but uses searchQuery.
            if(categoryModel != null) {
                String categoryId = categoryModel.getCategoryId();
                filterRequest = new CategoryFilterRequest(this, categoryId, categoryIds, getCartHashes(), null, scrollToLast);
            } else {
                filterRequest = new BrandFilterRequest(this, null, categoryIds, getCartHashes(), searchQuery, scrollToLast);
            }

            backgroundTask.addRequest(filterRequest);
        }

        backgroundTask.setNetworkManagerCallbacks(networkCallbacks);
        backgroundTask.executeOnExecutor(FILTER_EXECUTOR);
    }

    /**
     * A filter with nothing selected is removed by code. One with selections replaces every entry
     * with the same code, or is appended when none matches, including when the list is empty.
     * Example: with [brand, color], updating color with a selection overwrites index 1, updating
     * size appends it at index 2, and updating brand with nothing selected leaves [color]. The
     * list is then reloaded.
     */
    public void updateFilter(FilterModel filterModel, boolean scrollToLast) {
        boolean hasSelectedItems = FilterModel.hasSelectedItems(filterModel);

        if(!hasSelectedItems || filters.size() <= 0) {
            if(!hasSelectedItems) {
                for(int i = 0; i < filters.size(); i++) {
                    if(filters.get(i).getCode().equals(filterModel.getCode())) {
                        filters.remove(i);
                    }
                }

            } else {
                filters.add(filterModel);
            }

        } else {
            boolean probablyContains = false;

            for(int i = 0; i < filters.size(); i++) {
                if(filters.get(i).getCode().equals(filterModel.getCode())) {
                    filters.set(i, filterModel);
                    probablyContains = true;
                }
            }

            if(!probablyContains) {
                filters.add(filterModel);
            }
        }

        loadFilters(scrollToLast);
    }

    /**
     * Returns the live selections list itself rather than a copy; every request built in
     * loadFilters receives it.
     */
    public ArrayList<FilterModel> getCartHashes() {
        return filters;
    }

    /**
     * Only redraws the current rows. The null check covers calls made before onViewCreated creates
     * the adapter.
     */
    public void loadCartCount() {
        if(filterListAdapter != null) {
            AppLogger.log("mFilterListAdapter", "refreshFlowLayout");
            filterListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, filters stays the empty list and searchQuery stays null. With
        // arguments but no "search_query" key, searchQuery becomes an empty string.
        if(getArguments() != null) {
            filters = (ArrayList<FilterModel>)getArguments().getSerializable("filter_list");
            categoryIds = getArguments().getString("category_ids_json");

            if(getArguments().containsKey("search_query")) {
                this.searchQuery = getArguments().getString("search_query");
            } else {
                this.searchQuery = "";
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.filter_fragment, container, false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FilterListAdapter filterListAdapter = (FilterListAdapter) parent.getAdapter();
        FilterModel filterModel = filterListAdapter.getItem(position);

        // Type 1 filters open FilterPriceActivity with request code 1012 instead of the detail
        // view. Other filters are remembered for showFilters to reopen after a reload, then shown,
        // and the panel is closed; this requires the host to be a FilterActivity.
        if(filterModel.getFilterType() == 1) {
            Intent intent = new Intent(getActivity(), FilterPriceActivity.class);
            intent.putExtra("filter_model", filterModel);
            startActivityForResult(intent, 1012);

        } else {
            selectedFilter = filterModel;
            FragmentNavigator.showFilterDetails(getActivity(), selectedFilter);
            ((FilterActivity)getActivity()).closePanel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadCartCount();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views and adapter must exist before loadFilters, which saves list state and clears
        // the adapter, so the load comes last.
        setupRetry(view);
        emptyTextView = view.findViewById(R.id.emptyTextView);
        emptyTextView.setVisibility(View.GONE);
        filterListView = view.findViewById(R.id.filterListView);
        filterListAdapter = new FilterOptionAdapter(this, getActivity());
        filterListView.setAdapter(filterListAdapter);
        filterListView.setOnItemClickListener(this);
        loadFilters(false);
    }
}
