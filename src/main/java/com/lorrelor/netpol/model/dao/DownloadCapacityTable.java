/*
 * Maps DownloadCapacity objects to and from a nine-column SQLite table named DownloadCapacity,
 * with every column an integer converted through LongConverter. The row id column _id is tied to
 * the entity's hour field rather than to a separate id, so getId, setId, getEditableValues and
 * buildFilter all read or write hour for it. getRowValues and bindRowValues pass rows as string
 * arrays, and getDefaultValues fills columns absent from a cursor. newInstance and
 * getEditableValues convert directly. Array indices, 1-based bind positions and cursor positions
 * all follow the Columns order.
 */
package com.lorrelor.netpol.model.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.lorrelor.netpol.model.DownloadCapacity;
import com.turbomanage.storm.query.Query;
import com.turbomanage.storm.types.LongConverter;

public class DownloadCapacityTable extends com.turbomanage.storm.TableHelper<DownloadCapacity> {
    /**
     * Each constant's name is its SQL column. The order fixes indices 0 to 8 in the string arrays,
     * bind positions 1 to 9 and cursor positions 0 to 8 in newInstance, so adding or moving a
     * constant means editing every method below.
     */
    public enum Columns implements com.turbomanage.storm.TableHelper.Column {
        _id, CAPACITY, USERS, THRESHOLD, WAIT, USEDCAPACITY, USEDTIME, TS, DURATION;

        @Override
        public final String asc() {
            // E.g. TS.asc() gives "TS ASC" and DURATION.desc() gives "DURATION DESC".
            return name() + " ASC";
        }

        @Override
        public final String desc() {
            return name() + " DESC";
        }
    }

    @Override
    public com.turbomanage.storm.TableHelper.Column[] getColumns() {
        return Columns.values();
    }

    @Override
    public long getId(DownloadCapacity entity) {
        // The hour value is the row id, so two entities with the same hour address the same row.
        return entity.getHour();
    }

    @Override
    public void setId(DownloadCapacity entity, long id) {
        // Any id the base class passes in is stored as hour and replaces whatever hour held.
        entity.setHour(id);
    }

    @Override
    public com.turbomanage.storm.TableHelper.Column getIdCol() {
        return Columns._id;
    }

    @Override
    public String getTableName() {
        return "DownloadCapacity";
    }

    @Override
    public String[] getRowValues(Cursor cursor) {
        int index;
        String[] values = new String[getColumns().length];
        String[] defaults = getDefaultValues();
        // Lookup by name lets the cursor carry any column order or subset. A column that is not
        // found (index -1) takes the string from getDefaultValues, e.g. a projection of only _id
        // and TS fills the other seven from a fresh DownloadCapacity.
        index = cursor.getColumnIndex(Columns._id.name());
        values[0] = (index < 0)
                ? defaults[0]
                : LongConverter.GET.toString(getLongOrNull(cursor, index));
        index = cursor.getColumnIndex(Columns.CAPACITY.name());
        values[1] = (index < 0)
                ? defaults[1]
                : LongConverter.GET.toString(getLongOrNull(cursor, index));
        index = cursor.getColumnIndex(Columns.USERS.name());
        values[2] = (index < 0)
                ? defaults[2]
                : LongConverter.GET.toString(getLongOrNull(cursor, index));
        index = cursor.getColumnIndex(Columns.THRESHOLD.name());
        values[3] = (index < 0)
                ? defaults[3]
                : LongConverter.GET.toString(getLongOrNull(cursor, index));
        index = cursor.getColumnIndex(Columns.WAIT.name());
        values[4] = (index < 0)
                ? defaults[4]
                : LongConverter.GET.toString(getLongOrNull(cursor, index));
        index = cursor.getColumnIndex(Columns.USEDCAPACITY.name());
        values[5] = (index < 0)
                ? defaults[5]
                : LongConverter.GET.toString(getLongOrNull(cursor, index));
        index = cursor.getColumnIndex(Columns.USEDTIME.name());
        values[6] = (index < 0)
                ? defaults[6]
                : LongConverter.GET.toString(getLongOrNull(cursor, index));
        index = cursor.getColumnIndex(Columns.TS.name());
        values[7] = (index < 0)
                ? defaults[7]
                : LongConverter.GET.toString(getLongOrNull(cursor, index));
        index = cursor.getColumnIndex(Columns.DURATION.name());
        values[8] = (index < 0)
                ? defaults[8]
                : LongConverter.GET.toString(getLongOrNull(cursor, index));

        return values;
    }

