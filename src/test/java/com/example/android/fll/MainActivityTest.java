/*
 * Starts MainActivity and checks its three tab titles, and that it opens on the Timer with a full
 * 2:30 countdown ready to go. It also checks that ScoringFragment.m picks the opening tab for one
 * start only.
 */
package com.example.android.fll;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.android.fll.Fragments.ScoringFragment;
import com.example.android.fll.Fragments.TimerFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class MainActivityTest extends RunningApp {

    @Test
    public void opensTheThreeTabsOnTheTimer() {
        MainActivity activity = start();
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Timer", tabs.getTabAt(0).getText());
        assertEquals("Scoring", tabs.getTabAt(1).getText());
        assertEquals("Data", tabs.getTabAt(2).getText());
        // RunningApp resets ScoringFragment.m to 0 before each test, so this is the Timer tab.
        assertEquals(0, pager(activity).getCurrentItem());

        TimerFragment timer = fragment(activity, TimerFragment.class);
        assertEquals("2:30", ((TextView) view(timer, R.id.textView1)).getText().toString());
        Button go = view(timer, R.id.buttonGO);
        assertEquals("GO", go.getText().toString());
        assertEquals(View.VISIBLE, go.getVisibility());
    }

    @Test
    public void reopensTheTabThatMNamesOnce() {
        ScoringFragment.m = 2;
        assertEquals(2, pager(start()).getCurrentItem());
        // onCreate clears m after using it, so the next start is back on the Timer.
        assertEquals(0, ScoringFragment.m);
        assertEquals(0, pager(start()).getCurrentItem());
    }
}
