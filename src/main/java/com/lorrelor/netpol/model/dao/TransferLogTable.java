/*
 * Maps TransferLog objects to and from a SQLite table named TransferLog for the Storm persistence
 * library. The Columns enum fixes the column order. The positional reads in newInstance and the
 * index-based arrays in getRowValues, getDefaultValues and bindRowValues all depend on that order,
 * so adding a column means changing the enum, createSql and every one of those methods in the same
 * position. Rows travel as strings: getRowValues reads a cursor into a String array, falling back
 * to getDefaultValues for absent columns, and bindRowValues converts those strings back and binds
 * them to an insert helper. getEditableValues produces ContentValues for writes, and buildFilter
 * turns a partly filled example object into equality conditions on a Query.
 */
package com.lorrelor.netpol.model.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.lorrelor.netpol.model.TransferLog;
import com.turbomanage.storm.TableHelper;
import com.turbomanage.storm.query.Query;
import com.turbomanage.storm.types.LongConverter;
import com.turbomanage.storm.types.StringConverter;

/**
 * Supplies the table name, the DDL, the column list and each conversion between TransferLog
 * objects, cursors, string rows and insert bindings that the generic Storm table helper calls.
 */
public class TransferLogTable extends TableHelper<TransferLog> {

	/**
	 * Declaration order is the column order: ordinal 0 is _id and ordinal 25 is VERSION.
	 * newInstance, getRowValues, getDefaultValues and bindRowValues all index by that position, so
	 * a new column must go in the same place here and in each of them.
	 */
	public enum Columns implements Column {
		_id,USERID,DEVICEID,APPID,MCC,MNC,LAC,CELLID,NWTYPE,WIFI,URL,ASSET_ID,TTYPE,PRIORITY,FILESIZE,STATUS,SIZE,TOTALREAD,STARTTIME,ENDTIME,TIMETAKEN,ALLOTTED,RANGE,EC,ELAPSEDTIME,VERSION;;
		/**
		 * Builds an ORDER BY fragment from the constant's name, e.g. Columns.URL.asc() gives "URL
		 * ASC"; desc() does the same with " DESC".
		 */
		public final String asc() {
			return name() + " ASC";
		}
		public final String desc() {
			return name() + " DESC";
		}
	};

	@Override
	public Column[] getColumns() {
		// Callers size their row arrays from this, so its length of 26 must match the columns in
		// createSql and the fixed indexes used below.
		return Columns.values(); // same order as Columns enum
	}

	@Override
	public Column getIdCol() {
		// _id is the primary key; it is also index 0 in the row arrays and parameter 1 in
		// bindRowValues.
		return Columns._id;
	}

	@Override
	public long getId(TransferLog item) {
		return item.getId();
	}

	@Override
	public void setId(TransferLog item, long id) {
		item.setId(id);
	}

	@Override
	public String getTableName() {
		// Must match the table name written into createSql and dropSql.
		return "TransferLog";
	}

    @Override
    public String createSql() {
        // Every column except _id is declared TEXT, including sizes and times, which is why every
        // other field goes through StringConverter; IF NOT EXISTS leaves an existing table
        // untouched when this runs again.
        return "CREATE TABLE IF NOT EXISTS TransferLog(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,USERID TEXT,DEVICEID TEXT,APPID TEXT,MCC TEXT,MNC TEXT,LAC TEXT,CELLID TEXT,NWTYPE TEXT,WIFI TEXT,URL TEXT,ASSET_ID TEXT,TTYPE TEXT,PRIORITY TEXT,FILESIZE TEXT,STATUS TEXT,SIZE TEXT,TOTALREAD TEXT,STARTTIME TEXT,ENDTIME TEXT,TIMETAKEN TEXT,ALLOTTED TEXT,RANGE TEXT,EC TEXT,ELAPSEDTIME TEXT,VERSION TEXT)";
    }

    @Override
    public String dropSql() {
        // IF EXISTS keeps the statement from failing when the table was never created.
        return "DROP TABLE IF EXISTS TransferLog";
    }

	@Override
	public String upgradeSql(int oldVersion, int newVersion) {
		// Returns null for every pair of versions, so this helper supplies no migration
		// statements.
		return null;
	}


