/*
 * Describes one pack: its identifiers, type, mode and status, a validity window, time and data
 * allowances with their used amounts, an asset id and URL, the owning msisdn and two flags. Status
 * and validity are linked. The one-argument setPackStatus marks the pack valid again, and the
 * two-argument form sets both together, so setting a status this way undoes an earlier
 * setValid(false). toString lists the fields as ": name : value" pairs for logging.
 */
package com.lorrelor.netpol.model;

public class Pack {
	/**
	 * Stays 0 until setId assigns the key.
	 */
	private long id = 0;        //primary key
	
	private String packId = null;  
	private String packType = null;
	private String packMode = null;

	private String packStatus = null;
	
	private long validityStart = 0;      
	private long validityEnd = 0;
	 
	private long availableTime = 0;
	private long usedTime = 0;
		
	private long availableData = 0;
	private long usedData = 0;
		
	private String assetId = null;
	private String assetUrl = null;
	  
	  private String msisdn = null;
	 
	  /**
	   * Starts true, and only setValid and the setPackStatus overloads change it.
	   */
	  private boolean valid = true;

	  /**
	   * The constructor does not touch this, so it keeps its field default of false until
	   * setCurrentDynamic runs.
	   */
	  private boolean currentDynamic = false;

	  	  
	  /**
	   * Reassigns the same values the field initializers already give. assetUrl, id and
	   * currentDynamic are left to their initializers.
	   */
	  public Pack() {
		  packId = null;
		  packType = null;
		  packMode = null;
		  packStatus = null;
		  
		  validityStart = 0;
		  validityEnd = 0;
		  
		  availableTime = 0;
		  availableData = 0;
		  
		  usedData = 0;
		  usedTime = 0;
		  
		  assetId = null;
		  msisdn = null;
		  
		  valid = true;
	  }

	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public String getPackId() {
		return packId;
	}
	public void setPackId(String incpackId) {
		this.packId = incpackId;
	}
	public String getPackType() {
		return packType;
	}
	public void setPackType(String packType) {
		this.packType = packType;
	}
	public String getPackMode() {
		return packMode;
	}
	public void setPackMode(String incpackMode) {
		this.packMode = incpackMode;
	}
	public String getPackStatus() {
		return packStatus;
	}
	public void setPackStatus( String  incpackStatus) {

		// Delegates with true, so every status set through this overload also marks the pack
		// valid.
		setPackStatus(incpackStatus, true);
	}
	/**
	 * Takes a boxed Boolean, so a null argument throws NullPointerException when it is unboxed
	 * into valid.
	 */
	public void setPackStatus( String  incpackStatus, Boolean  incvalid) {
		this.packStatus = incpackStatus;
		this.valid=incvalid;
	}
	
	public long getValidityStart() {
		return validityStart;
	}
	public void setValidityStart(long incValidityStart) {
		this.validityStart = incValidityStart;
	}
	public long getValidityEnd() {
		return validityEnd;
	}
	public void setValidityEnd(long incValidityEnd) {
		this.validityEnd = incValidityEnd;
	}
		
	public long getAvailableTime() {
		return availableTime;
	}
	public void setAvailableTime(long incAvailableTime) {
		this.availableTime = incAvailableTime;
	}
	public long getUsedTime() {
		return usedTime;
	}
	public void setUsedTime(long incUsedTime) {
		this.usedTime = incUsedTime;
	}
	
	public long getAvailableData() {
		return availableData;
	}
	public void setAvailableData(long incAvailableData) {
		this.availableData = incAvailableData;
	}
	public long getUsedData() {
		return usedData;
	}
	public void setUsedData(long incUsedData) {
		this.usedData = incUsedData;
	}

		public String getAssetId() {
			return assetId;
		}
		public void setAssetId(String incAssetId) {
			this.assetId = incAssetId;
		}
		public String getAssetUrl() {
			return assetUrl;
		}
		public void setAssetUrl(String incAssetUrl) {
			this.assetUrl = incAssetUrl;
		}

		public String getMsisdn() {
			return msisdn;
		}
		public void setMsisdn(String incMsisdn) {
			this.msisdn = incMsisdn;
		}

		

	/**
	 * Output order differs from field order: url comes before asset, and used amounts come before
	 * available ones.
	 */
	public String toString() {
		StringBuilder rstring = new StringBuilder();

		rstring.append(": packId : " ).append(packId);
		rstring.append(": packType : " ).append(packType);
		rstring.append(": packMode : " ).append(packMode);
		rstring.append(": packStatus : " ).append(packStatus);
		
		rstring.append(": validityStart : " ).append(validityStart);
		rstring.append(": validityEnd : " ).append(validityEnd);

		rstring.append(": msisdn : " ).append(msisdn);
		rstring.append(": url : " ).append(assetUrl);
		rstring.append(": asset : " ).append(assetId);

		rstring.append(": usedData : " ).append(usedData);
		rstring.append(": usedTime : " ).append(usedTime);
		
		rstring.append(": availableData : " ).append(availableData);
		rstring.append(": availableTime : " ).append(availableTime);
		
		rstring.append(": valid :" ).append(valid);
		rstring.append(": currentDynamic : " ).append(currentDynamic);
		
		
		return rstring.toString();
	}
	public boolean isValid() {
		return valid;
	}
	public void setValid(boolean valid) {
		this.valid = valid;
	}
	public boolean isCurrentDynamic() {
		return currentDynamic;
	}
	public void setCurrentDynamic(boolean currentDynamic) {
		this.currentDynamic = currentDynamic;
	}
	
	}
