/*
 * Maps PackCounters objects to and from rows of an eighteen-column SQLite table for the storm
 * TableHelper base class. The declaration order of the Columns enum is the contract: every
 * positional array here (row strings, default strings, cursor positions, insert bind slots) uses
 * it, so index i always means the column at ordinal i. Reads go from a cursor either into a
 * PackCounters via newInstance or into strings via getRowValues. Writes go out as ContentValues
 * via getEditableValues or through an InsertHelper via bindRowValues. getDefaultValues supplies
 * fallbacks taken from a freshly constructed PackCounters, buildFilter turns an example object
 * into column equalities, and createSql builds the table in that same column order.
 */
package com.lorrelor.netpol.model.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.lorrelor.netpol.model.PackCounters;
import com.turbomanage.storm.TableHelper;
import com.turbomanage.storm.query.Query;
import com.turbomanage.storm.types.LongConverter;
import com.turbomanage.storm.types.StringConverter;

/**
 * Typed on PackCounters, so the base class's generic methods hand instances of that model to the
 * overrides below.
 */
public class PackCountersTable extends TableHelper<PackCounters> {

    @Override
    public Column[] getColumns() {
        // values() returns the constants in declaration order, so its length (18) sizes every
        // per-row array in this class and each constant's ordinal is its slot.
        return Columns.values();
    }

    /**
     * Reads the row key from the model, paired with setId below, through which the base class
     * reads and assigns an object's _id.
     */
    @Override
    public long getId(PackCounters m) {
        return m.getId();
    }

    @Override
    public void setId(PackCounters m, long id) {
        m.setId(id);
    }

    @Override
    public Column getIdCol() {
        // _id is the key column, declared INTEGER PRIMARY KEY AUTOINCREMENT in createSql.
        return Columns._id;
    }

    /**
     * Converts a row of values in the cursor to strings in column order.
     * Columns missing from the cursor take their default values.
     *
     * @param c the cursor returned by a query
     * @return a String[] containing the column values in column order.
     */
    @Override
    public String[] getRowValues(Cursor c) {
        // Both arrays are sized from the enum, and the defaults are rebuilt on every call by
        // constructing a new PackCounters.
        String[] values = new String[getColumns().length];
        String[] defaultValues = getDefaultValues();
        // Columns are found by name rather than position, so a projection with fewer or reordered
        // columns still works; getColumnIndex returns -1 for an absent column, which selects that
        // slot's default. Example: a cursor holding only _id and CTS fills slots 0 and 3 from the
        // row and the other 16 from getDefaultValues.
        int colIndex = c.getColumnIndex("_id");
        values[0] = (colIndex < 0) ? defaultValues[0] : LongConverter.GET.toString(getLongOrNull(c, colIndex));
        colIndex = c.getColumnIndex("PACKID");
        // PACKID and SPACKID are the only text columns and go through the string converter; every
        // other slot uses the long converter.
        values[1] = (colIndex < 0) ? defaultValues[1] : StringConverter.GET.toString(getStringOrNull(c, colIndex));
        colIndex = c.getColumnIndex("SPACKID");
        values[2] = (colIndex < 0) ? defaultValues[2] : StringConverter.GET.toString(getStringOrNull(c, colIndex));
        colIndex = c.getColumnIndex("CTS");
        // From CTS onward every column is an integer, read as a long and turned back into a
        // string, matching the types in createSql.
        values[3] = (colIndex < 0) ? defaultValues[3] : LongConverter.GET.toString(getLongOrNull(c, colIndex));
        colIndex = c.getColumnIndex("UTTS");
        values[4] = (colIndex < 0) ? defaultValues[4] : LongConverter.GET.toString(getLongOrNull(c, colIndex));
        colIndex = c.getColumnIndex("UBTS");
        values[5] = (colIndex < 0) ? defaultValues[5] : LongConverter.GET.toString(getLongOrNull(c, colIndex));
        colIndex = c.getColumnIndex("URTS");
        values[6] = (colIndex < 0) ? defaultValues[6] : LongConverter.GET.toString(getLongOrNull(c, colIndex));
        colIndex = c.getColumnIndex("T1TS");
        values[7] = (colIndex < 0) ? defaultValues[7] : LongConverter.GET.toString(getLongOrNull(c, colIndex));
        colIndex = c.getColumnIndex("T2TS");
        values[8] = (colIndex < 0) ? defaultValues[8] : LongConverter.GET.toString(getLongOrNull(c, colIndex));
        colIndex = c.getColumnIndex("ETS");
        values[9] = (colIndex < 0) ? defaultValues[9] : LongConverter.GET.toString(getLongOrNull(c, colIndex));
        colIndex = c.getColumnIndex("RTS");
        values[10] = (colIndex < 0) ? defaultValues[10] : LongConverter.GET.toString(getLongOrNull(c, colIndex));
        colIndex = c.getColumnIndex("XTS");
        values[11] = (colIndex < 0) ? defaultValues[11] : LongConverter.GET.toString(getLongOrNull(c, colIndex));
        colIndex = c.getColumnIndex("UFTS");
        values[12] = (colIndex < 0) ? defaultValues[12] : LongConverter.GET.toString(getLongOrNull(c, colIndex));
        colIndex = c.getColumnIndex("PSTS");
        values[13] = (colIndex < 0) ? defaultValues[13] : LongConverter.GET.toString(getLongOrNull(c, colIndex));
        colIndex = c.getColumnIndex("URNUM");
        values[14] = (colIndex < 0) ? defaultValues[14] : LongConverter.GET.toString(getLongOrNull(c, colIndex));
        colIndex = c.getColumnIndex("UFNUM");
        values[15] = (colIndex < 0) ? defaultValues[15] : LongConverter.GET.toString(getLongOrNull(c, colIndex));
        colIndex = c.getColumnIndex("PSNUM");
        values[16] = (colIndex < 0) ? defaultValues[16] : LongConverter.GET.toString(getLongOrNull(c, colIndex));
        colIndex = c.getColumnIndex("ROLL");
        // ROLL is the last column, ordinal 17, so the array is full at this point.
        values[17] = (colIndex < 0) ? defaultValues[17] : LongConverter.GET.toString(getLongOrNull(c, colIndex));
        return values;
    }