	@Override
	public TransferLog newInstance(Cursor cur) {
		// Reads by fixed position rather than by column name, so a cursor whose columns come in
		// another order puts values into the wrong fields. The id at position 0 is read as a long.
		TransferLog obj = new TransferLog();
		// Make sure indexes are in the same order as in Columns enum
		obj.setId(cur.getLong(0));
		// From position 1 on, every field is read as a string, matching the TEXT columns in
		// createSql.
		obj.setUserid(cur.getString(1));
		obj.setDeviceid(cur.getString(2));
		obj.setAppid(cur.getString(3));
		obj.setMcc(cur.getString(4));
		obj.setMnc(cur.getString(5));
		obj.setLac(cur.getString(6));
		obj.setCellid(cur.getString(7));
		obj.setNwtype(cur.getString(8));
		obj.setWifi(cur.getString(9));
		obj.setUrl(cur.getString(10));
		obj.setAsset_id(cur.getString(11));
		obj.setTtype(cur.getString(12));
		obj.setPriority(cur.getString(13));
		obj.setFilesize(cur.getString(14));
		obj.setStatus(cur.getString(15));
		obj.setSize(cur.getString(16));
		obj.setTotalread(cur.getString(17));
		obj.setStarttime(cur.getString(18));
		obj.setEndtime(cur.getString(19));
		obj.setTimetaken(cur.getString(20));
		obj.setAllotted(cur.getString(21));
		obj.setRange(cur.getString(22));
		obj.setEc(cur.getString(23));
		obj.setElapsedtime(cur.getString(24));
		// Position 25 is the last column, VERSION; the count here must stay in step with
		// getColumns().
		obj.setVersion(cur.getString(25));



		return obj;
	}


	@Override
	public String[] getRowValues(Cursor cur) {
		// Unlike newInstance, this looks up each column by name, so the cursor may hold its
		// columns in any order or lack some of them.
		String[] row = new String[getColumns().length];
		// Computed once per call and used only for columns the cursor does not contain.
		String[] defaultValues = getDefaultValues();
		// Make sure you use the sql <-> string conversions in the type pkg
		int index;
		// getColumnIndex returns -1 when the cursor has no column of that name. For example, a
		// cursor without VERSION leaves row[25] equal to defaultValues[25] while the other entries
		// come from the cursor.
		index = cur.getColumnIndex("_id");
		// The id is read as a long and turned into text through LongConverter, so the whole row
		// can be held as strings.
		row[0] = (index < 0) ? defaultValues[0] : LongConverter.GET.toString(getLongOrNull(cur, index));
		index = cur.getColumnIndex("USERID");
		row[1] = (index < 0) ? defaultValues[1] : StringConverter.GET.toString(getStringOrNull(cur, index));
		index = cur.getColumnIndex("DEVICEID");
		row[2] = (index < 0) ? defaultValues[2] : StringConverter.GET.toString(getStringOrNull(cur, index));
		index = cur.getColumnIndex("APPID");
		row[3] = (index < 0) ? defaultValues[3] : StringConverter.GET.toString(getStringOrNull(cur, index));
		index = cur.getColumnIndex("MCC");
		row[4] = (index < 0) ? defaultValues[4] : StringConverter.GET.toString(getStringOrNull(cur, index));
		index = cur.getColumnIndex("MNC");
		row[5] = (index < 0) ? defaultValues[5] : StringConverter.GET.toString(getStringOrNull(cur, index));
		index = cur.getColumnIndex("LAC");
		row[6] = (index < 0) ? defaultValues[6] : StringConverter.GET.toString(getStringOrNull(cur, index));
		index = cur.getColumnIndex("CELLID");
		row[7] = (index < 0) ? defaultValues[7] : StringConverter.GET.toString(getStringOrNull(cur, index));
		index = cur.getColumnIndex("NWTYPE");
		row[8] = (index < 0) ? defaultValues[8] : StringConverter.GET.toString(getStringOrNull(cur, index));
		index = cur.getColumnIndex("WIFI");
		row[9] = (index < 0) ? defaultValues[9] : StringConverter.GET.toString(getStringOrNull(cur, index));
		index = cur.getColumnIndex("URL");
		row[10] = (index < 0) ? defaultValues[10] : StringConverter.GET.toString(getStringOrNull(cur, index));
		index = cur.getColumnIndex("ASSET_ID");
		row[11] = (index < 0) ? defaultValues[11] : StringConverter.GET.toString(getStringOrNull(cur, index));
		index = cur.getColumnIndex("TTYPE");
		row[12] = (index < 0) ? defaultValues[12] : StringConverter.GET.toString(getStringOrNull(cur, index));
		index = cur.getColumnIndex("PRIORITY");
		row[13] = (index < 0) ? defaultValues[13] : StringConverter.GET.toString(getStringOrNull(cur, index));
		index = cur.getColumnIndex("FILESIZE");
		row[14] = (index < 0) ? defaultValues[14] : StringConverter.GET.toString(getStringOrNull(cur, index));
		index = cur.getColumnIndex("STATUS");
		row[15] = (index < 0) ? defaultValues[15] : StringConverter.GET.toString(getStringOrNull(cur, index));
		index = cur.getColumnIndex("SIZE");
		row[16] = (index < 0) ? defaultValues[16] : StringConverter.GET.toString(getStringOrNull(cur, index));
		index = cur.getColumnIndex("TOTALREAD");
		row[17] = (index < 0) ? defaultValues[17] : StringConverter.GET.toString(getStringOrNull(cur, index));
		index = cur.getColumnIndex("STARTTIME");
		row[18] = (index < 0) ? defaultValues[18] : StringConverter.GET.toString(getStringOrNull(cur, index));
		index = cur.getColumnIndex("ENDTIME");
		row[19] = (index < 0) ? defaultValues[19] : StringConverter.GET.toString(getStringOrNull(cur, index));
		index = cur.getColumnIndex("TIMETAKEN");
		row[20] = (index < 0) ? defaultValues[20] : StringConverter.GET.toString(getStringOrNull(cur, index));
		index = cur.getColumnIndex("ALLOTTED");
		row[21] = (index < 0) ? defaultValues[21] : StringConverter.GET.toString(getStringOrNull(cur, index));
		index = cur.getColumnIndex("RANGE");
		row[22] = (index < 0) ? defaultValues[22] : StringConverter.GET.toString(getStringOrNull(cur, index));
		index = cur.getColumnIndex("EC");
		row[23] = (index < 0) ? defaultValues[23] : StringConverter.GET.toString(getStringOrNull(cur, index));
		index = cur.getColumnIndex("ELAPSEDTIME");
		row[24] = (index < 0) ? defaultValues[24] : StringConverter.GET.toString(getStringOrNull(cur, index));
		index = cur.getColumnIndex("VERSION");
		row[25] = (index < 0) ? defaultValues[25] : StringConverter.GET.toString(getStringOrNull(cur, index));

		return row;
	}

