/*
 * Builds a scrollable list of saved scores from the scoring database each time the view is
 * created. A summary block with the best and average points comes first, then one row per score
 * with the two space-separated parts of its stored date, its points, a delete button and an info
 * button. Deleting removes the score and its mission entries, then restarts the host activity so
 * the list is rebuilt; the info button opens a dialog of per-mission points read from the missions
 * database. The main floating button toggles two more buttons that open pie and line graph
 * dialogs, and the counters in fields are shared by onCreateView and those listeners.
 */
package com.example.android.fll.Fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.android.fll.Database.MissionsHandler;
import com.example.android.fll.Database.ScoringHandler;
import com.example.android.fll.Database.score;
import com.example.android.fll.Graphs.LineGraph;
import com.example.android.fll.Graphs.PieGraph;
import com.example.android.fll.R;

import java.util.List;
import java.util.ListIterator;

public class DataFragment extends Fragment {
    /**
     * 1 while the two graph buttons are hidden, 0 while they are shown; the main button's listener
     * flips it.
     */
    int counterFAB_MAIN = 1;
    /**
     * Stays 0 until the first score row is added, then becomes 1, so dividers go only between
     * rows.
     */
    int first_line = 0;
    /**
     * Highest points seen so far; it only holds a real value once c_max_point_all is nonzero.
     */
    int max_point_all;
    /**
     * Number of scores read in the summary loop, and also the divisor for the average.
     */
    int c_max_point_all = 0;
    /**
     * Sum of the points of all scores read in the summary loop.
     */
    int total_point = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view  = inflater.inflate(R.layout.fragment_datatest, container, false);
        // The fragment outlives its view when the tab is left: each new view starts the counters afresh.
        counterFAB_MAIN = 1;
        first_line = 0;
        c_max_point_all = 0;
        total_point = 0;
        // Opened once to read the whole list and closed just before returning. The click listeners
        // open their own handlers because this one is already closed when they run.
        final ScoringHandler db = new ScoringHandler(getActivity());
        final LinearLayout ll = (LinearLayout) view.findViewById(R.id.ll);
        ll.setOrientation(LinearLayout.VERTICAL);
        // Shared params for the summary buttons and every score row: full width and height with
        // layout weight 16.
        final  LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 16.0f);

        final FloatingActionButton fab = (FloatingActionButton)view.findViewById(R.id.fab);
        final FloatingActionButton fab_pie = (FloatingActionButton)view.findViewById(R.id.fab_pie);
        // The graph buttons start hidden to match counterFAB_MAIN = 1.
        fab_pie.setVisibility(View.INVISIBLE);
        final FloatingActionButton fab_points = (FloatingActionButton)view.findViewById(R.id.fab_points);
        fab_points.setVisibility(View.INVISIBLE);

        // The summary block is added to the list only when at least one score exists.
        LinearLayout summary = new LinearLayout(getActivity());
        summary.setOrientation(LinearLayout.VERTICAL);
        summary.setBackgroundColor(Color.parseColor("#00A8D0"));

        final Button maxPoints = new Button(getActivity());
        maxPoints.setBackgroundColor(Color.TRANSPARENT);
        maxPoints.setTextColor(Color.parseColor("#FEFEFE"));

        final Button avgPoints = new Button(getActivity());
        avgPoints.setBackgroundColor(Color.TRANSPARENT);
        avgPoints.setTextColor(Color.parseColor("#FEFEFE"));

        // Collect the best score and the total of all saved scores for the summary
        List<score> scores= db.getAllScores();
        for (ListIterator<score> iter2 = scores.listIterator(); iter2.hasNext(); ) {
            score element2 = iter2.next();
            int id2 = element2.getID();
            // Points are stored as text, so a value that is not a plain integer makes parseInt
            // throw and the view is not built.
            int p = Integer.parseInt(db.getPoints(id2));
            // The first score seeds both the maximum and the total, then the loop skips ahead. For
            // example, points 120, 95 and 80 end with max 120, total 295 and count 3.
            if (c_max_point_all==0)
            {
                max_point_all=p;
                total_point = p;
                c_max_point_all++;
                continue;
            }
            if(p>max_point_all)
                max_point_all=p;
            total_point = total_point + p;
            c_max_point_all++;
        }
        // Skipping the summary when there are no scores avoids dividing by zero. The average uses
        // integer division, so 295 / 3 shows as 98.
        if (c_max_point_all!=0)
        {
            maxPoints.setText(getResources().getString(R.string.bestScore) + Integer.toString(max_point_all) + " (pts)");
            avgPoints.setText(getResources().getString(R.string.avgScore) + Integer.toString(total_point/c_max_point_all) + " (pts)");
            summary.addView(maxPoints);
            summary.addView(avgPoints);
            maxPoints.setLayoutParams(lp2);
            avgPoints.setLayoutParams(lp2);
            ll.addView(summary);
        }


        // A second pass over the same list builds one row per score, in the order getAllScores
        // returns them.
        for (ListIterator< score > iter = scores.listIterator(); iter.hasNext(); ) {
            final score element = iter.next();
            final int id = element.getID();
            // The stored date is split on spaces and only the first two pieces are shown. It must
            // contain at least one space, or date[1] throws.
            String [] date = db.getDate(id).split(" ");

            LinearLayout baseLayout= new LinearLayout(getActivity());

            // The row has a weight sum of 3: the date column, the points and the button pair each
            // take weight 1 through lp1, while the two 5-pixel spacers have a fixed width.
            baseLayout.setWeightSum(3.0f);
            final  LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
            baseLayout.setOrientation(LinearLayout.HORIZONTAL);

            Button date1Text = new Button(getActivity());
            date1Text.setBackgroundColor(Color.TRANSPARENT);

            Button date2Text = new Button(getActivity());
            date2Text.setBackgroundColor(Color.TRANSPARENT);

            Button pointsText = new Button(getActivity());
            pointsText.setBackgroundColor(Color.TRANSPARENT);

            ImageButton cleanButton = new ImageButton(getActivity());
            ImageButton infoButton = new ImageButton(getActivity());


            LinearLayout buttonsLayout = new LinearLayout(getActivity());
            buttonsLayout.setOrientation(LinearLayout.HORIZONTAL);
            buttonsLayout.setWeightSum(2.0f);
            LinearLayout dateLayout = new LinearLayout(getActivity());
            dateLayout.setOrientation(LinearLayout.VERTICAL);
            dateLayout.setWeightSum(2.0f);
            final  LinearLayout.LayoutParams lp4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
            // A 2-pixel divider goes above every row except the first.
            if (first_line==1) {
                View line = new View(getActivity());
                line.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2));
                line.setBackgroundColor(Color.parseColor("#00A8D0"));
                ll.addView(line);
            }
            first_line=1;

            date1Text.setText(date[0]);
            date2Text.setText(date[1]);

            cleanButton.setImageResource(R.drawable.ic_action_action_delete);
            cleanButton.setBackgroundColor(Color.TRANSPARENT);
            // lp1 is one instance shared by both image buttons, the button pair, the date column
            // and the points, so this gravity applies to all of them.
            lp1.gravity=Gravity.CENTER_VERTICAL;
            infoButton.setImageResource(R.mipmap.ic_info);
            infoButton.setBackgroundColor(Color.TRANSPARENT);
            infoButton.setScaleType(ImageView.ScaleType.CENTER);
            infoButton.setScaleX(0.7f);
            infoButton.setScaleY(0.7f);
            infoButton.setLayoutParams(lp1);
            cleanButton.setLayoutParams(lp1);
            buttonsLayout.setMinimumHeight(infoButton.getMeasuredHeight());



            View line2 = new View(getActivity());
            line2.setLayoutParams(new LinearLayout.LayoutParams(5, LinearLayout.LayoutParams.MATCH_PARENT));
            line2.setBackgroundColor(Color.TRANSPARENT);
            View line3 = new View(getActivity());
            line3.setLayoutParams(new LinearLayout.LayoutParams(5, LinearLayout.LayoutParams.MATCH_PARENT));
            line3.setBackgroundColor(Color.TRANSPARENT);
            // puntaje keeps the saved total for the info dialog, which compares it with the sum of
            // the mission points.
            int puntaje = Integer.parseInt(db.getPoints(id));
            pointsText.setText(db.getPoints(id));

            dateLayout.addView(date1Text);
            dateLayout.addView(date2Text);

            date1Text.setLayoutParams(lp4);
            date2Text.setLayoutParams(lp4);
            baseLayout.addView(dateLayout);
            baseLayout.addView(line2);
            baseLayout.addView(pointsText);
            baseLayout.addView(line3);

            buttonsLayout.addView(cleanButton);
            buttonsLayout.addView(infoButton);

            buttonsLayout.setLayoutParams(lp1);
            dateLayout.setLayoutParams(lp1);
            pointsText.setLayoutParams(lp1);

            baseLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            baseLayout.addView(buttonsLayout);


            // Deletes by this row's id from both the scores and the missions storage, and closes
            // both handlers before the activity is replaced.
            cleanButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final ScoringHandler db = new ScoringHandler(getActivity());
                    db.deleteScore(element.getID());
                    final MissionsHandler dbMissions = new MissionsHandler(getActivity());
                    dbMissions.deleteMissions(element.getID());
                    dbMissions.close();
                    db.close();
                    ScoringFragment.m=2;


                    // Restart the activity without animation to refresh the list
                    getActivity().finish();
                    getActivity().overridePendingTransition(0, 0);
                    // The relaunch reuses the intent that started the activity, so it comes back
                    // with the same extras.
                    startActivity(getActivity().getIntent());
                    getActivity().overridePendingTransition(0, 0);


                }
            });
            infoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    LinearLayout missionDetail = new LinearLayout(getActivity());
                    missionDetail.setOrientation(LinearLayout.VERTICAL);
                    TextView textfield = new TextView(getActivity()) ;
                    final MissionsHandler dbMissions = new MissionsHandler(getActivity());
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                    builder.setTitle(R.string.dialog_title);
                    // suma adds up every mission whose stored value is not the string "0". Each
                    // such mission also adds a line "Mn = value (pts)" to the message, and
                    // missions stored as zero are left out.
                    int suma = 0;
                    String missionLine;
                    String points = "";
                    if (!dbMissions.getM1(element.getID()).equals("0")) {
                        missionLine = "M1 = " + dbMissions.getM1(element.getID()) + " (pts)";
                        points = points + missionLine + "\n";
                        suma = suma + Integer.parseInt(dbMissions.getM1(element.getID()));
                    }
                    if (!dbMissions.getM2(element.getID()).equals("0")) {
                        missionLine = "M2 = " + dbMissions.getM2(element.getID()) + " (pts)";
                        points = points + missionLine + "\n";
                        suma = suma + Integer.parseInt(dbMissions.getM2(element.getID()));
                    }
                    if (!dbMissions.getM3(element.getID()).equals("0")) {
                        missionLine = "M3 = " + dbMissions.getM3(element.getID()) + " (pts)";
                        points = points + missionLine + "\n";
                        suma = suma + Integer.parseInt(dbMissions.getM3(element.getID()));
                    }
                    if (!dbMissions.getM4(element.getID()).equals("0")) {
                        missionLine = "M4 = " + dbMissions.getM4(element.getID()) + " (pts)";
                        points = points + missionLine + "\n";
                        suma = suma + Integer.parseInt(dbMissions.getM4(element.getID()));
                    }
                    if (!dbMissions.getM5(element.getID()).equals("0")) {
                        missionLine = "M5 = " + dbMissions.getM5(element.getID()) + " (pts)";
                        points = points + missionLine + "\n";
                        suma = suma + Integer.parseInt(dbMissions.getM5(element.getID()));
                    }
                    if (!dbMissions.getM6(element.getID()).equals("0")) {
                        missionLine = "M6 = " + dbMissions.getM6(element.getID()) + " (pts)";
                        points = points + missionLine + "\n";
                        suma = suma + Integer.parseInt(dbMissions.getM6(element.getID()));
                    }
                    if (!dbMissions.getM7(element.getID()).equals("0")) {
                        missionLine = "M7 = " + dbMissions.getM7(element.getID()) + " (pts)";
                        points = points + missionLine + "\n";
                        suma = suma + Integer.parseInt(dbMissions.getM7(element.getID()));
                    }
                    if (!dbMissions.getM8(element.getID()).equals("0")) {
                        missionLine = "M8 = " + dbMissions.getM8(element.getID()) + " (pts)";
                        points = points + missionLine + "\n";
                        suma = suma + Integer.parseInt(dbMissions.getM8(element.getID()));
                    }
                    if (!dbMissions.getM9(element.getID()).equals("0")) {
                        missionLine = "M9 = " + dbMissions.getM9(element.getID()) + " (pts)";
                        points = points + missionLine + "\n";
                        suma = suma + Integer.parseInt(dbMissions.getM9(element.getID()));
                    }
                    if (!dbMissions.getM10(element.getID()).equals("0")) {
                        missionLine = "M10 = " + dbMissions.getM10(element.getID()) + " (pts)";
                        points = points + missionLine + "\n";
                        suma = suma + Integer.parseInt(dbMissions.getM10(element.getID()));
                    }
                    if (!dbMissions.getM11(element.getID()).equals("0")) {
                        missionLine = "M11 = " + dbMissions.getM11(element.getID()) + " (pts)";
                        points = points + missionLine + "\n";
                        suma = suma + Integer.parseInt(dbMissions.getM11(element.getID()));
                    }
                    if (!dbMissions.getM12(element.getID()).equals("0")) {
                        missionLine = "M12 = " + dbMissions.getM12(element.getID()) + " (pts)";
                        points = points + missionLine + "\n";
                        suma = suma + Integer.parseInt(dbMissions.getM12(element.getID()));
                    }
                    if (!dbMissions.getM13(element.getID()).equals("0")) {
                        missionLine = "M13 = " + dbMissions.getM13(element.getID()) + " (pts)";
                        points = points + missionLine + "\n";
                        suma = suma + Integer.parseInt(dbMissions.getM13(element.getID()));
                    }
                    if (!dbMissions.getM14(element.getID()).equals("0")) {
                        missionLine = "M14 = " + dbMissions.getM14(element.getID()) + " (pts)";
                        points = points + missionLine + "\n";
                        suma = suma + Integer.parseInt(dbMissions.getM14(element.getID()));
                    }
                    if (!dbMissions.getM15(element.getID()).equals("0")) {
                        missionLine = "M15 = " + dbMissions.getM15(element.getID()) + " (pts)";
                        points = points + missionLine + "\n";
                        suma = suma + Integer.parseInt(dbMissions.getM15(element.getID()));
                    }
                    // Any gap between the saved total and the mission sum is shown as a penalty
                    // line. For example, missions adding to 150 with a saved total of 120 give
                    // "Penalty = 30"; a saved total above the sum gives a negative value.
                    if (puntaje != suma) {
                        points = points + "Penalty" + " = " + Integer.toString(suma - puntaje) + "\n";
                    }
                    builder.setMessage(points);
                    // With setCancelable(false), the back key and taps outside do not close the
                    // dialog. Only Ok or Cancel do, and both just close it.
                    builder.setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    })
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });

                    AlertDialog alert = builder.create();
                    alert.show();
                    // The message was fully built before this point, so the dialog no longer needs
                    // the handler.
                    dbMissions.close();
                }
            });

            baseLayout.setLayoutParams(lp2);
            ll.addView(baseLayout);
        }
        // Adds 200 pixels of padding below the last row.
        ll.setPadding(0, 0, 0, 200);

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Because the field starts at 1, the first tap shows the graph buttons and the
                // next tap hides them again.
                if (counterFAB_MAIN==1) {
                    fab_pie.setVisibility(View.VISIBLE);
                    fab_points.setVisibility(View.VISIBLE);
                    counterFAB_MAIN=0;
                }
                else if (counterFAB_MAIN==0) {
                    fab_pie.setVisibility(View.INVISIBLE);
                    fab_points.setVisibility(View.INVISIBLE);
                    counterFAB_MAIN=1;
                }
            }
        });
        fab_pie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap creates a new PieGraph dialog fragment, shown under the same tag that
                // the line graph uses.
                FragmentManager fm = getFragmentManager() ;
                PieGraph dialog = new PieGraph();
                dialog.show(fm, "Sample Fragment");
            }
        });

        fab_points.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentManager fm = getFragmentManager() ;
                // Each tap creates a new LineGraph dialog fragment under the shared tag.
                LineGraph dialog = new LineGraph();
                dialog.show(fm, "Sample Fragment");
            }
        });
        // Closing here works because every listener above opens its own handler when it is
        // clicked.
        db.close();
        return view;
    }
}
