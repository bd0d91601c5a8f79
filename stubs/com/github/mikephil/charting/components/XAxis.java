/*
 * Stand-in for the chart library's x axis: the two label settings that LineChart reads.
 */
package com.github.mikephil.charting.components;

public class XAxis {

    private boolean drawLabels = true;
    private boolean avoidFirstLastClipping = false;

    public void setDrawLabels(boolean enabled) {
        drawLabels = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    public void setAvoidFirstLastClipping(boolean enabled) {
        avoidFirstLastClipping = enabled;
    }

    public boolean isAvoidFirstLastClippingEnabled() {
        return avoidFirstLastClipping;
    }
}
