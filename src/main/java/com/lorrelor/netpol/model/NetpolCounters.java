package com.lorrelor.netpol.model;

/**
 * Per-date engine event counters, one row of the NetpolCounters table. Each event kind has a *ts
 * field (time of its last occurrence, -1 until recorded) and a *num field (how often it occurred,
 * from 0): b boot, c connect, d disconnect, h heartbeat, l location update, m mobile broadband,
 * n network change, p permission required, r ready, g start, s stop, w WLAN, x low battery, and
 * the open-time events otsr/otxr (start/stop received), otss/otxs (start/stop sent), otas/otac
 * (alarm set and cancelled), otsnp/otxnp (start/stop not sent by policy).
 */
public class NetpolCounters {

	private long id = 0;
	private String date = null;
	private long bts = -1;
	private long cts = -1;
	private long dts = -1;
	private long hts = -1;
	private long lts = -1;
	private long mts = -1;
	private long nts = -1;
	private long pts = -1;
	private long rts = -1;
	private long gts = -1;
	private long sts = -1;
	private long wts = -1;
	private long xts = -1;
	private long otsrts = -1;
	private long otxrts = -1;
	private long otssts = -1;
	private long otxsts = -1;
	private long otasts = -1;
	private long otacts = -1;
	private long otsnpts = -1;
	private long otxnpts = -1;
	private long bnum = 0;
	private long cnum = 0;
	private long dnum = 0;
	private long hnum = 0;
	private long lnum = 0;
	private long mnum = 0;
	private long nnum = 0;
	private long pnum = 0;
	private long rnum = 0;
	private long gnum = 0;
	private long snum = 0;
	private long wnum = 0;
	private long xnum = 0;
	private long otsrnum = 0;
	private long otxrnum = 0;
	private long otssnum = 0;
	private long otxsnum = 0;
	private long otasnum = 0;
	private long otacnum = 0;
	private long otsnpnum = 0;
	private long otxnpnum = 0;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public long getBts() {
		return bts;
	}

	public void setBts(long bts) {
		this.bts = bts;
	}

	public long getCts() {
		return cts;
	}

	public void setCts(long cts) {
		this.cts = cts;
	}

	public long getDts() {
		return dts;
	}

	public void setDts(long dts) {
		this.dts = dts;
	}

	public long getHts() {
		return hts;
	}

	public void setHts(long hts) {
		this.hts = hts;
	}

	public long getLts() {
		return lts;
	}

	public void setLts(long lts) {
		this.lts = lts;
	}

	public long getMts() {
		return mts;
	}

	public void setMts(long mts) {
		this.mts = mts;
	}

	public long getNts() {
		return nts;
	}

	public void setNts(long nts) {
		this.nts = nts;
	}

	public long getPts() {
		return pts;
	}

	public void setPts(long pts) {
		this.pts = pts;
	}

	public long getRts() {
		return rts;
	}

	public void setRts(long rts) {
		this.rts = rts;
	}

	public long getGts() {
		return gts;
	}

	public void setGts(long gts) {
		this.gts = gts;
	}

	public long getSts() {
		return sts;
	}

	public void setSts(long sts) {
		this.sts = sts;
	}

	public long getWts() {
		return wts;
	}

	public void setWts(long wts) {
		this.wts = wts;
	}

	public long getXts() {
		return xts;
	}

	public void setXts(long xts) {
		this.xts = xts;
	}

	public long getOtsrts() {
		return otsrts;
	}

	public void setOtsrts(long otsrts) {
		this.otsrts = otsrts;
	}

	public long getOtxrts() {
		return otxrts;
	}

	public void setOtxrts(long otxrts) {
		this.otxrts = otxrts;
	}

	public long getOtssts() {
		return otssts;
	}

	public void setOtssts(long otssts) {
		this.otssts = otssts;
	}

	public long getOtxsts() {
		return otxsts;
	}

	public void setOtxsts(long otxsts) {
		this.otxsts = otxsts;
	}

	public long getOtasts() {
		return otasts;
	}

	public void setOtasts(long otasts) {
		this.otasts = otasts;
	}

	public long getOtacts() {
		return otacts;
	}

	public void setOtacts(long otacts) {
		this.otacts = otacts;
	}

	public long getOtsnpts() {
		return otsnpts;
	}

	public void setOtsnpts(long otsnpts) {
		this.otsnpts = otsnpts;
	}

