/*
 * Declares the SQLite database "databaseskin" at version 1, with one table whose only column is an
 * integer primary key holding favourite skin ids. SQLiteOpenHelper calls onCreate to build that
 * table the first time the database is opened, and FavoriteEntry holds the table and column names
 * that DataBaseReader uses.
 */
package com.norvenex.noob.skinsmcpe.dop;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

public class DataBaseHelper extends SQLiteOpenHelper {
    private final static String DATABASESKIN = "databaseskin";
    private final static int VERSION_DB = 1;
    public final static class FavoriteEntry implements BaseColumns {
        public final static String SKIN_FAVORITE = "skinFavorite";
        public final static String _ID = BaseColumns._ID;
    }
    public DataBaseHelper(Context context) {
        super(context, DATABASESKIN, null, VERSION_DB);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String SQL_CREATE_FAVORITES_TABLE = "CREATE TABLE "
                + FavoriteEntry.SKIN_FAVORITE
                + " (" + FavoriteEntry._ID + " INTEGER PRIMARY KEY );";
        db.execSQL(SQL_CREATE_FAVORITES_TABLE);
    }

    /**
     * Runs only when VERSION_DB is raised above the stored version. It changes nothing, so the
     * existing table is kept as it is.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }
}
