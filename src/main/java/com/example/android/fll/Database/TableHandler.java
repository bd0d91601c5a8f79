package com.example.android.fll.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared base of the handlers: a database file of its own holding one table, with an id INTEGER
 * PRIMARY KEY and text columns. Values always reach SQLite as parameters.
 */
abstract class TableHandler extends SQLiteOpenHelper {

    private final String table;
    private final String[] columns;

    TableHandler(Context context, String table, String... columns) {
        super(context, table + ".db", null, 1);
        this.table = table;
        this.columns = columns;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        StringBuilder sql = new StringBuilder("CREATE TABLE " + table + " (id INTEGER PRIMARY KEY");
        for (String column : columns) {
            sql.append(", ").append(column).append(" TEXT");
        }
        db.execSQL(sql.append(")").toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only version 1 exists.
    }

    /**
     * Stores one row; the values follow the order of the columns.
     */
    void insert(int id, String... values) {
        ContentValues row = new ContentValues();
        row.put("id", id);
        for (int i = 0; i < columns.length; i++) {
            row.put(columns[i], values[i]);
        }
        getWritableDatabase().insert(table, null, row);
    }

    /**
     * Every row by id ascending, as the id followed by the columns.
     */
    List<String[]> rows() {
        List<String[]> rows = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(table, null, null, null, null, null, "id ASC");
        try {
            while (cursor.moveToNext()) {
                String[] row = new String[cursor.getColumnCount()];
                for (int i = 0; i < row.length; i++) {
                    row[i] = cursor.getString(i);
                }
                rows.add(row);
            }
        } finally {
            cursor.close();
        }
        return rows;
    }

    /**
     * One column of the row with this id, or null where there is no such row.
     */
    String get(int id, String column) {
        Cursor cursor = getReadableDatabase().query(table, new String[]{column}, "id = ?",
                new String[]{String.valueOf(id)}, null, null, null);
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    void delete(int id) {
        getWritableDatabase().delete(table, "id = ?", new String[]{String.valueOf(id)});
    }
}