    /**
     * Binds column values using types required by this TableHelper's Columns.
     *
     * @param inserter the InsertHelper used for fast inserts
     */
    @Override
    public void bindRowValues(DatabaseUtils.InsertHelper inserter, String[] rowValues) {
        // InsertHelper bind slots start at 1 while rowValues starts at 0, so rowValues[i] always
        // binds to slot i+1; a null string binds SQL NULL instead of being converted. Example:
        // rowValues[3], the CTS value, goes to slot 4.
        if (rowValues[0] == null) {
            inserter.bindNull(1);
        } else {
            inserter.bind(1, LongConverter.GET.fromString(rowValues[0]));
        }
        if (rowValues[1] == null) {
            inserter.bindNull(2);
        } else {
            // Slots 2 and 3 (PACKID, SPACKID) bind strings; all other slots bind values parsed
            // back to longs.
            inserter.bind(2, StringConverter.GET.fromString(rowValues[1]));
        }
        if (rowValues[2] == null) {
            inserter.bindNull(3);
        } else {
            inserter.bind(3, StringConverter.GET.fromString(rowValues[2]));
        }
        if (rowValues[3] == null) {
            inserter.bindNull(4);
        } else {
            inserter.bind(4, LongConverter.GET.fromString(rowValues[3]));
        }
        if (rowValues[4] == null) {
            inserter.bindNull(5);
        } else {
            inserter.bind(5, LongConverter.GET.fromString(rowValues[4]));
        }
        if (rowValues[5] == null) {
            inserter.bindNull(6);
        } else {
            inserter.bind(6, LongConverter.GET.fromString(rowValues[5]));
        }
        if (rowValues[6] == null) {
            inserter.bindNull(7);
        } else {
            inserter.bind(7, LongConverter.GET.fromString(rowValues[6]));
        }
        if (rowValues[7] == null) {
            inserter.bindNull(8);
        } else {
            inserter.bind(8, LongConverter.GET.fromString(rowValues[7]));
        }
        if (rowValues[8] == null) {
            inserter.bindNull(9);
        } else {
            inserter.bind(9, LongConverter.GET.fromString(rowValues[8]));
        }
        if (rowValues[9] == null) {
            inserter.bindNull(10);
        } else {
            inserter.bind(10, LongConverter.GET.fromString(rowValues[9]));
        }
        if (rowValues[10] == null) {
            inserter.bindNull(11);
        } else {
            inserter.bind(11, LongConverter.GET.fromString(rowValues[10]));
        }
        if (rowValues[11] == null) {
            inserter.bindNull(12);
        } else {
            inserter.bind(12, LongConverter.GET.fromString(rowValues[11]));
        }
        if (rowValues[12] == null) {
            inserter.bindNull(13);
        } else {
            inserter.bind(13, LongConverter.GET.fromString(rowValues[12]));
        }
        if (rowValues[13] == null) {
            inserter.bindNull(14);
        } else {
            inserter.bind(14, LongConverter.GET.fromString(rowValues[13]));
        }
        if (rowValues[14] == null) {
            inserter.bindNull(15);
        } else {
            inserter.bind(15, LongConverter.GET.fromString(rowValues[14]));
        }
        if (rowValues[15] == null) {
            inserter.bindNull(16);
        } else {
            inserter.bind(16, LongConverter.GET.fromString(rowValues[15]));
        }
        if (rowValues[16] == null) {
            inserter.bindNull(17);
        } else {
            inserter.bind(17, LongConverter.GET.fromString(rowValues[16]));
        }
        if (rowValues[17] == null) {
            inserter.bindNull(18);
        } else {
            // Slot 18 is ROLL, the last of the 18 columns, which keeps binding aligned with
            // getRowValues and the table's column order.
            inserter.bind(18, LongConverter.GET.fromString(rowValues[17]));
        }
    }

