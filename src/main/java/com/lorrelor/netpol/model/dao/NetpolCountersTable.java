/*
 * Maps NetpolCounters objects to and from a SQLite table of forty-four columns: an autoincrement
 * _id, a nullable text DATE and forty-two integer columns declared NOT NULL. The Columns enum
 * fixes one column order, and the row arrays, the insert bindings, the cursor reader and the
 * CREATE TABLE statement all rely on that order through hard-coded positions. Data reaches the
 * database either as a string array (getRowValues or getDefaultValues produce it, bindRowValues
 * binds it) or as ContentValues keyed by column name. Rows come back through newInstance.
 * buildFilter turns an example object into equality conditions on a Query. When a column is added,
 * removed or moved, the enum, createSql and every indexed method must change together.
 */
package com.lorrelor.netpol.model.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.lorrelor.netpol.model.NetpolCounters;
import com.turbomanage.storm.TableHelper;
import com.turbomanage.storm.query.Query;
import com.turbomanage.storm.types.LongConverter;
import com.turbomanage.storm.types.StringConverter;

/**
 * TableHelper subclass for NetpolCounters.
 */
public class NetpolCountersTable extends TableHelper<NetpolCounters> {
	/**
	 * Table name returned by getTableName; createSql and dropSql spell the same name inside their
	 * literal SQL, so renaming the table means changing all three.
	 */
	public static final String TABLE_NAME = "NetpolCounters";
	/**
	 * Column names
	 */
	public enum Columns implements TableHelper.Column {
		/**
		 * Forty-four constants: index 0 is the id, index 1 is the only text column, and indexes 2
		 * to 43 hold long values. Inserting a constant anywhere but the end shifts every later
		 * hard-coded index in this class.
		 */
		_id(), DATE(), BTS(), CTS(), DTS(), HTS(), LTS(), MTS(), NTS(), PTS(), RTS(), GTS(), STS(), WTS(), XTS(), BNUM(), CNUM(), DNUM(), HNUM(), LNUM(), MNUM(), NNUM(), PNUM(), RNUM(), GNUM(), SNUM(), WNUM(), XNUM(), OTSRNUM(), OTXRNUM(), OTSSNUM(), OTXSNUM(), OTASNUM(), OTACNUM(), OTSNPNUM(), OTXNPNUM(), OTSRTS(), OTXRTS(), OTSSTS(), OTXSTS(), OTASTS(), OTACTS(), OTSNPTS(), OTXNPTS();

		/**
		 * Builds an ORDER BY fragment from the constant's name; for example BTS.asc() yields "BTS
		 * ASC". Because name() is used, renaming a constant changes the SQL this produces.
		 */
		public final String asc() {
			return name() + " ASC";
		}

		/**
		 * Same as asc with the descending keyword, so Columns.DATE.desc() yields "DATE DESC".
		 */
		public final String desc() {
			return name() + " DESC";
		}
	}

	/**
	 * Returns the constants in declaration order; the array's length of 44 sizes the arrays built
	 * by getRowValues and getDefaultValues.
	 */
	@Override
	public Column[] getColumns() {
		return Columns.values();
	}

	/**
	 * Delegates to the model's own id accessor; the value corresponds to the _id column named by
	 * getIdCol.
	 */
	@Override
	public long getId(NetpolCounters netpolCounters) {
		return netpolCounters.getId();
	}

	/**
	 * Stores the id on the given object only; nothing is written to the database here.
	 */
	@Override
	public void setId(NetpolCounters netpolCounters, long id) {
		netpolCounters.setId(id);
	}

	/**
	 * Names _id as the key column, the one declared INTEGER PRIMARY KEY AUTOINCREMENT in
	 * createSql.
	 */
	@Override
	public Column getIdCol() {
		return Columns._id;
	}

