/*
 * Storm database helper for the ThriftorDB database, which ThriftorDBFactory builds and supplies
 * with its name, version and tables.
 */
package com.lorrelor.netpol.components;

import android.content.Context;

import com.turbomanage.storm.DatabaseHelper;
import com.turbomanage.storm.api.DatabaseFactory;

/**
 * Extend DatabaseHelper for thriftor db
 */
public class ThfDatabaseHelper extends DatabaseHelper {

	public static final String DB_NAME = "ThriftorDB";

	public static final int VERSION = 23;

	public ThfDatabaseHelper(Context ctx, DatabaseFactory factory) {
		super(ctx, factory);
	}

	/**
	 * When the schema version changes, Storm uses its backup-and-restore upgrade.
	 */
	@Override
	public UpgradeStrategy getUpgradeStrategy() {
		return UpgradeStrategy.BACKUP_RESTORE;
	}

}
