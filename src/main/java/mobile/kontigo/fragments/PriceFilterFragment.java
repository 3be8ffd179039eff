/*
 * Shows a price range seekbar built from the filter model carried in the activity's intent under
 * "filter_model", the same key PriceFilterApplyListener writes back. The first two filter options
 * supply both the current values, as strings, and the stored min and max. PriceRangeChangeListener
 * keeps the labels in step with the seekbar, and the confirm button hands the result to
 * PriceFilterApplyListener.
 */
package mobile.kontigo.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;

import timber.log.Timber;

import java.util.ArrayList;

import mobile.kontigo.R;
import mobile.kontigo.models.FilterModel;
import mobile.kontigo.models.FilterOptionsModel;

public class PriceFilterFragment extends BaseCartFragment {
  private static final String TAG = "PriceFilterFragment";
  private TextView priceFromTextView;
  private TextView priceToTextView;
  private final View.OnClickListener confirmClickListener =
      new PriceFilterApplyListener(this);
  CrystalRangeSeekbar rangeSeekbar;
  FilterModel filterModel;

  /**
   * Called with the parsed start values during setup and again on each seekbar change; values show
   * as whole złoty.
   */
  final void updatePriceLabels(int priceFrom, int priceTo) {
    this.priceFromTextView.setText(String.valueOf(priceFrom + " zł"));
    this.priceToTextView.setText(String.valueOf(priceTo + " zł"));
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Read in onCreate, so the model exists before onViewCreated dereferences it.
    this.filterModel = (FilterModel)
        this.getActivity().getIntent().getSerializableExtra("filter_model");
  }

  @Override
  @Nullable
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    return inflater.inflate(
        R.layout.price_filter_fragment, container, false
    );
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    this.priceFromTextView = view.findViewById(R.id.priceFromTextView);
    this.priceToTextView = view.findViewById(R.id.priceToTextView);
    ArrayList<FilterOptionsModel> filterOptions = this.filterModel.getFilterOptionsList();
    // The first option holds the lower price bound, the second the upper one
    if (filterOptions.size() < 2) {
      Timber.d("PriceFilterFragment", new Object[]{"onViewCreated: Brak filtrów"});
      // The activity finishes without binding the seekbar or the confirm listener, so the apply
      // path never runs with fewer than two options.
      this.getActivity().finish();
    } else {
      FilterOptionsModel fromOption = filterOptions.get(0);
      FilterOptionsModel toOption = filterOptions.get(1);
      int minPrice = fromOption.getMin();
      int maxPrice = toOption.getMax();
      int priceFrom = 0;
      int priceTo = 0;

      // Both values start at 0; if the first parse succeeds and the second fails, priceFrom keeps
      // its value, so "20" and "abc" give 20 and 0.
      try {
        priceFrom = Integer.parseInt(fromOption.getValue());
        priceTo = Integer.parseInt(toOption.getValue());
      } catch (Exception e) {
        e.printStackTrace();
      }

      this.updatePriceLabels(priceFrom, priceTo);
      this.rangeSeekbar = view.findViewById(R.id.rangeSeekBar);
      this.rangeSeekbar.e(2);
      this.rangeSeekbar.g((float) priceFrom).e((float) priceTo).a();
      this.rangeSeekbar.setOnRangeSeekbarChangeListener(new PriceRangeChangeListener(this));
      // Each branch passes a pair to f and d. The first value is the stored min if the lower
      // option is selected, otherwise the parsed priceFrom. The second is the stored max if the
      // upper option is selected, otherwise the parsed priceTo.
      if (fromOption.isSelected() && toOption.isSelected()) {
        this.rangeSeekbar.f((float) minPrice).d((float) maxPrice).a();
      } else if (fromOption.isSelected()) {
        this.rangeSeekbar.f((float) minPrice).d((float) priceTo).a();
      } else if (toOption.isSelected()) {
        this.rangeSeekbar.f((float) priceFrom).d((float) maxPrice).a();
      } else {
        this.rangeSeekbar.f((float) priceFrom).d((float) priceTo).a();
      }

      ((Button) view.findViewById(R.id.confirmButton)).setOnClickListener(
          this.confirmClickListener);
    }
  }
}