	/**
	 * Copies one cursor row into strings ordered like Columns. Each column is looked up by name,
	 * so a cursor whose projection omits or reorders columns still fills every slot. An omitted
	 * column takes the value a new NetpolCounters holds.
	 */
	@Override
	public String[] getRowValues(Cursor c) {
		// The array size comes from getColumns, so it matches the 44 indexes written below.
		String rowValues[] = new String[getColumns().length];
		// Computed on every call, which builds a fresh NetpolCounters each time. These strings
		// fill any slot whose column the cursor lacks.
		String defValues[] = getDefaultValues();
		int column = -1;
		// getColumnIndex returns -1 when the cursor has no column of that name, which is the case
		// each ternary below tests with column < 0.
		column = c.getColumnIndex("_id");
		// A present column is read through the inherited getLongOrNull helper and turned into text
		// by LongConverter; only DATE uses the string helpers instead.
		rowValues[0] = column < 0 ? defValues[0]
				: LongConverter.GET.toString(getLongOrNull(c, column));
		column = c.getColumnIndex("DATE");
		rowValues[1] = column < 0 ? defValues[1]
				: StringConverter.GET.toString(getStringOrNull(c, column));
		// Example: a cursor selecting only _id and DATE gives BTS an index of -1, so rowValues[2]
		// becomes defValues[2], and likewise for every later slot.
		column = c.getColumnIndex("BTS");
		rowValues[2] = column < 0 ? defValues[2]
				: LongConverter.GET.toString(getLongOrNull(c, column));
		column = c.getColumnIndex("CTS");
		rowValues[3] = column < 0 ? defValues[3]
				: LongConverter.GET.toString(getLongOrNull(c, column));
		column = c.getColumnIndex("DTS");
		rowValues[4] = column < 0 ? defValues[4]
				: LongConverter.GET.toString(getLongOrNull(c, column));
		column = c.getColumnIndex("HTS");
		rowValues[5] = column < 0 ? defValues[5]
				: LongConverter.GET.toString(getLongOrNull(c, column));
		column = c.getColumnIndex("LTS");
		rowValues[6] = column < 0 ? defValues[6]
				: LongConverter.GET.toString(getLongOrNull(c, column));
		column = c.getColumnIndex("MTS");
		rowValues[7] = column < 0 ? defValues[7]
				: LongConverter.GET.toString(getLongOrNull(c, column));
		column = c.getColumnIndex("NTS");
		rowValues[8] = column < 0 ? defValues[8]
				: LongConverter.GET.toString(getLongOrNull(c, column));
		column = c.getColumnIndex("PTS");
		rowValues[9] = column < 0 ? defValues[9]
				: LongConverter.GET.toString(getLongOrNull(c, column));
		column = c.getColumnIndex("RTS");
		rowValues[10] = column < 0 ? defValues[10]
				: LongConverter.GET.toString(getLongOrNull(c, column));
		column = c.getColumnIndex("GTS");
		rowValues[11] = column < 0 ? defValues[11]
				: LongConverter.GET.toString(getLongOrNull(c, column));
		column = c.getColumnIndex("STS");
		rowValues[12] = column < 0 ? defValues[12]
				: LongConverter.GET.toString(getLongOrNull(c, column));
		column = c.getColumnIndex("WTS");
		rowValues[13] = column < 0 ? defValues[13]
				: LongConverter.GET.toString(getLongOrNull(c, column));
		column = c.getColumnIndex("XTS");
		rowValues[14] = column < 0 ? defValues[14]
				: LongConverter.GET.toString(getLongOrNull(c, column));
		column = c.getColumnIndex("BNUM");
		rowValues[15] = column < 0 ? defValues[15]
				: LongConverter.GET.toString(getLongOrNull(c, column));
		column = c.getColumnIndex("CNUM");
		rowValues[16] = column < 0 ? defValues[16]
				: LongConverter.GET.toString(getLongOrNull(c, column));
		column = c.getColumnIndex("DNUM");
		rowValues[17] = column < 0 ? defValues[17]
				: LongConverter.GET.toString(getLongOrNull(c, column));
		column = c.getColumnIndex("HNUM");
		rowValues[18] = column < 0 ? defValues[18]
				: LongConverter.GET.toString(getLongOrNull(c, column));
		column = c.getColumnIndex("LNUM");
		rowValues[19] = column < 0 ? defValues[19]
				: LongConverter.GET.toString(getLongOrNull(c, column));
		column = c.getColumnIndex("MNUM");
		rowValues[20] = column < 0 ? defValues[20]
				: LongConverter.GET.toString(getLongOrNull(c, column));
		column = c.getColumnIndex("NNUM");
		rowValues[21] = column < 0 ? defValues[21]
				: LongConverter.GET.toString(getLongOrNull(c, column));
		column = c.getColumnIndex("PNUM");
		rowValues[22] = column < 0 ? defValues[22]
				: LongConverter.GET.toString(getLongOrNull(c, column));
		column = c.getColumnIndex("RNUM");
		rowValues[23] = column < 0 ? defValues[23]
				: LongConverter.GET.toString(getLongOrNull(c, column));
		column = c.getColumnIndex("GNUM");
		rowValues[24] = column < 0 ? defValues[24]
				: LongConverter.GET.toString(getLongOrNull(c, column));
		column = c.getColumnIndex("SNUM");
		rowValues[25] = column < 0 ? defValues[25]
				: LongConverter.GET.toString(getLongOrNull(c, column));
		column = c.getColumnIndex("WNUM");
		rowValues[26] = column < 0 ? defValues[26]
				: LongConverter.GET.toString(getLongOrNull(c, column));
		column = c.getColumnIndex("XNUM");
		rowValues[27] = column < 0 ? defValues[27]
				: LongConverter.GET.toString(getLongOrNull(c, column));
		// Slots 28 to 43 hold the OT-prefixed columns under the same name lookup. Their positions
		// must match the order of those constants in Columns.
		column = c.getColumnIndex("OTSRNUM");
		rowValues[28] = column < 0 ? defValues[28]
				: LongConverter.GET.toString(getLongOrNull(c, column));
		column = c.getColumnIndex("OTXRNUM");
		rowValues[29] = column < 0 ? defValues[29]
				: LongConverter.GET.toString(getLongOrNull(c, column));
		column = c.getColumnIndex("OTSSNUM");
		rowValues[30] = column < 0 ? defValues[30]
				: LongConverter.GET.toString(getLongOrNull(c, column));
		column = c.getColumnIndex("OTXSNUM");
		rowValues[31] = column < 0 ? defValues[31]
				: LongConverter.GET.toString(getLongOrNull(c, column));
		column = c.getColumnIndex("OTASNUM");
		rowValues[32] = column < 0 ? defValues[32]
				: LongConverter.GET.toString(getLongOrNull(c, column));
		column = c.getColumnIndex("OTACNUM");
		rowValues[33] = column < 0 ? defValues[33]
				: LongConverter.GET.toString(getLongOrNull(c, column));
		column = c.getColumnIndex("OTSNPNUM");
		rowValues[34] = column < 0 ? defValues[34]
				: LongConverter.GET.toString(getLongOrNull(c, column));
		column = c.getColumnIndex("OTXNPNUM");
		rowValues[35] = column < 0 ? defValues[35]
				: LongConverter.GET.toString(getLongOrNull(c, column));
		column = c.getColumnIndex("OTSRTS");
		rowValues[36] = column < 0 ? defValues[36]
				: LongConverter.GET.toString(getLongOrNull(c, column));
		column = c.getColumnIndex("OTXRTS");
		rowValues[37] = column < 0 ? defValues[37]
				: LongConverter.GET.toString(getLongOrNull(c, column));
		column = c.getColumnIndex("OTSSTS");
		rowValues[38] = column < 0 ? defValues[38]
				: LongConverter.GET.toString(getLongOrNull(c, column));
		column = c.getColumnIndex("OTXSTS");
		rowValues[39] = column < 0 ? defValues[39]
				: LongConverter.GET.toString(getLongOrNull(c, column));
		column = c.getColumnIndex("OTASTS");
		rowValues[40] = column < 0 ? defValues[40]
				: LongConverter.GET.toString(getLongOrNull(c, column));
		column = c.getColumnIndex("OTACTS");
		rowValues[41] = column < 0 ? defValues[41]
				: LongConverter.GET.toString(getLongOrNull(c, column));
		column = c.getColumnIndex("OTSNPTS");
		rowValues[42] = column < 0 ? defValues[42]
				: LongConverter.GET.toString(getLongOrNull(c, column));
		column = c.getColumnIndex("OTXNPTS");
		rowValues[43] = column < 0 ? defValues[43]
				: LongConverter.GET.toString(getLongOrNull(c, column));
		// The result has the layout that bindRowValues reads, one string per column in Columns
		// order.
		return rowValues;
	}

