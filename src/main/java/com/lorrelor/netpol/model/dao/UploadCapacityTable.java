/*
 * Maps UploadCapacity beans to and from a four-column integer SQLite table for the storm ORM, with
 * the bean's hour stored as the row id. Reads go through getRowValues or newInstance. Writes go
 * through bindRowValues or getEditableValues. buildFilter turns a partly filled bean into a query.
 * All of these depend on the Columns declaration order matching the array slots and cursor
 * positions they use.
 */
package com.lorrelor.netpol.model.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.lorrelor.netpol.model.UploadCapacity;
import com.turbomanage.storm.TableHelper;
import com.turbomanage.storm.query.Query;
import com.turbomanage.storm.types.LongConverter;

public class UploadCapacityTable extends TableHelper<UploadCapacity> {

	/**
	 * Declaration order fixes each column's slot: index 0 to 3 in the row arrays and in
	 * newInstance's cursor, and bind position 1 to 4 in bindRowValues.
	 */
	public static enum Columns implements TableHelper.Column {

		_id,
		CAPACITY,
		USERS,
		THRESHOLD;

		public final String asc() {
			return name() + " ASC";
		}

		public final String desc() {
			return name() + " DESC";
		}
	}

	@Override
	public TableHelper.Column[] getColumns() {
		return UploadCapacityTable.Columns.values();
	}

	@Override
	public long getId(UploadCapacity bean) {
		// The hour value doubles as the primary key written to _id, so two beans with the same
		// hour address the same row.
		return bean.getHour();
	}

	@Override
	public void setId(UploadCapacity bean, long id) {
		bean.setHour(id);
	}

	@Override
	public TableHelper.Column getIdCol() {
		return Columns._id;
	}

	@Override
	public String[] getRowValues(Cursor c) {
		String[] out = new String[getColumns().length];
		String[] dft = getDefaultValues();
		int idx = c.getColumnIndex("_id");
		// A column absent from the cursor takes the value a freshly constructed bean would have,
		// so partial projections still yield a full four-slot array.
		out[0] = idx < 0 ? dft[0] : (LongConverter.GET.toString(getLongOrNull(c, idx)));
		idx = c.getColumnIndex("CAPACITY");
		out[1] = idx < 0 ? dft[1] : (LongConverter.GET.toString(getLongOrNull(c, idx)));
		idx = c.getColumnIndex("USERS");
		out[2] = idx < 0 ? dft[2] : (LongConverter.GET.toString(getLongOrNull(c, idx)));
		idx = c.getColumnIndex("THRESHOLD");
		out[3] = idx < 0 ? dft[3] : (LongConverter.GET.toString(getLongOrNull(c, idx)));
		return out;
	}

	@Override
	public void bindRowValues(DatabaseUtils.InsertHelper ih, String[] row) {
		// InsertHelper bind positions are one-based, so row slot 0 is bound at position 1, slot 1
		// at 2, and so on.
		if (row[0] == null) {
			ih.bindNull(1);
		} else {
			ih.bind(1, LongConverter.GET.fromString(row[0]));
		}
		if (row[1] == null) {
			ih.bindNull(2);
		} else {
			ih.bind(2, LongConverter.GET.fromString(row[1]));
		}
		if (row[2] == null) {
			ih.bindNull(3);
		} else {
			ih.bind(3, LongConverter.GET.fromString(row[2]));
		}
		if (row[3] == null) {
			ih.bindNull(4);
		} else {
			ih.bind(4, LongConverter.GET.fromString(row[3]));
		}
	}

	@Override
	public String[] getDefaultValues() {
		String[] out = new String[getColumns().length];
		UploadCapacity blank = new UploadCapacity();
		out[0] = LongConverter.GET.toString(LongConverter.GET.toSql(blank.getHour()));
		out[1] = LongConverter.GET.toString(LongConverter.GET.toSql(blank.getCapacity()));
		out[2] = LongConverter.GET.toString(LongConverter.GET.toSql(blank.getUsers()));
		out[3] = LongConverter.GET.toString(LongConverter.GET.toSql(blank.getThreshold()));
		return out;
	}

	@Override
	public UploadCapacity newInstance(Cursor c) {
		UploadCapacity out = new UploadCapacity();
		// Columns are read by position rather than by name, so the cursor must list them in
		// Columns order, as a query over the whole table built by createSql does.
		out.setHour(c.getLong(0));
		out.setCapacity(c.getLong(1));
		out.setUsers(c.getLong(2));
		out.setThreshold(c.getLong(3));
		return out;
	}

	@Override
    public ContentValues getEditableValues(UploadCapacity bean) {
		ContentValues values = new ContentValues();
		values.put("_id", bean.getHour());
		values.put("CAPACITY", bean.getCapacity());
		values.put("USERS", bean.getUsers());
		values.put("THRESHOLD", bean.getThreshold());
		return values;
    }

	@Override
	public Query buildFilter(Query query, UploadCapacity bean) {
		UploadCapacity dft = new UploadCapacity();
		// A field equal to the value in a freshly constructed UploadCapacity counts as unset and
		// adds no condition, so this filter can never match on that exact value.
		if (bean.getHour() != dft.getHour()) {
			query = query.eq(Columns._id, LongConverter.GET.toSql(bean.getHour()));
		}
		if (bean.getCapacity() != dft.getCapacity()) {
			query = query.eq(Columns.CAPACITY, LongConverter.GET.toSql(bean.getCapacity()));
		}
		if (bean.getUsers() != dft.getUsers()) {
			query = query.eq(Columns.USERS, LongConverter.GET.toSql(bean.getUsers()));
		}
		if (bean.getThreshold() != dft.getThreshold()) {
			query = query.eq(Columns.THRESHOLD, LongConverter.GET.toSql(bean.getThreshold()));
		}
		return query;
	}

	@Override
	public String createSql() {
		StringBuilder sb = new StringBuilder();
		sb.append("CREATE TABLE IF NOT EXISTS UploadCapacity");
		sb.append("(");
		// AUTOINCREMENT applies only when _id is inserted as null, but getEditableValues always
		// supplies the hour as _id.
		sb.append("_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL");
		sb.append(",");
		sb.append("CAPACITY INTEGER NOT NULL");
		sb.append(",");
		sb.append("USERS INTEGER NOT NULL");
		sb.append(",");
		sb.append("THRESHOLD INTEGER NOT NULL");
		sb.append(")");
		return sb.toString();
	}

	@Override
	public String upgradeSql(int oldV, int newV) {
		return null;
	}

	@Override
	public String dropSql() {
		return "DROP TABLE IF EXISTS UploadCapacity";
	}

	@Override
	public String getTableName() {
		return "UploadCapacity";
	}
}
