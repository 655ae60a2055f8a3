/*
 * Provides the Storm SQLiteDao for UploadCapacity. It takes its database helper from
 * ThriftorDBFactory for the given context and builds a new UploadCapacityTable mapper on each
 * getTableHelper call.
 */
package com.lorrelor.netpol.model.dao;

import android.content.Context;

import com.lorrelor.netpol.components.ThriftorDBFactory;
import com.lorrelor.netpol.model.UploadCapacity;
import com.turbomanage.storm.DatabaseHelper;
import com.turbomanage.storm.SQLiteDao;
import com.turbomanage.storm.TableHelper;

public class UploadCapacityDao extends SQLiteDao<UploadCapacity> {

    @Override
    public DatabaseHelper getDbHelper(Context ctx) {
        return ThriftorDBFactory.getDatabaseHelper(ctx);
    }

    @Override
    public TableHelper getTableHelper() {
        return new UploadCapacityTable();
    }


    public UploadCapacityDao(Context context) {
        super(context);
    }

}
