/*
 * Runs PlayReady and Widevine DRM operations (personalization, license acquisition, deletion and
 * rights queries) on a one-thread executor, and reports progress and failures as Message objects
 * sent to a Handler supplied by the caller. A caller fills an ActionParams and passes it to
 * DRMActionPooler.submitDrmTask. That method builds a PlayReadyTask or a WidevineTask and queues
 * it, or posts it with a one-second delay when the params are flagged for restart. PlayReady tasks
 * carry out compound actions by submitting follow-up tasks, and the pooler-wide actionAfterPerso
 * field holds the step to run once personalization or its deletion has finished. Every
 * notification is a NotificationParams in Message.obj, and the Message what value is the content
 * id for delete actions and 0 otherwise. releaseDrmResources releases the shared VOPlayer that
 * PlayReady tasks need when they are constructed.
 */
package com.accenture.avs.sdk.player.download.drm;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.accenture.avs.sdk.player.download.DownloaderWrapper;
import com.telvanex.drm.VOCommonDrmAgent;
import com.telvanex.drm.VOPlayreadyAgent;
import com.telvanex.drm.VOWidevineAgent;
import com.telvanex.exceptions.VOException;
import com.telvanex.exceptions.VOStatusCode;
import com.telvanex.voplayer.VOPlayer;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

/**
 * Holds the single-threaded executor that runs all DRM operations in the background
 */
public class DrmManager
{


    /**
     * Tag for the android.util.Log calls only; the Timber calls in this class do not pass it.
     */
    private static final    String  TAG =   "DrmManager";
    /**
     * Event kind carried in NotificationParams.notificationType. The direct operations send a
     * *_START before their agent call and a *_DONE after it, and DISPLAY_ERROR reports failures.
     * DISPLAY_UNKNOWN is only the default value and no code here sends it.
     */
    public  enum            NotificationType
    {
        DISPLAY_UNKNOWN,
        DISPLAY_ERROR,
        ACQUIRE_RIGHTS_START,
        ACQUIRE_RIGHTS_DONE,
        DELETE_RIGHTS_START,
        DELETE_RIGHTS_DONE,
        PERSO_START,
        PERSO_DONE,
        DELETE_PERSO_START,
        DELETE_PERSO_DONE,
        GET_RIGHTS_INFO_START,
        GET_RIGHTS_INFO_DONE
    }

    /**
     * Operation requested through ActionParams. ACQUIRE_RIGHTS, DELETE_RIGHTS, PERSO, DELETE_PERSO
     * and GET_RIGHTS_INFO call the agent directly. The other values only run verify calls or queue
     * those direct actions as follow-up tasks. For Widevine, only ACQUIRE_RIGHTS does anything.
     */
    public  enum            ActionType
    {
        NONE,
        ACQUIRE_RIGHTS,
        DELETE_RIGHTS,
        PERSO,
        DELETE_PERSO,
        PERSO_AND_ACQUIRE_RIGHT_IF_NOT_ALREADY_DONE,
        PERSO_IF_NOT_ALREADY_DONE,
        ACQUIRE_RIGHTS_IF_NOT_ALREADY_DONE,
        RENEW_RIGHTS,
        GET_RIGHTS_INFO,
        DELETE_PERSO_AND_RIGHTS
    }

    /**
     * Holds no state; all work goes through the nested DRMActionPooler.
     */
    public DrmManager()
    {
    }

    /**
     * Input for one DRM task. contentUrl is used when a PlayReady task is constructed, and the
     * other fields are read when the task runs. drmAgentType and restart are also read by
     * submitDrmTask.
     */
    static public class ActionParams
    {
        public ActionParams() {};
        /**
         * Copies params to build a follow-up task that differs only in actionType. restart is not
         * copied, so every derived task starts with restart false and gets its own single delayed
         * retry.
         */
        public ActionParams(ActionParams params)
        {
            this.actionType                     =   params.actionType;
            this.contentId                      =   params.contentId;
            this.contentUrl                     =   params.contentUrl;
            this.drmAgentType                   =   params.drmAgentType;
            this.persoUrl                       =   params.persoUrl;
            this.persoAppVersion                =   params.persoAppVersion;
            this.persoCustomData                =   params.persoCustomData;
            this.licenseAcquisitionCustomData   =   params.licenseAcquisitionCustomData;
            this.licenseAcquisitionUrl          =   params.licenseAcquisitionUrl;
            this.licenseAcquisitionUrlParameters=   params.licenseAcquisitionUrlParameters;
            this.licenseAcquisitionCookie       =   params.licenseAcquisitionCookie;
        }