	/**
	 * Binds a string array in the getRowValues layout to an insert, one column per array slot. A
	 * null slot becomes SQL NULL; any other slot is parsed back by the converter for that column's
	 * type.
	 */
	@Override
	public void bindRowValues(DatabaseUtils.InsertHelper insertHelper, String[] rowValues) {
		// column is a zero-based index into rowValues, while InsertHelper bind positions start at
		// 1, hence every call uses column + 1. For example, DATE in slot 1 is bound at position 2,
		// and OTXNPTS in slot 43 at position 44.
		int column = 0;
		// A null slot is bound with bindNull because there is nothing to convert. The array must
		// hold at least 44 entries, or a later read throws ArrayIndexOutOfBoundsException.
		if (rowValues[column] == null) {
			insertHelper.bindNull(column + 1);
		} else {
			insertHelper.bind(column + 1,
					LongConverter.GET.fromString(rowValues[column]));
		}
		// Each block increments column before its read, so the blocks must stay in the same
		// sequence as the Columns constants. Deleting one block shifts all later values onto the
		// wrong columns.
		column++;
		if (rowValues[column] == null) {
			insertHelper.bindNull(column + 1);
		} else {
			// Slot 1 is the only one converted with StringConverter, matching the TEXT type of
			// DATE.
			insertHelper.bind(column + 1,
					StringConverter.GET.fromString(rowValues[column]));
		}
		column++;
		if (rowValues[column] == null) {
			// From slot 2 on, every column is declared NOT NULL in createSql, so a null slot here
			// binds NULL and SQLite's constraint refuses the row instead of storing it.
			insertHelper.bindNull(column + 1);
		} else {
			insertHelper.bind(column + 1,
					LongConverter.GET.fromString(rowValues[column]));
		}
		column++;
		if (rowValues[column] == null) {
			insertHelper.bindNull(column + 1);
		} else {
			insertHelper.bind(column + 1,
					LongConverter.GET.fromString(rowValues[column]));
		}
		column++;
		if (rowValues[column] == null) {
			insertHelper.bindNull(column + 1);
		} else {
			insertHelper.bind(column + 1,
					LongConverter.GET.fromString(rowValues[column]));
		}
		column++;
		if (rowValues[column] == null) {
			insertHelper.bindNull(column + 1);
		} else {
			insertHelper.bind(column + 1,
					LongConverter.GET.fromString(rowValues[column]));
		}
		column++;
		if (rowValues[column] == null) {
			insertHelper.bindNull(column + 1);
		} else {
			insertHelper.bind(column + 1,
					LongConverter.GET.fromString(rowValues[column]));
		}
		column++;
		if (rowValues[column] == null) {
			insertHelper.bindNull(column + 1);
		} else {
			insertHelper.bind(column + 1,
					LongConverter.GET.fromString(rowValues[column]));
		}
		column++;
		if (rowValues[column] == null) {
			insertHelper.bindNull(column + 1);
		} else {
			insertHelper.bind(column + 1,
					LongConverter.GET.fromString(rowValues[column]));
		}
		column++;
		if (rowValues[column] == null) {
			insertHelper.bindNull(column + 1);
		} else {
			insertHelper.bind(column + 1,
					LongConverter.GET.fromString(rowValues[column]));
		}
		column++;
		if (rowValues[column] == null) {
			insertHelper.bindNull(column + 1);
		} else {
			insertHelper.bind(column + 1,
					LongConverter.GET.fromString(rowValues[column]));
		}
		column++;
		if (rowValues[column] == null) {
			insertHelper.bindNull(column + 1);
		} else {
			insertHelper.bind(column + 1,
					LongConverter.GET.fromString(rowValues[column]));
		}
		column++;
		if (rowValues[column] == null) {
			insertHelper.bindNull(column + 1);
		} else {
			insertHelper.bind(column + 1,
					LongConverter.GET.fromString(rowValues[column]));
		}
		column++;
		if (rowValues[column] == null) {
			insertHelper.bindNull(column + 1);
		} else {
			insertHelper.bind(column + 1,
					LongConverter.GET.fromString(rowValues[column]));
		}
		column++;
		if (rowValues[column] == null) {
			insertHelper.bindNull(column + 1);
		} else {
			insertHelper.bind(column + 1,
					LongConverter.GET.fromString(rowValues[column]));
		}
		column++;
		if (rowValues[column] == null) {
			insertHelper.bindNull(column + 1);
		} else {
			insertHelper.bind(column + 1,
					LongConverter.GET.fromString(rowValues[column]));
		}
		column++;
		if (rowValues[column] == null) {
			insertHelper.bindNull(column + 1);
		} else {
			insertHelper.bind(column + 1,
					LongConverter.GET.fromString(rowValues[column]));
		}
		column++;
		if (rowValues[column] == null) {
			insertHelper.bindNull(column + 1);
		} else {
			insertHelper.bind(column + 1,
					LongConverter.GET.fromString(rowValues[column]));
		}
		column++;
		if (rowValues[column] == null) {
			insertHelper.bindNull(column + 1);
		} else {
			insertHelper.bind(column + 1,
					LongConverter.GET.fromString(rowValues[column]));
		}
		column++;
		if (rowValues[column] == null) {
			insertHelper.bindNull(column + 1);
		} else {
			insertHelper.bind(column + 1,
					LongConverter.GET.fromString(rowValues[column]));
		}
		column++;
		if (rowValues[column] == null) {
			insertHelper.bindNull(column + 1);
		} else {
			insertHelper.bind(column + 1,
					LongConverter.GET.fromString(rowValues[column]));
		}
		column++;
		if (rowValues[column] == null) {
			insertHelper.bindNull(column + 1);
		} else {
			insertHelper.bind(column + 1,
					LongConverter.GET.fromString(rowValues[column]));
		}
		column++;
		if (rowValues[column] == null) {
			insertHelper.bindNull(column + 1);
		} else {
			insertHelper.bind(column + 1,
					LongConverter.GET.fromString(rowValues[column]));
		}
		column++;
		if (rowValues[column] == null) {
			insertHelper.bindNull(column + 1);
		} else {
			insertHelper.bind(column + 1,
					LongConverter.GET.fromString(rowValues[column]));
		}
		column++;
		if (rowValues[column] == null) {
			insertHelper.bindNull(column + 1);
		} else {
			insertHelper.bind(column + 1,
					LongConverter.GET.fromString(rowValues[column]));
		}
		column++;
		if (rowValues[column] == null) {
			insertHelper.bindNull(column + 1);
		} else {
			insertHelper.bind(column + 1,
					LongConverter.GET.fromString(rowValues[column]));
		}
		column++;
		if (rowValues[column] == null) {
			insertHelper.bindNull(column + 1);
		} else {
			insertHelper.bind(column + 1,
					LongConverter.GET.fromString(rowValues[column]));
		}
		column++;
		if (rowValues[column] == null) {
			insertHelper.bindNull(column + 1);
		} else {
			insertHelper.bind(column + 1,
					LongConverter.GET.fromString(rowValues[column]));
		}
		column++;
		// Slot 28, the first OT-prefixed column, is bound at position 29; the blocks from here to
		// the end follow the OT constants in Columns order.
		if (rowValues[column] == null) {
			insertHelper.bindNull(column + 1);
		} else {
			insertHelper.bind(column + 1,
					LongConverter.GET.fromString(rowValues[column]));
		}
		column++;
		if (rowValues[column] == null) {
			insertHelper.bindNull(column + 1);
		} else {
			insertHelper.bind(column + 1,
					LongConverter.GET.fromString(rowValues[column]));
		}
		column++;
		if (rowValues[column] == null) {
			insertHelper.bindNull(column + 1);
		} else {
			insertHelper.bind(column + 1,
					LongConverter.GET.fromString(rowValues[column]));
		}
		column++;
		if (rowValues[column] == null) {
			insertHelper.bindNull(column + 1);
		} else {
			insertHelper.bind(column + 1,
					LongConverter.GET.fromString(rowValues[column]));
		}
		column++;
		if (rowValues[column] == null) {
			insertHelper.bindNull(column + 1);
		} else {
			insertHelper.bind(column + 1,
					LongConverter.GET.fromString(rowValues[column]));
		}
		column++;
		if (rowValues[column] == null) {
			insertHelper.bindNull(column + 1);
		} else {
			insertHelper.bind(column + 1,
					LongConverter.GET.fromString(rowValues[column]));
		}
		column++;
		if (rowValues[column] == null) {
			insertHelper.bindNull(column + 1);
		} else {
			insertHelper.bind(column + 1,
					LongConverter.GET.fromString(rowValues[column]));
		}
		column++;
		if (rowValues[column] == null) {
			insertHelper.bindNull(column + 1);
		} else {
			insertHelper.bind(column + 1,
					LongConverter.GET.fromString(rowValues[column]));
		}
		column++;
		if (rowValues[column] == null) {
			insertHelper.bindNull(column + 1);
		} else {
			insertHelper.bind(column + 1,
					LongConverter.GET.fromString(rowValues[column]));
		}
		column++;
		if (rowValues[column] == null) {
			insertHelper.bindNull(column + 1);
		} else {
			insertHelper.bind(column + 1,
					LongConverter.GET.fromString(rowValues[column]));
		}
		column++;
		if (rowValues[column] == null) {
			insertHelper.bindNull(column + 1);
		} else {
			insertHelper.bind(column + 1,
					LongConverter.GET.fromString(rowValues[column]));
		}
		column++;
		if (rowValues[column] == null) {
			insertHelper.bindNull(column + 1);
		} else {
			insertHelper.bind(column + 1,
					LongConverter.GET.fromString(rowValues[column]));
		}
		column++;
		if (rowValues[column] == null) {
			insertHelper.bindNull(column + 1);
		} else {
			insertHelper.bind(column + 1,
					LongConverter.GET.fromString(rowValues[column]));
		}
		column++;
		if (rowValues[column] == null) {
			insertHelper.bindNull(column + 1);
		} else {
			insertHelper.bind(column + 1,
					LongConverter.GET.fromString(rowValues[column]));
		}
		column++;
		if (rowValues[column] == null) {
			insertHelper.bindNull(column + 1);
		} else {
			insertHelper.bind(column + 1,
					LongConverter.GET.fromString(rowValues[column]));
		}
		column++;
		// Last slot, 43, is bound at position 44. No increment follows, so a new column needs both
		// a column++ and a new block after this one.
		if (rowValues[column] == null) {
			insertHelper.bindNull(column + 1);
		} else {
			insertHelper.bind(column + 1,
					LongConverter.GET.fromString(rowValues[column]));
		}
	}

