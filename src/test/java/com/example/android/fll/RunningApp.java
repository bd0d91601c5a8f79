package com.example.android.fll;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.example.android.fll.Fragments.ScoringFragment;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests that run the app as its users do: MainActivity started by its host.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class RunningApp {

    @Before
    public void resetStatics() {
        ScoringFragment.m = 0;
        MainActivity.fTimer = 0;
        MainActivity.fTimerFinish = 0;
    }

    protected static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    protected static ViewPager pager(MainActivity activity) {
        return (ViewPager) activity.findViewById(R.id.viewpager);
    }

    /**
     * The fragment of this type that the activity holds, in a tab or as a dialog.
     */
    protected static <T extends Fragment> T fragment(MainActivity activity, Class<T> type) {
        idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @SuppressWarnings("unchecked")
    protected static <V extends View> V view(Fragment fragment, int id) {
        return (V) fragment.getView().findViewById(id);
    }

    protected static void idle() {
        shadowOf(getMainLooper()).idle();
    }
}
