/*
 * Writes the range chosen on the price seekbar back into the filter model's first two options. It
 * returns the model to the calling activity as the "filter_model" extra with result code -1, which
 * is Activity.RESULT_OK, and then finishes the activity.
 */
package mobile.kontigo.fragments;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

import mobile.kontigo.models.FilterOptionsModel;

class PriceFilterApplyListener implements View.OnClickListener {
  final PriceFilterFragment fragment;

  PriceFilterApplyListener(PriceFilterFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    Number minValue = this.fragment.rangeSeekbar.getSelectedMinValue();
    Number maxValue = this.fragment.rangeSeekbar.getSelectedMaxValue();
    // If the seekbar reports fractional values, intValue drops the fraction; for example, 49.9
    // gives 49.
    int priceFrom = minValue.intValue();
    int priceTo = maxValue.intValue();
    ArrayList<FilterOptionsModel> filterOptions = this.fragment.filterModel.getFilterOptionsList();
    FilterOptionsModel fromOption = filterOptions.get(0);
    FilterOptionsModel toOption = filterOptions.get(1);
    fromOption.setLabel("Cena od: " + priceFrom + " zł");
    toOption.setLabel("Cena do: " + priceTo + " zł");
    // Example: a range of 0 to 150 leaves the lower option unselected but selects the upper one,
    // then sets min 0 and max 150.
    if (priceFrom > 0) {
      fromOption.setSelected(true);
    }

    toOption.setSelected(true);
    fromOption.setMin(priceFrom);
    toOption.setMax(priceTo);
    Intent intent = new Intent();
    intent.putExtra("filter_model", this.fragment.filterModel);
    this.fragment.getActivity().setResult(-1, intent);
    this.fragment.getActivity().finish();
  }
}
