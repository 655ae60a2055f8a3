/*
 * Gives Storm's SQLiteDao base what it needs to store DownloadCapacity objects: a database helper
 * from ThriftorDBFactory and a DownloadCapacityTable column mapping.
 */
package com.lorrelor.netpol.model.dao;

import android.content.Context;

import com.lorrelor.netpol.components.ThriftorDBFactory;
import com.lorrelor.netpol.model.DownloadCapacity;
import com.turbomanage.storm.DatabaseHelper;
import com.turbomanage.storm.TableHelper;

public class DownloadCapacityDao extends com.turbomanage.storm.SQLiteDao<DownloadCapacity> {

    @Override
    public DatabaseHelper getDbHelper(Context context) {
        return ThriftorDBFactory.getDatabaseHelper(context);
    }

    @Override
    public TableHelper getTableHelper() {
        // DownloadCapacityTable keeps no fields, so a new instance on each call behaves like any
        // other.
        return new DownloadCapacityTable();
    }

    public DownloadCapacityDao(Context context) {
        super(context);
    }
}