	/**
	 * Builds the string form of every field of a newly constructed NetpolCounters, in Columns
	 * order. getRowValues uses it for columns missing from a cursor, so whatever the no-argument
	 * constructor sets becomes each column's fallback.
	 */
	@Override
	public String[] getDefaultValues() {
		String v[] = new String[getColumns().length];
		// A single fresh instance supplies every default, so changing a field initializer in
		// NetpolCounters changes the matching entry here.
		NetpolCounters item = new NetpolCounters();
		// Each value is first mapped to its SQL form with toSql and then to text with toString,
		// giving the text that bindRowValues later parses with fromString.
		v[0] = LongConverter.GET.toString(LongConverter.GET.toSql(item
				.getId()));
		// Index 1 uses StringConverter to match the TEXT column DATE; every other index uses
		// LongConverter.
		v[1] = StringConverter.GET.toString(StringConverter.GET.toSql(item
				.getDate()));
		v[2] = LongConverter.GET.toString(LongConverter.GET.toSql(item
				.getBts()));
		v[3] = LongConverter.GET.toString(LongConverter.GET.toSql(item
				.getCts()));
		v[4] = LongConverter.GET.toString(LongConverter.GET.toSql(item
				.getDts()));
		v[5] = LongConverter.GET.toString(LongConverter.GET.toSql(item
				.getHts()));
		v[6] = LongConverter.GET.toString(LongConverter.GET.toSql(item
				.getLts()));
		v[7] = LongConverter.GET.toString(LongConverter.GET.toSql(item
				.getMts()));
		v[8] = LongConverter.GET.toString(LongConverter.GET.toSql(item
				.getNts()));
		v[9] = LongConverter.GET.toString(LongConverter.GET.toSql(item
				.getPts()));
		v[10] = LongConverter.GET.toString(LongConverter.GET.toSql(item
				.getRts()));
		v[11] = LongConverter.GET.toString(LongConverter.GET.toSql(item
				.getGts()));
		v[12] = LongConverter.GET.toString(LongConverter.GET.toSql(item
				.getSts()));
		v[13] = LongConverter.GET.toString(LongConverter.GET.toSql(item
				.getWts()));
		v[14] = LongConverter.GET.toString(LongConverter.GET.toSql(item
				.getXts()));
		v[15] = LongConverter.GET.toString(LongConverter.GET.toSql(item
				.getBnum()));
		v[16] = LongConverter.GET.toString(LongConverter.GET.toSql(item
				.getCnum()));
		v[17] = LongConverter.GET.toString(LongConverter.GET.toSql(item
				.getDnum()));
		v[18] = LongConverter.GET.toString(LongConverter.GET.toSql(item
				.getHnum()));
		v[19] = LongConverter.GET.toString(LongConverter.GET.toSql(item
				.getLnum()));
		v[20] = LongConverter.GET.toString(LongConverter.GET.toSql(item
				.getMnum()));
		v[21] = LongConverter.GET.toString(LongConverter.GET.toSql(item
				.getNnum()));
		v[22] = LongConverter.GET.toString(LongConverter.GET.toSql(item
				.getPnum()));
		v[23] = LongConverter.GET.toString(LongConverter.GET.toSql(item
				.getRnum()));
		v[24] = LongConverter.GET.toString(LongConverter.GET.toSql(item
				.getGnum()));
		v[25] = LongConverter.GET.toString(LongConverter.GET.toSql(item
				.getSnum()));
		v[26] = LongConverter.GET.toString(LongConverter.GET.toSql(item
				.getWnum()));
		v[27] = LongConverter.GET.toString(LongConverter.GET.toSql(item
				.getXnum()));
		// Indexes 28 to 43 cover the OT-prefixed getters, in the same order as their Columns
		// constants.
		v[28] = LongConverter.GET.toString(LongConverter.GET.toSql(item
				.getOtsrnum()));
		v[29] = LongConverter.GET.toString(LongConverter.GET.toSql(item
				.getOtxrnum()));
		v[30] = LongConverter.GET.toString(LongConverter.GET.toSql(item
				.getOtssnum()));
		v[31] = LongConverter.GET.toString(LongConverter.GET.toSql(item
				.getOtxsnum()));
		v[32] = LongConverter.GET.toString(LongConverter.GET.toSql(item
				.getOtasnum()));
		v[33] = LongConverter.GET.toString(LongConverter.GET.toSql(item
				.getOtacnum()));
		v[34] = LongConverter.GET.toString(LongConverter.GET.toSql(item
				.getOtsnpnum()));
		v[35] = LongConverter.GET.toString(LongConverter.GET.toSql(item
				.getOtxnpnum()));
		v[36] = LongConverter.GET.toString(LongConverter.GET.toSql(item
				.getOtsrts()));
		v[37] = LongConverter.GET.toString(LongConverter.GET.toSql(item
				.getOtxrts()));
		v[38] = LongConverter.GET.toString(LongConverter.GET.toSql(item
				.getOtssts()));
		v[39] = LongConverter.GET.toString(LongConverter.GET.toSql(item
				.getOtxsts()));
		v[40] = LongConverter.GET.toString(LongConverter.GET.toSql(item
				.getOtasts()));
		v[41] = LongConverter.GET.toString(LongConverter.GET.toSql(item
				.getOtacts()));
		v[42] = LongConverter.GET.toString(LongConverter.GET.toSql(item
				.getOtsnpts()));
		v[43] = LongConverter.GET.toString(LongConverter.GET.toSql(item
				.getOtxnpts()));
		return v;
	}