	@Override
	public void bindRowValues(DatabaseUtils.InsertHelper ich, String[] rowValues) {
		// Make sure you use the right sql <-> string converter
		// The first column is the id, starting from index 1
		if (rowValues[0] == null) {
			// InsertHelper parameters start at 1, so rowValues[i] binds to parameter i+1. A null
			// entry becomes SQL NULL instead of being passed to a converter.
			ich.bindNull(1);
		} else {
			// The id string is parsed back to a Long by LongConverter and unboxed; it has to be
			// text that LongConverter can parse, such as the output of getRowValues.
			ich.bind(1, LongConverter.GET.fromString(rowValues[0]).longValue());
		}
		if (rowValues[1] == null) {
			ich.bindNull(2);
		} else {
			// From here on, each string column goes through StringConverter before binding; the
			// pattern repeats up to rowValues[25] at parameter 26.
			ich.bind(2, StringConverter.GET.fromString(rowValues[1]));
		}
		if (rowValues[2] == null) {
			ich.bindNull(3);
		} else {
			ich.bind(3, StringConverter.GET.fromString(rowValues[2]));
		}
		if (rowValues[3] == null) {
			ich.bindNull(4);
		} else {
			ich.bind(4, StringConverter.GET.fromString(rowValues[3]));
		}
		if (rowValues[4] == null) {
			ich.bindNull(5);
		} else {
			ich.bind(5, StringConverter.GET.fromString(rowValues[4]));
		}
		if (rowValues[5] == null) {
			ich.bindNull(6);
		} else {
			ich.bind(6, StringConverter.GET.fromString(rowValues[5]));
		}
		if (rowValues[6] == null) {
			ich.bindNull(7);
		} else {
			ich.bind(7, StringConverter.GET.fromString(rowValues[6]));
		}
		if (rowValues[7] == null) {
			ich.bindNull(8);
		} else {
			ich.bind(8, StringConverter.GET.fromString(rowValues[7]));
		}
		if (rowValues[8] == null) {
			ich.bindNull(9);
		} else {
			ich.bind(9, StringConverter.GET.fromString(rowValues[8]));
		}
		if (rowValues[9] == null) {
			ich.bindNull(10);
		} else {
			ich.bind(10, StringConverter.GET.fromString(rowValues[9]));
		}
		if (rowValues[10] == null) {
			ich.bindNull(11);
		} else {
			ich.bind(11, StringConverter.GET.fromString(rowValues[10]));
		}
		if (rowValues[11] == null) {
			ich.bindNull(12);
		} else {
			ich.bind(12, StringConverter.GET.fromString(rowValues[11]));
		}
		if (rowValues[12] == null) {
			ich.bindNull(13);
		} else {
			ich.bind(13, StringConverter.GET.fromString(rowValues[12]));
		}
		if (rowValues[13] == null) {
			ich.bindNull(14);
		} else {
			ich.bind(14, StringConverter.GET.fromString(rowValues[13]));
		}
		if (rowValues[14] == null) {
			ich.bindNull(15);
		} else {
			ich.bind(15, StringConverter.GET.fromString(rowValues[14]));
		}
		if (rowValues[15] == null) {
			ich.bindNull(16);
		} else {
			ich.bind(16, StringConverter.GET.fromString(rowValues[15]));
		}
		if (rowValues[16] == null) {
			ich.bindNull(17);
		} else {
			ich.bind(17, StringConverter.GET.fromString(rowValues[16]));
		}
		if (rowValues[17] == null) {
			ich.bindNull(18);
		} else {
			ich.bind(18, StringConverter.GET.fromString(rowValues[17]));
		}
		if (rowValues[18] == null) {
			ich.bindNull(19);
		} else {
			ich.bind(19, StringConverter.GET.fromString(rowValues[18]));
		}
		if (rowValues[19] == null) {
			ich.bindNull(20);
		} else {
			ich.bind(20, StringConverter.GET.fromString(rowValues[19]));
		}
		if (rowValues[20] == null) {
			ich.bindNull(21);
		} else {
			ich.bind(21, StringConverter.GET.fromString(rowValues[20]));
		}
		if (rowValues[21] == null) {
			ich.bindNull(22);
		} else {
			ich.bind(22, StringConverter.GET.fromString(rowValues[21]));
		}
		if (rowValues[22] == null) {
			ich.bindNull(23);
		} else {
			ich.bind(23, StringConverter.GET.fromString(rowValues[22]));
		}
		if (rowValues[23] == null) {
			ich.bindNull(24);
		} else {
			ich.bind(24, StringConverter.GET.fromString(rowValues[23]));
		}
		if (rowValues[24] == null) {
			ich.bindNull(25);
		} else {
			ich.bind(25, StringConverter.GET.fromString(rowValues[24]));
		}
		if (rowValues[25] == null) {
			ich.bindNull(26);
		} else {
			ich.bind(26, StringConverter.GET.fromString(rowValues[25]));
		}
	}

