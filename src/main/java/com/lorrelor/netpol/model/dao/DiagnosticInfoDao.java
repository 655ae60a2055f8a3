/*
 * Gives Storm's SQLiteDao base what it needs to store DiagnosticInfo objects: a database helper
 * from ThriftorDBFactory and a DiagnosticInfoTable column mapping.
 */
package com.lorrelor.netpol.model.dao;

import android.content.Context;

import com.lorrelor.netpol.components.ThriftorDBFactory;
import com.lorrelor.netpol.model.DiagnosticInfo;
import com.turbomanage.storm.DatabaseHelper;
import com.turbomanage.storm.TableHelper;

public class DiagnosticInfoDao extends com.turbomanage.storm.SQLiteDao<DiagnosticInfo> {

    @Override
    public DatabaseHelper getDbHelper(Context context) {
        return ThriftorDBFactory.getDatabaseHelper(context);
    }

    @Override
    public TableHelper getTableHelper() {
        // DiagnosticInfoTable keeps no fields, so a new instance on each call is harmless.
        return new DiagnosticInfoTable();
    }

    public DiagnosticInfoDao(Context context) {
        super(context);
    }
}
