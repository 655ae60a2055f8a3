/*
 * Maps DownloadHistory beans to and from rows of the DownloadHistory SQLite table for the storm
 * TableHelper framework. The declaration order of the Columns enum fixes the array slots used by
 * getRowValues, bindRowValues and getDefaultValues, and the cursor positions that newInstance
 * reads. Row values travel as strings: getRowValues turns a cursor row into strings and fills
 * absent columns from getDefaultValues, while bindRowValues parses them back and binds them to an
 * insert statement. getEditableValues and buildFilter work on a bean directly, and buildFilter
 * treats values equal to those of a new DownloadHistory as unset.
 */
package com.lorrelor.netpol.model.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.lorrelor.netpol.model.DownloadHistory;
import com.turbomanage.storm.TableHelper;
import com.turbomanage.storm.query.Query;
import com.turbomanage.storm.types.IntegerConverter;
import com.turbomanage.storm.types.LongConverter;

public class DownloadHistoryTable extends TableHelper<DownloadHistory> {

	/**
	* Enum of column names
	*/
	public enum Columns implements Column {
	/**
	 * Declaration order is the column order throughout this class: slot 0 is _id and slot 7 is
	 * TIMETAKEN, matching the CREATE TABLE statement and the 1-based bind positions 1 to 8.
	 */
	_id, MCC, MNC, LAC, CELL, TS, BYTESDL, TIMETAKEN;

	/**
	 * Builds an ORDER BY fragment from the enum name, so MCC.asc() gives "MCC ASC"; this works
	 * only because each constant's name equals its SQL column name.
	 */
	public final String asc() {
	return name() + " ASC";
}

public final String desc() {
	return name() + " DESC";
}
}

public Column[] getColumns() {
	return Columns.values();
}

public long getId(DownloadHistory bean) {
	return bean.getId();
}

public void setId(DownloadHistory bean, long id) {
	bean.setId(id);
}

public Column getIdCol() {
	return Columns._id;
}

	/**
	 * Looks up each column by name rather than position, so a cursor whose columns are reordered
	 * or partly absent still yields eight strings in enum order.
	 */
	public String[] getRowValues(Cursor cursor) {
		String[] rowValues = new String[getColumns().length];
		String[] defaultValues = getDefaultValues();
		// advanced column traversal with support for reordered or nonexistent columns
		int index = cursor.getColumnIndex("_id");
		rowValues[0] = (index < 0) ? defaultValues[0] : LongConverter.GET
				.toString(getLongOrNull(cursor, index));
		index = cursor.getColumnIndex("MCC");
		rowValues[1] = (index < 0) ? defaultValues[1] : IntegerConverter.GET
				.toString(getIntOrNull(cursor, index));
		index = cursor.getColumnIndex("MNC");
		rowValues[2] = (index < 0) ? defaultValues[2] : IntegerConverter.GET
				.toString(getIntOrNull(cursor, index));
		index = cursor.getColumnIndex("LAC");
		// If the cursor has no LAC column, getColumnIndex returns -1 and slot 3 takes the LAC
		// value of a freshly constructed DownloadHistory instead.
		rowValues[3] = (index < 0) ? defaultValues[3] : IntegerConverter.GET
				.toString(getIntOrNull(cursor, index));
		index = cursor.getColumnIndex("CELL");
		rowValues[4] = (index < 0) ? defaultValues[4] : IntegerConverter.GET
				.toString(getIntOrNull(cursor, index));
		index = cursor.getColumnIndex("TS");
		rowValues[5] = (index < 0) ? defaultValues[5] : LongConverter.GET
				.toString(getLongOrNull(cursor, index));
		index = cursor.getColumnIndex("BYTESDL");
		rowValues[6] = (index < 0) ? defaultValues[6] : LongConverter.GET
				.toString(getLongOrNull(cursor, index));
		index = cursor.getColumnIndex("TIMETAKEN");
		rowValues[7] = (index < 0) ? defaultValues[7] : LongConverter.GET
				.toString(getLongOrNull(cursor, index));

		return rowValues;
	}

	/**
	 * Inverse of getRowValues: slot i is parsed with the same converter used to produce it and
	 * bound at position i + 1, while a null slot is bound as SQL NULL instead of being parsed.
	 */
	public void bindRowValues(DatabaseUtils.InsertHelper stmt, String[] values) {
		// columns start at 1
		if (values[0] == null) {
			stmt.bindNull(1);
		} else {
			stmt.bind(1, LongConverter.GET.fromString(values[0]).longValue());
		}
		if (values[1] == null) {
			stmt.bindNull(2);
		} else {
			stmt.bind(2, IntegerConverter.GET.fromString(values[1]).intValue());
		}
		if (values[2] == null) {
			stmt.bindNull(3);
		} else {
			stmt.bind(3, IntegerConverter.GET.fromString(values[2]).intValue());
		}
		if (values[3] == null) {
			stmt.bindNull(4);
		} else {
			stmt.bind(4, IntegerConverter.GET.fromString(values[3]).intValue());
		}
		if (values[4] == null) {
			stmt.bindNull(5);
		} else {
			stmt.bind(5, IntegerConverter.GET.fromString(values[4]).intValue());
		}
		if (values[5] == null) {
			stmt.bindNull(6);
		} else {
			stmt.bind(6, LongConverter.GET.fromString(values[5]).longValue());
		}
		if (values[6] == null) {
			stmt.bindNull(7);
		} else {
			stmt.bind(7, LongConverter.GET.fromString(values[6]).longValue());
		}
		if (values[7] == null) {
			stmt.bindNull(8);
		} else {
			stmt.bind(8, LongConverter.GET.fromString(values[7]).longValue());
		}
	}

