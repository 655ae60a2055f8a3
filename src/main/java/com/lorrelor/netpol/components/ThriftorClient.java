/*
 * Abstract base for a transfer-service client: it holds server, user, host and protocol settings
 * plus the last forwarded cell location, and subclasses supply connecting, registering and
 * transfer control. Optional operations default to doing nothing or returning a fixed value.
 * onLocationChanged drops invalid, unchanged or too-frequent locations and forwards the rest to
 * the NetpolTransferAdvisor. That advisor must be set first, through the second constructor or
 * setAdvisor.
 */
package com.lorrelor.netpol.components;

import com.google.gson.Gson;
import com.lorrelor.netpol.api.NetpolAdvisor;
import com.lorrelor.netpol.model.DeviceInfo;
import com.lorrelor.netpol.service.NetpolTransferAdvisor;
import com.lorrelor.netpol.utils.L;
import com.lorrelor.netpol.utils.Utils;

import java.util.Date;

import javax.xml.parsers.DocumentBuilderFactory;

public abstract class ThriftorClient {

	protected String recipient;
	/**
	 * 120 * 1000 = 120000, returned unchanged by getConnectionTimeoutValue.
	 */
	protected long mConnTimeout = 120 * 1000;
	/**
	 * Static, so every client shares it: 3 * 60 * 1000 = 180000 ms.
	 */
	protected static int sHttpTimeout = 3 * 60 * 1000; // in ms
	protected long reminderTimeout = 5;
	/**
	 * Only stored and returned through setStopNwAct and getStopNwAct; nothing else in this class
	 * reads it.
	 */
	protected boolean mStopNwAct = false;
	public String get_uid() {
		return this.uid;
	}
	public String get_server() {
		return this.server;
	}
	public String get_wshost() {
		return this.ws_host;
	}

	public void set_wshost(String hs) {
		this.ws_host = hs; 
	}
	
	public String get_fshost() {
		return this.fs_host;
	}

	public void set_fshost(String hs) {
		this.fs_host = hs; 
	}

	public String get_prototype() {
		return this.protocol_s;
	}
	
	public void set_prototype(String protocol) {
		this.protocol_s = protocol;
	}

	public String get_lac() {
		return lac;
	}

	public void set_lac(String lac) {
		this.lac = lac;
	}

	public String get_mnc() {
		return mnc;
	}

	public void set_mnc(String mnc) {
		this.mnc = mnc;
	}

	public String get_mcc() {
		return mcc;
	}

	public void set_mcc(String mcc) {
		this.mcc = mcc;
	}

	public String get_cellid() {
		return cellId;
	}

	public void set_cellid(String cellid) {
		this.cellId = cellid;
	}

	protected DocumentBuilderFactory dbf;
	protected Gson gs;

	/**
	 * The location fields start empty, so the first valid update never counts as unchanged. The
	 * setters also change the values that updateNetworkInfo compares against.
	 */
	private String cellId = "";
	protected String mcc = "";
	protected String mnc = "";
	private String lac = "";
	private String tac = "";

	protected String server;
	protected int port;
	protected String uid;
	protected String ws_host;
	protected String fs_host;
	
	protected String protocol_s;
	protected NetpolTransferAdvisor mAdvisor;
	
	protected long rep_starting_time = new Date().getTime();
	
	/**
	 * A null name falls back to the IMSI held in the model DeviceInfo.
	 */
	public void set_uid(String username) {
		this.uid = username;
		if (this.uid == null) {
			this.uid = DeviceInfo.mImsi;
		}
	}

		
	public String getAssetId() {
		return assetId;
	}

	public void setAssetId(String assetId) {
		this.assetId = assetId;
	}

	protected String assetId = null;

	/**
	 * Leaves mAdvisor null, so setAdvisor must be called before any location update can be
	 * forwarded.
	 */
	public ThriftorClient(String address, int port, String username, String password,
			String proto,String ws_host, String proto_version,
			String filesystem, String protocol)
	{
		this.server = address;
		this.port = port;
		this.uid = username;
		this.ws_host = ws_host;
		this.fs_host = filesystem;
		this.protocol_s = protocol;
		mAdvisor = null;
	}
	
