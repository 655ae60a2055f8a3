/*
 * Data-access object for Pack rows: it ties the storm SQLiteDao base to the shared database helper
 * from ThriftorDBFactory and to PackTable for column mapping, passing the context to the base
 * constructor.
 */
package com.lorrelor.netpol.model.dao;

import android.content.Context;

import com.lorrelor.netpol.components.ThriftorDBFactory;
import com.lorrelor.netpol.model.Pack;
import com.turbomanage.storm.DatabaseHelper;
import com.turbomanage.storm.SQLiteDao;
import com.turbomanage.storm.TableHelper;

public class PackDao extends SQLiteDao<Pack> {

    @Override
    public DatabaseHelper getDbHelper(Context ctx) {
        return ThriftorDBFactory.getDatabaseHelper(ctx);
    }

    @Override
    public TableHelper getTableHelper() {
        return new PackTable();
    }

    public PackDao(Context ctx) {
        super(ctx);
    }
}
