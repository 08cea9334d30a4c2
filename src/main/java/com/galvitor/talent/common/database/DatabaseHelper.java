package com.galvitor.talent.common.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's one database: creates and upgrades the seven tables. It stays open while the app runs.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "calc_talent.db";
    /**
     * Raising this makes onUpgrade run for every table on the next open.
     */
    public static final int DATABASE_VERSION = 10;

    /**
     * Private so that only open creates it, storing it for all tables.
     */
    private DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Opens the application's database for every table; CalcTalentApp calls it at start.
     */
    public static void open(Context context) {
        DatabaseTable.dbHelper = new DatabaseHelper(context);
        // Opening here runs onCreate or onUpgrade at start, not on a table's first query.
        DatabaseTable.dbHelper.getWritableDatabase();
    }

    /**
     * Tables are created and upgraded in this order.
     */
    private static Table[] tables() {
        return new Table[] {EquationCategoryTable.getInstance(), EquationGroupTable.getInstance(),
                EquationTable.getInstance(), EquationUnitTable.getInstance(), EquationVariableDao.getInstance(),
                EvalHistoryDao.getInstance(), ExchangeRateTable.getInstance()};
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (Table table : tables()) {
            table.onCreate(db);
        }
    }

    /**
     * The equation tables' upgrades are empty, so every (IF NOT EXISTS) create runs too.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (Table table : tables()) {
            table.onUpgrade(db, oldVersion, newVersion);
            // Runs after the upgrade step, so a table new in this version is created too; every
            // create must tolerate an existing table.
            table.onCreate(db);
        }
    }
}