	/**
	 * Reads a cursor row by position, not by name: column 0 must be _id, column 1 DATE, and so on
	 * through 43. That holds when the cursor selects all columns of the table made by createSql in
	 * declaration order. A narrower or reordered projection puts values into the wrong fields.
	 */
	@Override
	public NetpolCounters newInstance(Cursor c) {
		// One index steps through every getter call, so the setter sequence below mirrors the
		// Columns order exactly. For example, after fifteen increments column is 15 and feeds
		// setBnum, matching Columns.BNUM.
		int column = 0;
		NetpolCounters item = new NetpolCounters();
		item.setId(c.getLong(column));
		column++;
		// Position 1 is read with getString because DATE is the only TEXT column; every other
		// position uses getLong.
		item.setDate(c.getString(column));
		column++;
		item.setBts(c.getLong(column));
		column++;
		item.setCts(c.getLong(column));
		column++;
		item.setDts(c.getLong(column));
		column++;
		item.setHts(c.getLong(column));
		column++;
		item.setLts(c.getLong(column));
		column++;
		item.setMts(c.getLong(column));
		column++;
		item.setNts(c.getLong(column));
		column++;
		item.setPts(c.getLong(column));
		column++;
		item.setRts(c.getLong(column));
		column++;
		item.setGts(c.getLong(column));
		column++;
		item.setSts(c.getLong(column));
		column++;
		item.setWts(c.getLong(column));
		column++;
		item.setXts(c.getLong(column));
		column++;
		item.setBnum(c.getLong(column));
		column++;
		item.setCnum(c.getLong(column));
		column++;
		item.setDnum(c.getLong(column));
		column++;
		item.setHnum(c.getLong(column));
		column++;
		item.setLnum(c.getLong(column));
		column++;
		item.setMnum(c.getLong(column));
		column++;
		item.setNnum(c.getLong(column));
		column++;
		item.setPnum(c.getLong(column));
		column++;
		item.setRnum(c.getLong(column));
		column++;
		item.setGnum(c.getLong(column));
		column++;
		item.setSnum(c.getLong(column));
		column++;
		item.setWnum(c.getLong(column));
		column++;
		item.setXnum(c.getLong(column));
		column++;
		// Positions 28 to 43 fill the OT-prefixed fields. Inserting a setter here without a
		// matching column at the same place shifts every later field.
		item.setOtsrnum(c.getLong(column));
		column++;
		item.setOtxrnum(c.getLong(column));
		column++;
		item.setOtssnum(c.getLong(column));
		column++;
		item.setOtxsnum(c.getLong(column));
		column++;
		item.setOtasnum(c.getLong(column));
		column++;
		item.setOtacnum(c.getLong(column));
		column++;
		item.setOtsnpnum(c.getLong(column));
		column++;
		item.setOtxnpnum(c.getLong(column));
		column++;
		item.setOtsrts(c.getLong(column));
		column++;
		item.setOtxrts(c.getLong(column));
		column++;
		item.setOtssts(c.getLong(column));
		column++;
		item.setOtxsts(c.getLong(column));
		column++;
		item.setOtasts(c.getLong(column));
		column++;
		item.setOtacts(c.getLong(column));
		column++;
		item.setOtsnpts(c.getLong(column));
		column++;
		item.setOtxnpts(c.getLong(column));
		// The object is built fresh on each call and holds its own copies of the primitive and
		// string values read, so moving the cursor afterwards does not change it.
		return item;
	}

