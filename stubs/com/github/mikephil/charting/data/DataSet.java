/*
 * Stand-in for the chart library's data set: its entries and the colours to paint them, used in
 * turn. It draws no legend, so the label is not kept.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

public abstract class DataSet {

    private final List<Entry> entries;
    private int[] colors = {Color.rgb(0, 120, 180)};

    protected DataSet(List<Entry> entries, String label) {
        this.entries = entries;
    }

    public List<Entry> getEntries() {
        return entries;
    }

    public int getEntryCount() {
        return entries.size();
    }

    public void setColors(int[] colors) {
        this.colors = colors;
    }

    public int getColor(int index) {
        return colors[index % colors.length];
    }
}
