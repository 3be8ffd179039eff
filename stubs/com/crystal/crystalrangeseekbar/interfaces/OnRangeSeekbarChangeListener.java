// Stand-in for crystalrangeseekbar's range listener: told the selected minimum and maximum.
package com.crystal.crystalrangeseekbar.interfaces;

public interface OnRangeSeekbarChangeListener {

    void valueChanged(Number minValue, Number maxValue);
}