        /**
         * A PlayReady task left at NONE matches no switch case, so it only applies the parameters.
         * A Widevine task reports NONE as not applicable.
         */
        public ActionType   actionType      =   ActionType.NONE;
        /**
         * Read only as the Message what value for DELETE_RIGHTS and DELETE_PERSO notifications. It
         * is unboxed to int there, so it must be non-null for those two actions.
         */
        public Integer      contentId       =   null;
        public String       contentUrl      =   null;
        /**
         * Compared with the exact literal "DrmAgentTypePlayready". Any other non-null value
         * selects Widevine, and null makes submitDrmTask do nothing.
         */
        public String       drmAgentType    =   null;
        /**
         * Default personalization URL and app version passed to the PlayReady agent when the
         * caller leaves them unchanged. The Widevine task never reads the perso fields.
         */
        public String       persoUrl        =   "debug://localpersonalization";
        public String       persoAppVersion =   "1.0";
        public String       persoCustomData =   null;
        public String       licenseAcquisitionCustomData    =   null;

        public String       licenseAcquisitionUrl           =   null;
        public String       licenseAcquisitionUrlParameters =   null;
        public String       licenseAcquisitionCookie        =   null;

        /**
         * Set to true by a task the first time it fails with a not-initialized or network status.
         * submitDrmTask then delays the resubmission by one second, and a second such failure is
         * reported instead of retried.
         */
        public boolean      restart         =   false;
    }

    /**
     * Payload of every Message sent to the handler; the receiver reads it from Message.obj.
     */
    static public class NotificationParams
    {
        public NotificationParams() {};

        public NotificationType notificationType    =   NotificationType.DISPLAY_UNKNOWN;
        public String           text                =   null;
        /**
         * Stays -1 when there is no status. On a PlayReady failure it holds the ordinal of the
         * VOStatusCode, so its meaning depends on the declaration order of that enum.
         */
        public int              errorCode           =   -1;
        /**
         * Stays NONE except on DELETE_RIGHTS and DELETE_PERSO errors, which set the action that
         * failed.
         */
        public ActionType       actionType          =   ActionType.NONE;

        /**
         * Used by the Timber debug lines written just before a notification is sent.
         */
        @Override
        public String toString()
        {
            return String.format("%s: notificationType=%s, text=%s, errorCode=%s, actionType=%s",
                    super.toString(), notificationType, text, errorCode, actionType);
        }
    }

    /**
     * Executor with one core thread, one maximum thread and a fair queue of ten, so queued DRM
     * tasks run one at a time in submission order. When the thread is busy and the queue is full,
     * CallerRunsPolicy runs the task on the submitting thread. That thread is the handler's thread
     * for delayed retries, or the worker itself when a running task submits its follow-up.
     */
    public static class DRMActionPooler extends ThreadPoolExecutor
    {
        //  don't try to perform more than 1 job at the same time
        private static final int            MAX_THREADS         =  1;
        /**
         * Example: with one task running and ten already queued, the next submitted task is run
         * immediately by the caller under CallerRunsPolicy.
         */
        private static final int            MAX_TASKS_QUEUED    =  10;

        /**
         * Local player created only to reach its PlayReady agent; each PlayReadyTask constructor
         * points it at that task's content URL. It is null if creation failed or after
         * releaseDrmResources.
         */
        private VOPlayer                    player              =   null;
        private Context                     appContext          =   null;
        private DownloaderWrapper           downloader          =   null;
        /**
         * Receives every notification. submitDrmTask also uses it to post delayed retries, so its
         * looper must be running for a retried task to be submitted at all.
         */
        private Handler                     handler             =   null;

        /**
         * Shared by every task this pooler runs. One task sets it, and a later PERSO,
         * PERSO_IF_NOT_ALREADY_DONE or DELETE_PERSO task queues it and resets it to NONE, so only
         * one pending action is held at a time.
         */
        private ActionType                  actionAfterPerso    =   ActionType.NONE;// actionType to execute (acquire_rights, delete_rights...) after a perso or delete perso performed on demand

        /**
         *
         * @param context   needed to create a new VOPlayer instance for new Playready/Widevine Agent's
         * @param handler   to be used for responses and error notifications
         */
        public  DRMActionPooler(Context context, DownloaderWrapper downloader, Handler handler)
        {
            //  here is the thread pooler "rules"
            super(MAX_THREADS, MAX_THREADS, 1, TimeUnit.MINUTES,
                    new ArrayBlockingQueue<Runnable>(MAX_TASKS_QUEUED,true) /* queue size*/,
                    new ThreadPoolExecutor.CallerRunsPolicy()   /* actions to run when queue is full*/);

            this.appContext =   context;
            this.handler    =   handler;
            this.downloader =   downloader;

            //  local player instance creation, just to get access to agent
            try
            {
                player = new VOPlayer(context);
                Timber.d("Netpol download. DrmManager: VOPlayer=%s", player);
                // Turns on developer-level logging for the DRM, DRM agent and HTTP stack modules
                // of this player.
                HashMap<VOPlayer.DebugModule,VOPlayer.DebugLevel> levels = new HashMap<>();
                levels.put(VOPlayer.DebugModule.DBG_MODULE_DRM,         VOPlayer.DebugLevel.DBG_LVL_DEV);
                levels.put(VOPlayer.DebugModule.DBG_MODULE_DRM_AGENT,   VOPlayer.DebugLevel.DBG_LVL_DEV);
                levels.put(VOPlayer.DebugModule.DBG_MODULE_HTTP_STACK,  VOPlayer.DebugLevel.DBG_LVL_DEV);
                player.setDebugLevel(levels);
            }
            catch (Exception e)
            {
                // A failure is only logged and player stays null; Widevine tasks do not use the
                // player.
                e.printStackTrace();
                Log.v(TAG, "actionThread constructor fails");
            }
        }

