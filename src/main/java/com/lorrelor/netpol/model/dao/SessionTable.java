/*
 * Maps Session objects to and from rows of a SQLite table named Session, for the Storm library's
 * TableHelper base class. The Columns enum fixes the column order, and every string array, cursor
 * position and bind index in the class follows that order. Adding or moving a column therefore
 * means changing the enum, getRowValues, bindRowValues, getDefaultValues, newInstance,
 * getEditableValues, buildFilter and createSql together. newInstance turns a cursor row into a
 * Session and getEditableValues turns a Session into ContentValues, while getRowValues and
 * bindRowValues carry whole rows as strings.
 */
package com.lorrelor.netpol.model.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.lorrelor.netpol.model.Session;
import com.turbomanage.storm.TableHelper;
import com.turbomanage.storm.query.Query;
import com.turbomanage.storm.types.BooleanConverter;
import com.turbomanage.storm.types.IntegerConverter;
import com.turbomanage.storm.types.LongConverter;
import com.turbomanage.storm.types.StringConverter;

public class SessionTable extends TableHelper<Session> {
	
    /**
     * Declaration order is the row layout: getColumns returns values() in this order, so each
     * constant's ordinal is its index in the string arrays and its zero-based cursor position in
     * newInstance.
     */
    public enum Columns implements Column {
	    _id,SESSIONID,STATUS,PRIORITY,HEADERS,TRANSFERTYPE,NWASTRATEGY,NWASTART,NWAEND,ENABLEPACKUSAGE,MSISDN,APPNAME,THFID,SPCONFIG;

		/**
		 * Builds an ORDER BY fragment from the constant name, e.g. PRIORITY.asc() gives "PRIORITY
		 * ASC". This works because each constant is spelled exactly like its SQL column.
		 */
		public final String asc() {
			return name() + " ASC";
		}

		/**
		 * Descending counterpart of asc, e.g. NWAEND.desc() gives "NWAEND DESC".
		 */
		public final String desc() {
			return name() + " DESC";
		}
	}
	
	@Override
	public Column[] getColumns() {
		// The length of this array, 14, sizes every row array built in this class.
		return Columns.values();
	}
	
	@Override
	public long getId(Session object) {
		return object.getId();
	}
	
	@Override
	public void setId(Session object, long id) {
		object.setId(id);
	}
	
	@Override
	public Column getIdCol() {
		// Names _id, the AUTOINCREMENT primary key declared in createSql, as the identity column.
		return Columns._id;
	}
	
