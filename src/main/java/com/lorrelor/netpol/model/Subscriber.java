/*
 * Plain mutable record of an id, an imsi string and two int values, registered and status, each
 * with a getter and setter; with no declared constructor, all start at 0 or null.
 */
package com.lorrelor.netpol.model;

public class Subscriber {
	
	private long id;
	private String imsi;
	private int registered;
	private int status;

	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public String getImsi() {
		return imsi;
	}
	public void setImsi(String imsi) {
		this.imsi = imsi;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public int getRegistered() {
		return registered;
	}
	public void setRegistered(int registered) {
		this.registered = registered;
	}

}
