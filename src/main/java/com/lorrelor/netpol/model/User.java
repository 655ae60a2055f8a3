/*
 * Holds one user's device identity, server addresses, transfer settings and auth values as mutable
 * fields. Every constructor first calls resetDefaults and only then assigns its arguments, so the
 * arguments win over the defaults. Most accessors just store and return a value.
 * getRegisteredForService and setRegisteredForService are a second name for appName, and
 * setDeviceToken writes through to appName, so the order of setter calls changes what appName
 * holds. toString gives a semicolon-separated summary.
 */
package com.lorrelor.netpol.model;

public class User {

	private long id;
	private String appName;
	private String firstRegisteredVersion;
	private String deviceToken;
	private String accMsisdn;
	private String netpolVersion;
	private String wshost; 
	private String proto_addr;
	private String report_addr;
	private String diag_addr;
	private String stAuth_addr;
	private String deviceMsisdn;
	private String deviceId;
	private String apiver;
	
	private long freqContact;
	private boolean storeDiag;
	private long freqDiag;
	/**
	 * resetDefaults runs after these initializers in every constructor and assigns the same values
	 * again, so editing only these initializers changes nothing.
	 */
	private boolean allowOnWifi=true;
	private boolean allowOnRoaming=false;
	private int maxWaitTimeoutHours=24;
	private int stgLimit=50;
	
	private boolean noStopPackSwitch;
	private String dataSmartProxy;
	private String timeSmartProxy;
	private String packMgrHost;
	
	private long maxChunkSize;
	private long minChunkSize;
	private long defaultChunkSize;
	private long expectedTimeInterval;
	private boolean configured;
	private long packThreshold;
	private long packThreshold2;
	private	boolean ready;
	private boolean dynamicPackStacking;
	private boolean openTimeStarted;
	private boolean openTimeEligible;
	
	private String authSessionKey;
	private String authUid;
	private String authToken;
	private String authTransctionKey;
	
	/**
	 * A Boolean object, not a primitive: it starts as false, but setSmarTunnelEnabled accepts
	 * null, and unboxing a null result from the getter throws NullPointerException.
	 */
	private Boolean smarTunnelEnabled=false;
	
	
	/**
	 * Fields not named in resetDefaults (id, apiver, stAuth_addr, the auth fields, the proxy
	 * strings, noStopPackSwitch, openTimeStarted and openTimeEligible) keep their Java defaults of
	 * 0, null or false; smarTunnelEnabled keeps its initializer.
	 */
	public User(){
		resetDefaults();
	}
	
	public User(String deviceToken){
		resetDefaults();
		// The field is assigned directly rather than through setDeviceToken, so appName is not
		// overwritten with "false" here; the other constructors do the same.
		this.deviceToken=deviceToken;
	}
	public User(String deviceToken, String serviceName, String netpolVersion){
		resetDefaults();
		this.deviceToken=deviceToken;
		this.appName=serviceName;
		this.netpolVersion=netpolVersion;
		
	}
	/**
	 * version is stored in netpolVersion and serviceName in appName, the same fields the
	 * three-argument constructor fills; only wshost is added.
	 */
	public User(String deviceToken, String serviceName, String version, String wshost){
		resetDefaults();
		this.deviceToken=deviceToken;
		this.appName=serviceName;
		this.netpolVersion=version;
		this.wshost=wshost;
	}
	public String getStAuth_addr() {
		return stAuth_addr;
	}
	public void setStAuth_addr(String stAuth_addr) {
		this.stAuth_addr = stAuth_addr;
	}
	
	public boolean isOpenTimeEligible() {
		return openTimeEligible;
	}
	public void setOpenTimeEligible(boolean openTimeEligible) {
		this.openTimeEligible = openTimeEligible;
	}
	
	public String getAuthSessionKey() {
		return authSessionKey;
	}
	public void setAuthSessionKey(String authSessionKey) {
		this.authSessionKey = authSessionKey;
	}
	public String getAuthUid() {
		return authUid;
	}
	public void setAuthUid(String authUid) {
		this.authUid = authUid;
	}
	public String getAuthToken() {
		return authToken;
	}
	public void setAuthToken(String authToken) {
		this.authToken = authToken;
	}
	public String getAuthTransctionKey() {
		return authTransctionKey;
	}
	public void setAuthTransctionKey(String authTransctionKey) {
		this.authTransctionKey = authTransctionKey;
	}
	
