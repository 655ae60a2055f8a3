/*
 * Maps Subscriber objects to rows of a four-column SQLite table named Subscriber, for Storm's
 * TableHelper. The Columns enum's order is the row layout shared by the string arrays, the 1-based
 * insert bindings, the positional cursor reads and the CREATE TABLE statement. newInstance and
 * getEditableValues move single Subscriber objects between cursor and ContentValues. getRowValues
 * and bindRowValues carry rows as strings, and buildFilter builds query-by-example conditions.
 */
package com.lorrelor.netpol.model.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.lorrelor.netpol.model.Subscriber;
import com.turbomanage.storm.TableHelper;
import com.turbomanage.storm.query.Query;
import com.turbomanage.storm.types.IntegerConverter;
import com.turbomanage.storm.types.LongConverter;
import com.turbomanage.storm.types.StringConverter;

public class SubscriberTable extends TableHelper<Subscriber> {
	/**
	 * Each ordinal is both the array index and the cursor position: _id 0, IMSI 1, REGISTERED 2,
	 * STATUS 3.
	 */
	public enum Columns implements Column {
		_id, IMSI, REGISTERED, STATUS;

		public final String asc() {
			return name() + " ASC";
		}

		public final String desc() {
			return name() + " DESC";
		}
	}

	@Override
	public Column[] getColumns() {
		return Columns.values();
	}

	@Override
	public long getId(Subscriber object) {
		return object.getId();
	}

	@Override
	public void setId(Subscriber object, long id) {
		object.setId(id);
	}

	@Override
	public Column getIdCol() {
		return Columns._id;
	}

	@Override
	public String[] getRowValues(Cursor cursor) {
		String rowValues[] = new String[this.getColumns().length];
		// Columns absent from the cursor (getColumnIndex returns -1) take the value a new
		// Subscriber would have, so partial cursors still yield four entries.
		String defaultValues[] = getDefaultValues();

		int colIndex = cursor.getColumnIndex("_id");
		rowValues[0] = colIndex < 0 ? defaultValues[0] : LongConverter.GET
				.toString(getLongOrNull(cursor, colIndex));
		colIndex = cursor.getColumnIndex("IMSI");
		rowValues[1] = colIndex < 0 ? defaultValues[1] : StringConverter.GET
				.toString(getStringOrNull(cursor, colIndex));
		colIndex = cursor.getColumnIndex("REGISTERED");
		rowValues[2] = colIndex < 0 ? defaultValues[2] : IntegerConverter.GET
				.toString(getIntOrNull(cursor, colIndex));
		colIndex = cursor.getColumnIndex("STATUS");
		rowValues[3] = colIndex < 0 ? defaultValues[3] : IntegerConverter.GET
				.toString(getIntOrNull(cursor, colIndex));
		return rowValues;
	}

	@Override
	public void bindRowValues(DatabaseUtils.InsertHelper ih, String[] rowValues) {

		// The bind index is the array index plus one because InsertHelper counts from 1. A null
		// string binds SQL NULL.
		if (rowValues[0] == null) {
			ih.bindNull(1);
		} else {
			ih.bind(1, (long) LongConverter.GET.fromString(rowValues[0]));
		}
		if (rowValues[1] == null) {
			ih.bindNull(2);
		} else {
			ih.bind(2, (String) StringConverter.GET.fromString(rowValues[1]));
		}
		if (rowValues[2] == null) {
			ih.bindNull(3);
		} else {
			ih.bind(3, (int) IntegerConverter.GET.fromString(rowValues[2]));
		}
		if (rowValues[3] == null) {
			ih.bindNull(4);
		} else {
			ih.bind(4, (int) IntegerConverter.GET.fromString(rowValues[3]));
		}
	}

	@Override
	public String[] getDefaultValues() {
		String rowValues[] = new String[this.getColumns().length];
		Subscriber object = new Subscriber();
		rowValues[0] = LongConverter.GET.toString(LongConverter.GET
				.toSql(object.getId()));
		rowValues[1] = StringConverter.GET.toString(StringConverter.GET
				.toSql(object.getImsi()));
		rowValues[2] = IntegerConverter.GET.toString(IntegerConverter.GET
				.toSql(object.getRegistered()));
		rowValues[3] = IntegerConverter.GET.toString(IntegerConverter.GET
				.toSql(object.getStatus()));
		return rowValues;
	}

	@Override
	public Subscriber newInstance(Cursor cursor) {
		Subscriber object = new Subscriber();

		object.setId(cursor.getLong(0));
		object.setImsi(cursor.getString(1));
		object.setRegistered(cursor.getInt(2));
		object.setStatus(cursor.getInt(3));

		return object;
	}

	@Override
	public ContentValues getEditableValues(Subscriber object) {
		ContentValues values = new ContentValues();
		// _id is written too, and the keys must match the column names in createSql.
		values.put("_id", object.getId());
		values.put("IMSI", object.getImsi());
		values.put("REGISTERED", object.getRegistered());
		values.put("STATUS", object.getStatus());
		return values;
	}

	@Override
	public Query buildFilter(Query query, Subscriber example) {
		Subscriber defaultObj = new Subscriber();
		if (example.getId() != defaultObj.getId()) {
			query = query.eq(Columns._id,
					LongConverter.GET.toSql(example.getId()));
		}
		if (example.getImsi() != defaultObj.getImsi()) {
			query = query.eq(Columns.IMSI,
					StringConverter.GET.toSql(example.getImsi()));
		}
		if (example.getRegistered() != defaultObj.getRegistered()) {
			query = query.eq(Columns.REGISTERED,
					IntegerConverter.GET.toSql(example.getRegistered()));
		}
		if (example.getStatus() != defaultObj.getStatus()) {
			query = query.eq(Columns.STATUS,
					IntegerConverter.GET.toSql(example.getStatus()));
		}
		return query;
	}

	// DDL start here

	public String createSql() {
		// REGISTERED and STATUS are NOT NULL, matching their getInt reads in newInstance. IF NOT
		// EXISTS lets repeated calls succeed on an existing table.
		return "CREATE TABLE IF NOT EXISTS Subscriber(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,IMSI TEXT,REGISTERED INTEGER NOT NULL,STATUS INTEGER NOT NULL)";
	}

	public String dropSql() {
		return "DROP TABLE IF EXISTS Subscriber";
	}

	public String getTableName() {
		return "Subscriber";
	}


	public String upgradeSql(int oldVersion, int newVersion) {
		return null;
	}
}
