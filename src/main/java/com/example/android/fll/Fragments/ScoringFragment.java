/*
 * Computes a points total from mission checkboxes and spinners, shows it live, and saves it to two
 * databases. Every checkbox click and spinner selection writes a per-part points field and then
 * calls showPoints. showPoints folds those fields into per-mission totals, a negative penalty and
 * the displayed total. The first press of the save button stores a score row (timestamp and
 * total), then a missions row with the same id holding each mission total as text, and then
 * restarts the host activity. A second button opens RulesFragment as a dialog.
 */
package com.example.android.fll.Fragments;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.android.fll.Database.MissionsHandler;
import com.example.android.fll.Database.ScoringHandler;
import com.example.android.fll.Database.missions;
import com.example.android.fll.Database.score;
import com.example.android.fll.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.ListIterator;

public class ScoringFragment extends Fragment implements View.OnClickListener {

    TextView mission1;
    /**
     * fab saves the current run and fabRules opens the rules dialog.
     */
    FloatingActionButton fab, fabRules;
    TextView points_text;
    Spinner mspinner1, mspinner3, mspinner4, mspinner9, pSpinner;
    /**
     * All mission checkboxes share this fragment's onClick. The M06, M10 and M11 pairs are made
     * mutually exclusive there, and the four M14 boxes feed m14.
     */
    CheckBox check1M01, check1M02, check1M05, check2M05, check1M06, check2M06, check1M07, check1M08;
    CheckBox check1M09, check2M09, check1M10, check2M10, check1M11, check2M11, check1M12, check1M13, check1M14;
    CheckBox check2M14, check3M14, check4M14, check1M15;
    /**
     * Container of the mission inputs; it is hidden when a save starts.
     */
    ScrollView missions_layout;

    /**
     * Latest total from showPoints, penalty included.
     */
    int points = 0;
    /**
     * Raw points from single inputs. A mission with several inputs has one field per input, such
     * as M1 from mspinner1 plus check1M01, and showPoints adds these fields together.
     */
    int pointsM1_1 = 0, pointsM1_2 = 0, pointsM2 = 0, pointsM3 = 0, pointsM4 = 0, pointsM5_1 = 0, pointsM5_2 = 0,
            pointsM6 = 0, pointsM7 = 0, pointsM8 = 0, pointsM9_1 = 0, pointsM9_2 = 0, pointsM9_3 = 0,
            pointsM10 = 0, pointsM11 = 0, pointsM12 = 0, pointsM13 = 0, pointsP = 0;

    /**
     * Flags for the four M14 checkboxes. They carry no points themselves; m14 turns their
     * combination into pointsM14.
     */
    boolean flag1M14 = false;
    boolean flag2M14 = false;
    boolean flag3M14 = false;
    boolean flag4M14 = false;
    int pointsM14 = 0, pointsM15 = 0;
    /**
     * Counts save-button presses. Only the first press saves, so repeated taps cannot store the
     * run twice.
     */
    int counterFAB = 0;

    /**
     * Per-mission totals. showPoints recomputes all of them except missionPoints3 and
     * missionPoints4, which the mspinner3 and mspinner4 listeners set directly.
     */
    int missionPoints1, missionPoints2, missionPoints3, missionPoints4, missionPoints5, missionPoints6, missionPoints7;
    int missionPoints8, missionPoints9, missionPoints10, missionPoints11, missionPoints12, missionPoints13, missionPoints14, missionPoints15;
    int penalty;
    /**
     * Text forms of the mission totals, filled by checkNull just before the missions row is saved.
     */
    String missionText1, missionText2, missionText3, missionText4, missionText5, missionText6, missionText7;
    String missionText8, missionText9, missionText10, missionText11, missionText12, missionText13, missionText14, missionText15, s_penalty;

    /**
     * Text of the total, refreshed by showPoints and stored with the score row.
     */
    String total_points;
    /**
     * Set to 1 after a save, just before the activity restarts. Being static, it keeps that value
     * across the restart within the same process.
     */
    public static int m = 0;

