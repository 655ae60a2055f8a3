/*
 * Gives TransferCounters rows a Storm SQLiteDao. ThriftorDBFactory supplies the database helper
 * for the given context, and a new TransferCountersTable supplies the mapping between table rows
 * and TransferCounters objects.
 */
package com.lorrelor.netpol.model.dao;

import android.content.Context;

import com.lorrelor.netpol.components.ThriftorDBFactory;
import com.lorrelor.netpol.model.TransferCounters;
import com.turbomanage.storm.DatabaseHelper;
import com.turbomanage.storm.SQLiteDao;
import com.turbomanage.storm.TableHelper;

public class TransferCountersDao extends SQLiteDao<TransferCounters> {

	@Override
	public DatabaseHelper getDbHelper(Context context) {
		return ThriftorDBFactory.getDatabaseHelper(context);
	}

	@Override
	public TableHelper<TransferCounters> getTableHelper() {
		return new TransferCountersTable();
	}
	
	public TransferCountersDao(Context context)
	{
		super(context);
	}

}
