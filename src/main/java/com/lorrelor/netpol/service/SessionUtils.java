/*
 * Static helpers over the session, session log and task tables. Lookups are scoped to the account
 * returned by DeviceInfo.getAccMsisdn(): sessions and assets by id, the session linked to a task,
 * and lists of tasks in the downloading or active state, optionally narrowed by the transfer type
 * recorded on the task's session and by network-aware strategy. Writers insert sessions and
 * session logs and link a task to a session id. Each call builds fresh DAO objects from the given
 * context, so no state is kept between calls.
 */
package com.lorrelor.netpol.service;

import android.content.Context;

import com.lorrelor.netpol.api.NetpolInterface;
import com.lorrelor.netpol.api.NetpolTransferDef;
import com.lorrelor.netpol.model.DeviceInfo;
import com.lorrelor.netpol.model.Session;
import com.lorrelor.netpol.model.SessionLog;
import com.lorrelor.netpol.model.ThriftorTask;
import com.lorrelor.netpol.model.dao.SessionDao;
import com.lorrelor.netpol.model.dao.SessionLogDao;
import com.lorrelor.netpol.model.dao.SessionTable;
import com.lorrelor.netpol.model.dao.ThriftorTaskDao;
import com.lorrelor.netpol.model.dao.ThriftorTaskTable;
import com.lorrelor.netpol.utils.L;
import com.lorrelor.netpol.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class SessionUtils {


  private static String logTag =
      "SessionUtils : ";

  /**
   * Overwrites any session id already on the object with a random UUID before inserting. Returns
   * that id when the insert returns a positive row id, otherwise null, though the object keeps the
   * new id either way.
   */
  public static String addSession(Context context, Session session) {

    SessionDao sessionDao = new SessionDao(context);
    session.setSessionId(UUID.randomUUID().toString());
    long rc = sessionDao.insert(session);
    L.d(logTag + "addSession inserted row with id : " + rc);

    return ((rc > 0) ? session.getSessionId() : null);
  }

  /**
   * Matches both the session id and the current account's msisdn, so a session stored under
   * another account is not returned and the result is null.
   */
  public static Session getSession(Context context, String id) {
    Session session =
        new SessionDao(context).load().eq(SessionTable.Columns.SESSIONID, id)
            .eq(SessionTable.Columns.MSISDN, DeviceInfo.getAccMsisdn())
            .get();

    if (session == null) {
      L.w(logTag + id + " - Could not get session");
    }

    return session;
  }

  public static long deleteSession(Context context, String id) {
    // The lookup goes through getSession, so only a session of the current account is matched.
    // Returns the DAO's delete result, or 0 when no such session is found.
    Session session = getSession(context, id);
    return (session == null) ? 0 : new SessionDao(context).delete(session.getId());
  }

  // Asset is our terminology for a task in the thriftor workflow
  public static ThriftorTask getAsset(Context context, long id) {
    ThriftorTask asset =
        new ThriftorTaskDao(context).load().eq(ThriftorTaskTable.Columns._id, id).eq(
            ThriftorTaskTable.Columns.MSISDN, DeviceInfo.getAccMsisdn()).get();
    if (asset == null) {
      L.w(logTag + id + " - Asset not found");
    }
    return asset;
  }


  // Finds the session of the current account linked to the task with the given url and asset id
  static Session findSessionForTask(Context context, String url, String assetId) {
    SessionDao sessionDao = new SessionDao(context);
    ThriftorTask task = Utils.getTaskByUrlAssetId(url, assetId);
    if (task != null) {
      List<Session> sessionList =
          sessionDao.load().eq(SessionTable.Columns.MSISDN, DeviceInfo.getAccMsisdn()).list();
      // Takes the first session of the account whose thfId equals the task's row id; null is
      // returned when the task is not found or no session points at it.
      for (Session s : sessionList) {
        if (s.getThfId() == task.getId()) {
          L.d(
              logTag
                  + "There is one session per task. If this changes, search for a valid session here");
          return s;
        }
      }
    }
    return null;
  }

  static void insertSessionLog(Context context, String sessionId, String url, String assetId,
      String tType, String packId, String downloadStatus,
      long startTs,
      long endTs,
      long bytesTransferred,
      long packTimeRemaining,
      long timeSpent,
      String nwaggression) {
    SessionLog sessionLog = new SessionLog();
    SessionLogDao sessionLogDao = new SessionLogDao(context);
    // The msisdn is stored in its Utils.encode form, not as returned by DeviceInfo.
    sessionLog.setMsisdn(Utils.encode(
        DeviceInfo.getAccMsisdn()));
    sessionLog.setSessionId(sessionId);
    sessionLog.setUrl(url);
    sessionLog.setAssetId(assetId);
    sessionLog.setTtype(tType);
    sessionLog.setPackId(packId);
    sessionLog.setPackStatus(downloadStatus);
    sessionLog.setStartTs(startTs);
    sessionLog.setEndTs(endTs);
    sessionLog.setBytesRead(bytesTransferred);
    // packTimeRemaining is written to the log's elapsed time, and timeSpent on the next line to
    // its time taken.
    sessionLog.setElapsedTime(packTimeRemaining);
    sessionLog.setTimeTaken(timeSpent);
    sessionLog.setNwaMode(nwaggression);

    sessionLogDao.insert(sessionLog);
  }

  /**
   * Keeps a task only when it belongs to the current account, is downloading or active, has a
   * stored strategy number equal to strategy.ordinal(), and has a session whose thfId is the task
   * id and whose transfer type is transferType.name(). For example, a task stored with strategy 1
   * matches only the constant declared second, so reordering that enum changes which tasks match.
   */
  static List<ThriftorTask> getTasksByStrategy(Context context,
      NetpolTransferDef.TransferType transferType,
      NetpolTransferDef.NetworkTransferPolicy.NetworkAwareStrategy strategy) {
    SessionDao sessionDao = new SessionDao(context);
    ThriftorTaskDao taskDao = new ThriftorTaskDao(context);
    List<ThriftorTask> taskList = Utils.getThriftorTasks(taskDao);
    List<ThriftorTask> retList = new ArrayList<ThriftorTask>();
    for (ThriftorTask t : taskList) {
      if (t.getMsisdn().equals(DeviceInfo.getAccMsisdn())) {
        if ((t.getTaskStatus() == NetpolInterface.NETPOL_TASK_DOWNLOADING
            || t.getTaskStatus() == NetpolInterface.NETPOL_TASK_ACTIVE)
            && (t.getNwaStrategy() == strategy.ordinal())) {
          // This session lookup is by task id alone, without the msisdn condition, and a task with
          // no session is skipped.
          Session session =
              sessionDao.load().eq(SessionTable.Columns.THFID, t.getId()).get();
          if (session != null && session.getTransferType().equals(transferType.name())) {
            retList.add(t);
          }
        }
      }
    }
    return retList;
  }

  /**
   * Applies the same filter as getTasksByStrategy, without the strategy test.
   */
  public static List<ThriftorTask> getActiveTasks(Context context,
      NetpolTransferDef.TransferType transferType) {
    SessionDao sessionDao = new SessionDao(context);
    ThriftorTaskDao taskDao = new ThriftorTaskDao(context);
    List<ThriftorTask> taskList = Utils.getThriftorTasks(taskDao);
    List<ThriftorTask> retList = new ArrayList<ThriftorTask>();
    for (ThriftorTask t : taskList) {
      if (t.getMsisdn().equals(DeviceInfo.getAccMsisdn())) {
        if (t.getTaskStatus() == NetpolInterface.NETPOL_TASK_DOWNLOADING
            || t.getTaskStatus() == NetpolInterface.NETPOL_TASK_ACTIVE) {
          Session session =
              sessionDao.load().eq(SessionTable.Columns.THFID, t.getId()).get();
          if (session != null && session.getTransferType().equals(transferType.name())) {
            retList.add(t);
          }
        }
      }
    }
    return retList;
  }

  /**
   * Returns every downloading or active task of the current account, whether or not a session is
   * linked to it.
   */
  public static List<ThriftorTask> getActiveTasks(Context context) {
    SessionDao sessionDao = new SessionDao(context);
    ThriftorTaskDao taskDao = new ThriftorTaskDao(context);
    List<ThriftorTask> taskList = Utils.getThriftorTasks(taskDao);
    List<ThriftorTask> retList = new ArrayList<ThriftorTask>();
    for (ThriftorTask t : taskList) {
      if (t.getMsisdn().equals(DeviceInfo.getAccMsisdn())) {
        if (t.getTaskStatus() == NetpolInterface.NETPOL_TASK_DOWNLOADING
            || t.getTaskStatus() == NetpolInterface.NETPOL_TASK_ACTIVE) {
          retList.add(t);
        }
      }
    }
    return retList;
  }

  /**
   * Narrower than getActiveTasks: keeps only tasks in the downloading state, again requiring a
   * session with the given transfer type.
   */
  public static List<ThriftorTask> getDownloadingTasks(Context context,
      NetpolTransferDef.TransferType transferType) {
    SessionDao sessionDao = new SessionDao(context);
    ThriftorTaskDao taskDao = new ThriftorTaskDao(context);
    List<ThriftorTask> taskList = Utils.getThriftorTasks(taskDao);
    List<ThriftorTask> retList = new ArrayList<ThriftorTask>();
    for (ThriftorTask t : taskList) {
      if (t.getMsisdn().equals(DeviceInfo.getAccMsisdn())) {
        if (t.getTaskStatus() == NetpolInterface.NETPOL_TASK_DOWNLOADING) {
          Session session =
              sessionDao.load().eq(SessionTable.Columns.THFID, t.getId()).get();
          if (session != null && session.getTransferType().equals(transferType.name())) {
            retList.add(t);
          }
        }
      }
    }
    return retList;
  }

  /**
   * Finds the current account's task by url and asset id and stores the session id on it. Returns
   * true only when the update reports at least one row changed; a missing task or any exception,
   * which is logged, gives false.
   */
  public static boolean setSessionForTask(Context context, String url, String assetId,
      String sessionId) {
    L.w(logTag + "Setting session for task : " + url + "||" + assetId + "::" + sessionId);

    long rc = -1;

    try {
      ThriftorTaskDao taskDao = new ThriftorTaskDao(context);
      ThriftorTask task = taskDao.load().eq(ThriftorTaskTable.Columns.URL, url).eq(
          ThriftorTaskTable.Columns.ASSETID, assetId).eq(ThriftorTaskTable.Columns.MSISDN,
          DeviceInfo.getAccMsisdn())
          .get();

      if (task == null) {
        L.w(logTag + "No task found for : " + url + "||" + assetId);
        return false;
      }

      task.setSessionId(sessionId);
      rc = taskDao.update(task);
      L.i(logTag + "Rows updated : " + rc);
    } catch (Exception e) {
      L.e(logTag + "Unable to set session for task");
      L.print(e);
      return false;
    }

    return rc > 0;
  }
}
