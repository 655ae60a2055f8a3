/*
 * Maps TransferCounters objects to and from a SQLite table named TransferCounters, as the storm
 * TableHelper for that type. The order of the Columns constants fixes the column order.
 * getRowValues and bindRowValues carry a row as a string array indexed by that order, and
 * newInstance reads a cursor by position in the same order. getEditableValues builds name-keyed
 * ContentValues instead, and buildFilter turns every field that differs from a new instance into
 * an equality condition. getDefaultValues, getRowValues and buildFilter all take their defaults
 * from a freshly constructed TransferCounters.
 */
package com.lorrelor.netpol.model.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.lorrelor.netpol.model.TransferCounters;
import com.turbomanage.storm.TableHelper;
import com.turbomanage.storm.query.Query;
import com.turbomanage.storm.types.IntegerConverter;
import com.turbomanage.storm.types.LongConverter;
import com.turbomanage.storm.types.StringConverter;

public class TransferCountersTable extends TableHelper<TransferCounters> {

	@Override
	public Column[] getColumns() {
		// Columns.values() returns the constants in declaration order, and every positional method
		// here assumes that order. Adding, removing or reordering a constant means changing
		// getRowValues, bindRowValues, getDefaultValues, newInstance and createSql to match.
		return Columns.values();
	}

	@Override
	public long getId(TransferCounters transferCounters) {
		return transferCounters.getId();
	}

	@Override
	public void setId(TransferCounters transferCounters, long id) {
		transferCounters.setId(id);
	}

	@Override
	public Column getIdCol() {
		// _id is also the first column in createSql, declared INTEGER PRIMARY KEY AUTOINCREMENT.
		return Columns._id;
	}

	/**
	 * Copies the cursor's current row into strings indexed by Columns ordinal. Each column is
	 * looked up by name, so the cursor may hold the columns in any order. A column absent from the
	 * cursor takes its slot from getDefaultValues, and present values are turned into strings
	 * through the matching converter.
	 */
	@Override
	public String[] getRowValues(Cursor cursor) {
		String[] rowValues = new String[getColumns().length];
		// The defaults are built on every call, creating a new TransferCounters, even when the
		// cursor has every column.
		String[] defaultValues = getDefaultValues();
		// The literal names must match the Columns constants, because getColumnIndex matches by
		// name. A mismatch silently falls back to the default value.
		int pos0 = cursor.getColumnIndex("_id");
		// Example: for a cursor selecting only _id and URL, pos2 to pos15 are all -1, so slots 2
		// to 15 hold the default instance's values.
		if (pos0 < 0) {
			rowValues[0] = defaultValues[0];
		} else {
			rowValues[0] = LongConverter.GET.toString(getLongOrNull(cursor, pos0));
		}
		int pos1 = cursor.getColumnIndex("URL");
		if (pos1 < 0) {
			rowValues[1] = defaultValues[1];
		} else {
			rowValues[1] = StringConverter.GET.toString(getStringOrNull(cursor, pos1));
		}
		int pos2 = cursor.getColumnIndex("ASSET_ID");
		if (pos2 < 0) {
			rowValues[2] = defaultValues[2];
		} else {
			rowValues[2] = StringConverter.GET.toString(getStringOrNull(cursor, pos2));
		}
		int pos3 = cursor.getColumnIndex("USERID");
		if (pos3 < 0) {
			rowValues[3] = defaultValues[3];
		} else {
			rowValues[3] = StringConverter.GET.toString(getStringOrNull(cursor, pos3));
		}
		int pos4 = cursor.getColumnIndex("TTYPE");
		if (pos4 < 0) {
			rowValues[4] = defaultValues[4];
		} else {
			rowValues[4] = IntegerConverter.GET.toString(getIntOrNull(cursor, pos4));
		}
		int pos5 = cursor.getColumnIndex("OP_ELIGIBLE");
		if (pos5 < 0) {
			rowValues[5] = defaultValues[5];
		} else {
			rowValues[5] = IntegerConverter.GET.toString(getIntOrNull(cursor, pos5));
		}
		int pos6 = cursor.getColumnIndex("SXFR_TS");
		if (pos6 < 0) {
			rowValues[6] = defaultValues[6];
		} else {
			rowValues[6] = LongConverter.GET.toString(getLongOrNull(cursor, pos6));
		}
		int pos7 = cursor.getColumnIndex("CXFR_TS");
		if (pos7 < 0) {
			rowValues[7] = defaultValues[7];
		} else {
			rowValues[7] = LongConverter.GET.toString(getLongOrNull(cursor, pos7));
		}
		int pos8 = cursor.getColumnIndex("PXFR_TS");
		if (pos8 < 0) {
			rowValues[8] = defaultValues[8];
		} else {
			rowValues[8] = LongConverter.GET.toString(getLongOrNull(cursor, pos8));
		}
		int pos9 = cursor.getColumnIndex("RXFR_TS");
		if (pos9 < 0) {
			rowValues[9] = defaultValues[9];
		} else {
			rowValues[9] = LongConverter.GET.toString(getLongOrNull(cursor, pos9));
		}
		int pos10 = cursor.getColumnIndex("GXFR_TS");
		if (pos10 < 0) {
			rowValues[10] = defaultValues[10];
		} else {
			rowValues[10] = LongConverter.GET.toString(getLongOrNull(cursor, pos10));
		}
		int pos11 = cursor.getColumnIndex("HXFR_TS");
		if (pos11 < 0) {
			rowValues[11] = defaultValues[11];
		} else {
			rowValues[11] = LongConverter.GET.toString(getLongOrNull(cursor, pos11));
		}
		int pos12 = cursor.getColumnIndex("PXFR_NUM");
		if (pos12 < 0) {
			rowValues[12] = defaultValues[12];
		} else {
			rowValues[12] = LongConverter.GET.toString(getLongOrNull(cursor, pos12));
		}
		int pos13 = cursor.getColumnIndex("RXFR_NUM");
		if (pos13 < 0) {
			rowValues[13] = defaultValues[13];
		} else {
			rowValues[13] = LongConverter.GET.toString(getLongOrNull(cursor, pos13));
		}
		int pos14 = cursor.getColumnIndex("GXFR_NUM");
		if (pos14 < 0) {
			rowValues[14] = defaultValues[14];
		} else {
			rowValues[14] = LongConverter.GET.toString(getLongOrNull(cursor, pos14));
		}
		int pos15 = cursor.getColumnIndex("HXFR_NUM");
		if (pos15 < 0) {
			rowValues[15] = defaultValues[15];
		} else {
			rowValues[15] = LongConverter.GET.toString(getLongOrNull(cursor, pos15));
		}
		return rowValues;
	}

