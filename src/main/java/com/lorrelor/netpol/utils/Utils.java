/*
 * Static helpers that other classes call for four jobs: task, user, subscriber and download-size
 * bookkeeping in local tables; device readings such as battery, storage, signal and location;
 * hashing and string checks; and turning status reason strings into published transfer start or
 * stop actions. Task, pack and current-user lookups are scoped to the account MSISDN held by
 * DeviceInfo, so they return rows for whatever account that value names when called. Download
 * sizing works as a cycle: update_download_history adds to an hourly capacity row and a six-row
 * history, getByteToDL reads both to size the next chunk, and clear_download_info empties them.
 * broadcastStgStatus turns a storage check into a notify call, and setBatteryState updates
 * DeviceInfo and the shared low-battery flag. Class-level state is limited to that flag and a list
 * of signal samples.
 */
package com.lorrelor.netpol.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.os.StatFs;
import android.telephony.TelephonyManager;

import com.lorrelor.netpol.api.NetpolInterface;
import com.lorrelor.netpol.api.NetpolTransferDef;
import com.lorrelor.netpol.model.DeviceInfo;
import com.lorrelor.netpol.model.DiagnosticInfo;
import com.lorrelor.netpol.model.DownloadCapacity;
import com.lorrelor.netpol.model.DownloadHistory;
import com.lorrelor.netpol.model.Pack;
import com.lorrelor.netpol.model.Subscriber;
import com.lorrelor.netpol.model.ThriftorTask;
import com.lorrelor.netpol.model.User;
import com.lorrelor.netpol.model.dao.DiagnosticInfoDao;
import com.lorrelor.netpol.model.dao.DownloadCapacityDao;
import com.lorrelor.netpol.model.dao.DownloadCapacityTable;
import com.lorrelor.netpol.model.dao.DownloadHistoryDao;
import com.lorrelor.netpol.model.dao.PackDao;
import com.lorrelor.netpol.model.dao.PackTable;
import com.lorrelor.netpol.model.dao.SubscriberDao;
import com.lorrelor.netpol.model.dao.SubscriberTable;
import com.lorrelor.netpol.model.dao.ThriftorTaskDao;
import com.lorrelor.netpol.model.dao.ThriftorTaskTable;
import com.lorrelor.netpol.model.dao.UserDao;
import com.lorrelor.netpol.model.dao.UserTable;
import com.lorrelor.netpol.service.NetpolNotificationManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Provides a bunch of utility functions to be used by other classes in this APP
 *
 */

public class Utils {

  /**
   * Starts true. setBatteryState sets it back to true on every reading that is charging or at or
   * above 15 percent, and canNotifyLowBattery and setNotifyLowBattery read and write it directly,
   * so a caller that clears it sees it set again by the next non-low reading.
   */
  private static boolean notifyLowBattery = true;
  /**
   * Signal-strength samples kept across calls: update_asu_list appends one value and
   * clear_asu_list empties the list; getMean averages whatever list it is handed.
   */
  private static ArrayList<Integer> asuList = new ArrayList<>();

  public static void broadcastStatus(Context context, long bytes_rxed) {
  }

  public static void broadcastStatus(Context context, String title, String msg) {
  }

  public static void update_asu_list(int asu){
    asuList.add(asu);

  }

  public static void clear_asu_list(){
    asuList.clear();
  }

  //Get stack trace as a String given Throwable object
  public static String getStacktrace(Throwable t){
    // Prints the full trace, including any causes, into an in-memory writer so the result can be
    // stored or sent as one string.
    StringWriter sw = new StringWriter();
    PrintWriter pw = new PrintWriter(sw);
    t.printStackTrace(pw);
    return sw.toString();
  }

  public static void add_log(String msg){
  }

  //Get String given InputStream
  public static String getString(InputStream responseStream) throws IOException {
    // Reads line by line with the platform default charset; readLine drops line terminators, so a
    // body of "a\nb" comes back as "ab". The stream is read to its end but not closed here.
    StringBuilder response = new StringBuilder();

    BufferedReader reader = new BufferedReader(new InputStreamReader(responseStream));
    String line;
    while ((line = reader.readLine()) != null) {
      response.append(line);
    }
    L.d("Response:\n "+response.toString());
    return response.toString();
  }

  /**
   * A task matches only when URL, asset id and the current account MSISDN from DeviceInfo all
   * agree, so the same URL queued under another account is not returned. A null argument skips the
   * query and returns null.
   */
  public static ThriftorTask getTaskByUrlAssetId(String url, String asset_id){
    if(url != null && asset_id != null){
      ThriftorTaskDao thriftorTaskDao = new ThriftorTaskDao(App.getContext());
      ThriftorTask task = thriftorTaskDao.load().eq(ThriftorTaskTable.Columns.URL,url).eq(ThriftorTaskTable.Columns.ASSETID,asset_id).eq(ThriftorTaskTable.Columns.MSISDN, DeviceInfo.getAccMsisdn()).get();
      return task;
    }
    else{
      L.w("NetpolUtil : Null value passed to get task");
      return null;
    }

  }

  //Get File size from the task list of the service
  public static long getFileSize(String url, String asset_id){
    // Returns -1 when no matching task exists, which callers must tell apart from a real size of
    // 0.
    ThriftorTask task = getTaskByUrlAssetId(url, asset_id);
    if(task != null){
      return task.getFileSize();
    }else{
      L.w("NetpolUtil : Unable to get fileSize. Couldn't find task for : "+url+"::"+asset_id);
      return -1;
    }
  }

  //Set File size from the task list of the service
  public static long setFileSize(String url, String asset_id, long fsize){
    // The task is fetched through getTaskByUrlAssetId, then written back with this DAO, whose
    // update result is returned; -1 means no task was found.
    ThriftorTaskDao thriftorTaskDao = new ThriftorTaskDao(App.getContext());
    ThriftorTask task = getTaskByUrlAssetId(url,asset_id);
    if(task!=null){
      task.setFileSize(fsize);
      return thriftorTaskDao.update(task);
    }
    else{
      L.w("NetpolUtil : Unable to set fileSize. Couldn't get task for : "+url+"::"+asset_id);
      return -1;
    }
  }

  /**
   * Matches rows whose TASKSTATUS is 0, 1 or 2 across the whole table, not only the current
   * account's tasks, and returns true when at least one exists.
   */
  public static boolean isAnyTaskActive(){
    ThriftorTaskDao thriftorTaskDao = new ThriftorTaskDao(null);
    boolean active = false;

    String selection = "TASKSTATUS IN " + "(2,0,1)";
    Cursor cursor = thriftorTaskDao.query(selection, new String[0]);

    if(cursor.getCount() > 0){
      L.i("Active tasks found");
      active = true;
    }

    cursor.close();

    return active;
  }

