/*
 * Runs a 150-second match countdown with GO, SKIP and RESET buttons, and shows how many days
 * remain until the tournament date of the last team in the team database. The countdown state
 * lives in static fields here and in MainActivity's fTimer and fTimerFinish flags. A rebuilt
 * fragment reads those flags to restore which buttons show, and a running CountDownTimer keeps
 * writing to whichever timerText the newest view assigned. GO starts the timer and sets fTimer,
 * finishing or SKIP vibrate and show the end state, and RESET returns to the start state.
 * daysBetween gives the signed day difference used for the tournament text.
 */
package com.example.android.fll.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.example.android.fll.Database.TeamHandler;
import com.example.android.fll.Database.team;
import com.example.android.fll.MainActivity;
import com.example.android.fll.R;

import java.util.Calendar;
import java.util.List;
import java.util.ListIterator;

/**
 * Fragment for Timer.
 * When pressed the GO button, the timer is set for 150 seconds.
 * Here also is located the days countdown.
 */

public class TimerFragment extends Fragment {

    /**
     * The views that the timer updates are static like it, so that a countdown still running when
     * the activity is rebuilt shows on the new fragment.
     */
    static TextView timerText;
    TextView daysTournament;
    TextView teamName;
    static Button buttonGO, buttonRESET, buttonSKIP;
    FloatingActionButton fabSettings;
    int min,sec;
    private static CountDownTimer timer;
    public Vibrator vibrator;

    /**
     * Context of the activity, used for the vibrator service
     */
    private static Context globalContext = null;

    /**
     * Pattern for Vibrator.vibrate, alternating off and on times in milliseconds and starting with
     * off: no delay, buzz 100, pause 200, buzz 300, pause 400.
     */
    public long[] pattern = {0, 100, 200, 300,400};

    /**
     * ID of the last team read from the database in onCreateView; 0 means no team was found, and
     * the team and tournament views keep their inflated text.
     */
    int id =0;
    int c = 5;

    boolean flag = false;


