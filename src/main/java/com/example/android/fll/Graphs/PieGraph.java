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
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.ListIterator;

/**
 * Fragment for Pie Graph
 * It is created a class and method to show up the graph
 * To "animate" a Dialog it is added a style file.
 */

public class PieGraph extends DialogFragment {

    /**
     * Variable to set the max point for each kind of graph
     */
    int max_point_all;
    int max_point_month;
    int max_point_today;

    /**
     * It is initialized at 1 and then set to 2 to get the max point from the first entry in the database
     */
    int c_max_point_all = 1;
    int c_max_point_month = 1;
    int c_max_point_today = 1;

    /**
     * Counters to count if the result is from 00-25%, 25-50%, 50-75% or 75-100% of result
     */
    int count1_all = 0, count2_all = 0, count3_all = 0, count4_all = 0;
    int count1_month = 0, count2_month = 0, count3_month = 0, count4_month = 0;
    int count1_today = 0, count2_today = 0, count3_today = 0, count4_today = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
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

        View view = inflater.inflate(R.layout.graph_pie, container, false);
        getDialog().setTitle("Simple Dialog");

        ScoringHandler db = new ScoringHandler(getActivity());

        final Button all = (Button) view.findViewById(R.id.all);
        final Button month = (Button) view.findViewById(R.id.month);
        final Button today = (Button) view.findViewById(R.id.today);
        all.setAlpha(.25f);

        Date actual_date = Calendar.getInstance().getTime();
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yy hh:mm:ss");
        String mydate = formatter.format(actual_date);
        String today_date;
        String month_date;
        String[] s_date = mydate.split(" ");
        String[] s_today = s_date[0].split("/");
        today_date = s_date[0];
        month_date = s_today[1]+"/"+s_today[2];

        //PIE CHART
        final PieChart pieChart = (PieChart) view.findViewById(R.id.all_chart);  // We tell the chart from which view ID it's coming from
        ArrayList<Entry> all_entries = new ArrayList<>(); // Entries added to the chart

        final PieChart month_pieChart = (PieChart) view.findViewById(R.id.month_chart);  // We tell the chart from which view ID it's coming from
        ArrayList<Entry> month_entries = new ArrayList<>(); // Entries added to the chart

        final PieChart today_pieChart = (PieChart) view.findViewById(R.id.today_chart);  // We tell the chart from which view ID it's coming from
        ArrayList<Entry> today_entries = new ArrayList<>(); // Entries added to the chart

        List<score> scores = db.getAllScores();
        ListIterator<score> iter = scores.listIterator();
        while(iter.hasNext()) {
            score s = iter.next();
            int id = s.getID();
            int p = Integer.parseInt(db.getPoints(id));
            String[] date = db.getDate(id).split(" "); // splitto la data dall'ora
            String[] date2 = date[0].split("/"); //splitto il mese dal giorno
            String db_month = date2[1]+"/"+date2[2];

            if (c_max_point_all == 1) {
                max_point_all = p;
                c_max_point_all++;
            } else {
                if (p > max_point_all) {max_point_all = p;}
            }

            if (date[0].equals(today_date)) {
                if (c_max_point_today == 1) {
                    max_point_today = p;
                    c_max_point_today++;
                } else {
                    if (p > max_point_today) {max_point_today = p;}
                }
            }
            if (db_month.equals(month_date)) {
                if (c_max_point_month == 1) {
                    max_point_month = p;
                    c_max_point_month++;
                } else {
                    if (p > max_point_month) {max_point_month = p;}
                }
            }
        }

        int a1 = max_point_all/4;
        int a2 = (max_point_all/4)*2;
        int a3 = (max_point_all/4)*3;


        int b1 = max_point_month/4;
        int b2 = (max_point_month/4)*2;
        int b3 = (max_point_month/4)*3;

        int c1 = max_point_today/4;
        int c2 = (max_point_today/4)*2;
        int c3 = (max_point_today/4)*3;

