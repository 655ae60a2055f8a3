/*
 * Carries one session record as mutable fields, each read and written through its own getter and
 * setter with no checks or conversion, so a setter's value comes back unchanged from the getter.
 * The single constructor is the only logic: it fills the long timestamps, counters and durations
 * with -1 rather than Java's 0.
 */
package com.lorrelor.netpol.model;

public class SessionLog {
	/**
	 * id is left out of the constructor, so it starts at 0 until setId is called.
	 */
	private long id;
	private String msisdn;
	private String sessionId;
	private String url;
	private String assetId;
	/**
	 * ttype, packStatus and nwaMode are not touched by the constructor, but as object fields they
	 * still start as null, like the ones it nulls explicitly.
	 */
	private String ttype;
	private String packId;
	private String packStatus;
	private String nwaMode;
	private long startTs;
	private long endTs;
	private long bytesRead;
	private long elapsedTime;
	private long timeTaken;
	
	public SessionLog(){
		msisdn=null;
		sessionId=null;
		url=null;
		assetId=null;
		packId=null;
		// Starting these five longs at -1 lets a reader tell a value that was never set from a
		// real 0, such as a session that read 0 bytes.
		startTs=-1;
		endTs=-1;
		bytesRead=-1;
		elapsedTime=-1;
		timeTaken=-1;
	}
	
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
	public String getAssetId() {
		return assetId;
	}
	public void setAssetId(String assetId) {
		this.assetId = assetId;
	}
	public String getPackId() {
		return packId;
	}
	public void setPackId(String packId) {
		this.packId = packId;
	}
	public long getStartTs() {
		return startTs;
	}
	public void setStartTs(long startTs) {
		this.startTs = startTs;
	}
	public long getEndTs() {
		return endTs;
	}
	public void setEndTs(long endTs) {
		this.endTs = endTs;
	}
	public String getMsisdn() {
		return msisdn;
	}
	public void setMsisdn(String msisdn) {
		this.msisdn = msisdn;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public long getBytesRead() {
		return bytesRead;
	}
	public void setBytesRead(long bytesRead) {
		this.bytesRead = bytesRead;
	}
	public long getElapsedTime() {
		return elapsedTime;
	}
	public void setElapsedTime(long elapsedTime) {
		this.elapsedTime = elapsedTime;
	}
	public long getTimeTaken() {
		return timeTaken;
	}
	public void setTimeTaken(long timeTaken) {
		this.timeTaken = timeTaken;
	}
	public String getTtype() {
		return ttype;
	}
	public void setTtype(String ttype) {
		this.ttype = ttype;
	}
	public String getPackStatus() {
		return packStatus;
	}
	public void setPackStatus(String packStatus) {
		this.packStatus = packStatus;
	}
	public String getNwaMode() {
		return nwaMode;
	}
	public void setNwaMode(String nwaMode) {
		this.nwaMode = nwaMode;
	}
	
}