        /**
         * Creates the task matching the DRM agent type and submits it;
         * a restarted task is submitted after a one second delay.
         * @param params
         */
        public void submitDrmTask(final ActionParams params)
        {
            // A null agent type submits nothing and sends no notification.
            if(params.drmAgentType != null)
            {
                final Runnable runnable;

                // The task is constructed here, on the calling thread. For PlayReady this means
                // setDataSource on the shared player runs now, not when the worker starts the
                // task.
                if (params.drmAgentType.equals("DrmAgentTypePlayready"))
                {
                    Timber.d("Netpol download. Creating PlayReadyTask: id=%d, action=%s", downloader.getContentId(), params.actionType);
                    runnable = new PlayReadyTask(params, downloader.getAgentPlayready());
                }
                else
                {
                    // Widevine uses the agent obtained from the downloader, not one from the local
                    // player.
                    runnable = new WidevineTask(params, downloader.getAgentWidevine());
                }

                // Only restarted params are delayed. The task built above is the one posted, so
                // its setup has already happened before the wait.
                if (params.restart)
                {
                    // retry after a delay
                    Timber.d("Netpol download. Submit delayed task: id=%d, action=%s", downloader.getContentId(), params.actionType);
                    // The lambda runs on the handler's thread after 1000 ms and calls submit from
                    // there, so the queue limit and CallerRunsPolicy apply on that thread.
                    handler.postDelayed(() ->
                        submit(runnable), 1000);
                }
                else
                {
                    Timber.d("Netpol download. Submit task: id=%d, action=%s", downloader.getContentId(), params.actionType);
                    submit(runnable);
                }
            }
        }

        /**
         * A repeated call does nothing because player is set to null. The executor is not shut
         * down, so tasks already queued still run.
         */
        public void releaseDrmResources()
        {
            if(player!=null)
            {
                player.release();
                Timber.d("Netpol download. DrmManager: VOPlayer released");
                player = null;
            }
        }

        /**
         * True for the two statuses that trigger the one-time delayed retry: agent not initialized
         * and network communication failure.
         */
        private boolean isNetworkInitError(VOException vo)
        {
            return VOStatusCode.ERROR_NOT_INITIALIZED.equals(vo.getStatus()) ||
                    VOStatusCode.ERROR_NETWORK_COMMUNICATION_FAILURE.equals(vo.getStatus());
        }


        /**
         * (DRM) Handle multiple actions from this worker thread
         */
        private class PlayReadyTask implements Runnable
        {
            private ActionParams params         =   null;
            private VOPlayreadyAgent playreadyAgent =   null;