        iter = scores.listIterator();
        while(iter.hasNext()) {
            score s = iter.next();
            int id = s.getID();
            String[] date = db.getDate(id).split(" "); // splitto la data dall'ora
            String[] date2 = date[0].split("/"); //splitto il mese dal giorno
            String db_month = date2[1]+"/"+date2[2];

            int points = Integer.parseInt(db.getPoints(id));

            // Each period counts its runs by the quarters of its own best score, as its labels show.
            if (points <= a1) {
                count1_all++;
            }
            else if (points <= a2) {
                count2_all++;
            }
            else if (points <= a3) {
                count3_all++;
            }
            else if (points > a3) {
                count4_all++;
            }
            if (date[0].equals(today_date)) {
                if (points <= c1) {
                    count1_today++;
                }
                else if (points <= c2) {
                    count2_today++;
                }
                else if (points <= c3) {
                    count3_today++;
                }
                else if (points > c3) {
                    count4_today++;
                }
            }
            if (db_month.equals(month_date)) {
                if (points <= b1) {
                    count1_month++;
                }
                else if (points <= b2) {
                    count2_month++;
                }
                else if (points <= b3) {
                    count3_month++;
                }
                else if (points > b3) {
                    count4_month++;
                }
            }
        }

        all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                all.setAlpha(.25f);
                month.setAlpha(1f);
                today.setAlpha(1f);
                pieChart.setVisibility(View.VISIBLE);
                month_pieChart.setVisibility(View.INVISIBLE);
                today_pieChart.setVisibility(View.INVISIBLE);
            }
        });

        month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                month.setAlpha(.25f);
                all.setAlpha(1f);
                today.setAlpha(1f);
                pieChart.setVisibility(View.INVISIBLE);
                month_pieChart.setVisibility(View.VISIBLE);
                today_pieChart.setVisibility(View.INVISIBLE);
            }
        });

        today.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                today.setAlpha(.25f);
                month.setAlpha(1f);
                all.setAlpha(1f);
                pieChart.setVisibility(View.INVISIBLE);
                month_pieChart.setVisibility(View.INVISIBLE);
                today_pieChart.setVisibility(View.VISIBLE);
            }
        });

        db.close();
        ArrayList<String> labels = new ArrayList<String>();
        String l1_all = "<= "+String.valueOf(a1);
        String l2_all = "<= "+String.valueOf(a2);
        String l3_all = "<= "+String.valueOf(a3);
        String l4_all = ">= "+String.valueOf(a3);
        labels.add(l1_all);
        labels.add(l2_all);
        labels.add(l3_all);
        labels.add(l4_all);

        ArrayList<String> labels_month = new ArrayList<String>();
        String l1_month = "<= "+String.valueOf(b1);
        String l2_month = "<= "+String.valueOf(b2);
        String l3_month = "<= "+String.valueOf(b3);
        String l4_month = ">= "+String.valueOf(b3);
        labels_month.add(l1_month);
        labels_month.add(l2_month);
        labels_month.add(l3_month);
        labels_month.add(l4_month);

        ArrayList<String> labels_today = new ArrayList<String>();
        String l1_today = "<= "+String.valueOf(c1);
        String l2_today = "<= "+String.valueOf(c2);
        String l3_today = "<= "+String.valueOf(c3);
        String l4_today = ">= "+String.valueOf(c3);
        labels_today.add(l1_today);
        labels_today.add(l2_today);
        labels_today.add(l3_today);
        labels_today.add(l4_today);


        all_entries.add(new Entry(count1_all,0));
        all_entries.add(new Entry(count2_all,1));
        all_entries.add(new Entry(count3_all,2));
        all_entries.add(new Entry(count4_all,3));

        month_entries.add(new Entry(count1_month,0));
        month_entries.add(new Entry(count2_month,1));
        month_entries.add(new Entry(count3_month,2));
        month_entries.add(new Entry(count4_month,3));

        today_entries.add(new Entry(count1_today,0));
        today_entries.add(new Entry(count2_today,1));
        today_entries.add(new Entry(count3_today,2));
        today_entries.add(new Entry(count4_today,3));

        PieDataSet all_dataset = new PieDataSet(all_entries, "");
        PieDataSet month_dataset = new PieDataSet(month_entries,"");
        PieDataSet today_dataset = new PieDataSet(today_entries,"");

        PieData data = new PieData(labels, all_dataset); // initialize Piedata
        all_dataset.setColors(ColorTemplate.COLORFUL_COLORS); //Set colors
        pieChart.setDescription(""); //Set the description
        pieChart.setData(data); //finally set the data

        PieData month_data = new PieData(labels_month, month_dataset); // initialize Piedata
        month_dataset.setColors(ColorTemplate.VORDIPLOM_COLORS); //Set colors
        month_pieChart.setDescription(""); //Set the description
        month_pieChart.setData(month_data); //finally set the data

        PieData today_data = new PieData(labels_today, today_dataset); // initialize Piedata
        today_dataset.setColors(ColorTemplate.PASTEL_COLORS); //Set colors
        today_pieChart.setDescription(""); //Set the description
        today_pieChart.setData(today_data); //finally set the data
        return view;
    }
}