	/**
	 * Maps every field to its column by name rather than by position, so this map does not depend
	 * on column order. It includes _id as well as the 43 other columns.
	 */
	@Override
	public ContentValues getEditableValues(NetpolCounters item) {
		ContentValues cv = new ContentValues();
		// Keys are string literals that must equal the Columns constant names exactly; a renamed
		// constant is not caught here by the compiler.
		cv.put("_id", item.getId());
		// A null date is put into the map as null, which the nullable TEXT column DATE accepts;
		// every other column is NOT NULL.
		cv.put("DATE", item.getDate());
		cv.put("BTS", item.getBts());
		cv.put("CTS", item.getCts());
		cv.put("DTS", item.getDts());
		cv.put("HTS", item.getHts());
		cv.put("LTS", item.getLts());
		cv.put("MTS", item.getMts());
		cv.put("NTS", item.getNts());
		cv.put("PTS", item.getPts());
		cv.put("RTS", item.getRts());
		cv.put("GTS", item.getGts());
		cv.put("STS", item.getSts());
		cv.put("WTS", item.getWts());
		cv.put("XTS", item.getXts());
		cv.put("BNUM", item.getBnum());
		cv.put("CNUM", item.getCnum());
		cv.put("DNUM", item.getDnum());
		cv.put("HNUM", item.getHnum());
		cv.put("LNUM", item.getLnum());
		cv.put("MNUM", item.getMnum());
		cv.put("NNUM", item.getNnum());
		cv.put("PNUM", item.getPnum());
		cv.put("RNUM", item.getRnum());
		cv.put("GNUM", item.getGnum());
		cv.put("SNUM", item.getSnum());
		cv.put("WNUM", item.getWnum());
		cv.put("XNUM", item.getXnum());
		cv.put("OTSRNUM", item.getOtsrnum());
		cv.put("OTXRNUM", item.getOtxrnum());
		cv.put("OTSSNUM", item.getOtssnum());
		cv.put("OTXSNUM", item.getOtxsnum());
		cv.put("OTASNUM", item.getOtasnum());
		cv.put("OTACNUM", item.getOtacnum());
		cv.put("OTSNPNUM", item.getOtsnpnum());
		cv.put("OTXNPNUM", item.getOtxnpnum());
		cv.put("OTSRTS", item.getOtsrts());
		cv.put("OTXRTS", item.getOtxrts());
		cv.put("OTSSTS", item.getOtssts());
		cv.put("OTXSTS", item.getOtxsts());
		cv.put("OTASTS", item.getOtasts());
		cv.put("OTACTS", item.getOtacts());
		cv.put("OTSNPTS", item.getOtsnpts());
		cv.put("OTXNPTS", item.getOtxnpts());
		return cv;
	}

