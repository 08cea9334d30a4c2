/*
 * Stores worksheets as rows of the calc_equation_group SQLite table and reads them back.
 * toContentValues and fromCursor map between Worksheet getters and setters and the table columns.
 * For update and existence checks, a row is identified by its NAME and SOURCE columns, which come
 * from getTitle and getHeight. Public methods get a database from the inherited dbHelper and wrap
 * each write in a transaction. They then delegate to package-level methods that take an open
 * SQLiteDatabase, so save can run its existence check and its insert or update inside one
 * transaction. buildWhereArgs builds the name-and-source filter that lookup and delete share.
 */
package com.galvitor.talent.common.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.galvitor.talent.calc.editor.Worksheet;
import com.galvitor.talent.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Reachable only through getInstance, because the constructor is private; the constructor hands
 * TABLE_NAME to DatabaseTable.
 */
public class EquationGroupTable extends DatabaseTable {

    private static final String TAG = EquationGroupTable.class.getSimpleName();
    private static EquationGroupTable instance;
    public static final String TABLE_NAME = "calc_equation_group";
    public static final String COLUMN_ID = "_ID";
    public static final String COLUMN_NAME = "NAME";
    public static final String COLUMN_LABEL = "LABEL";
    public static final String COLUMN_CATEGORY_NAME = "CATEGORY_NAME";
    public static final String COLUMN_DESCRIPTION = "DESCRIPTION";
    public static final String COLUMN_ADDED_NUM = "ADDED_NUM";
    public static final String COLUMN_IS_ADDED = "IS_ADDED";
    public static final String COLUMN_SEQUENCE = "SEQUENCE";
    public static final String COLUMN_SOURCE = "SOURCE";
    public static final String COLUMN_ICON_URL = "ICON_URL";
    /**
     * The first placeholder receives the table name and the second the column list. Only _ID
     * carries a constraint; NAME and SOURCE, which the update and existence queries match on, have
     * no uniqueness rule in the schema.
     */
    public static final String CREATE_TABLE_SQL = String.format("CREATE TABLE IF NOT EXISTS %1$s ( %2$s );", TABLE_NAME,
            COLUMN_ID + " INTEGER PRIMARY KEY UNIQUE NOT NULL, " + COLUMN_NAME + " TEXT, " + COLUMN_LABEL + " TEXT, " + COLUMN_CATEGORY_NAME + " TEXT, " +
                    COLUMN_DESCRIPTION + " TEXT, " + COLUMN_ICON_URL + " TEXT, " + COLUMN_ADDED_NUM + " INTEGER, " + COLUMN_IS_ADDED + " INTEGER, " +
                    COLUMN_SEQUENCE + " INTEGER, " + COLUMN_SOURCE + " INTEGER");

    /**
     * The name is bound first and the source second, both as text; queryEquationExists treats any
     * count above zero as a match.
     */
    public static final String COUNT_BY_NAME_AND_SOURCE_SQL = "SELECT COUNT(*) FROM " + TABLE_NAME + " WHERE " + COLUMN_NAME + " = ? AND " + COLUMN_SOURCE + " = ?";

    private EquationGroupTable() {
        super(TABLE_NAME);
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static EquationGroupTable getInstance() {
        if (instance == null) {
            instance = new EquationGroupTable();
        }
        return instance;
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_SQL);
    }

    /**
     * Leaves the table as it is for any version change, so a schema change here needs matching
     * upgrade steps.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Returns null when source is null or empty, or when opening the database throws. Otherwise it
     * returns the list from queryEquationsBySource, which may be empty.
     */
    public List<Worksheet> getEquationsBySource(int[] source) {
        try {
            return queryEquationsBySource(dbHelper.getReadableDatabase(), source);
        } catch (Exception e) {
            Log.e(TAG, "getEquationByGroupName", e);
        }
        return null;
    }

