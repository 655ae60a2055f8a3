/*
 * Storm DAO for Session records, getting its database helper from ThriftorDBFactory with the given
 * Context and returning a new SessionTable for row mapping on each getTableHelper call.
 */
package com.lorrelor.netpol.model.dao;

import android.content.Context;

import com.lorrelor.netpol.components.ThriftorDBFactory;
import com.lorrelor.netpol.model.Session;
import com.turbomanage.storm.DatabaseHelper;
import com.turbomanage.storm.SQLiteDao;
import com.turbomanage.storm.TableHelper;

public class SessionDao extends SQLiteDao<Session> {

    @Override
    public DatabaseHelper getDbHelper(Context context) {
        return ThriftorDBFactory.getDatabaseHelper(context);
    }

    @Override
    public TableHelper getTableHelper() {
        return new SessionTable();
    }

    public SessionDao(Context context) {
        super(context);
    }

}
