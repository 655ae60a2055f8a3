/*
 * Maps the User entity to and from one SQLite table for the Storm ORM, whose TableHelper base
 * calls these overrides. The Columns enum fixes a single column order that every other method
 * relies on: getRowValues and getDefaultValues fill string arrays by that order, bindRowValues
 * binds the same array to 1-based insert slots, newInstance reads cursor columns by position, and
 * createSql declares the columns in that order. getRowValues falls back to getDefaultValues for
 * any column missing from a cursor. Writes go through getEditableValues or bindRowValues, and
 * queries are narrowed by buildFilter against a freshly built User.
 */
package com.lorrelor.netpol.model.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.lorrelor.netpol.model.User;
import com.turbomanage.storm.TableHelper;
import com.turbomanage.storm.query.Query;
import com.turbomanage.storm.types.BooleanConverter;
import com.turbomanage.storm.types.IntegerConverter;
import com.turbomanage.storm.types.LongConverter;
import com.turbomanage.storm.types.StringConverter;

/**
 * Table helper for User rows; it keeps no state of its own, so each method works only on its
 * arguments and on values derived from a new User.
 */
public class UserTable extends TableHelper<User> {

	/**
	 * Column list whose declaration order is the column order for the whole class: ordinal 0 (_id)
	 * through ordinal 40 (SMARTUNNELENABLED) give 41 columns, and that count sizes every row array
	 * below. A new constant must be added at the same position in getRowValues, bindRowValues,
	 * getDefaultValues, newInstance, getEditableValues, buildFilter and createSql, or the
	 * positional reads and binds shift.
	 */
	public static enum Columns implements Column {

		/**
		 * Primary key column at ordinal 0; getIdCol returns it and createSql makes it an
		 * autoincrementing INTEGER key.
		 */
		_id,
		APPNAME,
		FIRSTREGISTEREDVERSION,
		DEVICETOKEN,
		ACCMSISDN,
		NETPOLVERSION,
		WSHOST,
		PROTO_ADDR,
		REPORT_ADDR,
		DIAG_ADDR,
		DEVICEMSISDN,
		DEVICEID,
		STAUTH_ADDR,
		APIVER,
		FREQCONTACT,
		STOREDIAG,
		FREQDIAG,
		ALLOWONWIFI,
		ALLOWONROAMING,
		MAXWAITTIMEOUTHOURS,
		STGLIMIT,
		NOSTOPPACKSWITCH,
		DATASMARTPROXY,
		TIMESMARTPROXY,
		PACKMGRHOST,
		MAXCHUNKSIZE,
		MINCHUNKSIZE,
		DEFAULTCHUNKSIZE,
		EXPECTEDTIMEINTERVAL,
		CONFIGURED,
		PACKTHRESHOLD,
		PACKTHRESHOLD2,
		READY,
		DYNAMICPACKSTACKING,
		OPENTIMESTARTED,
		OPENTIMEELIGIBLE,
    /**
     * The five constants from here to the end come after OPENTIMEELIGIBLE and keep ordinals 36 to
     * 40, which match indexes 36 to 40 in the arrays and the cursor positions in newInstance.
     */
    AUTHSESSIONKEY,
    AUTHUID,
    AUTHTOKEN,
    AUTHTRANSCTIONKEY,
		/**
		 * Last constant, ordinal 40; unlike the other flag columns its SQL type has no NOT NULL,
		 * so each method below treats it as a value that may be null.
		 */
		SMARTUNNELENABLED;
	
	/**
	 * Builds an ORDER BY fragment from the enum name; for example APPNAME.asc() gives "APPNAME
	 * ASC" and APPNAME.desc() gives "APPNAME DESC".
	 */
	@Override public final String asc() { return name() + " ASC"; }
	@Override public final String desc() { return name() + " DESC"; }
	
	}

	/**
	 * Returns the Columns constants in declaration order; its length (41) sizes the arrays built
	 * in getRowValues and getDefaultValues.
	 */
	@Override
	public Column[] getColumns() {
		return Columns.values();
	}

	/**
	 * Reads the key straight from the entity, so the id the ORM sees is whatever User holds.
	 */
	@Override
	public long getId(User user) {
		return user.getId();
	}

	/**
	 * Writes the key back into the entity, for example after the ORM learns the row id of an
	 * insert.
	 */
	@Override
	public void setId(User user, long id) {
		user.setId(id);
	}

	/**
	 * Names _id as the key column, matching the PRIMARY KEY column declared in createSql.
	 */
	@Override
	public Column getIdCol() {
		return Columns._id;
	}

