/*
 * Maps ThriftorTask objects to and from a SQLite table named ThriftorTask by filling in the hooks
 * of the storm TableHelper base class. The 27 constants of the Columns enum fix one shared column
 * order, and every positional method here relies on it. getRowValues and getDefaultValues build
 * string arrays in that order, bindRowValues writes such an array into insert positions 1 to 27,
 * newInstance reads cursor columns 0 to 26, and createSql declares the columns in the same
 * sequence. getEditableValues and buildFilter instead work by column name, turning an object into
 * ContentValues or into equality clauses on a Query, and booleans travel as integers in every
 * path.
 */
package com.lorrelor.netpol.model.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.lorrelor.netpol.model.ThriftorTask;
import com.turbomanage.storm.TableHelper;
import com.turbomanage.storm.query.Query;
import com.turbomanage.storm.types.BooleanConverter;
import com.turbomanage.storm.types.IntegerConverter;
import com.turbomanage.storm.types.LongConverter;
import com.turbomanage.storm.types.StringConverter;

/**
 * Declares no fields of its own; each method works only from its arguments and from fresh
 * ThriftorTask instances it builds.
 */
public class ThriftorTaskTable extends TableHelper<ThriftorTask> {

  /**
   * Constant order matters: ordinal 0 is _id, ordinal 10 is TASKSTATUS and ordinal 26 is
   * PLAYEDTIME, and these ordinals are the array indexes used in getRowValues, bindRowValues and
   * getDefaultValues and the cursor positions used in newInstance. Inserting or reordering a
   * constant means shifting all of those methods and createSql together. Each name is also the
   * literal SQL column name, since asc and desc build their clauses from name().
   */
  public enum Columns implements Column {
    _id, 
    APPNAME, 
    URL, 
    ASSETID, 
    FILENAME, 
    LOCALFILENAME, 
    TITLE, 
    HEADERS, 
    FILESIZE, 
    PRIORITY, 
    TASKSTATUS, 
    BYTESRXED, 
    CONTENTTYPE,
    MSISDN,
    SESSIONID,
    STARTTIME,
    ENDTIME,
    TIMESTAMP,
    NRETRIES,
    LASTUPDTIMESTAMP,
    DRMPROTECTED,
    OPENTIMEELIGIBLE,
    NWASTRATEGY,
    NWTSTART,
    NWTEND,
    TTYPE,
    PLAYEDTIME;

    @Override
    public final String asc() {
      // Builds an ORDER BY fragment from the constant's own name, for example TASKSTATUS gives
      // "TASKSTATUS ASC", so renaming a constant renames the column in every sort clause.
      return name() + " ASC";
    }

    @Override
    public final String desc() {
      return name() + " DESC";
    }
  }

  @Override
  public Column[] getColumns() {
    // The length of this array, 27, sizes the result arrays in getRowValues and getDefaultValues,
    // so it must equal the number of slots those methods fill; with one constant fewer the last
    // write throws ArrayIndexOutOfBoundsException.
    return Columns.values();
  }

  @Override
  public long getId(ThriftorTask item) {
    return item.getId();
  }

  @Override
  public void setId(ThriftorTask item, long id) {
    item.setId(id);
  }

  @Override
  public Column getIdCol() {
    return Columns._id;
  }

