/*
 * Stores the calculator's evaluation history (expression, result, label, create and update times)
 * in one SQLite table and maps rows to and from Evaluation objects. Each public method gets a
 * database from the inherited dbHelper, catches and logs failures, and returns null, false or an
 * empty list instead of throwing. It delegates to a package-private method that takes the
 * SQLiteDatabase, so addOrUpdate can run a check and a write inside one transaction. Day filters
 * compare UPDATE_TIME against midnight of the current day, and all history lists are ordered
 * newest update first.
 */
package com.galvitor.talent.common.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.galvitor.talent.calc.touch.model.Evaluation;
import com.galvitor.talent.datetime.CalendarDate;

import java.util.ArrayList;
import java.util.List;

public class EvalHistoryDao extends DatabaseTable {
    private static final String TAG = EquationCategoryTable.class.getSimpleName();

    /**
     * Created lazily by getInstance and then shared, so every caller uses the same dbHelper
     * through this one object.
     */
    private static EvalHistoryDao instance;

    public static final String TABLE_NAME = "calc_eval";
    public static final String COLUMN_ID = "_ID";
    public static final String COLUMN_EXP = "EVAL_EXP";
    public static final String COLUMN_RESULT = "EVAL_RESULT";
    public static final String COLUMN_DESCRIPTION = "EVAL_DESCRIPTION";
    public static final String COLUMN_CREATE_TIME = "CREATE_TIME";
    public static final String COLUMN_UPDATE_TIME = "UPDATE_TIME";

    /**
     * %1$s takes the table name and %2$s the column list. LONG is not a native SQLite type, so
     * those columns get NUMERIC affinity, which still stores whole millisecond values as integers.
     * INTEGER PRIMARY KEY makes _ID the rowid, so SQLite assigns it when an insert leaves it out.
     */
    public static final String CREATE_TABLE_SQL = String.format(
            "CREATE TABLE IF NOT EXISTS %1$s ( %2$s );",
            TABLE_NAME,
            COLUMN_ID + " INTEGER PRIMARY KEY UNIQUE NOT NULL, " +
                    COLUMN_EXP + " TEXT, " +
                    COLUMN_RESULT + " TEXT, " +
                    COLUMN_DESCRIPTION + " TEXT, " +
                    COLUMN_CREATE_TIME + " LONG, " +
                    COLUMN_UPDATE_TIME + " LONG");

    /**
     * COUNT(*) always returns exactly one row, so existsById only reads its first column.
     */
    public static final String SQL_COUNT_BY_ID = "SELECT COUNT(*) FROM " + TABLE_NAME + " WHERE " + COLUMN_ID + " = ? ";

    private EvalHistoryDao() {
        super(TABLE_NAME);
    }

    public static EvalHistoryDao getInstance() {
        if (instance == null) {
            instance = new EvalHistoryDao();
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
     * For example, oldVersion 5 runs onCreate and then addColumn; oldVersion 9 runs only
     * addColumn; 10 or higher does nothing.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Cases fall through: older versions create the table, then the description column is added.
        switch (oldVersion) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                onCreate(db);
            case 8:
            case 9:
                addColumn(db, TABLE_NAME, COLUMN_DESCRIPTION, "TEXT");
            default:
                break;
        }
    }