	/**
	 * Return this entity's values in an array of Strings ordered according to
	 * this helper's Columns.
	 */
	@Override
	public String[] getRowValues(Cursor c) {
		// Each slot i holds the text form of the column whose Columns ordinal is i, so the array
		// lines up with the slots bindRowValues reads.
		String[] rsltStrings = new String[getColumns().length];
		
		// Fetched once per call so that any column absent from the cursor can take its value from
		// a freshly constructed User instead of being left null.
		String[] defaultStrings = getDefaultValues();
		int index;
		
		/** check for the _id column */
    	index = c.getColumnIndex("_id");
    	// getColumnIndex returns -1 when the cursor has no column of that name, so a cursor
    	// holding only some columns still gives a full row: for example, if _id is missing, slot 0
    	// gets defaultStrings[0].
    	rsltStrings[0] = (index < 0) ? defaultStrings[0] : LongConverter.GET.toString(getLongOrNull(c, index));
  		
    	/** check for the APPNAME column */
    	index = c.getColumnIndex("APPNAME");
    	// Text columns are read with getStringOrNull and turned into their stored string by
    	// StringConverter, the same converter bindRowValues uses to read them back.
    	rsltStrings[1] = (index < 0) ? defaultStrings[1] : StringConverter.GET.toString(getStringOrNull(c, index));
  		
    	/** check for the FIRSTREGISTEREDVERSION column */
    	index = c.getColumnIndex("FIRSTREGISTEREDVERSION");
    	rsltStrings[2] = (index < 0) ? defaultStrings[2] : StringConverter.GET.toString(getStringOrNull(c, index));
  		
    	/** check for the DEVICETOKEN column */
    	index = c.getColumnIndex("DEVICETOKEN");
    	rsltStrings[3] = (index < 0) ? defaultStrings[3] : StringConverter.GET.toString(getStringOrNull(c, index));
  		
    	/** check for the ACCMSISDN column */
    	index = c.getColumnIndex("ACCMSISDN");
    	rsltStrings[4] = (index < 0) ? defaultStrings[4] : StringConverter.GET.toString(getStringOrNull(c, index));
  		
    	/** check for the NETPOLVERSION column */
    	index = c.getColumnIndex("NETPOLVERSION");
    	rsltStrings[5] = (index < 0) ? defaultStrings[5] : StringConverter.GET.toString(getStringOrNull(c, index));
  		
    	/** check for the WSHOST column */
    	index = c.getColumnIndex("WSHOST");
    	rsltStrings[6] = (index < 0) ? defaultStrings[6] : StringConverter.GET.toString(getStringOrNull(c, index));
  		
    	/** check for the PROTO_ADDR column */
    	index = c.getColumnIndex("PROTO_ADDR");
    	rsltStrings[7] = (index < 0) ? defaultStrings[7] : StringConverter.GET.toString(getStringOrNull(c, index));
  		
    	/** check for the REPORT_ADDR column */
    	index = c.getColumnIndex("REPORT_ADDR");
    	rsltStrings[8] = (index < 0) ? defaultStrings[8] : StringConverter.GET.toString(getStringOrNull(c, index));
  		
    	/** check for the DIAG_ADDR column */
    	index = c.getColumnIndex("DIAG_ADDR");
    	rsltStrings[9] = (index < 0) ? defaultStrings[9] : StringConverter.GET.toString(getStringOrNull(c, index));
  		
    	/** check for the DEVICEMSISDN column */
    	index = c.getColumnIndex("DEVICEMSISDN");
    	rsltStrings[10] = (index < 0) ? defaultStrings[10] : StringConverter.GET.toString(getStringOrNull(c, index));
  		
    	/** check for the DEVICEID column */
    	index = c.getColumnIndex("DEVICEID");
    	rsltStrings[11] = (index < 0) ? defaultStrings[11] : StringConverter.GET.toString(getStringOrNull(c, index));
  		
    	/** check for the STAUTH_ADDR column */
    	index = c.getColumnIndex("STAUTH_ADDR");
    	rsltStrings[12] = (index < 0) ? defaultStrings[12] : StringConverter.GET.toString(getStringOrNull(c, index));
  		
    	/** check for the APIVER column */
    	index = c.getColumnIndex("APIVER");
    	rsltStrings[13] = (index < 0) ? defaultStrings[13] : StringConverter.GET.toString(getStringOrNull(c, index));
  		
    	/** check for the FREQCONTACT column */
    	index = c.getColumnIndex("FREQCONTACT");
    	// Long columns such as FREQCONTACT go through LongConverter here and in bindRowValues, so
    	// one converter both writes and parses the string.
    	rsltStrings[14] = (index < 0) ? defaultStrings[14] : LongConverter.GET.toString(getLongOrNull(c, index));
  		
    	/** check for the STOREDIAG column */
    	index = c.getColumnIndex("STOREDIAG");
    	// Flag columns are stored as integers, so they are read as ints and rendered by
    	// BooleanConverter; bindRowValues parses this string back with BooleanConverter and binds
    	// its intValue.
    	rsltStrings[15] = (index < 0) ? defaultStrings[15] : BooleanConverter.GET.toString(getIntOrNull(c, index));
  		
    	/** check for the FREQDIAG column */
    	index = c.getColumnIndex("FREQDIAG");
    	rsltStrings[16] = (index < 0) ? defaultStrings[16] : LongConverter.GET.toString(getLongOrNull(c, index));
  		
    	/** check for the ALLOWONWIFI column */
    	index = c.getColumnIndex("ALLOWONWIFI");
    	rsltStrings[17] = (index < 0) ? defaultStrings[17] : BooleanConverter.GET.toString(getIntOrNull(c, index));
  		
    	/** check for the ALLOWONROAMING column */
    	index = c.getColumnIndex("ALLOWONROAMING");
    	rsltStrings[18] = (index < 0) ? defaultStrings[18] : BooleanConverter.GET.toString(getIntOrNull(c, index));
  		
    	/** check for the MAXWAITTIMEOUTHOURS column */
    	index = c.getColumnIndex("MAXWAITTIMEOUTHOURS");
    	// MAXWAITTIMEOUTHOURS and STGLIMIT are the two columns that go through IntegerConverter
    	// rather than LongConverter, matching the int getters used for them elsewhere.
    	rsltStrings[19] = (index < 0) ? defaultStrings[19] : IntegerConverter.GET.toString(getIntOrNull(c, index));
  		
    	/** check for the STGLIMIT column */
    	index = c.getColumnIndex("STGLIMIT");
    	rsltStrings[20] = (index < 0) ? defaultStrings[20] : IntegerConverter.GET.toString(getIntOrNull(c, index));
  		
    	/** check for the NOSTOPPACKSWITCH column */
    	index = c.getColumnIndex("NOSTOPPACKSWITCH");
    	rsltStrings[21] = (index < 0) ? defaultStrings[21] : BooleanConverter.GET.toString(getIntOrNull(c, index));
  		
    	/** check for the DATASMARTPROXY column */
    	index = c.getColumnIndex("DATASMARTPROXY");
    	rsltStrings[22] = (index < 0) ? defaultStrings[22] : StringConverter.GET.toString(getStringOrNull(c, index));
  		
    	/** check for the TIMESMARTPROXY column */
    	index = c.getColumnIndex("TIMESMARTPROXY");
    	rsltStrings[23] = (index < 0) ? defaultStrings[23] : StringConverter.GET.toString(getStringOrNull(c, index));
  		
    	/** check for the PACKMGRHOST column */
    	index = c.getColumnIndex("PACKMGRHOST");
    	rsltStrings[24] = (index < 0) ? defaultStrings[24] : StringConverter.GET.toString(getStringOrNull(c, index));
  		
    	/** check for the MAXCHUNKSIZE column */
    	index = c.getColumnIndex("MAXCHUNKSIZE");
    	rsltStrings[25] = (index < 0) ? defaultStrings[25] : LongConverter.GET.toString(getLongOrNull(c, index));
  		
    	/** check for the MINCHUNKSIZE column */
    	index = c.getColumnIndex("MINCHUNKSIZE");
    	rsltStrings[26] = (index < 0) ? defaultStrings[26] : LongConverter.GET.toString(getLongOrNull(c, index));
  		
    	/** check for the DEFAULTCHUNKSIZE column */
    	index = c.getColumnIndex("DEFAULTCHUNKSIZE");
    	rsltStrings[27] = (index < 0) ? defaultStrings[27] : LongConverter.GET.toString(getLongOrNull(c, index));
  		
    	/** check for the EXPECTEDTIMEINTERVAL column */
    	index = c.getColumnIndex("EXPECTEDTIMEINTERVAL");
    	rsltStrings[28] = (index < 0) ? defaultStrings[28] : LongConverter.GET.toString(getLongOrNull(c, index));
  		
    	/** check for the CONFIGURED column */
    	index = c.getColumnIndex("CONFIGURED");
    	rsltStrings[29] = (index < 0) ? defaultStrings[29] : BooleanConverter.GET.toString(getIntOrNull(c, index));
  		
    	/** check for the PACKTHRESHOLD column */
    	index = c.getColumnIndex("PACKTHRESHOLD");
    	rsltStrings[30] = (index < 0) ? defaultStrings[30] : LongConverter.GET.toString(getLongOrNull(c, index));
  		
    	/** check for the PACKTHRESHOLD2 column */
    	index = c.getColumnIndex("PACKTHRESHOLD2");
    	rsltStrings[31] = (index < 0) ? defaultStrings[31] : LongConverter.GET.toString(getLongOrNull(c, index));
  		
    	/** check for the READY column */
    	index = c.getColumnIndex("READY");
    	rsltStrings[32] = (index < 0) ? defaultStrings[32] : BooleanConverter.GET.toString(getIntOrNull(c, index));
  		
    	/** check for the DYNAMICPACKSTACKING column */
    	index = c.getColumnIndex("DYNAMICPACKSTACKING");
    	rsltStrings[33] = (index < 0) ? defaultStrings[33] : BooleanConverter.GET.toString(getIntOrNull(c, index));
  		
    	/** check for the OPENTIMESTARTED column */
    	index = c.getColumnIndex("OPENTIMESTARTED");
    	rsltStrings[34] = (index < 0) ? defaultStrings[34] : BooleanConverter.GET.toString(getIntOrNull(c, index));
  		
    	/** check for the OPENTIMEELIGIBLE column */
    	index = c.getColumnIndex("OPENTIMEELIGIBLE");
    	rsltStrings[35] = (index < 0) ? defaultStrings[35] : BooleanConverter.GET.toString(getIntOrNull(c, index));
  		
      /** check for the AUTHSESSIONKEY column */
      index = c.getColumnIndex("AUTHSESSIONKEY");
      rsltStrings[36] = (index < 0) ? defaultStrings[36] : StringConverter.GET.toString(getStringOrNull(c, index));
        
      /** check for the AUTHUID column */
      index = c.getColumnIndex("AUTHUID");
      rsltStrings[37] = (index < 0) ? defaultStrings[37] : StringConverter.GET.toString(getStringOrNull(c, index));

      /** check for the AUTHTOKEN column */
      index = c.getColumnIndex("AUTHTOKEN");
      rsltStrings[38] = (index < 0) ? defaultStrings[38] : StringConverter.GET.toString(getStringOrNull(c, index));
        
      /** check for the AUTHTRANSCTIONKEY column */
      index = c.getColumnIndex("AUTHTRANSCTIONKEY");
      rsltStrings[39] = (index < 0) ? defaultStrings[39] : StringConverter.GET.toString(getStringOrNull(c, index));
      
      /** check for the SMARTUNNELENABLED column */
      index = c.getColumnIndex("SMARTUNNELENABLED");
      // SMARTUNNELENABLED is read the same way as the other flags even though its column allows
      // null.
      rsltStrings[40] = (index < 0) ? defaultStrings[40] : BooleanConverter.GET.toString(getIntOrNull(c, index));

    	// Every slot from 0 to 40 has been assigned by this point, either from the cursor or from
    	// the defaults.
    	return rsltStrings;
	}