  /**
   * Turns a reason string into a published transfer action. Most reasons stop transfers with a
   * fixed code, while POLICY, OPENTIME_START, OK and MEDIA_MOUNTED pick their code from the
   * current network. The network label is "MB" when Wi-Fi is inactive and "WIFI" otherwise, and
   * roaming is passed as 1 or 0. A null reason throws at the first equals call.
   */
  public static void notify(Context ctx, String reason){
    String net = DeviceInfo.mWifiInactive ? "MB" : "WIFI";
    int roaming = DeviceInfo.mNWRoaming ? 1 : 0;
    L.d("NetpolUtil : Publishing action for reason = "+reason+", network = "+net+", roaming = "+roaming);

    // The code is the last argument; for example LOWSTORAGE publishes a stop with 7 and NOCREDIT a
    // stop with 9.
    if(reason.equals("LOWBATTERY")){
      App.publishAction(ctx,"com.lorrelor.netpol.action.NETPOL_TRANSFER_STOP",net,roaming, reason, 6);
    }
    else if(reason.equals("LOWSTORAGE")){
      App.publishAction(ctx,"com.lorrelor.netpol.action.NETPOL_TRANSFER_STOP",net,roaming, reason, 7);
    }
    else if(reason.equals("NONETWORK")) {
      App.publishAction(ctx, "com.lorrelor.netpol.action.NETPOL_TRANSFER_STOP", net, roaming, reason, 3);
    }
    else if(reason.equals("NETBUSY")) {
      App.publishAction(ctx, "com.lorrelor.netpol.action.NETPOL_TRANSFER_STOP", net, roaming, reason, 8);
    }
    else if(reason.equals("CUTERROR")) {
      App.publishAction(ctx, "com.lorrelor.netpol.action.NETPOL_TRANSFER_STOP", net, roaming, reason, 4);
    }
    else if(reason.equals("FNF")) {
      App.publishAction(ctx, "com.lorrelor.netpol.action.NETPOL_TRANSFER_STOP", net, roaming, reason, 5);
    }
    else if(reason.equals("NOCREDIT")){
      App.publishAction(ctx,"com.lorrelor.netpol.action.NETPOL_TRANSFER_STOP",net,roaming,reason, 9);
    }
    else if(reason.equals("NEEDUPDATE")){
      App.publishAction(ctx,"com.lorrelor.netpol.action.NETPOL_TRANSFER_STOP",net,roaming,reason, 10);
    }
    else if(reason.equals("POLICY")){
      // Code from network state: Wi-Fi active gives 11, Wi-Fi inactive and not roaming gives 12,
      // Wi-Fi inactive and roaming gives 13. On mobile data while roaming, POLICY therefore
      // publishes a stop with 13. The same three-way choice repeats in the next three branches.
      int action;
      if (DeviceInfo.mWifiInactive) {
        if (DeviceInfo.mNWRoaming) {
          action = 13;
        } else {
          action = 12;
        }
      } else {
        action = 11;
      }
      App.publishAction(ctx,"com.lorrelor.netpol.action.NETPOL_TRANSFER_STOP",net,roaming,reason, action);
    }
    else if(reason.equals("OPENTIME_START")){
      int action;
      if (DeviceInfo.mWifiInactive) {
        if (DeviceInfo.mNWRoaming) {
          action = 13;
        } else {
          action = 12;
        }
      } else {
        action = 11;
      }
      App.publishAction(ctx,"com.lorrelor.netpol.action.NETPOL_TRANSFER_STOP",net,roaming,reason, action);
    }
    else if(reason.equals("OK")){
      int action;
      if (DeviceInfo.mWifiInactive) {
        if (DeviceInfo.mNWRoaming) {
          action = 13;
        } else {
          action = 12;
        }
      } else {
        action = 11;
      }
      App.publishAction(ctx,"com.lorrelor.netpol.action.NETPOL_TRANSFER_START",net,roaming, reason, action);
    }
    else if(reason.equals("MEDIA_MOUNTED")){
      int action;
      if (DeviceInfo.mWifiInactive) {
        if (DeviceInfo.mNWRoaming) {
          action = 13;
        } else {
          action = 12;
        }
      } else {
        action = 11;
      }
      App.publishAction(ctx,"com.lorrelor.netpol.action.NETPOL_TRANSFER_START",net,roaming,reason, action);
    }
    else if(reason.equals("MALFORMED_URL")){
      App.publishAction(ctx,"com.lorrelor.netpol.action.NETPOL_TRANSFER_STOP",net,roaming, reason, 99);
    }
    else if(reason.equals("UNREACHABLE_HOST")){
      App.publishAction(ctx,"com.lorrelor.netpol.action.NETPOL_TRANSFER_STOP",net,roaming, reason, 99);
    }
    else if(reason.equals("NETWORK_ERROR")){
      App.publishAction(ctx,"com.lorrelor.netpol.action.NETPOL_TRANSFER_STOP",net,roaming, reason, 99);
    }
    else if(reason.equals("UNKNWON_ERROR")){
      App.publishAction(ctx,"com.lorrelor.netpol.action.NETPOL_TRANSFER_STOP",net,roaming, reason, 99);
    }
    else if(reason.equals("RETRIES_EXHAUSTED")){
      App.publishAction(ctx,"com.lorrelor.netpol.action.NETPOL_TRANSFER_STOP",net,roaming, reason, 99);
    }
    else if(reason.equals("MEDIA_REMOVED")){
      App.publishAction(ctx,"com.lorrelor.netpol.action.NETPOL_TRANSFER_STOP",net,roaming, reason, 99);
    }
    else{
      L.wtf("WTF : Unexpected reason : "+reason);
    }
  }

  public static void notify(Context ctx, Intent intent, String msg, int id) {
  }

  /**
   * Removes a notification posted under the same id. The assert fires only when assertions are
   * enabled; otherwise a null manager throws NullPointerException at cancel.
   */
  public static void cancelNotification(Context context, int id) {
    NotificationManager notificationManager = (NotificationManager) context.getSystemService(
      Context.NOTIFICATION_SERVICE);
    assert notificationManager != null;
    notificationManager.cancel(id);
  }

  /**
   * Joins the current account's tasks as "|" followed by each task's toString, so two tasks give
   * "|t1|t2" and no tasks give an empty string. dumpPacks, dumpdiag and dumpUDB build their
   * strings the same way.
   */
  public static String dumpDB(){
    ThriftorTaskDao thriftorTaskDao = new ThriftorTaskDao(null);
    ArrayList<ThriftorTask> tasks = getThriftorTasks(thriftorTaskDao);
    Iterator taskIterator = tasks.iterator();
    StringBuilder sb = new StringBuilder();
    while(taskIterator.hasNext()){
      sb.append("|");
      sb.append(taskIterator.next().toString());
    }

    return sb.toString();
  }

  public static String dumpPacks(){
    PackDao packDao = new PackDao(null);
    // Packs are matched on the encoded form of the MSISDN produced by encode, whereas tasks are
    // matched on the raw MSISDN.
    List<Pack> packs = packDao.load().eq(PackTable.Columns.MSISDN, encode(DeviceInfo.getAccMsisdn())).list();
    Iterator packIterator = packs.iterator();
    StringBuilder sb = new StringBuilder();
    while(packIterator.hasNext()){
      sb.append("|");
      sb.append(packIterator.next().toString());
    }

    return sb.toString();
  }

  public static String dumpdiag(){
    // Any exception while reading diagnostics is swallowed and an empty string returned, so an
    // empty result does not prove the table is empty.
    try {
      DiagnosticInfoDao diagnosticInfoDao = new DiagnosticInfoDao(null);
      ArrayList<DiagnosticInfo> diaginfos = getDiagnosticInfos(diagnosticInfoDao);
      Iterator t = diaginfos.iterator();
      StringBuilder sb = new StringBuilder();
      while (t.hasNext()) {
        sb.append("|");
        sb.append(t.next().toString());
      }
      return sb.toString();
    }catch (Exception e){
      L.d("Exception");
    }
    return "";
  }

  public static ArrayList<DiagnosticInfo> getDiagnosticInfos(DiagnosticInfoDao diagnosticInfoDao) {
    // The cast requires listAll to hand back an ArrayList; another List type would throw
    // ClassCastException here, and the same holds for the casts in getThriftorTasks and the
    // history helpers.
    ArrayList<DiagnosticInfo> diaglist=  (ArrayList<DiagnosticInfo>) diagnosticInfoDao.listAll();
    return diaglist;
  }

  public static String dumpUDB(){
    // Lists every stored user, not only the current account.
    UserDao userDao = new UserDao(null);
    List<User> users = getUsers(userDao);
    Iterator taskIterator = users.iterator();
    StringBuilder sb = new StringBuilder();
    while(taskIterator.hasNext()){
      sb.append("|");
      sb.append(taskIterator.next().toString());
    }

    return sb.toString();
  }

