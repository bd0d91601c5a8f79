/*
 * Stand-in for the chart library's pie chart: one slice per entry of its data set, sized by the
 * entry's value and painted in the data set's colours, with the description, if any, beneath.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

/**
 * Paints whole slices clockwise from the top, with no centre hole, slice values or legend, unlike
 * the library, and writes the description at the bottom left instead of the bottom right.
 */
public class PieChart extends Chart<PieData> {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String description = "";

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(24f);
    }

    public void setDescription(String description) {
        this.description = description;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) return;
        PieDataSet dataSet = data.getDataSet();
        float total = 0;
        for (Entry e : dataSet.getEntries()) total += e.getVal();
        float size = Math.min(getWidth(), getHeight() - paint.getTextSize() * 2);
        RectF oval = new RectF((getWidth() - size) / 2, 0, (getWidth() + size) / 2, size);
        float start = -90;
        for (int i = 0; total > 0 && i < dataSet.getEntryCount(); i++) {
            float sweep = dataSet.getEntries().get(i).getVal() / total * 360;
            paint.setColor(dataSet.getColor(i));
            canvas.drawArc(oval, start, sweep, true, paint);
            start += sweep;
        }
        if (!description.isEmpty()) {
            paint.setColor(Color.DKGRAY);
            canvas.drawText(description, 0, getHeight() - paint.getTextSize() / 2, paint);
        }
    }
}
