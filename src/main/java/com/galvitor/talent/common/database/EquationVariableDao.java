/*
 * Stores calculator variables in one SQLite table and converts rows to and from Variable objects
 * through toContentValues and cursorToVariable. Each public method gets a database from the
 * inherited dbHelper, wraps writes in a transaction, and hands the work to a package-private
 * helper that takes an SQLiteDatabase, so several steps can share one connection. addOrUpdate uses
 * this to run queryExists and then an insert or update on the same connection. Group and category
 * filters, optionally narrowed to a set of source codes, are built by buildWhereClause. Each
 * loaded variable that has a unit name gets its unit from EquationUnitTable on the same database,
 * and most errors are logged and returned as null, -1 or false.
 */
package com.galvitor.talent.common.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.galvitor.talent.calc.editor.Variable;
import com.galvitor.talent.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class EquationVariableDao extends DatabaseTable {
    private static final String TAG = EquationVariableDao.class.getSimpleName();

    public static final String TABLE_NAME = "calc_equation_variable";

    public static final String COLUMN_ID = "_ID";// 主键ID
    public static final String COLUMN_GROUP_NAME = "GROUP_NAME";// 分组名称
    public static final String COLUMN_CATEGORY_NAME = "CATEGORY_NAME";// 科式名称
    public static final String COLUMN_UNIT_NAME = "UNIT_NAME";// 单位
    public static final String COLUMN_NAME = "NAME";// 变量名称
    public static final String COLUMN_LABEL = "LABEL";// 变量标签
    public static final String COLUMN_TYPE = "TYPE";// 参数类型
    public static final String COLUMN_VALUE = "VALUE";// 参数值
    public static final String COLUMN_DEFAULT_VALUE = "DEFAULT_VALUE";// 参数默认值
    public static final String COLUMN_PRECISION = "PRECISION";// 浮点数精度，小数点后面保留的位数
    public static final String COLUMN_SEQUENCE = "SEQUENCE";// 显示顺序
    public static final String COLUMN_SOURCE = "SOURCE";//参数来源

    /**
     * Built once when the class loads. %1$s takes the table name and %2$s the comma-joined column
     * definitions. IF NOT EXISTS lets onCreate run against a database that already has the table
     * without failing.
     */
    public static final String CREATE_TABLE_SQL = String.format("CREATE TABLE IF NOT EXISTS %1$s ( %2$s );",
            TABLE_NAME,
            new StringBuilder()
                    .append(COLUMN_ID).append(" INTEGER PRIMARY KEY UNIQUE NOT NULL")
                    .append(", ")
                    .append(COLUMN_GROUP_NAME).append(" TEXT")
                    .append(", ")
                    .append(COLUMN_CATEGORY_NAME).append(" TEXT")
                    .append(", ")
                    .append(COLUMN_UNIT_NAME).append(" TEXT")
                    .append(", ")
                    .append(COLUMN_NAME).append(" TEXT")
                    .append(", ")
                    .append(COLUMN_LABEL).append(" TEXT")
                    .append(", ")
                    .append(COLUMN_TYPE).append(" INTEGER")// type
                    .append(", ")
                    .append(COLUMN_VALUE).append(" DOUBLE")// value
                    .append(", ")
                    .append(COLUMN_DEFAULT_VALUE).append(" TEXT")// DEFAULT_VALUE
                    .append(", ")
                    .append(COLUMN_PRECISION).append(" INTEGER")// PRECISION
                    .append(", ")
                    .append(COLUMN_SEQUENCE).append(" INTEGER")// sequence
                    .append(", ")
                    .append(COLUMN_SOURCE).append(" INTEGER")//source
                    .toString());

    /**
     * Created on the first getInstance call; every later call returns this same object.
     */
    private static EquationVariableDao instance;

    public static EquationVariableDao getInstance() {
        if (instance == null) {
            instance = new EquationVariableDao();
        }
        return instance;
    }

    private EquationVariableDao() {
        super(TABLE_NAME);
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_SQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Opens a readable database and returns the variables of groupName, limited to the given
     * source codes when source is non-empty. The result is null only if opening the database
     * throws; otherwise it is the helper's list, which may be empty.
     */
    public List<Variable> getEquationVariables(String groupName, int[] source) {
        List<Variable> list = null;
        try {
            list = queryEquationVariables(dbHelper.getReadableDatabase(), groupName, source);
        } catch (Exception e) {
            Log.e(TAG, "getEquationVariables", e);
        }
        return list;
    }

    // query方法内，共用一个database
    List<Variable> queryEquationVariables(SQLiteDatabase db, String groupName, int[] source) {
        // An empty groupName returns an empty list without querying. Otherwise all columns are
        // selected with the group filter from buildWhereClause: groupName "A" with source {1,2}
        // gives "GROUP_NAME = ? AND (SOURCE = ? OR SOURCE = ?)" bound to "A", "1", "2".
        List<Variable> list = new ArrayList<>();
        if (StringUtils.isEmpty(groupName))
            return list;
        Cursor cursor = null;
        try {
            StringBuilder builder = new StringBuilder();
            String[] whereArgs = buildWhereClause(builder, groupName, source, true);
            cursor = db.query(TABLE_NAME, null, builder.toString(), whereArgs, null, null, null);
            while (cursor.moveToNext()) {
                Variable variable = cursorToVariable(cursor);
                // The unit is looked up on the caller's db, so it shares this connection.
                // Variables with a null or empty unit name keep no unit.
                if (!StringUtils.isEmpty(variable.getUnitName()))
                    variable.setUnit(EquationUnitTable.getInstance().queryUnitByName(db, variable.getUnitName()));
                list.add(variable);
            }
        } catch (Exception e) {
            // If a row throws partway through, the list still holds the rows added before it, and
            // the caller receives that partial list.
            Log.e(TAG, "getEquationVariables", e);
        } finally {
            if (cursor != null) {
                // Closing in finally releases the cursor even when the loop throws.
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Works like getEquationVariables, but filters by category name instead of group name.
     */
    public List<Variable> getEquationVariablesByCategoryName(String categoryName, int[] source) {
        List<Variable> list = null;
        try {
            list = queryEquationVariablesByCategory(dbHelper.getReadableDatabase(), categoryName, source);
        } catch (Exception e) {
            Log.e(TAG, "getEquationVariablesByCategoryName", e);
        }
        return list;
    }

    // query方法内，共用一个database
    List<Variable> queryEquationVariablesByCategory(SQLiteDatabase db, String categoryName, int[] source) {
        // Uses buildWhereClause with isGroupName false, so the first condition is CATEGORY_NAME =
        // ?. An empty category name returns an empty list without querying.
        List<Variable> list = new ArrayList<>();
        if (StringUtils.isEmpty(categoryName))
            return list;
        Cursor cursor = null;
        try {
            StringBuilder builder = new StringBuilder();
            String[] whereArgs = buildWhereClause(builder, categoryName, source, false);
            cursor = db.query(TABLE_NAME, null, builder.toString(), whereArgs, null, null, null);
            while (cursor.moveToNext()) {
                Variable variable = cursorToVariable(cursor);
                if (!StringUtils.isEmpty(variable.getUnitName()))
                    variable.setUnit(EquationUnitTable.getInstance().queryUnitByName(db, variable.getUnitName()));
                list.add(variable);
            }
        } catch (Exception e) {
            Log.e(TAG, "getEquationVariables", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Returns -1 when the database cannot be opened, and otherwise whatever queryMaxSequence
     * produced.
     */
    public int getMaxSequence(String groupName, int[] source) {
        int maxValue = -1;
        try {
            maxValue = queryMaxSequence(dbHelper.getReadableDatabase(), groupName, source);
        } catch (Exception e) {
            Log.e(TAG, "getMaxSequence", e);
        }
        return maxValue;
    }

    // query方法内，共用一个database
    int queryMaxSequence(SQLiteDatabase db, String groupName, int[] source) {
        // -1 is what callers receive when the query throws or returns no row.
        int maxValue = -1;
        Cursor cursor = null;
        try {
            StringBuilder builder = new StringBuilder();
            List<String> argList = new ArrayList<>();

            // Builds "SELECT MAX(SEQUENCE) FROM calc_equation_variable WHERE GROUP_NAME = ?".
            // Unlike the list queries, this method does not check groupName for emptiness.
            builder.append("SELECT MAX(").append(COLUMN_SEQUENCE).append(") FROM ").append(TABLE_NAME);
            builder.append(" WHERE ").append(COLUMN_GROUP_NAME).append(" = ?");
            argList.add(groupName);
            // Same source grouping as buildWhereClause. The first pass opens the parenthesis and
            // the last pass closes it, so source {3} appends " AND (SOURCE = ?)".
            if (source != null && source.length != 0){
                for (int i = 0; i < source.length; i++) {
                    if (i == 0) builder.append(" AND (");
                    if (i != 0) builder.append(" OR ");
                    builder.append(COLUMN_SOURCE).append(" = ?");
                    argList.add(String.valueOf(source[i]));
                    if (i == (source.length - 1)) builder.append(")");
                }
            }

            if (argList.isEmpty()) return maxValue;

            String[] whereArgs = new String[argList.size()];
            argList.toArray(whereArgs);

            cursor = db.rawQuery(builder.toString(), whereArgs);
            // An aggregate SELECT yields a single row, and the maximum is read from its first
            // column.
            if (cursor.moveToNext()) {
                maxValue = cursor.getInt(0);
            }
        } catch (Exception e) {
            Log.e(TAG, "getMaxSequence", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return maxValue;
    }

    /**
     * Unlike getEquationVariables, this applies no source filter and does not check for an empty
     * name.
     */
    public List<Variable> getEquationVariablesByGroupName(String groupName) {
        List<Variable> list = null;
        try {
            list = queryEquationVariablesByGroup(dbHelper.getReadableDatabase(), groupName);
        } catch (Exception e) {
            Log.e(TAG, "getEquationByGroupName", e);
        }
        return list;
    }

    // query方法内，共用一个database
    List<Variable> queryEquationVariablesByGroup(SQLiteDatabase db, String groupName) {
        List<Variable> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Filters on GROUP_NAME alone, with every column selected so that cursorToVariable can
            // find each one.
            cursor = db.query(TABLE_NAME, null, COLUMN_GROUP_NAME + " = ?", new String[]{groupName}, null, null, null);
            while (cursor.moveToNext()) {
                Variable variable = cursorToVariable(cursor);
                if (!StringUtils.isEmpty(variable.getUnitName()))
                    variable.setUnit(EquationUnitTable.getInstance().queryUnitByName(db, variable.getUnitName()));
                list.add(variable);
            }
        } catch (Exception e) {
            Log.e(TAG, "getEquationVariableByGroupName", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Inserts one variable in its own transaction. A null variable returns false without opening
     * the database.
     */
    public boolean add(Variable variable) {
        if (variable == null)
            return false;
        boolean ok = false;
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            db.beginTransaction();

            long id = insertVariable(db, variable);
            // endTransaction in finally commits only when this line was reached. An
            // SQLiteException thrown earlier rolls the insert back.
            db.setTransactionSuccessful();
            // SQLiteDatabase.insert returns -1 on failure, so only a real row id counts as
            // success.
            if (id != -1) {
                ok = true;
            }
        } catch (SQLiteException e) {
            Log.e(TAG, "add", e);
        } finally {
            // db is null only when getWritableDatabase threw, in which case no transaction was
            // started and there is nothing to end.
            if (db != null) {
                db.endTransaction();
            }
        }
        return ok;
    }

    // add方法内，共用一个database
    long insertVariable(SQLiteDatabase db, Variable variable) {
        // ID is left out of the values, so SQLite assigns the INTEGER PRIMARY KEY. The new row id,
        // or -1, is returned.
        ContentValues values = toContentValues(variable);
        return db.insert(TABLE_NAME, null, values);
    }

    public boolean update(Variable variable) {
        if (variable == null)
            return false;
        boolean ok = false;
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            db.beginTransaction();

            long id = updateVariable(db, variable);
            db.setTransactionSuccessful();
            // update returns the number of changed rows, so this is true only when at least one
            // row matched the name and source.
            if (id > 0) {
                ok = true;
            }
        } catch (SQLiteException e) {
            Log.e(TAG, "add", e);
        } finally {
            if (db != null) {
                db.endTransaction();
            }
        }
        return ok;
    }

    // update方法内，共用一个database
    long updateVariable(SQLiteDatabase db, Variable var) {
        // Rows are matched on NAME and on SOURCE against getType(), which is the same value
        // toContentValues writes into SOURCE. Every matched row has all of its columns except ID
        // overwritten, including GROUP_NAME.
        ContentValues values = toContentValues(var);
        return db.update(TABLE_NAME, values, COLUMN_NAME + " = ? AND " + COLUMN_SOURCE + " = ?", new String[]{var.getName(), String.valueOf(var.getType())});
    }

    /**
     * Counts rows by the same NAME and SOURCE key that updateVariable matches on, so the existence
     * check and the update agree on which row is meant.
     */
    public static final String COUNT_EXISTS_SQL = "SELECT COUNT(*) FROM " + TABLE_NAME + " WHERE " + COLUMN_NAME + " = ? AND " + COLUMN_SOURCE + " = ?;";
    public boolean isExist(String name, int source) {
        // Stays false both when no row matches and when the database cannot be opened.
        boolean isExist = false;
        try {
            isExist = queryExists(dbHelper.getReadableDatabase(), name, source);
        } catch (Exception e) {
            Log.e(TAG, "isExist", e);
        }
        return isExist;
    }

    boolean queryExists(SQLiteDatabase db, String name, int source) {
        boolean isExist = false;
        Cursor cursor = null;
        try {
            // String.valueOf turns a null name into the text "null", which is then bound as an
            // ordinary value.
            cursor = db.rawQuery(COUNT_EXISTS_SQL, new String[]{String.valueOf(name), String.valueOf(source)});
            // COUNT(*) always returns exactly one row, so moveToFirst succeeds whenever the query
            // itself runs.
            if (cursor.moveToFirst()) {
                int count = cursor.getInt(0);
                isExist = count > 0;
            }
        } catch (Exception e) {
            Log.e(TAG, "isExist", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return isExist;
    }

    /**
     * The existence check and the write run in one transaction on one connection, keyed on name
     * and type. A null variable returns false.
     */
    public boolean addOrUpdate(Variable var) {
        if (var == null)
            return false;
        boolean ok = false;
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            db.beginTransaction();

            long id;
            boolean isExist = queryExists(db, var.getName(), var.getType());
            // 不存在
            if (!isExist) {
                id = insertVariable(db, var);
                // The new row id is stored back into var as an int. A failed insert leaves var
                // holding -1.
                var.setId((int) id);
            } else {
                // On this path id holds the count of changed rows rather than a row id, so the
                // check below treats any count, zero included, as success.
                id = updateVariable(db, var);
            }
            db.setTransactionSuccessful();
            if (id != -1) {
                ok = true;
            }
        } catch (SQLiteException e) {
            Log.e(TAG, "add", e);
        } finally {
            if (db != null) {
                db.endTransaction();
            }
        }
        return ok;
    }

    /**
     * Deletes a group's variables in one transaction. An empty group name yields -1 from the
     * helper and so false. Otherwise the result is true even when no rows matched, because delete
     * returns a count.
     */
    public boolean deleteByGroupName(String groupName, int [] source) {
        boolean ok = false;
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            db.beginTransaction();

            long id = deleteVariablesByGroup(db, groupName, source);
            db.setTransactionSuccessful();
            if (id != -1) {
                ok = true;
            }
        } catch (SQLiteException e) {
            Log.e(TAG, "delete", e);
        } finally {
            if (db != null) {
                db.endTransaction();
            }
        }
        return ok;
    }

    // deleteByGroupName方法内，共用一个database
    long deleteVariablesByGroup(SQLiteDatabase db, String groupName, int[] source) {
        // -1 marks a skipped or failed delete. A completed delete returns its row count, which is
        // zero or more.
        long result = -1;
        if (StringUtils.isEmpty(groupName))
            return result;
        try {
            StringBuilder builder = new StringBuilder();
            // Uses the same filter as queryEquationVariables, so this removes exactly the rows
            // that method would list for the same arguments.
            String[] whereArgs = buildWhereClause(builder, groupName, source, true);
            result = db.delete(TABLE_NAME, builder.toString(), whereArgs);
        } catch (Exception e) {
            Log.e(TAG, "delete", e);
        }

        return result;
    }

    /**
     * Returns true whenever the delete runs without an exception, including when no row has this
     * id and the count is 0.
     */
    public boolean deleteById(int id) {
        boolean ok = false;
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            db.beginTransaction();

            long deleted = deleteVariableById(db, id);
            db.setTransactionSuccessful();
            if (deleted != -1) {
                ok = true;
            }
        } catch (SQLiteException e) {
            Log.e(TAG, "deleteById", e);
        } finally {
            if (db != null) {
                db.endTransaction();
            }
        }
        return ok;
    }

    long deleteVariableById(SQLiteDatabase db, int id) {
        long result = -1;
        try {
            // Matches on the primary key, so at most one row is removed.
            result = db.delete(TABLE_NAME, COLUMN_ID + "=?", new String[]{String.valueOf(id)});
        } catch (Exception e) {
            Log.e(TAG, "deleteById", e);
        }

        return result;
    }

    /**
     * Appends the filter to the caller's empty builder and returns the arguments in placeholder
     * order. With name "C", source null and isGroupName false, this gives "CATEGORY_NAME = ?" with
     * ["C"]. A null or empty source adds no source condition.
     */
    private String[] buildWhereClause(StringBuilder builder, String name, int[] source, boolean isGroupName) {
        List<String> argList = new ArrayList<>();

        if (isGroupName)
            builder.append(COLUMN_GROUP_NAME).append(" = ?");
        else
            builder.append(COLUMN_CATEGORY_NAME).append(" = ?");
        argList.add(name);

        if (source != null && source.length != 0) {
            for (int i = 0; i < source.length; i++) {
                if (i == 0) builder.append(" AND (");
                if (i != 0) builder.append(" OR ");
                builder.append(COLUMN_SOURCE).append(" = ?");
                argList.add(String.valueOf(source[i]));
                // Closing the parenthesis after the last term keeps the OR terms grouped, so they
                // do not bind looser than the leading AND.
                if (i == (source.length - 1)) builder.append(")");
            }
        }

        String[] whereArgs = null;
        if (!argList.isEmpty()) {
            whereArgs = new String[argList.size()];
            argList.toArray(whereArgs);
        }
        return whereArgs;
    }

    /**
     * Fills every column except ID; a null var gives empty values. DEFAULT_VALUE is written from
     * getTitle() and read back through setTitle. TYPE and SOURCE are both written from getType().
     */
    private ContentValues toContentValues(Variable var) {
        ContentValues values = new ContentValues();
        if (var != null) {
            values.put(COLUMN_GROUP_NAME, var.getGroupName());
            values.put(COLUMN_CATEGORY_NAME, var.getCategoryName());
            values.put(COLUMN_UNIT_NAME, var.getUnitName());
            values.put(COLUMN_NAME, var.getName());
            values.put(COLUMN_LABEL, var.getLabel());
            values.put(COLUMN_VALUE, var.getValue());
            values.put(COLUMN_DEFAULT_VALUE, var.getTitle());
            values.put(COLUMN_TYPE, var.getType());
            values.put(COLUMN_PRECISION, var.getPrecision());
            values.put(COLUMN_SEQUENCE, var.getSequence());
            values.put(COLUMN_SOURCE, var.getType());
        }
        return values;
    }

    /**
     * Looks up columns by name, so the column order in the cursor does not matter. Returns null as
     * soon as any expected column is missing, since getColumnIndex returns -1 for an absent name.
     */
    private Variable cursorToVariable(Cursor cursor) {
        Variable variable = new Variable();
        int index = cursor.getColumnIndex(COLUMN_ID);
        if (index == -1) return null;
        int id = cursor.getInt(index);
        variable.setId(id);

        index = cursor.getColumnIndex(COLUMN_GROUP_NAME);
        if (index == -1) return null;
        String groupName = cursor.getString(index);
        variable.setGroupName(groupName);

        index = cursor.getColumnIndex(COLUMN_CATEGORY_NAME);
        if (index == -1) return null;
        String categoryName = cursor.getString(index);
        variable.setCategoryName(categoryName);

        index = cursor.getColumnIndex(COLUMN_UNIT_NAME);
        if (index == -1) return null;
        String unitName = cursor.getString(index);
        variable.setUnitName(unitName);

        index = cursor.getColumnIndex(COLUMN_NAME);
        if (index == -1) return null;
        String name = cursor.getString(index);
        variable.setName(name);

        index = cursor.getColumnIndex(COLUMN_LABEL);
        if (index == -1) return null;
        String label = cursor.getString(index);
        variable.setLabel(label);

        index = cursor.getColumnIndex(COLUMN_VALUE);
        if (index == -1) return null;
        double value = cursor.getDouble(index);
        // The value is read through setDouble, the counterpart of the getValue() used when
        // writing.
        variable.setDouble(value);

        index = cursor.getColumnIndex(COLUMN_DEFAULT_VALUE);
        if (index == -1) return null;
        String title = cursor.getString(index);
        variable.setTitle(title);

        index = cursor.getColumnIndex(COLUMN_TYPE);
        if (index == -1) return null;
        int type = cursor.getInt(index);
        variable.setType(type);

        index = cursor.getColumnIndex(COLUMN_PRECISION);
        if (index == -1) return null;
        int precision = cursor.getInt(index);
        variable.setPrecision(precision);

        index = cursor.getColumnIndex(COLUMN_SEQUENCE);
        if (index == -1) return null;
        int sequence = cursor.getInt(index);
        variable.setSequence(sequence);

        index = cursor.getColumnIndex(COLUMN_SOURCE);
        if (index == -1) return null;
        // setType runs a second time here, so SOURCE, read last, decides getType(). For rows
        // written by toContentValues, TYPE and SOURCE hold the same number.
        int source = cursor.getInt(index);
        variable.setType(source);

        return variable;
    }
}