    @Override
    public String[] getDefaultValues() {
        // Each column's default is the value a newly constructed PackCounters holds, converted to
        // its SQL form and then to a string, so the defaults follow whatever the model's
        // constructor initialises.
        String[] defaultValues = new String[getColumns().length];
        PackCounters defaultObj = new PackCounters();
        defaultValues[0] = LongConverter.GET.toString(LongConverter.GET.toSql(defaultObj.getId()));
        // The two text columns use the string converter; the rest pass through the long converter
        // in both steps.
        defaultValues[1] = StringConverter.GET.toString(StringConverter.GET.toSql(defaultObj.getPackid()));
        defaultValues[2] = StringConverter.GET.toString(StringConverter.GET.toSql(defaultObj.getSpackid()));
        defaultValues[3] = LongConverter.GET.toString(LongConverter.GET.toSql(defaultObj.getCts()));
        defaultValues[4] = LongConverter.GET.toString(LongConverter.GET.toSql(defaultObj.getUtts()));
        defaultValues[5] = LongConverter.GET.toString(LongConverter.GET.toSql(defaultObj.getUbts()));
        defaultValues[6] = LongConverter.GET.toString(LongConverter.GET.toSql(defaultObj.getUrts()));
        defaultValues[7] = LongConverter.GET.toString(LongConverter.GET.toSql(defaultObj.getT1ts()));
        defaultValues[8] = LongConverter.GET.toString(LongConverter.GET.toSql(defaultObj.getT2ts()));
        defaultValues[9] = LongConverter.GET.toString(LongConverter.GET.toSql(defaultObj.getEts()));
        defaultValues[10] = LongConverter.GET.toString(LongConverter.GET.toSql(defaultObj.getRts()));
        defaultValues[11] = LongConverter.GET.toString(LongConverter.GET.toSql(defaultObj.getXts()));
        defaultValues[12] = LongConverter.GET.toString(LongConverter.GET.toSql(defaultObj.getUfts()));
        defaultValues[13] = LongConverter.GET.toString(LongConverter.GET.toSql(defaultObj.getPsts()));
        defaultValues[14] = LongConverter.GET.toString(LongConverter.GET.toSql(defaultObj.getUrnum()));
        defaultValues[15] = LongConverter.GET.toString(LongConverter.GET.toSql(defaultObj.getUfnum()));
        defaultValues[16] = LongConverter.GET.toString(LongConverter.GET.toSql(defaultObj.getPsnum()));
        defaultValues[17] = LongConverter.GET.toString(LongConverter.GET.toSql(defaultObj.getRoll()));
        return defaultValues;
    }

    /**
     * Creates and returns a new class instance whose values are gleaned from
     * the given cursor.
     *
     * @param c a Cursor returned from a query on this table
     * @return a class instance
     */
    @Override
    public PackCounters newInstance(Cursor c) {
        // Values are read by position, not by name, so the cursor must carry all 18 columns in
        // Columns order, as a full-row query on the table made by createSql does; a shorter or
        // reordered projection would put values into the wrong fields.
        PackCounters obj = new PackCounters();
        obj.setId(c.getLong(0));
        // getString yields null when the stored value is NULL, which createSql allows only for
        // PACKID and SPACKID.
        obj.setPackid(c.getString(1));
        obj.setSpackid(c.getString(2));
        // Every column from index 3 on is read as a long.
        obj.setCts(c.getLong(3));
        obj.setUtts(c.getLong(4));
        obj.setUbts(c.getLong(5));
        obj.setUrts(c.getLong(6));
        obj.setT1ts(c.getLong(7));
        obj.setT2ts(c.getLong(8));
        obj.setEts(c.getLong(9));
        obj.setRts(c.getLong(10));
        obj.setXts(c.getLong(11));
        obj.setUfts(c.getLong(12));
        obj.setPsts(c.getLong(13));
        obj.setUrnum(c.getLong(14));
        obj.setUfnum(c.getLong(15));
        obj.setPsnum(c.getLong(16));
        obj.setRoll(c.getLong(17));
        return obj;
    }

