/*
 * Value holder for one download capacity window: its hour, capacity, user count and threshold,
 * plus running usage figures that callers update through setters. Both constructors zero the wait
 * and usage fields and stamp ts with the current time in milliseconds. The default constructor
 * uses threshold 100, and the four-argument form stores its int window in hour. toString prints
 * hour-capacity;users;usedCapacity, for example 14-500;20;120.
 */
package com.lorrelor.netpol.model;

public class DownloadCapacity {
	// current hour
	private long hour;
	
	private long capacity;
	
	// number of users in the window
	private long users;
	
	// usage threshold in the window, 100 by default
	private long threshold;
	
	private long wait;
	
	private long usedCapacity;
	
	private long usedTime;
	
	// window started at, or last active slot
	private long ts;
	
	private long duration;

	
	public DownloadCapacity() {
		hour = 0;
		capacity = 0;
		users = 0;
		threshold = 100;
		wait = 0;
		usedCapacity = 0;
		usedTime = 0;
		// ts is wall-clock milliseconds at construction, so a new object starts its window at the
		// moment it is built.
		ts = System.currentTimeMillis();
		duration = 0;
		
	}
	
	public DownloadCapacity(int window, long capacity, long users, long threshold) {
		// The int window widens into the long hour field, and getHour returns it as a long.
		this.hour = window;
		this.capacity = capacity;
		this.users = users;
		this.threshold = threshold;
		this.wait = 0;
		this.usedCapacity = 0;
		this.usedTime = 0;
		this.ts = System.currentTimeMillis();
		this.duration = 0;
		
	}
	
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(hour).append("-");
		sb.append(capacity);
		sb.append(";");
		sb.append(users);
		sb.append(";");
		sb.append(usedCapacity);
		return sb.toString();
	}
	public long getHour() {
		return hour;
	}
	public void setHour(long hour) {
		this.hour = hour;
	}
	public long getCapacity() {
		return capacity;
	}
	public void setCapacity(long capacity) {
		this.capacity = capacity;
	}
	public long getUsers() {
		return users;
	}
	public void setUsers(long users) {
		this.users = users;
	}
	public long getThreshold() {
		return threshold;
	}
	public void setThreshold(long threshold) {
		this.threshold = threshold;
	}
	public long getWait() {
		return wait;
	}
	public void setWait(long wait) {
		this.wait = wait;
	}
	public long getUsedCapacity() {
		return usedCapacity;
	}
	public void setUsedCapacity(long usedCapacity) {
		this.usedCapacity = usedCapacity;
	}
	
	public long getUsedTime() {
		return usedTime;
	}

	public void setUsedTime(long usedTime) {
		this.usedTime = usedTime;
	}

	public long getTs() {
		return ts;
	}

	public void setTs(long ts) {
		this.ts = ts;
	}

	public long getDuration() {
		return duration;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	
}
