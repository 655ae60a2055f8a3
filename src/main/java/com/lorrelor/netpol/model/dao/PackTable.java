/*
 * Maps Pack objects to and from rows of the SQLite table Pack for the storm TableHelper base
 * class. The Columns enum fixes one column order that every other method relies on. getRowValues
 * and getDefaultValues fill string arrays in that order, bindRowValues binds them to 1-based
 * insert slots, newInstance reads cursor positions 0 to 15, and createSql declares the columns in
 * the same sequence. Booleans are stored as the integers 1 and 0. A freshly constructed Pack
 * supplies both the default row values and the baseline for filter queries.
 */
package com.lorrelor.netpol.model.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.lorrelor.netpol.model.Pack;
import com.turbomanage.storm.TableHelper;
import com.turbomanage.storm.query.Query;
import com.turbomanage.storm.types.BooleanConverter;
import com.turbomanage.storm.types.LongConverter;
import com.turbomanage.storm.types.StringConverter;

public class PackTable extends TableHelper<Pack> {

    /**
     * Constant order matters. Each ordinal equals the column's position in createSql, its index in
     * the row-value arrays and its cursor index in newInstance, and is one less than its
     * InsertHelper slot, so adding or reordering a constant means changing all of these together.
     * Names are used verbatim as SQL column names.
     */
    public enum Columns implements Column {
        _id, PACKID, PACKTYPE, PACKMODE, PACKSTATUS, VALIDITYSTART, VALIDITYEND, AVAILABLETIME, USEDTIME, AVAILABLEDATA, USEDDATA, ASSETID, ASSETURL, MSISDN, VALID, CURRENTDYNAMIC;

        @Override
        public final String asc() {
            // Builds an ORDER BY term from the constant's name, for example USEDDATA.asc() yields
            // "USEDDATA ASC".
            return name() + " ASC";
        }

        @Override
        public final String desc() {
            // Same as asc with the descending keyword, for example VALIDITYEND.desc() yields
            // "VALIDITYEND DESC".
            return name() + " DESC";
        }

    }

    @Override
    public Column[] getColumns() {
        // Returns all 16 constants in declaration order; its length sizes the arrays built by
        // getRowValues and getDefaultValues.
        return Columns.values();
    }

    @Override
    public long getId(Pack item) {
        return item.getId();
    }

    @Override
    public void setId(Pack item, long id) {
        item.setId(id);
    }

    @Override
    public Column getIdCol() {
        // Names _id, declared INTEGER PRIMARY KEY AUTOINCREMENT in createSql, as the key column
        // that getId and setId correspond to on the Pack.
        return Columns._id;
    }

