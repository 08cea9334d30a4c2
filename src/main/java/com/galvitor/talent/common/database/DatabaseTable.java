package com.galvitor.talent.common.database;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.galvitor.talent.datetime.CalendarDate;

/**
 * Base of the tables: the shared database helper and the value conversions they store with.
 */
public abstract class DatabaseTable implements Table {

    /**
     * The database the application opened (DatabaseHelper.open), shared by all tables.
     */
    protected static DatabaseHelper dbHelper;

    protected DatabaseTable(String tableName) {
    }

    protected int booleanToInt(boolean value) {
        return value ? 1 : 0;
    }

    protected boolean intToBoolean(int value) {
        return value != 0;
    }

    /**
     * Epoch millis, 0 for no date.
     */
    protected long toTimestamp(CalendarDate date) {
        // Because 0 marks no date, a date whose millis are 0 reads back as null.
        return date == null ? 0 : date.getLocalMillis();
    }

    protected CalendarDate fromTimestamp(long millis) {
        return millis == 0 ? null : new CalendarDate(millis);
    }

    /**
     * Same as toTimestamp, including 0 for null.
     */
    protected long dateToMillis(CalendarDate date) {
        return toTimestamp(date);
    }

    protected CalendarDate millisToDate(long millis) {
        return fromTimestamp(millis);
    }

    /**
     * A column that is already there (an upgrade that also ran the create) is left as it is.
     */
    protected void addColumn(SQLiteDatabase db, String table, String column, String type) {
        // Any SQLException from the ALTER is ignored, so adding a column never fails the upgrade.
        try {
            db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + column + " " + type);
        } catch (SQLException e) {
            // duplicate column
        }
    }
}
