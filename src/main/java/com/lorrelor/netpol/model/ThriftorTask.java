/*
 * Holds the state of one transfer task as mutable fields and gives tasks a natural order. Two
 * constructors fill it: the no-argument one gives every field a starting value, and the long one
 * copies selected arguments into fields. Most accessors just store and return a value, but
 * setTaskStatus also stamps lastUpdTimeStamp. compareTo orders tasks by timeStamp, so a sorted
 * list or priority queue of tasks yields the oldest timeStamp first. toString flattens the key
 * fields into one semicolon-separated line.
 */
package com.lorrelor.netpol.model;

public class ThriftorTask implements Comparable<ThriftorTask> {

	private long id;
	private String url;
	private String assetId;
	private String fileName;
	private String localFileName;
	private String title;
	private String headers;
	private long fileSize;
	private int priority;
	private int taskStatus;
	private long bytesRxed;
	private int contentType;
	private String msisdn;
	private String sessionId;
	/**
	 * These initializers run before either constructor body, so the argument constructor, which
	 * never assigns startTime, endTime or lastUpdTimeStamp, still leaves them at -1 and playedTime
	 * at 0.
	 */
	private long startTime = -1;
	private long endTime = -1;
	private long timeStamp;
	private int nRetries;
	private long lastUpdTimeStamp = -1;
	private String appName;
	private boolean drmProtected;
	private boolean openTimeEligible;
	private int nwaStrategy;
	private int nwtStart;
	private int nwtEnd;
	private int ttype;
	private int playedTime = 0;
	