    /**
     * Copies the current cursor row into strings indexed by column ordinal. Each column is looked
     * up by name, so the cursor may hold its columns in any order or only some of them. A column
     * the cursor lacks takes the value a new Pack would have, from getDefaultValues. Each value
     * goes through the converter matching its column type.
     */
    @Override
    public String[] getRowValues(Cursor cursor) {
        String[] rowValues = new String[getColumns().length];
        // Fetched once per call rather than per column, because getDefaultValues builds a new Pack
        // every time it runs.
        String[] defaults = getDefaultValues();
        int columnIndex;

        // getColumnIndex returns -1 for a name the cursor does not contain, which the < 0 checks
        // catch. For example, a projection of only _id and MSISDN fills slots 0 and 13 from the
        // cursor and leaves slots 1 to 12, 14 and 15 at their defaults.
        columnIndex = cursor.getColumnIndex("_id");
        rowValues[0] = columnIndex < 0 ? defaults[0] : LongConverter.GET.toString(getLongOrNull(cursor, columnIndex));

        columnIndex = cursor.getColumnIndex("PACKID");
        rowValues[1] = columnIndex < 0 ? defaults[1] : StringConverter.GET.toString(getStringOrNull(cursor, columnIndex));

        columnIndex = cursor.getColumnIndex("PACKTYPE");
        rowValues[2] = columnIndex < 0 ? defaults[2] : StringConverter.GET.toString(getStringOrNull(cursor, columnIndex));

        columnIndex = cursor.getColumnIndex("PACKMODE");
        rowValues[3] = columnIndex < 0 ? defaults[3] : StringConverter.GET.toString(getStringOrNull(cursor, columnIndex));

        columnIndex = cursor.getColumnIndex("PACKSTATUS");
        rowValues[4] = columnIndex < 0 ? defaults[4] : StringConverter.GET.toString(getStringOrNull(cursor, columnIndex));

        columnIndex = cursor.getColumnIndex("VALIDITYSTART");
        rowValues[5] = columnIndex < 0 ? defaults[5] : LongConverter.GET.toString(getLongOrNull(cursor, columnIndex));

        columnIndex = cursor.getColumnIndex("VALIDITYEND");
        rowValues[6] = columnIndex < 0 ? defaults[6] : LongConverter.GET.toString(getLongOrNull(cursor, columnIndex));

        columnIndex = cursor.getColumnIndex("AVAILABLETIME");
        rowValues[7] = columnIndex < 0 ? defaults[7] : LongConverter.GET.toString(getLongOrNull(cursor, columnIndex));

        columnIndex = cursor.getColumnIndex("USEDTIME");
        rowValues[8] = columnIndex < 0 ? defaults[8] : LongConverter.GET.toString(getLongOrNull(cursor, columnIndex));

        columnIndex = cursor.getColumnIndex("AVAILABLEDATA");
        rowValues[9] = columnIndex < 0 ? defaults[9] : LongConverter.GET.toString(getLongOrNull(cursor, columnIndex));

        columnIndex = cursor.getColumnIndex("USEDDATA");
        rowValues[10] = columnIndex < 0 ? defaults[10] : LongConverter.GET.toString(getLongOrNull(cursor, columnIndex));

        columnIndex = cursor.getColumnIndex("ASSETID");
        rowValues[11] = columnIndex < 0 ? defaults[11] : StringConverter.GET.toString(getStringOrNull(cursor, columnIndex));

        columnIndex = cursor.getColumnIndex("ASSETURL");
        rowValues[12] = columnIndex < 0 ? defaults[12] : StringConverter.GET.toString(getStringOrNull(cursor, columnIndex));

        columnIndex = cursor.getColumnIndex("MSISDN");
        rowValues[13] = columnIndex < 0 ? defaults[13] : StringConverter.GET.toString(getStringOrNull(cursor, columnIndex));

        columnIndex = cursor.getColumnIndex("VALID");
        // VALID and CURRENTDYNAMIC are INTEGER columns, so they are read as ints and turned into
        // text by the boolean converter.
        rowValues[14] = columnIndex < 0 ? defaults[14] : BooleanConverter.GET.toString(getIntOrNull(cursor, columnIndex));

        columnIndex = cursor.getColumnIndex("CURRENTDYNAMIC");
        rowValues[15] = columnIndex < 0 ? defaults[15] : BooleanConverter.GET.toString(getIntOrNull(cursor, columnIndex));

        return rowValues;
    }

