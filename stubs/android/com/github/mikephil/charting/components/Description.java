/*
 * Stand-in for MPAndroidChart's Description: the chart's description label. The app only switches
 * it off and no text can be set here, so the chart never draws one.
 */
package com.github.mikephil.charting.components;

public class Description {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
