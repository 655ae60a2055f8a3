/*
 * Maps ErrorLog beans to rows of the ErrorLog table, which holds an autoincrementing id plus three
 * text columns without NOT NULL constraints. The order of the Columns enum fixes the slots used by
 * getRowValues, bindRowValues and getDefaultValues and the cursor positions that newInstance
 * reads. getRowValues converts a cursor row to strings by column name and substitutes defaults for
 * missing columns. bindRowValues binds such an array to an insert statement at positions one
 * higher than each slot.
 */
package com.lorrelor.netpol.model.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.lorrelor.netpol.model.ErrorLog;
import com.turbomanage.storm.TableHelper;
import com.turbomanage.storm.query.Query;
import com.turbomanage.storm.types.LongConverter;
import com.turbomanage.storm.types.StringConverter;

public class ErrorLogTable extends TableHelper<ErrorLog> {

	/**
	* Enum of column names
	*/
	public enum Columns implements Column {
	/**
	 * This order must match the positions 0 to 3 that newInstance reads and the bind positions 1
	 * to 4.
	 */
	_id, MESSAGE, CAUSE, REMEDY;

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

public long getId(ErrorLog bean) {
	return bean.getId();
}

public void setId(ErrorLog bean, long id) {
	bean.setId(id);
}

public Column getIdCol() {
	return Columns._id;
}

	/**
	 * A missing column, detected when getColumnIndex returns -1, takes its value from a new
	 * ErrorLog, so a cursor without REMEDY still yields four entries.
	 */
	public String[] getRowValues(Cursor cursor) {
		String[] rowValues = new String[getColumns().length];
		String[] defaultValues = getDefaultValues();
		// advanced column traversal with support for reordered or nonexistent columns
		int index = cursor.getColumnIndex("_id");
		rowValues[0] = (index < 0) ? defaultValues[0] : LongConverter.GET
				.toString(getLongOrNull(cursor, index));
		index = cursor.getColumnIndex("MESSAGE");
		rowValues[1] = (index < 0) ? defaultValues[1] : StringConverter.GET
				.toString(getStringOrNull(cursor, index));
		index = cursor.getColumnIndex("CAUSE");
		rowValues[2] = (index < 0) ? defaultValues[2] : StringConverter.GET
				.toString(getStringOrNull(cursor, index));
		index = cursor.getColumnIndex("REMEDY");
		rowValues[3] = (index < 0) ? defaultValues[3] : StringConverter.GET
				.toString(getStringOrNull(cursor, index));

		return rowValues;
	}

	/**
	 * A null slot binds SQL NULL, which the text columns accept because they carry no NOT NULL
	 * constraint.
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
			stmt.bind(2, StringConverter.GET.fromString(values[1]));
		}
		if (values[2] == null) {
			stmt.bindNull(3);
		} else {
			stmt.bind(3, StringConverter.GET.fromString(values[2]));
		}
		if (values[3] == null) {
			stmt.bindNull(4);
		} else {
			stmt.bind(4, StringConverter.GET.fromString(values[3]));
		}
	}

	public String[] getDefaultValues() {
		String[] rowValues = new String[getColumns().length];
		ErrorLog model = new ErrorLog();
		rowValues[0] = LongConverter.GET.toString(LongConverter.GET.toSql(Long.valueOf(model.getId())));
		rowValues[1] = StringConverter.GET.toString(StringConverter.GET.toSql(model
				.getMessage()));
		rowValues[2] = StringConverter.GET.toString(StringConverter.GET.toSql(model.getCause()));
		rowValues[3] = StringConverter.GET
				.toString(StringConverter.GET.toSql(model.getRemedy()));

		return rowValues;
	}

	/**
	 * Assumes the cursor columns arrive as _id, MESSAGE, CAUSE, REMEDY at positions 0 to 3, since
	 * nothing is looked up by name.
	 */
	public ErrorLog newInstance(Cursor cursor) {
		ErrorLog obj = new ErrorLog();

		obj.setId(cursor.getLong(0));
		obj.setMessage(cursor.getString(1));
		obj.setCause(cursor.getString(2));
		obj.setRemedy(cursor.getString(3));

		return obj;
	}

	public ContentValues getEditableValues(ErrorLog object) {
		ContentValues values = new ContentValues();

		// The bean's id is included alongside the three text columns.
		values.put("_id", object.getId());

		values.put("MESSAGE", object.getMessage());
		values.put("CAUSE", object.getCause());
		values.put("REMEDY", object.getRemedy());
		return values;
	}

	/**
	 * Adds an equality condition for each field that is not the same as on a freshly constructed
	 * ErrorLog, which stands for unset values. An object whose only change from the defaults is
	 * its message therefore filters on MESSAGE alone.
	 */
	public Query buildFilter(Query query, ErrorLog object) {
		// Get the defaults for the columns that the object persists
		ErrorLog defaults = new ErrorLog();
		if (object.getId() != defaults.getId())
			query = query.eq(Columns._id,
					LongConverter.GET.toSql(Long.valueOf(object.getId())));
		if (object.getMessage() != defaults.getMessage())
			query = query.eq(Columns.MESSAGE,
					StringConverter.GET.toSql(object.getMessage()));
		if (object.getCause() != defaults.getCause())
			query = query.eq(Columns.CAUSE,
					StringConverter.GET.toSql(object.getCause()));
		if (object.getRemedy() != defaults.getRemedy())
			query = query.eq(Columns.REMEDY,
					StringConverter.GET.toSql(object.getRemedy()));
		return query;
	}

	public String createSql() {
		return "CREATE TABLE IF NOT EXISTS ErrorLog(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,MESSAGE TEXT,CAUSE TEXT,REMEDY TEXT)";
	}

	public String dropSql() {
		return "DROP TABLE IF EXISTS ErrorLog";
	}

	public String getTableName() {
		return "ErrorLog";
	}

	public String upgradeSql(int oldVersion, int newVersion) {
		return null;
	}
}
