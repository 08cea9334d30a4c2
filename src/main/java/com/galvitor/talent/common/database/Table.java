/*
 * Contract for a table class: report its name, and create or upgrade its schema on a given
 * database.
 */
package com.galvitor.talent.common.database;

import android.database.sqlite.SQLiteDatabase;

public interface Table {
    public String getTableName();

    public void onCreate(SQLiteDatabase database);

    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion);
}