	@Override
	public String[] getDefaultValues() {
		// Holds the value each column would have on a freshly constructed TransferLog;
		// getRowValues uses it when a cursor lacks a column.
		String[] dv = new String[getColumns().length];
		TransferLog instance = new TransferLog();
		// Make sure you use the right sql <-> string converter
		dv[0] = LongConverter.GET.toString(LongConverter.GET.toSql(instance.getId()));
		dv[1] = StringConverter.GET.toString(StringConverter.GET.toSql(instance.getUserid()));
		dv[2] = StringConverter.GET.toString(StringConverter.GET.toSql(instance.getDeviceid()));
		dv[3] = StringConverter.GET.toString(StringConverter.GET.toSql(instance.getAppid()));
		dv[4] = StringConverter.GET.toString(StringConverter.GET.toSql(instance.getMcc()));
		dv[5] = StringConverter.GET.toString(StringConverter.GET.toSql(instance.getMnc()));
		dv[6] = StringConverter.GET.toString(StringConverter.GET.toSql(instance.getLac()));
		dv[7] = StringConverter.GET.toString(StringConverter.GET.toSql(instance.getCellid()));
		dv[8] = StringConverter.GET.toString(StringConverter.GET.toSql(instance.getNwtype()));
		dv[9] = StringConverter.GET.toString(StringConverter.GET.toSql(instance.getWifi()));
		dv[10] = StringConverter.GET.toString(StringConverter.GET.toSql(instance.getUrl()));
		dv[11] = StringConverter.GET.toString(StringConverter.GET.toSql(instance.getAsset_id()));
		dv[12] = StringConverter.GET.toString(StringConverter.GET.toSql(instance.getTtype()));
		dv[13] = StringConverter.GET.toString(StringConverter.GET.toSql(instance.getPriority()));
		dv[14] = StringConverter.GET.toString(StringConverter.GET.toSql(instance.getFilesize()));
		dv[15] = StringConverter.GET.toString(StringConverter.GET.toSql(instance.getStatus()));
		dv[16] = StringConverter.GET.toString(StringConverter.GET.toSql(instance.getSize()));
		dv[17] = StringConverter.GET.toString(StringConverter.GET.toSql(instance.getTotalread()));
		dv[18] = StringConverter.GET.toString(StringConverter.GET.toSql(instance.getStarttime()));
		dv[19] = StringConverter.GET.toString(StringConverter.GET.toSql(instance.getEndtime()));
		dv[20] = StringConverter.GET.toString(StringConverter.GET.toSql(instance.getTimetaken()));
		dv[21] = StringConverter.GET.toString(StringConverter.GET.toSql(instance.getAllotted()));
		dv[22] = StringConverter.GET.toString(StringConverter.GET.toSql(instance.getRange()));
		dv[23] = StringConverter.GET.toString(StringConverter.GET.toSql(instance.getEc()));
		dv[24] = StringConverter.GET.toString(StringConverter.GET.toSql(instance.getElapsedtime()));
		dv[25] = StringConverter.GET.toString(StringConverter.GET.toSql(instance.getVersion()));

		return dv;
	}