	/**
	 * Binds one row produced by getRowValues into an insert helper. InsertHelper slots count from
	 * 1, so rowValues[i] always goes to slot i+1. A null string binds SQL NULL; for a column
	 * declared NOT NULL the insert then depends on the database rejecting or accepting it.
	 */
	@Override
	public void bindRowValues(DatabaseUtils.InsertHelper iHlpr,
			String[] rowValues) {
		// Slot 0 holds _id; a null here binds NULL, which lets the INTEGER PRIMARY KEY column take
		// a new row id.
		if (rowValues[0] == null)
			iHlpr.bindNull(1);
		else
			iHlpr.bind(1, LongConverter.GET.fromString(rowValues[0]));

		if (rowValues[1] == null)
			iHlpr.bindNull(2);
		else
			iHlpr.bind(2, StringConverter.GET.fromString(rowValues[1]));

		if (rowValues[2] == null)
			iHlpr.bindNull(3);
		else
			iHlpr.bind(3, StringConverter.GET.fromString(rowValues[2]));

		if (rowValues[3] == null)
			iHlpr.bindNull(4);
		else
			iHlpr.bind(4, StringConverter.GET.fromString(rowValues[3]));

		if (rowValues[4] == null)
			iHlpr.bindNull(5);
		else
			iHlpr.bind(5, StringConverter.GET.fromString(rowValues[4]));

		if (rowValues[5] == null)
			iHlpr.bindNull(6);
		else
			iHlpr.bind(6, StringConverter.GET.fromString(rowValues[5]));

		if (rowValues[6] == null)
			iHlpr.bindNull(7);
		else
			iHlpr.bind(7, StringConverter.GET.fromString(rowValues[6]));

		if (rowValues[7] == null)
			iHlpr.bindNull(8);
		else
			iHlpr.bind(8, StringConverter.GET.fromString(rowValues[7]));

		if (rowValues[8] == null)
			iHlpr.bindNull(9);
		else
			iHlpr.bind(9, StringConverter.GET.fromString(rowValues[8]));

		if (rowValues[9] == null)
			iHlpr.bindNull(10);
		else
			iHlpr.bind(10, StringConverter.GET.fromString(rowValues[9]));

		if (rowValues[10] == null)
			iHlpr.bindNull(11);
		else
			iHlpr.bind(11, StringConverter.GET.fromString(rowValues[10]));

		if (rowValues[11] == null)
			iHlpr.bindNull(12);
		else
			iHlpr.bind(12, StringConverter.GET.fromString(rowValues[11]));

		if (rowValues[12] == null)
			iHlpr.bindNull(13);
		else
			iHlpr.bind(13, StringConverter.GET.fromString(rowValues[12]));

		if (rowValues[13] == null)
			iHlpr.bindNull(14);
		else
			iHlpr.bind(14, StringConverter.GET.fromString(rowValues[13]));

		if (rowValues[14] == null)
			iHlpr.bindNull(15);
		else
			iHlpr.bind(15, LongConverter.GET.fromString(rowValues[14]));

		// Example of a flag: rowValues[15] holds the STOREDIAG string, BooleanConverter.fromString
		// turns it back into its numeric SQL form, and its intValue is bound to slot 16.
		if (rowValues[15] == null)
			iHlpr.bindNull(16);
		else
			iHlpr.bind(16, BooleanConverter.GET.fromString(rowValues[15]).intValue());

		if (rowValues[16] == null)
			iHlpr.bindNull(17);
		else
			iHlpr.bind(17, LongConverter.GET.fromString(rowValues[16]));

		if (rowValues[17] == null)
			iHlpr.bindNull(18);
		else
			iHlpr.bind(18, BooleanConverter.GET.fromString(rowValues[17]).intValue());

		if (rowValues[18] == null)
			iHlpr.bindNull(19);
		else
			iHlpr.bind(19, BooleanConverter.GET.fromString(rowValues[18]).intValue());

		// MAXWAITTIMEOUTHOURS (rowValues[19]) is parsed with IntegerConverter and bound to slot
		// 20, matching the converter used when the string was made.
		if (rowValues[19] == null)
			iHlpr.bindNull(20);
		else
			iHlpr.bind(20, IntegerConverter.GET.fromString(rowValues[19]));

		if (rowValues[20] == null)
			iHlpr.bindNull(21);
		else
			iHlpr.bind(21, IntegerConverter.GET.fromString(rowValues[20]));

		if (rowValues[21] == null)
			iHlpr.bindNull(22);
		else
			iHlpr.bind(22, BooleanConverter.GET.fromString(rowValues[21]).intValue());

		if (rowValues[22] == null)
			iHlpr.bindNull(23);
		else
			iHlpr.bind(23, StringConverter.GET.fromString(rowValues[22]));

		if (rowValues[23] == null)
			iHlpr.bindNull(24);
		else
			iHlpr.bind(24, StringConverter.GET.fromString(rowValues[23]));

		if (rowValues[24] == null)
			iHlpr.bindNull(25);
		else
			iHlpr.bind(25, StringConverter.GET.fromString(rowValues[24]));

		if (rowValues[25] == null)
			iHlpr.bindNull(26);
		else
			iHlpr.bind(26, LongConverter.GET.fromString(rowValues[25]));

		if (rowValues[26] == null)
			iHlpr.bindNull(27);
		else
			iHlpr.bind(27, LongConverter.GET.fromString(rowValues[26]));

		if (rowValues[27] == null)
			iHlpr.bindNull(28);
		else
			iHlpr.bind(28, LongConverter.GET.fromString(rowValues[27]));

		if (rowValues[28] == null)
			iHlpr.bindNull(29);
		else
			iHlpr.bind(29, LongConverter.GET.fromString(rowValues[28]));

		if (rowValues[29] == null)
			iHlpr.bindNull(30);
		else
			iHlpr.bind(30, BooleanConverter.GET.fromString(rowValues[29]).intValue());

		if (rowValues[30] == null)
			iHlpr.bindNull(31);
		else
			iHlpr.bind(31, LongConverter.GET.fromString(rowValues[30]));

		if (rowValues[31] == null)
			iHlpr.bindNull(32);
		else
			iHlpr.bind(32, LongConverter.GET.fromString(rowValues[31]));

		if (rowValues[32] == null)
			iHlpr.bindNull(33);
		else
			iHlpr.bind(33, BooleanConverter.GET.fromString(rowValues[32]).intValue());

		if (rowValues[33] == null)
			iHlpr.bindNull(34);
		else
			iHlpr.bind(34, BooleanConverter.GET.fromString(rowValues[33]).intValue());

		if (rowValues[34] == null)
			iHlpr.bindNull(35);
		else
			iHlpr.bind(35, BooleanConverter.GET.fromString(rowValues[34]).intValue());

		if (rowValues[35] == null)
			iHlpr.bindNull(36);
		else
			iHlpr.bind(36, BooleanConverter.GET.fromString(rowValues[35]).intValue());
		
		// The last five binds follow the same rule, so rowValues[36] to rowValues[40] map to slots
		// 37 to 41.
		if (rowValues[36] == null)
      iHlpr.bindNull(37);
    else
      iHlpr.bind(37, StringConverter.GET.fromString(rowValues[36]));
	    
	    if (rowValues[37] == null)
      iHlpr.bindNull(38);
    else
      iHlpr.bind(38, StringConverter.GET.fromString(rowValues[37]));

	    if (rowValues[38] == null)
      iHlpr.bindNull(39);
    else
      iHlpr.bind(39, StringConverter.GET.fromString(rowValues[38]));
	    
      if (rowValues[39] == null)
      iHlpr.bindNull(40);
    else
      iHlpr.bind(40, StringConverter.GET.fromString(rowValues[39]));

      // SMARTUNNELENABLED goes to slot 41, the last slot, matching the 41 columns in createSql.
      if (rowValues[40] == null)
      iHlpr.bindNull(41);
    else
      iHlpr.bind(41, BooleanConverter.GET.fromString(rowValues[40]).intValue());
	}

