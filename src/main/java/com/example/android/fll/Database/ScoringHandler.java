/*
 * Keeps each saved run's date and total points as text in scores.db under the run's id. It reads
 * them back either as a list or one field at a time.
 */
package com.example.android.fll.Database;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved runs: id, date and points.
 */
public class ScoringHandler extends TableHandler {

    public ScoringHandler(Context context) {
        super(context, "scores", "date", "points");
    }

    public void addScore(score s) {
        insert(s.id, s.date, s.points);
    }

    public List<score> getAllScores() {
        List<score> scores = new ArrayList<>();
        for (String[] row : rows()) {
            // row[0] is the id returned as text, so it is parsed back to an int; row[1] and row[2]
            // follow the column order date, points.
            scores.add(new score(Integer.parseInt(row[0]), row[1], row[2]));
        }
        return scores;
    }

    public String getDate(int id) {
        return get(id, "date");
    }

    public String getPoints(int id) {
        return get(id, "points");
    }

    public void deleteScore(int id) {
        delete(id);
    }
}
