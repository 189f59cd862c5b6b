/*
 * Keeps program reminders in a single SQLite table whose id column holds the alarm id and is the
 * primary key. The table is created on first open, and on any version change it is dropped and
 * recreated, so saved rows are lost. toProgram turns a row into a Program by column name, and
 * status 1 marks an enabled reminder, which getAllEnabledAlarms filters on.
 */
package app.midario.manarcadpally.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import app.midario.manarcadpally.programs.Program;

/**
 * The programs and their reminders, keyed by alarm id.
 */
public class DBHelper extends SQLiteOpenHelper {

    private static final String TABLE = "programs";

    public DBHelper(Context context) {
        // Raising this version number triggers onUpgrade, which discards every stored row.
        super(context, "programs.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY, description TEXT, day TEXT, time TEXT, hour TEXT, minute TEXT, status INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    public ArrayList<String> getAllAlarms() {
        ArrayList<String> ids = new ArrayList<>();
        // The ids come back as strings in whatever order SQLite returns them, since the query has
        // no ORDER BY.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT id FROM " + TABLE, null);
        while (cursor.moveToNext()) {
            ids.add(cursor.getString(0));
        }
        cursor.close();
        return ids;
    }

    public ArrayList<Program> getAllEnabledAlarms() {
        ArrayList<Program> programs = new ArrayList<>();
        Cursor cursor = getReadableDatabase().rawQuery("SELECT * FROM " + TABLE + " WHERE status = ?", new String[]{"1"});
        while (cursor.moveToNext()) {
            programs.add(toProgram(cursor));
        }
        cursor.close();
        return programs;
    }

    /**
     * The caller owns the returned cursor and must close it; getDataObject does this for a single
     * row.
     */
    public Cursor getData(int id) {
        return getReadableDatabase().rawQuery("SELECT * FROM " + TABLE + " WHERE id = ?", new String[]{String.valueOf(id)});
    }

    public Program getDataObject(int id) {
        Cursor cursor = getData(id);
        // An unknown id gives an empty cursor, so the result is null.
        Program program = cursor.moveToFirst() ? toProgram(cursor) : null;
        cursor.close();
        return program;
    }

    public void insertAlarm(int id, String description, String day, String time, String hour, String minute, int status) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("description", description);
        values.put("day", day);
        values.put("time", time);
        values.put("hour", hour);
        values.put("minute", minute);
        values.put("status", status);
        // A duplicate id breaks the primary key; SQLiteDatabase.insert then returns -1 instead of
        // throwing, and the existing row stays as it was.
        getWritableDatabase().insert(TABLE, null, values);
    }

    /**
     * Changes only the status column; an unknown id updates no rows and raises no error.
     */
    public void updateAlarm(int id, int status) {
        ContentValues values = new ContentValues();
        values.put("status", status);
        getWritableDatabase().update(TABLE, values, "id = ?", new String[]{String.valueOf(id)});
    }

    public void deleteAlarm(int id) {
        getWritableDatabase().delete(TABLE, "id = ?", new String[]{String.valueOf(id)});
    }

    private Program toProgram(Cursor cursor) {
        // Columns are looked up by name, so this works with SELECT * whatever the column order.
        Program program = new Program(cursor.getString(cursor.getColumnIndex("description")),
                cursor.getString(cursor.getColumnIndex("day")), cursor.getString(cursor.getColumnIndex("time")));
        program.setHour(cursor.getString(cursor.getColumnIndex("hour")));
        program.setMinute(cursor.getString(cursor.getColumnIndex("minute")));
        program.setAlarmId(cursor.getInt(cursor.getColumnIndex("id")));
        program.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
        return program;
    }
}
