/*
 * Stores currency entries in the exchange_rate SQLite table and maps them to and from SimpleItem:
 * label goes to KEY, expression to ENNAME, result to ZHNAME and value to RATE. getInstance hands
 * out one shared instance. Its public methods open a database through the inherited dbHelper,
 * while the package-level helpers take a database that is already open. That split lets
 * addOrUpdate and deleteAll run several steps inside one transaction. Write methods wrap their
 * work in beginTransaction, setTransactionSuccessful and endTransaction, and the public read and
 * write methods log SQLite failures and return false or null instead of throwing them.
 */
package com.galvitor.talent.common.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.galvitor.talent.calc.touch.model.SimpleItem;

import java.util.ArrayList;
import java.util.List;

public class ExchangeRateTable extends DatabaseTable{

    public static final String TABLE_NAME = "exchange_rate";

    public static final String COLUMN_ID = "_ID";
    public static final String COLUMN_KEY = "KEY";
    public static final String COLUMN_ENNAME = "ENNAME";
    public static final String COLUMN_ZHNAME = "ZHNAME";
    public static final String COLUMN_RATE = "RATE";

    /**
     * Expands to CREATE TABLE IF NOT EXISTS exchange_rate ( _ID INTEGER PRIMARY KEY UNIQUE NOT
     * NULL, KEY TEXT, ENNAME TEXT, ZHNAME TEXT, RATE DOUBLE ). _ID is an INTEGER PRIMARY KEY, so
     * SQLite fills it in when an insert leaves it out, as insertRow does. KEY has no unique
     * constraint, so one row per key holds only when writes go through addOrUpdate.
     */
    public static final String CREATE_TABLE_SQL = String.format("CREATE TABLE IF NOT EXISTS %1$s ( %2$s );",
            TABLE_NAME,
            COLUMN_ID + "  INTEGER PRIMARY KEY UNIQUE NOT NULL, " +
            COLUMN_KEY + " TEXT, " +
            COLUMN_ENNAME + " TEXT, " +
            COLUMN_ZHNAME + " TEXT, " +
            COLUMN_RATE + " DOUBLE"
    );

    /**
     * Both queries spell the table and column names literally, so renaming TABLE_NAME or
     * COLUMN_KEY means editing these strings as well.
     */
    public static final String SQL_COUNT_BY_KEY = "SELECT COUNT(*) FROM exchange_rate WHERE KEY = ? ;";
    public static final String SQL_COUNT_ALL = "SELECT COUNT(*) FROM exchange_rate;";

    private static ExchangeRateTable instance = null;

    private static final String TAG = ExchangeRateTable.class.getSimpleName();

    private ExchangeRateTable(){
        super(TABLE_NAME);
    }

