/*
 * Lazily opens one shared xUtils DbManager for file_download.db at version 1, with transactions
 * allowed.
 */
package com.cj.mudule_file_download.db;

import com.blankj.utilcode.util.Utils;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * The app's download database (xUtils): novel, audio-novel and comic chapters and their covers.
 */
public class DbHelper {
    private static DbManager dbManager;

    /**
     * synchronized so concurrent first calls open the database only once. x.Ext.init runs before
     * getDb, and a failure to open becomes an unchecked exception.
     */
    public static synchronized DbManager getDbManager() {
        if (dbManager == null) {
            x.Ext.init(Utils.getApp());
            DbManager.DaoConfig config = new DbManager.DaoConfig()
                    .setDbName("file_download.db")
                    .setDbVersion(1)
                    .setAllowTransaction(true);
            try {
                dbManager = x.getDb(config);
            } catch (DbException e) {
                throw new IllegalStateException("the download database can't open", e);
            }
        }
        return dbManager;
    }
}
