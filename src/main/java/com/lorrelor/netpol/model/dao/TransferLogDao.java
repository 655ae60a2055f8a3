/*
 * Gives storm's generic SQLiteDao access to TransferLog rows. It pairs the database helper from
 * ThriftorDBFactory with a new TransferLogTable mapping on each getTableHelper call.
 */
package com.lorrelor.netpol.model.dao;

import android.content.Context;

import com.lorrelor.netpol.components.ThriftorDBFactory;
import com.lorrelor.netpol.model.TransferLog;
import com.turbomanage.storm.DatabaseHelper;
import com.turbomanage.storm.SQLiteDao;
import com.turbomanage.storm.TableHelper;

/**
 * Class providing access to TransferLog objects.
 */
public class TransferLogDao extends SQLiteDao<TransferLog> {

	@Override
	public DatabaseHelper getDbHelper(Context context) {
		return ThriftorDBFactory.getDatabaseHelper(context);
	}

	@Override
	public TableHelper<TransferLog> getTableHelper() {
		return new TransferLogTable();
	}

	public TransferLogDao(Context context) {
		super(context);
	}

}
