/*
 * Keeps the team's name and tournament date as text in teams.db under an id. It reads them back as
 * a list of team objects or one field at a time.
 */
package com.example.android.fll.Database;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The team: id, name and tournament date.
 */
public class TeamHandler extends TableHandler {

    public TeamHandler(Context context) {
        super(context, "teams", "name", "date");
    }

    public void addTeam(team t) {
        insert(t.id, t.name, t.date);
    }

    public List<team> getAllTeams() {
        List<team> teams = new ArrayList<>();
        for (String[] row : rows()) {
            // rows() returns rows by id ascending, as id, name and date, with the id as text,
            // which is parsed back to an int here.
            teams.add(new team(Integer.parseInt(row[0]), row[1], row[2]));
        }
        return teams;
    }

    public String getName(int id) {
        return get(id, "name");
    }

    public String getDate(int id) {
        return get(id, "date");
    }

    public void deleteTeam(int id) {
        delete(id);
    }
}