	@Override
	public ContentValues getEditableValues(TransferLog item) {
		// Keys are the column names from createSql. _id is included, so the item's id is written
		// along with the other fields.
		ContentValues vals = new ContentValues();
		vals.put("_id", item.getId());
		vals.put("USERID", item.getUserid());
		vals.put("DEVICEID", item.getDeviceid());
		vals.put("APPID", item.getAppid());
		vals.put("MCC", item.getMcc());
		vals.put("MNC", item.getMnc());
		vals.put("LAC", item.getLac());
		vals.put("CELLID", item.getCellid());
		vals.put("NWTYPE", item.getNwtype());
		vals.put("WIFI", item.getWifi());
		vals.put("URL", item.getUrl());
		vals.put("ASSET_ID", item.getAsset_id());
		vals.put("TTYPE", item.getTtype());
		vals.put("PRIORITY", item.getPriority());
		vals.put("FILESIZE", item.getFilesize());
		vals.put("STATUS", item.getStatus());
		vals.put("SIZE", item.getSize());
		vals.put("TOTALREAD", item.getTotalread());
		vals.put("STARTTIME", item.getStarttime());
		vals.put("ENDTIME", item.getEndtime());
		vals.put("TIMETAKEN", item.getTimetaken());
		vals.put("ALLOTTED", item.getAllotted());
		vals.put("RANGE", item.getRange());
		vals.put("EC", item.getEc());
		vals.put("ELAPSEDTIME", item.getElapsedtime());
		vals.put("VERSION", item.getVersion());

		return vals;
	}

