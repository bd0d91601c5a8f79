/*
 * Stand-in for the chart library's colour templates: three sets of four colours, one per quarter,
 * each set telling its slices apart.
 */
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {

    public static final int[] COLORFUL_COLORS = {
            Color.rgb(200, 40, 40), Color.rgb(240, 150, 20), Color.rgb(40, 150, 60), Color.rgb(30, 90, 200)};

    public static final int[] VORDIPLOM_COLORS = {
            Color.rgb(150, 60, 170), Color.rgb(230, 200, 60), Color.rgb(60, 180, 170), Color.rgb(110, 80, 50)};

    public static final int[] PASTEL_COLORS = {
            Color.rgb(250, 170, 170), Color.rgb(250, 220, 160), Color.rgb(170, 220, 170), Color.rgb(170, 190, 240)};
}