            /**
             * Points the shared player at this task's content URL and takes its PlayReady agent.
             * On IOException the agent stays null, and run() reports the error.
             */
            PlayReadyTask(ActionParams params, VOPlayreadyAgent agent)
            {
                this.params         =   params;

                try
                {
                    player.setDataSource(params.contentUrl);
                    Timber.d("Netpol download. DrmManager: contentUrl=%s", params.contentUrl);

                    playreadyAgent = player.getAgentPlayready();
                    Timber.d("Netpol download. DrmManager: playreadyAgent=%s", playreadyAgent);
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }

            @Override
            public void run()
            {
                Timber.d("Netpol download. Starting PlayReadyTask: id=%d, action=%s", downloader.getContentId(), params.actionType);

                // Ends the task with one DISPLAY_ERROR, with what 0 and errorCode -1, when the
                // constructor could not obtain an agent.
                if (playreadyAgent == null)
                {
                    NotificationParams messageParams = new NotificationParams();
                    messageParams.notificationType  =   NotificationType.DISPLAY_ERROR;
                    messageParams.text              =   "setDataSource error: no PlayReady agent";
                    Timber.d("Netpol download. " + messageParams.toString());
                    handler.sendMessage(Message.obtain(null, 0, messageParams));
                    return;
                }

                try
                {
                    // Every task reapplies all perso and license parameters before its action, so
                    // each queued ActionParams must be complete on its own.
                    playreadyAgent.setPersonalizationURL(params.persoUrl);
                    playreadyAgent.setPersonalizationAppVersion(params.persoAppVersion);
                    playreadyAgent.setPersonalizationCustomData(params.persoCustomData);

                    playreadyAgent.setLicenseAcquisitionURL(params.licenseAcquisitionUrl);
                    playreadyAgent.setLicenseAcquisitionURLParameters(params.licenseAcquisitionUrlParameters);

                    playreadyAgent.setLicenseAcquisitionCustomData(params.licenseAcquisitionCustomData);

                    // A single cookie is wrapped in a one-element array; null is passed when there
                    // is none.
                    if (params.licenseAcquisitionCookie != null)
                    {
                        String list[] = {params.licenseAcquisitionCookie};
                        playreadyAgent.setLicenseAcquisitionCookies(list);
                    }
                    else
                    {
                        playreadyAgent.setLicenseAcquisitionCookies(null);
                    }
                }
                catch (VOException vo)
                {
                    // A parameter failure stops the task with a DISPLAY_ERROR. This stage has no
                    // retry, even for network statuses.
                    String msg = String.format("set parameter error:\nstatus=%s\nmessage=%s", vo.getStatus(), vo.getMessage());
                    Timber.e(vo, "Netpol download. PlayReadyTask error: %s", msg);
                    NotificationParams messageParams = new NotificationParams();
                    messageParams.notificationType  =   NotificationType.DISPLAY_ERROR;
                    messageParams.text              =   msg;
                    messageParams.errorCode         =   vo.getStatus().ordinal();
                    Timber.d("Netpol download. " + messageParams.toString());
                    Message  msg2 = Message.obtain(null, 0, messageParams);
                    handler.sendMessage(msg2);

                    //  we can't go further...
                    return;
                }

                // Compound actions never call acquireRights, performPersonalization or the delete
                // calls themselves. Instead they submit copies of params with a simpler
                // actionType, and each copy becomes a new task that runs after the current one.
                switch (params.actionType)
                {
                    // Example: this case stores ACQUIRE_RIGHTS_IF_NOT_ALREADY_DONE as pending and
                    // queues PERSO_IF_NOT_ALREADY_DONE. That task either queues PERSO, which
                    // queues the pending action once it succeeds, or, if the device is already
                    // personalized, queues the pending action itself. The pending action then
                    // queues ACQUIRE_RIGHTS only when verifyRights is false.
                    case PERSO_AND_ACQUIRE_RIGHT_IF_NOT_ALREADY_DONE:
                    {
                        actionAfterPerso = ActionType.ACQUIRE_RIGHTS_IF_NOT_ALREADY_DONE;

                        ActionParams params2 = new ActionParams(params);
                        params2.actionType = ActionType.PERSO_IF_NOT_ALREADY_DONE;
                        submitDrmTask(params2);
                    }
                    break;

                    case PERSO_IF_NOT_ALREADY_DONE:
                    {
                        try
                        {
                            // When not personalized, PERSO is queued and any pending action is
                            // left for PERSO to queue after it succeeds.
                            if(!playreadyAgent.verifyPersonalization())
                            {
                                ActionParams params2 = new ActionParams(params);
                                params2.actionType = ActionType.PERSO;
                                submitDrmTask(params2);
                            }
                            else
                            {
                                // Perso already DONE
                                if (ActionType.NONE != actionAfterPerso)
                                {
                                    // Already personalized, so the pending action is queued and
                                    // cleared here, just as PERSO does after success.
                                    ActionParams params2 = new ActionParams(params);
                                    params2.actionType = actionAfterPerso;

                                    //  avoid infinite loop
                                    actionAfterPerso = ActionType.NONE;

                                    submitDrmTask(params2);
                                }
                            }
                        }
                        catch (VOException vo)
                        {
                            // This message carries only the status, not the exception text.
                            String msg = new String("perso_if_not_done error:\n" + vo.getStatus().toString());
                            Timber.e(vo, "Netpol download. " + msg);

                            //"retry after network init" mechanism
                            if(isNetworkInitError(vo) && !params.restart)
                            {
                                // On the first not-initialized or network failure, the same params
                                // object is marked restarted and resubmitted, which posts a fresh
                                // task after one second. The pending action is untouched, so it
                                // still follows the retry. A second such failure falls through to
                                // the error report.
                                params.restart = true;
                                submitDrmTask(params);
                                return;
                            }

                            // An unrecognized-content status is only logged; no notification is
                            // sent for it.
                            if (!VOStatusCode.ERROR_DRM_CONTENT_NOT_RECOGNIZED.equals(vo.getStatus()))
                            {
                                NotificationParams params2  =   new NotificationParams();
                                params2.notificationType    =   NotificationType.DISPLAY_ERROR;
                                params2.text                =   msg;
                                params2.errorCode           =   vo.getStatus().ordinal();
                                Timber.d("Netpol download. " + params2.toString());
                                Message msg2 = Message.obtain(null, 0, params2);
                                handler.sendMessage(msg2);
                            }
                        }
                    }
                    break;

                    // Reached directly or as the pending step set by
                    // PERSO_AND_ACQUIRE_RIGHT_IF_NOT_ALREADY_DONE and RENEW_RIGHTS.
                    case ACQUIRE_RIGHTS_IF_NOT_ALREADY_DONE:
                    {
                        try
                        {
                            // Missing rights queue a plain ACQUIRE_RIGHTS task. Present rights
                            // send ACQUIRE_RIGHTS_DONE right away, with no ACQUIRE_RIGHTS_START
                            // before it.
                            if (!playreadyAgent.verifyRights())
                            {
                                ActionParams params2 = new ActionParams(params);
                                params2.actionType = ActionType.ACQUIRE_RIGHTS;
                                submitDrmTask(params2);
                            }
                            else
                            {
                                // Rights already DONE
                                NotificationParams params2  =   new NotificationParams();
                                params2.notificationType    =   NotificationType.ACQUIRE_RIGHTS_DONE;
                                params2.text                =   "valid rights found";
                                Message msg2 = Message.obtain(null, 0, params2);
                                handler.sendMessage(msg2);
                            }
                        }
                        catch (VOException vo)
                        {
                            String msg = String.format("acquire_rights_if_not_done error:\nstatus=%s\nmessage=%s", vo.getStatus(), vo.getMessage());
                            Timber.e(vo, "Netpol download. " + msg);

                            //"retry after network init" mechanism
                            if(isNetworkInitError(vo) && !params.restart)
                            {
                                // Same one-time delayed retry as in the perso check.
                                params.restart = true;
                                submitDrmTask(params);
                                return;
                            }

                            // As in the perso check, an unrecognized-content status is logged but
                            // not reported.
                            if (!VOStatusCode.ERROR_DRM_CONTENT_NOT_RECOGNIZED.equals(vo.getStatus()))
                            {
                                NotificationParams params3 = new NotificationParams();
                                params3.notificationType = NotificationType.DISPLAY_ERROR;
                                params3.text = msg;
                                params3.errorCode = vo.getStatus().ordinal();
                                Timber.d("Netpol download. " + params3.toString());
                                Message msg3 = Message.obtain(null, 0, params3);
                                handler.sendMessage(msg3);
                            }
                        }
                    }
                    break;

                    // Renewal does not force a new license. It ensures personalization, then runs
                    // ACQUIRE_RIGHTS_IF_NOT_ALREADY_DONE, which acquires rights only when
                    // verifyRights is false.
                    case RENEW_RIGHTS:
                    {
                        try
                        {
                            if (!playreadyAgent.verifyPersonalization())
                            {
                                // The rights check goes through PERSO so that it runs only after
                                // personalization succeeds; PERSO clears this pending value if it
                                // fails.
                                actionAfterPerso = ActionType.ACQUIRE_RIGHTS_IF_NOT_ALREADY_DONE;

                                ActionParams params2 = new ActionParams(params);
                                params2.actionType = ActionType.PERSO;
                                submitDrmTask(params2);
                                return;
                            }
                            else
                            {
                                ActionParams params2 = new ActionParams(params);
                                params2.actionType = ActionType.ACQUIRE_RIGHTS_IF_NOT_ALREADY_DONE;
                                submitDrmTask(params2);
                            }
                        }
                        catch (VOException vo)
                        {
                            String msg = String.format("renew_rights error:\nstatus=%s\nmessage=%s", vo.getStatus(), vo.getMessage());
                            Timber.e(vo, "Netpol download. " + msg);

                            //"retry after network init" mechanism
                            if(isNetworkInitError(vo) && !params.restart)
                            {
                                params.restart = true;
                                submitDrmTask(params);
                                return;
                            }

                            // Unlike the two verify cases, every non-retried failure here is
                            // reported, including unrecognized content.
                            NotificationParams  pm2 =   new NotificationParams();
                            pm2.notificationType    =   NotificationType.DISPLAY_ERROR;
                            pm2.text                =   msg;
                            pm2.errorCode           =   vo.getStatus().ordinal();
                            Timber.d("Netpol download. " + pm2.toString());
                            Message msg2 = Message.obtain(null, 0, pm2);
                            handler.sendMessage(msg2);
                        }
                    }
                    break;

                    // A retried acquisition sends ACQUIRE_RIGHTS_START again, so the receiver can
                    // see two STARTs before the single DONE or error.
                    case ACQUIRE_RIGHTS:
                    {
                        //  Notify progress start
                        NotificationParams params3  =   new NotificationParams();
                        params3.notificationType    =   NotificationType.ACQUIRE_RIGHTS_START;
                        Message msg3 = Message.obtain(null, 0, params3);
                        handler.sendMessage(msg3);

                        try
                        {
                            playreadyAgent.acquireRights();

                            //  notify progress done
                            NotificationParams params2  =   new NotificationParams();
                            params2.notificationType    =   NotificationType.ACQUIRE_RIGHTS_DONE;
                            params2.text                =   "rights acquired";
                            Message msg2 = Message.obtain(null, 0, params2);
                            handler.sendMessage(msg2);
                        }
                        catch (VOException vo)
                        {
                            String msg = String.format("acquireRights error:\nstatus=%s\nmessage=%s", vo.getStatus(), vo.getMessage());
                            Timber.e(vo, "Netpol download. " + msg);

                            //"retry after network init" mechanism
                            if(isNetworkInitError(vo) && !params.restart)
                            {
                                params.restart = true;
                                submitDrmTask(params);
                                return;
                            }

                            // Sent with what 0 and no actionType, so this error looks like other
                            // PlayReady errors apart from its text.
                            NotificationParams pm3 = new NotificationParams();
                            pm3.notificationType = NotificationType.DISPLAY_ERROR;
                            pm3.text = msg;
                            pm3.errorCode = vo.getStatus().ordinal();
                            Timber.d("Netpol download. " + pm3.toString());
                            Message msg4 = Message.obtain(null, 0, pm3);
                            handler.sendMessage(msg4);
                        }
                    }
                    break;

                    case DELETE_RIGHTS:
                    {
                        NotificationParams pm3  =   new NotificationParams();
                        pm3.notificationType    =   NotificationType.DELETE_RIGHTS_START;
                        // Delete notifications use contentId as the Message what value; the other
                        // actions use 0.
                        Message msg3 = Message.obtain(null, params.contentId, pm3);
                        handler.sendMessage(msg3);

                        try
                        {
                            playreadyAgent.deleteRights();
                            NotificationParams pm2  =   new NotificationParams();
                            pm2.notificationType    =   NotificationType.DELETE_RIGHTS_DONE;
                            Message msg2 = Message.obtain(null, params.contentId, pm2);
                            handler.sendMessage(msg2);
                        }
                        catch (VOException vo)
                        {
                            String msg = String.format("deleteRights error:\nstatus=%s\nmessage=%s", vo.getStatus(), vo.getMessage());
                            Timber.e(vo, "Netpol download. " + msg);

                            //"retry after network init" mechanism
                            if(isNetworkInitError(vo) && !params.restart)
                            {
                                params.restart = true;
                                submitDrmTask(params);
                                return;
                            }

                            NotificationParams params2  =   new NotificationParams();
                            params2.notificationType    =   NotificationType.DISPLAY_ERROR;
                            params2.text                =   msg;
                            params2.errorCode           =   vo.getStatus().ordinal();
                            // Also reached as the second step of DELETE_PERSO_AND_RIGHTS, after
                            // the personalization has been deleted.
                            params2.actionType          =   ActionType.DELETE_RIGHTS;
                            Timber.d("Netpol download. " + params2.toString());
                            Message msg2 = Message.obtain(null, params.contentId, params2);
                            handler.sendMessage(msg2);
                        }
                    }
                    break;

                    // ------------------
                    //  PERSO
                    // ------------------
                    case PERSO:
                    {
                        // Reached directly, or queued by PERSO_IF_NOT_ALREADY_DONE or
                        // RENEW_RIGHTS.
                        NotificationParams params3  =   new NotificationParams();
                        params3.notificationType    =   NotificationType.PERSO_START;
                        Message msg3 = Message.obtain(null, 0, params3);
                        handler.sendMessage(msg3);

                        try
                        {
                            playreadyAgent.performPersonalization();

                            NotificationParams pm2  =   new NotificationParams();
                            pm2.notificationType    =   NotificationType.PERSO_DONE;
                            Message msg2 = Message.obtain(null, 0, pm2);
                            handler.sendMessage(msg2);
                        }
                        catch (VOException vo)
                        {
                            String msg = String.format("performPersonalization error:\nstatus=%s\nmessage=%s", vo.getStatus(), vo.getMessage());
                            Timber.e(vo, "Netpol download. " + msg);

                            //"retry after network init" mechanism
                            if(isNetworkInitError(vo) && !params.restart)
                            {
                                params.restart = true;
                                submitDrmTask(params);
                                return;
                            }

                            NotificationParams pm3  =   new NotificationParams();
                            pm3.notificationType    =   NotificationType.DISPLAY_ERROR;
                            pm3.text                =   msg;
                            pm3.errorCode           =   vo.getStatus().ordinal();
                            Timber.d("Netpol download. " + pm3.toString());
                            Message msg4 = Message.obtain(null, 0, pm3);
                            handler.sendMessage(msg4);

                            //  personalization failed: drop the pending action
                            actionAfterPerso = ActionType.NONE;
                        }

                        // perform possibly "pending" action (delete rights, acquire_rights...)
                        if (ActionType.NONE != actionAfterPerso)
                        {
                            // Runs only after success: a failure has just set actionAfterPerso to
                            // NONE, and the retry path returned earlier, so the pending action
                            // waits for the retried PERSO.
                            ActionParams params2 = new ActionParams(params);
                            params2.actionType = actionAfterPerso;

                            //  avoid infinite loop
                            actionAfterPerso = ActionType.NONE;

                            submitDrmTask(params2);
                        }
                    }
                    break;

                    // ------------------
                    //  DELETE PERSO
                    // ------------------
                    case DELETE_PERSO:
                    {
                        // As with DELETE_RIGHTS, the START, DONE and error messages carry
                        // contentId as the what value.
                        NotificationParams pm3  =   new NotificationParams();
                        pm3.notificationType =   NotificationType.DELETE_PERSO_START;
                        Message msg3 = Message.obtain(null, params.contentId, pm3);
                        handler.sendMessage(msg3);

                        try
                        {
                            playreadyAgent.deletePersonalization();

                            NotificationParams pm2      =   new NotificationParams();
                            pm2.notificationType        =   NotificationType.DELETE_PERSO_DONE;
                            Message             msg2    =   Message.obtain(null, params.contentId, pm2);
                            handler.sendMessage(msg2);

                            // after a successful delete perso: perform "pending" action if set
                            if (!ActionType.NONE.equals(actionAfterPerso))
                            {
                                // Only a successful deletion queues the pending action, which is
                                // DELETE_RIGHTS when started by DELETE_PERSO_AND_RIGHTS.
                                ActionParams params2 = new ActionParams(params);
                                params2.actionType = actionAfterPerso;

                                //  avoid infinite loop
                                actionAfterPerso = ActionType.NONE;

                                submitDrmTask(params2);
                            }
                        }
                        catch (VOException vo)
                        {
                            String msg = String.format("deletePersonalization error:\nstatus=%s\nmessage=%s", vo.getStatus(), vo.getMessage());
                            Timber.e(vo, "Netpol download. " + msg);

                            //"retry after network init" mechanism
                            if(isNetworkInitError(vo) && !params.restart)
                            {
                                params.restart = true;
                                submitDrmTask(params);
                                return;
                            }

                            NotificationParams pm4      =   new NotificationParams();
                            pm4.notificationType        =   NotificationType.DISPLAY_ERROR;
                            pm4.text                    =   msg;
                            pm4.errorCode               =   vo.getStatus().ordinal();
                            pm4.actionType              =   ActionType.DELETE_PERSO;

                            Timber.d("Netpol download. " + pm4.toString());
                            Message msg4 = Message.obtain(null, params.contentId, pm4);
                            handler.sendMessage(msg4);
                        }
                    }
                    break;


                    // GET_RIGHTS_INFO_START is sent inside the try, so if a verify call throws, a
                    // DISPLAY_ERROR follows an already sent START.
                    case GET_RIGHTS_INFO:
                    {
                        try
                        {
                            String msg = null;
                            NotificationParams params2  =   new NotificationParams();
                            params2.notificationType    =   NotificationType.GET_RIGHTS_INFO_START;
                            Message msg2                =   Message.obtain(null, 0, params2);
                            handler.sendMessage(msg2);

                            // Without personalization, rights are neither verified nor listed, and
                            // the report is only "Rights info:" followed by "verifyPerso=false".
                            boolean hasPerso = playreadyAgent.verifyPersonalization();

                            msg = "Rights info:\nverifyPerso=" + hasPerso;

                            if(hasPerso)
                            {
                                msg = String.format(msg + "\nverifyRights=%s", playreadyAgent.verifyRights());
                            }

                            if(hasPerso)
                            {
                                // Example: with two entries, the first time-limited and the second
                                // count-limited, the report gets the startTime/endtime line, then
                                // a "------" line, then initialCount/countLeft. An unconstrained
                                // entry after the first adds only the separator. A null or empty
                                // array adds nothing.
                                VOCommonDrmAgent.VODrmRightsInfo[] rights = playreadyAgent.getRightsInfo();

                                if(rights!=null && rights.length>0)
                                {
                                    for(int x = 0; x< rights.length; ++x)
                                    {
                                        // The constraint flags go to logcat only; the report text
                                        // gets the constraint values.
                                        Log.d(TAG,
                                                "rights[" + x + "]:\nhasTimeConstraint="
                                                        + rights[x].hasTimeConstraint() + "\nhasCountConstraint="
                                                        + rights[x].hasCountConstraint() + "\nhasIntervalConstraint="
                                                        + rights[x].hasIntervalConstraint());

                                        if(x>0)
                                            msg += "\n------";

                                        if(rights[x].hasTimeConstraint())
                                        {
                                            msg += "\nstartTime=" + rights[x].getStartTime()
                                                    + ", endtime=" + rights[x].getEndTime();

                                        }

                                        if(rights[x].hasCountConstraint())
                                        {
                                            msg += "\ninitialCount=" + rights[x].getInitialCount()
                                                    + ", countLeft=" + rights[x].getCountLeft();
                                        }

                                        if(rights[x].hasIntervalConstraint())
                                        {
                                            msg += "\nIntervalPeriodInSeconds=" + rights[x].getIntervalPeriodInSeconds();
                                        }
                                    }
                                }
                            }

                            // DONE carries the built report and is sent whether or not the agent
                            // was personalized.
                            NotificationParams    pm2  =   new NotificationParams();
                            pm2.notificationType    =   NotificationType.GET_RIGHTS_INFO_DONE;
                            pm2.text                =   msg;
                            Message msg3 = Message.obtain(null, 0, pm2);
                            handler.sendMessage(msg3);
                        }
                        catch (VOException vo)
                        {
                            // Retry works as in the other cases; any error that is not retried is
                            // always reported.
                            String msg = String.format("getRightsInfo error:\n" + vo.getStatus().toString());
                            Timber.e(vo, "Netpol download. " + msg);

                            //"retry after network init" mechanism
                            if(isNetworkInitError(vo) && !params.restart)
                            {
                                params.restart = true;
                                submitDrmTask(params);
                                return;
                            }

                            NotificationParams params3  =   new NotificationParams();
                            params3.notificationType    =   NotificationType.DISPLAY_ERROR;
                            params3.text                =   msg;
                            params3.errorCode           =   vo.getStatus().ordinal();
                            Timber.d("Netpol download. " + params3.toString());
                            Message msg3 = Message.obtain(null, 0, params3);
                            handler.sendMessage(msg3);
                        }
                    }
                    break;

                    // Deletes personalization first and rights second: DELETE_RIGHTS is stored as
                    // pending and DELETE_PERSO is queued, and DELETE_PERSO queues DELETE_RIGHTS
                    // only if it succeeds.
                    case DELETE_PERSO_AND_RIGHTS:
                    {
                        actionAfterPerso = ActionType.DELETE_RIGHTS;

                        ActionParams params2 = new ActionParams(params);
                        params2.actionType = ActionType.DELETE_PERSO;
                        submitDrmTask(params2);
                    }
                    break;
                }
                // Logged only when the switch finishes normally; the early returns for a missing
                // agent, parameter errors, retries and the RENEW_RIGHTS perso path skip it.
                Log.v(TAG, params.actionType + " finished!");
            }
        }


