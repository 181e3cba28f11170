/*
 * Reads and changes the set of favourite skin ids kept in the skinFavorite table of the database
 * that DataBaseHelper defines. Each method opens the database, runs one query, insert or delete,
 * and then closes the helper, so the calls do not depend on each other's state.
 */
package com.norvenex.noob.skinsmcpe.dataBase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.norvenex.noob.skinsmcpe.dop.DataBaseHelper;
import com.norvenex.noob.skinsmcpe.dop.DataBaseHelper.FavoriteEntry;

public class DataBaseReader {
    private DataBaseHelper dataBaseHelper;
    public DataBaseReader(Context context){
        dataBaseHelper = new DataBaseHelper(context);
    }
    public int[] getFavoriteSkinIds() {
        SQLiteDatabase db = dataBaseHelper.getReadableDatabase();
        Cursor cursor = db.query(FavoriteEntry.SKIN_FAVORITE,
                new String[]{FavoriteEntry._ID},
                null, null,
                null, null, null);

        // Stays null, and is returned as null, if the failure happens before the array is
        // allocated. Slots after a mid-read failure keep their default 0.
        int[] skins = null;
        try {
            skins = new int[cursor.getCount()];
            int idColumnIndex = cursor.getColumnIndex(FavoriteEntry._ID);

            int j = 0;
            while (cursor.moveToNext()) {
                int currentID = cursor.getInt(idColumnIndex);
                skins[j] = currentID;
                j++;
            }
        } catch (Throwable ignored) {
            // a failed read returns whatever was collected so far
        }
        cursor.close();
        dataBaseHelper.close();
        return skins;
    }
    public void addSkinInDataBase(int mSkin){
        SQLiteDatabase db = dataBaseHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(FavoriteEntry._ID,mSkin);
        // _ID is the INTEGER PRIMARY KEY, so inserting an id that is already stored breaks the
        // constraint; insert then returns -1 and the table keeps one row for that id.
        db.insert(FavoriteEntry.SKIN_FAVORITE, null,values);
        dataBaseHelper.close();
    }
    public void removeSkinFromDataBase(int mSkin){
        SQLiteDatabase db = dataBaseHelper.getWritableDatabase();
        // The int is joined straight into the WHERE clause. An id that is not stored deletes
        // nothing.
        db.delete(FavoriteEntry.SKIN_FAVORITE, FavoriteEntry._ID + "=" + mSkin, null);
        dataBaseHelper.close();
    }
}
