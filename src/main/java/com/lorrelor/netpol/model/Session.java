/*
 * Plain data holder for a transfer session. It stores a numeric id and a string session id,
 * status, priority, headers, transfer type, a network strategy with start and end values, a
 * pack-usage flag, msisdn, app name, a thfId link and an spconfig string. No field has an
 * initializer, so numbers read 0, the flag reads false and strings read null until set. toString
 * prints id and every other field as " : name : value" pairs but leaves out sessionId.
 */
package com.lorrelor.netpol.model;

public class Session {
	/**
	 * A numeric key, separate from the string sessionId; no setter links the two.
	 */
	private long id;
	private String sessionId;
	private String status;
	private int priority;
	private String headers;
	private String transferType;
	private String nwaStrategy;
	/**
	 * Nothing here enforces any order between nwaStart and nwaEnd.
	 */
	private int nwaStart;
	private int nwaEnd;
	private boolean enablePackUsage;
	private String msisdn;
	private String appName;
	private long thfId;	
	private String spconfig;
	
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public String getSessionId() {
		return sessionId;
	}
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
	public int getPriority() {
		return priority;
	}
	public void setPriority(int priority) {
		this.priority = priority;
	}
	public String getHeaders() {
		return headers;
	}
	public void setHeaders(String headers) {
		this.headers = headers;
	}
	public String getTransferType() {
		return transferType;
	}
	public void setTransferType(String transferType) {
		this.transferType = transferType;
	}
	public String getNwaStrategy() {
		return nwaStrategy;
	}
	public void setNwaStrategy(String nwaStrategy) {
		this.nwaStrategy = nwaStrategy;
	}
	public int getNwaStart() {
		return nwaStart;
	}
	public void setNwaStart(int nwaStart) {
		this.nwaStart = nwaStart;
	}
	public int getNwaEnd() {
		return nwaEnd;
	}
	public void setNwaEnd(int nwaEnd) {
		this.nwaEnd = nwaEnd;
	}
	public boolean isEnablePackUsage() {
		return enablePackUsage;
	}
	public void setEnablePackUsage(boolean enablePackUsage) {
		this.enablePackUsage = enablePackUsage;
	}
	public String getMsisdn() {
		return msisdn;
	}
	public void setMsisdn(String msisdn) {
		this.msisdn = msisdn;
	}
	public String getAppName() {
		return appName;
	}
	public void setAppName(String appName) {
		this.appName = appName;
	}
	public long getThfId() {
		return thfId;
	}
	public void setThfId(long thfId) {
		this.thfId = thfId;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}

	public String getSpconfig() {
		return spconfig;
	}

	public void setSpconfig(String spconfig) {
		this.spconfig = spconfig;
	}
	
	/**
	 * Each pair begins with " : ", so the string starts with a space. Log sessionId separately
	 * when the session must be identified, since it is absent here.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(" : id : ").append(id).append(" : status : " ).append(status);
		sb.append(" : priority : ").append(priority);
		sb.append(" : headers : ").append(headers);
		sb.append(" : transferType : ").append(transferType);
		sb.append(" : nwaStrategy : ").append(nwaStrategy);
		sb.append(" : nwaStart : ").append(nwaStart);
		sb.append(" : nwaEnd : ").append(nwaEnd);
		sb.append(" : enablePackUsage : ").append(enablePackUsage);
		sb.append(" : msisdn : ").append(msisdn);		
		sb.append(" : appName : ").append(appName);
		sb.append(" : thfId : ").append(thfId);
		sb.append(" : spconfig : ").append(spconfig);
		return sb.toString();
	}
}
