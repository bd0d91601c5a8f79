/*
 * Stand-in for the chart library's line data set.
 */
package com.github.mikephil.charting.data;

import java.util.List;

public class LineDataSet extends DataSet {

    public LineDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }
}