    /**
     * Method called to set the view.
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return the view
     */

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_timer, container, false);

        /**
         *
         * Getting context for vibrator service
         */

        globalContext = getActivity();

        /**
         * Adding findViewById to bind the items on the screen
         */

        buttonGO = (Button) view.findViewById(R.id.buttonGO);
        buttonRESET = (Button) view.findViewById(R.id.buttonRESET);
        buttonSKIP = (Button) view.findViewById(R.id.buttonSKIP);
        timerText = (TextView) view.findViewById(R.id.textView1);
        buttonRESET.setVisibility(View.INVISIBLE);
        buttonSKIP.setVisibility(View.INVISIBLE);
        daysTournament = (TextView) view.findViewById(R.id.daysTournament);
        teamName = (TextView) view.findViewById(R.id.teamName);
        fabSettings = (FloatingActionButton) view.findViewById(R.id.fabSettings);


        // fTimer is 1 once GO has started a countdown, and fTimerFinish is 1 once it ran out. A
        // running countdown shows SKIP and a finished one shows RESET, with GO hidden in both
        // cases. Only the idle state sets the starting text 2:30 here; a running timer fills the
        // text on its next tick.
        if (MainActivity.fTimer == 1) {
            buttonGO.setVisibility(View.INVISIBLE);
            if (MainActivity.fTimerFinish == 1) {
                buttonSKIP.setVisibility(View.INVISIBLE);
                buttonRESET.setVisibility(View.VISIBLE);
            }
            else {
                buttonSKIP.setVisibility(View.VISIBLE);
                buttonRESET.setVisibility(View.INVISIBLE);
            }
        } else timerText.setText("2:30");

        /**
         * Timer's controller methods
         */
        buttonGO.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                c = 5;
                buttonGO.setVisibility(View.INVISIBLE);
                buttonSKIP.setVisibility(View.VISIBLE);
                if (MainActivity.fTimer == 0) {
                    // Duration is c * 500 * 60 ms; with c = 5 that is 150000 ms, or 150 s, shown
                    // as 2:30, with ticks about every 1000 ms. The fTimer check keeps a second GO
                    // from starting another timer while one counts as started.
                    timer = new CountDownTimer(c * 500 * 60, 1000) {
                        public void onTick(long millisUntilFinished) {
                            if (timer != null) {
                                min = (int) (millisUntilFinished / 60000);
                                // Whole seconds within the current minute: take the remainder past
                                // full minutes, drop the sub-second part, then divide by 1000. For
                                // 149400 ms left: min = 2, 29400 - 400 = 29000, so sec = 29 and
                                // the text is 2:29, with a leading zero added below 10.
                                sec = (int) ((millisUntilFinished % 60000) - (millisUntilFinished % 1000)) / 1000;
                                String s_min = String.valueOf(min);
                                String s_sec = sec >= 10 ? String.valueOf(sec) : "0" + sec;
                                String n_time = s_min + ":" + s_sec;
                                timerText.setText(n_time);
                            }
                        }

                        public void onFinish() {
                            if (timer != null) {
                                buttonGO.setVisibility(View.INVISIBLE);
                                buttonRESET.setVisibility(View.VISIBLE);
                                buttonSKIP.setVisibility(View.INVISIBLE);
                                timerText.setText("--:--");
                                flag = true;
                                // -- VIBRATION
                                vibrator = (Vibrator) globalContext.getSystemService(Context.VIBRATOR_SERVICE);
                                vibrator.vibrate(pattern, -1);
                                // Recorded so a rebuilt fragment shows RESET instead of SKIP.
                                MainActivity.fTimerFinish = 1;
                            }
                        }
                    }.start();
                    // Set here so that both the restore branch above and this click handler see
                    // the countdown as started.
                    MainActivity.fTimer = 1;
                }
            }
        });
        buttonSKIP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // cancel relies on timer having been created by an earlier GO press.
                timer.cancel();
                buttonGO.setVisibility(View.INVISIBLE);
                buttonRESET.setVisibility(View.VISIBLE);
                buttonSKIP.setVisibility(View.INVISIBLE);
                timerText.setText("--:--");
                // -- VIBRATION
                vibrator = (Vibrator) globalContext.getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(pattern, -1);
                // Both flags go back to 0, so a fragment rebuilt after a skip shows the idle GO
                // state and 2:30.
                MainActivity.fTimer = 0;
                MainActivity.fTimerFinish = 0;
            }
        });
        buttonRESET.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                timer.cancel();
                buttonGO.setVisibility(View.VISIBLE);
                buttonRESET.setVisibility(View.INVISIBLE);
                buttonSKIP.setVisibility(View.INVISIBLE);
                timerText.setText("2:30");
                MainActivity.fTimer = 0;
                MainActivity.fTimerFinish = 0;
            }
        });

        /**
         * FAB onClick method. Onclick will open the settings window
         */
        fabSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentManager fm = getFragmentManager();
                SettingsFragment fragment = new SettingsFragment();
                fragment.show(fm, "Sample Fragment");
            }
        });

        // The loop keeps overwriting id, so it ends with the ID of the last team in the list; an
        // empty list leaves id at 0 and skips the block below.
        TeamHandler db = new TeamHandler(getActivity());
        List<team> teams = db.getAllTeams();
        ListIterator<team> iter = teams.listIterator();
        while(iter.hasNext()) {
            team t = iter.next();
            id = t.getID();
        }
        if (id != 0) {
            String date = db.getDate(id);
            String tName = db.getName(id);
            teamName.setText(tName);
            String howManyDays="";
            // The stored date is read as day/month/two-digit-year before a space. The first piece
            // is the day and the third gets 2000 added, while the month is lowered by one because
            // Calendar months start at 0.
            String[] tDateHour = date.split(" ");
            String[] tDate = tDateHour[0].split("/");
            daysTournament.setText(tDate[0]);
            int year = Integer.parseInt(tDate[2]);
            int month = Integer.parseInt(tDate[1]);
            int day = Integer.parseInt(tDate[0]);
            db.close();
            // c2 keeps the current time of day, but daysBetween compares only year and
            // day-of-year, so the times do not matter.
            Calendar c1 = Calendar.getInstance();
            Calendar c2 = Calendar.getInstance();
            c2.set(year+2000, month-1, day);
            int days = daysBetween(c1,c2);
            // A negative count means the date has passed; exactly 1 uses the singular string,
            // while 0 and counts above 1 use the plural.
            if (days < 0) {
                howManyDays = getResources().getString(R.string.tournament_done);
            }
            else if (days == 1) {
                howManyDays = Integer.toString(days)+" "+getResources().getString(R.string.day_for_tournament);
            } else howManyDays = Integer.toString(days)+" "+getResources().getString(R.string.days_for_tournament);
            daysTournament.setText(howManyDays);
        }
        db.close();

        return view;


    }

    /**
     * Method called on resume, it calls onCreate again
     */
    @Override
    public void onResume() {
        super.onResume();
        onCreate(null);
    }

    /**
     * Method to get today's date
     * @return calendar set to now
     */
    public static Calendar calToday(){
        return Calendar.getInstance();
    }

    /**
     * Method to calculate days difference between the date of the tournament and today
     * @param day1
     * @param day2
     * @return days from day1 to day2, negative when day2 comes first
     */
    public static int daysBetween(Calendar day1, Calendar day2){
        // Works on clones so the caller's calendars are not moved by the year stepping below.
        Calendar dayOne = (Calendar) day1.clone(),
                dayTwo = (Calendar) day2.clone();

        // Same year: the answer is the plain difference of day-of-year values, positive when day2
        // is later.
        if (dayOne.get(Calendar.YEAR) == dayTwo.get(Calendar.YEAR)) {
            return dayTwo.get(Calendar.DAY_OF_YEAR) - dayOne.get(Calendar.DAY_OF_YEAR);
        } else {
            // Swap so dayOne is in the later year; the sign is restored at the end from the
            // original arguments.
            if (dayTwo.get(Calendar.YEAR) > dayOne.get(Calendar.YEAR)) {
                //swap them
                Calendar temp = dayOne;
                dayOne = dayTwo;
                dayTwo = temp;
            }
            int extraDays = 0;

            int dayOneOriginalYearDays = dayOne.get(Calendar.DAY_OF_YEAR);

            // Steps the later date back one year at a time and adds the full length of each year
            // it lands in, until both dates share a year.
            while (dayOne.get(Calendar.YEAR) > dayTwo.get(Calendar.YEAR)) {
                dayOne.add(Calendar.YEAR, -1);
                // getActualMaximum() important for leap years
                extraDays += dayOne.getActualMaximum(Calendar.DAY_OF_YEAR);
            }

            // Days from dayTwo to the later date are extraDays minus dayTwo's day-of-year plus the
            // later date's original day-of-year. Example: day1 is day 365 of a 366-day year and
            // day2 is day 2 of the next year. The loop adds 366 once, giving 366 - 365 + 2 = 3,
            // positive because day2's year is later.
            return (day2.get(Calendar.YEAR) > day1.get(Calendar.YEAR) ? 1 : -1)
                    * (extraDays - dayTwo.get(Calendar.DAY_OF_YEAR) + dayOneOriginalYearDays);
        }
    }
}