	public ThriftorClient(String address, int port, String username, String password,
							String proto,String ws_host, String proto_version,
							String filesystem, String protocol, NetpolTransferAdvisor adv)
	{
		this.server = address;
		this.port = port;
		this.uid = username;
		this.ws_host = ws_host;
		this.fs_host = filesystem;
		this.protocol_s = protocol;
		mAdvisor = adv;
	}

	public long getConnectionTimeoutValue(){
		return mConnTimeout;
	}
	public abstract boolean register();

	public abstract void disconnect(String message);

	/**
	 * Disconnects first, passing the interface name as the message, then returns the result of
	 * connect alone.
	 */
	public boolean reconnect(String interfacename) {
		L.w("ThriftorClient::Entering reconnect : " + interfacename);
		disconnect(interfacename);
		return connect(interfacename);
	}

	public abstract boolean connect(String interfacename);

	/**
	 * Logs the user name and reports success without contacting anything.
	 */
	public boolean login(String username, String password, String extra) {
		L.d("Thriftor: Logging in :" + username);

		return true;
	}

	/**
	 * Ignores the message and always disconnects with "LOGOUT".
	 */
	public void logout(String message) {
		disconnect("LOGOUT");
	}

	/**
	 * Logs that adding is unsupported, yet still reports success.
	 */
	public boolean add_service(long servnume) {
		L.d("Add service not supported from client");
		return true;
	}

	public boolean add_service(String modemInterface, String modemMode, long reserved2,
			String intfName) {
		return true;
	}

	public  void send_diag(String filename, String type){}; 
	
	public int remove_services(String modemInterface, String modemMode,
			String intfName) {
		return 0;
	}

	public abstract boolean isConnected();

	public int refresh_task_list() {
		return 0;
	}
	
	public int trigger_wifi_download() {
		return 1;
	}
	public void markVideoAsViewed(String fileid,long viewmillis) {
	};
	
	public void markVideoAsTagged(String fileid, String tag, String category, String description, long timestamp) {
	};
	
	public void markSearchQuery(String query,long timestamp) {
	};
	
	public void updateCellAdmin(String mcc,String mnc,String lac,String cellId,String interfaceName,boolean connected) {
	};
	
	public abstract void stopTransfers(String fileid);

	public abstract void stopTransfers(String fileid, boolean user_selected);

	public abstract void startTransfers(String fileid, boolean user_selected);

	public abstract void pause_video(String fid, String timestamp);

	public abstract void resume_video(String fid, String timestamp);
	
	public abstract void enableDynamicPackStacking(boolean status);

	public void connectionchaned() {};
	
	/**
	 * Static, so the 15-minute throttle counts across every client instance; because it starts at
	 * 0, the first change gets through.
	 */
	private static long lastUpdateTime = 0;
	
	public boolean getStopNwAct() {
		return mStopNwAct;
	}

	public void setStopNwAct(boolean bStop) {
		mStopNwAct = bStop;
	}