    /**
     * Creates the instance on the first call; every later call returns that same object.
     */
    public static  ExchangeRateTable getInstance(){
        if(null == instance){
            instance = new ExchangeRateTable();
        }
        return instance;
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        database.execSQL(CREATE_TABLE_SQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Any old version from 1 to 8 reruns onCreate. Because the statement uses IF NOT EXISTS,
        // an existing table and its rows are kept and only a missing table gets created; for
        // example, upgrading from 3 leaves stored rates untouched. Any other old version does
        // nothing.
        switch (oldVersion){
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 1:
                onCreate(database);
                break;
        }
    }

    /**
     * Returns null if opening the database throws; otherwise returns the list from queryAll, which
     * is empty when there are no rows or the query fails.
     */
    public List<SimpleItem> getCurrencyList(){
        List<SimpleItem> list = null;
        try{
            list = queryAll(dbHelper.getReadableDatabase());
        }catch(Exception e){
            Log.e(TAG, "getCurrencyList", e);
        }

        return list;
    }

    List<SimpleItem> queryAll(SQLiteDatabase database){
        List<SimpleItem> list = new ArrayList<SimpleItem>();
        Cursor cursor = null;
        try{
            // A null projection and null selection read every column of every row, in SQLite's
            // default order.
            cursor = database.query(TABLE_NAME, null, null, null, null, null, null);
            while(cursor.moveToNext()){
                // fromCursor returns null when a column is absent, and that null is added to the
                // list as it is.
                list.add(fromCursor(cursor));
            }
        }catch(Exception e){
            Log.e(TAG, "getCurrencyList", e);
        }finally {
            // Closed in finally, so the cursor is released even when reading a row throws.
            if(cursor != null){
                cursor.close();
            }
        }

        return list;
    }

    public boolean add(SimpleItem item){
        boolean result = false;

        if(item != null){
            SQLiteDatabase database = null;
            try{
                database = dbHelper.getWritableDatabase();
                database.beginTransaction();

                long rowId = insertRow(database, item);

                // Marking success before endTransaction makes endTransaction commit. If insertRow
                // throws, this line is skipped and endTransaction rolls the transaction back.
                database.setTransactionSuccessful();

                // SQLiteDatabase.insert returns -1 when the row could not be inserted, so false
                // here means the insert failed.
                result = rowId != -1;
            }catch(SQLiteException e){
                Log.e(TAG, "add", e);
            }finally {
                if(database != null){
                    database.endTransaction();
                }
            }
        }

        return result;
    }

    long insertRow(SQLiteDatabase database, SimpleItem item){
        // The values carry no _ID, so SQLite assigns a new one for each inserted row.
        return database.insert(TABLE_NAME, null, toContentValues(item));
    }

    public boolean update(SimpleItem item){
        boolean result = false;

        if(item != null){
            SQLiteDatabase database = null;
            try{
                database = dbHelper.getWritableDatabase();
                database.beginTransaction();

                long rowId = updateRow(database, item);

                database.setTransactionSuccessful();

                // updateRow returns a count of changed rows, not -1, so this is true even when no
                // row has the item's label.
                result = rowId != -1;
            }catch(SQLiteException e){
                Log.e(TAG, "add", e);
            }finally {
                if(database != null){
                    database.endTransaction();
                }
            }
        }

        return result;
    }

    long updateRow(SQLiteDatabase database, SimpleItem item){
        // Matches rows whose KEY equals the item's label and rewrites all four value columns, KEY
        // included, with the same label. Returns how many rows changed.
        return database.update(TABLE_NAME, toContentValues(item), COLUMN_KEY + " = ?", new String[]{item.getLabel()});
    }

    public boolean isExistByName(String key){
        boolean result = false;

        try{
            result = existsByKey(dbHelper.getReadableDatabase(), key);
        }catch (Exception e){
            Log.e(TAG, "isExistByName", e);
        }

        return result;
    }

    boolean existsByKey(SQLiteDatabase database, String key){
        boolean result = false;

        Cursor cursor = null;
        try{
            // String.valueOf turns a null key into the text "null", so a null key counts rows
            // whose KEY is that text instead of failing the bind.
            cursor = database.rawQuery(SQL_COUNT_BY_KEY, new String[]{String.valueOf(key)});
            if(cursor.moveToFirst()){
                 int count = cursor.getInt(0);
                 // Any positive count gives true, so several rows sharing one key are reported the
                 // same as a single row.
                 result = count > 0 ? true : false;
            }
        }catch (Exception e){
            Log.e(TAG, "isExistByName", e);
        }finally {
            if(cursor != null){
                cursor.close();
            }
        }

        return result;
    }

    public boolean addOrUpdate(SimpleItem item){
        boolean result = false;

        if(item != null){
            SQLiteDatabase database = null;
            try{
                database = dbHelper.getWritableDatabase();
                database.beginTransaction();

                long rowId = 0;

                // The existence check and the write run on the same database inside one
                // transaction, so they commit or roll back together.
                boolean exists = existsByKey(database, item.getLabel());
                if(!exists){
                    rowId = insertRow(database, item);
                }
                else{
                    rowId = updateRow(database, item);
                }

                database.setTransactionSuccessful();

                // For an existing key rowId is the update count, so the result is true whenever
                // nothing throws. For a new key it is false only when insert returns -1.
                result = rowId != -1;
            }catch(SQLiteException e){
                Log.e(TAG, "updateWithCheck", e);
            }finally {
                if(database != null){
                    database.endTransaction();
                }
            }
        }

        return result;
    }

    public boolean deleteByName(String key){
        boolean result = false;

        SQLiteDatabase database = null;
        try{
            database = dbHelper.getWritableDatabase();
            database.beginTransaction();

            long rowId = deleteRow(database, key);

            database.setTransactionSuccessful();

            // deleteRow returns -1 only when delete throws, so a key that matches no row still
            // gives true.
            result = rowId != -1;
        }catch(SQLiteException e){
            Log.e(TAG, "delete", e);
        }finally {
            if(database != null){
                database.endTransaction();
            }
        }

        return result;
    }

    // Deletes every row; returns true when the table is empty afterwards.
    public boolean deleteAll(){
        boolean result = false;

        SQLiteDatabase database = null;
        try{
            database = dbHelper.getWritableDatabase();
            database.beginTransaction();

            database.delete(TABLE_NAME, null, null);
            // Counted inside the same transaction, so the check sees the delete just made. A
            // failed count reads as no records and also gives true.
            result = !hasRecords(database);

            database.setTransactionSuccessful();
        }catch(SQLiteException e){
            Log.e(TAG, "delete", e);
        }finally {
            if(database != null){
                database.endTransaction();
            }
        }

        return result;
    }

    boolean hasRecords(SQLiteDatabase database){
        boolean hasRecords = false;

        Cursor cursor = null;
        try{
            cursor = database.rawQuery(SQL_COUNT_ALL, null);
            if(cursor.moveToFirst()){
                hasRecords = cursor.getInt(0) > 0;
            }
        }catch (Exception e){
            Log.e(TAG, "isExistByName", e);
        }finally {
            if(cursor != null){
                cursor.close();
            }
        }

        return hasRecords;
    }

    /**
     * Returns the number of rows removed, or -1 if delete throws; the exception is caught here, so
     * callers see only that value.
     */
    long deleteRow(SQLiteDatabase database, String key){
        long id = -1;
        try{
            id = database.delete(TABLE_NAME, COLUMN_KEY + " = ?", new String[]{key});
        }catch (Exception e){
            Log.e(TAG, "delete", e);
        }
        return id;
    }

    /**
     * A null item yields empty values. Otherwise the label is written as KEY, so insert and update
     * both key the row by label.
     */
    private ContentValues toContentValues(SimpleItem item){
        ContentValues values = new ContentValues();
        if(item != null){
            values.put(COLUMN_ENNAME, item.getExpression());
            values.put(COLUMN_ZHNAME, item.getResult());
            values.put(COLUMN_RATE, item.getValue());

            values.put(COLUMN_KEY, item.getLabel());
        }
        return values;
    }

    /**
     * Every column lookup must succeed, because getColumnIndex gives -1 for an unknown name. One
     * missing column makes the whole item null rather than partly filled.
     */
    private SimpleItem fromCursor(Cursor cursor){
        SimpleItem item = new SimpleItem();
        int index = cursor.getColumnIndex(COLUMN_ID);
        if(index != -1){
            item.setId(cursor.getInt(index));
        }
        else{
            return null;
        }

        index = cursor.getColumnIndex(COLUMN_KEY);
        if(index != -1){
            item.setLabel(cursor.getString(index));
        }
        else{
            return null;
        }

        index = cursor.getColumnIndex(COLUMN_ENNAME);
        if(index != -1){
            item.setExpression(cursor.getString(index));
        }
        else{
            return null;
        }

        index = cursor.getColumnIndex(COLUMN_ZHNAME);
        if(index != -1){
            item.setResult(cursor.getString(index));
        }
        else{
            return null;
        }

        index = cursor.getColumnIndex(COLUMN_RATE);
        if(index != -1){
            item.setValue(cursor.getDouble(index));
        }
        else{
            return null;
        }

        return item;
    }

}