	/**
	 * Takes each column's string from a new DownloadHistory, so whatever the constructor leaves in
	 * a field becomes the value for that column when a cursor lacks it.
	 */
	public String[] getDefaultValues() {
		String[] rowValues = new String[getColumns().length];
		DownloadHistory model = new DownloadHistory();
		rowValues[0] = LongConverter.GET.toString(LongConverter.GET.toSql(Long.valueOf(model.getId())));
		rowValues[1] = IntegerConverter.GET.toString(IntegerConverter.GET.toSql(Integer.valueOf(model.getMcc())));
		rowValues[2] = IntegerConverter.GET.toString(IntegerConverter.GET.toSql(Integer.valueOf(model.getMnc())));
		rowValues[3] = IntegerConverter.GET.toString(IntegerConverter.GET.toSql(Integer.valueOf(model.getLac())));
		rowValues[4] = IntegerConverter.GET.toString(IntegerConverter.GET.toSql(Integer.valueOf(model.getCell())));
		rowValues[5] = LongConverter.GET.toString(LongConverter.GET.toSql(Long.valueOf(model.getTs())));
		rowValues[6] = LongConverter.GET.toString(LongConverter.GET
				.toSql(Long.valueOf(model.getBytesDl())));
		rowValues[7] = LongConverter.GET.toString(LongConverter.GET.toSql(Long.valueOf(model
				.getTimeTaken())));

		return rowValues;
	}

	/**
	 * Reads by fixed position 0 to 7, not by name, so the cursor must hold all eight columns in
	 * enum order; a reordered cursor would put values into the wrong fields.
	 */
	public DownloadHistory newInstance(Cursor cursor) {
		DownloadHistory obj = new DownloadHistory();

		obj.setId(cursor.getLong(0));
		obj.setMcc(cursor.getInt(1));
		obj.setMnc(cursor.getInt(2));
		obj.setLac(cursor.getInt(3));
		obj.setCell(cursor.getInt(4));
		obj.setTs(cursor.getLong(5));
		obj.setBytesDl(cursor.getLong(6));
		obj.setTimeTaken(cursor.getLong(7));

		return obj;
	}

	/**
	 * The bean's id is put alongside the data columns, so it is part of the written values.
	 */
	public ContentValues getEditableValues(DownloadHistory object) {
		ContentValues values = new ContentValues();

		values.put("_id", object.getId());

		values.put("MCC", object.getMcc());
		values.put("MNC", object.getMnc());
		values.put("LAC", object.getLac());
		values.put("CELL", object.getCell());
		values.put("TS", object.getTs());
		values.put("BYTESDL", object.getBytesDl());
		values.put("TIMETAKEN", object.getTimeTaken());
		return values;
	}

	/**
	 * Adds an equality condition only for fields that differ from a new DownloadHistory. For
	 * example, a bean whose only non-default field is MCC = 310 yields the incoming query plus MCC
	 * = 310, and a bean equal to the defaults returns the query unchanged. A field deliberately
	 * set to its default value therefore cannot be matched on.
	 */
	public Query buildFilter(Query query, DownloadHistory object) {
		// Get the defaults for the columns that the object persists
		DownloadHistory defaults = new DownloadHistory();
		if (object.getId() != defaults.getId())
			query = query.eq(Columns._id,
					LongConverter.GET.toSql(Long.valueOf(object.getId())));
		if (object.getMcc() != defaults.getMcc())
			query = query.eq(Columns.MCC,
					IntegerConverter.GET.toSql(Integer.valueOf(object.getMcc())));
		if (object.getMnc() != defaults.getMnc())
			query = query.eq(Columns.MNC,
					IntegerConverter.GET.toSql(Integer.valueOf(object.getMnc())));
		if (object.getLac() != defaults.getLac())
			query = query.eq(Columns.LAC,
					IntegerConverter.GET.toSql(Integer.valueOf(object.getLac())));
		if (object.getCell() != defaults.getCell())
			query = query.eq(Columns.CELL,
					IntegerConverter.GET.toSql(Integer.valueOf(object.getCell())));
		if (object.getTs() != defaults.getTs())
			query = query.eq(Columns.TS, LongConverter.GET.toSql(Long.valueOf(object.getTs())));
		if (object.getBytesDl() != defaults.getBytesDl())
			query = query.eq(Columns.BYTESDL,
					LongConverter.GET.toSql(Long.valueOf(object.getBytesDl())));
		if (object.getTimeTaken() != defaults.getTimeTaken())
			query = query.eq(Columns.TIMETAKEN,
					LongConverter.GET.toSql(Long.valueOf(object.getTimeTaken())));
		return query;
	}

	public String createSql() {
		return "CREATE TABLE IF NOT EXISTS DownloadHistory(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,MCC INTEGER NOT NULL,MNC INTEGER NOT NULL,LAC INTEGER NOT NULL,CELL INTEGER NOT NULL,TS INTEGER NOT NULL,BYTESDL INTEGER NOT NULL,TIMETAKEN INTEGER NOT NULL)";
	}

	public String dropSql() {
		return "DROP TABLE IF EXISTS DownloadHistory";
	}

	public String getTableName() {
		return "DownloadHistory";
	}

	public String upgradeSql(int oldVersion, int newVersion) {
		return null;
	}
}