	public Boolean getSmarTunnelEnabled() {
		return smarTunnelEnabled;
	}
	public void setSmarTunnelEnabled(Boolean smarTunnelEnabled) {
		this.smarTunnelEnabled = smarTunnelEnabled;
	}
	
	/**
	 * Joins fourteen values with ';': id, accMsisdn, deviceId, deviceToken, appName,
	 * netpolVersion, openTimeEligible, minChunkSize, maxChunkSize, openTimeStarted, stAuth_addr,
	 * authToken, authTransctionKey, authUid. With only defaults it reads
	 * 0;null;null;null;null;null;false;2097152;20971520;false;null;null;null;null.
	 */
	public String toString(){
		return (id+";"+accMsisdn+";"+deviceId+";"+deviceToken+";"+appName+";"+netpolVersion+";"+isOpenTimeEligible()+";"+minChunkSize+";"+maxChunkSize+";"+isOpenTimeStarted()
				+";"+stAuth_addr+";"+authToken+";"+authTransctionKey+";"+authUid);
	}
	
	/**
	 * Private and called only from the constructors, so it cannot restore defaults on a live
	 * object. It also clears deviceToken, appName and netpolVersion, which is why the constructors
	 * assign those after calling it.
	 */
	private void resetDefaults(){
		appName=null;
		firstRegisteredVersion=null;
		deviceToken=null;
		accMsisdn=null;
		netpolVersion=null;
		wshost=null;
		freqContact=0;
		storeDiag=false;
		freqDiag=0;
		allowOnWifi=true;
		allowOnRoaming=false;
		maxWaitTimeoutHours=24;
		stgLimit=50;
		proto_addr=null;
		diag_addr=null;
		report_addr=null;
		
		packMgrHost=null;
		deviceMsisdn=null;
		deviceId=null;
		// 20971520 is 20×1024×1024, 2097152 is 2×1024×1024 and 4194304 is 4×1024×1024, so the
		// default chunk sits between the minimum and the maximum; no setter checks that min ≤
		// default ≤ max still holds.
		maxChunkSize=20971520L;
		minChunkSize=2097152L;
		defaultChunkSize=4194304L;
		expectedTimeInterval=180000L;
		configured=false;
		ready=false;
		dynamicPackStacking=true;
		// packThreshold2 defaults above packThreshold (90 versus 80); the setters store any long
		// without comparing the two.
		packThreshold=80L;
		packThreshold2=90L;
	}
	
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public String getAppName() {
		return appName;
	}
	public void setAppName(String serviceName) {
		this.appName = serviceName;
	}
	/**
	 * Reads and writes appName, so this pair and getAppName/setAppName always see the same value.
	 */
	public String getRegisteredForService() {
		return appName;
	}
	public void setRegisteredForService(String appName) {
		this.appName = appName;
	}
	
	public String getDeviceMsisdn() {
		return deviceMsisdn;
	}
	public void setDeviceMsisdn(String deviceMsisdn) {
		this.deviceMsisdn = deviceMsisdn;
	}
	public String getDeviceId() {
		return deviceId;
	}
	public void setDeviceId(String deviceId){
		this.deviceId=deviceId;
	}
	public String getDeviceToken() {
		return deviceToken;
	}
	public void setDeviceToken(String deviceToken) {
		this.deviceToken = deviceToken;
		// Every device-token change replaces appName with the string "false". For example, new
		// User("t", "svc", "1.0") followed by setDeviceToken("t2") leaves getAppName() returning
		// "false", so when both change, the app name has to be set after the token.
		this.setRegisteredForService("false");
	}
	public String getNetpolVersion() {
		return netpolVersion;
	}
	public void setNetpolVersion(String version) {
		this.netpolVersion = version;
	}
	public String getWshost() {
		return wshost;
	}
	public void setWshost(String wshost) {
		this.wshost = wshost;
	}
	public String getDiag_addr() {
		return diag_addr;
	}
	public String getProto_addr() {
		return proto_addr;
	}
	public String getReport_addr() {
		return report_addr;
	}
	public void setProto_addr(String proto_addr) {
		this.proto_addr = proto_addr;
	}
	public void setReport_addr(String report_addr) {
		this.report_addr = report_addr;
	}
	public void setDiag_addr(String diag_addr) {
		this.diag_addr = diag_addr;
	}
	
	public long getFreqContact() {
		return freqContact;
	}
	public void setFreqContact(long freqContact) {
		this.freqContact = freqContact;
	}
	public boolean isStoreDiag() {
		return storeDiag;
	}
	public void setStoreDiag(boolean storeDiag) {
		this.storeDiag = storeDiag;
	}
	public String getFirstRegisteredVersion() {
		return firstRegisteredVersion;
	}
	public void setFirstRegisteredVersion(String firstRegisteredVersion) {
		this.firstRegisteredVersion = firstRegisteredVersion;
	}
	
