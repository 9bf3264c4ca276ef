// Stand-in for CrystalRangeSeekbar's OnRangeSeekbarChangeListener: told the selected range after a drag.
package com.crystal.crystalrangeseekbar.interfaces;

public interface OnRangeSeekbarChangeListener {
    void valueChanged(Number minValue, Number maxValue);
}