	@Override
	public String[] getRowValues(Cursor cursor) {
		// One string per column, indexed like Columns; e.g. index 3 holds PRIORITY.
		String rowValues[] = new String[this.getColumns().length];
		// Computed once up front so that any column missing from the cursor falls back to the
		// value a new Session would have.
		String defaultValues[] = getDefaultValues();

		// Columns are looked up by name rather than by position, so a cursor with fewer or
		// reordered columns still works. getColumnIndex returns -1 for an absent name, which
		// selects the default.
		int colIndex = cursor.getColumnIndex("_id");
		rowValues[0] = colIndex < 0 ? defaultValues[0] : LongConverter.GET.toString(getLongOrNull(cursor, colIndex));
		colIndex = cursor.getColumnIndex("SESSIONID");
		rowValues[1] = colIndex < 0 ? defaultValues[1] : StringConverter.GET.toString(getStringOrNull(cursor, colIndex));
		colIndex = cursor.getColumnIndex("STATUS");
		rowValues[2] = colIndex < 0 ? defaultValues[2] : StringConverter.GET.toString(getStringOrNull(cursor, colIndex));
		colIndex = cursor.getColumnIndex("PRIORITY");
		rowValues[3] = colIndex < 0 ? defaultValues[3] : IntegerConverter.GET.toString(getIntOrNull(cursor, colIndex));
		colIndex = cursor.getColumnIndex("HEADERS");
		rowValues[4] = colIndex < 0 ? defaultValues[4] : StringConverter.GET.toString(getStringOrNull(cursor, colIndex));
		colIndex = cursor.getColumnIndex("TRANSFERTYPE");
		rowValues[5] = colIndex < 0 ? defaultValues[5] : StringConverter.GET.toString(getStringOrNull(cursor, colIndex));
		colIndex = cursor.getColumnIndex("NWASTRATEGY");
		rowValues[6] = colIndex < 0 ? defaultValues[6] : StringConverter.GET.toString(getStringOrNull(cursor, colIndex));
		colIndex = cursor.getColumnIndex("NWASTART");
		rowValues[7] = colIndex < 0 ? defaultValues[7] : IntegerConverter.GET.toString(getIntOrNull(cursor, colIndex));
		colIndex = cursor.getColumnIndex("NWAEND");
		rowValues[8] = colIndex < 0 ? defaultValues[8] : IntegerConverter.GET.toString(getIntOrNull(cursor, colIndex));
		colIndex = cursor.getColumnIndex("ENABLEPACKUSAGE");
		// The flag is read as an int and handed to BooleanConverter, the same converter
		// bindRowValues uses to parse it back.
		rowValues[9] = colIndex < 0 ? defaultValues[9] : BooleanConverter.GET.toString(getIntOrNull(cursor, colIndex));
		colIndex = cursor.getColumnIndex("MSISDN");
		rowValues[10] = colIndex < 0 ? defaultValues[10] : StringConverter.GET.toString(getStringOrNull(cursor, colIndex));
		colIndex = cursor.getColumnIndex("APPNAME");
		rowValues[11] = colIndex < 0 ? defaultValues[11] : StringConverter.GET.toString(getStringOrNull(cursor, colIndex));
		colIndex = cursor.getColumnIndex("THFID");
		rowValues[12] = colIndex < 0 ? defaultValues[12] : LongConverter.GET.toString(getLongOrNull(cursor, colIndex));
		colIndex = cursor.getColumnIndex("SPCONFIG");
		rowValues[13] = colIndex < 0 ? defaultValues[13] : StringConverter.GET.toString(getStringOrNull(cursor, colIndex));
		return rowValues;
	}
	
	@Override
	public void bindRowValues(DatabaseUtils.InsertHelper ih, String[] rowValues) {

		// InsertHelper bind indexes start at 1, so rowValues[i] goes to index i + 1; e.g.
		// rowValues[13] (SPCONFIG) binds to 14. A null string binds SQL NULL instead of being
		// parsed.
		if (rowValues[0] == null) {
			ih.bindNull(1);
		} else {
			// The converter's result is cast to the primitive that the bind overload needs. The
			// type at each index must match the converter getRowValues used to format it.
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
			ih.bind(3, (String) StringConverter.GET.fromString(rowValues[2]));
		}
		if (rowValues[3] == null) {
			ih.bindNull(4);
		} else {
			ih.bind(4, (int) IntegerConverter.GET.fromString(rowValues[3]));
		}
		if (rowValues[4] == null) {
			ih.bindNull(5);
		} else {
			ih.bind(5, (String) StringConverter.GET.fromString(rowValues[4]));
		}
		if (rowValues[5] == null) {
			ih.bindNull(6);
		} else {
			ih.bind(6, (String) StringConverter.GET.fromString(rowValues[5]));
		}
		if (rowValues[6] == null) {
			ih.bindNull(7);
		} else {
			ih.bind(7, (String) StringConverter.GET.fromString(rowValues[6]));
		}
		if (rowValues[7] == null) {
			ih.bindNull(8);
		} else {
			ih.bind(8, (int) IntegerConverter.GET.fromString(rowValues[7]));
		}
		if (rowValues[8] == null) {
			ih.bindNull(9);
		} else {
			ih.bind(9, (int) IntegerConverter.GET.fromString(rowValues[8]));
		}
		if (rowValues[9] == null) {
			ih.bindNull(10);
		} else {
			// The boolean is bound as an int because ENABLEPACKUSAGE is an INTEGER column.
			ih.bind(10, (int) BooleanConverter.GET.fromString(rowValues[9]));
		}
		if (rowValues[10] == null) {
			ih.bindNull(11);
		} else {
			ih.bind(11, (String) StringConverter.GET.fromString(rowValues[10]));
		}
		if (rowValues[11] == null) {
			ih.bindNull(12);
		} else {
			ih.bind(12, (String) StringConverter.GET.fromString(rowValues[11]));
		}
		if (rowValues[12] == null) {
			ih.bindNull(13);
		} else {
			ih.bind(13, (long) LongConverter.GET.fromString(rowValues[12]));
		}
		if (rowValues[13] == null) {
			ih.bindNull(14);
		} else {
			ih.bind(14, (String) StringConverter.GET.fromString(rowValues[13]));
		}
	}
	