    @Override
    public void bindRowValues(DatabaseUtils.InsertHelper iHelper, String[] values) {
        // Positions are 1-based, so values[i] binds at i + 1; a null string binds SQL NULL, while
        // createSql declares every column NOT NULL.
        if (values[0] == null) {
            iHelper.bindNull(1);
        } else {
            iHelper.bind(1, LongConverter.GET.fromString(values[0]));
        }
        if (values[1] == null) {
            iHelper.bindNull(2);
        } else {
            iHelper.bind(2, LongConverter.GET.fromString(values[1]));
        }
        if (values[2] == null) {
            iHelper.bindNull(3);
        } else {
            iHelper.bind(3, LongConverter.GET.fromString(values[2]));
        }
        if (values[3] == null) {
            iHelper.bindNull(4);
        } else {
            iHelper.bind(4, LongConverter.GET.fromString(values[3]));
        }
        if (values[4] == null) {
            iHelper.bindNull(5);
        } else {
            iHelper.bind(5, LongConverter.GET.fromString(values[4]));
        }
        if (values[5] == null) {
            iHelper.bindNull(6);
        } else {
            iHelper.bind(6, LongConverter.GET.fromString(values[5]));
        }
        if (values[6] == null) {
            iHelper.bindNull(7);
        } else {
            iHelper.bind(7, LongConverter.GET.fromString(values[6]));
        }
        if (values[7] == null) {
            iHelper.bindNull(8);
        } else {
            iHelper.bind(8, LongConverter.GET.fromString(values[7]));
        }
        if (values[8] == null) {
            iHelper.bindNull(9);
        } else {
            iHelper.bind(9, LongConverter.GET.fromString(values[8]));
        }
    }

    @Override
    public String[] getDefaultValues() {
        String[] defaults = new String[getColumns().length];
        // Fallbacks are whatever a no-argument DownloadCapacity holds, run through toSql and
        // toString to match the strings getRowValues builds; the hour default fills the _id slot.
        DownloadCapacity model = new DownloadCapacity();
        defaults[0] = LongConverter.GET.toString(LongConverter.GET.toSql(model.getHour()));
        defaults[1] = LongConverter.GET.toString(LongConverter.GET.toSql(model.getCapacity()));
        defaults[2] = LongConverter.GET.toString(LongConverter.GET.toSql(model.getUsers()));
        defaults[3] = LongConverter.GET.toString(LongConverter.GET.toSql(model.getThreshold()));
        defaults[4] = LongConverter.GET.toString(LongConverter.GET.toSql(model.getWait()));
        defaults[5] = LongConverter.GET.toString(LongConverter.GET.toSql(model.getUsedCapacity()));
        defaults[6] = LongConverter.GET.toString(LongConverter.GET.toSql(model.getUsedTime()));
        defaults[7] = LongConverter.GET.toString(LongConverter.GET.toSql(model.getTs()));
        defaults[8] = LongConverter.GET.toString(LongConverter.GET.toSql(model.getDuration()));

        return defaults;
    }

    @Override
    public DownloadCapacity newInstance(Cursor cursor) {
        DownloadCapacity obj = new DownloadCapacity();
        // This reads by position, not by name, so the cursor must hold all nine columns in Columns
        // order, as a full select on the createSql table does; the first value becomes hour.
        obj.setHour(cursor.getLong(0));
        obj.setCapacity(cursor.getLong(1));
        obj.setUsers(cursor.getLong(2));
        obj.setThreshold(cursor.getLong(3));
        obj.setWait(cursor.getLong(4));
        obj.setUsedCapacity(cursor.getLong(5));
        obj.setUsedTime(cursor.getLong(6));
        obj.setTs(cursor.getLong(7));
        obj.setDuration(cursor.getLong(8));

        return obj;
    }

