/*
 * Carries one transfer report as string fields plus a numeric id, each behind a plain getter and
 * setter, and renders itself as JSON. The constructor sets every string to the empty string, so
 * getters return "" rather than null until a setter stores something else. toString serializes the
 * whole object with Gson, using the field names as keys.
 */
package com.lorrelor.netpol.model;

import com.google.gson.Gson;

public class TransferLog {

	/**
	 * id is the only non-string field and serializes as a JSON number; every other value,
	 * including sizes and times, is kept and emitted as a string.
	 */
	private long id;
	private String userid;
	private String deviceid;
	private String appid;
	private String mcc;
	private String mnc;
	private String lac;
	private String cellid;
	private String nwtype;
	private String wifi;
	private String url;
	private String asset_id;
	private String ttype;
	private String priority;
	private String filesize;
	private String status;
	private String size;
	private String totalread;
	/**
	 * starttime, endtime, timetaken and elapsedtime are plain text like the rest, so no unit or
	 * format is enforced; whatever the setter receives is what the JSON shows.
	 */
	private String starttime;
	private String endtime;
	private String timetaken;
	private String allotted;
	private String range;
	private String ec;
	private String elapsedtime;
	private String version;
	
	/**
	 * Empty strings instead of null matter for toString: Gson omits null fields by default, so
	 * with these defaults every key appears (for example "wifi":""), unless a setter later stores
	 * null.
	 */
	public TransferLog(){
		id=0;
		userid="";
		deviceid="";
		appid="";
		mcc="";
		mnc="";
		lac="";
		cellid="";
		nwtype="";
		wifi="";
		url="";
		asset_id="";
		ttype="";
		priority="";
		filesize="";
		status="";
		size="";
		totalread="";
		starttime="";
		endtime="";
		timetaken="";
		allotted="";
		range="";
		ec="";
		elapsedtime="";
		version="";
	}

	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public String getDeviceid() {
		return deviceid;
	}
	public void setDeviceid(String deviceid) {
		this.deviceid = deviceid;
	}
	public String getMcc() {
		return mcc;
	}
	public void setMcc(String mcc) {
		this.mcc = mcc;
	}
	public String getMnc() {
		return mnc;
	}
	public void setMnc(String mnc) {
		this.mnc = mnc;
	}
	public String getLac() {
		return lac;
	}
	public void setLac(String lac) {
		this.lac = lac;
	}
	public String getCellid() {
		return cellid;
	}
	public void setCellid(String cellid) {
		this.cellid = cellid;
	}
	public String getNwtype() {
		return nwtype;
	}
	public void setNwtype(String nwtype) {
		this.nwtype = nwtype;
	}
	public String getWifi() {
		return wifi;
	}
	public void setWifi(String wifi) {
		this.wifi = wifi;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getAsset_id() {
		return asset_id;
	}
	public void setAsset_id(String asset_id) {
		this.asset_id = asset_id;
	}
	public String getTtype() {
		return ttype;
	}
	public void setTtype(String ttype) {
		this.ttype = ttype;
	}
	public String getPriority() {
		return priority;
	}
	public void setPriority(String priority) {
		this.priority = priority;
	}
	public String getFilesize() {
		return filesize;
	}
	public void setFilesize(String filesize) {
		this.filesize = filesize;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getSize() {
		return size;
	}
	public void setSize(String size) {
		this.size = size;
	}
	public String getTotalread() {
		return totalread;
	}
	public void setTotalread(String totalread) {
		this.totalread = totalread;
	}
	public String getStarttime() {
		return starttime;
	}
	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}
	public String getEndtime() {
		return endtime;
	}
	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}
	public String getTimetaken() {
		return timetaken;
	}
	public void setTimetaken(String timetaken) {
		this.timetaken = timetaken;
	}
	public String getAllotted() {
		return allotted;
	}
	public void setAllotted(String allotted) {
		this.allotted = allotted;
	}
	public String getRange() {
		return range;
	}
	public void setRange(String range) {
		this.range = range;
	}
	public String getEc() {
		return ec;
	}
	public void setEc(String ec) {
		this.ec = ec;
	}
	public String getElapsedtime() {
		return elapsedtime;
	}
	public void setElapsedtime(String elapsedtime) {
		this.elapsedtime = elapsedtime;
	}

	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}
	
	public String toString(){
		return new Gson().toJson(this);
	}
	
}
