/*
 * Stores ad ids with timestamps through a content provider at this app's package name plus
 * ".provider/ads", and can read the same path under another package. One shared instance holds a
 * Context, which setContext must supply first. insert and delete first run query for the ad id,
 * then add, update or remove a row based on what it found. Every callback runs on the calling
 * thread before the method returns.
 */
package com.xyz.informercial.utils.provider

import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.core.content.contentValuesOf
import androidx.core.database.getLongOrNull
import androidx.core.database.getStringOrNull
import com.blankj.utilcode.util.AppUtils
import com.xyz.informercial.entity.DisLikeBean

class AdProviderUtils private constructor() {

    /**
     * Null until setContext runs; each resolver call is null-checked, so without a context writes
     * are dropped and reads report empty or null results.
     */
    private var context: Context? = null
    private val TAG = "AdProviderUtils"
    internal val table = "ads"
    val DB_ID_NAME = "id"
    val DB_ADID_NAME = "adId"
    val DB_TIME_NAME = "timestamp"

    val ADS_AUTHOR: Uri =
        Uri.parse("content://" + AppUtils.getAppPackageName() + ".provider/" + table)

    companion object {
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AdProviderUtils() }
    }

    internal fun setContext(context: Context) {
        this.context = context
    }

    /**
     * A null id is ignored. With no row for the id, a new row is inserted. An existing row is
     * updated only when its timestamp is null or differs from time, so inserting the same time
     * twice writes nothing.
     */
    internal fun insert(adId: String?, time: Long) {
        if (adId !== null) {
            query(adId) { it, it2 ->
                if (it2 == null) {
                    val values = contentValuesOf(DB_ADID_NAME to adId, DB_TIME_NAME to time)
                    val uri = context?.contentResolver?.insert(
                        ADS_AUTHOR,
                        values
                    )
                    Log.d(TAG, "insert: ${uri?.pathSegments?.get(1)}")
                } else if (it2.adId == adId && (it2.timestamp == null || it2.timestamp != time)) {
                    update(it, adId, time)
                }
            }
        }
    }

    internal fun queryAll(callback: (MutableList<DisLikeBean>) -> Unit = {}) {
        val list = mutableListOf<DisLikeBean>()
        // The let chain yields the cursor only when the query ran, so a null here falls through to
        // the empty-list fallback below.
        val cursor = context?.let {
            it.contentResolver?.query(
                ADS_AUTHOR, null, null, null, null
            )?.let {
                while (it.moveToNext()) {
                    list.add(
                        DisLikeBean(
                            it.getStringOrNull(it.getColumnIndex(DB_ADID_NAME)),
                            it.getLongOrNull(it.getColumnIndex(DB_TIME_NAME))
                        )
                    )
                }
                it.close()
                callback(list)
                it
            }
        }

        // No provider result: report an empty list
        if (cursor == null) {
            callback(mutableListOf())
        }

    }

    internal fun queryAllOtherApp(packageName: String, callback: (MutableList<DisLikeBean>) -> Unit = {}) {
        val list = mutableListOf<DisLikeBean>()
        // Reads another package's provider, building its path the same way as ADS_AUTHOR.
        var uri = Uri.parse("content://" + packageName + ".provider/" + table)
        val cursor = context?.let {
            it.contentResolver?.query(
                uri, null, null, null, null
            )?.let {
                while (it.moveToNext()) {
                    list.add(
                        DisLikeBean(
                            it.getStringOrNull(it.getColumnIndex(DB_ADID_NAME)),
                            it.getLongOrNull(it.getColumnIndex(DB_TIME_NAME))
                        )
                    )
                }
                it.close()
                callback(list)
                it
            }
        }

        // No provider result: report an empty list
        if (cursor == null) {
            callback(mutableListOf())
        }

    }

    /**
     * Only the first matching row is reported, with its row id; (null, null) means no match or no
     * cursor.
     */
    internal fun query(adId: String, callback: (Int?, DisLikeBean?) -> Unit = { id, bean -> }) {
        val cursor = context?.contentResolver?.query(
            ADS_AUTHOR,
            null,
            "$DB_ADID_NAME = ?",
            arrayOf(adId),
            null
        )
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                callback(
                    cursor.getInt(cursor.getColumnIndex(DB_ID_NAME)),
                    DisLikeBean(
                        cursor.getStringOrNull(cursor.getColumnIndex(DB_ADID_NAME)),
                        cursor.getLongOrNull(cursor.getColumnIndex(DB_TIME_NAME))
                    )
                )
            } else {
                callback(null, null)
            }
            cursor.close()
        } else {
            callback(null, null)
        }
    }

    /**
     * Matches on the adId column, so every row with that ad id gets the new time.
     */
    internal fun update(bookId: Int?, adId: String, time: Long) {
        val values = contentValuesOf(DB_ADID_NAME to adId, DB_TIME_NAME to time)
        context?.contentResolver?.update(
            ADS_AUTHOR,
            values,
            "$DB_ADID_NAME = ?",
            arrayOf(adId)
        )
    }

    internal fun delete(adId: String) {
        // A delete is issued only when query found a row id, so an unknown ad id changes nothing.
        query(adId) { it, it2 ->
            if (it != null) {
                context?.contentResolver?.delete(
                    ADS_AUTHOR,
                    "$DB_ADID_NAME = ?",
                    arrayOf(adId)
                )
            }
        }
    }

}