    /**
     * Binds one row of strings, in the form produced by getRowValues or getDefaultValues, onto an
     * InsertHelper. Each string is parsed back with the same converter type that produced it. A
     * null entry is bound as SQL NULL, so the columns declared NOT NULL in createSql need non-null
     * strings.
     */
    @Override
    public void bindRowValues(DatabaseUtils.InsertHelper insertHelper, String[] rowValues) {

        // InsertHelper slots start at 1, so array index i goes to slot i + 1. For example,
        // rowValues[0] (_id) binds to slot 1 and rowValues[15] (CURRENTDYNAMIC) binds to slot 16.
        if (rowValues[0] == null) {
            insertHelper.bindNull(1);
        } else {
            insertHelper.bind(1, LongConverter.GET.fromString(rowValues[0]));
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

        if (rowValues[4] == null) {
            insertHelper.bindNull(5);
        } else {
            insertHelper.bind(5, StringConverter.GET.fromString(rowValues[4]));
        }

        if (rowValues[5] == null) {
            insertHelper.bindNull(6);
        } else {
            insertHelper.bind(6, LongConverter.GET.fromString(rowValues[5]));
        }

        if (rowValues[6] == null) {
            insertHelper.bindNull(7);
        } else {
            insertHelper.bind(7, LongConverter.GET.fromString(rowValues[6]));
        }

        if (rowValues[7] == null) {
            insertHelper.bindNull(8);
        } else {
            insertHelper.bind(8, LongConverter.GET.fromString(rowValues[7]));
        }

        if (rowValues[8] == null) {
            insertHelper.bindNull(9);
        } else {
            insertHelper.bind(9, LongConverter.GET.fromString(rowValues[8]));
        }

        if (rowValues[9] == null) {
            insertHelper.bindNull(10);
        } else {
            insertHelper.bind(10, LongConverter.GET.fromString(rowValues[9]));
        }

        if (rowValues[10] == null) {
            insertHelper.bindNull(11);
        } else {
            insertHelper.bind(11, LongConverter.GET.fromString(rowValues[10]));
        }

        if (rowValues[11] == null) {
            insertHelper.bindNull(12);
        } else {
            insertHelper.bind(12, StringConverter.GET.fromString(rowValues[11]));
        }

        if (rowValues[12] == null) {
            insertHelper.bindNull(13);
        } else {
            insertHelper.bind(13, StringConverter.GET.fromString(rowValues[12]));
        }

        if (rowValues[13] == null) {
            insertHelper.bindNull(14);
        } else {
            insertHelper.bind(14, StringConverter.GET.fromString(rowValues[13]));
        }

        if (rowValues[14] == null) {
            insertHelper.bindNull(15);
        } else {
            insertHelper.bind(15, BooleanConverter.GET.fromString(rowValues[14]));
        }

        if (rowValues[15] == null) {
            insertHelper.bindNull(16);
        } else {
            insertHelper.bind(16, BooleanConverter.GET.fromString(rowValues[15]));
        }

    }

    /**
     * Serializes a freshly constructed Pack in column order. Whatever its constructor and field
     * initializers set become the defaults for columns that getRowValues finds missing from a
     * cursor. Each value passes through toSql and then toString, giving strings that bindRowValues
     * parses back with fromString.
     */
    @Override
    public String[] getDefaultValues() {
        Pack item = new Pack();
        String[] rowValues = new String[getColumns().length];
        rowValues[0] = LongConverter.GET.toString(LongConverter.GET.toSql(item.getId()));
        rowValues[1] = StringConverter.GET.toString(StringConverter.GET.toSql(item.getPackId()));
        rowValues[2] = StringConverter.GET.toString(StringConverter.GET.toSql(item.getPackType()));
        rowValues[3] = StringConverter.GET.toString(StringConverter.GET.toSql(item.getPackMode()));
        rowValues[4] = StringConverter.GET.toString(StringConverter.GET.toSql(item.getPackStatus()));
        rowValues[5] = LongConverter.GET.toString(LongConverter.GET.toSql(item.getValidityStart()));
        rowValues[6] = LongConverter.GET.toString(LongConverter.GET.toSql(item.getValidityEnd()));
        rowValues[7] = LongConverter.GET.toString(LongConverter.GET.toSql(item.getAvailableTime()));
        rowValues[8] = LongConverter.GET.toString(LongConverter.GET.toSql(item.getUsedTime()));
        rowValues[9] = LongConverter.GET.toString(LongConverter.GET.toSql(item.getAvailableData()));
        rowValues[10] = LongConverter.GET.toString(LongConverter.GET.toSql(item.getUsedData()));
        rowValues[11] = StringConverter.GET.toString(StringConverter.GET.toSql(item.getAssetId()));
        rowValues[12] = StringConverter.GET.toString(StringConverter.GET.toSql(item.getAssetUrl()));
        rowValues[13] = StringConverter.GET.toString(StringConverter.GET.toSql(item.getMsisdn()));
        rowValues[14] = BooleanConverter.GET.toString(BooleanConverter.GET.toSql(item.isValid()));
        rowValues[15] = BooleanConverter.GET.toString(BooleanConverter.GET.toSql(item.isCurrentDynamic()));
        return rowValues;
    }

    /**
     * Builds a Pack by cursor position, not by name. The cursor must therefore hold all 16 columns
     * in Columns order, as a SELECT * on the table from createSql does. A narrower projection
     * would put values into the wrong fields.
     */
    @Override
    public Pack newInstance(Cursor cursor) {
        Pack newObj = new Pack();
        newObj.setId(cursor.getLong(0));
        newObj.setPackId(cursor.getString(1));
        newObj.setPackType(cursor.getString(2));
        newObj.setPackMode(cursor.getString(3));
        newObj.setPackStatus(cursor.getString(4));
        newObj.setValidityStart(cursor.getLong(5));
        newObj.setValidityEnd(cursor.getLong(6));
        newObj.setAvailableTime(cursor.getLong(7));
        newObj.setUsedTime(cursor.getLong(8));
        newObj.setAvailableData(cursor.getLong(9));
        newObj.setUsedData(cursor.getLong(10));
        newObj.setAssetId(cursor.getString(11));
        newObj.setAssetUrl(cursor.getString(12));
        newObj.setMsisdn(cursor.getString(13));
        // Only a stored 1 counts as true, so 0 or any other number gives false. This matches the 1
        // and 0 written by getEditableValues.
        newObj.setValid(cursor.getInt(14) == 1);
        newObj.setCurrentDynamic(cursor.getInt(15) == 1);
        return newObj;
    }

    /**
     * Produces the column-name-to-value map used for writes, keyed by the same names as Columns.
     * _id is included, so the item's id is written along with the other fields.
     */
    @Override
    public ContentValues getEditableValues(Pack item) {
        ContentValues values = new ContentValues();
        values.put("_id", item.getId());
        values.put("PACKID", item.getPackId());
        values.put("PACKTYPE", item.getPackType());
        values.put("PACKMODE", item.getPackMode());
        values.put("PACKSTATUS", item.getPackStatus());
        values.put("VALIDITYSTART", item.getValidityStart());
        values.put("VALIDITYEND", item.getValidityEnd());
        values.put("AVAILABLETIME", item.getAvailableTime());
        values.put("USEDTIME", item.getUsedTime());
        values.put("AVAILABLEDATA", item.getAvailableData());
        values.put("USEDDATA", item.getUsedData());
        values.put("ASSETID", item.getAssetId());
        values.put("ASSETURL", item.getAssetUrl());
        values.put("MSISDN", item.getMsisdn());
        // Booleans become 1 or 0 to fit the INTEGER NOT NULL columns.
        values.put("VALID", item.isValid() ? 1 : 0);
        values.put("CURRENTDYNAMIC", item.isCurrentDynamic() ? 1 : 0);
        return values;
    }

    /**
     * Adds one equality condition for each field whose value in filterObj differs, by !=, from
     * that of a freshly constructed Pack. Fields equal to the default stay unconstrained, and the
     * query comes back unchanged when no field differs. For example, a filter whose only change is
     * validityEnd set to 500 yields query.eq(VALIDITYEND, 500). A field left at its default value
     * cannot be used as a condition.
     */
    @Override
    public Query buildFilter(Query query, Pack filterObj) {
        Pack defaultObj = new Pack();
        // The result of each eq is reassigned, so the next check builds on it and conditions
        // accumulate in Columns order.
        if (filterObj.getId() != defaultObj.getId()) {
            query = query.eq(Columns._id, LongConverter.GET.toSql(filterObj.getId()));
        }
        if (filterObj.getPackId() != defaultObj.getPackId()) {
            query = query.eq(Columns.PACKID, StringConverter.GET.toSql(filterObj.getPackId()));
        }
        if (filterObj.getPackType() != defaultObj.getPackType()) {
            query = query.eq(Columns.PACKTYPE, StringConverter.GET.toSql(filterObj.getPackType()));
        }
        if (filterObj.getPackMode() != defaultObj.getPackMode()) {
            query = query.eq(Columns.PACKMODE, StringConverter.GET.toSql(filterObj.getPackMode()));
        }
        if (filterObj.getPackStatus() != defaultObj.getPackStatus()) {
            query = query.eq(Columns.PACKSTATUS, StringConverter.GET.toSql(filterObj.getPackStatus()));
        }
        if (filterObj.getValidityStart() != defaultObj.getValidityStart()) {
            query = query.eq(Columns.VALIDITYSTART, LongConverter.GET.toSql(filterObj.getValidityStart()));
        }
        if (filterObj.getValidityEnd() != defaultObj.getValidityEnd()) {
            query = query.eq(Columns.VALIDITYEND, LongConverter.GET.toSql(filterObj.getValidityEnd()));
        }
        if (filterObj.getAvailableTime() != defaultObj.getAvailableTime()) {
            query = query.eq(Columns.AVAILABLETIME, LongConverter.GET.toSql(filterObj.getAvailableTime()));
        }
        if (filterObj.getUsedTime() != defaultObj.getUsedTime()) {
            query = query.eq(Columns.USEDTIME, LongConverter.GET.toSql(filterObj.getUsedTime()));
        }
        if (filterObj.getAvailableData() != defaultObj.getAvailableData()) {
            query = query.eq(Columns.AVAILABLEDATA, LongConverter.GET.toSql(filterObj.getAvailableData()));
        }
        if (filterObj.getUsedData() != defaultObj.getUsedData()) {
            query = query.eq(Columns.USEDDATA, LongConverter.GET.toSql(filterObj.getUsedData()));
        }
        if (filterObj.getAssetId() != defaultObj.getAssetId()) {
            query = query.eq(Columns.ASSETID, StringConverter.GET.toSql(filterObj.getAssetId()));
        }
        if (filterObj.getAssetUrl() != defaultObj.getAssetUrl()) {
            query = query.eq(Columns.ASSETURL, StringConverter.GET.toSql(filterObj.getAssetUrl()));
        }
        if (filterObj.getMsisdn() != defaultObj.getMsisdn()) {
            query = query.eq(Columns.MSISDN, StringConverter.GET.toSql(filterObj.getMsisdn()));
        }
        // For a boolean, only the value opposite to a new Pack's default can become a condition.
        if (filterObj.isValid() != defaultObj.isValid()) {
            query = query.eq(Columns.VALID, BooleanConverter.GET.toSql(filterObj.isValid()));
        }
        if (filterObj.isCurrentDynamic() != defaultObj.isCurrentDynamic()) {
            query = query.eq(Columns.CURRENTDYNAMIC, BooleanConverter.GET.toSql(filterObj.isCurrentDynamic()));
        }
        return query;
    }

    /**
     * The column list and order mirror Columns. The numeric and boolean columns are NOT NULL,
     * while the text columns accept NULL. IF NOT EXISTS makes a repeat run against an existing
     * table a no-op.
     */
    @Override
    public String createSql() {
        return "CREATE TABLE IF NOT EXISTS Pack(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,PACKID TEXT,PACKTYPE TEXT,PACKMODE TEXT,PACKSTATUS TEXT,VALIDITYSTART INTEGER NOT NULL,VALIDITYEND INTEGER NOT NULL,AVAILABLETIME INTEGER NOT NULL,USEDTIME INTEGER NOT NULL,AVAILABLEDATA INTEGER NOT NULL,USEDDATA INTEGER NOT NULL,ASSETID TEXT,ASSETURL TEXT,MSISDN TEXT,VALID INTEGER NOT NULL,CURRENTDYNAMIC INTEGER NOT NULL)";
    }

    @Override
    public String dropSql() {
        return "DROP TABLE IF EXISTS Pack";
    }

    @Override
    public String getTableName() {
        // Must match the table name used in createSql and dropSql.
        return "Pack";
    }

    @Override
    public String upgradeSql(int oldVersion, int newVersion) {
        // Supplies no upgrade statement for any old and new version pair.
        return null;
    }

}