	/**
	 * Reverses getRowValues: array slot i is bound to insert helper parameter i+1, because
	 * InsertHelper parameter indices start at 1. A null slot binds SQL NULL, and any other slot is
	 * parsed back to its Java type through the same converter that produced the string.
	 */
	@Override
	public void bindRowValues(DatabaseUtils.InsertHelper insertHelper, String[] rowValues) {
		// Slot 0 holds _id. A null here binds NULL to the INTEGER PRIMARY KEY, which SQLite
		// answers by assigning a new rowid.
		if (rowValues[0] == null) {
			insertHelper.bindNull(1);
		} else {
			insertHelper.bind(1, LongConverter.GET.fromString(rowValues[0])
					.longValue());
		}
		if (rowValues[1] == null) {
			insertHelper.bindNull(2);
		} else {
			insertHelper.bind(2, StringConverter.GET.fromString(rowValues[1]));
		}
		if (rowValues[2] == null) {
			insertHelper.bindNull(3);
		} else {
			insertHelper.bind(3, StringConverter.GET.fromString(rowValues[2]));
		}
		if (rowValues[3] == null) {
			insertHelper.bindNull(4);
		} else {
			insertHelper.bind(4, StringConverter.GET.fromString(rowValues[3]));
		}
		// TTYPE and OP_ELIGIBLE use IntegerConverter and bind an int; every other numeric slot
		// binds a long.
		if (rowValues[4] == null) {
			insertHelper.bindNull(5);
		} else {
			insertHelper.bind(5, IntegerConverter.GET.fromString(rowValues[4])
					.intValue());
		}
		if (rowValues[5] == null) {
			insertHelper.bindNull(6);
		} else {
			insertHelper.bind(6, IntegerConverter.GET.fromString(rowValues[5])
					.intValue());
		}
		if (rowValues[6] == null) {
			insertHelper.bindNull(7);
		} else {
			insertHelper.bind(7, LongConverter.GET.fromString(rowValues[6])
					.longValue());
		}
		if (rowValues[7] == null) {
			insertHelper.bindNull(8);
		} else {
			insertHelper.bind(8, LongConverter.GET.fromString(rowValues[7])
					.longValue());
		}
		if (rowValues[8] == null) {
			insertHelper.bindNull(9);
		} else {
			insertHelper.bind(9, LongConverter.GET.fromString(rowValues[8])
					.longValue());
		}
		if (rowValues[9] == null) {
			insertHelper.bindNull(10);
		} else {
			insertHelper.bind(10, LongConverter.GET.fromString(rowValues[9])
					.longValue());
		}
		if (rowValues[10] == null) {
			insertHelper.bindNull(11);
		} else {
			insertHelper.bind(11, LongConverter.GET.fromString(rowValues[10])
					.longValue());
		}
		if (rowValues[11] == null) {
			insertHelper.bindNull(12);
		} else {
			insertHelper.bind(12, LongConverter.GET.fromString(rowValues[11])
					.longValue());
		}
		if (rowValues[12] == null) {
			insertHelper.bindNull(13);
		} else {
			insertHelper.bind(13, LongConverter.GET.fromString(rowValues[12])
					.longValue());
		}
		if (rowValues[13] == null) {
			insertHelper.bindNull(14);
		} else {
			insertHelper.bind(14, LongConverter.GET.fromString(rowValues[13])
					.longValue());
		}
		if (rowValues[14] == null) {
			insertHelper.bindNull(15);
		} else {
			insertHelper.bind(15, LongConverter.GET.fromString(rowValues[14])
					.longValue());
		}
		if (rowValues[15] == null) {
			insertHelper.bindNull(16);
		} else {
			insertHelper.bind(16, LongConverter.GET.fromString(rowValues[15])
					.longValue());
		}
	}