	@Override
	public String[] getDefaultValues() {
		String rowValues[] = new String[this.getColumns().length];
		Session object = new Session();
		rowValues[0] = LongConverter.GET.toString(LongConverter.GET.toSql(object.getId()));
		rowValues[1] = StringConverter.GET.toString(StringConverter.GET.toSql(object.getSessionId()));
		rowValues[2] = StringConverter.GET.toString(StringConverter.GET.toSql(object.getStatus()));
		rowValues[3] = IntegerConverter.GET.toString(IntegerConverter.GET.toSql(object.getPriority()));
		rowValues[4] = StringConverter.GET.toString(StringConverter.GET.toSql(object.getHeaders()));
		rowValues[5] = StringConverter.GET.toString(StringConverter.GET.toSql(object.getTransferType()));
		rowValues[6] = StringConverter.GET.toString(StringConverter.GET.toSql(object.getNwaStrategy()));
		rowValues[7] = IntegerConverter.GET.toString(IntegerConverter.GET.toSql(object.getNwaStart()));
		rowValues[8] = IntegerConverter.GET.toString(IntegerConverter.GET.toSql(object.getNwaEnd()));
		rowValues[9] = BooleanConverter.GET.toString(BooleanConverter.GET.toSql(object.isEnablePackUsage()));
		rowValues[10] = StringConverter.GET.toString(StringConverter.GET.toSql(object.getMsisdn()));
		rowValues[11] = StringConverter.GET.toString(StringConverter.GET.toSql(object.getAppName()));
		rowValues[12] = LongConverter.GET.toString(LongConverter.GET.toSql(object.getThfId()));
		rowValues[13] = StringConverter.GET.toString(StringConverter.GET.toSql(object.getSpconfig()));
		return rowValues;
	}

	@Override
	public Session newInstance(Cursor cursor) {
		Session object = new Session();

		object.setId(cursor.getLong(0));
		object.setSessionId(cursor.getString(1));
		object.setStatus(cursor.getString(2));
		object.setPriority(cursor.getInt(3));
		object.setHeaders(cursor.getString(4));
		object.setTransferType(cursor.getString(5));
		object.setNwaStrategy(cursor.getString(6));
		object.setNwaStart(cursor.getInt(7));
		object.setNwaEnd(cursor.getInt(8));
		// Only a stored 1 becomes true; 0 or any other integer gives false. getEditableValues
		// writes 1 or 0.
		object.setEnablePackUsage(cursor.getInt(9) == 1);
		object.setMsisdn(cursor.getString(10));
		object.setAppName(cursor.getString(11));
		object.setThfId(cursor.getLong(12));
		object.setSpconfig(cursor.getString(13));
		return object;
	}
	
	@Override
	public ContentValues getEditableValues(Session object) {
		ContentValues values = new ContentValues();
		values.put("_id", object.getId());
		values.put("SESSIONID", object.getSessionId());
		values.put("STATUS", object.getStatus());
		values.put("PRIORITY", object.getPriority());
		values.put("HEADERS", object.getHeaders());
		values.put("TRANSFERTYPE", object.getTransferType());
		values.put("NWASTRATEGY", object.getNwaStrategy());
		values.put("NWASTART", object.getNwaStart());
		values.put("NWAEND", object.getNwaEnd());
		// Stored as 1 or 0 in the INTEGER column, the form that newInstance turns back into a
		// boolean.
		values.put("ENABLEPACKUSAGE", object.isEnablePackUsage() ? 1 : 0);
		values.put("MSISDN", object.getMsisdn());
		values.put("APPNAME", object.getAppName());
		values.put("THFID", object.getThfId());
		values.put("SPCONFIG", object.getSpconfig());
		return values;
	}
	