  /**
   * Reads the current cursor row into 27 strings, locating each column by name rather than by
   * position, so the cursor may carry the columns in any order or only some of them. A column the
   * cursor lacks, where getColumnIndex returns -1, gets that column's string from getDefaultValues
   * instead. Example: a cursor with only _id and URL yields those two values in slots 0 and 2 and
   * defaults in the other 25.
   */
  @Override
  public String[] getRowValues(Cursor c) {
    String[] result = new String[getColumns().length];
    // Computed once per call, before any column is read, so every missing column can fall back to
    // its slot here; each call builds a new ThriftorTask through it.
    String[] defValues = getDefaultValues();
    int index = 0;
    int col = 0;
    
    index = c.getColumnIndex("_id");
    // col advances by one after every assignment, so the order of these blocks, not the name in
    // the lookup, decides which slot a value lands in; each block must stay paired with the
    // defValues index it names.
    result[col++] = index < 0 ? defValues[0] : LongConverter.GET.toString(getLongOrNull(c, index));
    
    index = c.getColumnIndex("APPNAME");
    result[col++] = index < 0 ? defValues[1] : StringConverter.GET.toString(getStringOrNull(c, index));
    
    index = c.getColumnIndex("URL");
    result[col++] = index < 0 ? defValues[2] : StringConverter.GET.toString(getStringOrNull(c, index));
    
    index = c.getColumnIndex("ASSETID");
    result[col++] = index < 0 ? defValues[3] : StringConverter.GET.toString(getStringOrNull(c, index));
    
    index = c.getColumnIndex("FILENAME");
    result[col++] = index < 0 ? defValues[4] : StringConverter.GET.toString(getStringOrNull(c, index));
    
    index = c.getColumnIndex("LOCALFILENAME");
    result[col++] = index < 0 ? defValues[5] : StringConverter.GET.toString(getStringOrNull(c, index));
    
    index = c.getColumnIndex("TITLE");
    result[col++] = index < 0 ? defValues[6] : StringConverter.GET.toString(getStringOrNull(c, index));
    
    index = c.getColumnIndex("HEADERS");
    result[col++] = index < 0 ? defValues[7] : StringConverter.GET.toString(getStringOrNull(c, index));
    
    index = c.getColumnIndex("FILESIZE");
    result[col++] = index < 0 ? defValues[8] : LongConverter.GET.toString(getLongOrNull(c, index));
    
    index = c.getColumnIndex("PRIORITY");
    result[col++] = index < 0 ? defValues[9] : IntegerConverter.GET.toString(getIntOrNull(c, index));
    
    index = c.getColumnIndex("TASKSTATUS");
    result[col++] = index < 0 ? defValues[10] : IntegerConverter.GET.toString(getIntOrNull(c, index));
    
    index = c.getColumnIndex("BYTESRXED");
    result[col++] = index < 0 ? defValues[11] : LongConverter.GET.toString(getLongOrNull(c, index));
    
    index = c.getColumnIndex("CONTENTTYPE");
    result[col++] = index < 0 ? defValues[12] : IntegerConverter.GET.toString(getIntOrNull(c, index));
    
    index = c.getColumnIndex("MSISDN");
    result[col++] = index < 0 ? defValues[13] : StringConverter.GET.toString(getStringOrNull(c, index));
    
    index = c.getColumnIndex("SESSIONID");
    result[col++] = index < 0 ? defValues[14] : StringConverter.GET.toString(getStringOrNull(c, index));
    
    index = c.getColumnIndex("STARTTIME");
    result[col++] = index < 0 ? defValues[15] : LongConverter.GET.toString(getLongOrNull(c, index));
    
    index = c.getColumnIndex("ENDTIME");
    result[col++] = index < 0 ? defValues[16] : LongConverter.GET.toString(getLongOrNull(c, index));
    
    index = c.getColumnIndex("TIMESTAMP");
    result[col++] = index < 0 ? defValues[17] : LongConverter.GET.toString(getLongOrNull(c, index));
    
    index = c.getColumnIndex("NRETRIES");
    result[col++] = index < 0 ? defValues[18] : IntegerConverter.GET.toString(getIntOrNull(c, index));
    
    index = c.getColumnIndex("LASTUPDTIMESTAMP");
    result[col++] = index < 0 ? defValues[19] : LongConverter.GET.toString(getLongOrNull(c, index));
    
    index = c.getColumnIndex("DRMPROTECTED");
    // DRMPROTECTED and OPENTIMEELIGIBLE hold integers in the table, so they are read with
    // getIntOrNull and only then turned into text by BooleanConverter.
    result[col++] = index < 0 ? defValues[20] : BooleanConverter.GET.toString(getIntOrNull(c, index));
    
    index = c.getColumnIndex("OPENTIMEELIGIBLE");
    result[col++] = index < 0 ? defValues[21] : BooleanConverter.GET.toString(getIntOrNull(c, index));
    
    index = c.getColumnIndex("NWASTRATEGY");
    result[col++] = index < 0 ? defValues[22] : IntegerConverter.GET.toString(getIntOrNull(c, index));
    
    index = c.getColumnIndex("NWTSTART");
    result[col++] = index < 0 ? defValues[23] : IntegerConverter.GET.toString(getIntOrNull(c, index));
    
    index = c.getColumnIndex("NWTEND");
    result[col++] = index < 0 ? defValues[24] : IntegerConverter.GET.toString(getIntOrNull(c, index));
    
    index = c.getColumnIndex("TTYPE");
    result[col++] = index < 0 ? defValues[25] : IntegerConverter.GET.toString(getIntOrNull(c, index));
    
    index = c.getColumnIndex("PLAYEDTIME");
    result[col++] = index < 0 ? defValues[26] : IntegerConverter.GET.toString(getIntOrNull(c, index));
    // At this point col equals 27, one past the last slot filled.
    return result;
  }