    /**
     * Returns null for a null or empty source array but an empty list when nothing matches, so
     * callers must handle both. Each element comes from fromCursor, which yields null if the
     * cursor lacks one of the columns.
     */
    List<Worksheet> queryEquationsBySource(SQLiteDatabase db, int[] source) {
        Cursor cursor = null;
        List<Worksheet> worksheets = null;
        if (source == null || source.length == 0) {
            return worksheets;
        }
        worksheets = new ArrayList<>();
        try {
            StringBuilder selection = new StringBuilder();
            String[] whereArgs = null;
            List<String> whereList = new ArrayList<>();
            // Each source value adds one OR term. For example, source {3, 5} gives "SOURCE = ? OR
            // SOURCE = ?" with args ["3", "5"].
            for (int i = 0; i < source.length; i++) {
                if (selection.length() != 0) {
                    selection.append(" OR ");
                }
                selection.append(COLUMN_SOURCE).append(" = ?");
                whereList.add(String.valueOf(source[i]));
            }
            whereArgs = new String[whereList.size()];
            whereList.toArray(whereArgs);
            // Passing null for the columns selects every column, so fromCursor finds all the names
            // it looks up. The rows come back ordered by SEQUENCE ascending.
            cursor = db.query(TABLE_NAME, null, selection.toString(), whereArgs, null, null, COLUMN_SEQUENCE + " ASC");
            while (cursor.moveToNext()) {
                Worksheet worksheet = fromCursor(cursor);
                worksheets.add(worksheet);
            }
        } catch (Exception e) {
            // If reading fails partway through, the rows already added stay in the list, and that
            // partial list is returned.
            Log.e(TAG, "getEquationByGroupName", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return worksheets;
    }

    public Worksheet getEquation(String name, int[] source) {
        try {
            return queryEquation(dbHelper.getReadableDatabase(), name, source);
        } catch (Exception e) {
            Log.e(TAG, "getEquationGroup", e);
            return null;
        }
    }

    /**
     * Returns the first row matched by the buildWhereArgs filter, or null if there is no match or
     * an exception occurs. No ordering is requested, so when several rows match, the row returned
     * is whichever SQLite yields first.
     */
    Worksheet queryEquation(SQLiteDatabase db, String name, int[] source) {
        Cursor cursor = null;
        try {
            StringBuilder where = new StringBuilder();
            String[] whereArgs = buildWhereArgs(where, name, source);
            cursor = db.query(TABLE_NAME, null, where.toString(), whereArgs, null, null, null);
            if (cursor.moveToFirst()) {
                return fromCursor(cursor);
            }
        } catch (Exception e) {
            Log.e(TAG, "getEquationGroup", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Inserts unconditionally, with no check for an existing NAME/SOURCE pair. insert returns -1
     * on failure, and that maps to false.
     */
    public boolean add(Worksheet equationGroup) {
        boolean isSucceeded = false;
        if (equationGroup == null) {
            return false;
        }
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            long rowId = insertRow(db, equationGroup);
            // Marks the transaction to commit when endTransaction runs in finally. If insertRow
            // throws an SQLiteException, this line is skipped and the insert is rolled back.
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

    long insertRow(SQLiteDatabase db, Worksheet equationGroup) {
        ContentValues initialValues = toContentValues(equationGroup);
        return db.insert(TABLE_NAME, null, initialValues);
    }

    /**
     * Rewrites every row whose NAME and SOURCE match the worksheet's title and height.
     */
    public boolean update(Worksheet equationGroup) {
        boolean isSucceeded = false;
        if (equationGroup == null) {
            return false;
        }
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            long rowId = updateRow(db, equationGroup);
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

    long updateRow(SQLiteDatabase db, Worksheet equationGroup) {
        ContentValues values = toContentValues(equationGroup);
        // Matches on the same title and height values that toContentValues writes. A worksheet
        // whose title or height changed since it was stored therefore no longer matches its old
        // row.
        return db.update(TABLE_NAME, values, COLUMN_NAME + " = ? AND " + COLUMN_SOURCE + " = ?", new String[]{equationGroup.getTitle(), String.valueOf(equationGroup.getHeight())});
    }

    public boolean isEquationExist(String equationName, int source) {
        try {
            return queryEquationExists(dbHelper.getReadableDatabase(), equationName, source);
        } catch (Exception e) {
            Log.e(TAG, "isExistByName", e);
            return false;
        }
    }

    /**
     * Takes an already open database so save can call it inside its own transaction, before
     * deciding between insert and update.
     */
    boolean queryEquationExists(SQLiteDatabase db, String equationName, int source) {
        boolean isExist = false;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(COUNT_BY_NAME_AND_SOURCE_SQL, new String[]{String.valueOf(equationName), String.valueOf(source)});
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
     * Upserts by NAME and SOURCE. For example, title "Area" with height 2 is inserted when no such
     * row exists and updated in place when one does. The check and the write share one
     * transaction.
     */
    public boolean save(Worksheet item) {
        boolean isSucceeded = false;
        if (item == null) {
            return false;
        }
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            long rowId = -1;
            if (!queryEquationExists(db, item.getTitle(), item.getHeight())) {
                rowId = insertRow(db, item);
            } else {
                rowId = updateRow(db, item);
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

    public boolean deleteEquation(String name, int[] source) {
        boolean isSucceeded = false;
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            // Holds the number of deleted rows, or -1 when deleteEquationRows caught an exception.
            long rowId = deleteEquationRows(db, name, source);
            db.setTransactionSuccessful();
            isSucceeded = rowId != -1;
        } catch (SQLiteException e) {
            Log.e(TAG, "delete", e);
        } finally {
            if (db != null) {
                db.endTransaction();
            }
        }
        return isSucceeded;
    }

    /**
     * Uses the same filter as queryEquation. Any exception is caught and turned into -1 instead of
     * being propagated.
     */
    long deleteEquationRows(SQLiteDatabase db, String name, int[] source) {
        try {
            StringBuilder where = new StringBuilder();
            String[] whereArgs = buildWhereArgs(where, name, source);
            return db.delete(TABLE_NAME, where.toString(), whereArgs);
        } catch (Exception e) {
            Log.e(TAG, "delete", e);
        }
        return -1;
    }

    /**
     * Appends the filter text to where and returns the matching bind args in the same order. With
     * name "Area" and source {1, 2}, where becomes "NAME = ? AND (SOURCE = ? OR SOURCE = ?)" and
     * the args are ["Area", "1", "2"]. Without a name, it becomes "SOURCE = ? OR SOURCE = ?".
     */
    private String[] buildWhereArgs(StringBuilder where, String name, int[] source) {
        List<String> whereArgsArray = new ArrayList<>();
        boolean hasName = false;
        if (!StringUtils.isEmpty(name)) {
            where.append(COLUMN_NAME).append(" = ?");
            hasName = true;
            whereArgsArray.add(name);
        }

        if (source != null && source.length != 0) {
            for (int i = 0; i < source.length; i++) {
                // The parentheses are needed because AND binds tighter than OR. Without them,
                // "NAME = ? AND SOURCE = ? OR SOURCE = ?" would match every row with the second
                // source, whatever its name.
                if (i == 0 && hasName) {
                    where.append(" AND (");
                }
                if (i != 0) {
                    where.append(" OR ");
                }
                where.append(COLUMN_SOURCE).append(" = ?");
                whereArgsArray.add(String.valueOf(source[i]));
                if (i == source.length - 1 && hasName) {
                    where.append(")");
                }
            }
        }

        // Stays null when nothing was bound. An empty name with a null or empty source therefore
        // yields an empty where string and no args, meaning no filter at all.
        String[] whereArgs = null;
        if (!whereArgsArray.isEmpty()) {
            whereArgs = new String[whereArgsArray.size()];
            whereArgsArray.toArray(whereArgs);
        }
        return whereArgs;
    }

    /**
     * Column names differ from the getters: title goes to NAME, note to LABEL, description to
     * CATEGORY_NAME, hint to DESCRIPTION, image to ICON_URL, sortOrder to ADDED_NUM, selected to
     * IS_ADDED, width to SEQUENCE and height to SOURCE. A null worksheet gives empty values.
     */
    private ContentValues toContentValues(Worksheet worksheet) {
        ContentValues values = new ContentValues();
        if (worksheet != null) {
            values.put(COLUMN_NAME, worksheet.getTitle());
            values.put(COLUMN_LABEL, worksheet.getNote());
            values.put(COLUMN_CATEGORY_NAME, worksheet.getDescription());
            values.put(COLUMN_DESCRIPTION, worksheet.getHint());
            values.put(COLUMN_ICON_URL, worksheet.getImage());
            values.put(COLUMN_ADDED_NUM, worksheet.getSortOrder());
            values.put(COLUMN_IS_ADDED, booleanToInt(worksheet.isSelected()));
            values.put(COLUMN_SEQUENCE, worksheet.getWidth());
            values.put(COLUMN_SOURCE, worksheet.getHeight());
        }
        return values;
    }

    /**
     * Reverses toContentValues and also copies _ID into the index. Columns are found by name, so
     * their order in the cursor does not matter. If any column is absent, it returns null rather
     * than a partly filled worksheet.
     */
    private Worksheet fromCursor(Cursor c) {
        Worksheet worksheet = new Worksheet();
        int columnIndex = c.getColumnIndex(COLUMN_ID);
        if (columnIndex != -1) {
            worksheet.setIndex(c.getInt(columnIndex));
        } else {
            return null;
        }
        columnIndex = c.getColumnIndex(COLUMN_NAME);
        if (columnIndex != -1) {
            worksheet.setTitle(c.getString(columnIndex));
        } else {
            return null;
        }
        columnIndex = c.getColumnIndex(COLUMN_LABEL);
        if (columnIndex != -1) {
            worksheet.setNote(c.getString(columnIndex));
        } else {
            return null;
        }
        columnIndex = c.getColumnIndex(COLUMN_CATEGORY_NAME);
        if (columnIndex != -1) {
            worksheet.setDescription(c.getString(columnIndex));
        } else {
            return null;
        }
        columnIndex = c.getColumnIndex(COLUMN_DESCRIPTION);
        if (columnIndex != -1) {
            worksheet.setHint(c.getString(columnIndex));
        } else {
            return null;
        }
        columnIndex = c.getColumnIndex(COLUMN_ICON_URL);
        if (columnIndex != -1) {
            worksheet.setImage(c.getString(columnIndex));
        } else {
            return null;
        }
        columnIndex = c.getColumnIndex(COLUMN_ADDED_NUM);
        if (columnIndex != -1) {
            worksheet.setSortOrder(c.getInt(columnIndex));
        } else {
            return null;
        }
        columnIndex = c.getColumnIndex(COLUMN_IS_ADDED);
        if (columnIndex != -1) {
            worksheet.setSelected(intToBoolean(c.getInt(columnIndex)));
        } else {
            return null;
        }
        columnIndex = c.getColumnIndex(COLUMN_SEQUENCE);
        if (columnIndex != -1) {
            worksheet.setWidth(c.getInt(columnIndex));
        } else {
            return null;
        }
        columnIndex = c.getColumnIndex(COLUMN_SOURCE);
        if (columnIndex != -1) {
            worksheet.setHeight(c.getInt(columnIndex));
        } else {
            return null;
        }
        return worksheet;
    }

}
