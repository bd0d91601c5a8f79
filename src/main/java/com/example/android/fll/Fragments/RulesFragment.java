/*
 * Shows a dialog with a bar of four buttons and four scrollable rule sections. Tapping button r1
 * to r4 hides the bar and makes the matching section s1 to s4 visible. Nothing here hides a
 * section again or brings the bar back, so once one button is tapped, no other section can be
 * opened in that dialog.
 */
package com.example.android.fll.Fragments;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.example.android.fll.R;

public class RulesFragment extends DialogFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The custom style has to be set in onCreate, before the dialog is created, or it has no
        // effect.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomDialog);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_rules, container, false);
        // This relies on the fragment being shown as a dialog, because getDialog() returns null
        // when it is embedded as a plain fragment.
        getDialog().setTitle("Simple Dialog");
        LinearLayout buttons = (LinearLayout) view.findViewById(R.id.buttons);
        final ScrollView section1 = (ScrollView) view.findViewById(R.id.s1);
        final ScrollView section2 = (ScrollView) view.findViewById(R.id.s2);
        final ScrollView section3 = (ScrollView) view.findViewById(R.id.s3);
        final ScrollView section4 = (ScrollView) view.findViewById(R.id.s4);

        Button br1 = (Button) view.findViewById(R.id.r1);
        Button br2 = (Button) view.findViewById(R.id.r2);
        Button br3 = (Button) view.findViewById(R.id.r3);
        Button br4 = (Button) view.findViewById(R.id.r4);
        // All four listeners do the same two steps for their own section. They capture buttons,
        // which must stay effectively final for that to compile.
        br1.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                buttons.setVisibility(View.GONE);
                section1.setVisibility(View.VISIBLE);
            }
        } );
        br2.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                buttons.setVisibility(View.GONE);
                section2.setVisibility(View.VISIBLE);
            }
        } );
        br3.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                buttons.setVisibility(View.GONE);
                section3.setVisibility(View.VISIBLE);
            }
        } );
        br4.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                buttons.setVisibility(View.GONE);
                section4.setVisibility(View.VISIBLE);
            }
        } );

        return view;
    }


}
