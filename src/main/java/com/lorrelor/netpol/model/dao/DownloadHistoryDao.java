/*
 * Gives Storm's SQLiteDao base what it needs to store DownloadHistory objects: a database helper
 * from ThriftorDBFactory and a DownloadHistoryTable column mapping.
 */
package com.lorrelor.netpol.model.dao;

import android.content.Context;

import com.lorrelor.netpol.components.ThriftorDBFactory;
import com.lorrelor.netpol.model.DownloadHistory;
import com.turbomanage.storm.DatabaseHelper;
import com.turbomanage.storm.TableHelper;

public class DownloadHistoryDao extends com.turbomanage.storm.SQLiteDao<DownloadHistory> {

    @Override
    public DatabaseHelper getDbHelper(Context context) {
        return ThriftorDBFactory.getDatabaseHelper(context);
    }

    @Override
    public TableHelper getTableHelper() {
        return new DownloadHistoryTable();
    }

    /**
     * The context goes straight to the SQLiteDao constructor, with no other setup here.
     */
    public DownloadHistoryDao(Context context) {
        super(context);
    }
}