    /**
     * Returns a ContentValues holding every column of the given instance.
     *
     * @param m an instance of the domain class
     * @return the column values keyed by column name
     */
    @Override
    public ContentValues getEditableValues(PackCounters m) {
        // Every column, _id included, is put under the enum constant's name, which is the same
        // name createSql gives the SQL column.
        ContentValues values = new ContentValues();
        values.put(Columns._id.name(), m.getId());
        values.put(Columns.PACKID.name(), m.getPackid());
        values.put(Columns.SPACKID.name(), m.getSpackid());
        values.put(Columns.CTS.name(), m.getCts());
        values.put(Columns.UTTS.name(), m.getUtts());
        values.put(Columns.UBTS.name(), m.getUbts());
        values.put(Columns.URTS.name(), m.getUrts());
        values.put(Columns.T1TS.name(), m.getT1ts());
        values.put(Columns.T2TS.name(), m.getT2ts());
        values.put(Columns.ETS.name(), m.getEts());
        values.put(Columns.RTS.name(), m.getRts());
        values.put(Columns.XTS.name(), m.getXts());
        values.put(Columns.UFTS.name(), m.getUfts());
        values.put(Columns.PSTS.name(), m.getPsts());
        values.put(Columns.URNUM.name(), m.getUrnum());
        values.put(Columns.UFNUM.name(), m.getUfnum());
        values.put(Columns.PSNUM.name(), m.getPsnum());
        values.put(Columns.ROLL.name(), m.getRoll());
        return values;
    }

    /**
     * Returns a new Query with restrictions based on non-default values of
     * the given example.
     *
     * @param filter a Query to which a WHERE clause is appended
     * @param example an instance of the domain class, with desired values
     * @return a new Query
     */
    @Override
    public Query buildFilter(Query filter, PackCounters example) {
        // A new PackCounters is the reference: each field that differs from it adds an equality on
        // its column, so fields left at their constructed value place no restriction on the query.
        PackCounters defaultValues = new PackCounters();
        if (example.getId() != defaultValues.getId()) {
            // The result of each eq call replaces filter and is carried into the next test, so
            // every differing field contributes a restriction. Example: an example differing from
            // a new instance only in cts and roll yields equalities on CTS and ROLL alone.
            filter = filter.eq(Columns._id, LongConverter.GET.toSql(example.getId()));
        }
        if (example.getPackid() != defaultValues.getPackid()) {
            // Text fields are compared with != before being turned into an equality, the same test
            // used for the long fields.
            filter = filter.eq(Columns.PACKID, StringConverter.GET.toSql(example.getPackid()));
        }
        if (example.getSpackid() != defaultValues.getSpackid()) {
            filter = filter.eq(Columns.SPACKID, StringConverter.GET.toSql(example.getSpackid()));
        }
        if (example.getCts() != defaultValues.getCts()) {
            filter = filter.eq(Columns.CTS, LongConverter.GET.toSql(example.getCts()));
        }
        if (example.getUtts() != defaultValues.getUtts()) {
            filter = filter.eq(Columns.UTTS, LongConverter.GET.toSql(example.getUtts()));
        }
        if (example.getUbts() != defaultValues.getUbts()) {
            filter = filter.eq(Columns.UBTS, LongConverter.GET.toSql(example.getUbts()));
        }
        if (example.getUrts() != defaultValues.getUrts()) {
            filter = filter.eq(Columns.URTS, LongConverter.GET.toSql(example.getUrts()));
        }
        if (example.getT1ts() != defaultValues.getT1ts()) {
            filter = filter.eq(Columns.T1TS, LongConverter.GET.toSql(example.getT1ts()));
        }
        if (example.getT2ts() != defaultValues.getT2ts()) {
            filter = filter.eq(Columns.T2TS, LongConverter.GET.toSql(example.getT2ts()));
        }
        if (example.getEts() != defaultValues.getEts()) {
            filter = filter.eq(Columns.ETS, LongConverter.GET.toSql(example.getEts()));
        }
        if (example.getRts() != defaultValues.getRts()) {
            filter = filter.eq(Columns.RTS, LongConverter.GET.toSql(example.getRts()));
        }
        if (example.getXts() != defaultValues.getXts()) {
            filter = filter.eq(Columns.XTS, LongConverter.GET.toSql(example.getXts()));
        }
        if (example.getUfts() != defaultValues.getUfts()) {
            filter = filter.eq(Columns.UFTS, LongConverter.GET.toSql(example.getUfts()));
        }
        if (example.getPsts() != defaultValues.getPsts()) {
            filter = filter.eq(Columns.PSTS, LongConverter.GET.toSql(example.getPsts()));
        }
        if (example.getUrnum() != defaultValues.getUrnum()) {
            filter = filter.eq(Columns.URNUM, LongConverter.GET.toSql(example.getUrnum()));
        }
        if (example.getUfnum() != defaultValues.getUfnum()) {
            filter = filter.eq(Columns.UFNUM, LongConverter.GET.toSql(example.getUfnum()));
        }
        if (example.getPsnum() != defaultValues.getPsnum()) {
            filter = filter.eq(Columns.PSNUM, LongConverter.GET.toSql(example.getPsnum()));
        }
        if (example.getRoll() != defaultValues.getRoll()) {
            filter = filter.eq(Columns.ROLL, LongConverter.GET.toSql(example.getRoll()));
        }
        // When no field differs, the filter comes back exactly as it was passed in.
        return filter;
    }

