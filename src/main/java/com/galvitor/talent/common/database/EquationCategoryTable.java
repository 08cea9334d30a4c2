/*
 * Stores equation categories in one SQLite table, keeping each as a HistoryEntry whose general
 * fields stand in for the table's columns. Public methods get a readable or writable database from
 * dbHelper and pass it to package-private helpers that take the database as an argument, so
 * saveCategory can run its existence check and its insert or update inside one transaction. Row
 * filters are built from NAME and SOURCE conditions with bound arguments. Every row read becomes
 * an entry through readCategory, and inserts and updates build their values with toContentValues.
 * Read paths catch any exception and return null, false or an empty list, while the write wrappers
 * catch only SQLiteException.
 */
package com.galvitor.talent.common.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.galvitor.talent.util.StringUtils;
import com.galvitor.talent.calc.editor.HistoryEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton table for equation categories; HistoryEntry fields are reused as columns: input=NAME,
 * output=LABEL, start=SEQUENCE, end=SOURCE, length=TYPE, createTime=CREATE_TIME,
 * updateTime=UPDATE_TIME.
 */
public class EquationCategoryTable extends DatabaseTable {
    public static final String TABLE_NAME = "calc_equation_category";
    public static final String COLUMN_ID = "_ID";
    public static final String COLUMN_NAME = "NAME";
    public static final String COLUMN_LABEL = "LABEL";
    public static final String COLUMN_SEQUENCE = "SEQUENCE";
    public static final String COLUMN_SOURCE = "SOURCE";
    public static final String COLUMN_TYPE = "TYPE";
    public static final String COLUMN_CREATE_TIME = "CREATE_TIME";
    public static final String COLUMN_UPDATE_TIME = "UPDATE_TIME";
    /**
     * Placeholders are bound in order, name first and source second, which is the order of the
     * argument array built in queryExists; saveCategory uses this count to choose between insert
     * and update.
     */
    public static final String SQL_COUNT_EXISTS = ("SELECT COUNT(*) FROM " + TABLE_NAME + " WHERE NAME = ? AND SOURCE = ?");
    /**
     * IF NOT EXISTS lets onCreate run against a database that already has the table without
     * failing. _ID is the integer primary key that is read back into the entry's index.
     */
    public static final String SQL_CREATE_TABLE = String.format("CREATE TABLE IF NOT EXISTS %1$s ( %2$s );", new Object[]{TABLE_NAME, "_ID INTEGER PRIMARY KEY UNIQUE NOT NULL, NAME TEXT, LABEL TEXT, SEQUENCE INTEGER, TYPE INTEGER, CREATE_TIME LONG, UPDATE_TIME LONG, SOURCE INTEGER"});
    private static final String TAG = EquationCategoryTable.class.getSimpleName();
    private static EquationCategoryTable instance;

    private EquationCategoryTable() {
        // This name, the literal in getTableName and the literal in each query must all match
        // TABLE_NAME; they are written out separately, so renaming the table means changing each
        // one.
        super("calc_equation_category");
    }

