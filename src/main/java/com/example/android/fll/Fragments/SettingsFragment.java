/*
 * Dialog for entering a team name and date, stored through TeamHandler. On open it fills the form
 * from the team with the last ID returned. The date button opens a picker that formats the chosen
 * date into teamDate. Saving deletes that last team row and adds a new one at the next ID, with
 * the entered name and either the picked date, the stored date or the current time, then restarts
 * the host activity.
 */
package com.example.android.fll.Fragments;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;

import com.example.android.fll.Database.TeamHandler;
import com.example.android.fll.Database.team;
import com.example.android.fll.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.ListIterator;

public class SettingsFragment extends DialogFragment {

    /**
     * Date in dd/MM/yy HH:mm:ss form, set by the picker, or by the save button when no date was
     * picked.
     */
    String teamDate;
    /**
     * IDs of the last team row found at save time and at load time; 0 means the list was empty.
     */
    int id = 0;
    int id2 = 0;
    int days;
    /**
     * Set once a date is picked, so saving keeps that date instead of the stored or current one.
     */
    boolean flag = false;

    public SettingsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        getDialog().setTitle("Simple Dialog");

        final Button bDate = (Button)view.findViewById(R.id.bDate);
        final TeamHandler db = new TeamHandler(getActivity());
        final EditText teamName = (EditText) view.findViewById(R.id.editText);
        final FloatingActionButton fab = (FloatingActionButton) view.findViewById(R.id.fab);

        // Process to get Current Date
        final Calendar c = Calendar.getInstance();
        // Today's date seeds the picker's initial selection.
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);

        //date format
        final SimpleDateFormat formatter = new SimpleDateFormat ("dd/MM/yy HH:mm:ss"); //from date and time but format the same of the bnase dati



        // Load the last saved team
        TeamHandler dbInitial = new TeamHandler(getActivity());
        List<team> teamInitial = dbInitial.getAllTeams();
        ListIterator<team> iter = teamInitial.listIterator();
        // Only the last team returned is kept.
        while (iter.hasNext()) {
            team element = iter.next();
            id2 = element.getID();
        }

        if (id2 != 0) {
            String date = dbInitial.getDate(id2);
            String tName = dbInitial.getName(id2);

            teamName.setText(tName );
            // Only the date part before the space is shown on the button.
            String[] s_date = date.split(" ");
            bDate.setText(s_date[0]);
        }
        dbInitial.close();



        // Button Date
        bDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Launch Date Picker Dialog
                DatePickerDialog dpd = new DatePickerDialog(getActivity(),
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // Display Selected date in textbox
                                Calendar c = Calendar.getInstance();
                                // The time fields keep the current time of day; only year, month
                                // and day come from the picker.
                                c.set(year, monthOfYear, dayOfMonth);
                                teamDate = formatter.format(c.getTime());

                                flag = true;

                                String s_date[] = teamDate.split(" ");
                                bDate.setText(s_date[0]);

                            }
                        }, mYear, mMonth, mDay);
                dpd.show();

            }
        }); //END BUTTON DATE



        //check if the team is in the data base
        fab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                List<team> teams = db.getAllTeams();
                ListIterator<team> iter = teams.listIterator();
                while (iter.hasNext()) {
                    team element = iter.next();
                    id = element.getID();
                }

                // First save: id becomes 1 and id + 1 is used, so the row is stored at ID 2.
                if(id == 0) { //nothing in database
                    if(flag == false)
                        teamDate = formatter.format(c.getTime()); //use the current date time
                    id = 1; //start from the firts line
                }

                else { //if something is already inserted
                    // Later saves reuse the stored date unless a new one was picked, and replace
                    // the last row with one at the next ID: last ID 3 is deleted and ID 4 is
                    // added.
                    if(flag == false)
                        teamDate = db.getDate(id);
                    db.deleteTeam(id); //cancello l'intera riga corrispondente a id
                }

                CharSequence name = teamName.getText();

                db.addTeam(new team(id + 1, name.toString(), teamDate));

                db.close();

                restartFirstActivity();
            }
        }); //END BUTTON SAVE

        db.close();
        return view;
    }

    /**
     * Finishes and relaunches the host activity with its own intent, without animation, so screens
     * that read the team show the new data.
     */
    private void restartFirstActivity()
    {
        getActivity().finish();
        getActivity().overridePendingTransition(0, 0);
        startActivity(getActivity().getIntent());
        getActivity().overridePendingTransition(0, 0);
    }

}
