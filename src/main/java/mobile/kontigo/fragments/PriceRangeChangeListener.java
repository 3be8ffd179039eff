/*
 * Forwards each seekbar range change to updatePriceLabels as whole numbers; intValue drops any
 * fraction, so 12.7 shows as "12 zł".
 */
package mobile.kontigo.fragments;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;

class PriceRangeChangeListener implements OnRangeSeekbarChangeListener {
  final PriceFilterFragment fragment;

  PriceRangeChangeListener(PriceFilterFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void valueChanged(Number minValue, Number maxValue) {
    this.fragment.updatePriceLabels(minValue.intValue(), maxValue.intValue());
  }
}
