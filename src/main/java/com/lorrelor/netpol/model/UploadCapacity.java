/*
 * Mutable record of four long values (hour, capacity, users and threshold) with getters and
 * setters; the no-argument constructor leaves all four at 0.
 */
package com.lorrelor.netpol.model;

public class UploadCapacity {
	
	private long hour;
	private long capacity;
	private long users;
	private long threshold;
	
	public UploadCapacity(){
		
	}
	/**
	 * hour arrives as an int and is widened to the long field, while setHour accepts a full long.
	 */
	public UploadCapacity(int hour, long capacity, long users, long threshold){
		this.hour=hour;
		this.capacity=capacity;
		this.users=users;
		this.threshold=threshold;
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

}
