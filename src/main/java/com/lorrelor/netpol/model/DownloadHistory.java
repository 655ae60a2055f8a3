/*
 * Record of one download measured at a cell: network codes, area and cell ids, a timestamp, bytes
 * downloaded and time taken. Every measurement field starts at -1 until set. The full constructor
 * fills all of them through the setters and leaves id at 0 for the caller.
 */
package com.lorrelor.netpol.model;

public class DownloadHistory {
	private long id = 0 ;
	
	/**
	 * Kept as ints, while DeviceInfo holds mcc and mnc as strings, so values taken from there have
	 * to be converted first.
	 */
	private int mcc = -1;
	private int mnc = -1;
	
	private int lac = -1;
	
	private int cell = -1;
	
	private long ts =-1;
	
	private long bytesDl = -1;

	private long timeTaken = -1;

	public DownloadHistory() {
	}
	
	public DownloadHistory(int mcc, int mnc, int lac, int cell, long ts,
			long bytesDl, long timeTaken) {
		setMcc(mcc);
		setMnc(mnc);
		setLac(lac);
		setCell(cell);
		setTs(ts);
		setBytesDl(bytesDl);
		setTimeTaken(timeTaken);
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public int getMcc() {
		return mcc;
	}

	public void setMcc(int mcc) {
		this.mcc = mcc;
	}

	public int getMnc() {
		return mnc;
	}

	public void setMnc(int mnc) {
		this.mnc = mnc;
	}

	public int getLac() {
		return lac;
	}

	public void setLac(int lac) {
		this.lac = lac;
	}

	public int getCell() {
		return cell;
	}

	public void setCell(int cell) {
		this.cell = cell;
	}

	public long getBytesDl() {
		return bytesDl;
	}

	public void setBytesDl(long bytesDl) {
		this.bytesDl = bytesDl;
	}

	public long getTimeTaken() {
		return timeTaken;
	}

	public void setTimeTaken(long timeTaken) {
		this.timeTaken = timeTaken;
	}

	public long getTs() {
		return ts;
	}

	public void setTs(long l) {
		this.ts = l;
	}

	
}
