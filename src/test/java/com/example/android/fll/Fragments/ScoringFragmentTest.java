/*
 * Drives the Scoring tab of a started MainActivity through its spinners and check boxes. It checks
 * the running total, which boxes are shown, how a saved run lands in the scores and missions
 * databases, the rules dialog, and the M14 rule on its own. onScoringTab() keeps the fragment in
 * the field scoring, which click, pick, total and visibility all read from.
 */
package com.example.android.fll.Fragments;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.android.fll.Database.MissionsHandler;
import com.example.android.fll.Database.ScoringHandler;
import com.example.android.fll.Database.score;
import com.example.android.fll.MainActivity;
import com.example.android.fll.R;
import com.example.android.fll.RunningApp;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ScoringFragmentTest extends RunningApp {

    private ScoringFragment scoring;

    private MainActivity onScoringTab(MainActivity activity) {
        pager(activity).setCurrentItem(1);
        scoring = fragment(activity, ScoringFragment.class);
        return activity;
    }

    private void click(int id) {
        view(scoring, id).performClick();
    }

    private void pick(int id, int position) {
        ((Spinner) view(scoring, id)).setSelection(position);
        // A spinner reports its selection through a posted callback, so the main looper has to run
        // before the total changes.
        idle();
    }

    private String total() {
        return ((TextView) view(scoring, R.id.textView)).getText().toString();
    }

    private int visibility(int id) {
        return view(scoring, id).getVisibility();
    }

    @Test
    public void everyInputChangesTheTotalAtOnce() {
        onScoringTab(start());
        assertEquals(View.INVISIBLE, visibility(R.id.check1M01));
        // Position 2 of mspinner1 is worth 10 and reveals check1M01. With the M01 and M02 boxes
        // and penalty position 1 the total becomes 39, which the save test stores as M1 30 and M2
        // 15.
        pick(R.id.mspinner1, 2);
        assertEquals("10", total());
        assertEquals(View.VISIBLE, visibility(R.id.check1M01));
        click(R.id.check1M01);
        click(R.id.check1M02);
        pick(R.id.pSpinner, 1);
        assertEquals("39", total());

        // check2M10 adds 15 and hides check1M10; clearing it takes the 15 away and shows check1M10
        // again.
        click(R.id.check2M10);
        assertEquals("54", total());
        assertEquals(View.INVISIBLE, visibility(R.id.check1M10));
        click(R.id.check2M10);
        assertEquals("39", total());
        assertEquals(View.VISIBLE, visibility(R.id.check1M10));

        click(R.id.check1M14);
        // check1M14 alone adds 2 and mspinner3 position 2 adds 40, which makes 81.
        pick(R.id.mspinner3, 2);
        assertEquals("81", total());

        // Setting mspinner1 back to 0 drops its 10 and also hides and clears check1M01, taking
        // that box's 20 with it: 81 − 30 = 51.
        pick(R.id.mspinner1, 0);
        assertEquals("51", total());
        assertEquals(View.INVISIBLE, visibility(R.id.check1M01));
        assertFalse(((CheckBox) view(scoring, R.id.check1M01)).isChecked());

        // check3M14 on top of check1M14 adds nothing. Clearing check1M14 removes the 2 even with
        // check3M14 still set.
        click(R.id.check3M14);
        assertEquals("51", total());
        click(R.id.check1M14);
        assertEquals("49", total());
    }

    @Test
    public void savesEachRunOnceUnderTheNextId() {
        MainActivity activity = onScoringTab(start());
        pick(R.id.mspinner1, 2);
        click(R.id.check1M01);
        click(R.id.check1M02);
        pick(R.id.pSpinner, 1);
        click(R.id.fab);
        // The second press adds no second row: only runs 1 and 2 exist below.
        click(R.id.fab);
        assertTrue(activity.isFinishing());

        activity = start();
        // After a save the activity reopens on the Scoring tab with a fresh total.
        assertEquals(1, pager(activity).getCurrentItem());
        scoring = fragment(activity, ScoringFragment.class);
        assertEquals("0", total());
        pick(R.id.mspinner3, 2);
        // mspinner3 position 2 is worth 40 and check2M05 is worth 32, so run 2 totals 72, with M15
        // still "0".
        click(R.id.check2M05);
        click(R.id.fab);

        ScoringHandler scores = new ScoringHandler(activity);
        List<score> runs = scores.getAllScores();
        assertEquals(2, runs.size());
        assertEquals(1, runs.get(0).getID());
        assertEquals(2, runs.get(1).getID());
        assertEquals("39", scores.getPoints(1));
        assertEquals("72", scores.getPoints(2));
        // The date is saved with two-digit fields, as dd/MM/yy HH:mm:ss.
        assertTrue(scores.getDate(2).matches("\\d\\d/\\d\\d/\\d\\d \\d\\d:\\d\\d:\\d\\d"));

        MissionsHandler missions = new MissionsHandler(activity);
        assertEquals("30", missions.getM1(1));
        assertEquals("15", missions.getM2(1));
        assertEquals("0", missions.getM3(1));
        assertEquals("40", missions.getM3(2));
        assertEquals("32", missions.getM5(2));
        assertEquals("0", missions.getM15(2));
    }

    @Test
    public void theRulesDialogShowsOneSection() {
        MainActivity activity = onScoringTab(start());
        click(R.id.fabRules);
        RulesFragment rules = fragment(activity, RulesFragment.class);
        // Picking section 3 hides the section buttons and shows only that section.
        view(rules, R.id.r3).performClick();
        assertEquals(View.GONE, view(rules, R.id.buttons).getVisibility());
        assertEquals(View.VISIBLE, view(rules, R.id.s3).getVisibility());
        assertEquals(View.GONE, view(rules, R.id.s1).getVisibility());
    }

    @Test
    public void m14ScoresTheFourBoxes() {
        ScoringFragment f = new ScoringFragment();
        // The first box gates the rest. With it set the score is 2; the second and third together
        // add 1, and the fourth adds 1 more only when all three are set.
        assertEquals(0, f.m14(false, false, false, false));
        assertEquals(0, f.m14(false, true, true, true));
        assertEquals(2, f.m14(true, false, false, false));
        assertEquals(2, f.m14(true, true, false, true));
        assertEquals(2, f.m14(true, false, true, true));
        assertEquals(3, f.m14(true, true, true, false));
        assertEquals(4, f.m14(true, true, true, true));
    }
}
