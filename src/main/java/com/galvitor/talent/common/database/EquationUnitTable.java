/*
 * Stores Unit objects in the calc_equation_unit table, keyed by NAME, which holds the unit's
 * symbol, for lookup, update and existence checks. toContentValues and fromCursor map symbol,
 * factor and operator to the NAME, LABEL and FORMULA columns, and _ID back to the unit's order.
 * Public methods open a database through the inherited dbHelper and wrap writes in a transaction.
 * They delegate to package-level methods that take an open SQLiteDatabase, so save can check
 * existence and then insert or update within the same transaction.
 */
package com.galvitor.talent.common.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.galvitor.talent.calc.editor.Unit;

/**
 * Reachable only through getInstance, because the constructor is private.
 */
public class EquationUnitTable extends DatabaseTable {

    private static final String TAG = EquationUnitTable.class.getSimpleName();
    private static EquationUnitTable instance = null;

    private EquationUnitTable() {
        super(TABLE_NAME);
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static EquationUnitTable getInstance() {
        if (instance == null) {
            instance = new EquationUnitTable();
        }
        return instance;
    }

    public static final String TABLE_NAME = "calc_equation_unit";
    public static final String COLUMN_ID = "_ID";
    public static final String COLUMN_NAME = "NAME";
    public static final String COLUMN_LABEL = "LABEL";
    public static final String COLUMN_FORMULA = "FORMULA";
    /**
     * Only _ID is constrained; NAME, the column that lookups match on, carries no uniqueness rule
     * in the schema.
     */
    public static final String CREATE_TABLE_SQL = String.format("CREATE TABLE IF NOT EXISTS %1$s ( %2$s );", TABLE_NAME,
            COLUMN_ID + " INTEGER PRIMARY KEY UNIQUE NOT NULL, " + COLUMN_NAME + " TEXT, " + COLUMN_LABEL + " TEXT, " + COLUMN_FORMULA + " TEXT");
    public static final String COUNT_BY_NAME_SQL = "SELECT COUNT(*) FROM " + TABLE_NAME + " WHERE " + COLUMN_NAME + " = ? ;";

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_SQL);
    }

    /**
     * Leaves the table as it is for any version change.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * The loop returns on its first pass, so this yields the first row whose NAME equals name. The
     * empty orderBy requests no ordering. It returns null when there is no match or when an
     * exception is caught.
     */
    Unit queryUnitByName(SQLiteDatabase db, String name) {
        Cursor cursor = null;
        try {
            cursor = db.query(TABLE_NAME, null, COLUMN_NAME + " = ?", new String[]{name}, null, null, "");
            while (cursor.moveToNext()) {
                return fromCursor(cursor);
            }
        } catch (Exception e) {
            Log.e(TAG, "getEquationByGroupName", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Inserts without checking whether a row with the same symbol already exists. A -1 row id from
     * insert maps to false.
     */
    public boolean add(Unit unit) {
        boolean isSucceeded = false;
        if (unit == null) {
            return false;
        }
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            long rowId = insertRow(db, unit);
            db.setTransactionSuccessful();
            isSucceeded = rowId != -1;
        } catch (SQLiteException e) {
            Log.e(TAG, "add", e);
        } finally {
            if (db != null) {
                db.endTransaction();
            }
        }
        return isSucceeded;
    }

    long insertRow(SQLiteDatabase db, Unit unit) {
        ContentValues initialValues = toContentValues(unit);
        return db.insert(TABLE_NAME, null, initialValues);
    }

    public boolean update(Unit unit) {
        boolean isSucceeded = false;
        if (unit == null) {
            return false;
        }
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            long rowId = updateRow(db, unit);
            db.setTransactionSuccessful();
            // update() returns a row count: none when no row has the symbol.
            isSucceeded = rowId > 0;
        } catch (SQLiteException e) {
            Log.e(TAG, "add", e);
        } finally {
            if (db != null) {
                db.endTransaction();
            }
        }
        return isSucceeded;
    }

    /**
     * Matches by symbol alone, so a unit whose symbol changed since it was stored no longer finds
     * its old row. Every row sharing that symbol is rewritten.
     */
    long updateRow(SQLiteDatabase db, Unit unit) {
        ContentValues values = toContentValues(unit);
        return db.update(TABLE_NAME, values, COLUMN_NAME + " = ?", new String[]{unit.getSymbol()});
    }

    public boolean isUnitExist(String name) {
        try {
            return queryUnitExists(dbHelper.getReadableDatabase(), name);
        } catch (Exception e) {
            Log.e(TAG, "isExistByName", e);
            return false;
        }
    }

    /**
     * Takes an already open database so save can run this check inside its transaction.
     */
    boolean queryUnitExists(SQLiteDatabase db, String name) {
        boolean isExist = false;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(COUNT_BY_NAME_SQL, new String[]{String.valueOf(name)});
            if (cursor.moveToFirst()) {
                int count = cursor.getInt(0);
                if (count > 0) {
                    isExist = true;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "isExistByName", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return isExist;
    }


    /**
     * Upserts by symbol. For example, a unit with symbol "kg" is inserted when no NAME row equals
     * "kg" and updated otherwise. The check and the write share one transaction, which commits
     * only if neither throws an SQLiteException.
     */
    public boolean save(Unit unit) {
        boolean isSucceeded = false;
        if (unit == null) {
            return false;
        }
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            long rowId = -1;
            if (!queryUnitExists(db, unit.getSymbol())) {
                rowId = insertRow(db, unit);
            } else {
                rowId = updateRow(db, unit);
            }
            db.setTransactionSuccessful();
            isSucceeded = rowId != -1;
        } catch (SQLiteException e) {
            Log.e(TAG, "add", e);
        } finally {
            if (db != null) {
                db.endTransaction();
            }
        }
        return isSucceeded;
    }

    /**
     * Writes symbol to NAME, factor to LABEL and operator to FORMULA. A null unit gives empty
     * values.
     */
    private ContentValues toContentValues(Unit unit) {
        ContentValues values = new ContentValues();
        if (unit != null) {
            values.put(COLUMN_NAME, unit.getSymbol());
            values.put(COLUMN_LABEL, unit.getFactor());
            values.put(COLUMN_FORMULA, unit.getOperator());
        }
        return values;
    }

    /**
     * Reverses toContentValues and also copies _ID into the order. If any column is absent from
     * the cursor, it returns null instead of a partly filled unit.
     */
    private Unit fromCursor(Cursor c) {
        Unit unit = new Unit();
        // 从c里面获取值
        int columnIndex = c.getColumnIndex(COLUMN_ID);
        if (columnIndex != -1) {
            unit.setOrder(c.getInt(columnIndex));
        } else {
            return null;
        }
        columnIndex = c.getColumnIndex(COLUMN_NAME);
        if (columnIndex != -1) {
            unit.setSymbol(c.getString(columnIndex));
        } else {
            return null;
        }
        columnIndex = c.getColumnIndex(COLUMN_LABEL);
        if (columnIndex != -1) {
            unit.setFactor(c.getString(columnIndex));
        } else {
            return null;
        }
        columnIndex = c.getColumnIndex(COLUMN_FORMULA);
        if (columnIndex != -1) {
            unit.setOperator(c.getString(columnIndex));
        } else {
            return null;
        }
        return unit;
    }


}
