/*
 * Serves one table to any caller of the provider. Every operation takes the table name from
 * AdProviderUtils.instance and ignores the uri. Selection, arguments, values and sort order pass
 * straight to helper's database.
 */
package com.xyz.informercial.utils.provider

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri

/**
 * The ads store behind "content://<package>.provider/ads" (AdProviderUtils): the disliked ads, one
 * row per adId with the time it was disliked, in MyDatabaseHelper's table. Exported, so that the
 * host's other apps (ZjConfig.otherAppNames) can read it.
 */
class AdsContentProvider : ContentProvider() {
    private lateinit var helper: MyDatabaseHelper

    override fun onCreate(): Boolean {
        // onCreate runs before any other call on the provider, so the lateinit helper is always
        // set when the operations below use it.
        helper = MyDatabaseHelper(context!!)
        return true
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor =
        helper.readableDatabase.query(AdProviderUtils.instance.table, projection, selection, selectionArgs, null, null, sortOrder)

    override fun insert(uri: Uri, values: ContentValues?): Uri =
        ContentUris.withAppendedId(uri, helper.writableDatabase.insert(AdProviderUtils.instance.table, null, values))

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int =
        helper.writableDatabase.update(AdProviderUtils.instance.table, values, selection, selectionArgs)

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int =
        helper.writableDatabase.delete(AdProviderUtils.instance.table, selection, selectionArgs)

    override fun getType(uri: Uri): String = "vnd.android.cursor.dir/vnd.${uri.authority}.ads"
}
