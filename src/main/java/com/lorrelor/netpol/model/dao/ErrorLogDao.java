/*
 * Storm DAO for ErrorLog beans: it takes its database helper from ThriftorDBFactory and gets a new
 * ErrorLogTable as its row mapping each time one is requested.
 */
package com.lorrelor.netpol.model.dao;

import android.content.Context;

import com.lorrelor.netpol.components.ThriftorDBFactory;
import com.lorrelor.netpol.model.ErrorLog;
import com.turbomanage.storm.DatabaseHelper;
import com.turbomanage.storm.SQLiteDao;
import com.turbomanage.storm.TableHelper;

public class ErrorLogDao extends SQLiteDao<ErrorLog> {

	public ErrorLogDao(Context context) {
		super(context);
	}
	
	@Override
	public DatabaseHelper getDbHelper(Context context) {
		return ThriftorDBFactory.getDatabaseHelper(context);
	}

	@Override
	public TableHelper getTableHelper() {
		return new ErrorLogTable();
	}
}
