/*
 * Creates the SQLite file that holds the ads table at schema version 1. The table and column names
 * come from the AdProviderUtils instance, so this schema matches the names that class uses in its
 * provider queries.
 */
package com.xyz.informercial.utils.provider

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.util.Log

class MyDatabaseHelper(context: Context) :
    SQLiteOpenHelper(context, "adsStore.db", null, 1) {

    private val tableName = AdProviderUtils.instance.table

    private val createAds = "create table $tableName (${AdProviderUtils.instance.DB_ID_NAME} INTEGER primary key autoincrement," +
            "${AdProviderUtils.instance.DB_ADID_NAME} VARCHAR NOT NULL," +
            "${AdProviderUtils.instance.DB_TIME_NAME} LONG NOT NULL)"

    override fun onCreate(p0: SQLiteDatabase?) {
        Log.i("MyDatabaseHelper","onCreate---")
        p0?.execSQL(createAds)
    }

    /**
     * An upgrade only logs, so a higher version number leaves the existing table unchanged.
     */
    override fun onUpgrade(p0: SQLiteDatabase?, p1: Int, p2: Int) {
        Log.i("MyDatabaseHelper","onUpgrade---")
    }
}
