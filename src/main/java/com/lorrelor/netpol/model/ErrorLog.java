/*
 * Holds one error entry as a message, its cause and a suggested remedy, with an id that both
 * constructors set to 0 and that only setId changes. The no-argument form leaves all three texts
 * null.
 */
package com.lorrelor.netpol.model;

public class ErrorLog {
	private long id= 0 ;
	private String message;
	private String cause;
	private String remedy;
	public ErrorLog() {
		id=0;
	}
	public ErrorLog(String message, String cause, String remedy) {
		id=0;
		this.message = message;
		this.cause = cause;
		this.remedy = remedy;
	}
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public String getCause() {
		return cause;
	}
	public void setCause(String cause) {
		this.cause = cause;
	}
	public String getRemedy() {
		return remedy;
	}
	public void setRemedy(String remedy) {
		this.remedy = remedy;
	}
	
	
}
