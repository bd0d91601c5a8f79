package com.example.android.fll.Database;

/**
 * The points of each mission, M1 to M15, of the run with the same id.
 */
public class missions {

    final int id;
    final String[] points;

    public missions(int id, String m1, String m2, String m3, String m4, String m5, String m6, String m7,
                    String m8, String m9, String m10, String m11, String m12, String m13, String m14, String m15) {
        this.id = id;
        this.points = new String[]{m1, m2, m3, m4, m5, m6, m7, m8, m9, m10, m11, m12, m13, m14, m15};
    }
}