	/**
	 * Returns true only when every check passes and the advisor call completes; each rejection
	 * logs a warning and returns false. Takes cid before lac.
	 */
	private boolean updateNetworkInfo(int nmcc, int nmnc, int cid,	int clac) 
	{
		boolean result = false;
		try 
		{
			// A -1 or a 0 in any field rejects the whole update.
			if(nmcc == -1 ||nmnc == -1 || clac == -1 || cid  == -1)
			{
				L.w("Thriftor: Invalid input for network information : -1");
				return false;
			}


			if(nmcc == 0 ||nmnc == 0 || clac == 0 || cid  == 0)
			{
				L.w("Thriftor: Invalid input for network information : 0");
				return false;
			}
			
			String smcc = Integer.toString(nmcc);
			String smnc = Integer.toString(nmnc);
			String slac = Integer.toString(clac);
			String scid = Integer.toString(cid);

			if(!Utils.isValidString(smcc) || !Utils.isValidString(smnc) 
					|| !Utils.isValidString(slac) || !Utils.isValidString(scid))
			{
				L.w("Thriftor: Invalid input for network information");
				return false;
			}

			// An unchanged location returns before the throttle check, so lastUpdateTime is left
			// alone.
			if (mcc.equals(smcc) && mnc.equals(smnc) &&
					cellId.equals(scid) && lac.equals(slac)) 
			{
				L.w("Thriftor: No loc change");
				return result;
			}

			// Example: with lastUpdateTime at 1,000,000, a change at 1,900,000 is rejected because
			// the check uses <=, and one at 1,900,001 passes.
			long currentTime = System.currentTimeMillis();
			// at most one location update every 15 minutes
			if(currentTime <= lastUpdateTime + 900000L)
			{
				L.w("Thriftor: No LC needed within update interval");
				return result;
		    }

			// The timestamp and the fields are stored only after the advisor call succeeds. If
			// that call throws, the method returns false and the old values stay current.
			String strNType = Integer.toString(DeviceInfo.mNetworkType);
			// The wifi flag is the inverse of mWifiInactive, so an inactive wifi gives "N"; the
			// roaming flag maps directly.
			String swifi = DeviceInfo.mWifiInactive ? "N":"Y";
			String sroaming = DeviceInfo.mNWRoaming ? "Y":"N";
		
			// A null advisor throws here, and the catch below turns that into false with nothing
			// stored.
			mAdvisor.setNetworkInfo(smcc, smnc, slac, scid,strNType,swifi,sroaming);

			lastUpdateTime = currentTime;
		
			mcc = smcc;
			mnc = smnc;
			cellId = scid;
			lac = slac;

			result = true;
		} catch (Exception e) {
			L.w("Thriftor: Error in updating location : " +e.getLocalizedMessage());
		}
		return result;
	}
	
	/**
	 * Receives lac before cid and swaps them into the order updateNetworkInfo takes.
	 */
	public boolean onLocationChanged(int nmcc, int nmnc, int clac, int cid) {
		return updateNetworkInfo(nmcc,  nmnc,cid,clac);
	}
	
	/**
	 * These policy setters change nothing in the base class and return false.
	 */
	public Boolean setTransferOnWifi(boolean enable)
	{
		return false;
	}
	public Boolean setTransferOnRoaming(boolean enable)
	{
		return false;
	}

	public Boolean setMaxWaitTimeoutHours(int timeoutHours) {
		return false;
	}

	public Boolean setNoStopPackSwitch(boolean enable) {
		return false;
	}

	public Boolean setStgLimit(String stgName, int storgeLimit) {
		return false;
	}

	/**
	 * updateNetworkInfo neither compares nor forwards tac.
	 */
	public String getTac() {
		return tac;
	}

	public void setTac(String tac) {
		this.tac = tac;
	}
	
	
	/**
	 * Any NetpolAdvisor that is not a NetpolTransferAdvisor makes this cast throw
	 * ClassCastException.
	 */
	public void setAdvisor(NetpolAdvisor adv)
	{
		mAdvisor = (NetpolTransferAdvisor)adv;
	}
	
	/**
	 * Logs an error when the advisor is missing but still returns null.
	 */
	public NetpolAdvisor getAdvisor()
	{
		if(mAdvisor == null)
			L.e("Thriftor: Invalid advisor");
		return mAdvisor;
	}
	
	
	public void send_net_report() {
	}
	
	
	public 	void	add_file_onserver(String filepath, String filename, long filesize)
	{
		
	}
	
	public 	void	remove_file_onserver(String filepath, String filename)
	{
		
	}
	
	public 	void	update_file_onserver(String old_filepath, String new_filepath, long filesize, int repeats)
	{
		
	}
	
	
	
	
	
	public 	void	deleteAccount(String errorMsg)
	{
		
	}
	
	
}
