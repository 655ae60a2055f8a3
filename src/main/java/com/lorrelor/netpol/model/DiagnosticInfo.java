/*
 * Plain record of one diagnostic event: an event string, a timestamp and an integer code, plus an
 * id that stays 0 until set. toString writes them as event;time;code, for example boot;1234;3.
 */
package com.lorrelor.netpol.model;

public class DiagnosticInfo {
	
		private long id = 0; 		
		private int code = 0;			

		private String event = "";		

		/**
		 * -1 means no time was set, as with the no-argument constructor.
		 */
		private long time = -1;			
	
	public DiagnosticInfo()
	{
	
	}
	
	public DiagnosticInfo(String event, long time, int code) 
	{
		
	
		setE(event);
		setT(time);
		setC(code);
	
	}
	
	
	
	@Override
	public String toString() {
		StringBuilder sb= new StringBuilder();
		return sb.append(event).append(";").append(  Long.toString(time) ).append(";").append((Integer.toString(code)) ).toString() ;
	}
	

	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public String getE() {
		return event;
	}
	public void setE(String event) {
		this.event = event;
	}
	
	public long getT() {
		return time;
	}
	public void setT(long l) {
		
		this.time = l;
	}
	public int getC() {
		return code;
	}
	public void setC(int event_type) {
		this.code = event_type;
	}
	
}
