/*
 * Gives access to stored User rows by plugging storm's generic SQLiteDao into the app-wide
 * database helper from ThriftorDBFactory and into UserTable, which supplies the column mapping and
 * SQL.
 */
package com.lorrelor.netpol.model.dao;

import android.content.Context;

import com.lorrelor.netpol.components.ThriftorDBFactory;
import com.lorrelor.netpol.model.User;
import com.turbomanage.storm.DatabaseHelper;
import com.turbomanage.storm.SQLiteDao;
import com.turbomanage.storm.TableHelper;

public class UserDao extends SQLiteDao<User> {

        @Override
        public DatabaseHelper getDbHelper(Context context) {
                return ThriftorDBFactory.getDatabaseHelper(context);
        }

        @Override
        public TableHelper getTableHelper() {
                return new UserTable();
        }

        public UserDao(Context context) {
                super(context);
        }
}