	/**
	 * Turns an example object into equality conditions. Any field whose value differs from that of
	 * a freshly constructed NetpolCounters adds one eq condition on its column; fields still at
	 * their default add nothing.
	 */
	@Override
	public Query buildFilter(Query query, NetpolCounters item) {
		// Return Query object based on non-default field values in item
		NetpolCounters defaultItem = new NetpolCounters();
		// Because a field equal to its default is skipped, rows whose column holds that default
		// cannot be selected this way. An item with every field at its default returns query
		// unchanged. Example: an item whose only non-default field is BTS yields a single
		// query.eq(Columns.BTS, ...).
		if (item.getId() != defaultItem.getId()) {
			// Each eq call's return value replaces query, so later conditions are added to the
			// result of earlier ones.
			query = query.eq(Columns._id,
					LongConverter.GET.toSql(item.getId()));
		}
		if (item.getDate() != defaultItem.getDate()) {
			// DATE is passed through StringConverter.toSql; every other filter value goes through
			// LongConverter.toSql.
			query = query.eq(Columns.DATE,
					StringConverter.GET.toSql(item.getDate()));
		}
		if (item.getBts() != defaultItem.getBts()) {
			query = query.eq(Columns.BTS,
					LongConverter.GET.toSql(item.getBts()));
		}
		if (item.getCts() != defaultItem.getCts()) {
			query = query.eq(Columns.CTS,
					LongConverter.GET.toSql(item.getCts()));
		}
		if (item.getDts() != defaultItem.getDts()) {
			query = query.eq(Columns.DTS,
					LongConverter.GET.toSql(item.getDts()));
		}
		if (item.getHts() != defaultItem.getHts()) {
			query = query.eq(Columns.HTS,
					LongConverter.GET.toSql(item.getHts()));
		}
		if (item.getLts() != defaultItem.getLts()) {
			query = query.eq(Columns.LTS,
					LongConverter.GET.toSql(item.getLts()));
		}
		if (item.getMts() != defaultItem.getMts()) {
			query = query.eq(Columns.MTS,
					LongConverter.GET.toSql(item.getMts()));
		}
		if (item.getNts() != defaultItem.getNts()) {
			query = query.eq(Columns.NTS,
					LongConverter.GET.toSql(item.getNts()));
		}
		if (item.getPts() != defaultItem.getPts()) {
			query = query.eq(Columns.PTS,
					LongConverter.GET.toSql(item.getPts()));
		}
		if (item.getRts() != defaultItem.getRts()) {
			query = query.eq(Columns.RTS,
					LongConverter.GET.toSql(item.getRts()));
		}
		if (item.getGts() != defaultItem.getGts()) {
			query = query.eq(Columns.GTS,
					LongConverter.GET.toSql(item.getGts()));
		}
		if (item.getSts() != defaultItem.getSts()) {
			query = query.eq(Columns.STS,
					LongConverter.GET.toSql(item.getSts()));
		}
		if (item.getWts() != defaultItem.getWts()) {
			query = query.eq(Columns.WTS,
					LongConverter.GET.toSql(item.getWts()));
		}
		if (item.getXts() != defaultItem.getXts()) {
			query = query.eq(Columns.XTS,
					LongConverter.GET.toSql(item.getXts()));
		}
		if (item.getBnum() != defaultItem.getBnum()) {
			query = query.eq(Columns.BNUM,
					LongConverter.GET.toSql(item.getBnum()));
		}
		if (item.getCnum() != defaultItem.getCnum()) {
			query = query.eq(Columns.CNUM,
					LongConverter.GET.toSql(item.getCnum()));
		}
		if (item.getDnum() != defaultItem.getDnum()) {
			query = query.eq(Columns.DNUM,
					LongConverter.GET.toSql(item.getDnum()));
		}
		if (item.getHnum() != defaultItem.getHnum()) {
			query = query.eq(Columns.HNUM,
					LongConverter.GET.toSql(item.getHnum()));
		}
		if (item.getLnum() != defaultItem.getLnum()) {
			query = query.eq(Columns.LNUM,
					LongConverter.GET.toSql(item.getLnum()));
		}
		if (item.getMnum() != defaultItem.getMnum()) {
			query = query.eq(Columns.MNUM,
					LongConverter.GET.toSql(item.getMnum()));
		}
		if (item.getNnum() != defaultItem.getNnum()) {
			query = query.eq(Columns.NNUM,
					LongConverter.GET.toSql(item.getNnum()));
		}
		if (item.getPnum() != defaultItem.getPnum()) {
			query = query.eq(Columns.PNUM,
					LongConverter.GET.toSql(item.getPnum()));
		}
		if (item.getRnum() != defaultItem.getRnum()) {
			query = query.eq(Columns.RNUM,
					LongConverter.GET.toSql(item.getRnum()));
		}
		if (item.getGnum() != defaultItem.getGnum()) {
			query = query.eq(Columns.GNUM,
					LongConverter.GET.toSql(item.getGnum()));
		}
		if (item.getSnum() != defaultItem.getSnum()) {
			query = query.eq(Columns.SNUM,
					LongConverter.GET.toSql(item.getSnum()));
		}
		if (item.getWnum() != defaultItem.getWnum()) {
			query = query.eq(Columns.WNUM,
					LongConverter.GET.toSql(item.getWnum()));
		}
		if (item.getXnum() != defaultItem.getXnum()) {
			query = query.eq(Columns.XNUM,
					LongConverter.GET.toSql(item.getXnum()));
		}
		// The OT-prefixed fields follow the same rule, checked in Columns order.
		if (item.getOtsrnum() != defaultItem.getOtsrnum()) {
			query = query.eq(Columns.OTSRNUM,
					LongConverter.GET.toSql(item.getOtsrnum()));
		}
		if (item.getOtxrnum() != defaultItem.getOtxrnum()) {
			query = query.eq(Columns.OTXRNUM,
					LongConverter.GET.toSql(item.getOtxrnum()));
		}
		if (item.getOtssnum() != defaultItem.getOtssnum()) {
			query = query.eq(Columns.OTSSNUM,
					LongConverter.GET.toSql(item.getOtssnum()));
		}
		if (item.getOtxsnum() != defaultItem.getOtxsnum()) {
			query = query.eq(Columns.OTXSNUM,
					LongConverter.GET.toSql(item.getOtxsnum()));
		}
		if (item.getOtasnum() != defaultItem.getOtasnum()) {
			query = query.eq(Columns.OTASNUM,
					LongConverter.GET.toSql(item.getOtasnum()));
		}
		if (item.getOtacnum() != defaultItem.getOtacnum()) {
			query = query.eq(Columns.OTACNUM,
					LongConverter.GET.toSql(item.getOtacnum()));
		}
		if (item.getOtsnpnum() != defaultItem.getOtsnpnum()) {
			query = query.eq(Columns.OTSNPNUM,
					LongConverter.GET.toSql(item.getOtsnpnum()));
		}
		if (item.getOtxnpnum() != defaultItem.getOtxnpnum()) {
			query = query.eq(Columns.OTXNPNUM,
					LongConverter.GET.toSql(item.getOtxnpnum()));
		}
		if (item.getOtsrts() != defaultItem.getOtsrts()) {
			query = query.eq(Columns.OTSRTS,
					LongConverter.GET.toSql(item.getOtsrts()));
		}
		if (item.getOtxrts() != defaultItem.getOtxrts()) {
			query = query.eq(Columns.OTXRTS,
					LongConverter.GET.toSql(item.getOtxrts()));
		}
		if (item.getOtssts() != defaultItem.getOtssts()) {
			query = query.eq(Columns.OTSSTS,
					LongConverter.GET.toSql(item.getOtssts()));
		}
		if (item.getOtxsts() != defaultItem.getOtxsts()) {
			query = query.eq(Columns.OTXSTS,
					LongConverter.GET.toSql(item.getOtxsts()));
		}
		if (item.getOtasts() != defaultItem.getOtasts()) {
			query = query.eq(Columns.OTASTS,
					LongConverter.GET.toSql(item.getOtasts()));
		}
		if (item.getOtacts() != defaultItem.getOtacts()) {
			query = query.eq(Columns.OTACTS,
					LongConverter.GET.toSql(item.getOtacts()));
		}
		if (item.getOtsnpts() != defaultItem.getOtsnpts()) {
			query = query.eq(Columns.OTSNPTS,
					LongConverter.GET.toSql(item.getOtsnpts()));
		}
		if (item.getOtxnpts() != defaultItem.getOtxnpts()) {
			query = query.eq(Columns.OTXNPTS,
					LongConverter.GET.toSql(item.getOtxnpts()));
		}
		// Returns the query as extended, or the passed-in query itself when no field differed from
		// its default.
		return query;
	}