    public ScoringFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Inflates the layout, binds every input to a listener that updates one points field and calls
     * showPoints, and wires the two buttons.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_scoring, container, false);


        // These views are looked up before any listener is attached; the listeners and showPoints
        // use these fields and need them assigned.
        points_text = (TextView) view.findViewById(R.id.textView);
        mission1 = (TextView) view.findViewById(R.id.mission1);

        fab = (FloatingActionButton) view.findViewById(R.id.fab);
        fabRules = (FloatingActionButton) view.findViewById(R.id.fabRules);

        // Checkboxes Missions
        check1M01 = (CheckBox) view.findViewById(R.id.check1M01);
        check1M02 = (CheckBox) view.findViewById(R.id.check1M02);
        check1M05 = (CheckBox) view.findViewById(R.id.check1M05);
        check2M05 = (CheckBox) view.findViewById(R.id.check2M05);
        check1M06 = (CheckBox) view.findViewById(R.id.check1M06);
        check2M06 = (CheckBox) view.findViewById(R.id.check2M06);
        check1M07 = (CheckBox) view.findViewById(R.id.check1M07);
        check1M08 = (CheckBox) view.findViewById(R.id.check1M08);
        check1M09 = (CheckBox) view.findViewById(R.id.check1M09);
        check2M09 = (CheckBox) view.findViewById(R.id.check2M09);
        check1M10 = (CheckBox) view.findViewById(R.id.check1M10);
        check2M10 = (CheckBox) view.findViewById(R.id.check2M10);
        check1M11 = (CheckBox) view.findViewById(R.id.check1M11);
        check2M11 = (CheckBox) view.findViewById(R.id.check2M11);
        check1M12 = (CheckBox) view.findViewById(R.id.check1M12);
        check1M13 = (CheckBox) view.findViewById(R.id.check1M13);
        check1M14 = (CheckBox) view.findViewById(R.id.check1M14);
        check2M14 = (CheckBox) view.findViewById(R.id.check2M14);
        check3M14 = (CheckBox) view.findViewById(R.id.check3M14);
        check4M14 = (CheckBox) view.findViewById(R.id.check4M14);
        check1M15 = (CheckBox) view.findViewById(R.id.check1M15);

        // Every checkbox routes to onClick below, which tells them apart by view id.
        check1M01.setOnClickListener(this);
        check1M02.setOnClickListener(this);
        check1M05.setOnClickListener(this);
        check2M05.setOnClickListener(this);
        check1M06.setOnClickListener(this);
        check2M06.setOnClickListener(this);
        check1M07.setOnClickListener(this);
        check1M08.setOnClickListener(this);
        check1M09.setOnClickListener(this);
        check2M09.setOnClickListener(this);
        check1M10.setOnClickListener(this);
        check2M10.setOnClickListener(this);
        check1M11.setOnClickListener(this);
        check2M11.setOnClickListener(this);
        check1M12.setOnClickListener(this);
        check1M13.setOnClickListener(this);
        check1M14.setOnClickListener(this);
        check2M14.setOnClickListener(this);
        check3M14.setOnClickListener(this);
        check4M14.setOnClickListener(this);
        check1M15.setOnClickListener(this);

        // The M01 bonus box stays hidden until mspinner1 selects a nonzero option.
        check1M01.setVisibility(View.INVISIBLE);

        mspinner1 = (Spinner) view.findViewById(R.id.mspinner1);
        mspinner3 = (Spinner) view.findViewById(R.id.mspinner3);
        mspinner4 = (Spinner) view.findViewById(R.id.mspinner4);
        mspinner9 = (Spinner) view.findViewById(R.id.mspinner9);
        pSpinner = (Spinner) view.findViewById(R.id.pSpinner);

        // listener del spinner
        mspinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos,
                                       long id) {
                int indexValue = mspinner1.getSelectedItemPosition();

                // Position 0 clears both M1 fields, then unchecks and hides the bonus box.
                // setChecked does not fire the click listener, so pointsM1_2 is reset here and not
                // in onClick. Positions 1 and 2 give 7 and 10 and reveal the box.
                if (indexValue == 0) {
                    pointsM1_1 = 0;
                    pointsM1_2 = 0;
                    check1M01.setChecked(false);
                    check1M01.setVisibility(View.INVISIBLE);
                } else if (indexValue == 1) {
                    pointsM1_1 = 7;
                    check1M01.setVisibility(View.VISIBLE);
                } else if (indexValue == 2) {
                    pointsM1_1 = 10;
                    check1M01.setVisibility(View.VISIBLE);
                }

                showPoints(); //mostra i risultati

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // listener del spinner
        mspinner3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos,
                                       long id) {
                int indexValue = mspinner3.getSelectedItemPosition();

                // Each position is worth 20, so position 2 gives 40. missionPoints3 is set here
                // because showPoints does not derive it.
                pointsM3 = indexValue * 20;
                missionPoints3 = pointsM3;
                showPoints(); //mostra i risultati

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // listener del spinner
        mspinner4.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos,
                                       long id) {
                int indexValue = mspinner4.getSelectedItemPosition();

                // Each position is worth 10, so position 3 gives 30. As with M3, the mission total
                // is set here directly.
                pointsM4 = indexValue * 10;
                missionPoints4 = pointsM4;
                showPoints(); //mostra i risultati
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // listener del spinner
        mspinner9.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos,
                                       long id) {
                int indexValue = mspinner9.getSelectedItemPosition();

                // Each position is worth 5. This is the third part of M9, which showPoints adds to
                // pointsM9_1 and pointsM9_2.
                pointsM9_3 = indexValue * 5;
                showPoints(); //mostra i risultati

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // listener del spinner
        pSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos,
                                       long id) {
                int indexValue = pSpinner.getSelectedItemPosition();

                // The penalty is negative, 6 per position: position 3 gives -18, which showPoints
                // adds to the total.
                pointsP = (-1) * indexValue * 6;
                showPoints(); //mostra i risultati

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        missions_layout = (ScrollView) view.findViewById(R.id.missions_layout);

        fabRules.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows RulesFragment as a dialog over this screen, using the fragment manager of
                // the host.
                FragmentManager fm = getFragmentManager();
                RulesFragment dialogFragment = new RulesFragment();
                dialogFragment.show(fm, "Sample Fragment");
            }
        });

        // bottone save file inserito
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                counterFAB++;

                // Later presses only raise the counter and do nothing else.
                if (counterFAB == 1) { //se pemi per la prima volta il pulsante
                    missions_layout.setVisibility(View.INVISIBLE);
                    int id = 1;
                    int countS = 1; //questo viene aggiunto per non avere come id 0, ovvero un teamId non presente nella basedati


                    // The timestamp uses the same dd/MM/yy HH:mm:ss pattern as SettingsFragment.
                    Date today = Calendar.getInstance().getTime();//getting date
                    SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yy HH:mm:ss");
                    String mydate = formatter.format(today);

                    ScoringHandler db = new ScoringHandler(getActivity());
                    List<score> scores = db.getAllScores();
                    ListIterator<score> iter = scores.listIterator();

                    // The loop leaves id one above the ID of the last score returned: IDs 1, 2, 3
                    // give 4. With no scores, id stays 1.
                    while (iter.hasNext()) {
                        score element = iter.next();
                        id = countS + element.getID();
                    }

                    // When the total is zero, total_points is set to "0" here, so the stored total
                    // is text even if showPoints has not written it.
                    if (points == 0) {
                        total_points = String.valueOf(points);
                    }

                    // The score row goes in first, then a missions row with the same id, so the
                    // two tables line up by id.
                    db.addScore(new score(id, mydate, total_points));

                    db.close(); //chiudo la basedati nel contesto, poi apro l'altra

                    //Add the missions results
                    MissionsHandler dbMissions = new MissionsHandler(getActivity());
                    // checkNull must run first, because it turns the current mission totals into
                    // the missionText strings passed below.
                    checkNull();
                    dbMissions.addMissions(new missions(id, missionText1, missionText2, missionText3, missionText4, missionText5, missionText6, missionText7,
                            missionText8, missionText9, missionText10, missionText11, missionText12, missionText13, missionText14, missionText15));

                    dbMissions.close();


                    // Marks that a save has happened before the activity is rebuilt.
                    m = 1;

                    //restart the fragment
                    getActivity().finish();
                    // overridePendingTransition(0, 0) on both sides of the restart turns off the
                    // exit and enter animations, so the reload looks instant.
                    getActivity().overridePendingTransition(0, 0);
                    startActivity(getActivity().getIntent());
                    getActivity().overridePendingTransition(0, 0);
                }
            }
        });

        return view;
    }

    public void onResume() {
        super.onResume();
        onCreate(null);
    }

    /**
     * Shared handler for every mission checkbox. The view is cast to CheckBox, so it must be
     * registered only on checkboxes. Each case sets one points field to its value when checked, or
     * to 0 when cleared, and then the total is refreshed.
     */
    public void onClick(View v) {

        // Is the view now checked?
        boolean checked = ((CheckBox) v).isChecked();

        // Check which checkbox was clicked
        switch (v.getId()) {
            case R.id.check1M01:
                if (checked)
                    pointsM1_2 = 20;
                else
                    pointsM1_2 = 0;
                break;

            case R.id.check1M02:
                if (checked)
                    pointsM2 = 15;
                else
                    pointsM2 = 0;
                break;

            case R.id.check1M05:
                if (checked)
                    pointsM5_1 = 15;
                else
                    pointsM5_1 = 0;
                break;

            case R.id.check2M05:
                if (checked)
                    pointsM5_2 = 32;
                else
                    pointsM5_2 = 0;
                break;

            case R.id.check1M06:
                if (checked)
                    pointsM6 = 15;
                else
                    pointsM6 = 0;
                // The M06 options are exclusive: checking one hides the other, and unchecking
                // shows it again. Both write pointsM6, worth 15 or 20.
                if (checked) { //rendi invisibile l'altro checkbox
                    check2M06.setVisibility(View.INVISIBLE);
                } else
                    check2M06.setVisibility(View.VISIBLE);
                break;

            case R.id.check2M06:
                if (checked)
                    pointsM6 = 20;
                else
                    pointsM6 = 0;
                if (checked) { //rendi invisibile l'altro checkbox
                    check1M06.setVisibility(View.INVISIBLE);
                } else
                    check1M06.setVisibility(View.VISIBLE);
                break;

            case R.id.check1M07:
                if (checked)
                    pointsM7 = 10;
                else
                    pointsM7 = 0;
                break;

            case R.id.check1M08:
                if (checked)
                    pointsM8 = 15;
                else
                    pointsM8 = 0;
                break;

            case R.id.check1M09:
                if (checked)
                    pointsM9_1 = 12;
                else
                    pointsM9_1 = 0;
                break;

            case R.id.check2M09:
                if (checked)
                    pointsM9_2 = 15;
                else
                    pointsM9_2 = 0;
                break;

            case R.id.check1M10:
                if (checked)
                    pointsM10 = 12;
                else
                    pointsM10 = 0;
                // Same exclusive pairing as M06; pointsM10 becomes 12 or 15.
                if (checked) { //rendi invisibile l'altro checkbox
                    check2M10.setVisibility(View.INVISIBLE);
                } else
                    check2M10.setVisibility(View.VISIBLE);
                break;

            case R.id.check2M10:
                if (checked)
                    pointsM10 = 15;
                else
                    pointsM10 = 0;
                if (checked) { //rendi invisibile l'altro checkbox
                    check1M10.setVisibility(View.INVISIBLE);
                } else
                    check1M10.setVisibility(View.VISIBLE);
                break;

            case R.id.check1M11:
                if (checked)
                    pointsM11 = 9;
                else
                    pointsM11 = 0;
                // Same exclusive pairing; pointsM11 becomes 9 or 15.
                if (checked) { //rendi invisibile l'altro checkbox
                    check2M11.setVisibility(View.INVISIBLE);
                } else
                    check2M11.setVisibility(View.VISIBLE);
                break;

            case R.id.check2M11:
                if (checked)
                    pointsM11 = 15;
                else
                    pointsM11 = 0;
                if (checked) { //rendi invisibile l'altro checkbox
                    check1M11.setVisibility(View.INVISIBLE);
                } else
                    check1M11.setVisibility(View.VISIBLE);
                break;

            case R.id.check1M12:
                if (checked)
                    pointsM12 = 1;
                else
                    pointsM12 = 0;
                break;

            case R.id.check1M13:
                if (checked)
                    pointsM13 = 1;
                else
                    pointsM13 = 0;
                break;

            // The M14 boxes only record flags. Their points come from m14 when showPoints runs.
            case R.id.check1M14:
                flag1M14 = checked;
                break;

            case R.id.check2M14:
                flag2M14 = checked;
                break;

            case R.id.check3M14:
                flag3M14 = checked;
                break;

            case R.id.check4M14:
                flag4M14 = checked;
                break;

            case R.id.check1M15:
                if (checked)
                    pointsM15 = 5;
                else
                    pointsM15 = 0;
                break;

        }
        // Runs after every click, so the display always matches the current boxes.
        showPoints();
    }

    /**
     * Turns the four M14 flags into 0 to 4 points and also stores the result in pointsM14. With R
     * set, R, F and L without P give 3, all four give 4, and every other combination gives 2. Every
     * combination with R unset gives 0. For example, true, true, true, false gives 3.
     */
    public int m14(boolean R, boolean F, boolean L, boolean P) {

        if ((R == false && F == false && L == false && P == false)
                || (R == false && F == true && L == false && P == false)
                || (R == false && F == true && L == false && P == true)
                || (R == false && F == true && L == true && P == false)
                || (R == false && F == true && L == true && P == true)
                || (R == false && F == false && L == false && P == true)
                || (R == false && F == false && L == true && P == false)
                || (R == false && F == false && L == true && P == true))
            pointsM14 = 0;
        else if ((R == true && F == false && L == false && P == false)
                || (R == true && F == true && L == false && P == true)
                || (R == true && F == true && L == false && P == false)
                || (R == true && F == false && L == true && P == true)
                || (R == true && F == false && L == true && P == false)
                || (R == true && F == false && L == false && P == true))
            pointsM14 = 2;
        else if (R == true && F == true && L == true && P == false)
            pointsM14 = 3;
        else if (R == true && F == true && L == true && P == true)
            pointsM14 = 4;

        return pointsM14;
    }

    // Funzione che somma i vari punteggi in automatico
    public void showPoints() {

        // Rebuilds each mission total from its parts. missionPoints3 and missionPoints4 keep the
        // values the spinner listeners set.
        missionPoints1 = pointsM1_1 + pointsM1_2;
        missionPoints2 = pointsM2;
        missionPoints5 = pointsM5_1 + pointsM5_2;
        missionPoints6 = pointsM6;
        missionPoints7 = pointsM7;
        missionPoints8 = pointsM8;
        penalty = pointsP;
        missionPoints9 = pointsM9_1 + pointsM9_2 + pointsM9_3;
        missionPoints10 = pointsM10;
        missionPoints11 = pointsM11;
        missionPoints12 = pointsM12;
        missionPoints13 = pointsM13;
        // The four M14 flags are passed in checkbox order as R, F, L and P.
        missionPoints14 = m14(flag1M14, flag2M14, flag3M14, flag4M14);
        missionPoints15 = pointsM15;

        // Sum of all missions plus the negative penalty. For example, M1 at 17, M2 at 15 and a
        // penalty of -6, with nothing else set, gives 26.
        points = missionPoints1 + missionPoints2 + missionPoints3 + missionPoints4 + missionPoints5 +
                missionPoints6 + missionPoints7 + missionPoints8 + missionPoints9 + missionPoints10 +
                missionPoints11 + missionPoints12 + missionPoints13 + missionPoints14 + missionPoints15 + penalty;

        // Keeps total_points in step with the display, since the save button stores total_points.
        total_points = String.valueOf(points);
        points_text.setText(total_points);
    }

    /**
     * Converts each mission total and the penalty into text for the missions row. Both branches
     * give the same text: "0" for zero, otherwise the decimal value. It reads the totals from the
     * last showPoints call, so it must run after the inputs have been scored.
     */
    public void checkNull() {
        if (missionPoints1 == 0)
            missionText1 = "0";
        else
            missionText1 = String.valueOf(missionPoints1);

        if (missionPoints2 == 0)
            missionText2 = "0";
        else
            missionText2 = String.valueOf(missionPoints2);

        if (missionPoints3 == 0)
            missionText3 = "0";
        else
            missionText3 = String.valueOf(missionPoints3);

        if (missionPoints4 == 0)
            missionText4 = "0";
        else
            missionText4 = String.valueOf(missionPoints4);

        if (missionPoints5 == 0)
            missionText5 = "0";
        else
            missionText5 = String.valueOf(missionPoints5);

        if (missionPoints6 == 0)
            missionText6 = "0";
        else
            missionText6 = String.valueOf(missionPoints6);

        if (missionPoints7 == 0)
            missionText7 = "0";
        else
            missionText7 = String.valueOf(missionPoints7);

        if (missionPoints8 == 0)
            missionText8 = "0";
        else
            missionText8 = String.valueOf(missionPoints8);

        if (missionPoints9 == 0)
            missionText9 = "0";
        else
            missionText9 = String.valueOf(missionPoints9);

        if (missionPoints10 == 0)
            missionText10 = "0";
        else
            missionText10 = String.valueOf(missionPoints10);

        if (missionPoints11 == 0)
            missionText11 = "0";
        else
            missionText11 = String.valueOf(missionPoints11);

        if (missionPoints12 == 0)
            missionText12 = "0";
        else
            missionText12 = String.valueOf(missionPoints12);

        if (missionPoints13 == 0)
            missionText13 = "0";
        else
            missionText13 = String.valueOf(missionPoints13);

        if (missionPoints14 == 0)
            missionText14 = "0";
        else
            missionText14 = String.valueOf(missionPoints14);

        if (missionPoints15 == 0)
            missionText15 = "0";
        else
            missionText15 = String.valueOf(missionPoints15);

        if (penalty == 0)
            s_penalty = "0";
        else
            s_penalty = String.valueOf(penalty);
    }
}
