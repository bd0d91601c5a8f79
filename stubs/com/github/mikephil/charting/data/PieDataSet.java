/*
 * Stand-in for the chart library's pie data set.
 */
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet extends DataSet {

    public PieDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }
}
