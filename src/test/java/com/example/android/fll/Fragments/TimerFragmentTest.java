/*
 * Drives the Timer tab of a started MainActivity. It covers the 2:30 countdown with GO, SKIP and
 * RESET on a looper clock advanced by hand, and the team settings dialog that saves a name and
 * tournament date and then restarts the activity. It also checks the days-left line that results
 * and the static daysBetween on its own. saveTeam() keeps the current fragment in the field timer,
 * and each restart replaces it.
 */
package com.example.android.fll.Fragments;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.android.fll.Database.TeamHandler;
import com.example.android.fll.MainActivity;
import com.example.android.fll.R;
import com.example.android.fll.RunningApp;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Calendar;
import java.util.GregorianCalendar;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TimerFragmentTest extends RunningApp {

    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd/MM/yy");

    private TimerFragment timer;

    private String time() {
        return ((TextView) view(timer, R.id.textView1)).getText().toString();
    }

    private void press(int id) {
        Button button = view(timer, id);
        // A hidden button makes the check fail instead of being clicked anyway, so every press
        // also checks which buttons are shown.
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
    }

    private void run(int seconds) {
        // Advances the main looper's clock by this many seconds and runs each callback that falls
        // due, so the countdown ticks without real waiting.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private boolean vibrated(MainActivity activity) {
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        boolean vibrating = shadowOf(vibrator).isVibrating();
        // The vibration is cancelled after reading, so the next check sees only a new one.
        vibrator.cancel();
        return vibrating;
    }

    @Test
    public void countsDownSkipsEndsAndStartsAgainAfterReset() {
        MainActivity activity = start();
        timer = fragment(activity, TimerFragment.class);

        press(R.id.buttonGO);
        run(25);
        assertEquals("2:05", time());
        // SKIP ends the countdown at once, with the same blank display and vibration as running
        // out.
        press(R.id.buttonSKIP);
        assertEquals("--:--", time());
        assertTrue(vibrated(activity));
        press(R.id.buttonRESET);
        assertEquals("2:30", time());

        press(R.id.buttonGO);
        // 150 seconds is the full 2:30, so the countdown ends by itself.
        run(150);
        assertEquals("--:--", time());
        assertTrue(vibrated(activity));
        press(R.id.buttonRESET);
        assertEquals("2:30", time());

        press(R.id.buttonGO);
        run(5);
        assertEquals("2:25", time());

        // A second activity started while the countdown runs carries it on: five more seconds read
        // 2:20, not a fresh 2:30.
        timer = fragment(start(), TimerFragment.class);
        run(5);
        assertEquals("2:20", time());
    }

    /**
     * Saves the team through the Timer tab's dialog, picking the date unless it is null, and starts
     * the activity again as the dialog asks.
     */
    private MainActivity saveTeam(MainActivity activity, String name, LocalDate date) {
        view(fragment(activity, TimerFragment.class), R.id.fabSettings).performClick();
        SettingsFragment settings = fragment(activity, SettingsFragment.class);
        ((EditText) view(settings, R.id.editText)).setText(name);
        if (date != null) {
            view(settings, R.id.bDate).performClick();
            DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
            // DatePickerDialog months are 0-based, hence getMonthValue() - 1. The listener is
            // called directly instead of going through the picker's widgets.
            shadowOf(picker).getOnDateSetListenerCallback().onDateSet(null, date.getYear(), date.getMonthValue() - 1,
                    date.getDayOfMonth());
        }
        view(settings, R.id.fab).performClick();
        // Saving the team finishes the activity, so a new one is started to read the result.
        assertTrue(activity.isFinishing());
        activity = start();
        timer = fragment(activity, TimerFragment.class);
        return activity;
    }

    private String text(int id) {
        return ((TextView) view(timer, id)).getText().toString();
    }

    @Test
    public void savesTheTeamAndShowsTheDaysLeft() {
        // July 15 of next year is always ahead of today, so the days-left line shows a positive
        // count.
        LocalDate date = LocalDate.of(LocalDate.now().getYear() + 1, 7, 15);
        MainActivity activity = saveTeam(start(), "Bricks", date);
        long days = ChronoUnit.DAYS.between(LocalDate.now(), date);
        assertEquals("Bricks", text(R.id.teamName));
        assertEquals(days + " days to the tournament", text(R.id.daysTournament));

        view(timer, R.id.fabSettings).performClick();
        SettingsFragment settings = fragment(activity, SettingsFragment.class);
        assertEquals("Bricks", ((EditText) view(settings, R.id.editText)).getText().toString());
        // The settings dialog reopens with the saved name, and with the date in dd/MM/yy on its
        // button.
        assertEquals(date.format(DATE), ((Button) view(settings, R.id.bDate)).getText());

        // April 30 of that same year is also ahead, giving a different count that shows the second
        // save took effect.
        LocalDate april30 = date.withMonth(4).withDayOfMonth(30);
        saveTeam(activity, "Bricks", april30);
        assertEquals(ChronoUnit.DAYS.between(LocalDate.now(), april30) + " days to the tournament",
                text(R.id.daysTournament));
    }

    @Test
    public void aSecondSaveReplacesTheRowAndKeepsItsDate() {
        LocalDate date = LocalDate.now().minusMonths(3);
        // The second save sets no date and keeps the first one. A date three months past gives the
        // done message in place of a count.
        MainActivity activity = saveTeam(saveTeam(start(), "Bricks", date), "Gears", null);
        assertEquals("Gears", text(R.id.teamName));
        assertEquals("The tournament is done", text(R.id.daysTournament));

        TeamHandler teams = new TeamHandler(activity);
        assertEquals(1, teams.getAllTeams().size());
        int id = teams.getAllTeams().get(0).getID();
        assertEquals(3, id);
        // Only the dd/MM/yy part is checked; the stored text continues after a space.
        assertTrue(teams.getDate(id).startsWith(date.format(DATE) + " "));
    }

    @Test
    public void daysBetweenCountsForwardAndBackWithinAndAcrossYears() {
        Calendar march1 = new GregorianCalendar(2024, Calendar.MARCH, 1);
        // 2024 is a leap year, so February 1 to March 1 is 29 days; swapping the arguments gives
        // -29.
        assertEquals(29, TimerFragment.daysBetween(new GregorianCalendar(2024, Calendar.FEBRUARY, 1), march1));
        assertEquals(-29, TimerFragment.daysBetween(march1, new GregorianCalendar(2024, Calendar.FEBRUARY, 1)));
        // The count runs across a year end: December 31 to January 2 is 2 days.
        assertEquals(2, TimerFragment.daysBetween(new GregorianCalendar(2023, Calendar.DECEMBER, 31),
                new GregorianCalendar(2024, Calendar.JANUARY, 2)));
        // The count runs backwards over all of leap year 2024: 366 + 2 = 368 days, negative
        // because the first date is the later one.
        assertEquals(-368, TimerFragment.daysBetween(new GregorianCalendar(2025, Calendar.JANUARY, 2),
                new GregorianCalendar(2023, Calendar.DECEMBER, 31)));
    }
}
