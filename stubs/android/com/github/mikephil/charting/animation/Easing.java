/*
 * Stand-in for MPAndroidChart's Easing: names the easing curve of a chart animation.
 */
package com.github.mikephil.charting.animation;

public class Easing {

    /**
     * Only this one curve is defined here, while MPAndroidChart's Easing offers many.
     */
    public enum EasingOption {
        EaseInOutQuad
    }
}
