package com.lorrelor.netpol.api;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.lorrelor.netpol.api.NetpolTransferDef.NetworkTransferPolicy;
import com.lorrelor.netpol.api.NetpolTransferDef.NetworkTransferPolicy.NetworkAwareStrategy;
import com.lorrelor.netpol.api.NetpolTransferDef.TransferType;
import com.lorrelor.netpol.model.DeviceInfo;
import com.lorrelor.netpol.model.Session;
import com.lorrelor.netpol.model.ThriftorTask;
import com.lorrelor.netpol.model.dao.ThriftorTaskDao;
import com.lorrelor.netpol.service.NetpolPerfMon;
import com.lorrelor.netpol.service.SessionUtils;
import com.lorrelor.netpol.utils.App;
import com.lorrelor.netpol.utils.L;
import com.lorrelor.netpol.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

/**
 * This class represents possible actions that can be performed by the controller manager 
 * to submit a Transfer a file
 */
public class NetpolSession {
	
	//Session details
	private String sessionId;
	private long thfId;
	private NetpolSessionConfiguration configuration;

	// Asset details
	private NetpolAsset asset;
	
	@SuppressWarnings("unused")
	private List<String> requestHeaders;
	
	private Context context;
	private HttpURLConnection connection;
	
	private static String logTag = "NetpolSession:: ";
	
	private boolean valid;
	