	public long getOtxnpts() {
		return otxnpts;
	}

	public void setOtxnpts(long otxnpts) {
		this.otxnpts = otxnpts;
	}

	public long getBnum() {
		return bnum;
	}

	public void setBnum(long bnum) {
		this.bnum = bnum;
	}

	public long getCnum() {
		return cnum;
	}

	public void setCnum(long cnum) {
		this.cnum = cnum;
	}

	public long getDnum() {
		return dnum;
	}

	public void setDnum(long dnum) {
		this.dnum = dnum;
	}

	public long getHnum() {
		return hnum;
	}

	public void setHnum(long hnum) {
		this.hnum = hnum;
	}

	public long getLnum() {
		return lnum;
	}

	public void setLnum(long lnum) {
		this.lnum = lnum;
	}

	public long getMnum() {
		return mnum;
	}

	public void setMnum(long mnum) {
		this.mnum = mnum;
	}

	public long getNnum() {
		return nnum;
	}

	public void setNnum(long nnum) {
		this.nnum = nnum;
	}

	public long getPnum() {
		return pnum;
	}

	public void setPnum(long pnum) {
		this.pnum = pnum;
	}

	public long getRnum() {
		return rnum;
	}

	public void setRnum(long rnum) {
		this.rnum = rnum;
	}

	public long getGnum() {
		return gnum;
	}

	public void setGnum(long gnum) {
		this.gnum = gnum;
	}

	public long getSnum() {
		return snum;
	}

	public void setSnum(long snum) {
		this.snum = snum;
	}

	public long getWnum() {
		return wnum;
	}

	public void setWnum(long wnum) {
		this.wnum = wnum;
	}

	public long getXnum() {
		return xnum;
	}

	public void setXnum(long xnum) {
		this.xnum = xnum;
	}

	public long getOtsrnum() {
		return otsrnum;
	}

	public void setOtsrnum(long otsrnum) {
		this.otsrnum = otsrnum;
	}

	public long getOtxrnum() {
		return otxrnum;
	}

	public void setOtxrnum(long otxrnum) {
		this.otxrnum = otxrnum;
	}

	public long getOtssnum() {
		return otssnum;
	}

	public void setOtssnum(long otssnum) {
		this.otssnum = otssnum;
	}

	public long getOtxsnum() {
		return otxsnum;
	}

	public void setOtxsnum(long otxsnum) {
		this.otxsnum = otxsnum;
	}

	public long getOtasnum() {
		return otasnum;
	}

	public void setOtasnum(long otasnum) {
		this.otasnum = otasnum;
	}

	public long getOtacnum() {
		return otacnum;
	}

	public void setOtacnum(long otacnum) {
		this.otacnum = otacnum;
	}

	public long getOtsnpnum() {
		return otsnpnum;
	}

	public void setOtsnpnum(long otsnpnum) {
		this.otsnpnum = otsnpnum;
	}

	public long getOtxnpnum() {
		return otxnpnum;
	}

	public void setOtxnpnum(long otxnpnum) {
		this.otxnpnum = otxnpnum;
	}

	/**
	 * One line per row, as sendCounters sends it: the date, then each event as
	 * letter:count--last time.
	 */
	@Override
	public String toString() {
		return date + ";;" + "b:" + bnum + "--" + bts + "," + "c:" + cnum + "--" + cts + "," + "d:" + dnum + "--" + dts + "," + "h:" + hnum + "--" + hts + "," + "l:" + lnum + "--" + lts + "," + "m:" + mnum + "--" + mts + "," + "n:" + nnum + "--" + nts + "," + "p:" + pnum + "--" + pts + "," + "r:" + rnum + "--" + rts + "," + "g:" + gnum + "--" + gts + "," + "s:" + snum + "--" + sts + "," + "w:" + wnum + "--" + wts + "," + "x:" + xnum + "--" + xts + "," + "otsr:" + otsrnum + "--" + otsrts + "," + "otxr:" + otxrnum + "--" + otxrts + "," + "otss:" + otssnum + "--" + otssts + "," + "otxs:" + otxsnum + "--" + otxsts + "," + "otas:" + otasnum + "--" + otasts + "," + "otac:" + otacnum + "--" + otacts + "," + "otsnp:" + otsnpnum + "--" + otsnpts + "," + "otxnp:" + otxnpnum + "--" + otxnpts + ".";
	}
}