	public long getFreqDiag() {
		return freqDiag;
	}
	public void setFreqDiag(long freqDiag) {
		this.freqDiag = freqDiag;
	}
	public boolean isAllowOnWifi() {
		return allowOnWifi;
	}
	public void setAllowOnWifi(boolean allowOnWifi) {
		this.allowOnWifi = allowOnWifi;
	}
	public boolean isAllowOnRoaming() {
		return allowOnRoaming;
	}
	public void setAllowOnRoaming(boolean allowOnRoaming) {
		this.allowOnRoaming = allowOnRoaming;
	}
	public int getMaxWaitTimeoutHours() {
		return maxWaitTimeoutHours;
	}
	public void setMaxWaitTimeoutHours(int maxDownloadTimeoutHours) {
		this.maxWaitTimeoutHours = maxDownloadTimeoutHours;
	}
	public int getStgLimit() {
		return stgLimit;
	}
	public void setStgLimit(int stgLimit) {
		this.stgLimit = stgLimit;
	}
	public long getDefaultChunkSize() {
		return defaultChunkSize;
	}
	public void setDefaultChunkSize(long default_chunk_size) {
		this.defaultChunkSize = default_chunk_size;
	}
	public long getExpectedTimeInterval() {
		return expectedTimeInterval;
	}
	public void setExpectedTimeInterval(long expected_time_interval) {
		this.expectedTimeInterval = expected_time_interval;
	}
	public long getMinChunkSize() {
		return minChunkSize;
	}
	public void setMinChunkSize(long min_chunk_size) {
		this.minChunkSize = min_chunk_size;
	}
	public long getMaxChunkSize() {
		return maxChunkSize;
	}
	public void setMaxChunkSize(long max_chunk_size) {
		this.maxChunkSize = max_chunk_size;
	}
	public boolean isConfigured() {
		return configured;
	}
	public void setConfigured(boolean configured) {
		this.configured = configured;
	}
	/**
	 * @return the accMsisdn
	 */
	public String getAccMsisdn() {
		return accMsisdn;
	}
	/**
	 * @param accMsisdn the accMsisdn to set
	 */
	public void setAccMsisdn(String accMsisdn) {
		this.accMsisdn = accMsisdn;
	}
	public boolean isNoStopPackSwitch() {
		return noStopPackSwitch;
	}
	public void setNoStopPackSwitch(boolean alwaysTryToSwitchPack) {
		this.noStopPackSwitch = alwaysTryToSwitchPack;
	}
	public String getDataSmartProxy() {
		return dataSmartProxy;
	}
	public void setDataSmartProxy(String dataSmartProxy) {
		this.dataSmartProxy = dataSmartProxy;
	}
	public String getTimeSmartProxy() {
		return timeSmartProxy;
	}
	public void setTimeSmartProxy(String timeSmartProxy) {
		this.timeSmartProxy = timeSmartProxy;
	}
	public String getPackMgrHost() {
		return packMgrHost;
	}
	public void setPackMgrHost(String packMgrHost) {
		this.packMgrHost = packMgrHost;
	}
	public String getApiver() {
		return apiver;
	}
	public void setApiver(String apiver) {
		this.apiver = apiver;
	}
	public long getPackThreshold() {
		return packThreshold;
	}
	public void setPackThreshold(long packThreshold) {
		this.packThreshold = packThreshold;
	}
	public boolean isReady() {
		return ready;
	}
	public void setReady(boolean ready) {
		this.ready = ready;
	}
	public boolean isDynamicPackStacking() {
		return dynamicPackStacking;
	}
	public void setDynamicPackStacking(boolean dynamicPackStacking) {
		this.dynamicPackStacking = dynamicPackStacking;
	}
	public long getPackThreshold2() {
		return packThreshold2;
	}
	public void setPackThreshold2(long packThreshold2) {
		this.packThreshold2 = packThreshold2;
	}
	/**
	 * openTimeStarted is neither reset by resetDefaults nor set by any constructor, so it stays
	 * false until setOpenTimeStarted(true); toString reports it right after maxChunkSize.
	 */
	public boolean isOpenTimeStarted() {
		return openTimeStarted;
	}
	public void setOpenTimeStarted(boolean openTimeStarted) {
		this.openTimeStarted = openTimeStarted;
	}

}
