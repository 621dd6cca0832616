package com.soltaTo.android.iTarget.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Opens the app's local database through AppData, which creates or upgrades its tables.
 */
public class DBHelper {

    private final AppData appData;
    public SQLiteDatabase db;

    public DBHelper(Context context) {
        appData = new AppData(context, null, null, 0);
    }

    public DBHelper open() {
        db = appData.getWritableDatabase();
        return this;
    }
}