	/**
	 * Numeric fields with no value yet (fileSize, priority, contentType and the times) take -1,
	 * while counters take 0; drmProtected starts true, openTimeEligible false, and nwtStart and
	 * nwtEnd start at 0 and 24.
	 */
	public ThriftorTask(){
		id=0;
		url=null;
		assetId=null;
		fileName=null;
		localFileName=null;
		title=null;
		headers=null;
		fileSize=-1;
		priority=-1;
		taskStatus=0;
		bytesRxed=0;
		contentType=-1;
		msisdn=null;
		sessionId=null;
		startTime=-1;
		endTime=-1;
		timeStamp=-1;
		nRetries=0;
		lastUpdTimeStamp=-1;
		drmProtected=true;
		openTimeEligible=false;
		nwaStrategy=0;
		nwtStart=0;
		nwtEnd=24;
		ttype=0;
	}
	/**
	 * Arguments do not land in fields of the same name: contentType goes to ttype, redirectRetries
	 * to contentType, net to priority, stage to taskStatus, progress to bytesRxed, downloadUrl to
	 * fileName, btName to localFileName, vidName to title, clsName to headers, destPath to url,
	 * imsi to msisdn, eXrefNo to assetId and serviceId to appName. id, sessionId and nRetries keep
	 * their Java defaults of 0, null and 0.
	 */
	public ThriftorTask(String serviceId, String eXrefNo, int contentType, String downloadUrl, String btName, String vidName,
			String clsName, long totalSize, int pos, int net, int timeframe, int retries, int stage,
			int progress, int redirectRetries, String destPath, String accId, String imsi, long generatedOn,boolean drm, boolean openTimeEligible,int nwa, int nwtStart, int nwtEnd ){
		this.assetId=eXrefNo;
		this.ttype=contentType;
		this.fileName=downloadUrl;
		this.localFileName=btName;
		this.title=vidName;
		this.headers=clsName;
		this.fileSize=totalSize;
		this.priority=net;
		this.taskStatus=stage;
		this.bytesRxed=progress;
		this.contentType=redirectRetries;
		this.url=destPath;
		this.msisdn=imsi;
		this.timeStamp=generatedOn;
		this.appName=serviceId;
		this.drmProtected=drm;
		this.openTimeEligible=openTimeEligible;
		this.nwaStrategy=nwa;
		this.nwtStart=nwtStart;
		this.nwtEnd=nwtEnd;
		}
	public String toString(){
		// Joins twelve fields with ';' in a fixed order: id, msisdn, url, assetId, sessionId,
		// taskStatus, fileSize, bytesRxed, nRetries, startTime, endTime, lastUpdTimeStamp. Null
		// strings print as null, so a fresh task gives 0;null;null;null;null;0;-1;0;0;-1;-1;-1.
		return (id+";"+msisdn+";"+url+";"+assetId+";"+sessionId+";"+taskStatus+";"+fileSize+";"+bytesRxed+";"+nRetries+";"+startTime+";"+endTime+";"+lastUpdTimeStamp);
	}
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public long getTimeStamp() {
		return timeStamp;
	}
	public void setTimeStamp(long timeStamp) {
		this.timeStamp = timeStamp;
	}
	public String getAssetId() {
		return assetId;
	}
	public void setAssetId(String assetId) {
		this.assetId = assetId;
	}
	public int getPriority() {
		return priority;
	}
	public void setPriority(int priority) {
		this.priority = priority;
	}
	public String getMsisdn() {
		return msisdn;
	}
	public void setMsisdn(String msisdn) {
		this.msisdn = msisdn;
	}
	public String getFileName() {
		return fileName;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	public String getLocalFileName() {
		return localFileName;
	}
	public void setLocalFileName(String localFileName) {
		this.localFileName = localFileName;
	}
	public long getFileSize() {
		return fileSize;
	}
	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}
	public int getTaskStatus() {
		return taskStatus;
	}
	public void setTaskStatus(int taskStatus) {
		this.taskStatus = taskStatus;
		// Each call records the current wall-clock time in milliseconds, so lastUpdTimeStamp
		// tracks the last status write even when the status value is unchanged; a later
		// setLastUpdTimeStamp call overwrites it.
		this.lastUpdTimeStamp=System.currentTimeMillis();
	}
	public long getBytesRxed() {
		return bytesRxed;
	}
	public void setBytesRxed(long bytesRxed) {
		this.bytesRxed = bytesRxed;
	}

	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getHeaders() {
		return headers;
	}
	public void setHeaders(String headers) {
		this.headers = headers;
	}
	public int getContentType() {
		return contentType;
	}
	public void setContentType(int contentType) {
		this.contentType = contentType;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public long getStartTime() {
		return startTime;
	}
	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}
	public long getEndTime() {
		return endTime;
	}
	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}
	public boolean isDrmProtected() {
		return drmProtected;
	}
	public void setDrmProtected(boolean drmProtected) {
		this.drmProtected = drmProtected;
	}
	public boolean isOpenTimeEligible() {
		return openTimeEligible;
	}
	public void setOpenTimeEligible(boolean openTimeEligible) {
		this.openTimeEligible = openTimeEligible;
	}
	public int compareTo(ThriftorTask another) {
		// Sorts ascending by timeStamp. Tasks with equal timeStamp compare as 0 even when other
		// fields differ, so a sorted set or map keyed by this order treats them as the same key.
		return Long.compare(this.timeStamp, another.timeStamp);
	}
	public String getAppName() {
		return appName;
	}
	public void setAppName(String appName) {
		this.appName = appName;
	}
	public int getnRetries() {
		return nRetries;
	}
	public void setnRetries(int nRetries) {
		this.nRetries = nRetries;
	}
	public long getLastUpdTimeStamp() {
		return lastUpdTimeStamp;
	}
	public void setLastUpdTimeStamp(long lastUpdTimeStamp) {
		this.lastUpdTimeStamp = lastUpdTimeStamp;
	}
	public int getNwaStrategy() {
		return nwaStrategy;
	}
	public void setNwaStrategy(int nwaStrategy) {
		this.nwaStrategy = nwaStrategy;
	}
	public int getNwtStart() {
		return nwtStart;
	}
	public void setNwtStart(int nwtStart) {
		this.nwtStart = nwtStart;
	}
	public int getNwtEnd() {
		return nwtEnd;
	}
	public void setNwtEnd(int nwtEnd) {
		this.nwtEnd = nwtEnd;
	}
	public String getSessionId() {
		return sessionId;
	}
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
	public int getPlayedTime() {
		return playedTime;
	}
	public void setPlayedTime(int playedTime) {
		this.playedTime = playedTime;
	}
	public int getTtype() {
		return ttype;
	}
	public void setTtype(int app_id) {
		this.ttype = app_id;
	}
		
}