	@Override
	public Query buildFilter(Query query, Session example) {
		Session defaultObj = new Session();
		// The id is compared too, so an example carrying a non-default id narrows the filter to
		// that row.
		if (example.getId() != defaultObj.getId()) {
			query = query.eq(Columns._id, LongConverter.GET.toSql(example.getId()));
		}
		if (example.getSessionId() != defaultObj.getSessionId()) {
			query = query.eq(Columns.SESSIONID, StringConverter.GET.toSql(example.getSessionId()));
		}
		if (example.getStatus() != defaultObj.getStatus()) {
			query = query.eq(Columns.STATUS, StringConverter.GET.toSql(example.getStatus()));
		}
		if (example.getPriority() != defaultObj.getPriority()) {
			query = query.eq(Columns.PRIORITY, IntegerConverter.GET.toSql(example.getPriority()));
		}
		if (example.getHeaders() != defaultObj.getHeaders()) {
			query = query.eq(Columns.HEADERS, StringConverter.GET.toSql(example.getHeaders()));
		}
		if (example.getTransferType() != defaultObj.getTransferType()) {
			query = query.eq(Columns.TRANSFERTYPE, StringConverter.GET.toSql(example.getTransferType()));
		}
		if (example.getNwaStrategy() != defaultObj.getNwaStrategy()) {
			query = query.eq(Columns.NWASTRATEGY, StringConverter.GET.toSql(example.getNwaStrategy()));
		}
		if (example.getNwaStart() != defaultObj.getNwaStart()) {
			query = query.eq(Columns.NWASTART, IntegerConverter.GET.toSql(example.getNwaStart()));
		}
		if (example.getNwaEnd() != defaultObj.getNwaEnd()) {
			query = query.eq(Columns.NWAEND, IntegerConverter.GET.toSql(example.getNwaEnd()));
		}
		if (example.isEnablePackUsage() != defaultObj.isEnablePackUsage()) {
			query = query.eq(Columns.ENABLEPACKUSAGE, BooleanConverter.GET.toSql(example.isEnablePackUsage()));
		}
		if (example.getMsisdn() != defaultObj.getMsisdn()) {
			query = query.eq(Columns.MSISDN, StringConverter.GET.toSql(example.getMsisdn()));
		}
		if (example.getAppName() != defaultObj.getAppName()) {
			query = query.eq(Columns.APPNAME, StringConverter.GET.toSql(example.getAppName()));
		}
		if (example.getThfId() != defaultObj.getThfId()) {
			query = query.eq(Columns.THFID, LongConverter.GET.toSql(example.getThfId()));
		}
		if (example.getSpconfig() != defaultObj.getSpconfig()) {
			query = query.eq(Columns.SPCONFIG, StringConverter.GET.toSql(example.getSpconfig()));
		}
		return query;
	}

	// DDL start here

	public String createSql() {
		// Column order here matches Columns, which the positional reads in newInstance rely on.
		// The NOT NULL columns are exactly those that newInstance reads with getInt or getLong. IF
		// NOT EXISTS lets the statement run against an existing database without error.
		return "CREATE TABLE IF NOT EXISTS Session(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,SESSIONID TEXT,STATUS TEXT,PRIORITY INTEGER NOT NULL,HEADERS TEXT,TRANSFERTYPE TEXT,NWASTRATEGY TEXT,NWASTART INTEGER NOT NULL,NWAEND INTEGER NOT NULL,ENABLEPACKUSAGE INTEGER NOT NULL,MSISDN TEXT,APPNAME TEXT,THFID INTEGER NOT NULL,SPCONFIG TEXT)";
	}

	public String dropSql() {
		// IF EXISTS turns dropping a table that was never created into a no-op rather than an
		// error.
		return "DROP TABLE IF EXISTS Session";
	}

	public String getTableName() {
		// Must match the table name used in createSql and dropSql.
		return "Session";
	}
	
	public String upgradeSql(int oldVersion, int newVersion) {
		return null;
	}
}
