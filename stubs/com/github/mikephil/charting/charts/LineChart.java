/*
 * Stand-in for the chart library's line chart: draws a line through the values of its data set,
 * one point per x index, at most visibleXRangeMaximum steps across the width, with the x labels
 * under the points unless the x axis turns them off.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;

import java.util.List;

/**
 * Draws its one data set as dots joined by lines, scaled from zero up to the largest value, with
 * no axis lines, grid, legend or description, unlike the library; points past visibleXRangeMaximum
 * steps fall beyond the right edge instead of being reached by scrolling.
 */
public class LineChart extends Chart<LineData> {

    private final XAxis xAxis = new XAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float visibleXRangeMaximum = Float.MAX_VALUE;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(4f);
        paint.setTextSize(24f);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public void setVisibleXRangeMaximum(float range) {
        visibleXRangeMaximum = range;
        invalidate();
    }

    public void setScaleYEnabled(boolean enabled) {
        // This stand-in has no pinch zoom to turn off.
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getDataSet().getEntryCount() == 0) return;
        List<Entry> entries = data.getDataSet().getEntries();
        float max = 0;
        for (Entry e : entries) max = Math.max(max, e.getVal());
        float labelSpace = xAxis.isDrawLabelsEnabled() ? paint.getTextSize() * 1.5f : 0;
        float pad = 8f;
        float height = getHeight() - labelSpace - 2 * pad;
        float steps = Math.max(1, Math.min(entries.size() - 1, visibleXRangeMaximum));
        float stepWidth = (getWidth() - 2 * pad) / steps;
        paint.setColor(data.getDataSet().getColor(0));
        float lastX = 0, lastY = 0;
        for (int i = 0; i < entries.size(); i++) {
            Entry e = entries.get(i);
            float x = pad + e.getXIndex() * stepWidth;
            float y = pad + (max > 0 ? height - e.getVal() / max * height : height);
            canvas.drawCircle(x, y, 6f, paint);
            if (i > 0) canvas.drawLine(lastX, lastY, x, y, paint);
            if (xAxis.isDrawLabelsEnabled() && e.getXIndex() < data.getXVals().size()) {
                String label = data.getXVals().get(e.getXIndex());
                float labelWidth = paint.measureText(label);
                float labelX = x - labelWidth / 2;
                if (xAxis.isAvoidFirstLastClippingEnabled()) {
                    labelX = Math.max(0, Math.min(getWidth() - labelWidth, labelX));
                }
                canvas.drawText(label, labelX, getHeight() - paint.getTextSize() / 2, paint);
            }
            lastX = x;
            lastY = y;
        }
    }
}