	/**
	 * Builds the fallback row that getRowValues uses for missing columns. Each value is read from
	 * a new User and passed through the column's converter, first toSql and then toString, so the
	 * strings take the same form as those read from a cursor and can be parsed by bindRowValues.
	 */
	@Override
	public String[] getDefaultValues() {
		// Same length and slot order as the array built in getRowValues, since that method indexes
		// into this one by the same position.
		String[] rsltStrings = new String[getColumns().length];
		
		// The defaults come only from this new User, so changing a User field's initial value
		// changes both the fallback row here and the filter baseline in buildFilter.
		User defaultEntity = new User();
		
		// the _id default value
		rsltStrings[0] = LongConverter.GET.toString(LongConverter.GET.toSql(defaultEntity.getId()));
  		
    	// the APPNAME default value
		rsltStrings[1] = StringConverter.GET.toString(StringConverter.GET.toSql(defaultEntity.getAppName()));
  		
    	// the FIRSTREGISTEREDVERSION default value
		rsltStrings[2] = StringConverter.GET.toString(StringConverter.GET.toSql(defaultEntity.getFirstRegisteredVersion()));
  		
    	// the DEVICETOKEN default value
		rsltStrings[3] = StringConverter.GET.toString(StringConverter.GET.toSql(defaultEntity.getDeviceToken()));
  		
    	// the ACCMSISDN default value
		rsltStrings[4] = StringConverter.GET.toString(StringConverter.GET.toSql(defaultEntity.getAccMsisdn()));
  		
    	// the NETPOLVERSION default value
		rsltStrings[5] = StringConverter.GET.toString(StringConverter.GET.toSql(defaultEntity.getNetpolVersion()));
  		
    	// the WSHOST default value
		rsltStrings[6] = StringConverter.GET.toString(StringConverter.GET.toSql(defaultEntity.getWshost()));
  		
    	// the PROTO_ADDR default value
		rsltStrings[7] = StringConverter.GET.toString(StringConverter.GET.toSql(defaultEntity.getProto_addr()));
  		
    	// the REPORT_ADDR default value
		rsltStrings[8] = StringConverter.GET.toString(StringConverter.GET.toSql(defaultEntity.getReport_addr()));
  		
    	// the DIAG_ADDR default value
		rsltStrings[9] = StringConverter.GET.toString(StringConverter.GET.toSql(defaultEntity.getDiag_addr()));
  		
    	// the DEVICEMSISDN default value
		rsltStrings[10] = StringConverter.GET.toString(StringConverter.GET.toSql(defaultEntity.getDeviceMsisdn()));
  		
    	// the DEVICEID default value
		rsltStrings[11] = StringConverter.GET.toString(StringConverter.GET.toSql(defaultEntity.getDeviceId()));
  		
    	// the STAUTH_ADDR default value
		rsltStrings[12] = StringConverter.GET.toString(StringConverter.GET.toSql(defaultEntity.getStAuth_addr()));
  		
    	// the APIVER default value
		rsltStrings[13] = StringConverter.GET.toString(StringConverter.GET.toSql(defaultEntity.getApiver()));
  		
    	// the FREQCONTACT default value
		rsltStrings[14] = LongConverter.GET.toString(LongConverter.GET.toSql(defaultEntity.getFreqContact()));
  		
    	// the STOREDIAG default value
		rsltStrings[15] = BooleanConverter.GET.toString(BooleanConverter.GET.toSql(defaultEntity.isStoreDiag()));
  		
    	// the FREQDIAG default value
		rsltStrings[16] = LongConverter.GET.toString(LongConverter.GET.toSql(defaultEntity.getFreqDiag()));
  		
    	// the ALLOWONWIFI default value
		rsltStrings[17] = BooleanConverter.GET.toString(BooleanConverter.GET.toSql(defaultEntity.isAllowOnWifi()));
  		
    	// the ALLOWONROAMING default value
		rsltStrings[18] = BooleanConverter.GET.toString(BooleanConverter.GET.toSql(defaultEntity.isAllowOnRoaming()));
  		
    	// the MAXWAITTIMEOUTHOURS default value
		rsltStrings[19] = IntegerConverter.GET.toString(IntegerConverter.GET.toSql(defaultEntity.getMaxWaitTimeoutHours()));
  		
    	// the STGLIMIT default value
		rsltStrings[20] = IntegerConverter.GET.toString(IntegerConverter.GET.toSql(defaultEntity.getStgLimit()));
  		
    	// the NOSTOPPACKSWITCH default value
		rsltStrings[21] = BooleanConverter.GET.toString(BooleanConverter.GET.toSql(defaultEntity.isNoStopPackSwitch()));
  		
    	// the DATASMARTPROXY default value
		rsltStrings[22] = StringConverter.GET.toString(StringConverter.GET.toSql(defaultEntity.getDataSmartProxy()));
  		
    	// the TIMESMARTPROXY default value
		rsltStrings[23] = StringConverter.GET.toString(StringConverter.GET.toSql(defaultEntity.getTimeSmartProxy()));
  		
    	// the PACKMGRHOST default value
		rsltStrings[24] = StringConverter.GET.toString(StringConverter.GET.toSql(defaultEntity.getPackMgrHost()));
  		
    	// the MAXCHUNKSIZE default value
		rsltStrings[25] = LongConverter.GET.toString(LongConverter.GET.toSql(defaultEntity.getMaxChunkSize()));
  		
    	// the MINCHUNKSIZE default value
		rsltStrings[26] = LongConverter.GET.toString(LongConverter.GET.toSql(defaultEntity.getMinChunkSize()));
  		
    	// the DEFAULTCHUNKSIZE default value
		rsltStrings[27] = LongConverter.GET.toString(LongConverter.GET.toSql(defaultEntity.getDefaultChunkSize()));
  		
    	// the EXPECTEDTIMEINTERVAL default value
		rsltStrings[28] = LongConverter.GET.toString(LongConverter.GET.toSql(defaultEntity.getExpectedTimeInterval()));
  		
    	// the CONFIGURED default value
		rsltStrings[29] = BooleanConverter.GET.toString(BooleanConverter.GET.toSql(defaultEntity.isConfigured()));
  		
    	// the PACKTHRESHOLD default value
		rsltStrings[30] = LongConverter.GET.toString(LongConverter.GET.toSql(defaultEntity.getPackThreshold()));
  		
    	// the PACKTHRESHOLD2 default value
		rsltStrings[31] = LongConverter.GET.toString(LongConverter.GET.toSql(defaultEntity.getPackThreshold2()));
  		
    	// the READY default value
		rsltStrings[32] = BooleanConverter.GET.toString(BooleanConverter.GET.toSql(defaultEntity.isReady()));
  		
    	// the DYNAMICPACKSTACKING default value
		rsltStrings[33] = BooleanConverter.GET.toString(BooleanConverter.GET.toSql(defaultEntity.isDynamicPackStacking()));
  		
    	// the OPENTIMESTARTED default value
		rsltStrings[34] = BooleanConverter.GET.toString(BooleanConverter.GET.toSql(defaultEntity.isOpenTimeStarted()));
  		
    	// the OPENTIMEELIGIBLE default value
		rsltStrings[35] = BooleanConverter.GET.toString(BooleanConverter.GET.toSql(defaultEntity.isOpenTimeEligible()));
  		
      // the AUTHSESSIONKEY default value
      rsltStrings[36] = StringConverter.GET.toString(StringConverter.GET.toSql(defaultEntity.getAuthSessionKey()));
        
      // the AUTHUID default value
      rsltStrings[37] = StringConverter.GET.toString(StringConverter.GET.toSql(defaultEntity.getAuthUid()));
        
      // the AUTHTOKEN default value
      rsltStrings[38] = StringConverter.GET.toString(StringConverter.GET.toSql(defaultEntity.getAuthToken()));
        
      // the AUTHTRANSCTIONKEY default value
      rsltStrings[39] = StringConverter.GET.toString(StringConverter.GET.toSql(defaultEntity.getAuthTransctionKey()));
      
      // the SMARTUNNELENABLED default value
      rsltStrings[40] = BooleanConverter.GET.toString(BooleanConverter.GET.toSql(defaultEntity.getSmarTunnelEnabled()));
    	
      // getRowValues calls this method on each call, so a new User is built for every row read.
      return rsltStrings;
	}

