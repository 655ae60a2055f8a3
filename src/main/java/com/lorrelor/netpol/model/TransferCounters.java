/*
 * Groups per-transfer timing and count values for one url, asset and user. sxfr_ts and cxfr_ts are
 * lone timestamps, while the p, r, g and h groups each pair a _num count with a _ts timestamp.
 * Fields are only stored and returned, and toString packs all of them into one compact line.
 */
package com.lorrelor.netpol.model;

public class TransferCounters {

	private long id;
	private String url;
	private String asset_id;
	private String userid;
	private int ttype;
	private int op_eligible;

	private long sxfr_ts;
	private long cxfr_ts;
	private long pxfr_ts;
	private long rxfr_ts;
	private long gxfr_ts;
	private long hxfr_ts;
	
	private long pxfr_num;
	private long rxfr_num;
	private long gxfr_num;
	private long hxfr_num;
	


	/**
	 * Timestamps start at -1 and counts at 0, so a group that was never stamped reads as count 0
	 * with time -1; ttype also starts at -1.
	 */
	public TransferCounters() {
		id = 0;
		url=null;
		asset_id = null;
		userid = null;
		ttype = -1;
		op_eligible = 0;
		
		sxfr_ts = -1;
		cxfr_ts = -1;
		pxfr_ts = -1;
		rxfr_ts = -1;
		gxfr_ts = -1;
		hxfr_ts = -1;
		
		pxfr_num = 0;
		rxfr_num = 0;
		gxfr_num=0;
		hxfr_num=0;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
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

	public int getTtype() {
		return ttype;
	}

	public void setTtype(int ttype) {
		this.ttype = ttype;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public long getSxfr_ts() {
		return sxfr_ts;
	}

	public void setSxfr_ts(long sxfr_ts) {
		this.sxfr_ts = sxfr_ts;
	}

	public long getCxfr_ts() {
		return cxfr_ts;
	}

	public void setCxfr_ts(long cxfr_ts) {
		this.cxfr_ts = cxfr_ts;
	}

	public long getPxfr_ts() {
		return pxfr_ts;
	}

	public void setPxfr_ts(long pxfr_ts) {
		this.pxfr_ts = pxfr_ts;
	}

	public long getRxfr_ts() {
		return rxfr_ts;
	}

	public void setRxfr_ts(long rxfr_ts) {
		this.rxfr_ts = rxfr_ts;
	}

	public long getPxfr_num() {
		return pxfr_num;
	}

	public void setPxfr_num(long pxfr_num) {
		this.pxfr_num = pxfr_num;
	}

	public long getRxfr_num() {
		return rxfr_num;
	}

	public void setRxfr_num(long rxfr_num) {
		this.rxfr_num = rxfr_num;
	}
	public long getGxfr_ts() {
		return gxfr_ts;
	}

	public void setGxfr_ts(long gxfr_ts) {
		this.gxfr_ts = gxfr_ts;
	}
	public long getHxfr_ts() {
		return hxfr_ts;
	}

	public void setHxfr_ts(long hxfr_ts) {
		this.hxfr_ts = hxfr_ts;
	}

	public long getGxfr_num() {
		return gxfr_num;
	}

	public void setGxfr_num(long gxfr_num) {
		this.gxfr_num = gxfr_num;
	}
	public long getHxfr_num() {
		return hxfr_num;
	}

	public void setHxfr_num(long hxfr_num) {
		this.hxfr_num = hxfr_num;
	}
	public int getOp_eligible() {
		return op_eligible;
	}

	public void setOp_eligible(int op_eligible) {
		this.op_eligible = op_eligible;
	}

	/**
	 * Uses fixed separators: url||asset_id--ttype::op_eligible;;s:sxfr_ts,c:cxfr_ts, then p, r, g
	 * and h as num--ts, ending with a period. A fresh object prints
	 * null||null---1::0;;s:-1,c:-1,p:0---1,r:0---1,g:0---1,h:0---1. because a -1 right after '--'
	 * runs into it as '---1'.
	 */
	public String toString() {
		return (url +"||"+asset_id+"--"+ttype+"::"+op_eligible+";;s:"+sxfr_ts+",c:"+cxfr_ts+",p:"+pxfr_num+"--"+pxfr_ts
				+",r:"+rxfr_num+"--"+rxfr_ts+",g:"+gxfr_num+"--"+gxfr_ts+",h:"+hxfr_num+"--"+hxfr_ts+".");	}
}
