/*
 * Storm DAO for SessionLog records, getting its database helper from ThriftorDBFactory with the
 * given Context and returning a new SessionLogTable for row mapping on each getTableHelper call.
 */
package com.lorrelor.netpol.model.dao;

import android.content.Context;

import com.lorrelor.netpol.components.ThriftorDBFactory;
import com.lorrelor.netpol.model.SessionLog;
import com.turbomanage.storm.DatabaseHelper;
import com.turbomanage.storm.SQLiteDao;
import com.turbomanage.storm.TableHelper;

public class SessionLogDao extends SQLiteDao<SessionLog> {

    @Override
    public DatabaseHelper getDbHelper(Context context) {
        return ThriftorDBFactory.getDatabaseHelper(context);
    }

    @Override
    public TableHelper getTableHelper() {
        return new SessionLogTable();
    }

    public SessionLogDao(Context context) {
        super(context);
    }

}
