/*
 * Shows a dialog with three line charts of stored scores: every score, those from the current
 * month and those from today, with buttons that switch which chart is visible. onCreateView reads
 * every score once through ScoringHandler and parses each score's date text. It adds the points to
 * the all chart and, when the date matches, to the month and today charts. Each chart has its own
 * running x index, so its points sit side by side in read order. The pressed button is dimmed to
 * mark the chart on show.
 */
package com.example.android.fll.Graphs;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.example.android.fll.Database.ScoringHandler;
import com.example.android.fll.Database.score;
import com.example.android.fll.R;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.ListIterator;

/**
 * Fragment for Line Graph
 * It is created a class and method to show up the graph
 * To "animate" a Dialog it is added a style file.
 */

public class LineGraph extends DialogFragment {



    /**
     * Element counter_lines to perform the horizontal line length
     */
    int counter_lines = 0;

    /**
     * Counter for the month
     */
    int counter_lines_month = 0;

    /**
     * Counter for today
     */
    int counter_lines_today = 0;


    /**
     * onCreate method. It is set the dialog style from style.xml
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setStyle has to run here, before the dialog is created, for the CustomDialog theme to
        // apply.
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomDialog);
    }

    /**
     * Method called to show up the three type of graph.
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return the view
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.graph_line, container, false);
        getDialog().setTitle("Simple Dialog");
        final Button allB = (Button) view.findViewById(R.id.all2);
        final Button monthB = (Button) view.findViewById(R.id.month2);
        final Button todayB = (Button) view.findViewById(R.id.today2);
        // The all chart counts as selected at first, so its button starts dimmed like a pressed
        // one.
        allB.setAlpha(.25f);

        Date actual_date = Calendar.getInstance().getTime();
        // Today's date uses the same dd/MM/yy layout the stored dates are parsed with. today_date
        // keeps dd/MM/yy and month_date keeps MM/yy, so a month match also needs the same year.
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yy hh:mm:ss");
        String mydate = formatter.format(actual_date);
        String today_date, month_date;
        String[] s_date = mydate.split(" ");
        String[] s_today = s_date[0].split("/");
        today_date = s_date[0];
        month_date = s_today[1]+"/"+s_today[2];


        final LineChart lineChart = (LineChart) view.findViewById(R.id.all_line_chart);
        ArrayList<Entry> all_lines_entries = new ArrayList<>();
        ArrayList<String> lines_labels = new ArrayList<String>();

        final LineChart monthChart = (LineChart) view.findViewById(R.id.month_line_chart);
        ArrayList<Entry> month_lines_entries = new ArrayList<>();
        ArrayList<String> month_lines_labels = new ArrayList<String>();

        final LineChart todayChart = (LineChart) view.findViewById(R.id.today_line_chart);
        ArrayList<Entry> today_lines_entries = new ArrayList<>();
        ArrayList<String> today_lines_labels = new ArrayList<String>();

        // X-axis labels are hidden only on the all chart; turning off Y scaling on all three
        // charts leaves zoom along the x axis only.
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setDrawLabels(false);
        xAxis.setAvoidFirstLastClipping(true);
        lineChart.setScaleYEnabled(false);
        monthChart.setScaleYEnabled(false);
        todayChart.setScaleYEnabled(false);

        ScoringHandler db = new ScoringHandler(getActivity());
        List<score> scores = db.getAllScores();
        ListIterator<score> iter = scores.listIterator();
        while(iter.hasNext()) {
            score s = iter.next();
            int id = s.getID();
            // Points come back as text and are parsed; a value that is not an integer throws
            // NumberFormatException out of onCreateView.
            int p = Integer.parseInt(db.getPoints(id));
            float p_f = p;
            String date = db.getDate(id);
            String[] s_dateAll = date.split(" "); // splitto la data dall'ora
            String[] s_dateAll_sep = s_dateAll[0].split("/"); //splitto il mese dal giorno
            // element_today is the dd/MM/yy part before the space and element_month is its MM/yy
            // part, compared as plain strings with today's values.
            String element_today = s_dateAll[0];
            String element_month = s_dateAll_sep[1]+"/"+s_dateAll_sep[2];
            if (today_date.equals(element_today)) {
                // Entry takes the points as its value and the counter as its x index; the label at
                // the same position in the label list is the full stored date and time.
                today_lines_entries.add(new Entry(p_f,counter_lines_today));
                today_lines_labels.add(date);
                counter_lines_today++;
            }

            if (month_date.equals(element_month)) {
                month_lines_entries.add(new Entry(p_f,counter_lines_month));
                month_lines_labels.add(date);
                counter_lines_month++;
            }

            // Every score is added here regardless of date, so the all chart holds each score
            // once, in read order.
            all_lines_entries.add(new Entry(p_f,counter_lines));
            lines_labels.add(date);
            counter_lines++;
        }

        LineDataSet dataset = new LineDataSet(all_lines_entries, "# of Calls");
        LineData data_all = new LineData(lines_labels, dataset);
        lineChart.setData(data_all);
        // At most 15 x positions are visible at once; older points are reached by scrolling.
        lineChart.setVisibleXRangeMaximum(15f);

        LineDataSet dataset_month = new LineDataSet(month_lines_entries, "# of Calls");
        LineData data_month = new LineData(month_lines_labels, dataset_month);
        monthChart.setData(data_month);
        monthChart.setVisibleXRangeMaximum(15f);

        LineDataSet dataset_today = new LineDataSet(today_lines_entries, "# of Calls");
        LineData data_today = new LineData(today_lines_labels, dataset_today);
        todayChart.setData(data_today);
        todayChart.setVisibleXRangeMaximum(15f);

        // Each button dims itself, restores the other two and shows only its own chart.
        allB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                allB.setAlpha(.25f);
                monthB.setAlpha(1f);
                todayB.setAlpha(1f);
                lineChart.setVisibility(View.VISIBLE);
                todayChart.setVisibility(View.INVISIBLE);
                monthChart.setVisibility(View.INVISIBLE);
            }
        });

        monthB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                monthB.setAlpha(.25f);
                allB.setAlpha(1f);
                todayB.setAlpha(1f);
                todayChart.setVisibility(View.INVISIBLE);
                monthChart.setVisibility(View.VISIBLE);
                lineChart.setVisibility(View.INVISIBLE);
            }
        });

        todayB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                todayB.setAlpha(.25f);
                monthB.setAlpha(1f);
                allB.setAlpha(1f);
                lineChart.setVisibility(View.INVISIBLE);
                monthChart.setVisibility(View.INVISIBLE);
                todayChart.setVisibility(View.VISIBLE);
            }
        });

        // The database is closed once all scores have been read, since the listeners only change
        // visibility.
        db.close();
        return view;
    }
}
