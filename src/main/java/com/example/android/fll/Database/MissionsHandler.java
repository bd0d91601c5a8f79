/*
 * Stores the fifteen mission points of each saved run in a database of its own, missions.db, one
 * row per run keyed by the run's id. A run's points can be read back one mission at a time or
 * removed together. Writes hand the fifteen values of a missions object to TableHandler.insert,
 * which lays them onto m1 to m15 in order.
 */
package com.example.android.fll.Database;

import android.content.Context;

/**
 * The points of each mission of a saved run, under the run's id: columns m1 to m15.
 */
public class MissionsHandler extends TableHandler {

    public MissionsHandler(Context context) {
        // The order of these names decides where each value lands: points[0] goes to m1 and
        // points[14] goes to m15.
        super(context, "missions", "m1", "m2", "m3", "m4", "m5", "m6", "m7", "m8", "m9", "m10", "m11",
                "m12", "m13", "m14", "m15");
    }

    public void addMissions(missions m) {
        insert(m.id, m.points);
    }

    public void deleteMissions(int id) {
        delete(id);
    }

    /**
     * Each getter returns that column's text, such as "30", or null when no run has this id.
     */
    public String getM1(int id) {
        return get(id, "m1");
    }

    public String getM2(int id) {
        return get(id, "m2");
    }

    public String getM3(int id) {
        return get(id, "m3");
    }

    public String getM4(int id) {
        return get(id, "m4");
    }

    public String getM5(int id) {
        return get(id, "m5");
    }

    public String getM6(int id) {
        return get(id, "m6");
    }

    public String getM7(int id) {
        return get(id, "m7");
    }

    public String getM8(int id) {
        return get(id, "m8");
    }

    public String getM9(int id) {
        return get(id, "m9");
    }

    public String getM10(int id) {
        return get(id, "m10");
    }

    public String getM11(int id) {
        return get(id, "m11");
    }

    public String getM12(int id) {
        return get(id, "m12");
    }

    public String getM13(int id) {
        return get(id, "m13");
    }

    public String getM14(int id) {
        return get(id, "m14");
    }

    public String getM15(int id) {
        return get(id, "m15");
    }
}