	/**
	 * Fills each slot from a new TransferCounters, so the defaults are whatever its constructor
	 * and field initialisers produce. Each value goes through toSql and then toString, giving the
	 * same string form getRowValues produces from a cursor.
	 */
	@Override
	public String[] getDefaultValues() {
		String[] rowValues = new String[getColumns().length];
		TransferCounters instance = new TransferCounters();
		rowValues[0] = LongConverter.GET.toString(LongConverter.GET
				.toSql(Long.valueOf(instance.getId())));
		rowValues[1] = StringConverter.GET.toString(StringConverter.GET
				.toSql(instance.getUrl()));
		rowValues[2] = StringConverter.GET.toString(StringConverter.GET
				.toSql(instance.getAsset_id()));
		rowValues[3] = StringConverter.GET.toString(StringConverter.GET
				.toSql(instance.getUserid()));
		rowValues[4] = IntegerConverter.GET.toString(IntegerConverter.GET
				.toSql(Integer.valueOf(instance.getTtype())));
		rowValues[5] = IntegerConverter.GET.toString(IntegerConverter.GET
				.toSql(Integer.valueOf(instance.getOp_eligible())));
		rowValues[6] = LongConverter.GET.toString(LongConverter.GET
				.toSql(Long.valueOf(instance.getSxfr_ts())));
		rowValues[7] = LongConverter.GET.toString(LongConverter.GET
				.toSql(Long.valueOf(instance.getCxfr_ts())));
		rowValues[8] = LongConverter.GET.toString(LongConverter.GET
				.toSql(Long.valueOf(instance.getPxfr_ts())));
		rowValues[9] = LongConverter.GET.toString(LongConverter.GET
				.toSql(Long.valueOf(instance.getRxfr_ts())));
		rowValues[10] = LongConverter.GET.toString(LongConverter.GET
				.toSql(Long.valueOf(instance.getGxfr_ts())));
		rowValues[11] = LongConverter.GET.toString(LongConverter.GET
				.toSql(Long.valueOf(instance.getHxfr_ts())));
		rowValues[12] = LongConverter.GET.toString(LongConverter.GET
				.toSql(Long.valueOf(instance.getPxfr_num())));
		rowValues[13] = LongConverter.GET.toString(LongConverter.GET
				.toSql(Long.valueOf(instance.getRxfr_num())));
		rowValues[14] = LongConverter.GET.toString(LongConverter.GET
				.toSql(Long.valueOf(instance.getGxfr_num())));
		rowValues[15] = LongConverter.GET.toString(LongConverter.GET
				.toSql(Long.valueOf(instance.getHxfr_num())));
		return rowValues;
	}