    public static EquationCategoryTable getInstance() {
        // The instance is created on the first call, and every later call returns that same
        // object.
        if (instance == null) {
            instance = new EquationCategoryTable();
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(SQL_CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public String getTableName() {
        return "calc_equation_category";
    }

    public List<HistoryEntry> getCategoriesBySource(int[] types) {
        try {
            // Null comes back both for an empty types array and when opening the database throws;
            // an empty list means the query ran, or failed inside the helper, and found no rows.
            return queryCategoriesBySource(this.dbHelper.getReadableDatabase(), types);
        } catch (Exception e) {
            Log.e(TAG, "getEquationVariableCategorysByType", e);
            return null;
        }
    }

    List<HistoryEntry> queryCategoriesBySource(SQLiteDatabase db, int[] types) {
        // With no sources, no filter can be built, so the caller gets null instead of every row.
        if (types == null || types.length == 0) {
            return null;
        }
        List<HistoryEntry> categories = new ArrayList();
        Cursor c = null;
        try {
            StringBuilder sb = new StringBuilder();
            String[] args = new String[types.length];
            // The first pass opens the parenthesis and later passes add OR, so types {2, 5} build
            // "(SOURCE = ? OR SOURCE = ?) AND TYPE=1" with arguments {"2", "5"}.
            for (int i = 0; i < types.length; i++) {
                if (sb.length() != 0) {
                    sb.append(" OR ");
                } else {
                    sb.append("(");
                }
                sb.append("SOURCE = ?");
                args[i] = String.valueOf(types[i]);
            }
            // The parentheses make TYPE=1 apply to every SOURCE alternative; without them AND
            // would bind only to the last SOURCE test.
            sb.append(") AND TYPE=1");
            // A null projection returns all columns, which readCategory looks up by name, and rows
            // come back in SEQUENCE order. If reading fails partway, the rows already added are
            // still returned.
            c = db.query("calc_equation_category", null, sb.toString(), args, null, null, "SEQUENCE ASC");
            while (c.moveToNext()) {
                categories.add(readCategory(c));
            }
        } catch (Exception e) {
            Log.e(TAG, "getEquationVariableCategorysByType", e);
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return categories;
    }

    public HistoryEntry getCategory(String category, int[] types) {
        try {
            return queryCategory(this.dbHelper.getReadableDatabase(), category, types);
        } catch (Exception e) {
            Log.e(TAG, "getEquationVariableCategorys", e);
            return null;
        }
    }

    HistoryEntry queryCategory(SQLiteDatabase db, String category, int[] types) {
        HistoryEntry historyEntry = null;
        Cursor cursor = null;
        try {
            StringBuilder whereClause = new StringBuilder();
            String[] args = buildWhereClause(whereClause, category, types);
            // With neither a name nor any type, the clause is empty and args is null, so the query
            // matches every row and returns whichever row SQLite yields first.
            cursor = db.query("calc_equation_category", null, whereClause.toString(), args, null, null, null);
            // Only the first matching row is read; with no match the result stays null.
            if (cursor.moveToFirst()) {
                historyEntry = readCategory(cursor);
            }
            return historyEntry;
        } catch (Exception e) {
            Log.e(TAG, "getEquationVariableCategorys", e);
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public boolean insertCategory(HistoryEntry category) {
        boolean result = false;
        if (category != null) {
            SQLiteDatabase writableDatabase = null;
            try {
                writableDatabase = this.dbHelper.getWritableDatabase();
                // The transaction is marked successful only if insertCategoryRow returns without
                // throwing; endTransaction in finally then commits, or rolls back after an
                // SQLiteException. Other exception types are not caught and leave the method after
                // that rollback.
                writableDatabase.beginTransaction();
                long rowId = insertCategoryRow(writableDatabase, category);
                writableDatabase.setTransactionSuccessful();
                // SQLiteDatabase.insert reports a failed insert as -1, which becomes false.
                if (rowId != -1) {
                    result = true;
                }
            } catch (SQLiteException e) {
                Log.e(TAG, "add", e);
            } finally {
                if (writableDatabase != null) {
                    writableDatabase.endTransaction();
                }
            }
        }
        return result;
    }

    long insertCategoryRow(SQLiteDatabase db, HistoryEntry category) {
        ContentValues cv = toContentValues(category);
        return db.insert("calc_equation_category", null, cv);
    }

    public boolean updateCategory(HistoryEntry category) {
        boolean result = false;
        if (category != null) {
            SQLiteDatabase writableDatabase = null;
            try {
                writableDatabase = this.dbHelper.getWritableDatabase();
                writableDatabase.beginTransaction();
                long updated = updateCategoryRow(writableDatabase, category);
                writableDatabase.setTransactionSuccessful();
                if (updated != -1) {
                    result = true;
                }
            } catch (SQLiteException e) {
                Log.e(TAG, "add", e);
            } finally {
                if (writableDatabase != null) {
                    writableDatabase.endTransaction();
                }
            }
        }
        return result;
    }

    long updateCategoryRow(SQLiteDatabase db, HistoryEntry category) {
        // Rows are matched on name and source, the same pair queryExists counts, so saveCategory's
        // check and this update look at the same rows. Every matching row receives all of the
        // entry's values, including its create time.
        String selection = "NAME = ? AND SOURCE = ?";
        String[] selectionArgs = new String[]{category.getInput(), String.valueOf(category.getEnd())};
        return db.update("calc_equation_category", toContentValues(category), selection, selectionArgs);
    }

    public boolean existsCategory(String category, int type) {
        try {
            return queryExists(this.dbHelper.getReadableDatabase(), category, type);
        } catch (Exception e) {
            Log.e(TAG, "isExist", e);
            return false;
        }
    }

    boolean queryExists(SQLiteDatabase db, String category, int type) {
        Cursor cursor = null;
        try {
            // String.valueOf turns a null name into the text "null", so a null category is
            // compared against that literal instead of failing to bind.
            cursor = db.rawQuery(SQL_COUNT_EXISTS, new String[]{String.valueOf(category), String.valueOf(type)});
            // COUNT(*) without GROUP BY yields one row, so this guard only covers a cursor that
            // comes back empty.
            if (!cursor.moveToFirst()) {
                return false;
            }
            return cursor.getInt(0) > 0;
        } catch (Exception e) {
            Log.e(TAG, "isExist", e);
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public boolean saveCategory(HistoryEntry category) {
        boolean result = false;
        if (category != null) {
            SQLiteDatabase writableDatabase = null;
            try {
                writableDatabase = this.dbHelper.getWritableDatabase();
                writableDatabase.beginTransaction();
                // The existence check uses the writable handle inside the open transaction, so the
                // check and the write it chooses are committed together. For example, an entry
                // with input "Algebra" and end 3 updates each row with NAME "Algebra" and SOURCE
                // 3, and is inserted when no such row exists. If queryExists fails, it returns
                // false and an insert is tried.
                long ret = !queryExists(writableDatabase, category.getInput(), category.getEnd()) ? insertCategoryRow(writableDatabase, category) : updateCategoryRow(writableDatabase, category);
                writableDatabase.setTransactionSuccessful();
                if (ret != -1) {
                    result = true;
                }
            } catch (SQLiteException e) {
                Log.e(TAG, "updateWithCheck", e);
            } finally {
                if (writableDatabase != null) {
                    writableDatabase.endTransaction();
                }
            }
        }
        return result;
    }

    public boolean deleteCategories(String category, int[] types) {
        boolean result = false;
        SQLiteDatabase writableDatabase = null;
        try {
            writableDatabase = this.dbHelper.getWritableDatabase();
            writableDatabase.beginTransaction();
            // A null or empty category with null or empty types leaves the clause empty, and
            // SQLiteDatabase.delete then removes every row in the table.
            long deleted = deleteCategoryRows(writableDatabase, category, types);
            writableDatabase.setTransactionSuccessful();
            // deleteCategoryRows returns -1 only when building or running the delete throws, so
            // deleting zero rows still counts as success.
            if (deleted != -1) {
                result = true;
            }
        } catch (SQLiteException e) {
            Log.e(TAG, "delete", e);
        } finally {
            if (writableDatabase != null) {
                writableDatabase.endTransaction();
            }
        }
        return result;
    }

    long deleteCategoryRows(SQLiteDatabase db, String category, int[] types) {
        StringBuilder whereClause;
        String[] args;
        try {
            whereClause = new StringBuilder();
            args = buildWhereClause(whereClause, category, types);
            return db.delete("calc_equation_category", whereClause.toString(), args);
        } catch (Exception e) {
            Log.e(TAG, "delete", e);
            return -1;
        }
    }

    // Appends NAME and/or SOURCE conditions to whereClause; returns their arguments, or null if there are none.
    private String[] buildWhereClause(StringBuilder whereClause, String category, int[] types) {
        boolean hasWhere = false;
        String[] args = null;
        List<String> argList = new ArrayList();
        if (!StringUtils.isEmpty(category)) {
            whereClause.append("NAME = ?");
            hasWhere = true;
            argList.add(category);
        }
        // With a name, the SOURCE alternatives are grouped: "Physics" with {1, 3} gives "NAME = ?
        // AND (SOURCE = ? OR SOURCE = ?)" and arguments {"Physics", "1", "3"}. Without a name, the
        // same types give "SOURCE = ? OR SOURCE = ?" with no parentheses.
        if (!(types == null || types.length == 0)) {
            for (int i = 0; i < types.length; i++) {
                if (i == 0 && hasWhere) {
                    whereClause.append(" AND (");
                }
                if (i != 0) {
                    whereClause.append(" OR ");
                }
                whereClause.append("SOURCE = ?");
                argList.add(String.valueOf(types[i]));
                // The closing parenthesis is added on the last pass, and only when the first pass
                // opened one, so the two stay balanced.
                if (i == types.length - 1 && hasWhere) {
                    whereClause.append(")");
                }
            }
        }
        // When nothing was appended, null is returned instead of an empty array, which goes with
        // the empty clause passed to the query or delete.
        if (!argList.isEmpty()) {
            args = new String[argList.size()];
            argList.toArray(args);
        }
        return args;
    }

    private ContentValues toContentValues(HistoryEntry category) {
        ContentValues values = new ContentValues();
        // A null entry yields an empty set of values.
        if (category != null) {
            values.put(COLUMN_NAME, category.getInput());
            values.put(COLUMN_LABEL, category.getOutput());
            values.put(COLUMN_SEQUENCE, Integer.valueOf(category.getStart()));
            values.put(COLUMN_SOURCE, Integer.valueOf(category.getEnd()));
            values.put(COLUMN_TYPE, Integer.valueOf(category.getLength()));
            // Both time columns are taken from the time fields through toTimestamp and read
            // back with fromTimestamp.
            values.put(COLUMN_CREATE_TIME, Long.valueOf(toTimestamp(category.getCreateTime())));
            values.put(COLUMN_UPDATE_TIME, Long.valueOf(toTimestamp(category.getUpdateTime())));
        }
        return values;
    }

    private HistoryEntry readCategory(Cursor cursor) {
        HistoryEntry category = new HistoryEntry();
        // Each column is found by name, so the order of columns in the cursor does not matter. If
        // any column is missing, the whole entry is null, and queryCategoriesBySource adds that
        // null to its list.
        int idIndex = cursor.getColumnIndex(COLUMN_ID);
        if (idIndex == -1) {
            return null;
        }
        // _ID goes into the entry's index, the one field the class comment's mapping leaves out.
        category.setIndex(cursor.getInt(idIndex));
        int nameIndex = cursor.getColumnIndex(COLUMN_NAME);
        if (nameIndex == -1) {
            return null;
        }
        category.setInput(cursor.getString(nameIndex));
        int labelIndex = cursor.getColumnIndex(COLUMN_LABEL);
        if (labelIndex == -1) {
            return null;
        }
        category.setOutput(cursor.getString(labelIndex));
        int sequenceIndex = cursor.getColumnIndex(COLUMN_SEQUENCE);
        if (sequenceIndex == -1) {
            return null;
        }
        category.setStart(cursor.getInt(sequenceIndex));
        int sourceIndex = cursor.getColumnIndex(COLUMN_SOURCE);
        if (sourceIndex == -1) {
            return null;
        }
        category.setEnd(cursor.getInt(sourceIndex));
        int typeIndex = cursor.getColumnIndex(COLUMN_TYPE);
        if (typeIndex == -1) {
            return null;
        }
        category.setLength(cursor.getInt(typeIndex));
        int createTimeIndex = cursor.getColumnIndex(COLUMN_CREATE_TIME);
        if (createTimeIndex == -1) {
            return null;
        }
        category.setCreateTime(fromTimestamp(cursor.getLong(createTimeIndex)));
        int updateTimeIndex = cursor.getColumnIndex(COLUMN_UPDATE_TIME);
        if (updateTimeIndex == -1) {
            return null;
        }
        category.setUpdateTime(fromTimestamp(cursor.getLong(updateTimeIndex)));
        return category;
    }
}