	private NetpolSession(Context c, NetpolSessionConfiguration config, NetpolAsset asset){
		this.sessionId = null;
		this.thfId = 0;
		this.configuration = null;
		this.asset = null;
		this.requestHeaders = null;
		this.context = null;
		this.connection = null;
		this.valid = false;
		
		this.context = c;
		this.configuration = config;
		this.asset = asset;
		
		try {
			// If openConnection throws, the session stays invalid with a null connection. Callers
			// should check isValid before using any transfer method.
			this.connection = (HttpURLConnection) this.asset.getURL().openConnection();
			if (null != this.connection) {
				this.setValid(true);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Creates a new NetpolSession
	 * @param c The context from which the session is being created
	 * @param config The configuration associated with this session
	 * @param a The asset associated with this session
	 * @return
	 */
	public static NetpolSession createSession(Context c, NetpolSessionConfiguration config, NetpolAsset a){
		NetpolSession s = new NetpolSession(c, config, a);
		
		return s;
		
	}
	
	/**
	 * Retrieves the session corresponding to the given session Id 
	 * @param sessionId The session id of the session corresponding to the asset
	 * @return
	 */
	public static NetpolSession getSession(String sessionId){
		//get the session
		Session s = SessionUtils.getSession(App.getContext(), sessionId);
		// A missing session or task returns null instead of a partially built session.
		if(null == s){
			L.e(logTag + "Session not found for user : " + DeviceInfo.getAccMsisdn() + "; session id : " +sessionId);
			return null;
		}
		
		ThriftorTask t = SessionUtils.getAsset(App.getContext(), s.getThfId());
		if(null == t){
			L.e(logTag + "No task found for session for user : " + DeviceInfo.getAccMsisdn() + " and session id : "+ sessionId);
			return null;
		}
		
		NetpolSessionConfiguration config = new NetpolSessionConfiguration(App.getContext());
		config.setPriority(t.getPriority());
		config.setHeaderOptions(t.getHeaders());
		// valueOf throws IllegalArgumentException when the stored name matches no constant, and
		// nothing here catches it, so it reaches the caller.
		config.setTransferType(TransferType.valueOf(s.getTransferType()));
		config.enablePackUsage(s.isEnablePackUsage());
		NetworkTransferPolicy policy = new NetworkTransferPolicy();
		policy.setNetworkAwareStrategy(NetworkAwareStrategy.valueOf(s.getNwaStrategy()));
		policy.setStartHour(t.getNwtStart());
		policy.setEndHour(t.getNwtEnd());
		
		config.setNetworkTransferPolicy(policy);
		
		NetpolAsset a = null;
		// Any failure building the asset, for example a malformed stored URL, returns null.
		try {
			a = new NetpolAsset(t.getUrl(), t.getAssetId(), t.getFileSize(), t.getLocalFileName());
			a.setDRMProtected(t.isDrmProtected());
			
			a.setTitle(t.getTitle());
			a.setOpenTimeEligible(t.isOpenTimeEligible());
		} catch (Exception e) {
			L.e(logTag + "Unable to create asset associated with session : " + sessionId);
			return null;
		}
		
		// This builds a fresh session, which opens its own connection. Its validity depends on
		// that connection, not on the stored session.
		NetpolSession session = new NetpolSession(App.getContext(), config, a);
		
		// The constructor leaves the id null and thfId 0, so they are copied from the stored
		// session after construction.
		session.sessionId = s.getSessionId();
		session.thfId = s.getThfId();
		return session;
	}
	
	/**
	 * Will retrieve the session corresponding to the given url and the asset id
	 * @param url The URL of the asset
	 * @param assetId The Asset Id of the asset
	 * @return
	 */
	public static NetpolSession getSession(String url, String assetId){
		//get the task corresponding to url and asset id
		ThriftorTask task = Utils.getTaskByUrlAssetId(url, assetId);
		if(null == task){
			L.e(logTag + "Cannot find task for : " + url + "||" + assetId);
			return null;
		}else{
			String posSessionId = task.getSessionId();
			// A task without a session id cannot be mapped back to a session, so null or empty is
			// rejected rather than looked up.
			if(null != posSessionId && !posSessionId.isEmpty()){
				//get the session for the given id
				return NetpolSession.getSession(posSessionId);
			}else{
				L.e(logTag + "Invalid session id found for : " + url + "||" + assetId);
				return null;
			}
		}
	}
	
	/**
	 * Retrieves the configuration associated with this session
	 * @return
	 */
	public NetpolSessionConfiguration getConfiguration() {
		return configuration;
	}
	
	/**
	 * Retrieves the asset corresponding to this session
	 * @return
	 */
	public NetpolAsset getAsset() {
		return asset;
	}
	
	
	
	/**
	 * Retrieve the identifier for this session
	 * @return
	 */
	public String getSessionId() {
		return sessionId;
	}

	/**
	 * Returns true if this session is valid, false otherwise
	 * @return
	 */
	public boolean isValid() {
		return valid;
	}

	/**
	 * Sets the validity of the session, this will be set by the framework and not the application
	 */
	protected void setValid(boolean valid) {
		this.valid = valid;
	}

	
	/**
	 * Starts the transfer for this session
	 */
	public int startTransfer(){
		
		//Validate if estimated file size is correct
		try {
			
			// Checks run in a fixed order before any database write: size, app name, MSISDN,
			// priority, then the duplicate task check. The first failure decides the returned
			// code.
			if(this.asset.getEstimatedSize() <= 0){
				L.e(logTag + " Invalid size specified for estimated size : " + this.asset.getEstimatedSize());
				NetpolPerfMon.getInstance().logEvent("Start Transfer failed - Invalid filesize :"+this.asset.getAssetId()+" Q:"+Utils.dumpDB() + " ts:"+System.currentTimeMillis(), null, null);
				return 8;
			}
			
			//Validate app Id
			if(null == DeviceInfo.getAppName()){
				L.e(logTag + " Invalid App Name : " + DeviceInfo.getAppName());
				NetpolPerfMon.getInstance().logEvent("Start Transfer failed - Invalid appid :"+this.asset.getAssetId()+" Q:"+Utils.dumpDB() + " ts:"+System.currentTimeMillis(), null, null);
				return 7;
			}
			
			
			//Validate MSISDN
			if(null == DeviceInfo.getAccMsisdn()){
				L.e(logTag + " MSISDN is null");
				NetpolPerfMon.getInstance().logEvent("Start Transfer failed - Invalid msisdn :"+this.asset.getAssetId()+" Q:"+Utils.dumpDB() + " ts:"+System.currentTimeMillis(), null, null);
				return 6;
			}
			
			// Priority must be above 20; for example 20 returns 12 and 21 passes.
			if(this.configuration.getPriority() <= 20){
				L.w(logTag + "Invalid priority specified " +  this.configuration.getPriority());
				NetpolPerfMon.getInstance().logEvent("Start Transfer failed - Invalid priority :"+this.asset.getAssetId()+" Q:"+Utils.dumpDB() + " ts:"+System.currentTimeMillis(), null, null);
				return 12;
			}



			//For a streaming session the network aware strategy can only be NONE
			if(this.configuration.getTransferType() == TransferType.STREAM &&
					this.configuration.getNetworkTransferPolicy().getNetworkAwareStrategy() != NetworkAwareStrategy.NWA_NONE){
				L.w(logTag + "Network Aware strategy incorrect fo Streaming session, setting it right");
				this.configuration.getNetworkTransferPolicy().setNetworkAwareStrategy(NetworkAwareStrategy.NWA_NONE);
			}
			//If the task is already added, cancel the request
			ThriftorTask task = Utils.getTaskByUrlAssetId(this.asset.getURLString(), this.asset.getAssetId());
			// A task for the same URL and asset id must not exist yet. This keeps markForAddition
			// on its insert branch in normal use.
			if(null !=  task){
				L.w(logTag + "Task already exists, transfer cannot be started again");
				NetpolPerfMon.getInstance().logEvent("Start Transfer failed - Task already exists :"+this.asset.getAssetId()+" Q:"+Utils.dumpDB() + " ts:"+System.currentTimeMillis(), null, null);
				return 3;
			}

			L.w("NetpolPerf : Req = start; id = "+this.asset.getId()+"; ts = "+System.currentTimeMillis());

			//Let us first get the request header properties 
			Map<String, List<String>> headerProperties = this.connection.getRequestProperties();
			//Set the header in the configuration 
			Gson gson = new Gson();
			// Whatever header options the configuration held are replaced by the connection's
			// request properties as JSON. getRequestProperties throws IllegalStateException once
			// the connection is connected, and the catch below turns that into 1.
			this.configuration.setHeaderOptions(gson.toJson(headerProperties));
			
			//Only DOWNLOAD and STREAM are supported, anything else falls back to DOWNLOAD
			switch (this.configuration.getTransferType()) {
			case DOWNLOAD:
				L.d(logTag + "Transfer type valid");
				break;
			case STREAM:
				L.d(logTag + "Transfer type valid");
				break;
			default:
				L.w(logTag + "Invalid transfer type, will be set to DOWNLOAD");
				this.configuration.setTransferType(TransferType.DOWNLOAD);
				break;
			}
			
			int res = markForAddition(this.connection.getURL().toString(), this.asset.getLocalPath(), this.asset.getEstimatedSize(), DeviceInfo.getAppName(), DeviceInfo.getAccMsisdn() , this.asset.getTitle(),
					this.configuration.getPriority(), this.configuration.getHeaderOptions(), this.asset.isDRMProtected(), this.asset.isOpenTimeEligible());
			
			// Any code other than 0 or 3 stops the start here and is returned as is. A 3 from
			// markForAddition falls through, and if every later step succeeds it is the value
			// this method returns.
			if(0 != res && 3 != res){
				L.e(logTag + this.asset.getAssetId() + " - Transfer cannnot be started");
				NetpolPerfMon.getInstance().logEvent("Start Transfer failed - Cannot add task :"+this.asset.getAssetId()+" Q:"+Utils.dumpDB() + " ts:"+System.currentTimeMillis(), null, null);
				return res;
			}
			
			//Mark for addition has been successful
			L.w(logTag + this.asset.getId() + " - Added asset");
		
			
		
			L.w(logTag + this.sessionId + " - Start session checks successful");
			//Add the corresponding session to this task
			//Fetch the task id
			ThriftorTask t = Utils.getTaskByUrlAssetId(this.asset.getURLString(), this.asset.getAssetId());
			if(null == t){
				L.w(logTag + "Unable to get the task for : " + this.asset.getId() + "; dnld : " + res);
				L.e(logTag + this.asset.getAssetId() + " - Transfer cannnot be started");
				NetpolPerfMon.getInstance().logEvent("Start Transfer failed - No task found :"+this.asset.getAssetId()+" Q:"+Utils.dumpDB() + " ts:"+System.currentTimeMillis(), null, null);
				return 1;
			}else{
				this.thfId = t.getId();
			}
			
			//Form the session, store it and broadcast the request
			Session session = new Session();
			session.setAppName(DeviceInfo.getAppName());
			session.setHeaders(this.configuration.getHeaderOptions());
			session.setMsisdn(DeviceInfo.getAccMsisdn());
			session.setPriority(this.configuration.getPriority());
			session.setNwaStrategy(this.configuration.getNetworkTransferPolicy().getNetworkAwareStrategy().toString());
			session.setNwaStart(this.configuration.getNetworkTransferPolicy().getStartHour());
			session.setNwaEnd(this.configuration.getNetworkTransferPolicy().getEndHour());
			session.setTransferType(this.configuration.getTransferType().toString());
			// For a session from createSession this is still null here. The id assigned by
			// addSession below becomes sessionId.
			session.setSessionId(sessionId);
			session.setEnablePackUsage(this.configuration.isPackUseEnabled());
			// thfId is normally already set from the task fetched above. The lookup here runs only
			// if that task's id was 0.
			if(this.thfId == 0){
				this.thfId = Utils.getTaskByUrlAssetId(this.asset.getURLString(), this.asset.getAssetId()).getId();
			}
			session.setThfId(this.thfId);
			
			//Add the configuration for the session to the db
			this.sessionId = SessionUtils.addSession(App.getContext(), session);
			if(null == this.sessionId){
				L.w(logTag + sessionId + " - Starting session failed");
				NetpolPerfMon.getInstance().logEvent("Start Transfer failed - Invalid session :"+this.asset.getAssetId()+" Q:"+Utils.dumpDB() + " ts:"+System.currentTimeMillis(), null, null);
				return 13;
			}else{
				//Will now add the session id
				boolean result = SessionUtils.setSessionForTask(App.getContext(),t.getUrl(), t.getAssetId(), sessionId);
				if(!result){
					L.e(logTag + "Unable to set session for task, transfer needs to be cancelled");
					NetpolPerfMon.getInstance().logEvent("Start Transfer failed - Unable to set session :"+this.asset.getAssetId()+" Q:"+Utils.dumpDB() + " ts:"+System.currentTimeMillis(), null, null);
					return 1;
				}
			
					 
				 // The broadcast carries the stored session's id, task id and transfer type, so
				 // the receiver can tie the transfer to its session record.
				 Intent intent = new Intent();
				 intent.setAction("com.lorrelor.netpol.action.ADDFILE");
				 intent.putExtra("com.lorrelor.netpol.extra.url", this.connection.getURL().toString());
				 intent.putExtra("com.lorrelor.netpol.extra.filesize", this.asset.getEstimatedSize());
				 intent.putExtra("com.lorrelor.netpol.extra.uid",  this.asset.getAssetId());
				 intent.putExtra("com.lorrelor.netpol.extra.filepath", this.asset.getLocalPath());
				 intent.putExtra("com.lorrelor.netpol.extra.title", this.asset.getTitle());
				 intent.putExtra("com.lorrelor.netpol.extra.msisdn", DeviceInfo.getAccMsisdn());
				 intent.putExtra("com.lorrelor.netpol.extra.priority", this.configuration.getPriority());
				 intent.putExtra("com.lorrelor.netpol.extra.appid", DeviceInfo.getAppName());
				 intent.putExtra("com.lorrelor.netpol.extra.header_options", this.configuration.getHeaderOptions());
				 intent.putExtra("com.lorrelor.netpol.extra.params", this.configuration.getParams());
				 intent.putExtra("com.lorrelor.netpol.extra.protected",this.asset.isDRMProtected() );
				 intent.putExtra("com.lorrelor.netpol.extra.session_id", sessionId);
				 intent.putExtra("com.lorrelor.netpol.extra.session_thf_id", session.getThfId());
				 intent.putExtra("com.lorrelor.netpol.extra.transfer_type", session.getTransferType());
				 boolean rc = broadcastIntent(intent);
						 
				if(!rc){
					return 9;
				}
					
				L.w(logTag + sessionId + " - Starting session");	
				return res;
			}
		} catch (Exception e) {
			L.w(logTag + "Unable to start transfer : " + e.getLocalizedMessage());
			NetpolPerfMon.getInstance().logEvent("Start Transfer exception - "+ e.getLocalizedMessage() + " :"+this.asset.getAssetId()+" Q:"+Utils.dumpDB() + " ts:"+System.currentTimeMillis(), null, null);
			L.print(e);
			return 1;
		}
	}
	
	
	/** 
	 * Cancels the transfer corresponding to the given asset
	 * @return The API status code in case of a success or failure
	 */
	public int cancelTransfer(){
		// A cancel broadcast is sent only after the app name, MSISDN and task checks pass.
		try {
			//Validate app Id
			if(null == DeviceInfo.getAppName()){
				L.e(logTag + " Invalid App Name : " +  DeviceInfo.getAppName());
				return 7;
			}
			
			
			//Validate MSISDN
			if(null == DeviceInfo.getAccMsisdn()){
				L.e(logTag + " Invalid MSISDN : " + DeviceInfo.getAccMsisdn());
				return 6;
			}
			
			//The task must exist to be cancelled
			ThriftorTask task = Utils.getTaskByUrlAssetId(this.asset.getURLString(), this.asset.getAssetId());
			if(null ==  task){
				L.w(logTag + "Task does not exist, transfer cannot be cancelled");
				return 4;
			}
			
			//Mark the  specified asset for deletion 
			int res = markForDeletion(this.connection.getURL().toString());
			
		L.w("NetpolPerf : Req = cancel; id = "+this.asset.getId()+"; ts = "+System.currentTimeMillis());

			 Intent intent = new Intent();
			 intent.setAction("com.lorrelor.netpol.action.REMFILE");
			 intent.putExtra("com.lorrelor.netpol.extra.url", this.connection.getURL().toString());
			 intent.putExtra("com.lorrelor.netpol.extra.uid",  this.asset.getAssetId());
			 intent.putExtra("com.lorrelor.netpol.extra.appid", DeviceInfo.getAppName());
			 intent.putExtra("com.lorrelor.netpol.extra.msisdn", DeviceInfo.getAccMsisdn());
			 intent.putExtra("com.lorrelor.netpol.extra.transfer_type", this.configuration.getTransferType().name());

			 boolean rc = broadcastIntent(intent);
						 
			 if(!rc){
				return 9;
			 }
				
			L.w(logTag + sessionId + " - Cancelling session");
			NetpolPerfMon.getInstance().logEvent("Cancel Transfer:"+res+" Q:"+Utils.dumpDB() + " ts:"+System.currentTimeMillis(), null, null);
			return res;
			
		} catch (Exception e) {
			L.w(logTag + "Unable to cancel transfer : " + e.getLocalizedMessage());
			NetpolPerfMon.getInstance().logEvent("Cancel Transfer: exception : "+ e.getLocalizedMessage() + " Q:"+Utils.dumpDB() + " ts:"+System.currentTimeMillis(), null, null);
			L.print(e);
			return 1;
		}
	}
	
	/**
	 * Pauses the transfer for the asset associated with this session
	 * @return The API status code in case of a success or failure
	 */
	public int pauseTransfer(){
		// Validation order matches startTransfer: app name gives 7, MSISDN gives 6, and a missing
		// task gives 4.
		try {
			//Validate app Id
			if(null == DeviceInfo.getAppName()){
				L.e(logTag + " Invalid App Name : " +  DeviceInfo.getAppName());
				return 7;
			}
			
			
			//Validate MSISDN
			if(null == DeviceInfo.getAccMsisdn()){
				L.e(logTag + " Invalid MSISDN : " + DeviceInfo.getAccMsisdn());
				return 6;
			}
			
			//The task must exist to be paused
			ThriftorTask task = Utils.getTaskByUrlAssetId(this.asset.getURLString(), this.asset.getAssetId());
			if(null ==  task){
				L.w(logTag + "Task does not exist, transfer cannot be paused");
				return 4;
			}else{
				int taskStatus = task.getTaskStatus();
				// Pause is accepted only from statuses 0, 12, 70, 2 and 3. Since resumeTransfer
				// writes 12, a resumed task can be paused again.
				if(taskStatus != NetpolInterface.NETPOL_TASK_QUEUED &&
					taskStatus != NetpolInterface.NETPOL_TASK_RESUMED &&
					taskStatus != NetpolInterface.NETPOL_TASK_DOWNLOADING &&
					taskStatus != NetpolInterface.NETPOL_TASK_ACTIVE &&
					taskStatus != NetpolInterface.NETPOL_TASK_QUEUING
					){
					L.e(logTag + "Pause not allowed for task with status : " + taskStatus);
					return 1;
				}
			}
			
			//Mark the  specified asset as Paused 
			int res = markPausedOrResumed(this.connection.getURL().toString(), this.asset.getAssetId(), NetpolInterface.NETPOL_TASK_PAUSING);
			
			L.w("NetpolPerf : Req = pause; id = "+this.asset.getId()+"; ts = "+System.currentTimeMillis());
			
			 Intent intent = new Intent();
			 intent.setAction("com.lorrelor.netpol.action.PAUSE");
			 intent.putExtra("com.lorrelor.netpol.extra.url", this.connection.getURL().toString());
			 intent.putExtra("com.lorrelor.netpol.extra.uid",  this.asset.getAssetId());
			 intent.putExtra("com.lorrelor.netpol.extra.appid", DeviceInfo.getAppName());
			 intent.putExtra("com.lorrelor.netpol.extra.msisdn", DeviceInfo.getAccMsisdn());
			 intent.putExtra("com.lorrelor.netpol.extra.transfer_type", this.configuration.getTransferType().name());

			 boolean rc = broadcastIntent(intent);
						 
			 if(!rc){
				return 9;
			 }
				
			L.w(logTag + sessionId + " - Pausing session");
			
			return res;
			
		} catch (Exception e) {
			L.w(logTag + "Unable to pause transfer : " + e.getLocalizedMessage());
			L.print(e);
			return 1;
		}
	}
	
	/**
	 * Resumes the transfer for the asset associated with this session
	 * @return The API status code in case of a success or failure
	 */
	public int resumeTransfer(){
		try {
			//Validate app Id
			if(null == DeviceInfo.getAppName()){
				L.e(logTag + " Invalid App Name : " +  DeviceInfo.getAppName());
				return 7;
			}
			
			
			//Validate MSISDN
			if(null == DeviceInfo.getAccMsisdn()){
				L.e(logTag + " Invalid MSISDN : " + DeviceInfo.getAccMsisdn());
				return 6;
			}
			
			//The task must exist to be resumed
			ThriftorTask task = Utils.getTaskByUrlAssetId(this.asset.getURLString(), this.asset.getAssetId());
			if(null ==  task){
				L.w(logTag + "Task does not exist, transfer cannot be resumed");
				return 4;
			}else{
				 int taskStatus = task.getTaskStatus();
				 // Resume is accepted only from 11 or 13. Since pauseTransfer writes 13, a paused
				 // task can be resumed.
				 if(taskStatus != NetpolInterface.NETPOL_TASK_PAUSED &&
						 	(taskStatus != NetpolInterface.NETPOL_TASK_PAUSING)){
					 L.e(logTag + "Resume not allowed for task with status : " + taskStatus);
					 return 1;
				 }
			}
			
			//Mark the  specified asset as Resume 
			int res = markPausedOrResumed(this.connection.getURL().toString(), this.asset.getAssetId(), NetpolInterface.NETPOL_TASK_RESUMED);
			
			L.w("NetpolPerf : Req = resume; id = "+this.asset.getId()+"; ts = "+System.currentTimeMillis());
			
			 Intent intent = new Intent();
			 intent.setAction("com.lorrelor.netpol.action.RESUME");
			 intent.putExtra("com.lorrelor.netpol.extra.url", this.connection.getURL().toString());
			 intent.putExtra("com.lorrelor.netpol.extra.uid",  this.asset.getAssetId());
			 intent.putExtra("com.lorrelor.netpol.extra.appid", DeviceInfo.getAppName());
			 intent.putExtra("com.lorrelor.netpol.extra.msisdn", DeviceInfo.getAccMsisdn());
			 intent.putExtra("com.lorrelor.netpol.extra.transfer_type", this.configuration.getTransferType().name());

			 boolean rc = broadcastIntent(intent);
						 
			 if(!rc){
				return 9;
			 }
				
			L.w(logTag + sessionId + " - Resuming session");
			
			return res;
			
		} catch (Exception e) {
			L.w(logTag + "Unable to resume transfer : " + e.getLocalizedMessage());
			L.print(e);
			return 1;
		}
	}
	

	/**
	 * Pauses all transfers for this app
	 */
	
	public int pauseAllTransfers()
	{
		try{
			
			L.w("NetpolPerf : Req = pauseAll; ts = "+System.currentTimeMillis());
			
			if(null == DeviceInfo.getAppName()){
				L.e(logTag + " Invalid App Name : " +  DeviceInfo.getAppName());
				// A null app name throws, and the catch below turns that into 1, so callers see 1
				// here rather than the 7 the single-asset methods return.
				throw(new IllegalArgumentException("App name is null"));
			}
			
			if(null == DeviceInfo.getAccMsisdn()){
				L.e(logTag + " Invalid MSISDN : " +DeviceInfo.getAccMsisdn());
				return 6;
			}
			
			/* Create the Pause All intent */
			 Intent intent = new Intent();
			 intent.setAction("com.lorrelor.netpol.action.PAUSEALL");
			 // url and uid go out as empty strings because no single asset is targeted, so appid
			 // and msisdn are the only identifying extras.
			 intent.putExtra("com.lorrelor.netpol.extra.url", "");
			 intent.putExtra("com.lorrelor.netpol.extra.uid",  "");
			 intent.putExtra("com.lorrelor.netpol.extra.appid", DeviceInfo.getAppName());
			 intent.putExtra("com.lorrelor.netpol.extra.msisdn",DeviceInfo.getAccMsisdn());
				
			 /* Broadcast the Pause All intent */
			 boolean rc = broadcastIntent(intent);
			 if(!rc)
			 {
				return 9;
			 }

		
		}
		catch(Exception e){
			L.w(logTag + "Unable to pause all transfers : " + e.getLocalizedMessage());
			L.print(e);
			return 1;
		}
		return 0;
	}
	
	
	/**
	 * Resumes all transfers for this app
	 */
	
	public int resumeAllTransfers()
	{
		try{
			
			L.w("NetpolPerf : Req = resumeAll; ts = "+System.currentTimeMillis());
			
			if(null == DeviceInfo.getAppName()){
				L.e(logTag + " Invalid App Name : " +  DeviceInfo.getAppName());
				throw(new IllegalArgumentException("App name is null"));
			}
			
			if(null == DeviceInfo.getAccMsisdn()){
				L.e(logTag + " Invalid MSISDN : " +DeviceInfo.getAccMsisdn());
				return 6;
			}
			
			/* Create the Resume All intent */
			 Intent intent = new Intent();
			 intent.setAction("com.lorrelor.netpol.action.RESUMEALL");
			 intent.putExtra("com.lorrelor.netpol.extra.url", "");
			 intent.putExtra("com.lorrelor.netpol.extra.uid",  "");
			 intent.putExtra("com.lorrelor.netpol.extra.appid",  DeviceInfo.getAppName());
			 intent.putExtra("com.lorrelor.netpol.extra.msisdn", DeviceInfo.getAccMsisdn());
				
			 /* Broadcast the Resume All intent */
			 boolean rc = broadcastIntent(intent);
			 if(!rc)
			 { 
				return 9;
			 }

		
		}
		catch(Exception e){
			L.w(logTag + "Unable to resume all transfers : " + e.getLocalizedMessage());
			L.print(e);
			return 1;
		}
		return 0;
	}
	
	/**
	 * Marks the specified asset for addition
	 */
	
	private int markForAddition(String url, String localFilePath, long fileSize, String appId, String msisdn, String title, int priority, String headerOptions, boolean drmProtected, boolean optimeElig){
		int retval=0;
		
		L.d("NetpolPerf::Will mark_task_for_addition");
		
		try{
			String strURL, fileSavePath;
		 
			
			if(url != null){
				//Take the part after the last '/' as file name
				strURL = Utils.getFileNamefromURL(url);
			}
			else{
				L.d(logTag + "URL not provided for addition");
				return 11;
			}
			
		   
			//See if the localFilePath is provided
			if((localFilePath == null) || (localFilePath.equals(""))){
				fileSavePath = DeviceInfo.mThriftorHome + "/"+ url.substring(url.lastIndexOf( '/' ) + 1);
				retval=addThriftorTask(appId,strURL,fileSavePath, fileSize, url, headerOptions, msisdn, title, priority, drmProtected, optimeElig);
			}
			else{
				//Find if the path provided is the directory or not
				File f;
				f = new File( localFilePath );
				// An existing path is treated as a writable target directory or as the exact file
				// to save to. A directory that is not writable returns 5.
				if( f.exists() ){
					// exists - its a directory. So filename is inside the directory.
					if( f.isDirectory() ){
						if ( f.canWrite() ){
							  fileSavePath = 	localFilePath + "/"+ url.substring(url.lastIndexOf( '/' ) + 1);			
							  retval=addThriftorTask(appId,strURL,fileSavePath, fileSize, url, headerOptions, msisdn, title, priority, drmProtected, optimeElig);    	
							 } 
					 	else {
							  // Something wrong. Filepath is a directory but is not writable
							  retval = 5;
					 	} 
			 		}
					else {
						// Its a file.
					  retval=addThriftorTask(appId,strURL,localFilePath, fileSize, url, headerOptions, msisdn, title, priority, drmProtected, optimeElig);
				 	}	  
				} else {
			       // Does not exist yet, the parent directory must be writable
					File parent = f.getParentFile();
			 		// A path that does not exist yet is accepted only if its parent is an
			 		// existing, writable directory. Otherwise the result is 5.
			 		if (parent.exists() && parent.isDirectory() && parent.canWrite() ) {
			 			  retval=addThriftorTask(appId,strURL,localFilePath, fileSize, url, headerOptions, msisdn, title, priority, drmProtected, optimeElig);
				  
					 }
			 		else {
						 // neither the file nor a writable parent directory exist ==> ERROR
			 			retval = 5;
				 	} 
				}
			}
			return retval;	 	
		}
		catch(Exception ex2)
		{
			L.d(logTag + "Error while marking file for addition" + ex2.getLocalizedMessage());
			return 1;
		}
	}
	
	/**
	 * Marks the task for the given url as cancelled in the ThriftorTask DB
	 */
	private int markForDeletion(String url)
	{
		L.d("NetpolPerf::Entering mark_task_for_deletion");
		
		ThriftorTaskDao dao = null;	
		
		try{
			dao = new ThriftorTaskDao(context);
			
			ThriftorTask task = Utils.getTaskByUrlAssetId(url, asset.getAssetId());
			if(task == null){
				L.d("Netpol::Task already deleted:" + url);
				return 1;
			}
			
			L.d("Netpol::Will mark file for deletion:" + url);
			// Status 6 is written to the task found by URL and this session's asset id, not by URL
			// alone.
			task.setTaskStatus(NetpolInterface.NETPOL_TASK_REMOVED);
			dao.update(task);
			
			L.d("Netpol : Status updated to :" + task.getTaskStatus());

			return 0;	
		
		}
		catch(Exception e){
			
			L.d(logTag + "Error in mark_task_for_deletion" + e.getLocalizedMessage());
			return 1;
		}
	}


	/**
	 * Updates the status of the task for this asset in the ThriftorTask DB
	 */
	private int markPausedOrResumed(String url, String assetId, int status)
	{
		ThriftorTaskDao dao = null;
		
		try{
			
			L.d("NetpolPerf::Entering mark_task_as_paused");
			
			if(url == null){
				L.d(logTag + "Received pause/resume request for null url");
				return 1;
			}
			
			if(assetId == null){
				L.d(logTag + "Received pause/resume request for null asset");
				return 1;
			}
			
			dao = new ThriftorTaskDao(context);
			
			//Get the task using the asset
			 ThriftorTask task = Utils.getTaskByUrlAssetId(this.asset.getURLString(), this.asset.getAssetId());
			 if(task == null){	
				 L.d("Netpol: Could not find task for :" + url);
				 return 1;
			 }
			 
			  task.setTaskStatus(status);
			  
			  dao.update(task);
			  L.d("Netpol: Updated task status to :" + status + " for task :" + url);
			  return 0;

          }	
		
		catch(Exception e){
			L.d(logTag + "Error in mark_task_as_paused_resumed" + e.getLocalizedMessage());
			// Exceptions here return 10, unlike the 1 returned for a null argument or a missing
			// task.
			return 10;
		}

	}

	/**
	 * Adds specified asset to ThriftorTask db.
	 */
	private int addThriftorTask(String appid, String originalfileName, String savepath, long fileSize,  String url, String headerOptions, String msisdn, String title, int priority, boolean drmProtected, boolean optimeElig) 
	{
		L.d("NetpolPerf::Entering add_thriftor_task");
		
	
		// The transfer type is stored as the enum's ordinal, so reordering or inserting
		// TransferType constants changes what this and any existing stored task mean.
		int transferType = this.getConfiguration().getTransferType().ordinal();
		
		final int THF_TASK_TYPE_REGULAR = 0;

	try{
			
		
			ThriftorTaskDao dao = new ThriftorTaskDao(this.context);
			
			 ThriftorTask task = Utils.getTaskByUrlAssetId(url, this.asset.getAssetId());
		
		     if(task == null){	
		    	 L.d("NetpolPerf::The task does not exist in thriftor tasks : " + this.asset.getAssetId());
		    	 
				  long currtime = System.currentTimeMillis();
				  
				  // These defaults match the fallback branch of the switch below.
				  int nwStrategy = 1;
				  int nwStart = 0;
				  int nwEnd = 24;
				  
				  int thfAutomatic = THF_TASK_TYPE_REGULAR;
				  
				  L.i(logTag + " NetworkAware Strategy : " + this.configuration.getNetworkTransferPolicy().getNetworkAwareStrategy());
				  
				  // NWA_NONE stores strategy 0 with hours 0 to 24, and NWA_TIME stores 2 with the
				  // configured start and end hours. Any other strategy stores 1 with hours 0 to
				  // 24.
				  switch(this.configuration.getNetworkTransferPolicy().getNetworkAwareStrategy()){
						case NWA_NONE:
							nwStrategy = 0;
							nwStart = 0;
							nwEnd = 24;
							break;
						case NWA_TIME:
							nwStrategy = 2;
							nwStart = this.configuration.getNetworkTransferPolicy().getStartHour();
							nwEnd = this.configuration.getNetworkTransferPolicy().getEndHour();
							break;
						default:
							nwStrategy = 1;
							nwStart = 0;
							nwEnd = 24;
							break;
				  }
				  
				  // The task is inserted with the caller's priority and the current time in
				  // milliseconds, alongside the network strategy and hours chosen above.
				  dao.insert(new ThriftorTask( appid, this.asset.getAssetId(), transferType, originalfileName, savepath, title, headerOptions, fileSize, -1, priority, -1, -1, NetpolInterface.NETPOL_TASK_QUEUING, thfAutomatic,-1, url, null, msisdn,  currtime, drmProtected, optimeElig, 
						  nwStrategy, nwStart, nwEnd));
				  
				  L.w(logTag + "Added task : " + this.asset.getAssetId());
				  return 0;
				
			 }else{
					//Else the task exists. Need to just update the fields	  
					  L.d("NetpolPerf:: Task already exists, will update the data:" + this.asset.getAssetId());					
					  
					  L.i(logTag + " AWARE STRATGEY : " + this.configuration.getNetworkTransferPolicy().getNetworkAwareStrategy());
					  int userTaskStrategy = 2;
					  // Strategy codes match the insert branch: NWA_NONE gives 0, other non-time
					  // strategies give 1, and NWA_TIME keeps the initial 2. Only the strategy is
					  // written to the existing task, and the method then returns 3.
					  switch(this.configuration.getNetworkTransferPolicy().getNetworkAwareStrategy()){
						case NWA_NONE:
							userTaskStrategy = 0;
							break;
						case NWA_TIME:
							int startTime = this.configuration.getNetworkTransferPolicy().getStartHour();
							int endTime = this.configuration.getNetworkTransferPolicy().getEndHour();
							break;
						default:
							userTaskStrategy = 1;
							break;
					  
					  }
					  task.setNwaStrategy(userTaskStrategy);
					  
					  dao.update(task);
						  L.w(logTag + "Task already exists : " + this.asset.getAssetId());
						  // 3 signals that an existing task was updated instead of a new one being
						  // added.
						  return 3;

				}

		}
	catch(Exception e){
				
				L.d(logTag + "Error in add_thriftor_task" + e.getLocalizedMessage());
				return 10;
			}	
	}
	
	
	private boolean broadcastIntent(Intent intent){
		
		  // The session's own context is preferred, and App.getContext() is the fallback. With
		  // neither available, the result is false, which callers report as 9.
		  Context appContext = this.context;
	
		  if(null == appContext){
			  L.i(logTag + " App Context is null, will get controller Context");
			  appContext = App.getContext();
			  if(null == appContext){
				  L.e(logTag + "Unable to get valid context");
				  return false;
			  }
		  }
		  
		  // LocalBroadcastManager delivers only to receivers registered in this process.
		  boolean rc = LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
		  L.i(logTag + "Start Transfer broadcast result : " + rc);
		  return true;
	}

	/**
	 * Returns the corresponding string for the messages code sent by methods in {@link NetpolSession}
	 * @param code The error code as returned by {@link NetpolSession} methods
	 * @return The error string for the particular code
	 */
	public String getMessageForCode(int code){
		// Codes without a case here, such as 12 and 13 returned by startTransfer, yield
		// INVALID_CODE.
		switch(code){
		case 0:
			return "OK";
		case 1:
			return "NOK";
		case 3:
			return "TASK_EXISTS";
		case 4:
			return "TASK_DOES_NOT_EXIST";
		case 5:
			return "LOCAL_FILEPATH_ERROR";
		case 6:
			return "INVALID_MSISDN";
		case 7:
			return "INVALID_APP_ID";
		case 8:
			return "INVALID_FILE_SIZE";
		case 9:
			return "INVALID_CONTEXT";
		case 10:
			return "FILESYSTEM_ERROR";
		case 11:
			return "INVALID_URL";
		}
		return "INVALID_CODE";
	}
	
}
