/*
 * Supplies Storm with the ThriftorDB name, version and table helpers, and lazily creates the
 * single ThfDatabaseHelper that the whole process shares. getDatabaseHelper uses double-checked
 * locking, so concurrent first calls still build only one helper.
 */
package com.lorrelor.netpol.components;

import android.content.Context;

import com.lorrelor.netpol.model.dao.DiagnosticInfoTable;
import com.lorrelor.netpol.model.dao.DownloadCapacityTable;
import com.lorrelor.netpol.model.dao.DownloadHistoryTable;
import com.lorrelor.netpol.model.dao.ErrorLogTable;
import com.lorrelor.netpol.model.dao.NetpolCountersTable;
import com.lorrelor.netpol.model.dao.PackCountersTable;
import com.lorrelor.netpol.model.dao.PackTable;
import com.lorrelor.netpol.model.dao.SessionLogTable;
import com.lorrelor.netpol.model.dao.SessionTable;
import com.lorrelor.netpol.model.dao.SubscriberTable;
import com.lorrelor.netpol.model.dao.ThriftorTaskTable;
import com.lorrelor.netpol.model.dao.TransferCountersTable;
import com.lorrelor.netpol.model.dao.TransferLogTable;
import com.lorrelor.netpol.model.dao.UploadCapacityTable;
import com.lorrelor.netpol.model.dao.UserTable;
import com.turbomanage.storm.DatabaseHelper;
import com.turbomanage.storm.TableHelper;
import com.turbomanage.storm.api.DatabaseFactory;

public class ThriftorDBFactory implements DatabaseFactory {

	/**
	 * volatile lets the unlocked first null check see a fully built helper created by another
	 * thread.
	 */
	private static volatile DatabaseHelper databaseHelper;
	private ThriftorDBFactory() { }

	/**
	 * Only the first caller's context is used. Taking its application context keeps the shared
	 * helper from holding a shorter-lived context.
	 */
	public static DatabaseHelper getDatabaseHelper(Context ctx) {
		if (databaseHelper == null) {
			synchronized(ThriftorDBFactory.class) {
				if (databaseHelper == null) {
					databaseHelper = new ThfDatabaseHelper(
							ctx.getApplicationContext(), new ThriftorDBFactory());
				}
			}
		}
		return databaseHelper;
	}

	/**
	 * The name and version repeat ThfDatabaseHelper's DB_NAME and VERSION as literals, so a change
	 * must be made in both places.
	 */
	@Override
	public String getName() {
		return "ThriftorDB";
	}

	@Override
	public int getVersion() {
		return 23;
	}

	/**
	 * Created once when the class loads and returned as the same array by every getTableHelpers
	 * call.
	 */
	private static final TableHelper[] tableHelpers = {
			new DownloadCapacityTable(),
			new DiagnosticInfoTable(),
			new PackCountersTable(),
			new SubscriberTable(),
			new UserTable(),
			new ErrorLogTable(),
			new ThriftorTaskTable(),
			new SessionTable(),
			new TransferCountersTable(),
			new NetpolCountersTable(),
			new DownloadHistoryTable(),
			new SessionLogTable(),
			new PackTable(),
			new UploadCapacityTable(),
			new TransferLogTable(),
	};

	@Override
	public TableHelper[] getTableHelpers() {
		return tableHelpers;
	}
}
