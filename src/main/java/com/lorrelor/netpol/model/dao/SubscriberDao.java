/*
 * Gives Subscriber rows a Storm SQLiteDao by pairing the database helper from ThriftorDBFactory
 * with a SubscriberTable that maps each row to a Subscriber.
 */
package com.lorrelor.netpol.model.dao;

import android.content.Context;

import com.lorrelor.netpol.components.ThriftorDBFactory;
import com.lorrelor.netpol.model.Subscriber;
import com.turbomanage.storm.DatabaseHelper;
import com.turbomanage.storm.SQLiteDao;
import com.turbomanage.storm.TableHelper;

public class SubscriberDao extends SQLiteDao<Subscriber> {

	@Override
	public DatabaseHelper getDbHelper(Context context) {
		return ThriftorDBFactory.getDatabaseHelper(context);
	}

	@Override
	public TableHelper<Subscriber> getTableHelper() {
		return new SubscriberTable();
	}
	
	public SubscriberDao(Context context)
	{
		super(context);
	}

}