	/**
	 * Builds a User by reading the cursor by position rather than by name, so the cursor must hold
	 * all 41 columns in Columns order, for example from a query over this table's full column
	 * list; a shorter or reordered projection would put values into the wrong fields or go past
	 * the last column.
	 */
	@Override
	public User newInstance(Cursor c) {
		// Starts from a new User and then overwrites each field, so no field keeps its constructed
		// default.
		User entity = new User();
		// Position 0 is _id as a long; the positions that follow track Columns ordinals one for
		// one.
		entity.setId(c.getLong(0));
		entity.setAppName(c.getString(1));
		entity.setFirstRegisteredVersion(c.getString(2));
		entity.setDeviceToken(c.getString(3));
		entity.setAccMsisdn(c.getString(4));
		entity.setNetpolVersion(c.getString(5));
		entity.setWshost(c.getString(6));
		entity.setProto_addr(c.getString(7));
		entity.setReport_addr(c.getString(8));
		entity.setDiag_addr(c.getString(9));
		entity.setDeviceMsisdn(c.getString(10));
		entity.setDeviceId(c.getString(11));
		entity.setStAuth_addr(c.getString(12));
		entity.setApiver(c.getString(13));
		entity.setFreqContact(c.getLong(14));
		// Flags are stored as integers and only the value 1 reads as true; 0, or any other stored
		// number, gives false.
		entity.setStoreDiag(c.getInt(15)==1);
		entity.setFreqDiag(c.getLong(16));
		entity.setAllowOnWifi(c.getInt(17)==1);
		entity.setAllowOnRoaming(c.getInt(18)==1);
		// MAXWAITTIMEOUTHOURS and STGLIMIT are read with getInt, matching their IntegerConverter
		// handling elsewhere.
		entity.setMaxWaitTimeoutHours(c.getInt(19));
		entity.setStgLimit(c.getInt(20));
		entity.setNoStopPackSwitch(c.getInt(21)==1);
		entity.setDataSmartProxy(c.getString(22));
		entity.setTimeSmartProxy(c.getString(23));
		entity.setPackMgrHost(c.getString(24));
		entity.setMaxChunkSize(c.getLong(25));
		entity.setMinChunkSize(c.getLong(26));
		entity.setDefaultChunkSize(c.getLong(27));
		entity.setExpectedTimeInterval(c.getLong(28));
		entity.setConfigured(c.getInt(29)==1);
		entity.setPackThreshold(c.getLong(30));
		entity.setPackThreshold2(c.getLong(31));
		entity.setReady(c.getInt(32)==1);
		entity.setDynamicPackStacking(c.getInt(33)==1);
		entity.setOpenTimeStarted(c.getInt(34)==1);
		entity.setOpenTimeEligible(c.getInt(35)==1);
    entity.setAuthSessionKey(c.getString(36));
    entity.setAuthUid(c.getString(37));
    entity.setAuthToken(c.getString(38));
    entity.setAuthTransctionKey(c.getString(39));
    // The one column read through getIntOrNull and BooleanConverter.fromSql instead of
    // getInt(...)==1, since its column lacks NOT NULL and may hold a null that a plain getInt
    // could not carry.
    entity.setSmarTunnelEnabled(BooleanConverter.GET.fromSql(getIntOrNull(c, 40)));
		// The entity is returned with all 41 fields set from the cursor.
		return entity;
	}