    /**
     * Returns null only when opening the database throws. A query failure inside queryEvalList
     * still yields a list, which is empty or holds the rows read before the error.
     */
    public List<Evaluation> getEvalList() {
        List<Evaluation> evalList = null;
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            evalList = queryEvalList(db);
        } catch (Exception e) {
            Log.e(TAG, "getEvalList", e);
        }
        return evalList;
    }

    /**
     * Passing null columns selects every column, which cursorToEval needs. If a row lacks an
     * expected column, cursorToEval returns null and that null is added to the list unchanged.
     */
    List<Evaluation> queryEvalList(SQLiteDatabase db) {
        List<Evaluation> evalList = new ArrayList<Evaluation>();
        Cursor c = null;
        try {
            c = db.query(TABLE_NAME, null, null, null, null, null, COLUMN_UPDATE_TIME + " DESC");
            while (c.moveToNext()) {
                Evaluation se = cursorToEval(c);
                evalList.add(se);
            }
        } catch (Exception e) {
            Log.e(TAG, "getEvalList", e);
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return evalList;
    }

    public List<Evaluation> getEvalListBeforeToday() {
        List<Evaluation> evalList = null;
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            evalList = queryEvalListBeforeToday(db);
        } catch (Exception e) {
            Log.e(TAG, "getEvalList", e);
        }
        return evalList;
    }

    /**
     * Uses "<" while queryEvalListFromToday uses ">=" on the same midnight value, so a row stamped
     * exactly at midnight counts as today. Rows with a NULL update time match neither query.
     */
    List<Evaluation> queryEvalListBeforeToday(SQLiteDatabase db) {
        List<Evaluation> evalList = new ArrayList<Evaluation>();
        Cursor c = null;
        try {
            CalendarDate today = CalendarDate.now();
            // Builds 00:00:00 of today from the year, month and day fields. The filter only works
            // if dateToMillis stores times on the same scale as getLocalMillis.
            CalendarDate date = new CalendarDate(today.getYear(), today.getMonth(), today.getDay(), 0, 0, 0, false);
            c = db.query(TABLE_NAME, null, COLUMN_UPDATE_TIME + "<?", new String[]{String.valueOf(date.getLocalMillis())},
                    null, null, COLUMN_UPDATE_TIME + " DESC");
            while (c.moveToNext()) {
                Evaluation se = cursorToEval(c);
                evalList.add(se);
            }
        } catch (Exception e) {
            Log.e(TAG, "getEvalList", e);
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return evalList;
    }

    public List<Evaluation> getEvalListFromToday() {
        List<Evaluation> evalList = null;
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            evalList = queryEvalListFromToday(db);
        } catch (Exception e) {
            Log.e(TAG, "getEvalList", e);
        }
        return evalList;
    }

    List<Evaluation> queryEvalListFromToday(SQLiteDatabase db) {
        List<Evaluation> evalList = new ArrayList<Evaluation>();
        Cursor c = null;
        try {
            CalendarDate today = CalendarDate.now();
            CalendarDate date = new CalendarDate(today.getYear(), today.getMonth(), today.getDay(), 0, 0, 0, false);
            c = db.query(TABLE_NAME, null, COLUMN_UPDATE_TIME + ">=?", new String[]{String.valueOf(date.getLocalMillis())},
                    null, null, COLUMN_UPDATE_TIME + " DESC");
            while (c.moveToNext()) {
                Evaluation se = cursorToEval(c);
                evalList.add(se);
            }
        } catch (Exception e) {
            Log.e(TAG, "getEvalList", e);
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return evalList;
    }

    /**
     * Returns true whenever the delete runs without an exception. deleteTodayHistory returns -1
     * only from its catch path, so deleting zero rows still counts as success.
     */
    public boolean clearTodayHistory() {
        boolean success = false;
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            long result = deleteTodayHistory(db);
            if (result != -1) {
                success = true;
            }
        } catch (Exception e) {
            Log.e(TAG, "clearTodayHistoryEval", e);
        }
        return success;
    }

    long deleteTodayHistory(SQLiteDatabase db) {
        long result = -1;
        try {
            CalendarDate today = CalendarDate.now();
            // Uses the same midnight boundary as queryEvalListFromToday, so exactly the rows that
            // list shows are removed.
            CalendarDate date = new CalendarDate(today.getYear(), today.getMonth(), today.getDay(), 0, 0, 0, false);
            result = db.delete(TABLE_NAME, COLUMN_UPDATE_TIME + ">=?", new String[]{String.valueOf(date.getLocalMillis())});
        } catch (Exception e) {
            Log.e(TAG, "clearTodayHistoryEval", e);
        }
        return result;
    }

    public boolean clearAllHistory() {
        boolean success = false;
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            long result = deleteAllHistory(db);
            if (result != -1) {
                success = true;
            }
        } catch (Exception e) {
            Log.e(TAG, "clearAllHistoryEval", e);
        }
        return success;
    }

    long deleteAllHistory(SQLiteDatabase db) {
        long result = -1;
        try {
            // A null where clause deletes every row, and SQLite returns the number of rows
            // removed.
            result = db.delete(TABLE_NAME, null, null);
        } catch (Exception e) {
            Log.e(TAG, "clearAllHistoryEval", e);
        }
        return result;
    }

    public Evaluation getEval(int id) {
        Evaluation eval = null;
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            eval = queryEval(db, id);
        } catch (Exception e) {
            Log.e(TAG, "getEval", e);
        }
        return eval;
    }

    /**
     * _ID is unique, so at most one row matches. An empty cursor leaves eval null.
     */
    Evaluation queryEval(SQLiteDatabase db, int id) {
        Evaluation eval = null;
        Cursor c = null;
        try {
            c = db.query(TABLE_NAME, null, COLUMN_ID + "=?", new String[]{String.valueOf(id)}, null, null, null);
            if (c.moveToFirst()) {
                eval = cursorToEval(c);
            }
        } catch (Exception e) {
            Log.e(TAG, "getEval", e);
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return eval;
    }

    /**
     * The transaction opens before the insert, and endTransaction in the finally block commits
     * only when setTransactionSuccessful was reached. Only SQLiteException is caught; any other
     * exception still ends the transaction and then propagates.
     */
    public boolean add(Evaluation newEval) {
        boolean success = false;
        if (newEval != null) {
            SQLiteDatabase db = null;
            try {
                db = dbHelper.getWritableDatabase();
                db.beginTransaction();
                long result = insertEval(db, newEval);
                // insert returns the new rowid or -1. The rowid is narrowed to int and written
                // back, so the caller's object carries its new id.
                if (result != -1) {
                    newEval.setId((int) result);
                }
                db.setTransactionSuccessful();
                if (result != -1) {
                    success = true;
                }
            } catch (SQLiteException e) {
                Log.e(TAG, "add", e);
            } finally {
                if (db != null) {
                    db.endTransaction();
                }
            }
        }
        return success;
    }

    /**
     * toContentValues never puts COLUMN_ID, so SQLite chooses the id and any id already set on
     * newEval is ignored.
     */
    long insertEval(SQLiteDatabase db, Evaluation newEval) {
        return db.insert(TABLE_NAME, null, toContentValues(newEval));
    }

    /**
     * db.update returns the count of matched rows, so the -1 check passes even when no row has
     * eval's id.
     */
    public boolean update(Evaluation eval) {
        boolean success = false;
        if (eval != null) {
            SQLiteDatabase db = null;
            try {
                db = dbHelper.getWritableDatabase();
                db.beginTransaction();
                long result = updateEval(db, eval);
                db.setTransactionSuccessful();
                if (result != -1) {
                    success = true;
                }
            } catch (SQLiteException e) {
                Log.e(TAG, "add", e);
            } finally {
                if (db != null) {
                    db.endTransaction();
                }
            }
        }
        return success;
    }

    long updateEval(SQLiteDatabase db, Evaluation eval) {
        // The id is used only in the WHERE clause. Because toContentValues omits _ID, the row's
        // key never changes.
        return db.update(TABLE_NAME, toContentValues(eval), COLUMN_ID + " = ?", new String[]{String.valueOf(eval.getId())});
    }

    public boolean isExist(int id) {
        boolean isExist = false;
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            isExist = existsById(db, id);
        } catch (Exception e) {
            Log.e(TAG, "isExist", e);
        }
        return isExist;
    }

    /**
     * For example, id 7 binds "7" to the placeholder; a count of 1 gives true and a count of 0
     * gives false. A query failure is logged and also gives false.
     */
    boolean existsById(SQLiteDatabase db, int id) {
        boolean isExist = false;
        Cursor c = null;
        try {
            c = db.rawQuery(SQL_COUNT_BY_ID, new String[]{String.valueOf(id)});
            if (c.moveToFirst()) {
                int count = c.getInt(0);
                isExist = (count > 0);
            }
        } catch (Exception e) {
            Log.e(TAG, "isExist", e);
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return isExist;
    }

    /**
     * The existence check and the write share one transaction, so both see the same table state.
     * On the insert path the new rowid is not written back into eval, unlike add, and the stored
     * row gets a fresh id rather than eval.getId().
     */
    public boolean addOrUpdate(Evaluation eval) {
        boolean success = false;
        if (eval != null) {
            SQLiteDatabase db = null;
            try {
                db = dbHelper.getWritableDatabase();
                db.beginTransaction();
                boolean exist = existsById(db, eval.getId());
                long result = exist ? updateEval(db, eval) : insertEval(db, eval);
                db.setTransactionSuccessful();
                if (result != -1) {
                    success = true;
                }
            } catch (SQLiteException e) {
                Log.e(TAG, "updateWithCheck", e);
            } finally {
                if (db != null) {
                    db.endTransaction();
                }
            }
        }
        return success;
    }

    /**
     * deleteEval catches its own exceptions and returns -1, so the transaction is still marked
     * successful and false is returned. A missing id deletes zero rows and returns true.
     */
    public boolean delete(int id) {
        boolean success = false;
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            long result = deleteEval(db, id);
            db.setTransactionSuccessful();
            if (result != -1) {
                success = true;
            }
        } catch (SQLiteException e) {
            Log.e(TAG, "delete", e);
        } finally {
            if (db != null) {
                db.endTransaction();
            }
        }
        return success;
    }

    long deleteEval(SQLiteDatabase db, int id) {
        long result = -1;
        try {
            result = db.delete(TABLE_NAME, COLUMN_ID + " = ?", new String[]{String.valueOf(id)});
        } catch (Exception e) {
            Log.e(TAG, "delete", e);
        }
        return result;
    }

    /**
     * A null eval yields an empty ContentValues. Times go through the inherited dateToMillis,
     * which cursorToEval reverses with millisToDate.
     */
    private ContentValues toContentValues(Evaluation eval) {
        ContentValues values = new ContentValues();
        if (eval != null) {
            values.put(COLUMN_EXP, eval.getExpression());
            values.put(COLUMN_RESULT, eval.getResult());
            values.put(COLUMN_DESCRIPTION, eval.getLabel());
            values.put(COLUMN_CREATE_TIME, Long.valueOf(dateToMillis(eval.getCreateTime())));
            values.put(COLUMN_UPDATE_TIME, Long.valueOf(dateToMillis(eval.getUpdateTime())));
        }
        return values;
    }

    /**
     * getColumnIndex returns -1 for a column the cursor lacks. Any missing column aborts the whole
     * mapping with null, discarding the fields already set.
     */
    private Evaluation cursorToEval(Cursor c) {
        Evaluation eval = new Evaluation();
        int colId = c.getColumnIndex(COLUMN_ID);
        if (colId == -1) {
            return null;
        }
        eval.setId(c.getInt(colId));

        int colExp = c.getColumnIndex(COLUMN_EXP);
        if (colExp == -1) {
            return null;
        }
        eval.setExpression(c.getString(colExp));

        int colResult = c.getColumnIndex(COLUMN_RESULT);
        if (colResult == -1) {
            return null;
        }
        eval.setResult(c.getString(colResult));

        // The description column is read into the label field, mirroring toContentValues, which
        // writes getLabel into COLUMN_DESCRIPTION.
        int colDescription = c.getColumnIndex(COLUMN_DESCRIPTION);
        if (colDescription == -1) {
            return null;
        }
        eval.setLabel(c.getString(colDescription));

        int colCreateTime = c.getColumnIndex(COLUMN_CREATE_TIME);
        if (colCreateTime == -1) {
            return null;
        }
        eval.setCreateTime(millisToDate(c.getLong(colCreateTime)));

        int colUpdateTime = c.getColumnIndex(COLUMN_UPDATE_TIME);
        if (colUpdateTime == -1) {
            return null;
        }
        eval.setUpdateTime(millisToDate(c.getLong(colUpdateTime)));

        return eval;
    }

}