	/**
	 * Creates the table only when it is absent, so running it against a database that already has
	 * the table leaves that table untouched.
	 */
	@Override
	public String createSql() {
		// Column order here must equal the Columns order, since bindRowValues, newInstance and the
		// row arrays index columns by position. _id is INTEGER PRIMARY KEY AUTOINCREMENT, DATE is
		// TEXT and may be NULL, and the other 42 columns are INTEGER NOT NULL.
		return "CREATE TABLE IF NOT EXISTS NetpolCounters(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,DATE TEXT,BTS INTEGER NOT NULL,CTS INTEGER NOT NULL,DTS INTEGER NOT NULL,HTS INTEGER NOT NULL,LTS INTEGER NOT NULL,MTS INTEGER NOT NULL,NTS INTEGER NOT NULL,PTS INTEGER NOT NULL,RTS INTEGER NOT NULL,GTS INTEGER NOT NULL,STS INTEGER NOT NULL,WTS INTEGER NOT NULL,XTS INTEGER NOT NULL,BNUM INTEGER NOT NULL,CNUM INTEGER NOT NULL,DNUM INTEGER NOT NULL,HNUM INTEGER NOT NULL,LNUM INTEGER NOT NULL,MNUM INTEGER NOT NULL,NNUM INTEGER NOT NULL,PNUM INTEGER NOT NULL,RNUM INTEGER NOT NULL,GNUM INTEGER NOT NULL,SNUM INTEGER NOT NULL,WNUM INTEGER NOT NULL,XNUM INTEGER NOT NULL,OTSRNUM INTEGER NOT NULL,OTXRNUM INTEGER NOT NULL,OTSSNUM INTEGER NOT NULL,OTXSNUM INTEGER NOT NULL,OTASNUM INTEGER NOT NULL,OTACNUM INTEGER NOT NULL,OTSNPNUM INTEGER NOT NULL,OTXNPNUM INTEGER NOT NULL,OTSRTS INTEGER NOT NULL,OTXRTS INTEGER NOT NULL,OTSSTS INTEGER NOT NULL,OTXSTS INTEGER NOT NULL,OTASTS INTEGER NOT NULL,OTACTS INTEGER NOT NULL,OTSNPTS INTEGER NOT NULL,OTXNPTS INTEGER NOT NULL)";
	}

	/**
	 * Returns null for every oldVersion and newVersion pair, so this table supplies no upgrade
	 * statement.
	 */
	@Override
	public String upgradeSql(int oldVersion, int newVersion) {
		return null;
	}

	/**
	 * IF EXISTS lets the drop succeed when the table is missing.
	 */
	@Override
	public String dropSql() {
		return "DROP TABLE IF EXISTS NetpolCounters";
	}

	/**
	 * Returns TABLE_NAME, which matches the name inside createSql and dropSql.
	 */
	@Override
	public String getTableName() {
		return TABLE_NAME;
	}
}