	/**
	 * Builds name-keyed values for an insert or update. Keys are the literal column names, so they
	 * must match the Columns constant names exactly; order does not matter here, unlike in
	 * bindRowValues.
	 */
	@Override
	public ContentValues getEditableValues(User entity) {
		// Because ContentValues is keyed by name, this path does not depend on column order.
		ContentValues cv = new ContentValues();
    	// _id is included, so the update or insert carries the entity's current id.
    	cv.put("_id", entity.getId());
    	cv.put("APPNAME", entity.getAppName());
    	cv.put("FIRSTREGISTEREDVERSION", entity.getFirstRegisteredVersion());
    	cv.put("DEVICETOKEN", entity.getDeviceToken());
    	cv.put("ACCMSISDN", entity.getAccMsisdn());
    	cv.put("NETPOLVERSION", entity.getNetpolVersion());
    	cv.put("WSHOST", entity.getWshost());
    	cv.put("PROTO_ADDR", entity.getProto_addr());
    	cv.put("REPORT_ADDR", entity.getReport_addr());
    	cv.put("DIAG_ADDR", entity.getDiag_addr());
    	cv.put("DEVICEMSISDN", entity.getDeviceMsisdn());
    	cv.put("DEVICEID", entity.getDeviceId());
    	cv.put("STAUTH_ADDR", entity.getStAuth_addr());
    	cv.put("APIVER", entity.getApiver());
    	cv.put("FREQCONTACT", entity.getFreqContact());
    	// Flags are written as 1 or 0, which newInstance reads back with ==1; for example, true
    	// stores 1 and reads back as true.
    	cv.put("STOREDIAG", (entity.isStoreDiag()?1:0));
    	cv.put("FREQDIAG", entity.getFreqDiag());
    	cv.put("ALLOWONWIFI", (entity.isAllowOnWifi()?1:0));
    	cv.put("ALLOWONROAMING", (entity.isAllowOnRoaming()?1:0));
    	cv.put("MAXWAITTIMEOUTHOURS", entity.getMaxWaitTimeoutHours());
    	cv.put("STGLIMIT", entity.getStgLimit());
    	cv.put("NOSTOPPACKSWITCH", (entity.isNoStopPackSwitch()?1:0));
    	cv.put("DATASMARTPROXY", entity.getDataSmartProxy());
    	cv.put("TIMESMARTPROXY", entity.getTimeSmartProxy());
    	cv.put("PACKMGRHOST", entity.getPackMgrHost());
    	cv.put("MAXCHUNKSIZE", entity.getMaxChunkSize());
    	cv.put("MINCHUNKSIZE", entity.getMinChunkSize());
    	cv.put("DEFAULTCHUNKSIZE", entity.getDefaultChunkSize());
    	cv.put("EXPECTEDTIMEINTERVAL", entity.getExpectedTimeInterval());
    	cv.put("CONFIGURED", (entity.isConfigured()?1:0));
    	cv.put("PACKTHRESHOLD", entity.getPackThreshold());
    	cv.put("PACKTHRESHOLD2", entity.getPackThreshold2());
    	cv.put("READY", (entity.isReady()?1:0));
    	cv.put("DYNAMICPACKSTACKING", (entity.isDynamicPackStacking()?1:0));
    	cv.put("OPENTIMESTARTED", (entity.isOpenTimeStarted()?1:0));
    	cv.put("OPENTIMEELIGIBLE", (entity.isOpenTimeEligible()?1:0));
      cv.put("AUTHSESSIONKEY", entity.getAuthSessionKey());
      cv.put("AUTHUID", entity.getAuthUid());
      cv.put("AUTHTOKEN", entity.getAuthToken());
      cv.put("AUTHTRANSCTIONKEY", entity.getAuthTransctionKey());
      // This column is written through BooleanConverter.toSql instead of the ?1:0 pattern,
      // matching the converter newInstance uses to read it back.
      cv.put("SMARTUNNELENABLED", BooleanConverter.GET.toSql(entity.getSmarTunnelEnabled()));
		return cv;
	}

