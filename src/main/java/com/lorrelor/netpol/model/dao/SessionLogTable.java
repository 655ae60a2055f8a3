/*
 * Maps SessionLog objects to and from a SQLite table of fourteen columns for the storm TableHelper
 * framework. It supplies the table's DDL and name, turns a cursor row into an entity or into a
 * string array, binds such an array into an insert, builds ContentValues for writes, and builds
 * equality filters from an example entity. Every method relies on one column order: the order
 * declared by the Columns enum. That order is repeated in createSql, in the array positions, in
 * the cursor positions read by newInstance and in the 1-based insert bind indices. Both the
 * defaults and the filter baseline come from a freshly constructed SessionLog.
 */
package com.lorrelor.netpol.model.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.lorrelor.netpol.model.SessionLog;
import com.turbomanage.storm.TableHelper;
import com.turbomanage.storm.query.Query;
import com.turbomanage.storm.types.LongConverter;
import com.turbomanage.storm.types.StringConverter;

public class SessionLogTable extends
        TableHelper<SessionLog> {

    @Override
    public Column[] getColumns() {
        // Returns the enum constants in declaration order; the length of this array (14) sizes the
        // arrays built in getRowValues and getDefaultValues.
        return SessionLogTable.Columns.values();
    }

    @Override
    public long getId(SessionLog entity) {
        // The id lives on the entity itself, so setId and getId let the framework read and write
        // the key column through the same field that getEditableValues puts under _id.
        return entity.getId();
    }

    @Override
    public void setId(SessionLog entity, long id) {
        entity.setId(id);
    }

    @Override
    public Column getIdCol() {
        return Columns._id;
    }

    @Override
    public String[] getRowValues(Cursor c) {
        // Slot i of the result holds column i of Columns as text, which is the same layout that
        // bindRowValues and getDefaultValues use.
        String[] values = new String[getColumns().length];
        // Built anew on every call from a new SessionLog, so any slot whose column the cursor
        // lacks falls back to what the SessionLog constructor leaves in that field.
        String[] defaults = getDefaultValues();
        int index;
        {
            // getLong
            index = c.getColumnIndex(Columns._id.name());
            // getColumnIndex gives -1 when the cursor has no column of that name, for example a
            // projection without _id; the slot then takes the default rather than staying null.
            if (index < 0) {
                values[0] = defaults[0];
            } else {
                // Reads by column name, not position, so this method accepts a cursor with any
                // projection order, unlike newInstance.
                Long longValue = getLongOrNull(c, index);
                values[0] = LongConverter.GET.toString(longValue);
            }
        }
        {
            // getString
            index = c.getColumnIndex(Columns.MSISDN.name());
            if (index < 0) {
                values[1] = defaults[1];
            } else {
                // Text columns go through StringConverter, and long columns through LongConverter,
                // so each slot's text form matches the converter that bindRowValues will use to
                // parse it back.
                String stringValue = getStringOrNull(c, index);
                values[1] = StringConverter.GET.toString(stringValue);
            }
        }
        {
            // getString
            index = c.getColumnIndex(Columns.SESSIONID.name());
            if (index < 0) {
                values[2] = defaults[2];
            } else {
                String stringValue = getStringOrNull(c, index);
                values[2] = StringConverter.GET.toString(stringValue);
            }
        }
        {
            // getString
            index = c.getColumnIndex(Columns.URL.name());
            if (index < 0) {
                values[3] = defaults[3];
            } else {
                String stringValue = getStringOrNull(c, index);
                values[3] = StringConverter.GET.toString(stringValue);
            }
        }
        {
            // getString
            index = c.getColumnIndex(Columns.ASSETID.name());
            if (index < 0) {
                values[4] = defaults[4];
            } else {
                String stringValue = getStringOrNull(c, index);
                values[4] = StringConverter.GET.toString(stringValue);
            }
        }
        {
            // getString
            index = c.getColumnIndex(Columns.TTYPE.name());
            if (index < 0) {
                values[5] = defaults[5];
            } else {
                String stringValue = getStringOrNull(c, index);
                values[5] = StringConverter.GET.toString(stringValue);
            }
        }
        {
            // getString
            index = c.getColumnIndex(Columns.PACKID.name());
            if (index < 0) {
                values[6] = defaults[6];
            } else {
                String stringValue = getStringOrNull(c, index);
                values[6] = StringConverter.GET.toString(stringValue);
            }
        }
        {
            // getString
            index = c.getColumnIndex(Columns.PACKSTATUS.name());
            if (index < 0) {
                values[7] = defaults[7];
            } else {
                String stringValue = getStringOrNull(c, index);
                values[7] = StringConverter.GET.toString(stringValue);
            }
        }
        {
            // getString
            index = c.getColumnIndex(Columns.NWAMODE.name());
            if (index < 0) {
                values[8] = defaults[8];
            } else {
                String stringValue = getStringOrNull(c, index);
                values[8] = StringConverter.GET.toString(stringValue);
            }
        }
        {
            // getLong
            index = c.getColumnIndex(Columns.STARTTS.name());
            if (index < 0) {
                values[9] = defaults[9];
            } else {
                // STARTTS and the four columns after it are read as longs, the same type they are
                // declared with (INTEGER) in createSql.
                Long longValue = getLongOrNull(c, index);
                values[9] = LongConverter.GET.toString(longValue);
            }
        }
        {
            // getLong
            index = c.getColumnIndex(Columns.ENDTS.name());
            if (index < 0) {
                values[10] = defaults[10];
            } else {
                Long longValue = getLongOrNull(c, index);
                values[10] = LongConverter.GET.toString(longValue);
            }
        }
        {
            // getLong
            index = c.getColumnIndex(Columns.BYTESREAD.name());
            if (index < 0) {
                values[11] = defaults[11];
            } else {
                Long longValue = getLongOrNull(c, index);
                values[11] = LongConverter.GET.toString(longValue);
            }
        }
        {
            // getLong
            index = c.getColumnIndex(Columns.ELAPSEDTIME.name());
            if (index < 0) {
                values[12] = defaults[12];
            } else {
                Long longValue = getLongOrNull(c, index);
                values[12] = LongConverter.GET.toString(longValue);
            }
        }
        {
            // getLong
            index = c.getColumnIndex(Columns.TIMETAKEN.name());
            if (index < 0) {
                values[13] = defaults[13];
            } else {
                Long longValue = getLongOrNull(c, index);
                values[13] = LongConverter.GET.toString(longValue);
            }
        }
        // Any slot not filled above would stay null, but every one of the 14 positions is assigned
        // by one of the blocks.
        return values;
    }

    /**
     * Binds one row array, shaped like the output of getRowValues, into the insert helper. vals[i]
     * goes to bind index i+1 because InsertHelper indices start at 1 and follow the table's column
     * order. For example, vals[9], the STARTTS text, is parsed by LongConverter and bound at index
     * 10.
     */
    @Override
    public void bindRowValues(DatabaseUtils.InsertHelper ih, String[] vals) {
        {
            // long
            if (vals[0] == null) {
                // A null slot is bound as SQL NULL instead of being passed to the converter.
                ih.bindNull(1);
            } else {
                // For an insert, a non-null _id makes the row take that exact id instead of one
                // assigned by AUTOINCREMENT.
                ih.bind(1, LongConverter.GET.fromString(vals[0]));
            }
        }
        {
            // String
            if (vals[1] == null) {
                ih.bindNull(2);
            } else {
                ih.bind(2, StringConverter.GET.fromString(vals[1]));
            }
        }
        {
            // String
            if (vals[2] == null) {
                ih.bindNull(3);
            } else {
                ih.bind(3, StringConverter.GET.fromString(vals[2]));
            }
        }
        {
            // String
            if (vals[3] == null) {
                ih.bindNull(4);
            } else {
                ih.bind(4, StringConverter.GET.fromString(vals[3]));
            }
        }
        {
            // String
            if (vals[4] == null) {
                ih.bindNull(5);
            } else {
                ih.bind(5, StringConverter.GET.fromString(vals[4]));
            }
        }
        {
            // String
            if (vals[5] == null) {
                ih.bindNull(6);
            } else {
                ih.bind(6, StringConverter.GET.fromString(vals[5]));
            }
        }
        {
            // String
            if (vals[6] == null) {
                ih.bindNull(7);
            } else {
                ih.bind(7, StringConverter.GET.fromString(vals[6]));
            }
        }
        {
            // String
            if (vals[7] == null) {
                ih.bindNull(8);
            } else {
                ih.bind(8, StringConverter.GET.fromString(vals[7]));
            }
        }
        {
            // String
            if (vals[8] == null) {
                ih.bindNull(9);
            } else {
                ih.bind(9, StringConverter.GET.fromString(vals[8]));
            }
        }
        {
            // long
            if (vals[9] == null) {
                // STARTTS through TIMETAKEN are declared NOT NULL in createSql, so the caller must
                // supply text in vals[9] to vals[13] for the row to be accepted.
                ih.bindNull(10);
            } else {
                ih.bind(10, LongConverter.GET.fromString(vals[9]));
            }
        }
        {
            // long
            if (vals[10] == null) {
                ih.bindNull(11);
            } else {
                ih.bind(11, LongConverter.GET.fromString(vals[10]));
            }
        }
        {
            // long
            if (vals[11] == null) {
                ih.bindNull(12);
            } else {
                ih.bind(12, LongConverter.GET.fromString(vals[11]));
            }
        }
        {
            // long
            if (vals[12] == null) {
                ih.bindNull(13);
            } else {
                ih.bind(13, LongConverter.GET.fromString(vals[12]));
            }
        }
        {
            // long
            if (vals[13] == null) {
                ih.bindNull(14);
            } else {
                ih.bind(14, LongConverter.GET.fromString(vals[13]));
            }
        }
    }

    @Override
    public String[] getDefaultValues() {
        // Each field of a newly constructed SessionLog is converted to its SQL form and then to
        // text, which gives the same array shape as getRowValues.
        String[] values = new String[getColumns().length];
        SessionLog e = new SessionLog();
        // A default id taken from a fresh entity is whatever the SessionLog constructor sets, not
        // a database-assigned key.
        values[0] = LongConverter.GET.toString(LongConverter.GET
                .toSql(e.getId()));
        values[1] = StringConverter.GET.toString(StringConverter.GET
                .toSql(e.getMsisdn()));
        values[2] = StringConverter.GET.toString(StringConverter.GET
                .toSql(e.getSessionId()));
        values[3] = StringConverter.GET.toString(StringConverter.GET
                .toSql(e.getUrl()));
        values[4] = StringConverter.GET.toString(StringConverter.GET
                .toSql(e.getAssetId()));
        values[5] = StringConverter.GET.toString(StringConverter.GET
                .toSql(e.getTtype()));
        values[6] = StringConverter.GET.toString(StringConverter.GET
                .toSql(e.getPackId()));
        values[7] = StringConverter.GET.toString(StringConverter.GET
                .toSql(e.getPackStatus()));
        values[8] = StringConverter.GET.toString(StringConverter.GET
                .toSql(e.getNwaMode()));
        values[9] = LongConverter.GET.toString(LongConverter.GET
                .toSql(e.getStartTs()));
        values[10] = LongConverter.GET.toString(LongConverter.GET
                .toSql(e.getEndTs()));
        values[11] = LongConverter.GET.toString(LongConverter.GET
                .toSql(e.getBytesRead()));
        values[12] = LongConverter.GET.toString(LongConverter.GET
                .toSql(e.getElapsedTime()));
        values[13] = LongConverter.GET.toString(LongConverter.GET
                .toSql(e.getTimeTaken()));
        return values;
    }

    @Override
    public SessionLog newInstance(Cursor c) {
        // Reads by position 0 to 13, so the cursor must list every column in Columns order, as a
        // select of all columns of this table does. Any other projection would put values into the
        // wrong fields.
        SessionLog e = new SessionLog();
        e.setId(c.getLong(0));
        e.setMsisdn(c.getString(1));
        e.setSessionId(c.getString(2));
        e.setUrl(c.getString(3));
        e.setAssetId(c.getString(4));
        e.setTtype(c.getString(5));
        e.setPackId(c.getString(6));
        e.setPackStatus(c.getString(7));
        e.setNwaMode(c.getString(8));
        e.setStartTs(c.getLong(9));
        e.setEndTs(c.getLong(10));
        e.setBytesRead(c.getLong(11));
        e.setElapsedTime(c.getLong(12));
        e.setTimeTaken(c.getLong(13));
        return e;
    }

    @Override
    public ContentValues getEditableValues(SessionLog entity) {
        ContentValues cv = new ContentValues();
        // Keys are the enum names, which are spelled exactly as the column names in createSql.
        // Because _id is included, a write carries the entity's own id along with the data
        // columns.
        cv.put(Columns._id.name(), entity.getId());
        cv.put(Columns.MSISDN.name(), entity.getMsisdn());
        cv.put(Columns.SESSIONID.name(), entity.getSessionId());
        cv.put(Columns.URL.name(), entity.getUrl());
        cv.put(Columns.ASSETID.name(), entity.getAssetId());
        cv.put(Columns.TTYPE.name(), entity.getTtype());
        cv.put(Columns.PACKID.name(), entity.getPackId());
        cv.put(Columns.PACKSTATUS.name(), entity.getPackStatus());
        cv.put(Columns.NWAMODE.name(), entity.getNwaMode());
        cv.put(Columns.STARTTS.name(), entity.getStartTs());
        cv.put(Columns.ENDTS.name(), entity.getEndTs());
        cv.put(Columns.BYTESREAD.name(), entity.getBytesRead());
        cv.put(Columns.ELAPSEDTIME.name(), entity.getElapsedTime());
        // All fourteen columns are always put, so a write sets every column, including any the
        // entity left at its constructed value.
        cv.put(Columns.TIMETAKEN.name(), entity.getTimeTaken());
        return cv;
    }

    @Override
    public Query buildFilter(Query query, SessionLog filter) {
        // The baseline is a fresh entity. Any field of the filter that still equals the baseline
        // adds no condition, so only the fields the caller changed narrow the query.
        SessionLog base = new SessionLog();
        // A filter cannot ask for the default id itself, because that value matches the baseline
        // and is skipped.
        if (filter.getId() != base.getId()) {
            query = query
                    .eq(Columns._id, LongConverter.GET.toSql(filter.getId()));
        }
        // The != compares the two getter results; where a getter returns an object such as a
        // String, that is a reference comparison, not a comparison of contents.
        if (filter.getMsisdn() != base.getMsisdn()) {
            // Each condition is chained onto the query returned by the previous eq. For example, a
            // filter with only the session id and packStatus changed yields two eq conditions, on
            // SESSIONID and PACKSTATUS, and nothing else.
            query = query.eq(Columns.MSISDN,
                    StringConverter.GET.toSql(filter.getMsisdn()));
        }
        if (filter.getSessionId() != base.getSessionId()) {
            query = query.eq(Columns.SESSIONID,
                    StringConverter.GET.toSql(filter.getSessionId()));
        }
        if (filter.getUrl() != base.getUrl()) {
            query = query
                    .eq(Columns.URL, StringConverter.GET.toSql(filter.getUrl()));
        }
        if (filter.getAssetId() != base.getAssetId()) {
            query = query.eq(Columns.ASSETID,
                    StringConverter.GET.toSql(filter.getAssetId()));
        }
        if (filter.getTtype() != base.getTtype()) {
            query = query.eq(Columns.TTYPE,
                    StringConverter.GET.toSql(filter.getTtype()));
        }
        if (filter.getPackId() != base.getPackId()) {
            query = query.eq(Columns.PACKID,
                    StringConverter.GET.toSql(filter.getPackId()));
        }
        if (filter.getPackStatus() != base.getPackStatus()) {
            query = query.eq(Columns.PACKSTATUS,
                    StringConverter.GET.toSql(filter.getPackStatus()));
        }
        if (filter.getNwaMode() != base.getNwaMode()) {
            query = query.eq(Columns.NWAMODE,
                    StringConverter.GET.toSql(filter.getNwaMode()));
        }
        if (filter.getStartTs() != base.getStartTs()) {
            // Long fields get the same treatment, converted through LongConverter.toSql before the
            // eq.
            query = query.eq(Columns.STARTTS,
                    LongConverter.GET.toSql(filter.getStartTs()));
        }
        if (filter.getEndTs() != base.getEndTs()) {
            query = query.eq(Columns.ENDTS,
                    LongConverter.GET.toSql(filter.getEndTs()));
        }
        if (filter.getBytesRead() != base.getBytesRead()) {
            query = query.eq(Columns.BYTESREAD,
                    LongConverter.GET.toSql(filter.getBytesRead()));
        }
        if (filter.getElapsedTime() != base.getElapsedTime()) {
            query = query.eq(Columns.ELAPSEDTIME,
                    LongConverter.GET.toSql(filter.getElapsedTime()));
        }
        if (filter.getTimeTaken() != base.getTimeTaken()) {
            query = query.eq(Columns.TIMETAKEN,
                    LongConverter.GET.toSql(filter.getTimeTaken()));
        }
        // If no field differs from the baseline, the query comes back exactly as passed in.
        return query;
    }

    @Override
    public String createSql() {
        // The column order here must stay identical to Columns, because positions and bind indices
        // depend on it. _id is an autoincrement integer key, the eight text columns allow NULL,
        // and the last five integer columns are NOT NULL. IF NOT EXISTS lets the statement run
        // again without error when the table is already there.
        return "CREATE TABLE IF NOT EXISTS SessionLog(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,MSISDN TEXT,SESSIONID TEXT,URL TEXT,ASSETID TEXT,TTYPE TEXT,PACKID TEXT,PACKSTATUS TEXT,NWAMODE TEXT,STARTTS INTEGER NOT NULL,ENDTS INTEGER NOT NULL,BYTESREAD INTEGER NOT NULL,ELAPSEDTIME INTEGER NOT NULL,TIMETAKEN INTEGER NOT NULL)";
    }

    @Override
    public String dropSql() {
        // IF EXISTS lets the drop run without error when the table is absent.
        return "DROP TABLE IF EXISTS SessionLog";
    }

    @Override
    public String getTableName() {
        // This name also appears literally in createSql and dropSql, so renaming the table means
        // changing all three.
        return "SessionLog";
    }

    @Override
    public String upgradeSql(int oldVersion, int newVersion) {
        // Returns null for every pair of versions, so this class supplies no upgrade statement of
        // its own.
        return null;
    }

    /**
     * Each constant's name() doubles as the SQL column name, and its declaration order sets the
     * positions used by the value arrays, newInstance and the insert binding. Reordering or
     * renaming a constant therefore changes how rows map to fields.
     */
    public enum Columns implements Column {
        _id, MSISDN, SESSIONID, URL, ASSETID, TTYPE, PACKID, PACKSTATUS, NWAMODE, STARTTS, ENDTS, BYTESREAD, ELAPSEDTIME, TIMETAKEN;
        @Override
        public final String asc() {
            // For example, STARTTS.asc() yields "STARTTS ASC", a fragment for an ORDER BY clause.
            return this.name() + " ASC";
        }

        @Override
        public final String desc() {
            // For example, ENDTS.desc() yields "ENDTS DESC", which sorts from the largest value to
            // the smallest.
            return this.name() + " DESC";
        }
    }
}
