package com.lorrelor.netpol.model;

/**
 * Counters and timestamps for one pack. Every long except id starts at -1 for unset.
 */
public class PackCounters {
	
	//variable declaration
	private long id = 0;
	/**
	 * packid and spackid default to "" rather than null, so toString never prints "null" for them
	 * unless set so.
	 */
	private String packid = "";
	private String spackid = "";
	private long cts = -1;
	private long utts = -1;
	private long ubts = -1;
	private long urts = -1;
	private long t1ts = -1;
	private long t2ts = -1;
	private long ets = -1;
	private long rts = -1;
	private long xts = -1;
	private long ufts = -1;
	/**
	 * utts, psts and psnum have their getters and setters at the end of the class.
	 */
	private long psts = -1; 
	private long urnum = -1;
	private long ufnum = -1;
	private long psnum = -1;
	private long roll = -1;
	
	//Getter and Setter for packid
	public String getPackid() {
		return packid;
	}

	public void setPackid(String packid) {
		this.packid = packid;
	}

	//Getter and Setter for spackid
	public String getSpackid() {
		return spackid;
	}

	public void setSpackid(String spackid) {
		this.spackid = spackid;
	}

	//Getter and Setter for cts
	public long getCts() {
		return cts;
	}

	public void setCts(long cts) {
		this.cts = cts;
	}

	//Getter and Setter for t1ts
	public long getT1ts() {
		return t1ts;
	}

	public void setT1ts(long t1ts) {
		this.t1ts = t1ts;
	}

	//Getter and Setter for t2ts
	public long getT2ts() {
		return t2ts;
	}

	public void setT2ts(long t2ts) {
		this.t2ts = t2ts;
	}

	//Getter and Setter for ets
	public long getEts() {
		return ets;
	}

	public void setEts(long ets) {
		this.ets = ets;
	}
	//Getter and Setter for rts
	public long getRts() {
		return rts;
	}

	public void setRts(long rts) {
		this.rts = rts;
	}
//Getter and Setter for roll
	public long getRoll() {
		return roll;
	}

	public void setRoll(long roll) {
		this.roll = roll;
	}
	
	//Getter and Setter for ubts
	public long getUbts() {
		return ubts;
	}

	public void setUbts(long ubts) {
		this.ubts = ubts;
	}
	
	//Getter and Setter for urts
	public long getUrts() {
		return urts;
	}

	public void setUrts(long urts) {
		this.urts = urts;
	}
	
	//Getter and Setter for urnum
	public long getUrnum() {
		return urnum;
	}

	public void setUrnum(long urnum) {
		this.urnum = urnum;
	}
	//Getter and Setter for ufnum
	public long getUfnum() {
		return ufnum;
	}

	public void setUfnum(long ufnum) {
		this.ufnum = ufnum;
	}
	
	//Getter and Setter for xts
	public long getXts() {
		return xts;
	}

	public void setXts(long xts) {
		this.xts = xts;
	}
	
	//Getter and Setter for ufts
	public long getUfts() {
		return ufts;
	}

	public void setUfts(long ufts) {
		this.ufts = ufts;
	}
	
	//Getter and Setter for id
	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}
	
	/**
	 * Format
	 * "packid::c:cts,ub:ubts,ut:utts,ur:urnum-urts,uf:ufnum-ufts,t1:t1ts,t2:t2ts,e:ets,ps:psnum-psts,x:xts,r:roll-rts,-->spackid.".
	 * A fresh object starts "::c:-1,ub:-1" and ends ",-->." because both ids are empty. id is left
	 * out.
	 */
	public String toString() {

		StringBuilder rstring = new StringBuilder();
		rstring.append(packid);
		
		
		rstring.append("::c:").append(cts);
		rstring.append(",ub:").append(ubts);
		rstring.append(",ut:").append(utts);
		
		rstring.append(",ur:").append(urnum);
		rstring.append("-").append(urts);
		
		rstring.append(",uf:").append(ufnum);
		rstring.append("-").append(ufts);
		
		rstring.append(",t1:").append(t1ts);
		rstring.append(",t2:").append(t2ts);
		rstring.append(",e:").append(ets);
		rstring.append(",ps:").append(psnum);
		rstring.append("-").append(psts);
		rstring.append(",x:").append(xts);
		rstring.append(",r:").append(roll);
		rstring.append("-").append(rts);
		
		rstring.append(",-->").append(spackid).append(".");
		return rstring.toString();
	}
	

	public long getUtts() {
		return utts;
	}

	public void setUtts(long utts) {
		this.utts = utts;
	}

	public long getPsts() {
		return psts;
	}

	public void setPsts(long psts) {
		this.psts = psts;
	}

	public long getPsnum() {
		return psnum;
	}

	public void setPsnum(long psnum) {
		this.psnum = psnum;
	}

}
