/*
 * Gives ThriftorTask rows a Storm SQLiteDao. The database helper comes from ThriftorDBFactory for
 * the given context, and a ThriftorTaskTable instance supplies the mapping between rows and
 * ThriftorTask objects.
 */
package com.lorrelor.netpol.model.dao;

import android.content.Context;

import com.lorrelor.netpol.components.ThriftorDBFactory;
import com.lorrelor.netpol.model.ThriftorTask;
import com.turbomanage.storm.DatabaseHelper;
import com.turbomanage.storm.SQLiteDao;
import com.turbomanage.storm.TableHelper;

public class ThriftorTaskDao extends SQLiteDao<ThriftorTask> {

	@Override
	public DatabaseHelper getDbHelper(Context context) {
		return ThriftorDBFactory.getDatabaseHelper(context);
	}

	@Override
	public TableHelper<ThriftorTask> getTableHelper() {
		return new ThriftorTaskTable();
	}
	
	public ThriftorTaskDao(Context context)
	{
		super(context);
	}

}
