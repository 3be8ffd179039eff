package mobile.kontigo.fragments;

import b.a.a.a.a_2;

class PriceRangeChangeListener implements a_2 {
  final PriceFilterFragment fragment;

  PriceRangeChangeListener(PriceFilterFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void a(Number minValue, Number maxValue) {
    // Labels show the truncated int values while the seekbar moves.
    this.fragment.updatePriceLabels(minValue.intValue(), maxValue.intValue());
  }
}
