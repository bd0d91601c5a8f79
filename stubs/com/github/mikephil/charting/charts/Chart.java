/*
 * Stand-in for the chart library, which no registry here serves: a plain View that keeps the data
 * it is given and redraws when it changes. Only what this app calls is here.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.data.ChartData;

public abstract class Chart<D extends ChartData<?>> extends View {

    protected D data;

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(D data) {
        this.data = data;
        invalidate();
    }

    public D getData() {
        return data;
    }
}