    @Override
    public ContentValues getEditableValues(DownloadCapacity downloadCapacity) {
        ContentValues values = new ContentValues();
        // _id is written from hour, so these values carry the row id along with the eight data
        // columns.
        values.put(Columns._id.name(), downloadCapacity.getHour());
        values.put(Columns.CAPACITY.name(), downloadCapacity.getCapacity());
        values.put(Columns.USERS.name(), downloadCapacity.getUsers());
        values.put(Columns.THRESHOLD.name(), downloadCapacity.getThreshold());
        values.put(Columns.WAIT.name(), downloadCapacity.getWait());
        values.put(Columns.USEDCAPACITY.name(), downloadCapacity.getUsedCapacity());
        values.put(Columns.USEDTIME.name(), downloadCapacity.getUsedTime());
        values.put(Columns.TS.name(), downloadCapacity.getTs());
        values.put(Columns.DURATION.name(), downloadCapacity.getDuration());

        return values;
    }

    @Override
    public String upgradeSql(int oldVersion, int newVersion) {
        // Only a default branch exists, so any version pair returns null and this table gets no
        // upgrade SQL.
        switch (newVersion) {
            default:
                return null;
        }
    }

    @Override
    public Query buildFilter(Query q, DownloadCapacity obj) {
        Query query = q;
        // A field adds an equality condition only when it differs from a fresh instance's value,
        // so a field holding its default never filters. E.g. a probe whose only changed fields are
        // TS = 100 and DURATION = 60 adds TS = 100 and then DURATION = 60 to q, in Columns order.
        DownloadCapacity defaults = new DownloadCapacity();
        if (obj.getHour() != defaults.getHour()) {
            query = query.eq(Columns._id, LongConverter.GET.toSql(obj.getHour()));
        }
        if (obj.getCapacity() != defaults.getCapacity()) {
            query = query.eq(Columns.CAPACITY, LongConverter.GET.toSql(obj.getCapacity()));
        }
        if (obj.getUsers() != defaults.getUsers()) {
            query = query.eq(Columns.USERS, LongConverter.GET.toSql(obj.getUsers()));
        }
        if (obj.getThreshold() != defaults.getThreshold()) {
            query = query.eq(Columns.THRESHOLD, LongConverter.GET.toSql(obj.getThreshold()));
        }
        if (obj.getWait() != defaults.getWait()) {
            query = query.eq(Columns.WAIT, LongConverter.GET.toSql(obj.getWait()));
        }
        if (obj.getUsedCapacity() != defaults.getUsedCapacity()) {
            query = query.eq(Columns.USEDCAPACITY, LongConverter.GET.toSql(obj.getUsedCapacity()));
        }
        if (obj.getUsedTime() != defaults.getUsedTime()) {
            query = query.eq(Columns.USEDTIME, LongConverter.GET.toSql(obj.getUsedTime()));
        }
        if (obj.getTs() != defaults.getTs()) {
            query = query.eq(Columns.TS, LongConverter.GET.toSql(obj.getTs()));
        }
        if (obj.getDuration() != defaults.getDuration()) {
            query = query.eq(Columns.DURATION, LongConverter.GET.toSql(obj.getDuration()));
        }
        return query;
    }

    @Override
    public String createSql() {
        // _id autoincrements and all nine columns are NOT NULL; IF NOT EXISTS makes a repeat run a
        // no-op.
        return "CREATE TABLE IF NOT EXISTS DownloadCapacity" +
                "(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,CAPACITY INTEGER NOT NULL,USERS INTEGER NOT NULL," +
                "THRESHOLD INTEGER NOT NULL,WAIT INTEGER NOT NULL,USEDCAPACITY INTEGER NOT NULL,USEDTIME INTEGER NOT NULL," +
                "TS INTEGER NOT NULL,DURATION INTEGER NOT NULL)";
    }

    @Override
    public String dropSql() {
        // IF EXISTS keeps this from failing when the table is absent.
        return "DROP TABLE IF EXISTS DownloadCapacity";
    }
}