  /**
   * Prints the action, the target class when one is set, and every extra key with its value; a
   * null intent throws at getAction.
   */
  public static void dumpIntent(Intent intent){
    L.d("\tNetpolUtil : Intent Action: "+intent.getAction());

    ComponentName cn = intent.getComponent();
    if (cn != null){
      L.d("\tNetpolUtil : Intent Service: "+cn.getClassName());
    }

    Bundle extras = intent.getExtras();
    if (extras != null) {
      Set<String> keys = extras.keySet();
      Iterator it = keys.iterator();
      while (it.hasNext()) {
        String key = (String) it.next();
        L.d("\tNetpolUtil : " + key + ": " + extras.get(key));
      }
    }
  }

  /**
   * Reads the last sticky ACTION_BATTERY_CHANGED broadcast by registering a null receiver, which
   * returns that intent without registering anything. Charging or full counts as not low whatever
   * the level, and the result is stored in DeviceInfo.mBatteryLow.
   */
  public static void setBatteryState(Context context){
    IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
    Intent batteryStatus = context.registerReceiver(null, ifilter);
    if(batteryStatus != null){
      int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
      boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
        status == BatteryManager.BATTERY_STATUS_FULL;

      batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);

      int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
      int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
      // Level over scale as a fraction: 12 of 100 gives 0.12, below the 0.15 threshold, so a
      // battery that is not charging is marked low.
      float batteryPct = level / (float)scale;

      if(!isCharging && (batteryPct < 0.15)) {
        L.i("Thriftor: Low battery : "+batteryPct+"%");
        DeviceInfo.mBatteryLow = true;
      }else{
        // A non-low reading also sets notifyLowBattery back to true, so the next drop below 15
        // percent can be reported again.
        DeviceInfo.mBatteryLow = false;
        setNotifyLowBattery(true);
      }
    }
    else{
      L.w("NetpolUtil : Cannot set battery state, null result");
    }
  }

  public static boolean canNotifyLowBattery(){
    return notifyLowBattery;
  }

  public static void setNotifyLowBattery(boolean value){
    Utils.notifyLowBattery = value;
  }

  /**
   * Restricts to the current account and one transfer type; the overload below drops the type
   * filter.
   */
  public static ArrayList<ThriftorTask> getThriftorTasks(ThriftorTaskDao thriftorTaskDao, int ttype){
    List<ThriftorTask> tasks = thriftorTaskDao.load().eq(ThriftorTaskTable.Columns.MSISDN,DeviceInfo.getAccMsisdn()).eq(ThriftorTaskTable.Columns.TTYPE,ttype).list();
    return (ArrayList<ThriftorTask>) tasks;
  }

  public static ArrayList<ThriftorTask> getThriftorTasks(ThriftorTaskDao thriftorTaskDao) {
    List<ThriftorTask> tasks = thriftorTaskDao.load().eq(ThriftorTaskTable.Columns.MSISDN,DeviceInfo.getAccMsisdn()).list();
    return (ArrayList<ThriftorTask>) tasks;
  }

  /**
   * Among enabled providers, keeps the last known fix with the smallest accuracy radius; providers
   * with no fix are skipped. The result is a two-element array of latitude then longitude.
   */
  public static double[] get_lat_long(){
    LocationManager mLocManager = (LocationManager) App.getContext().getSystemService(Context.LOCATION_SERVICE);
    List<String> providers = mLocManager.getProviders(true);
    Location bestLocation = null;
    for (String provider : providers){
      // The permission check runs per provider; without ACCESS_FINE_LOCATION no provider is read
      // and bestLocation stays null.
      if(App.checkPermission(App.getContext(), Manifest.permission.ACCESS_FINE_LOCATION)) {
        Location l = mLocManager.getLastKnownLocation(provider);
        if(l != null && (bestLocation==null || l.getAccuracy() < bestLocation.getAccuracy())){
          bestLocation = l;
        }
      }
    }

    // With no known location, or no permission to read it, the location is 0, 0.
    double lat = (bestLocation == null) ? 0 : bestLocation.getLatitude();
    double lon = (bestLocation == null) ? 0 : bestLocation.getLongitude();

    double[] bl = new double[2];
    bl[0] = lat;
    bl[1] = lon;
    return bl;
  }

  /**
   * Integer mean with truncation: 10, 11 and 12 sum to 33 and give 11, while 10 and 11 give 10. An
   * empty list gives 0. The parameter shadows the static field of the same name.
   */
  public static int getMean(ArrayList<Integer> asuList){
    int avg_asu = 0;
    if(asuList.size() > 0) {
      int total_asu = 0;
      for (int i = 0; i < asuList.size(); i++) {
        total_asu = total_asu + asuList.get(i);
      }
      avg_asu = total_asu / asuList.size();
    }
    return avg_asu;
  }

  /**
   * Converts a raw signal value to dBm by network family; the result variable is named asu but
   * holds dBm. Network types not listed fall through and return -1.
   */
  public static int covertAsuToDbm(int networktype, int asuValue){
    int asu = -1;

    switch (networktype) {
      //ASU to dbm formula for GSM, UMTS and LTE.
      case TelephonyManager.NETWORK_TYPE_EDGE:
      case TelephonyManager.NETWORK_TYPE_GPRS:
        // Two dB per step from -113, so a value of 10 gives -93.
        asu = -113 + 2 * asuValue;

        break;
      case TelephonyManager.NETWORK_TYPE_UMTS:
      case TelephonyManager.NETWORK_TYPE_HSUPA:
      case TelephonyManager.NETWORK_TYPE_HSPAP:
      case TelephonyManager.NETWORK_TYPE_HSPA:
        // One dB per step from -116, so a value of 20 gives -96.
        asu = -116 + 1 * asuValue;

        break;
      case TelephonyManager.NETWORK_TYPE_LTE: //4G
        // One dB per step from -140, so a value of 50 gives -90.
        asu = -140 + 1 * asuValue;

        break;
    }

    return asu;
  }

  /**
   * Returns free bytes minus userDefLimit percent of the total size: 100 GB total, limit 10 and 30
   * GB free give 30 - 10 = 20 GB. The result goes negative when free space is below the reserved
   * share.
   */
  public static long getAvlStg(String path, int userDefLimit ){
    StatFs fs = new StatFs(path);
    long blocksize, blockcount, availablecount, total, free;
    // getAvailableBytes and getTotalBytes exist from API 18; older releases multiply block size by
    // block counts, held in long variables so the product does not overflow int.
    if(Build.VERSION.SDK_INT > 17){
      free = fs.getAvailableBytes();
      total = fs.getTotalBytes();
    }else{
      blocksize = fs.getBlockSize();
      availablecount = fs.getAvailableBlocks();
      free = blocksize * availablecount;
      blockcount = fs.getBlockCount();
      total = blocksize * blockcount;
    }
    // The cast to long makes the percentage multiply in 64 bits before dividing, so large totals
    // do not overflow.
    long spaceLimitByBytes = ((long)userDefLimit * total)/100L;
    long spaceAvailable = free - spaceLimitByBytes;
    return spaceAvailable;
  }

  /**
   * Same free-byte figure as getAvlStg, divided by 1048576 into whole mebibytes rounded down, so
   * 1.5 MiB free gives 1.
   */
  public static long getFreeStg(String path){
    StatFs fs = new StatFs(path);
    long spaceAvailable;
    if(Build.VERSION.SDK_INT > 17){
      spaceAvailable = fs.getAvailableBytes();
    }else{
      long blocksize, availablecount;
      blocksize = fs.getBlockSize();
      availablecount = fs.getAvailableBlocks();
      spaceAvailable = blocksize * availablecount;
    }
    return (spaceAvailable/1048576L);
  }

  /**
   * Total size in whole mebibytes, computed the same way as getFreeStg.
   */
  public static long getTtlStg(String path){
    StatFs fs = new StatFs(path);
    long spaceTotal;
    if(Build.VERSION.SDK_INT > 17){
      spaceTotal = fs.getTotalBytes();
    }else{
      long blocksize, blockcount;
      blocksize = fs.getBlockSize();
      blockcount = fs.getBlockCount();
      spaceTotal = blocksize * blockcount;
    }
    return (spaceTotal/1048576L);
  }

  /**
   * Checks free space at a path against the current user's storage limit and reports OK or
   * LOWSTORAGE through notify. An empty path means the first listed task's local file, or
   * DeviceInfo.mThriftorHome when the account has no tasks.
   */
  public static void broadcastStgStatus(Context context, String stgPath){
    try {
      if (stgPath.equals("")) {
        ThriftorTaskDao thriftorTaskDao = new ThriftorTaskDao(context);
        ArrayList<ThriftorTask> active_tasks = getThriftorTasks(thriftorTaskDao);
        if (active_tasks.size() > 0) {
          stgPath = active_tasks.get(0).getLocalFileName();
        } else {
          stgPath = DeviceInfo.mThriftorHome;
        }
      }
      L.i("NetpolUtil : Current storage path is : " + stgPath);

      // A 50 MiB threshold applies unless a current user supplies its own limit.
      int storageLimit = 50;
      UserDao userDao = new UserDao(context);
      User currUser = getCurrentUser(userDao);
      if (currUser != null) {
        storageLimit = currUser.getStgLimit();
      }
      int stgAvlInMB;
      File f = new File(stgPath);
      // A file that does not exist yet is measured through its parent directory; a path with no
      // parent makes getParentFile return null and the call ends in the catch below.
      if (!f.exists()) {
        stgAvlInMB = (int) getFreeStg(f.getParentFile().getAbsolutePath());
      } else {
        stgAvlInMB = (int) getFreeStg(stgPath);
      }

      L.i("NetpolUtil : Current storage available is : " + stgAvlInMB + " while threshold is :" + storageLimit);
      // Strictly greater: free space equal to the limit counts as low, so a limit of 50 with 50
      // MiB free publishes LOWSTORAGE.
      if (stgAvlInMB > storageLimit) {
        Utils.notify(context, "OK");
      }else{
        Utils.notify(context, "LOWSTORAGE");
      }
    } catch (Exception e) {
      // Any failure, including a null path, skips notify entirely, so whatever state was last
      // published stands.
      L.i("NetpolUtil : Error while getting the storage, will allow downloads");
    }
  }

  /**
   * Compares the SIM's subscriber id with the registered one and records the result through
   * setSubscriberState: a match stores status 1, a different id stores status 0, both with
   * registered set to 1. Without READ_PHONE_STATE nothing happens; with it granted but no id
   * returned, a permission notification is raised instead.
   */
  @SuppressLint("MissingPermission")
  public static void checkIMSIChange(Context context) {
    String RegisteredImsi;
    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    try {
      if (App.checkPermission(context, Manifest.permission.READ_PHONE_STATE)) {
        assert telephonyManager != null;
        String imsi = telephonyManager.getSubscriberId();
        if(imsi != null) {
          L.i("NetpolUtil : IMSI : " + imsi);

          L.d("NetpolUtil : Check if the IMSI is the same as the one used previously");
          RegisteredImsi=getRegisteredSubscriberId(context);

          // With no single registered subscriber this returns before storing anything, so this
          // method does not register the first id it sees.
          if(RegisteredImsi==null){
            L.i("NetpolUtil : No subscriber registered yet.");
            return;
          }
          if (RegisteredImsi.contentEquals(imsi)) {
            L.d("NetpolUtil : Same imsi. Enable cellular transfers");
            setSubscriberState(context, imsi, 1, 1);
          }else{
            L.w("NetpolUtil : SIM change detected, disable cellular transfers");
            setSubscriberState(context, imsi, 0, 1);
          }
        }else {
          L.e("NetpolUtil : READ_PHONE_STATE permisson is mandatory, request user by handling Netpol notification and restart Netpol");
          NetpolNotificationManager.getInstance().notifyPermissionRequired("NetpolUtil : ", Manifest.permission.READ_PHONE_STATE);
        }
      }
    }catch (Exception e){
      // Any exception, such as a SecurityException from getSubscriberId, publishes a STOP with
      // reason ANDROID_PERMISSION_ERROR and the exception text.
      App.publishAction(context, "com.lorrelor.netpol.action.NETPOL_TRANSFER_STOP", e.getLocalizedMessage(), -1,"ANDROID_PERMISSION_ERROR",-1,"",-1);
      L.e("NetpolUtil :  Excpetion in checkIMSIChange"+e.getLocalizedMessage());
    }
  }

  /**
   * Returns the IMSI only when exactly one row is flagged registered; zero or several registered
   * rows both give null.
   */
  public static String getRegisteredSubscriberId(Context context) {
    String imsi;
    SubscriberDao subscriberDao = new SubscriberDao(context);
    List<Subscriber> subscribers = subscriberDao.load().eq(SubscriberTable.Columns.REGISTERED, 1).list();
      if (subscribers.size() == 1) {
        L.d("NetpolUtil : Registered IMSI : " + subscribers.get(0).getImsi());
        imsi = subscribers.get(0).getImsi();
        return imsi;
      }

      if (subscribers.size() > 1) {
        L.i("NetpolUtil : Multiple registered IMSI found. Clean up needed");
      }else {
        L.i("NetpolUtil : No registered IMSI found");
      }
     return null;
  }
  /**
   * Same selection as getRegisteredSubscriberId, returning that row's status, or -1 when there is
   * not exactly one registered row.
   */
  public static int getCurrentSubscriberState(Context context) {
    int state;
    SubscriberDao subscriberDao = new SubscriberDao(context);

    List<Subscriber> subscribers = subscriberDao.load().eq(SubscriberTable.Columns.REGISTERED, 1).list();

    if (subscribers.size() == 1) {
      L.d("NetpolUtil : Registered IMSI : " + subscribers.get(0).getImsi() + ", state : " + subscribers.get(0).getStatus());
      state = subscribers.get(0).getStatus();
      return state;
    }

    if (subscribers.size() > 1) {
      L.i("NetpolUtil : Multiple registered IMSI found. Clean up needed");
    }else {
      L.i("NetpolUtil : No registered IMSI found");
    }
    return -1;
  }

  /**
   * Upserts by IMSI: one match is updated, several matches update only the first returned, and
   * none inserts a new row with the given values. Rows for other IMSIs are not touched.
   */
  public static void setSubscriberState(Context context, String imsi, int status, int registered) {
    L.d("NetpolUtil : IMSI: "+imsi);
    SubscriberDao subscriberDao = new SubscriberDao(context);

    List<Subscriber> subscribers = subscriberDao.load().eq(SubscriberTable.Columns.IMSI, imsi).list();
    if (subscribers.size() == 1) {
      L.d("NetpolUtil : Subscriber found");
      Subscriber subscriber=subscribers.get(0);
      subscriber.setRegistered(registered);
      subscriber.setStatus(status);
      subscriberDao.update(subscriber);
      L.i("NetpolUtil : Subscriber updated; IMSI: "+imsi+", state: "+status+", registered: "+registered);
    }else {
      if (subscribers.size() > 1) {
        L.i("NetpolUtil : Multiple subscribers found. Clean up needed");
        Subscriber subscriber=subscribers.get(0);
        subscriber.setRegistered(registered);
        subscriber.setStatus(status);
        subscriberDao.update(subscriber);
        L.i("NetpolUtil : Subscriber updated; IMSI: "+imsi+", state: "+status+", registered: "+registered);
      }else {
        L.i("NetpolUtil : No subscriber found");
        Subscriber subscriber=new Subscriber();
        subscriber.setImsi(imsi);
        subscriber.setRegistered(registered);
        subscriber.setStatus(status);
        subscriberDao.insert(subscriber);
        L.i("NetpolUtil : Subscriber added; IMSI: "+imsi+", state: "+status+", registered: "+registered);
      }
    }
  }

  /**
   * Copies each known extra into the report as a string. A missing extra leaves its field null,
   * and an extra stored under a non-String type also reads back as null.
   */
  public static NetpolTransferDef.TransferReport getReportFromIntent(Intent intent){
    L.d("NetpolUtil : Create a report from Intent");
    NetpolTransferDef.TransferReport report;
    report = new NetpolTransferDef.TransferReport();
    report.appid = intent.getStringExtra("com.lorrelor.netpol.extra.appid");
    report.bytesAllotted = intent.getStringExtra("com.lorrelor.netpol.extra.bytes_allotted");
    report.bytesTransferred = intent.getStringExtra("com.lorrelor.netpol.extra.bytesrxed");
    report.startTime = intent.getStringExtra("com.lorrelor.netpol.extra.start_time");
    report.endTime = intent.getStringExtra("com.lorrelor.netpol.extra.end_time");
    report.deviceMsisdn = intent.getStringExtra("com.lorrelor.netpol.extra.deviceId");
    report.fileid = intent.getStringExtra("com.lorrelor.netpol.extra.filepath");
    report.filesize = intent.getStringExtra("com.lorrelor.netpol.extra.filesize");
    report.status = intent.getStringExtra("com.lorrelor.netpol.extra.status");
    report.errorCode = intent.getStringExtra("com.lorrelor.netpol.extra.error_code");
    report.timeTaken = intent.getStringExtra("com.lorrelor.netpol.extra.time_taken");
    report.range = intent.getStringExtra("com.lorrelor.netpol.extra.range");
    report.bytesRead = intent.getStringExtra("com.lorrelor.netpol.extra.total_bytes_read");
    report.scope = intent.getStringExtra("com.lorrelor.netpol.extra.reportscope");
    report.id = intent.getStringExtra("com.lorrelor.netpol.extra.id");
    report.url = intent.getStringExtra("com.lorrelor.netpol.extra.url");
    report.spconfig = intent.getStringExtra("com.lorrelor.netpol.extra.spconfig");
    report.priority = intent.getStringExtra("com.lorrelor.netpol.extra.priority");
    report.ttype = intent.getStringExtra("com.lorrelor.netpol.extra.transfer_type");
    report.packId = intent.getStringExtra("com.lorrelor.netpol.extra.pack_id");
    report.numSegments = intent.getStringExtra("com.lorrelor.netpol.extra.num_segments");
    report.segmentDuration = intent.getStringExtra("com.lorrelor.netpol.extra.segment_duration");
    L.d("NetpolUtil : Returning report");
    return report;
  }

  public static NetpolTransferDef.TransferDemand getDemandFromIntent(Intent intent){
    String id = intent.getStringExtra("com.lorrelor.netpol.extra.id");
    // max_bytes defaults to 0 when the extra is absent.
    long max_bytes = intent.getLongExtra("com.lorrelor.netpol.extra.max_bytes", 0L);
    NetpolTransferDef.TransferDemand demand = new NetpolTransferDef.TransferDemand(id, max_bytes);
    return demand;
  }

  public static boolean canProceed(){
    // Returns false while a debugger is attached, true otherwise.
    if(Debug.isDebuggerConnected()){
      L.e("Debugger cannot be attached while Netpol is executing");
      return false;
    }
    
    return true;
  }

  public static void notifyProgress(Context context, String title, String contentitle, String msg, int id, float progress) {
  }

  public static void notifyProgressOldStyle(Context context, String title, String contentitle, String msg, int id, float progress) {
  }

  /**
   * Looks the task up through getTaskByUrlAssetId, so it must belong to the current account
   * MSISDN; a missing task leaves the table unchanged.
   */
  public static void update_task_status(Context ctx, String assetid, String url, int taskstatus){
    L.i("Updating task : "+assetid+", to status: "+taskstatus);
    ThriftorTaskDao thriftorTaskDao = new ThriftorTaskDao(ctx);
    ThriftorTask task = Utils.getTaskByUrlAssetId(url, assetid);
    if(task != null){
      L.i("NetpolUtil : changing task status from :"+task.getTaskStatus()+" to:"+taskstatus);

      task.setTaskStatus(taskstatus);
      thriftorTaskDao.update(task);
    }
    else{
      L.e("NetpolUtil : Task not found : "+url+"||"+assetid);
    }
  }

  //change downloading tasks back to active status
  public static void resetDownloadingTasks(Context ctx) {
    // Only the current account's tasks in DOWNLOADING move to ACTIVE; every other status is left
    // as it is.
    ThriftorTaskDao thriftorTaskDao = new ThriftorTaskDao(ctx);
    ArrayList<ThriftorTask> thriftortasks = getThriftorTasks(thriftorTaskDao);
    for (int i=0; i<thriftortasks.size();i++) {
      if (thriftortasks.get(i).getTaskStatus() == NetpolInterface.NETPOL_TASK_DOWNLOADING) {
        L.i("NetpolUtil : changing task status from :" + thriftortasks.get(i).getTaskStatus() + " to:2");
        thriftortasks.get(i).setTaskStatus(NetpolInterface.NETPOL_TASK_ACTIVE);
        thriftorTaskDao.update(thriftortasks.get(i));
      }
      else {
        L.i("NetpolUtil : will not change task status from :" + thriftortasks.get(i).getTaskStatus() + " to:2");
      }
    }
  }

  /**
   * Returns -1 both when no task matches and when the lookup throws, so -1 cannot tell the two
   * cases apart.
   */
  public static int get_task_status(Context ctx, String aid, String url) {
    try {
      ThriftorTask task = Utils.getTaskByUrlAssetId(url, aid);
      if(task != null){
        return task.getTaskStatus();
      }else{
        L.w("NetpolUtil : Task not found : "+url+"||"+aid);
        return -1;
      }
    }catch (Exception e){
      L.w("Exception while getting task status : "+e.getLocalizedMessage());
      L.print(e);
      return -1;
    }
  }

  /**
   * Return codes: 0 after a reset, 54 after a counted temporary failure, 52 once the limit is
   * reached and the task is marked failed, 4 when no task matches. Every path that finds a task
   * also refreshes its last-update timestamp.
   */
  public static int update_nRetries(Context ctx, String assetid, String url, boolean reset){
    ThriftorTaskDao thriftorTaskDao = new ThriftorTaskDao(ctx);
    ThriftorTask task = Utils.getTaskByUrlAssetId(url, assetid);
    if(task != null) {
      if(reset){
        task.setnRetries(0);
        task.setLastUpdTimeStamp(new Date().getTime());
        thriftorTaskDao.update(task);
        return 0;
      }
      int nRetries = task.getnRetries();
      nRetries++;

      // Limit of 5 attempts: a stored count of 3 becomes 4, marks a temporary failure and returns
      // 54; a stored count of 4 becomes 5, marks NETPOL_TASK_FAILED_NINF and returns 52 without
      // saving the new count.
      if(nRetries >= 5){
        task.setTaskStatus(NetpolInterface.NETPOL_TASK_FAILED_NINF);
        task.setLastUpdTimeStamp(new Date().getTime());
        thriftorTaskDao.update(task);
        return 52;
      }

      task.setnRetries(nRetries);
      task.setTaskStatus(NetpolInterface.NETPOL_TASK_FAILED_TEMP_NINF);
      task.setLastUpdTimeStamp(new Date().getTime());
      thriftorTaskDao.update(task);
      return 54;
    }else{
      return 4;
    }
  }

  /**
   * Returns 1 when the new count reaches or passes the file size and the task is marked completed,
   * 4 when no task matches or when this is the first progress on the task, and 0 otherwise.
   */
  public static int update_bytes_read(Context ctx, String assetid, String url, long bytes_read){
    L.i("NetpolUtil : Updating bytes read for : "+url+"||"+assetid+", bytesRead : "+bytes_read);
    ThriftorTask task = Utils.getTaskByUrlAssetId(url, assetid);
    if(task == null){
      L.e("NetpolUtil : Cannot update bytes read, errcode : -1");
      return 4;
    }
    ThriftorTaskDao thriftorTaskDao = new ThriftorTaskDao(ctx);

    long prev_bytes_read = task.getBytesRxed();
    task.setBytesRxed(bytes_read);

    long timeStamp = new Date().getTime();

    // Equal and larger counts both complete: with a file size of 1000, bytes_read of 1000 or 1024
    // marks the task completed and stamps the end time.
    if(bytes_read == task.getFileSize()){
      task.setEndTime(timeStamp);
      task.setTaskStatus(NetpolInterface.NETPOL_TASK_COMPLETED_NINF);
      thriftorTaskDao.update(task);
      L.i("NetpolUtil : Task completed, server not informed yet");
      return 1;
    }else if(bytes_read > task.getFileSize()){
      task.setEndTime(timeStamp);
      task.setTaskStatus(NetpolInterface.NETPOL_TASK_COMPLETED_NINF);
      thriftorTaskDao.update(task);
      L.i("NetpolUtil : Task completed with more bytes, server not informed yet");
      return 1;
    }

    // On a task with no earlier bytes, a zero count stamps the start time and a non-zero count
    // stamps the last-update time instead; both cases save and return 4.
    if(prev_bytes_read == 0){
      if(bytes_read == 0){
        task.setStartTime(timeStamp);
        L.i("NetpolUtil : Start time updated");
      }
      else{
        task.setLastUpdTimeStamp(timeStamp);
        L.d("NetpolUtil : Last upd time updated");
      }
      thriftorTaskDao.update(task);
      return 4;
    }
    return 0;
  }

  /**
   * Adds this download to the current hour's capacity row first, then appends it to the history.
   * Both strings must be decimal integers, or Long.valueOf throws NumberFormatException.
   */
  public static void update_download_history(Context context, String time_taken, String bytes_downloaded){
    L.i("NetpolUtil : Entering update_download_history for bytes "+bytes_downloaded+" in time "+time_taken);
    update_used_capacity(context, time_taken, bytes_downloaded);

    DownloadHistoryDao downloadHistoryDao = new DownloadHistoryDao(context);
    ArrayList<DownloadHistory> downloadHistoryArrayList = (ArrayList<DownloadHistory>) downloadHistoryDao.listAll();
    // Keeps history at six rows, matching the six weights in getByteToDL: once six or more rows
    // exist, the first row listAll returns is deleted before the insert.
    if(downloadHistoryArrayList.size() >= 6){
      downloadHistoryDao.delete(downloadHistoryArrayList.get(0).getId());
    }

    long bytes_dload = Long.valueOf(bytes_downloaded);

    DownloadHistory downloadHistory;
    // Only the bytes and time values come from the arguments; the other numeric fields are filled
    // with -1 and 1.
    downloadHistory = new DownloadHistory(-1, -1, -1, 1, -1, bytes_dload, Long.valueOf(time_taken));
    downloadHistoryDao.insert(downloadHistory);
  }

  /**
   * The capacity table keys hours 0 to 23 as ids 1 to 24, so a download at 14:xx adds to row 15.
   * Without a row for the hour nothing changes.
   */
  public static void update_used_capacity(Context context, String time_taken, String bytes_downloaded){
    L.d("NetpolUtil : Entering update_used_capacity");
    DownloadCapacityDao downloadCapacityDao = new DownloadCapacityDao(context);
    GregorianCalendar calendar = new GregorianCalendar();
    int hour = calendar.get(Calendar.HOUR_OF_DAY);
    DownloadCapacity downloadCapacity =  downloadCapacityDao.load().eq(DownloadCapacityTable.Columns._id, hour+1).get();

    if(downloadCapacity != null) {
      long used_capacity = downloadCapacity.getUsedCapacity();
      long used_time = downloadCapacity.getUsedTime();

      downloadCapacity.setUsedCapacity(used_capacity+Long.valueOf(bytes_downloaded));
      downloadCapacity.setUsedTime(used_time+Long.valueOf(time_taken));
      downloadCapacityDao.update(downloadCapacity);
    }
    L.i("NetpolUtil : Capacity Model not initialized");
  }

  /**
   * Sizes the next chunk from recent throughput. The hour's capacity row gives a divisor of
   * capacity per user per duration; without exactly one row, the newest history entry's byte count
   * stands in. Each history entry adds bytes squared times exp_time over time taken times that
   * divisor, weighted 0.64 for the newest and halving for each older one. Zero falls back to
   * default_volume and the result is capped at max_volume.
   */
  public static long getByteToDL(Context context, long default_volume, long exp_time, long max_volume, long min_volume){
    L.d("NetpolUtil : Entering getByteToDL with Ctx : "+context+", defvol : "+default_volume+", exptime : "+exp_time+", maxvol : "+max_volume+", minvol : "+min_volume);
    int weighti = 0;
    long avgDLCapacityPerMinPerConn = -1;

    long byte_volume = 0;

    DownloadCapacityDao downloadCapacityDao = new DownloadCapacityDao(context);
    GregorianCalendar calendar = new GregorianCalendar();
    int hour = calendar.get(Calendar.HOUR_OF_DAY);

    List<DownloadCapacity> downloadCapacities =  downloadCapacityDao.load().eq(DownloadCapacityTable.Columns._id, hour+1).list();
    if(downloadCapacities.size() == 1){
      long capacity = downloadCapacities.get(0).getCapacity();
      long duration = downloadCapacities.get(0).getDuration();
      long users = downloadCapacities.get(0).getUsers();
      // For example capacity 6000, 3 users and duration 2 give a divisor of 1000.
      avgDLCapacityPerMinPerConn = capacity/(users*duration);
    }else{
      L.i("NetpolUtil : TODO: Send message to NetpolBee to get DLCapacity");
    }
    double[] weights = {0.64, 0.32, 0.16, 0.08, 0.04, 0.02};

    ArrayList<DownloadHistory> downloadHistoryArrayList;
    DownloadHistoryDao downloadHistoryDao = new DownloadHistoryDao(context);

    downloadHistoryArrayList = (ArrayList<DownloadHistory>) downloadHistoryDao.listAll();
    // Walks from the last row back to the first, so the last row listAll returns gets the 0.64
    // weight.
    int idx = downloadHistoryArrayList.size()-1;
    while(idx >= 0){
      long bytes_downloaded = downloadHistoryArrayList.get(idx).getBytesDl();
      long time_taken = downloadHistoryArrayList.get(idx).getTimeTaken();
      if(avgDLCapacityPerMinPerConn == -1){
        avgDLCapacityPerMinPerConn = bytes_downloaded;
      }

      L.d("NetpolUtil : Read "+bytes_downloaded+" bytes  in  "+time_taken+" ms  for row "+idx);

      // newest downloads weigh most
      float tmp = bytes_downloaded*exp_time*bytes_downloaded / (time_taken * avgDLCapacityPerMinPerConn);
      // The cast binds to tmp before the multiply, and += narrows back to long. Example with no
      // capacity row and history of 2000 bytes in 4000 followed by 1000 bytes in 1000, exp_time
      // 60000: divisor 1000; newest gives 60000 * 0.64 = 38400, older gives 60000 * 0.32 = 19200,
      // total 57600.
      byte_volume += ((long) tmp*weights[weighti]);
      weighti++;
      // With a single history row the weighted value is replaced by that row's raw byte count, so
      // one 5000-byte download yields 5000 before the cap.
      if(downloadHistoryArrayList.size() == 1){
        byte_volume = bytes_downloaded;
      }
      idx--;
    }

    // Reached with an empty history and also when the weighted sum truncates to zero.
    if(byte_volume == 0){
      L.i("No previous downloads, will set to default: "+default_volume);
      byte_volume = default_volume;
    }

    // Only an upper bound is applied to the result here.
    if(byte_volume > max_volume){
      byte_volume = max_volume;
    }
    return byte_volume;
  }

  /**
   * Removes the current hour's capacity row and every download history row, clearing both inputs
   * that getByteToDL reads.
   */
  public static void clear_download_info(Context context){
      L.d("NetpolUtil : Entering clear_download_info");
      DownloadCapacityDao downloadCapacityDao = new DownloadCapacityDao(context);
      GregorianCalendar calendar = new GregorianCalendar();
      int hour = calendar.get(Calendar.HOUR_OF_DAY);

      List<DownloadCapacity> downloadCapacities =  downloadCapacityDao.load().eq(DownloadCapacityTable.Columns._id, hour+1).list();
      if(downloadCapacities.size() == 1){
        downloadCapacityDao.delete(downloadCapacities.get(0).getHour());
      }

      ArrayList<DownloadHistory> downloadHistoryArrayList;
      DownloadHistoryDao downloadHistoryDao = new DownloadHistoryDao(context);
      downloadHistoryArrayList = (ArrayList<DownloadHistory>) downloadHistoryDao.listAll();

      for (DownloadHistory downloadHistory: downloadHistoryArrayList) {
        downloadHistoryDao.delete(downloadHistory.getId());
      }
  }

  public static void displayNotification(Context context, String title, String msg, String channelId, int id) {
  }


  /**
   * Stores chunk size bounds, the default chunk size and the expected interval on the current user
   * and marks it configured; with no current user nothing is written.
   */
  public static void update_config(Context context, long maxchunksize, long minchunksize, long defaultchunksize, long expectedperiod){
    L.d("NetpolUtil : Entering update_config");
    UserDao userDao = new UserDao(context);
    User currentuser = Utils.getCurrentUser(userDao);
    if (currentuser == null) {
      L.w("NetpolUtil : Cannot update config, current user not found");
      return;
    }

    currentuser.setMaxChunkSize(maxchunksize);
    currentuser.setMinChunkSize(minchunksize);
    currentuser.setDefaultChunkSize(defaultchunksize);
    currentuser.setExpectedTimeInterval(expectedperiod);
    currentuser.setConfigured(true);

    userDao.update(currentuser);
  }

  public static List<User> getUsers(final UserDao dao){
    return dao.listAll();
  }

  /**
   * Takes the host from the first listed user, whichever account it belongs to; null when there
   * are no users.
   */
  public static String getWsHost(Context ctx){
    L.d("NetpolUtil : Entering getWsHost");
    UserDao userDao = new UserDao(ctx);
    List<User> users = getUsers(userDao);
    if(users.size() > 0){
      String wshost = users.get(0).getWshost();
      return wshost;
    }else{
      return null;
    }
  }

  /**
   * An empty string gives 0; anything else must parse as an int, so "12" gives 12 while "abc"
   * throws NumberFormatException and null throws NullPointerException.
   */
  public static int getIntValue(String str){
    if(str.isEmpty()){
      return 0;
    }else{
      return Integer.valueOf(str);
    }
  }

  /**
   * Install and last-update times are equal until the app is first updated. A package that cannot
   * be found also counts as a first install.
   */
  public static boolean isFirstInstall(){

    try {

      long firstInstallTime = App.getContext().getPackageManager().getPackageInfo(App.getPackageName(), 0).firstInstallTime;
      long lastUpdateTime = App.getContext().getPackageManager().getPackageInfo(App.getPackageName(), 0).lastUpdateTime;

      return firstInstallTime == lastUpdateTime;

    } catch (PackageManager.NameNotFoundException e) {
      L.print(e);
      return true;
    }
  }

  public static String getProtocol(String url){
    return url.substring(0,url.indexOf(":"));
  }

  /**
   * Case-insensitive, so "HTTPS" also returns true.
   */
  public static boolean isHttps(String protocol){
    boolean retval = protocol.toLowerCase().equals("https");
    L.d("NetpolUtil : isHttps for proto : "+protocol+" : "+retval);
    return retval;
  }

  /**
   * Ignores ctx and returns the name held in DeviceInfo.
   */
  public static String getAppName(Context ctx){
    L.d("NetpolUtil : Get app name");
    return DeviceInfo.mAppName;
  }

  /**
   * Returns the URL unchanged, with no path parsing.
   */
  public static String getFileNamefromURL(String url){
    return url;
  }

  /**
   * Converts the matching user's hours into seconds, so 24 hours gives 86400. When no user has
   * this MSISDN, 172800 seconds, which is 48 hours, is returned.
   */
  public static long getMaxWaitTimeout(Context context, String accMsisdn){
    UserDao userDao = new UserDao(context);
    List<User> users = getUsers(userDao);
    if (users.size() > 0) {
      Iterator<User> it = users.iterator();
      while (it.hasNext()) {
        User user = it.next();
        String tmpMsisdn = user.getAccMsisdn();
        if (tmpMsisdn != null && tmpMsisdn.equals(accMsisdn)) {
          long retval = user.getMaxWaitTimeoutHours() * 3600;
          return retval;
        }
      }
    }
    return 172800L;
  }

  public static User getCurrentUser(Context context){
    UserDao userDao = new UserDao(context);
    return getCurrentUser(userDao);
  }

  /**
   * The full user list is read first; an exception there returns null. A null or empty account
   * MSISDN also returns null, and otherwise the user row whose ACCMSISDN equals it is returned.
   */
  public static User getCurrentUser(UserDao userDao) {
    List<User> users;
    try {
      users = getUsers(userDao);
      for (User user : users) {
        L.d("NetpolUtil : User found in device : " + user.toString());
      }
    }catch (Exception e){
      L.e("NetpolUtil : No users found "+e.getLocalizedMessage());
      return null;
    }
    L.d("NetpolUtil : No of users : "+users.size());

    String currMsisdn = DeviceInfo.getAccMsisdn();
    L.i("NetpolUtil : GCU : "+currMsisdn);
    if(currMsisdn == null || currMsisdn.isEmpty()){
      L.e("NetpolUtil : Current user not found");
      return null;
    }

    return userDao.load().eq(UserTable.Columns.ACCMSISDN, DeviceInfo.getAccMsisdn()).get();
  }

  public static void updateUser(Context ctx, User user){
    UserDao userDao = new UserDao(ctx);
    userDao.update(user);
  }

  public static void deleteInvalidUsers(){
    Context context = App.getContext();
    UserDao userDao = new UserDao(context);
    List<User> users = getUsers(userDao);
    for(User user: users){
      // A user missing any one of MSISDN, device id or app name is deleted.
      if(user.getAccMsisdn() == null || user.getDeviceId() == null || user.getAppName() == null){
        L.i("NetpolUtil : Delete user with no MSISDN or User ID or App name");
        userDao.delete(user.getId());
      }
    }
  }

  /**
   * Returns true only when a user row for the current MSISDN exists and no exception occurs; the
   * value returned by update is not checked.
   */
  public static boolean setNetpolReady(Context context, boolean status){
    boolean retval = true;
    try{
      UserDao userDao = new UserDao(context);
      User user = userDao.load().eq(UserTable.Columns.ACCMSISDN, DeviceInfo.getAccMsisdn()).get();
      if (user != null) {
        user.setReady(status);
        long result = userDao.update(user);
        L.w("NetpolUtil : Update Netpol ready (" + DeviceInfo.getAccMsisdn() + "-" + status + "), result : " + result);
      } else {
        retval = false;
      }
    }catch (Exception e){
      L.print(e);
      retval = false;
    }

    return retval;
  }

  /**
   * Returns false when no user matches the current MSISDN or when the lookup throws.
   */
  public static boolean getNetpolReady(Context context){
    try{
      UserDao userDao = new UserDao(context);
      User user = userDao.load().eq(UserTable.Columns.ACCMSISDN, DeviceInfo.getAccMsisdn()).get();
      if(user != null){
        return user.isReady();
      }else{
        return false;
      }
    }catch (Exception e){
      L.print(e);
      return false;
    }
  }

  /**
   * Sorts the given list in place and returns the same object: API 24 and later use
   * ThriftorTaskComparator, older releases the tasks' natural ordering. A failed sort is swallowed
   * and the list returned in whatever order it is left.
   */
  public static ArrayList<ThriftorTask> sortTasks(ArrayList<ThriftorTask> tasks){
    try {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        tasks.sort(new ThriftorTaskComparator());
      } else {
        Collections.sort(tasks);
      }
    }catch (Exception e){
      L.w("NetpolUtil : Sorting failed : "+e.getLocalizedMessage());
    }
    return tasks;
  }

  /**
   * Clears auth uid, session key, transaction key and token and turns off the tunnel flag on the
   * current user. Requires a current user; with none, getCurrentUser returns null and the first
   * setter throws NullPointerException.
   */
  public static void resetAuthUser(){
    UserDao userDao = new UserDao(App.getContext());
    User user = Utils.getCurrentUser(userDao);
    user.setAuthUid(null);
    user.setAuthSessionKey(null);
    user.setSmarTunnelEnabled(false);
    user.setAuthTransctionKey(null);
    user.setAuthToken(null);
    userDao.update(user);
  }

  /**
   * Maps each character other than '+' to alphabet[getNumericValue(c) + 2], so digits 0 to 9
   * become 'c' to 'l' and "+91" becomes "+ld". Letters map by their numeric value too; any index
   * outside the 26-letter table throws, and the catch then returns the input unchanged, as it does
   * for null.
   */
  public static String encode(String data)
  {
    try {
      int length = data.length();
      char[] mychar = new char[length];

      char[] alphabet={'a','b','c','d','e','f','g','h','i','j','k','l','m','n','o','p','q','r','s','t','u','v','w','x','y','z'};
      for(int i=0;i<length;i++){

        if(data.charAt(i) == '+') {
          mychar[i] = data.charAt(i);
        } else {
          int c=Character.getNumericValue(data.charAt(i));
          mychar[i]=alphabet[c + 2];
        }

      }
      String result = String.valueOf(mychar);
      return result;
    }
    catch(Exception e){
      return data;
    }
  }

  /**
   * Null, empty and whitespace-only strings are invalid, so "  " gives false and " a " gives true.
   */
  public static boolean isValidString(String str){
    if(str == null){
      return false;
    }
    if(str.trim().isEmpty()){
      return false;
    }
    return true;

  }
  /**
   * HMAC-SHA512 keyed by hashkey over hashValue, both turned into bytes with the platform default
   * charset, returned as 128 lowercase hex characters for the 64-byte MAC. An unavailable
   * algorithm or rejected key returns an empty string.
   */
  public static String hashFunc(String hashkey,String hashValue){
    String retval = "";
    try {
      // Get an HmacSHA512 key from the raw key bytes
      Mac sha256_HMAC = Mac.getInstance("HmacSHA512");
      sha256_HMAC.init(new SecretKeySpec(hashkey.getBytes(),"HmacSHA512"));

      // Compute the hmac on input data bytes
      byte[] raw_hmac = sha256_HMAC.doFinal(hashValue.getBytes());
      return toHexString(raw_hmac);
    } catch (NoSuchAlgorithmException | InvalidKeyException e) {
      return retval;
    }

  }

  public static String toHexString(byte[] bytes) {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < bytes.length; i++) {
      // Masking with 0xFF turns a signed byte into 0 to 255, so -1 becomes "ff" rather than
      // "ffffffff"; single-digit results are padded, so 10 becomes "0a".
      String hex = Integer.toHexString(bytes[i] & 0xFF);
      if (hex.length() == 1) {
        // could use a for loop, but we're only dealing with a single byte
        sb.append('0');
      }
      sb.append(hex);
    }
    return sb.toString();
  }

  public static boolean isOpenTimeNotificationSuccess() {
    // Read from the private "openTime" preferences file; false until
    // setOpenTimeNotificationSuccess stores a value.
    SharedPreferences pref = App.getContext().getSharedPreferences("openTime", 0); // 0 - for private mode
    Boolean status = pref.getBoolean("openTimeNotificationStatus", false);
    L.i("NetpolUtil : Opentime Notifcation Status :"+status);
    return status;
  }

  public static void setOpenTimeNotificationSuccess(Boolean status){
    SharedPreferences pref = App.getContext().getSharedPreferences("openTime", 0); // 0 - for private mode
    SharedPreferences.Editor editor = pref.edit();

    editor.putBoolean("openTimeNotificationStatus", status);

    L.i("NetpolUtil : Set Opentime Notifcation to : :"+status);
    // apply writes to disk in the background, while the new value is visible to the next read in
    // this process at once.
    editor.apply();
  }

  public static boolean isOpenTimeStarted() {
     // False when there is no current user.
     boolean retBool = false;
     Context context = App.getContext();
     UserDao userDao = new UserDao(context);
     User user = getCurrentUser(userDao);
     if(user!= null){
       retBool = user.isOpenTimeStarted();
     }
     return retBool;
  }

  /**
   * Checks only the end of the window: returns true while the current time is before the stored
   * stop time. The stop time is an "HHMM" string, so "1830" gives 1110 minutes; at 17:45 (1065)
   * this returns true and at 18:30 it returns false. A stored value shorter than four characters
   * or with non-digits throws.
   */
  public static boolean isCurrentTimeInsideOpenTime() {
    Context context = App.getContext();
    SharedPreferences pref = context.getSharedPreferences("openTime", 0); // 0 - for private mode
    String stopTime = pref.getString("openTimeStopTime", null);
    if (stopTime == null) {
      L.i("NetpolUtil : Open time stop time not set");
      return false;
    }
    String hourOfDay = String.valueOf(stopTime).substring(0, 2);
    String minuteOfDay = String.valueOf(stopTime).substring(2, 4);
    Calendar c = Calendar.getInstance();
    // compare as minutes of the day
    int stopMinutes = Integer.parseInt(hourOfDay) * 60 + Integer.parseInt(minuteOfDay);
    int nowMinutes = c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
    // Reaching the stop minute itself already counts as outside the window.
    if (stopMinutes <= nowMinutes) {
      L.i("NetpolUtil : Current Time is beyond open time");
      return false;
    } else {
      return true;
    }
  }

  /**
   * Several statuses share a label: both completed forms read "COMPLETED", both failed forms
   * "FATAL_ERROR", both temporary forms "RETRY_ERROR", paused and pausing "PAUSED"; any value not
   * listed gives "ERROR".
   */
  public static String getTaskStatusDescription(int status){
    String description;
    switch (status){
      case NetpolInterface.NETPOL_TASK_QUEUED:
        description = "QUEUED";
        break;
      case NetpolInterface.NETPOL_TASK_COMPLETED_NINF:
      case NetpolInterface.NETPOL_TASK_COMPLETED:
        description = "COMPLETED";
        break;
      case NetpolInterface.NETPOL_TASK_ACTIVE:
        description = "ACTIVE";
        break;
      case NetpolInterface.NETPOL_TASK_DOWNLOADING:
        description = "DOWNLOADING";
        break;
      case NetpolInterface.NETPOL_TASK_FAILED:
      case NetpolInterface.NETPOL_TASK_FAILED_NINF:
        description = "FATAL_ERROR";
        break;
      case NetpolInterface.NETPOL_TASK_FAILED_TEMP:
      case NetpolInterface.NETPOL_TASK_FAILED_TEMP_NINF:
        description = "RETRY_ERROR";
        break;
      case NetpolInterface.NETPOL_TASK_REMOVED:
        description = "REMOVED";
        break;
      case NetpolInterface.NETPOL_TASK_PAUSED:
      case NetpolInterface.NETPOL_TASK_PAUSING:
        description = "PAUSED";
        break;
      case NetpolInterface.NETPOL_TASK_RESUMED:
        description = "RESUMED";
        break;
      default:
        description = "ERROR";
        break;
    }
    return description;
  }
}
