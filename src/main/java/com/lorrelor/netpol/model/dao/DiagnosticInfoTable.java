/*
 * Maps DiagnosticInfo objects to and from a four-column SQLite table named DiagnosticInfo. Rows
 * move two ways. getRowValues turns a cursor row into strings and uses getDefaultValues for absent
 * columns, and bindRowValues binds such strings to an insert. newInstance and getEditableValues
 * convert directly between cursors or ContentValues and the entity. Every array index, bind
 * position and cursor position follows the order of the Columns constants, so these must stay in
 * step, and buildFilter turns non-default fields into equality conditions.
 */
package com.lorrelor.netpol.model.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.lorrelor.netpol.model.DiagnosticInfo;
import com.turbomanage.storm.query.Query;
import com.turbomanage.storm.types.IntegerConverter;
import com.turbomanage.storm.types.LongConverter;
import com.turbomanage.storm.types.StringConverter;

public class DiagnosticInfoTable extends com.turbomanage.storm.TableHelper<DiagnosticInfo> {
    /**
     * Constant names double as SQL column names, and their order gives array indices 0 to 3 and
     * bind positions 1 to 4 below.
     */
    public enum Columns implements com.turbomanage.storm.TableHelper.Column {
        _id, C, E, T;

        @Override
        public final String asc() {
            // For example, C.asc() returns "C ASC", an ORDER BY term.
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
    public long getId(DiagnosticInfo entity) {
        return entity.getId();
    }

    @Override
    public void setId(DiagnosticInfo entity, long id) {
        entity.setId(id);
    }

    @Override
    public com.turbomanage.storm.TableHelper.Column getIdCol() {
        return Columns._id;
    }

    @Override
    public String getTableName() {
        return "DiagnosticInfo";
    }

    @Override
    public String[] getRowValues(Cursor cursor) {
        int index;
        String[] values = new String[getColumns().length];
        String[] defaults = getDefaultValues();
        // Columns are looked up by name, so the cursor may order them freely; a missing column
        // (index -1) takes its default, e.g. a cursor holding only _id and T gets C and E from
        // getDefaultValues.
        index = cursor.getColumnIndex(Columns._id.name());
        values[0] = (index < 0)
                ? defaults[0]
                : LongConverter.GET.toString(getLongOrNull(cursor, index));
        index = cursor.getColumnIndex(Columns.C.name());
        values[1] = (index < 0)
                ? defaults[1]
                : IntegerConverter.GET.toString(getIntOrNull(cursor, index));
        index = cursor.getColumnIndex(Columns.E.name());
        values[2] = (index < 0)
                ? defaults[2]
                : StringConverter.GET.toString(getStringOrNull(cursor, index));
        index = cursor.getColumnIndex(Columns.T.name());
        values[3] = (index < 0)
                ? defaults[3]
                : LongConverter.GET.toString(getLongOrNull(cursor, index));

        return values;
    }

    @Override
    public void bindRowValues(DatabaseUtils.InsertHelper iHelper, String[] values) {
        // Insert positions are 1-based, so values[i] binds at i + 1; a null string binds SQL NULL,
        // which createSql permits only for E.
        if (values[0] == null) {
            iHelper.bindNull(1);
        } else {
            iHelper.bind(1, LongConverter.GET.fromString(values[0]));
        }
        if (values[1] == null) {
            iHelper.bindNull(2);
        } else {
            iHelper.bind(2, IntegerConverter.GET.fromString(values[1]));
        }
        if (values[2] == null) {
            iHelper.bindNull(3);
        } else {
            iHelper.bind(3, StringConverter.GET.fromString(values[2]));
        }
        if (values[3] == null) {
            iHelper.bindNull(4);
        } else {
            iHelper.bind(4, LongConverter.GET.fromString(values[3]));
        }
    }

    @Override
    public String[] getDefaultValues() {
        String[] defaults = new String[getColumns().length];
        // Defaults are whatever a no-argument DiagnosticInfo holds, passed through toSql and
        // toString so they match the strings getRowValues produces.
        DiagnosticInfo model = new DiagnosticInfo();
        defaults[0] = LongConverter.GET.toString(LongConverter.GET.toSql(model.getId()));
        defaults[1] = IntegerConverter.GET.toString(IntegerConverter.GET.toSql(model.getC()));
        defaults[2] = StringConverter.GET.toString(StringConverter.GET.toSql(model.getE()));
        defaults[3] = LongConverter.GET.toString(LongConverter.GET.toSql(model.getT()));

        return defaults;
    }

    @Override
    public DiagnosticInfo newInstance(Cursor cursor) {
        DiagnosticInfo obj = new DiagnosticInfo();
        // Unlike getRowValues, this reads columns by position, so the cursor must list _id, C, E,
        // T in that order, as the table from createSql does.
        obj.setId(cursor.getLong(0));
        obj.setC(cursor.getInt(1));
        obj.setE(cursor.getString(2));
        obj.setT(cursor.getLong(3));

        return obj;
    }

    @Override
    public ContentValues getEditableValues(DiagnosticInfo diagnosticInfo) {
        ContentValues values = new ContentValues();
        // _id is included with the data columns, so these values carry the entity's id too.
        values.put(Columns._id.name(), diagnosticInfo.getId());
        values.put(Columns.C.name(), diagnosticInfo.getC());
        values.put(Columns.E.name(), diagnosticInfo.getE());
        values.put(Columns.T.name(), diagnosticInfo.getT());

        return values;
    }

    @Override
    public String upgradeSql(int oldVersion, int newVersion) {
        // The switch has only a default branch, so every version pair returns null and this table
        // gets no upgrade SQL.
        switch (newVersion) {
            default:
                return null;
        }
    }

    @Override
    public Query buildFilter(Query q, DiagnosticInfo obj) {
        Query query = q;
        // Each field equal to a fresh instance's value adds no condition; e.g. a probe differing
        // from the defaults only in T = 42 adds just T = 42 to q.
        DiagnosticInfo defaults = new DiagnosticInfo();
        if (obj.getId() != defaults.getId()) {
            query = query.eq(Columns._id, LongConverter.GET.toSql(obj.getId()));
        }
        if (obj.getC() != defaults.getC()) {
            query = query.eq(Columns.C, IntegerConverter.GET.toSql(obj.getC()));
        }
        if (obj.getE() != defaults.getE()) {
            query = query.eq(Columns.E, StringConverter.GET.toSql(obj.getE()));
        }
        if (obj.getT() != defaults.getT()) {
            query = query.eq(Columns.T, LongConverter.GET.toSql(obj.getT()));
        }
        return query;
    }

    @Override
    public String createSql() {
        // _id autoincrements; C and T may not be NULL while E may; IF NOT EXISTS lets the
        // statement run again without error.
        return "CREATE TABLE IF NOT EXISTS DiagnosticInfo" +
                "(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,C INTEGER NOT NULL,E TEXT,T INTEGER NOT NULL)";
    }

    @Override
    public String dropSql() {
        // IF EXISTS avoids an error when the table is absent.
        return "DROP TABLE IF EXISTS DiagnosticInfo";
    }
}