  /**
   * Writes an array shaped like getRowValues' output into an InsertHelper, whose bind positions
   * start at 1, so slot i goes to position i + 1; for example rowValues[10], the TASKSTATUS text,
   * is parsed by IntegerConverter and bound at 11. Each slot is parsed back with the same
   * converter that produced it in getRowValues. A null slot is bound as SQL NULL, and createSql
   * declares the numeric columns other than _id NOT NULL, so SQLite rejects such a null in any of
   * them.
   */
  @Override
  public void bindRowValues(DatabaseUtils.InsertHelper insertHelper, String[] rowValues) {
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
      insertHelper.bind(6, StringConverter.GET.fromString(rowValues[5]));
    }
    if (rowValues[6] == null) {
      insertHelper.bindNull(7);
    } else {
      insertHelper.bind(7, StringConverter.GET.fromString(rowValues[6]));
    }
    if (rowValues[7] == null) {
      insertHelper.bindNull(8);
    } else {
      insertHelper.bind(8, StringConverter.GET.fromString(rowValues[7]));
    }
    if (rowValues[8] == null) {
      insertHelper.bindNull(9);
    } else {
      insertHelper.bind(9, LongConverter.GET.fromString(rowValues[8]));
    }
    if (rowValues[9] == null) {
      insertHelper.bindNull(10);
    } else {
      insertHelper.bind(10, IntegerConverter.GET.fromString(rowValues[9]));
    }
    if (rowValues[10] == null) {
      insertHelper.bindNull(11);
    } else {
      insertHelper.bind(11, IntegerConverter.GET.fromString(rowValues[10]));
    }
    if (rowValues[11] == null) {
      insertHelper.bindNull(12);
    } else {
      insertHelper.bind(12, LongConverter.GET.fromString(rowValues[11]));
    }
    if (rowValues[12] == null) {
      insertHelper.bindNull(13);
    } else {
      insertHelper.bind(13, IntegerConverter.GET.fromString(rowValues[12]));
    }
    if (rowValues[13] == null) {
      insertHelper.bindNull(14);
    } else {
      insertHelper.bind(14, StringConverter.GET.fromString(rowValues[13]));
    }
    if (rowValues[14] == null) {
      insertHelper.bindNull(15);
    } else {
      insertHelper.bind(15, StringConverter.GET.fromString(rowValues[14]));
    }
    if (rowValues[15] == null) {
      insertHelper.bindNull(16);
    } else {
      insertHelper.bind(16, LongConverter.GET.fromString(rowValues[15]));
    }
    if (rowValues[16] == null) {
      insertHelper.bindNull(17);
    } else {
      insertHelper.bind(17, LongConverter.GET.fromString(rowValues[16]));
    }
    if (rowValues[17] == null) {
      insertHelper.bindNull(18);
    } else {
      insertHelper.bind(18, LongConverter.GET.fromString(rowValues[17]));
    }
    if (rowValues[18] == null) {
      insertHelper.bindNull(19);
    } else {
      insertHelper.bind(19, IntegerConverter.GET.fromString(rowValues[18]));
    }
    if (rowValues[19] == null) {
      insertHelper.bindNull(20);
    } else {
      insertHelper.bind(20, LongConverter.GET.fromString(rowValues[19]));
    }
    if (rowValues[20] == null) {
      insertHelper.bindNull(21);
    } else {
      // Slots 20 and 21 hold boolean text written by BooleanConverter, which fromString turns back
      // into a value before it is bound to DRMPROTECTED or OPENTIMEELIGIBLE.
      insertHelper.bind(21, BooleanConverter.GET.fromString(rowValues[20]));
    }
    if (rowValues[21] == null) {
      insertHelper.bindNull(22);
    } else {
      insertHelper.bind(22, BooleanConverter.GET.fromString(rowValues[21]));
    }
    if (rowValues[22] == null) {
      insertHelper.bindNull(23);
    } else {
      insertHelper.bind(23, IntegerConverter.GET.fromString(rowValues[22]));
    }
    if (rowValues[23] == null) {
      insertHelper.bindNull(24);
    } else {
      insertHelper.bind(24, IntegerConverter.GET.fromString(rowValues[23]));
    }
    if (rowValues[24] == null) {
      insertHelper.bindNull(25);
    } else {
      insertHelper.bind(25, IntegerConverter.GET.fromString(rowValues[24]));
    }
    if (rowValues[25] == null) {
      insertHelper.bindNull(26);
    } else {
      insertHelper.bind(26, IntegerConverter.GET.fromString(rowValues[25]));
    }
    if (rowValues[26] == null) {
      insertHelper.bindNull(27);
    } else {
      // Slot 26, PLAYEDTIME, is the last; exactly 27 positions are bound and rowValues is never
      // read past index 26.
      insertHelper.bind(27, IntegerConverter.GET.fromString(rowValues[26]));
    }
  }

  /**
   * Derives each column's default by building a fresh ThriftorTask and passing every field through
   * its converter's toSql and then toString, so the defaults are whatever the ThriftorTask
   * constructor and field initializers leave behind, in the same string form getRowValues
   * produces. Changing a field's initial value in ThriftorTask changes the fallback text here with
   * no edit to this class.
   */
  @Override
  public String[] getDefaultValues() {
    String[] result = new String[getColumns().length];
    ThriftorTask defItem = new ThriftorTask();
    int col = 0;
    // Converting to the SQL-side value first and only then to text gives defaults the same form as
    // values getRowValues reads straight from a cursor.
    result[col++] = LongConverter.GET.toString(LongConverter.GET.toSql(defItem.getId()));
    result[col++] = StringConverter.GET.toString(StringConverter.GET.toSql(defItem.getAppName()));
    result[col++] = StringConverter.GET.toString(StringConverter.GET.toSql(defItem.getUrl()));
    result[col++] = StringConverter.GET.toString(StringConverter.GET.toSql(defItem.getAssetId()));
    result[col++] = StringConverter.GET.toString(StringConverter.GET.toSql(defItem.getFileName()));
    result[col++] = StringConverter.GET.toString(StringConverter.GET.toSql(defItem.getLocalFileName()));
    result[col++] = StringConverter.GET.toString(StringConverter.GET.toSql(defItem.getTitle()));
    result[col++] = StringConverter.GET.toString(StringConverter.GET.toSql(defItem.getHeaders()));
    result[col++] = LongConverter.GET.toString(LongConverter.GET.toSql(defItem.getFileSize()));
    result[col++] = IntegerConverter.GET.toString(IntegerConverter.GET.toSql(defItem.getPriority()));
    result[col++] = IntegerConverter.GET.toString(IntegerConverter.GET.toSql(defItem.getTaskStatus()));
    result[col++] = LongConverter.GET.toString(LongConverter.GET.toSql(defItem.getBytesRxed()));
    result[col++] = IntegerConverter.GET.toString(IntegerConverter.GET.toSql(defItem.getContentType()));
    result[col++] = StringConverter.GET.toString(StringConverter.GET.toSql(defItem.getMsisdn()));
    result[col++] = StringConverter.GET.toString(StringConverter.GET.toSql(defItem.getSessionId()));
    result[col++] = LongConverter.GET.toString(LongConverter.GET.toSql(defItem.getStartTime()));
    result[col++] = LongConverter.GET.toString(LongConverter.GET.toSql(defItem.getEndTime()));
    result[col++] = LongConverter.GET.toString(LongConverter.GET.toSql(defItem.getTimeStamp()));
    result[col++] = IntegerConverter.GET.toString(IntegerConverter.GET.toSql(defItem.getnRetries()));
    result[col++] = LongConverter.GET.toString(LongConverter.GET.toSql(defItem.getLastUpdTimeStamp()));
    // Boolean fields pass through BooleanConverter.toSql, giving the same SQL-side form that
    // getRowValues reads from these columns with getIntOrNull.
    result[col++] = BooleanConverter.GET.toString(BooleanConverter.GET.toSql(defItem.isDrmProtected()));
    result[col++] = BooleanConverter.GET.toString(BooleanConverter.GET.toSql(defItem.isOpenTimeEligible()));
    result[col++] = IntegerConverter.GET.toString(IntegerConverter.GET.toSql(defItem.getNwaStrategy()));
    result[col++] = IntegerConverter.GET.toString(IntegerConverter.GET.toSql(defItem.getNwtStart()));
    result[col++] = IntegerConverter.GET.toString(IntegerConverter.GET.toSql(defItem.getNwtEnd()));
    result[col++] = IntegerConverter.GET.toString(IntegerConverter.GET.toSql(defItem.getTtype()));
    result[col++] = IntegerConverter.GET.toString(IntegerConverter.GET.toSql(defItem.getPlayedTime()));
    return result;
  }

  /**
   * Builds an object purely by position: cursor column 0 must be _id and column 26 PLAYEDTIME, in
   * the Columns order, so it fits a cursor that selects all 27 columns in that order, unlike
   * getRowValues, which looks columns up by name.
   */
  @Override
  public ThriftorTask newInstance(Cursor c) {
    ThriftorTask item = new ThriftorTask();
    int col = 0;
    item.setId(c.getLong(col++));
    item.setAppName(c.getString(col++));
    item.setUrl(c.getString(col++));
    item.setAssetId(c.getString(col++));
    item.setFileName(c.getString(col++));
    item.setLocalFileName(c.getString(col++));
    item.setTitle(c.getString(col++));
    item.setHeaders(c.getString(col++));
    item.setFileSize(c.getLong(col++));
    item.setPriority(c.getInt(col++));
    item.setTaskStatus(c.getInt(col++));
    item.setBytesRxed(c.getLong(col++));
    item.setContentType(c.getInt(col++));
    item.setMsisdn(c.getString(col++));
    item.setSessionId(c.getString(col++));
    item.setStartTime(c.getLong(col++));
    item.setEndTime(c.getLong(col++));
    item.setTimeStamp(c.getLong(col++));
    item.setnRetries(c.getInt(col++));
    item.setLastUpdTimeStamp(c.getLong(col++));
    // A boolean is true only when the stored integer is exactly 1; 0, 2 or -1 all read back as
    // false, which agrees with the 1 and 0 that getEditableValues writes.
    item.setDrmProtected(c.getInt(col++) == 1);
    item.setOpenTimeEligible(c.getInt(col++) == 1);
    item.setNwaStrategy(c.getInt(col++));
    item.setNwtStart(c.getInt(col++));
    item.setNwtEnd(c.getInt(col++));
    item.setTtype(c.getInt(col++));
    item.setPlayedTime(c.getInt(col++));
    return item;
  }

  /**
   * Produces name-to-value pairs using the same upper-case names as the Columns constants and
   * createSql; _id is included, so the row's key goes in along with the other 26 fields.
   */
  @Override
  public ContentValues getEditableValues(ThriftorTask item) {
    ContentValues values = new ContentValues();
    values.put("_id", item.getId());
    values.put("APPNAME", item.getAppName());
    values.put("URL", item.getUrl());
    values.put("ASSETID", item.getAssetId());
    values.put("FILENAME", item.getFileName());
    values.put("LOCALFILENAME", item.getLocalFileName());
    values.put("TITLE", item.getTitle());
    values.put("HEADERS", item.getHeaders());
    values.put("FILESIZE", item.getFileSize());
    values.put("PRIORITY", item.getPriority());
    values.put("TASKSTATUS", item.getTaskStatus());
    values.put("BYTESRXED", item.getBytesRxed());
    values.put("CONTENTTYPE", item.getContentType());
    values.put("MSISDN", item.getMsisdn());
    values.put("SESSIONID", item.getSessionId());
    values.put("STARTTIME", item.getStartTime());
    values.put("ENDTIME", item.getEndTime());
    values.put("TIMESTAMP", item.getTimeStamp());
    values.put("NRETRIES", item.getnRetries());
    values.put("LASTUPDTIMESTAMP", item.getLastUpdTimeStamp());
    // Booleans go in as 1 or 0 so that newInstance's == 1 test reads them back unchanged.
    values.put("DRMPROTECTED", item.isDrmProtected() ? 1 : 0);
    values.put("OPENTIMEELIGIBLE", item.isOpenTimeEligible() ? 1 : 0);
    values.put("NWASTRATEGY", item.getNwaStrategy());
    values.put("NWTSTART", item.getNwtStart());
    values.put("NWTEND", item.getNwtEnd());
    values.put("TTYPE", item.getTtype());
    values.put("PLAYEDTIME", item.getPlayedTime());
    return values;
  }

  /**
   * Turns an example object into a filter: each field whose value differs from what a fresh
   * ThriftorTask holds adds one eq clause on its column, and each field equal to it adds nothing.
   * Example: an object matching the defaults except for taskStatus yields the incoming query plus
   * a single TASKSTATUS equality. A field cannot be filtered on its default value this way, since
   * that value looks the same as an unset one. Each eq result is reassigned to query, so clauses
   * accumulate in column order.
   */
  @Override
  public Query buildFilter(Query query, ThriftorTask values) {
    // The reference values for every comparison below; one new instance is built per call.
    ThriftorTask defItem = new ThriftorTask();
    
    if (values.getId() == defItem.getId()) {
      // Skipping id
    } else {
      query = query.eq(Columns._id, LongConverter.GET.toSql(values.getId()));
    }
    // For the String fields == compares object references, not text, so a field counts as default
    // only when it refers to the same object the fresh instance holds, such as both being null.
    if (values.getAppName() == defItem.getAppName()) {
      // Skipping appName
    } else {
      query = query.eq(Columns.APPNAME, StringConverter.GET.toSql(values.getAppName()));
    }
    if (values.getUrl() == defItem.getUrl()) {
      // Skipping url
    } else {
      query = query.eq(Columns.URL, StringConverter.GET.toSql(values.getUrl()));
    }
    if (values.getAssetId() == defItem.getAssetId()) {
      // Skipping assetId
    } else {
      query = query.eq(Columns.ASSETID, StringConverter.GET.toSql(values.getAssetId()));
    }
    if (values.getFileName() == defItem.getFileName()) {
      // Skipping fileName
    } else {
      query = query.eq(Columns.FILENAME, StringConverter.GET.toSql(values.getFileName()));
    }
    if (values.getLocalFileName() == defItem.getLocalFileName()) {
      // Skipping localFileName
    } else {
      query = query.eq(Columns.LOCALFILENAME, StringConverter.GET.toSql(values.getLocalFileName()));
    }
    if (values.getTitle() == defItem.getTitle()) {
      // Skipping title
    } else {
      query = query.eq(Columns.TITLE, StringConverter.GET.toSql(values.getTitle()));
    }
    if (values.getHeaders() == defItem.getHeaders()) {
      // Skipping headers
    } else {
      query = query.eq(Columns.HEADERS, StringConverter.GET.toSql(values.getHeaders()));
    }
    if (values.getFileSize() == defItem.getFileSize()) {
      // Skipping fileSize
    } else {
      query = query.eq(Columns.FILESIZE, LongConverter.GET.toSql(values.getFileSize()));
    }
    if (values.getPriority() == defItem.getPriority()) {
      // Skipping priority
    } else {
      query = query.eq(Columns.PRIORITY, IntegerConverter.GET.toSql(values.getPriority()));
    }
    if (values.getTaskStatus() == defItem.getTaskStatus()) {
      // Skipping taskStatus
    } else {
      query = query.eq(Columns.TASKSTATUS, IntegerConverter.GET.toSql(values.getTaskStatus()));
    }
    if (values.getBytesRxed() == defItem.getBytesRxed()) {
      // Skipping bytesRxed
    } else {
      query = query.eq(Columns.BYTESRXED, LongConverter.GET.toSql(values.getBytesRxed()));
    }
    if (values.getContentType() == defItem.getContentType()) {
      // Skipping contentType
    } else {
      query = query.eq(Columns.CONTENTTYPE, IntegerConverter.GET.toSql(values.getContentType()));
    }
    if (values.getMsisdn() == defItem.getMsisdn()) {
      // Skipping msisdn
    } else {
      query = query.eq(Columns.MSISDN, StringConverter.GET.toSql(values.getMsisdn()));
    }
    if (values.getSessionId() == defItem.getSessionId()) {
      // Skipping sessionId
    } else {
      query = query.eq(Columns.SESSIONID, StringConverter.GET.toSql(values.getSessionId()));
    }
    if (values.getStartTime() == defItem.getStartTime()) {
      // Skipping startTime
    } else {
      query = query.eq(Columns.STARTTIME, LongConverter.GET.toSql(values.getStartTime()));
    }
    if (values.getEndTime() == defItem.getEndTime()) {
      // Skipping endTime
    } else {
      query = query.eq(Columns.ENDTIME, LongConverter.GET.toSql(values.getEndTime()));
    }
    if (values.getTimeStamp() == defItem.getTimeStamp()) {
      // Skipping timeStamp
    } else {
      query = query.eq(Columns.TIMESTAMP, LongConverter.GET.toSql(values.getTimeStamp()));
    }
    if (values.getnRetries() == defItem.getnRetries()) {
      // Skipping nRetries
    } else {
      query = query.eq(Columns.NRETRIES, IntegerConverter.GET.toSql(values.getnRetries()));
    }
    if (values.getLastUpdTimeStamp() == defItem.getLastUpdTimeStamp()) {
      // Skipping lastUpdTimeStamp
    } else {
      query = query.eq(Columns.LASTUPDTIMESTAMP, LongConverter.GET.toSql(values.getLastUpdTimeStamp()));
    }
    // The boolean fields are compared as Java booleans and converted with BooleanConverter.toSql
    // only when they differ.
    if (values.isDrmProtected() == defItem.isDrmProtected()) {
      // Skipping drmProtected
    } else {
      query = query.eq(Columns.DRMPROTECTED, BooleanConverter.GET.toSql(values.isDrmProtected()));
    }
    if (values.isOpenTimeEligible() == defItem.isOpenTimeEligible()) {
      // Skipping openTimeEligible
    } else {
      query = query.eq(Columns.OPENTIMEELIGIBLE, BooleanConverter.GET.toSql(values.isOpenTimeEligible()));
    }
    if (values.getNwaStrategy() == defItem.getNwaStrategy()) {
      // Skipping nwaStrategy
    } else {
      query = query.eq(Columns.NWASTRATEGY, IntegerConverter.GET.toSql(values.getNwaStrategy()));
    }
    if (values.getNwtStart() == defItem.getNwtStart()) {
      // Skipping nwtStart
    } else {
      query = query.eq(Columns.NWTSTART, IntegerConverter.GET.toSql(values.getNwtStart()));
    }
    if (values.getNwtEnd() == defItem.getNwtEnd()) {
      // Skipping nwtEnd
    } else {
      query = query.eq(Columns.NWTEND, IntegerConverter.GET.toSql(values.getNwtEnd()));
    }
    if (values.getTtype() == defItem.getTtype()) {
      // Skipping ttype
    } else {
      query = query.eq(Columns.TTYPE, IntegerConverter.GET.toSql(values.getTtype()));
    }
    if (values.getPlayedTime() == defItem.getPlayedTime()) {
      // Skipping playedTime
    } else {
      query = query.eq(Columns.PLAYEDTIME, IntegerConverter.GET.toSql(values.getPlayedTime()));
    }
    // When every field matches the defaults, the query comes back exactly as passed in, with no
    // clause added.
    return query;
  }

  @Override
  public String createSql() {
    // Declares the columns in the Columns order; the text columns may hold NULL while every
    // INTEGER column is NOT NULL, and _id is an autoincrementing INTEGER PRIMARY KEY. IF NOT
    // EXISTS makes a repeated call harmless when the table already exists.
    return "CREATE TABLE IF NOT EXISTS ThriftorTask"
        + "(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL"
        + ",APPNAME TEXT"
        + ",URL TEXT"
        + ",ASSETID TEXT"
        + ",FILENAME TEXT"
        + ",LOCALFILENAME TEXT"
        + ",TITLE TEXT"
        + ",HEADERS TEXT"
        + ",FILESIZE INTEGER NOT NULL"
        + ",PRIORITY INTEGER NOT NULL"
        + ",TASKSTATUS INTEGER NOT NULL"
        + ",BYTESRXED INTEGER NOT NULL"
        + ",CONTENTTYPE INTEGER NOT NULL"
        + ",MSISDN TEXT"
        + ",SESSIONID TEXT"
        + ",STARTTIME INTEGER NOT NULL"
        + ",ENDTIME INTEGER NOT NULL"
        + ",TIMESTAMP INTEGER NOT NULL"
        + ",NRETRIES INTEGER NOT NULL"
        + ",LASTUPDTIMESTAMP INTEGER NOT NULL"
        + ",DRMPROTECTED INTEGER NOT NULL"
        + ",OPENTIMEELIGIBLE INTEGER NOT NULL"
        + ",NWASTRATEGY INTEGER NOT NULL"
        + ",NWTSTART INTEGER NOT NULL"
        + ",NWTEND INTEGER NOT NULL"
        + ",TTYPE INTEGER NOT NULL"
        + ",PLAYEDTIME INTEGER NOT NULL"
        + ")";
  }

  @Override
  public String dropSql() {
    // IF EXISTS lets this run even when the table was never created.
    return "DROP TABLE IF EXISTS ThriftorTask";
  }

  @Override
  public String getTableName() {
    // Must match the table name spelled out separately in createSql and dropSql.
    return "ThriftorTask";
  }

  @Override
  public String upgradeSql(int oldVersion, int newVersion) {
    // Returns null for every pair of versions; no upgrade statement is supplied here.
    return null;
  }
}
