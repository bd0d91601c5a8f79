package com.example.android.fll;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.example.android.fll.Fragments.DataFragment;
import com.example.android.fll.Fragments.ScoringFragment;
import com.example.android.fll.Fragments.TimerFragment;

/**
 * Launcher activity: three tabs, Timer, Scoring and Data, over a ViewPager of their fragments.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Timer state kept across restarts: fTimer is 1 while a countdown runs or has ended by itself,
     * fTimerFinish is 1 once it has ended by itself.
     */
    public static int fTimer = 0;
    public static int fTimerFinish = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        final int[] titles = {R.string.tab_timer, R.string.tab_scoring, R.string.tab_data};
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                if (position == 0) return new TimerFragment();
                if (position == 1) return new ScoringFragment();
                return new DataFragment();
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(titles[position]);
            }
        });
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);

        // ScoringFragment.m names the tab to reopen after a restart: 1 after a save, 2 after a
        // delete. Back to 0, so any other restart opens the Timer tab.
        viewPager.setCurrentItem(ScoringFragment.m);
        ScoringFragment.m = 0;
    }
}
