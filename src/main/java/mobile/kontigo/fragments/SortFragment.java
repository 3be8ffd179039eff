/*
 * Shows the sort options for a product list. The starting options come from the
 * ProductListFragment in the activity's fragment manager when one is there, and otherwise from the
 * QuickSearchFragment. Only when that list is empty are options fetched from the server, and the
 * result reaches the adapter when SortAttributesResultHandler calls updateSortList. The adapter is
 * built in onCreate, so it exists before the view is set up or any result arrives.
 */
package mobile.kontigo.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.network.library.BackgroundTask;
import com.network.library.NetworkManager;
import com.network.library.RequestCallback;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mobile.kontigo.R;
import mobile.kontigo.adapters.SortListAdapter;
import mobile.kontigo.data.RetryManager;
import mobile.kontigo.models.SortModel;

public class SortFragment extends BaseCartFragment {
  private static final String TAG = "ne";
  /**
   * Being static, this executor queues loads from every instance on one thread in submission
   * order; unlike the per-call executors in DeliveryMethodFragment, it is never shut down.
   */
  private static final ExecutorService LOAD_EXECUTOR = Executors.newSingleThreadExecutor();
  SortListAdapter sortAdapter;
  RetryManager retryHelper;
  private final View.OnClickListener backClickListener =
      new BackButtonClickListener(this);
  private final RequestCallback networkCallbacks =
      new InPostLoadCallback(this);
  private final View.OnClickListener showResultClickListener =
      new PopBackClickListener(this);

  private void setupRetryLayout(View view) {
    // Built once per fragment instance and rebound to each newly created view.
    if (retryHelper == null) {
      retryHelper = new SortRetryClickListener(this);
    }
    retryHelper.bindViews(view.findViewById(R.id.mainRetryLayout));
  }

  final void updateSortList(ArrayList<SortModel> sortModels) {
    // Called by SortAttributesResultHandler once fetched options arrive; it replaces the adapter's
    // contents.
    sortAdapter.setSortList(sortModels);
  }

  final void loadSortOptions() {
    NetworkManager networkManager = NetworkManager
        .getInstance(this.getActivity().getApplicationContext());
    SortAttributesResultHandler handler = new SortAttributesResultHandler(this);
    BackgroundTask task = networkManager
        .createTask(this.getActivity(), true);
    task.init(
        "<h2>Brak połączenia z Internetem.</h2>\nAplikacja do działania wymaga połączenia z Internetem.\nSprawdź swoje ustawienia i spróbuj ponownie.",
        "<h2>Napotkano na wewnętrzny błąd serwera.</h2>\n Prosimy spróbuj ponownie później.",
        "<h2>Brak połączenia z Internetem.</h2>\nAplikacja do działania wymaga połączenia z Internetem.\nSprawdź swoje ustawienia i spróbuj ponownie.",
        "<h2>Błąd połączenia.</h2>\nWystąpił błąd podczas połączenia", 0
    );
    // Progress and errors for the fetch are reported through the shared InPostLoadCallback
    // instance created at field initialisation.
    task.setNetworkManagerCallbacks(this.networkCallbacks);
    task.addRequest(handler);
    // All loads share one single-thread executor.
    task.executeOnExecutor(LOAD_EXECUTOR, new String[0]);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.sortAdapter = new SortListAdapter(this.getActivity());
  }

  @Override
  @Nullable
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    return inflater.inflate(
        R.layout.sort_fragment, container, false
    );
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    this.setupRetryLayout(view);
    ((ImageButton) view.findViewById(R.id.backImageButton)).setOnClickListener(
        this.backClickListener);
    ((Button) view.findViewById(R.id.showResultButton)).setOnClickListener(
        this.showResultClickListener);
    FragmentManager fragmentManager = this.getActivity().getSupportFragmentManager();
    // The sort options come from whichever list fragment opened this screen
    ArrayList<SortModel> sortModels;
    // Lookups use each class's simple name as the tag, so a fragment is found only if it was added
    // under that tag.
    if (fragmentManager.findFragmentByTag(ProductListFragment.class.getSimpleName()) != null)
    {
      sortModels = (
          (ProductListFragment) fragmentManager.findFragmentByTag(
              ProductListFragment.class.getSimpleName()
          )
      ).syncCartHashes();
    } else {
      sortModels = (
          (QuickSearchFragment) fragmentManager.findFragmentByTag(
              QuickSearchFragment.class.getSimpleName()
          )
      ).getSortModels();
    }

    ListView sortListView = view.findViewById(R.id.sortList);
    sortListView.setAdapter(this.sortAdapter);
    sortListView.setDivider(null);
    // The list is set even when empty, and an empty list starts a fetch; for example, zero options
    // from the opening fragment show an empty list until the fetched options replace it.
    this.sortAdapter.setSortList(sortModels);
    if (sortModels.size() < 1) {
      this.loadSortOptions();
    }
  }
}