	@Override
	public Query buildFilter(Query query, TransferLog filterInstance) {
		// A fresh instance is the reference for unset fields: only fields whose values differ from
		// it add a condition.
		TransferLog defaultValues = new TransferLog();

		// For example, if a fresh TransferLog's id were 0 and the filter's were 7, the query would
		// gain an equality on _id with 7; an id equal to the fresh one adds nothing.
		if (filterInstance.getId() != defaultValues.getId()) {
			query = query.eq(Columns._id, LongConverter.GET.toSql(filterInstance.getId()));
		}
		// String fields are compared with != against the fresh instance's values, which compares
		// references, not contents. Each difference chains one more eq condition onto the query
		// that is carried forward.
		if (filterInstance.getUserid() != defaultValues.getUserid()) {
			query = query.eq(Columns.USERID, StringConverter.GET.toSql(filterInstance.getUserid()));
		}
		if (filterInstance.getDeviceid() != defaultValues.getDeviceid()) {
			query = query.eq(Columns.DEVICEID, StringConverter.GET.toSql(filterInstance.getDeviceid()));
		}
		if (filterInstance.getAppid() != defaultValues.getAppid()) {
			query = query.eq(Columns.APPID, StringConverter.GET.toSql(filterInstance.getAppid()));
		}
		if (filterInstance.getMcc() != defaultValues.getMcc()) {
			query = query.eq(Columns.MCC, StringConverter.GET.toSql(filterInstance.getMcc()));
		}
		if (filterInstance.getMnc() != defaultValues.getMnc()) {
			query = query.eq(Columns.MNC, StringConverter.GET.toSql(filterInstance.getMnc()));
		}
		if (filterInstance.getLac() != defaultValues.getLac()) {
			query = query.eq(Columns.LAC, StringConverter.GET.toSql(filterInstance.getLac()));
		}
		if (filterInstance.getCellid() != defaultValues.getCellid()) {
			query = query.eq(Columns.CELLID, StringConverter.GET.toSql(filterInstance.getCellid()));
		}
		if (filterInstance.getNwtype() != defaultValues.getNwtype()) {
			query = query.eq(Columns.NWTYPE, StringConverter.GET.toSql(filterInstance.getNwtype()));
		}
		if (filterInstance.getWifi() != defaultValues.getWifi()) {
			query = query.eq(Columns.WIFI, StringConverter.GET.toSql(filterInstance.getWifi()));
		}
		if (filterInstance.getUrl() != defaultValues.getUrl()) {
			query = query.eq(Columns.URL, StringConverter.GET.toSql(filterInstance.getUrl()));
		}
		if (filterInstance.getAsset_id() != defaultValues.getAsset_id()) {
			query = query.eq(Columns.ASSET_ID, StringConverter.GET.toSql(filterInstance.getAsset_id()));
		}
		if (filterInstance.getTtype() != defaultValues.getTtype()) {
			query = query.eq(Columns.TTYPE, StringConverter.GET.toSql(filterInstance.getTtype()));
		}
		if (filterInstance.getPriority() != defaultValues.getPriority()) {
			query = query.eq(Columns.PRIORITY, StringConverter.GET.toSql(filterInstance.getPriority()));
		}
		if (filterInstance.getFilesize() != defaultValues.getFilesize()) {
			query = query.eq(Columns.FILESIZE, StringConverter.GET.toSql(filterInstance.getFilesize()));
		}
		if (filterInstance.getStatus() != defaultValues.getStatus()) {
			query = query.eq(Columns.STATUS, StringConverter.GET.toSql(filterInstance.getStatus()));
		}
		if (filterInstance.getSize() != defaultValues.getSize()) {
			query = query.eq(Columns.SIZE, StringConverter.GET.toSql(filterInstance.getSize()));
		}
		if (filterInstance.getTotalread() != defaultValues.getTotalread()) {
			query = query.eq(Columns.TOTALREAD, StringConverter.GET.toSql(filterInstance.getTotalread()));
		}
		if (filterInstance.getStarttime() != defaultValues.getStarttime()) {
			query = query.eq(Columns.STARTTIME, StringConverter.GET.toSql(filterInstance.getStarttime()));
		}
		if (filterInstance.getEndtime() != defaultValues.getEndtime()) {
			query = query.eq(Columns.ENDTIME, StringConverter.GET.toSql(filterInstance.getEndtime()));
		}
		if (filterInstance.getTimetaken() != defaultValues.getTimetaken()) {
			query = query.eq(Columns.TIMETAKEN, StringConverter.GET.toSql(filterInstance.getTimetaken()));
		}
		if (filterInstance.getAllotted() != defaultValues.getAllotted()) {
			query = query.eq(Columns.ALLOTTED, StringConverter.GET.toSql(filterInstance.getAllotted()));
		}
		if (filterInstance.getRange() != defaultValues.getRange()) {
			query = query.eq(Columns.RANGE, StringConverter.GET.toSql(filterInstance.getRange()));
		}
		if (filterInstance.getEc() != defaultValues.getEc()) {
			query = query.eq(Columns.EC, StringConverter.GET.toSql(filterInstance.getEc()));
		}
		if (filterInstance.getElapsedtime() != defaultValues.getElapsedtime()) {
			query = query.eq(Columns.ELAPSEDTIME, StringConverter.GET.toSql(filterInstance.getElapsedtime()));
		}
		if (filterInstance.getVersion() != defaultValues.getVersion()) {
			query = query.eq(Columns.VERSION, StringConverter.GET.toSql(filterInstance.getVersion()));
		}

		// A filter that differs from a fresh instance in, say, URL and STATUS yields two eq
		// conditions; one that differs in nothing returns the query as passed in.
		return query;
	}

}
