/*
 * Stand-in for the chart library's chart data: the x labels and the one data set drawn over them.
 */
package com.github.mikephil.charting.data;

import java.util.List;

public abstract class ChartData<T extends DataSet> {

    private final List<String> xVals;
    private final T dataSet;

    protected ChartData(List<String> xVals, T dataSet) {
        this.xVals = xVals;
        this.dataSet = dataSet;
    }

    public List<String> getXVals() {
        return xVals;
    }

    public T getDataSet() {
        return dataSet;
    }
}
