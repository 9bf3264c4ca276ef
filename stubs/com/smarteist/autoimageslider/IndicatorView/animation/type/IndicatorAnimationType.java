// Stand-in for AutoImageSlider's IndicatorAnimationType: the indicator animation names.
package com.smarteist.autoimageslider.IndicatorView.animation.type;

public enum IndicatorAnimationType {
    FILL
}