	/**
	 * Unlike getRowValues, this reads by fixed positions 0 to 15 and not by name. The cursor must
	 * therefore contain every column in Columns order, as a SELECT * on this table does.
	 */
	@Override
	public TransferCounters newInstance(Cursor cursor) {
		TransferCounters transferCounters = new TransferCounters();
		transferCounters.setId(cursor.getLong(0));
		transferCounters.setUrl(cursor.getString(1));
		transferCounters.setAsset_id(cursor.getString(2));
		transferCounters.setUserid(cursor.getString(3));
		transferCounters.setTtype(cursor.getInt(4));
		transferCounters.setOp_eligible(cursor.getInt(5));
		transferCounters.setSxfr_ts(cursor.getLong(6));
		transferCounters.setCxfr_ts(cursor.getLong(7));
		transferCounters.setPxfr_ts(cursor.getLong(8));
		transferCounters.setRxfr_ts(cursor.getLong(9));
		transferCounters.setGxfr_ts(cursor.getLong(10));
		transferCounters.setHxfr_ts(cursor.getLong(11));
		transferCounters.setPxfr_num(cursor.getLong(12));
		transferCounters.setRxfr_num(cursor.getLong(13));
		transferCounters.setGxfr_num(cursor.getLong(14));
		transferCounters.setHxfr_num(cursor.getLong(15));
		return transferCounters;
	}

	/**
	 * Keys are taken from Columns.name(), so the order of puts does not matter. The casts box the
	 * primitives so that ContentValues.put resolves to its Long or Integer overload. _id is
	 * included, so the object's current id is written as well.
	 */
	@Override
	public ContentValues getEditableValues(TransferCounters transferCounters) {
		final ContentValues values = new ContentValues();
		values.put(Columns._id.name(), (Long) transferCounters.getId());
		values.put(Columns.URL.name(), transferCounters.getUrl());
		values.put(Columns.ASSET_ID.name(), transferCounters.getAsset_id());
		values.put(Columns.USERID.name(), transferCounters.getUserid());
		values.put(Columns.TTYPE.name(), (Integer) transferCounters.getTtype());
		values.put(Columns.OP_ELIGIBLE.name(),
				(Integer) transferCounters.getOp_eligible());
		values.put(Columns.SXFR_TS.name(),
				(Long) transferCounters.getSxfr_ts());
		values.put(Columns.CXFR_TS.name(),
				(Long) transferCounters.getCxfr_ts());
		values.put(Columns.PXFR_TS.name(),
				(Long) transferCounters.getPxfr_ts());
		values.put(Columns.RXFR_TS.name(),
				(Long) transferCounters.getRxfr_ts());
		values.put(Columns.GXFR_TS.name(),
				(Long) transferCounters.getGxfr_ts());
		values.put(Columns.HXFR_TS.name(),
				(Long) transferCounters.getHxfr_ts());
		values.put(Columns.PXFR_NUM.name(),
				(Long) transferCounters.getPxfr_num());
		values.put(Columns.RXFR_NUM.name(),
				(Long) transferCounters.getRxfr_num());
		values.put(Columns.GXFR_NUM.name(),
				(Long) transferCounters.getGxfr_num());
		values.put(Columns.HXFR_NUM.name(),
				(Long) transferCounters.getHxfr_num());
		return values;
	}