	/**
	 * Adds an equality clause to the query for each User field whose filter value differs from
	 * that of a freshly constructed User, and leaves fields that still equal the constructed
	 * default unconstrained. For example, if only the filter's READY differs from the default, the
	 * result adds a single eq on READY. Comparison uses the != operator for every field, including
	 * the String fields.
	 */
	@Override
	public Query buildFilter(Query q, User filt) {
		// The baseline for deciding which fields were set; a field left at its constructed default
		// never takes part in the filter.
		User defaultFilt = new User();
		// The Query returned by eq replaces q, so each clause builds on the earlier ones and the
		// final q holds all of them.
		if (filt.getId() != defaultFilt.getId()) {
			q = q.eq(Columns._id, LongConverter.GET.toSql(filt.getId()));
		}
		// String fields are compared with != against the baseline value, and StringConverter.toSql
		// supplies the value to match.
		if (filt.getAppName() != defaultFilt.getAppName()) {
			q = q.eq(Columns.APPNAME, StringConverter.GET.toSql(filt.getAppName()));
		}
		if (filt.getFirstRegisteredVersion() != defaultFilt.getFirstRegisteredVersion()) {
			q = q.eq(Columns.FIRSTREGISTEREDVERSION, StringConverter.GET.toSql(filt.getFirstRegisteredVersion()));
		}
		if (filt.getDeviceToken() != defaultFilt.getDeviceToken()) {
			q = q.eq(Columns.DEVICETOKEN, StringConverter.GET.toSql(filt.getDeviceToken()));
		}
		if (filt.getAccMsisdn() != defaultFilt.getAccMsisdn()) {
			q = q.eq(Columns.ACCMSISDN, StringConverter.GET.toSql(filt.getAccMsisdn()));
		}
		if (filt.getNetpolVersion() != defaultFilt.getNetpolVersion()) {
			q = q.eq(Columns.NETPOLVERSION, StringConverter.GET.toSql(filt.getNetpolVersion()));
		}
		if (filt.getWshost() != defaultFilt.getWshost()) {
			q = q.eq(Columns.WSHOST, StringConverter.GET.toSql(filt.getWshost()));
		}
		if (filt.getProto_addr() != defaultFilt.getProto_addr()) {
			q = q.eq(Columns.PROTO_ADDR, StringConverter.GET.toSql(filt.getProto_addr()));
		}
		if (filt.getReport_addr() != defaultFilt.getReport_addr()) {
			q = q.eq(Columns.REPORT_ADDR, StringConverter.GET.toSql(filt.getReport_addr()));
		}
		if (filt.getDiag_addr() != defaultFilt.getDiag_addr()) {
			q = q.eq(Columns.DIAG_ADDR, StringConverter.GET.toSql(filt.getDiag_addr()));
		}
		if (filt.getDeviceMsisdn() != defaultFilt.getDeviceMsisdn()) {
			q = q.eq(Columns.DEVICEMSISDN, StringConverter.GET.toSql(filt.getDeviceMsisdn()));
		}
		if (filt.getDeviceId() != defaultFilt.getDeviceId()) {
			q = q.eq(Columns.DEVICEID, StringConverter.GET.toSql(filt.getDeviceId()));
		}
		if (filt.getStAuth_addr() != defaultFilt.getStAuth_addr()) {
			q = q.eq(Columns.STAUTH_ADDR, StringConverter.GET.toSql(filt.getStAuth_addr()));
		}
		if (filt.getApiver() != defaultFilt.getApiver()) {
			q = q.eq(Columns.APIVER, StringConverter.GET.toSql(filt.getApiver()));
		}
		if (filt.getFreqContact() != defaultFilt.getFreqContact()) {
			q = q.eq(Columns.FREQCONTACT, LongConverter.GET.toSql(filt.getFreqContact()));
		}
		// Flag fields are compared as booleans and matched through BooleanConverter.toSql, giving
		// the same numeric form the table stores.
		if (filt.isStoreDiag() != defaultFilt.isStoreDiag()) {
			q = q.eq(Columns.STOREDIAG, BooleanConverter.GET.toSql(filt.isStoreDiag()));
		}
		if (filt.getFreqDiag() != defaultFilt.getFreqDiag()) {
			q = q.eq(Columns.FREQDIAG, LongConverter.GET.toSql(filt.getFreqDiag()));
		}
		if (filt.isAllowOnWifi() != defaultFilt.isAllowOnWifi()) {
			q = q.eq(Columns.ALLOWONWIFI, BooleanConverter.GET.toSql(filt.isAllowOnWifi()));
		}
		if (filt.isAllowOnRoaming() != defaultFilt.isAllowOnRoaming()) {
			q = q.eq(Columns.ALLOWONROAMING, BooleanConverter.GET.toSql(filt.isAllowOnRoaming()));
		}
		if (filt.getMaxWaitTimeoutHours() != defaultFilt.getMaxWaitTimeoutHours()) {
			q = q.eq(Columns.MAXWAITTIMEOUTHOURS, IntegerConverter.GET.toSql(filt.getMaxWaitTimeoutHours()));
		}
		if (filt.getStgLimit() != defaultFilt.getStgLimit()) {
			q = q.eq(Columns.STGLIMIT, IntegerConverter.GET.toSql(filt.getStgLimit()));
		}
		if (filt.isNoStopPackSwitch() != defaultFilt.isNoStopPackSwitch()) {
			q = q.eq(Columns.NOSTOPPACKSWITCH, BooleanConverter.GET.toSql(filt.isNoStopPackSwitch()));
		}
		if (filt.getDataSmartProxy() != defaultFilt.getDataSmartProxy()) {
			q = q.eq(Columns.DATASMARTPROXY, StringConverter.GET.toSql(filt.getDataSmartProxy()));
		}
		if (filt.getTimeSmartProxy() != defaultFilt.getTimeSmartProxy()) {
			q = q.eq(Columns.TIMESMARTPROXY, StringConverter.GET.toSql(filt.getTimeSmartProxy()));
		}
		if (filt.getPackMgrHost() != defaultFilt.getPackMgrHost()) {
			q = q.eq(Columns.PACKMGRHOST, StringConverter.GET.toSql(filt.getPackMgrHost()));
		}
		if (filt.getMaxChunkSize() != defaultFilt.getMaxChunkSize()) {
			q = q.eq(Columns.MAXCHUNKSIZE, LongConverter.GET.toSql(filt.getMaxChunkSize()));
		}
		if (filt.getMinChunkSize() != defaultFilt.getMinChunkSize()) {
			q = q.eq(Columns.MINCHUNKSIZE, LongConverter.GET.toSql(filt.getMinChunkSize()));
		}
		if (filt.getDefaultChunkSize() != defaultFilt.getDefaultChunkSize()) {
			q = q.eq(Columns.DEFAULTCHUNKSIZE, LongConverter.GET.toSql(filt.getDefaultChunkSize()));
		}
		if (filt.getExpectedTimeInterval() != defaultFilt.getExpectedTimeInterval()) {
			q = q.eq(Columns.EXPECTEDTIMEINTERVAL, LongConverter.GET.toSql(filt.getExpectedTimeInterval()));
		}
		if (filt.isConfigured() != defaultFilt.isConfigured()) {
			q = q.eq(Columns.CONFIGURED, BooleanConverter.GET.toSql(filt.isConfigured()));
		}
		if (filt.getPackThreshold() != defaultFilt.getPackThreshold()) {
			q = q.eq(Columns.PACKTHRESHOLD, LongConverter.GET.toSql(filt.getPackThreshold()));
		}
		if (filt.getPackThreshold2() != defaultFilt.getPackThreshold2()) {
			q = q.eq(Columns.PACKTHRESHOLD2, LongConverter.GET.toSql(filt.getPackThreshold2()));
		}
		if (filt.isReady() != defaultFilt.isReady()) {
			q = q.eq(Columns.READY, BooleanConverter.GET.toSql(filt.isReady()));
		}
		if (filt.isDynamicPackStacking() != defaultFilt.isDynamicPackStacking()) {
			q = q.eq(Columns.DYNAMICPACKSTACKING, BooleanConverter.GET.toSql(filt.isDynamicPackStacking()));
		}
		if (filt.isOpenTimeStarted() != defaultFilt.isOpenTimeStarted()) {
			q = q.eq(Columns.OPENTIMESTARTED, BooleanConverter.GET.toSql(filt.isOpenTimeStarted()));
		}
		if (filt.isOpenTimeEligible() != defaultFilt.isOpenTimeEligible()) {
			q = q.eq(Columns.OPENTIMEELIGIBLE, BooleanConverter.GET.toSql(filt.isOpenTimeEligible()));
		}
    if (filt.getAuthSessionKey() != defaultFilt.getAuthSessionKey()) {
        q = q.eq(Columns.AUTHSESSIONKEY, StringConverter.GET.toSql(filt.getAuthSessionKey()));
    }
    if (filt.getAuthUid() != defaultFilt.getAuthUid()) {
        q = q.eq(Columns.AUTHUID, StringConverter.GET.toSql(filt.getAuthUid()));
    }
    if (filt.getAuthToken() != defaultFilt.getAuthToken()) {
        q = q.eq(Columns.AUTHTOKEN, StringConverter.GET.toSql(filt.getAuthToken()));
    }
    if (filt.getAuthTransctionKey() != defaultFilt.getAuthTransctionKey()) {
        q = q.eq(Columns.AUTHTRANSCTIONKEY, StringConverter.GET.toSql(filt.getAuthTransctionKey()));
    }
    // SMARTUNNELENABLED, the last field, is matched through BooleanConverter.toSql like the other
    // flags.
    if (filt.getSmarTunnelEnabled() != defaultFilt.getSmarTunnelEnabled()) {
      q = q.eq(Columns.SMARTUNNELENABLED, BooleanConverter.GET.toSql(filt.getSmarTunnelEnabled()));
    }
    // If no field differed from the baseline, q comes back as it was passed in.
    return q;
	}

