package com.example.android.fll.Database;

/**
 * The team: its name and the tournament date (dd/MM/yy HH:mm:ss).
 */
public class team {

    final int id;
    final String name;
    final String date;

    public team(int id, String name, String date) {
        this.id = id;
        this.name = name;
        this.date = date;
    }

    public int getID() {
        return id;
    }
}
