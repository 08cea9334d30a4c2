/*
 * Stores calculator formulas in the SQLite table calc_equation and converts rows to and from
 * Formula objects. Each public method opens a database through the inherited dbHelper and passes
 * it to a package-private helper that runs the SQL. Writes run inside one transaction, and reads
 * log any error and return a fallback value. Rows are selected either by group plus an optional
 * OR-list of sources, built by buildWhereArgs, or by the pair of name and source, which
 * saveEquation and updateEquationRow treat as a formula's identity. Reading a row also loads its
 * unit through EquationUnitTable on the same database handle.
 */
package com.galvitor.talent.common.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.galvitor.talent.calc.editor.Formula;
import com.galvitor.talent.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class EquationTable extends DatabaseTable {
    private static final String TAG = EquationTable.class.getSimpleName();

    public static final String TABLE_NAME = "calc_equation";

    public static final String COLUMN_ID = "_ID";
    public static final String COLUMN_GROUP_NAME = "GROUP_NAME";
    public static final String COLUMN_UNIT_NAME = "UNIT_NAME";
    public static final String COLUMN_NAME = "NAME";
    public static final String COLUMN_LABEL = "LABEL";
    public static final String COLUMN_FORMULA = "FORMULA";
    public static final String COLUMN_TIPS = "TIPS";
    public static final String COLUMN_PRECISION = "PRECISION";
    public static final String COLUMN_SEQUENCE = "SEQUENCE";
    public static final String COLUMN_SOURCE = "SOURCE";

    /**
     * _ID is declared INTEGER PRIMARY KEY, so SQLite fills it with the rowid on insert;
     * toContentValues never sets it.
     */
    public static final String SQL_CREATE_TABLE = String.format("CREATE TABLE IF NOT EXISTS %1$s ( %2$s );",
            TABLE_NAME,
            COLUMN_ID + " INTEGER PRIMARY KEY UNIQUE NOT NULL, "
                    + COLUMN_GROUP_NAME + " TEXT, "
                    + COLUMN_UNIT_NAME + " TEXT, "
                    + COLUMN_NAME + " TEXT, "
                    + COLUMN_LABEL + " TEXT, "
                    + COLUMN_FORMULA + " TEXT, "
                    + COLUMN_TIPS + " TEXT, "
                    + COLUMN_PRECISION + " INTEGER, "
                    + COLUMN_SEQUENCE + " INTEGER, "
                    + COLUMN_SOURCE + " INTEGER"
    );

    /**
     * Counts rows that share a name and source; COUNT(*) always returns exactly one row, holding
     * zero when nothing matches.
     */
    public static final String SQL_COUNT_EQUATION =
            "SELECT COUNT(*) FROM " + TABLE_NAME +
                    " WHERE " + COLUMN_NAME + " = ?" +
                    " AND " + COLUMN_SOURCE + " = ?;";

    /**
     * Lazily created single instance; the constructor is private, so getInstance is the only way
     * to obtain the table.
     */
    private static EquationTable INSTANCE = null;

    public static EquationTable getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new EquationTable();
        }
        return INSTANCE;
    }

    private EquationTable() {
        super(TABLE_NAME);
    }

    //region DatabaseTable
    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS lets this statement run against a database that already holds the table.
        db.execSQL(SQL_CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
    //endregion

    public List<Formula> getEquations(String group, int[] sources) {
        // Returns null when opening the database throws, and otherwise the list from
        // queryEquations, which may be empty.
        List<Formula> result = null;
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            result = queryEquations(db, group, sources);
        } catch (Exception e) {
            Log.e(TAG, "getEquations", e);
        }
        return result;
    }

    /**
     * Reads every matching row in ascending SEQUENCE order; an empty or null group yields an empty
     * list without touching the database. If an exception occurs partway through the loop, the
     * rows read so far are returned.
     */
    List<Formula> queryEquations(SQLiteDatabase db, String group, int[] sources) {
        List<Formula> result = new ArrayList<>();
        if (StringUtils.isEmpty(group)) {
            return result;
        }
        Cursor c = null;
        try {
            StringBuilder where = new StringBuilder();
            String[] whereArgs = buildWhereArgs(where, group, sources);
            // A null projection selects all columns, so every column that readEquation looks up is
            // present in the cursor.
            c = db.query(TABLE_NAME, null, where.toString(), whereArgs, null, null, COLUMN_SEQUENCE + " ASC");
            while (c.moveToNext()) {
                Formula formula = readEquation(c);
                // Only rows with a unit name trigger a lookup, which is one extra query per such
                // row and reuses the same db.
                if (!StringUtils.isEmpty(formula.getUnitName())) {
                    formula.setUnit(EquationUnitTable.getInstance().queryUnitByName(db, formula.getUnitName()));
                }
                result.add(formula);
            }
        } catch (Exception e) {
            Log.e(TAG, "getEquations", e);
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return result;
    }


    /**
     * Inserts a new row inside a transaction and returns true only if insert did not return -1.
     * Unlike saveEquation, it makes no check for an existing row with the same name and source.
     */
    public boolean addEquation(Formula equation) {
        boolean result = false;
        if (equation == null) {
            return false;
        }
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            long rowId = insertEquation(db, equation);
            // Marking the transaction successful before endTransaction runs in finally is what
            // commits it; an exception before this line makes endTransaction roll back. Only
            // SQLiteException is caught, so other exceptions still pass through finally and
            // propagate.
            db.setTransactionSuccessful();
            result = rowId != -1;
        } catch (SQLiteException e) {
            Log.e(TAG, "add", e);
        } finally {
            // db stays null when getWritableDatabase throws, and in that case no transaction was
            // begun that would need ending.
            if (db != null) {
                db.endTransaction();
            }
        }
        return result;
    }

    /**
     * db.insert returns the new rowid, or -1 on failure.
     */
    long insertEquation(SQLiteDatabase db, Formula equation) {
        return db.insert(TABLE_NAME, null, toContentValues(equation));
    }

    /**
     * Uses the same transaction pattern as addEquation and returns true only when at least one row
     * with the formula's name and source was changed.
     */
    public boolean updateEquation(Formula equation) {
        boolean result = false;
        if (equation == null) {
            return false;
        }
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            long rowId = updateEquationRow(db, equation);
            db.setTransactionSuccessful();
            result = rowId > 0;
        } catch (SQLiteException e) {
            Log.e(TAG, "add", e);
        } finally {
            if (db != null) {
                db.endTransaction();
            }
        }
        return result;
    }

    /**
     * Matches on NAME and SOURCE rather than _ID, so every row with that pair is overwritten, and
     * the written values include the name and source themselves. Returns the number of rows
     * changed.
     */
    long updateEquationRow(SQLiteDatabase db, Formula equation) {
        return db.update(TABLE_NAME, toContentValues(equation),
                EquationTable.COLUMN_NAME + " = ? AND " + EquationTable.COLUMN_SOURCE + " = ?",
                new String[]{equation.getName(), String.valueOf(equation.getSource())});
    }


    /**
     * Returns false both when the database cannot be opened and when no row matches.
     */
    public boolean isExist(String name, int source) {
        boolean result = false;
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            result = existsEquation(db, name, source);
        } catch (Exception e) {
            Log.e(TAG, "isExist", e);
        }
        return result;
    }

    boolean existsEquation(SQLiteDatabase db, String name, int source) {
        boolean result = false;
        Cursor c = null;
        try {
            // String.valueOf turns a null name into the text "null", which is then compared
            // against NAME.
            c = db.rawQuery(SQL_COUNT_EQUATION, new String[]{String.valueOf(name), String.valueOf(source)});
            if (!c.moveToFirst()) {
                return result;
            }
            result = c.getInt(0) > 0;
        } catch (Exception e) {
            Log.e(TAG, "isExist", e);
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return result;
    }

    /**
     * Inserts or updates depending on whether a row with the same name and source already exists;
     * the check and the write share one transaction. On insert the new rowid is written back
     * through setId, so rowid 42 gives id 42, and a failed insert gives -1.
     */
    public boolean saveEquation(Formula equation) {
        boolean result = false;
        if (equation == null) {
            return false;
        }
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            long rowId;
            if (!existsEquation(db, equation.getName(), equation.getSource())) {
                rowId = insertEquation(db, equation);
                equation.setId((int) rowId);
            } else {
                rowId = updateEquationRow(db, equation);
            }
            db.setTransactionSuccessful();
            // In the update branch, rowId holds a count of changed rows rather than a rowid.
            result = rowId != -1;
        } catch (SQLiteException e) {
            Log.e(TAG, "add", e);
        } finally {
            if (db != null) {
                db.endTransaction();
            }
        }
        return result;
    }

    /**
     * Deletes every row of a group that matches the given sources; a null or empty sources array
     * removes the whole group. A count of zero still yields true; -1 comes from an empty group or
     * from an error caught in deleteEquationRows.
     */
    public boolean deleteEquations(String group, int[] sources) {
        boolean result = false;
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            long rowId = deleteEquationRows(db, group, sources);
            db.setTransactionSuccessful();
            result = rowId != -1;
        } catch (SQLiteException e) {
            Log.e(TAG, "delete", e);
        } finally {
            if (db != null) {
                db.endTransaction();
            }
        }
        return result;
    }

    long deleteEquationRows(SQLiteDatabase db, String group, int[] sources) {
        long result = -1;
        // An empty group returns -1 before any SQL runs, so nothing is deleted.
        if (StringUtils.isEmpty(group)) {
            return result;
        }
        try {
            StringBuilder where = new StringBuilder();
            String[] whereArgs = buildWhereArgs(where, group, sources);
            result = db.delete(TABLE_NAME, where.toString(), whereArgs);
        } catch (Exception e) {
            Log.e(TAG, "delete", e);
        }
        return result;
    }

    /**
     * Returns true only when a row with this _ID was removed.
     */
    public boolean deleteEquationById(int id) {
        boolean result = false;
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            long rowId = deleteRowById(db, id);
            db.setTransactionSuccessful();
            result = rowId > 0;
        } catch (SQLiteException e) {
            Log.e(TAG, "deleteById", e);
        } finally {
            if (db != null) {
                db.endTransaction();
            }
        }
        return result;
    }

    /**
     * Returns the count of deleted rows, or -1 if delete throws.
     */
    long deleteRowById(SQLiteDatabase db, int id) {
        long result = -1;
        try {
            result = db.delete(TABLE_NAME, COLUMN_ID + "=?", new String[]{String.valueOf(id)});
        } catch (Exception e) {
            Log.e(TAG, "deleteById", e);
        }
        return result;
    }

    /**
     * -1 signals that the database could not be opened or the query failed.
     */
    public int getMaxSequence(String group, int[] sources) {
        int result = -1;
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            result = queryMaxSequence(db, group, sources);
        } catch (Exception e) {
            Log.e(TAG, "getMaxSequence", e);
        }
        return result;
    }

    /**
     * Builds the same group-and-sources condition as buildWhereArgs, but inline inside a raw
     * SELECT MAX statement. For group "g" and sources {1, 3}, the SQL is SELECT MAX(SEQUENCE) FROM
     * calc_equation WHERE GROUP_NAME = ? AND (SOURCE = ? OR SOURCE = ?) with arguments "g", "1",
     * "3".
     */
    int queryMaxSequence(SQLiteDatabase db, String group, int[] sources) {
        int result = -1;
        Cursor c = null;
        try {
            StringBuilder where = new StringBuilder();
            List<String> result_args = new ArrayList<>();
            where.append("SELECT MAX(").append(COLUMN_SEQUENCE).append(") FROM ").append(TABLE_NAME).append(" WHERE ")
                    .append(COLUMN_GROUP_NAME).append(" = ?");
            result_args.add(group);
            if (sources != null && sources.length != 0) {
                for (int i = 0; i < sources.length; i++) {
                    if (i == 0) {
                        where.append(" AND (");
                    }
                    if (i != 0) {
                        where.append(" OR ");
                    }
                    where.append(COLUMN_SOURCE).append(" = ?");
                    result_args.add(String.valueOf(sources[i]));
                    if (i == sources.length - 1) {
                        where.append(")");
                    }
                }
            }
            if (result_args.isEmpty()) {
                return result;
            }
            String[] whereArgs = new String[result_args.size()];
            result_args.toArray(whereArgs);
            c = db.rawQuery(where.toString(), whereArgs);
            // MAX is an aggregate, so the query returns one row even when no row matches, and that
            // row then holds NULL.
            if (!c.moveToNext()) {
                return result;
            }
            result = c.getInt(0);
        } catch (Exception e) {
            Log.e(TAG, "getMaxSequence", e);
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return result;
    }

    /**
     * 把分组和来源条件拼接到where中，并返回对应的参数
     */
    private String[] buildWhereArgs(StringBuilder where, String group, int[] sources) {
        String[] whereArgs = null;
        List<String> result_args = new ArrayList<>();
        where.append(EquationTable.COLUMN_GROUP_NAME).append(" = ?");
        // The group is bound first to match the first ? in where; the arguments must stay in the
        // same order as the placeholders.
        result_args.add(group);
        // The opening parenthesis is added before the first source and the closing one after the
        // last, which keeps the OR list grouped under the AND. With sources {2}, the clause
        // becomes GROUP_NAME = ? AND (SOURCE = ?) and the arguments are the group and "2"; null or
        // empty sources leave only GROUP_NAME = ?.
        if (sources != null && sources.length != 0) {
            for (int i = 0; i < sources.length; i++) {
                if (i == 0) {
                    where.append(" AND (");
                }
                if (i != 0) {
                    where.append(" OR ");
                }
                where.append(EquationTable.COLUMN_SOURCE).append(" = ?");
                result_args.add(String.valueOf(sources[i]));
                if (i == sources.length - 1) {
                    where.append(")");
                }
            }
        }
        if (!result_args.isEmpty()) {
            whereArgs = new String[result_args.size()];
            result_args.toArray(whereArgs);
        }
        return whereArgs;
    }


    /**
     * _ID is left out, so an insert gets a fresh rowid and an update keeps the existing one. A
     * null formula produces empty values.
     */
    private ContentValues toContentValues(Formula formula) {
        ContentValues result = new ContentValues();
        if (formula != null) {
            result.put(EquationTable.COLUMN_GROUP_NAME, formula.getGroupName());
            result.put(EquationTable.COLUMN_UNIT_NAME, formula.getUnitName());
            result.put(EquationTable.COLUMN_NAME, formula.getName());
            result.put(EquationTable.COLUMN_LABEL, formula.getLabel());
            // The TIPS column holds the formula's display text, and readEquation reads it back
            // through setDisplay.
            result.put(EquationTable.COLUMN_TIPS, formula.getDisplay());
            result.put(EquationTable.COLUMN_FORMULA, formula.getExpression());
            result.put(EquationTable.COLUMN_PRECISION, formula.getPrecision());
            result.put(EquationTable.COLUMN_SEQUENCE, formula.getSequence());
            result.put(EquationTable.COLUMN_SOURCE, formula.getSource());
        }
        return result;
    }

    /**
     * Returns null if any expected column is missing from the cursor; otherwise returns a Formula
     * filled from the current row.
     */
    private Formula readEquation(Cursor c) {
        Formula result = new Formula();
        int index = -1;
        index = c.getColumnIndex(EquationTable.COLUMN_ID);
        if (index == -1) return null;
        result.setId(c.getInt(index));
        index = c.getColumnIndex(EquationTable.COLUMN_GROUP_NAME);
        if (index == -1) return null;
        result.setGroupName(c.getString(index));
        index = c.getColumnIndex(EquationTable.COLUMN_UNIT_NAME);
        if (index == -1) return null;
        result.setUnitName(c.getString(index));
        index = c.getColumnIndex(EquationTable.COLUMN_NAME);
        if (index == -1) return null;
        result.setName(c.getString(index));
        index = c.getColumnIndex(EquationTable.COLUMN_LABEL);
        if (index == -1) return null;
        result.setLabel(c.getString(index));
        index = c.getColumnIndex(EquationTable.COLUMN_TIPS);
        if (index == -1) return null;
        result.setDisplay(c.getString(index));
        index = c.getColumnIndex(EquationTable.COLUMN_FORMULA);
        if (index == -1) return null;
        result.setExpression(c.getString(index));
        index = c.getColumnIndex(EquationTable.COLUMN_PRECISION);
        if (index == -1) return null;
        result.setPrecision(c.getInt(index));
        index = c.getColumnIndex(EquationTable.COLUMN_SEQUENCE);
        if (index == -1) return null;
        result.setSequence(c.getInt(index));
        index = c.getColumnIndex(EquationTable.COLUMN_SOURCE);
        if (index == -1) return null;
        result.setSource(c.getInt(index));
        return result;
    }

}