	/**
	 * Builds a query by example: each field of detached is compared with a fresh default
	 * TransferCounters. Only fields that differ add an equality condition, so a field holding its
	 * default value cannot be used as a filter. Example: if only ttype is 2 and everything else is
	 * default, the result adds just TTYPE = 2.
	 */
	@Override
	public Query buildFilter(Query query, TransferCounters detached) {
		TransferCounters instance = new TransferCounters();
		// Each eq result is assigned back to query, so the conditions build up across the checks
		// that follow.
		if (detached.getId() != instance.getId()) {
			query = query.eq(Columns._id,
					LongConverter.GET.toSql(detached.getId()));
		}
		// The String fields are compared with != like the primitives, so the test is on
		// references, not on text content.
		if (detached.getUrl() != instance.getUrl()) {
			query = query.eq(Columns.URL,
					StringConverter.GET.toSql(detached.getUrl()));
		}
		if (detached.getAsset_id() != instance.getAsset_id()) {
			query = query.eq(Columns.ASSET_ID,
					StringConverter.GET.toSql(detached.getAsset_id()));
		}
		if (detached.getUserid() != instance.getUserid()) {
			query = query.eq(Columns.USERID,
					StringConverter.GET.toSql(detached.getUserid()));
		}
		if (detached.getTtype() != instance.getTtype()) {
			query = query.eq(Columns.TTYPE,
					IntegerConverter.GET.toSql(detached.getTtype()));
		}
		if (detached.getOp_eligible() != instance.getOp_eligible()) {
			query = query.eq(Columns.OP_ELIGIBLE,
					IntegerConverter.GET.toSql(detached.getOp_eligible()));
		}
		if (detached.getSxfr_ts() != instance.getSxfr_ts()) {
			query = query.eq(Columns.SXFR_TS,
					LongConverter.GET.toSql(detached.getSxfr_ts()));
		}
		if (detached.getCxfr_ts() != instance.getCxfr_ts()) {
			query = query.eq(Columns.CXFR_TS,
					LongConverter.GET.toSql(detached.getCxfr_ts()));
		}
		if (detached.getPxfr_ts() != instance.getPxfr_ts()) {
			query = query.eq(Columns.PXFR_TS,
					LongConverter.GET.toSql(detached.getPxfr_ts()));
		}
		if (detached.getRxfr_ts() != instance.getRxfr_ts()) {
			query = query.eq(Columns.RXFR_TS,
					LongConverter.GET.toSql(detached.getRxfr_ts()));
		}
		if (detached.getGxfr_ts() != instance.getGxfr_ts()) {
			query = query.eq(Columns.GXFR_TS,
					LongConverter.GET.toSql(detached.getGxfr_ts()));
		}
		if (detached.getHxfr_ts() != instance.getHxfr_ts()) {
			query = query.eq(Columns.HXFR_TS,
					LongConverter.GET.toSql(detached.getHxfr_ts()));
		}
		if (detached.getPxfr_num() != instance.getPxfr_num()) {
			query = query.eq(Columns.PXFR_NUM,
					LongConverter.GET.toSql(detached.getPxfr_num()));
		}
		if (detached.getRxfr_num() != instance.getRxfr_num()) {
			query = query.eq(Columns.RXFR_NUM,
					LongConverter.GET.toSql(detached.getRxfr_num()));
		}
		if (detached.getGxfr_num() != instance.getGxfr_num()) {
			query = query.eq(Columns.GXFR_NUM,
					LongConverter.GET.toSql(detached.getGxfr_num()));
		}
		if (detached.getHxfr_num() != instance.getHxfr_num()) {
			query = query.eq(Columns.HXFR_NUM,
					LongConverter.GET.toSql(detached.getHxfr_num()));
		}
		return query;
	}

	@Override
	public String createSql() {
		// The types follow the converters: TEXT for the three String columns and INTEGER for every
		// int and long column. URL, ASSET_ID and USERID are the only columns without NOT NULL. IF
		// NOT EXISTS makes the statement do nothing when the table is already there.
		String sql = "CREATE TABLE IF NOT EXISTS TransferCounters(" + "_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
				+ "URL TEXT," + "ASSET_ID TEXT,"
				+ "USERID TEXT," + "TTYPE INTEGER NOT NULL,"
				+ "OP_ELIGIBLE INTEGER NOT NULL,"
				+ "SXFR_TS INTEGER NOT NULL," + "CXFR_TS INTEGER NOT NULL,"
				+ "PXFR_TS INTEGER NOT NULL," + "RXFR_TS INTEGER NOT NULL,"
				+ "GXFR_TS INTEGER NOT NULL," + "HXFR_TS INTEGER NOT NULL,"
				+ "PXFR_NUM INTEGER NOT NULL,"
				+ "RXFR_NUM INTEGER NOT NULL,"
				+ "GXFR_NUM INTEGER NOT NULL," + "HXFR_NUM INTEGER NOT NULL)";
		return sql;
	}

	@Override
	public String upgradeSql(int oldVerIgnored, int newVerIgnored) {
		// Returns null for every version pair, so this table supplies no upgrade statement.
		return null;
	}

	@Override
	public String dropSql() {
		// IF EXISTS lets this run without error when the table was never created.
		return "DROP TABLE IF EXISTS TransferCounters";
	}

	@Override
	public String getTableName() {
		// Must stay equal to the table name written in createSql and dropSql.
		return "TransferCounters";
	}

	/**
	 * Each constant name is also the SQL column name, used through name() in getEditableValues,
	 * asc and desc. Each ordinal is also the array index used by the row-value methods.
	 */
	public enum Columns implements Column {
		_id, URL, ASSET_ID, USERID, TTYPE, OP_ELIGIBLE, SXFR_TS, CXFR_TS, PXFR_TS, RXFR_TS, GXFR_TS, HXFR_TS, PXFR_NUM, RXFR_NUM, GXFR_NUM, HXFR_NUM;

		@Override
		public final String asc() {
			// Example: Columns.SXFR_TS.asc() returns "SXFR_TS ASC", suitable for an ORDER BY
			// clause.
			return name() + " ASC";
		}

		@Override
		public final String desc() {
			return name() + " DESC";
		}
	}

}
