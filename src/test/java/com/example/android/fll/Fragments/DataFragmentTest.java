/*
 * Drives the Data tab of a started MainActivity against seeded runs and checks what it shows: the
 * best and average summary over the list of runs, a run's details dialog, deleting a run, and the
 * line and pie graphs. seed() writes matching score and mission rows for four runs before the
 * activity starts. onDataTab() moves the pager and keeps the fragment in the field data, which
 * inList and texts read from, while values and labels read a graph dialog. The dates are relative
 * to today, so the split into this month and today holds on any day.
 */
package com.example.android.fll.Fragments;

import android.app.AlertDialog;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.android.fll.Database.MissionsHandler;
import com.example.android.fll.Database.ScoringHandler;
import com.example.android.fll.Database.missions;
import com.example.android.fll.Database.score;
import com.example.android.fll.Graphs.LineGraph;
import com.example.android.fll.Graphs.PieGraph;
import com.example.android.fll.MainActivity;
import com.example.android.fll.R;
import com.example.android.fll.RunningApp;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.Entry;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DataFragmentTest extends RunningApp {

    private static final LocalDate TODAY = LocalDate.now();
    /**
     * DAYS[0] always falls in the previous month. DAYS[1] is the 1st of this month, or the 2nd
     * when today is the 1st, so it is in this month but never today. DAYS[2] is today.
     */
    private static final String[] DAYS = {
            TODAY.minusMonths(1).format(DateTimeFormatter.ofPattern("dd/MM/yy")),
            TODAY.withDayOfMonth(TODAY.getDayOfMonth() == 1 ? 2 : 1).format(DateTimeFormatter.ofPattern("dd/MM/yy")),
            TODAY.format(DateTimeFormatter.ofPattern("dd/MM/yy"))};

    private DataFragment data;

    /**
     * Four runs: 50 last month, 45 earlier this month, and 20 and 40 today, the last with a
     * penalty of 6.
     */
    private static void seed() {
        ScoringHandler scores = new ScoringHandler(RuntimeEnvironment.getApplication());
        MissionsHandler missions = new MissionsHandler(RuntimeEnvironment.getApplication());
        // Each run is date-time, total, M1, M2. The fourth totals 40 against M1 + M2 = 46, which
        // is how its penalty of 6 appears.
        String[][] runs = {{DAYS[0] + " 12:00:00", "50", "30", "20"}, {DAYS[1] + " 12:00:00", "45", "0", "45"},
                {DAYS[2] + " 09:00:00", "20", "20", "0"}, {DAYS[2] + " 10:00:00", "40", "30", "16"}};
        // Ids start at 1 and are shared by both tables, so each score row has a missions row under
        // the same id.
        for (int id = 1; id <= runs.length; id++) {
            String[] run = runs[id - 1];
            scores.addScore(new score(id, run[0], run[1]));
            missions.addMissions(new missions(id, run[2], run[3], "0", "0", "0", "0", "0", "0", "0", "0", "0",
                    "0", "0", "0", "0"));
        }
        // Closing the helpers releases their database connections once seeding is done.
        scores.close();
        missions.close();
    }

    /**
     * fragment() runs the main looper before searching, so the page selected here exists by the
     * time it is looked up.
     */
    private MainActivity onDataTab(MainActivity activity) {
        pager(activity).setCurrentItem(2);
        data = fragment(activity, DataFragment.class);
        return activity;
    }

    /**
     * Walks the view tree depth first, so views come back in layout order, which the index-based
     * lookups below rely on.
     */
    private static void collect(View view, Class<? extends View> type, List<View> found) {
        if (type.isInstance(view)) found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }

    private List<View> inList(Class<? extends View> type) {
        List<View> found = new ArrayList<>();
        collect(view(data, R.id.ll), type, found);
        return found;
    }

    private List<String> texts() {
        List<String> texts = new ArrayList<>();
        for (View v : inList(TextView.class)) texts.add(((TextView) v).getText().toString());
        return texts;
    }

    /**
     * Returns the y-values of the chart's data set in entry order.
     */
    private static List<Float> values(DialogFragment graph, int chart) {
        List<Float> values = new ArrayList<>();
        for (Entry e : ((Chart<?>) view(graph, chart)).getData().getDataSet().getEntries()) values.add(e.getVal());
        return values;
    }

    private static List<String> labels(DialogFragment graph, int chart) {
        return ((Chart<?>) view(graph, chart)).getData().getXVals();
    }

    @Test
    public void listsEachRunUnderTheBestAndAverage() {
        onDataTab(start());
        // With no saved runs the list holds nothing at all, not even the summary.
        assertEquals(0, ((LinearLayout) view(data, R.id.ll)).getChildCount());

        seed();
        MainActivity activity = onDataTab(start());
        // The average is truncated: (50 + 45 + 20 + 40) / 4 = 38.75 shows as 38.
        assertEquals(Arrays.asList("Best score: 50 (pts)", "Average score: 38 (pts)",
                DAYS[0], "12:00:00", "50", DAYS[1], "12:00:00", "45",
                DAYS[2], "09:00:00", "20", DAYS[2], "10:00:00", "40"), texts());

        // Back from another tab, the list is built anew: summary, then five rows with a line between
        // two; and the graph buttons, left open, open again on the first press.
        view(data, R.id.fab).performClick();
        pager(activity).setCurrentItem(0);
        // Run 5 goes straight into the database with no missions row; 235 / 5 gives the average of
        // 47 checked below.
        new ScoringHandler(activity).addScore(new score(5, DAYS[2] + " 11:00:00", "80"));
        onDataTab(activity);
        assertEquals("Average score: 47 (pts)", texts().get(1));
        assertEquals(10, ((LinearLayout) view(data, R.id.ll)).getChildCount());
        view(data, R.id.fab).performClick();
        assertEquals(View.VISIBLE, view(data, R.id.fab_pie).getVisibility());
    }

    @Test
    public void detailsListTheMissionsAndThePenalty() {
        seed();
        onDataTab(start());
        // The eighth image button opens the fourth run's details. Only missions with points are
        // listed, so M3 to M15, all "0", are absent.
        inList(ImageButton.class).get(7).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Run details", shadowOf(dialog).getTitle().toString());
        assertEquals("M1 = 30 (pts)\nM2 = 16 (pts)\nPenalty = 6\n", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void deleteRemovesTheRunAndReopensTheDataTab() {
        seed();
        MainActivity activity = onDataTab(start());
        // The third image button deletes run 2 from both tables and finishes the activity so it
        // can start again.
        inList(ImageButton.class).get(2).performClick();
        assertTrue(activity.isFinishing());
        assertNull(new ScoringHandler(activity).getPoints(2));
        assertNull(new MissionsHandler(activity).getM2(2));

        activity = start();
        // The restarted activity opens on the Data tab rather than the Timer.
        assertEquals(2, pager(activity).getCurrentItem());
        data = fragment(activity, DataFragment.class);
        // Without run 2 the average is 110 / 3 = 36.67, shown as 36; the best stays 50.
        assertEquals(Arrays.asList("Best score: 50 (pts)", "Average score: 36 (pts)",
                DAYS[0], "12:00:00", "50", DAYS[2], "09:00:00", "20", DAYS[2], "10:00:00", "40"), texts());
    }

    @Test
    public void theLineGraphChartsAllThisMonthAndToday() {
        seed();
        MainActivity activity = onDataTab(start());
        view(data, R.id.fab).performClick();
        view(data, R.id.fab_points).performClick();
        LineGraph graph = fragment(activity, LineGraph.class);
        // Runs appear in id order. Run 1, dated last month, drops out of the month chart, and run
        // 2, dated earlier this month, drops out of today's.
        assertEquals(Arrays.asList(50f, 45f, 20f, 40f), values(graph, R.id.all_line_chart));
        assertEquals(Arrays.asList(45f, 20f, 40f), values(graph, R.id.month_line_chart));
        assertEquals(Arrays.asList(20f, 40f), values(graph, R.id.today_line_chart));

        // The month2 button swaps which chart is shown.
        view(graph, R.id.month2).performClick();
        assertEquals(View.VISIBLE, view(graph, R.id.month_line_chart).getVisibility());
        assertEquals(View.INVISIBLE, view(graph, R.id.all_line_chart).getVisibility());
    }

    @Test
    public void thePieGraphCountsRunsByQuarterOfTheBest() {
        seed();
        new ScoringHandler(RuntimeEnvironment.getApplication()).addScore(new score(5, DAYS[2] + " 11:00:00", "12"));
        MainActivity activity = onDataTab(start());
        View fab = view(data, R.id.fab);
        fab.performClick();
        fab.performClick();
        // A second press of fab closes the menu again, which hides fab_pie.
        assertEquals(View.INVISIBLE, view(data, R.id.fab_pie).getVisibility());
        fab.performClick();
        view(data, R.id.fab_pie).performClick();
        PieGraph graph = fragment(activity, PieGraph.class);
        // 12 points is in the first quarter of all runs (up to 12), the second of this month's and today's.
        assertEquals(Arrays.asList(1f, 1f, 0f, 3f), values(graph, R.id.all_chart));
        assertEquals(Arrays.asList(0f, 2f, 0f, 2f), values(graph, R.id.month_chart));
        assertEquals(Arrays.asList(0f, 2f, 0f, 1f), values(graph, R.id.today_chart));
        // Bounds are multiples of the best total divided by 4 with integer division: the best of
        // all runs is 50, and 50 / 4 = 12 gives 12, 24 and 36.
        assertEquals(Arrays.asList("<= 12", "<= 24", "<= 36", ">= 36"), labels(graph, R.id.all_chart));
        // This month's best is 45, and 45 / 4 = 11; its runs 45, 20, 40 and 12 fall into the
        // buckets as 0, 2, 0, 2.
        assertEquals(Arrays.asList("<= 11", "<= 22", "<= 33", ">= 33"), labels(graph, R.id.month_chart));
        // Today's best is 40, and 40 / 4 = 10; 20 and 12 fill the second bucket and 40 the last.
        assertEquals(Arrays.asList("<= 10", "<= 20", "<= 30", ">= 30"), labels(graph, R.id.today_chart));
    }
}