    /**
     * Returns a CREATE TABLE statement for this TableHelper's columns.
     *
     * @return CREATE TABLE sql
     */
    @Override
    public String createSql() {
        // The DDL lists columns in enum order, which newInstance's positional reads and the insert
        // bind slots rely on: _id is an autoincrementing integer key, PACKID and SPACKID are
        // nullable TEXT, and every other column is a NOT NULL INTEGER. IF NOT EXISTS makes running
        // the statement on an existing table do nothing.
        return "CREATE TABLE IF NOT EXISTS " + getTableName() + "("
        + Columns._id.name() + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL"
        + "," + Columns.PACKID + " TEXT"
        + "," + Columns.SPACKID + " TEXT"
        + "," + Columns.CTS + " INTEGER NOT NULL"
        + "," + Columns.UTTS + " INTEGER NOT NULL"
        + "," + Columns.UBTS + " INTEGER NOT NULL"
        + "," + Columns.URTS + " INTEGER NOT NULL"
        + "," + Columns.T1TS + " INTEGER NOT NULL"
        + "," + Columns.T2TS + " INTEGER NOT NULL"
        + "," + Columns.ETS + " INTEGER NOT NULL"
        + "," + Columns.RTS + " INTEGER NOT NULL"
        + "," + Columns.XTS + " INTEGER NOT NULL"
        + "," + Columns.UFTS + " INTEGER NOT NULL"
        + "," + Columns.PSTS + " INTEGER NOT NULL"
        + "," + Columns.URNUM + " INTEGER NOT NULL"
        + "," + Columns.UFNUM + " INTEGER NOT NULL"
        + "," + Columns.PSNUM + " INTEGER NOT NULL"
        + "," + Columns.ROLL + " INTEGER NOT NULL"
        + ")";
    }

    /**
     * Returns a SQL statement to drop this TableHelper's table.
     *
     * @return DROP TABLE sql
     */
    @Override
    public String dropSql() {
        // IF EXISTS lets this run without error when the table is absent.
        return "DROP TABLE IF EXISTS " + getTableName();
    }

    /**
     * No upgrade statement is defined for this table.
     *
     * @return null
     */
    @Override
    public String upgradeSql(int oldVersion, int newVersion) {
        return null;
    }

    @Override
    public String getTableName() {
        // Table name used by createSql and dropSql; it matches the model class name.
        return "PackCounters";
    }
    
    /**
     * Declaration order is the column order for every positional array and for createSql, and the
     * constant names are used as-is as SQL column names; adding or moving a constant needs the
     * matching change in each per-column method of this class.
     */
    public static enum Columns implements Column {
        _id, 
        PACKID,
        SPACKID,
        CTS,
        UTTS,
        UBTS,
        URTS,
        T1TS, 
        T2TS,
        ETS,
        RTS,
        XTS,
        UFTS, 
        PSTS,
        URNUM,
        UFNUM,
        PSNUM,
        ROLL;

        /**
         * Convenience method appends " ASC" to column name
         *
         * @return name + " ASC"
         */
        @Override
        public final String asc() {
            return name() + " ASC";
        }

        /**
         * Convenience method appends " DESC" to column name
         *
         * @return name + " DESC"
         */
        @Override
        public final String desc() {
            // Example: Columns.CTS.desc() returns "CTS DESC", usable directly as an ORDER BY term,
            // as asc() gives "CTS ASC".
            return name() + " DESC";
        }
    }
}
