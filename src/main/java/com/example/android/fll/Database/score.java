package com.example.android.fll.Database;

/**
 * One saved run: its date (dd/MM/yy HH:mm:ss) and its total points.
 */
public class score {

    final int id;
    final String date;
    final String points;

    public score(int id, String date, String points) {
        this.id = id;
        this.date = date;
        this.points = points;
    }

    public int getID() {
        return id;
    }
}