        /**
         * (DRM) Handle Widevine actions from this worker thread
         */
        private class WidevineTask implements Runnable
        {
            private ActionParams            	params             =   null;
            private VOWidevineAgent         	widevineAgent      =   null;

            /**
             * Keeps the agent supplied by the downloader. Unlike PlayReadyTask, nothing is set up
             * at construction, so this task does not depend on the local player.
             */
            WidevineTask(final ActionParams params, VOWidevineAgent agent)
            {
                this.params         =   params;
                this.widevineAgent  =   agent;
            }

            @Override
            public void run()
            {
                // Only license URL, URL parameters and cookie apply here; perso fields and license
                // custom data are not passed to the Widevine agent.
                widevineAgent.setLicenseAcquisitionURL(params.licenseAcquisitionUrl);
                widevineAgent.setLicenseAcquisitionURLParameters(params.licenseAcquisitionUrlParameters);

                if (params.licenseAcquisitionCookie != null)
                {
                    String list[] = {params.licenseAcquisitionCookie};
                    widevineAgent.setLicenseAcquisitionCookies(list);
                }
                else
                {
                    widevineAgent.setLicenseAcquisitionCookies(null);
                }

                // ACQUIRE_RIGHTS_START is sent before the switch, so every Widevine task reports
                // START first, even for an action that turns out not to be applicable.
                NotificationParams params3  =   new NotificationParams();
                params3.notificationType    =   NotificationType.ACQUIRE_RIGHTS_START;
                Message progressMsg         =   Message.obtain(null, 0, params3);
                handler.sendMessage(progressMsg);

                Log.v(TAG, params.actionType + " started");
                switch (params.actionType)
                {
                    case ACQUIRE_RIGHTS:
                        try
                        {
                            widevineAgent.acquireRights();
                            NotificationParams params2  =   new NotificationParams();
                            params2.notificationType    =   NotificationType.ACQUIRE_RIGHTS_DONE;
                            Message msg                 =   Message.obtain(null, 0, params2);
                            handler.sendMessage(msg);

                        } catch (VOException vo)
                        {
                            // Widevine failures get no retry. errorCode stays -1 and actionType
                            // stays NONE, so only the status text identifies the error.
                            NotificationParams params2  =   new NotificationParams();
                            params2.notificationType    =   NotificationType.DISPLAY_ERROR;
                            params2.text                =   new String("acquireRights error:\n" + vo.getStatus().toString());
                            Message msg                 =   Message.obtain(null, 0, params2);
                            handler.sendMessage(msg);
                        }
                        break;
                    // Every action other than ACQUIRE_RIGHTS ends with a DISPLAY_ERROR that names
                    // the action, for example "DELETE_RIGHTS: Not applicable".
                    default:
                    {
                        NotificationParams params2  =   new NotificationParams();
                        params2.notificationType    =   NotificationType.DISPLAY_ERROR;
                        String msg                  =   this.params.actionType.toString() + ": Not applicable";
                        params2.text                =   new String(msg);
                        Message msg2                =   Message.obtain(null, 0, params2);
                        handler.sendMessage(msg2);
                    }
                }
            }
        }

    }
}