	/**
	 * Builds the CREATE TABLE statement. Text columns are nullable TEXT, number and flag columns
	 * are INTEGER NOT NULL except SMARTUNNELENABLED, which is nullable INTEGER. The column order
	 * here matches Columns ordinals, which newInstance's positional reads and bindRowValues' slots
	 * need.
	 */
	@Override
	public String createSql() {
		// IF NOT EXISTS leaves an existing table alone, so running this statement again does not
		// fail and does not change columns already in place; each Columns constant is turned into
		// its name when joined into the string.
		return 	"CREATE TABLE IF NOT EXISTS " + getTableName() +
		"(" + 
		Columns._id + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL" +
		"," +
		Columns.APPNAME + " TEXT" +
		"," +
		Columns.FIRSTREGISTEREDVERSION + " TEXT" +
		"," +
		Columns.DEVICETOKEN + " TEXT" +
		"," +
		Columns.ACCMSISDN + " TEXT" +
		"," +
		Columns.NETPOLVERSION + " TEXT" +
		"," +
		Columns.WSHOST + " TEXT" +
		"," +
		Columns.PROTO_ADDR + " TEXT" +
		"," +
		Columns.REPORT_ADDR + " TEXT" +
		"," +
		Columns.DIAG_ADDR + " TEXT" +
		"," +
		Columns.DEVICEMSISDN + " TEXT" +
		"," +
		Columns.DEVICEID + " TEXT" +
		"," +
		Columns.STAUTH_ADDR + " TEXT" +
		"," +
		Columns.APIVER + " TEXT" +
		"," +
		Columns.FREQCONTACT + " INTEGER NOT NULL" +
		"," +
		Columns.STOREDIAG + " INTEGER NOT NULL" +
		"," +
		Columns.FREQDIAG + " INTEGER NOT NULL" +
		"," +
		Columns.ALLOWONWIFI + " INTEGER NOT NULL" +
		"," +
		Columns.ALLOWONROAMING + " INTEGER NOT NULL" +
		"," +
		Columns.MAXWAITTIMEOUTHOURS + " INTEGER NOT NULL" +
		"," +
		Columns.STGLIMIT + " INTEGER NOT NULL" +
		"," +
		Columns.NOSTOPPACKSWITCH + " INTEGER NOT NULL" +
		"," +
		Columns.DATASMARTPROXY + " TEXT" +
		"," +
		Columns.TIMESMARTPROXY + " TEXT" +
		"," +
		Columns.PACKMGRHOST + " TEXT" +
		"," +
		Columns.MAXCHUNKSIZE + " INTEGER NOT NULL" +
		"," +
		Columns.MINCHUNKSIZE + " INTEGER NOT NULL" +
		"," +
		Columns.DEFAULTCHUNKSIZE + " INTEGER NOT NULL" +
		"," +
		Columns.EXPECTEDTIMEINTERVAL + " INTEGER NOT NULL" +
		"," +
		Columns.CONFIGURED + " INTEGER NOT NULL" +
		"," +
		Columns.PACKTHRESHOLD + " INTEGER NOT NULL" +
		"," +
		Columns.PACKTHRESHOLD2 + " INTEGER NOT NULL" +
		"," +
		Columns.READY + " INTEGER NOT NULL" +
		"," +
		Columns.DYNAMICPACKSTACKING + " INTEGER NOT NULL" +
		"," +
		Columns.OPENTIMESTARTED + " INTEGER NOT NULL" +
		"," +
		Columns.OPENTIMEELIGIBLE + " INTEGER NOT NULL" +
    "," +
    Columns.AUTHSESSIONKEY + " TEXT" +
    "," +
    Columns.AUTHUID + " TEXT" +
    "," +
    Columns.AUTHTOKEN + " TEXT" +
    "," +
    Columns.AUTHTRANSCTIONKEY + " TEXT" +
    "," +
		Columns.SMARTUNNELENABLED + " INTEGER" +
		")"
		;
	}

	/**
	 * Builds the statement that drops the table named by getTableName.
	 */
	@Override
	public String dropSql() {
		// IF EXISTS means dropping a table that is not there does not raise an error.
		return "DROP TABLE IF EXISTS " + getTableName();
	}

	/**
	 * Supplies the name that createSql and dropSql put into their statements.
	 */
	@Override
	public String getTableName() {
		// The table is named User; changing this changes the table both statements refer to.
		return "User";
	}

	/**
	 * Gives the SQL for moving between schema versions; here it returns null whatever oldVersion
	 * and newVersion are passed.
	 */
	@Override
	public String upgradeSql(int oldVersion, int newVersion) {

		// Both version arguments are ignored.
		return null;
	}

}
