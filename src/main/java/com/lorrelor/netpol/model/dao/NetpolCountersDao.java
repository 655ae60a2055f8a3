/*
 * Storm DAO for NetpolCounters beans, set up like the other DAOs here: ThriftorDBFactory supplies
 * its database helper, and each call to getTableHelper returns a new NetpolCountersTable for the
 * row mapping.
 */
package com.lorrelor.netpol.model.dao;

import android.content.Context;

import com.lorrelor.netpol.components.ThriftorDBFactory;
import com.lorrelor.netpol.model.NetpolCounters;
import com.turbomanage.storm.DatabaseHelper;
import com.turbomanage.storm.SQLiteDao;
import com.turbomanage.storm.TableHelper;

public class NetpolCountersDao extends SQLiteDao<NetpolCounters> {

	public NetpolCountersDao(Context context) {
		super(context);
	}
	
	@Override
	public DatabaseHelper getDbHelper(Context context) {
		return ThriftorDBFactory.getDatabaseHelper(context);
	}

	@Override
	public TableHelper getTableHelper() {
		return new NetpolCountersTable();
	}
}
