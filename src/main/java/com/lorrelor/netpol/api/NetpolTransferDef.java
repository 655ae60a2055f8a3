/*
 * Defines the data types passed between client applications and the transfer service: requests,
 * responses, transfer items, network and per-app policies, reports, advice and demand records,
 * plus enums for transfer type, action and error. TransferRequest keeps multi-valued parameters in
 * a map of string lists, which callers fill directly or merge from a JSON string through
 * extractParams; single-valued request parameters and an optional byte payload sit beside them.
 * TransferReport keeps its figures as decimal strings and returns itself from each setter so calls
 * can be chained. It also keeps the start time in milliseconds so that setting the end time fills
 * in the elapsed time, and isValid checks that every required field is present and parseable. Gson
 * handles both the JSON parameter string and report serialization.
 */
package com.lorrelor.netpol.api;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorrelor.netpol.utils.L;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 Netpol TransferDef
 ==================
 This Module defines the TransferItem, which holds the transfer related information of the application and other structs
 and expose the APIs to the applications for policy settings etc...
 */

	
public class NetpolTransferDef {

	/**
	 * Result of a transfer: return code, error and any received data.
	 */
	public static class TransferResponse {
        /**
         * Every constructor sets mTransferErr to TE_NONE and leaves data null, so callers set a
         * failure or a payload after construction; kvp is never null unless the map constructor is
         * given null.
         */
        public Map<String, Object> kvp = null;
        public long mRetCode = 0;
        public String mError = null;
        public byte[] data = null;
        public TransferError mTransferErr;

        public TransferResponse() {
            this.kvp = new HashMap<String, Object>();
            this.mTransferErr = TransferError.TE_NONE;
            this.mRetCode = 0;
            this.mError = null;
            this.data = null;
        }

        public TransferResponse(long retCode, String error) {
            this.kvp = new HashMap<String, Object>();
            this.mTransferErr = TransferError.TE_NONE;
            this.mRetCode = retCode;
            this.mError = error;
            this.data = null;
        }

        public TransferResponse(String error) {
            this.kvp = new HashMap<String, Object>();
            this.mTransferErr = TransferError.TE_NONE;
            this.mRetCode = 0;
            this.mError = error;
            this.data = null;
        }

        /**
         * The given map is stored as is, not copied, so later changes by the caller show up in
         * this response.
         */
        public TransferResponse(Map<String, Object> kvp) {
            this.kvp = kvp;
            this.mRetCode = 0;
            this.mError = null;
            this.data = null;
            this.mTransferErr = TransferError.TE_NONE;
        }
	}

	/**
	 * Defines how the client application requests the netpol to start a transfer
	 */
	public static class TransferRequest {
        public String    url;
		public byte[]  data;
		public Map<String, List<String>> params;
        public String    paramstring;
        public Map<String, String> reqParams;


        /**
         * Each constructor fills one way of supplying parameters and leaves the others empty or
         * null; data stays null except in the byte-array constructor.
         */
        public TransferRequest(String url) {
            this.url   = url;
            this.params = new HashMap<String, List<String>> ();
	        this.paramstring = null;
            this.reqParams = new HashMap<String, String>();
            this.data  = null;
        }

        /**
         * Provide parameters directly as json string
         * @param url
         * @param kvp
         */
        public TransferRequest(String url, String kvp) {
            this.url   = url;
            this.params = new HashMap<String, List<String>> ();
            this.paramstring = kvp;
            this.reqParams = new HashMap<String, String>();
            this.data = null;
        }

        /**
         * The caller's map is stored by reference, so addProperty and setProperty change that same
         * map; a null map is replaced with an empty one the first time getValue runs.
         */
        public TransferRequest(String url, Map<String, List<String>> kvp) {
            this.url   = url;
            this.params = kvp;
            this.paramstring = null;
            this.reqParams = new HashMap<String, String>();
            this.data = null;
        }

        public TransferRequest(String url, byte[] data) {
            this.url = url;
            this.params = new HashMap<String, List<String>>();
            this.paramstring = null;
            this.reqParams = new HashMap<String, String>();
            // The payload is copied, so later edits to the caller's array do not reach this
            // request; passing null data throws NullPointerException.
            this.data = data.clone();
        }

        /**
         * Convert the json parameter string into the params map
         * @return
         */
        public Map<String, List<String>> extractParams()
        {
            // Parsed entries are merged with putAll, so a JSON key that already exists in params
            // replaces that key's whole list instead of being appended. Keys missing from the JSON
            // are kept. With no JSON string, params is returned as it stands, and that can be null
            // if it was built from a null map.
            if (paramstring != null) {
                Gson gson = new Gson();
                Type mapType = new TypeToken<HashMap<String, List<String>>>() {}.getType();
                gson.fromJson(paramstring, mapType);
                if (params == null) {
                    params = new HashMap<String, List<String>>();
                }
                Map<String, List<String> > paramsmap = gson.fromJson(paramstring, mapType);
                params.putAll(paramsmap);
            }
            return params;
        }

        /**
         * Add a property with associated list of values to the TransferRequest
         * @param keyName
         * @param list
         */
        public void addProperty(String keyName, List<String> list) {
            // getValue runs first because it creates params when it is null, so the put calls
            // below never hit a null map. An existing list is extended in place and must accept
            // additions: with key "a" holding ["x"], adding ["y"] gives ["x","y"]. A new key
            // stores the caller's list itself.
            List<String> l = getValue(keyName);
            if (l != null) {
                l.addAll(list);
                params.put(keyName, l);
            } else {
                params.put(keyName, list);
            }
        }
        /**
         * Returns the live list held in params, so changes to the result change the request.
         */
        public List<String> getValue(String key) {
            if (params == null) {
                params = new HashMap<String, List<String>> ();
            }
            return params.get(key);
        }

        /**
         * Add a property with associated values (as a comma separate string) to the TransferRequest
         * @param keyName
         * @param list
         */
        public void addProperty(String keyName, String list) {
            // The string is wrapped as a single element and not split on commas: adding "a,b"
            // stores one value, "a,b".
            List<String> m = new ArrayList<String>(1);
            m.add(list);
            addProperty(keyName, m);
        }

        /**
         * Set a property - this will overwrite the exisiting values associated with a property
         * @param keyName
         * @param list
         */
        public List<String> setProperty(String keyName, List<String> list) {
            // Returns the list that was replaced, or null if the key was new, and logs a warning
            // only when a value is replaced.
            List<String> m = getValue(keyName);
            if (m != null) {
                L.w("NetpolTransferRequest : Replacing values from " + m + " to " + list);
            }
            params.put(keyName, list);
            return m;
        }

        /**
         * Replace the previous value with a new one
         * @param keyName Name of Key
         * @param list String value of a list separated by commas
         */
        public void setProperty(String keyName, String list) {
            List<String> m = new ArrayList<String>(1);
            m.add(list);
            setProperty(keyName, m);
        }

        /**
         * Remove the specified value associated with a property
         * @param keyName Name of Key
         * @param item Value to be removed
         */
        public void removeProperty(String keyName, String item) {
            // List.remove drops only the first matching element, and a list left empty stays under
            // its key.
            List<String> m = getValue(keyName);
            if (m == null) {
                L.i("NetpolTransferRequest : No value to remove");
            } else if (m.remove(item)) {
                // The same list object is stored again, so setProperty logs its replacement
                // warning even though the contents only shrank.
                setProperty(keyName, m);
            } else {
                L.i("NetpolTransferRequest : Nothing to remove");
            }
        }
        /**
         * Removes the key and all of its values; a missing key is only logged.
         */
        public void removeProperty(String keyName) {
            List<String> m = getValue(keyName);
            if (m == null) {
                L.i("NetpolTransferRequest : No value to remove");
            } else {
                params.remove(keyName);
            }
        }
        /**
         * Request parameters are single-valued, so a name given here replaces any earlier value
         * for that name.
         */
        public void addRequestParams(Map<String, String> reqParams) {
            this.reqParams.putAll(reqParams);
        }
        /**
         * Returns the value previously stored under the name, or null.
         */
        public String addRequestParam(String name, String value) {
            return reqParams.put(name, value);
        }
        /**
         * Removal goes by name only and returns the value that was removed, or null.
         */
        public String removeRequestParam(String name, String value) {
            return reqParams.remove(name);
        }
    }

	/**
	 * The class that holds parameters associated with a 3rd party transfer.
	 * Users are expected to fill these parameters for the specified transfer.
	 */
	public static class TransferItem {
        /**
         * Plain holder with no defaults: numbers start at zero and strings at null until the
         * caller fills them.
         */
        public long        priority;
        public TransferType    transferType;
        public String        url;
		public String        title;
		public int            nwaStrategy;
		public long end;
		public long start;
        public long transferredSize;
        public long estimatedSize;
        public String         localPath;
		public String        options;
		public long timestamp;
		public String status;
        public String        id;
		public String appId;        // application id of this transfer
		public String deviceId;     // the deviceId on which this transfer should happen
		public String mid;
	}

	/**
	 * Defines how network state needs to be considered for any transfers.
	 */
	public static class NetworkTransferPolicy {
		/**
		 * The defaults are network-aware with a window from hour 0 to 24, so the whole day is
		 * allowed. The setters below do no range check on the hours.
		 */
		private NetworkAwareStrategy networkAwareStrategy = NetworkAwareStrategy.NWA_AWARE;
		private int startHour = 0;
		private int endHour   = 24;
		 
		public NetworkTransferPolicy() {}

		public NetworkAwareStrategy getNetworkAwareStrategy() {
			return networkAwareStrategy;
		}

		public void setNetworkAwareStrategy(
				NetworkAwareStrategy networkAwareStrategy) {
			this.networkAwareStrategy = networkAwareStrategy;
		}

		public int getStartHour() {
			return startHour;
		}

		public void setStartHour(int startHour) {
			this.startHour = startHour;
		}

		public int getEndHour() {
			return endHour;
		}

		public void setEndHour(int endHour) {
			this.endHour = endHour;
		}

		/**
		 * TransferItem.nwaStrategy is an int, while this policy holds the enum value.
		 */
		public enum NetworkAwareStrategy {
			NWA_NONE,
			NWA_AWARE,
			NWA_TIME
		}
	}
	
	/**
	 * Transfer Policy for an application: Policy limitations specified per application.
	 */
	public static class AppTransferPolicy {
		/**
		 * By default transfers may use Wi-Fi but not roaming, with a storage limit of 50 MB.
		 */
		public String        appId;
		public String        deviceId;
		public boolean	    allowTransferOnWifi    = true;
		public boolean	    allowTransferOnRoaming = false;
		public long storageLimitMBytes = 50;
		public AppTransferPolicy() {}
	}

	public static class TransferReport {
        /**
         * Counts and times are held as decimal strings, so the report serializes as strings;
         * isValid checks they parse as longs.
         */
        public String appid;		// Application ID
		public String deviceMsisdn;	// Msisdn
		public String url;			
		public String id;			// User application id 
		public String fileid;
        public String ttype;		// Transfer type
		public String status;
		/**
		 * Kept only so setEndTime can compute timeTaken; it is not reset when a report is reused.
		 */
		private long startMillis; 	// Start time in millis

        public String startTime;
		public String endTime;
		public String timeTaken;

		public String bytesAllotted;	/** Bytes alloted to app id */
		public String bytesRead;
		public String bytesTransferred;
		public TransferError transferError;
		public String errorCode;

		public String numSegments;
		public String segmentDuration;
		public String filesize;
		public String priority;
		public String range;
		public String scope;
        public String spconfig;
        public String packId;
        public long txId;



        public TransferReport() {

		    // The placeholder values are non-empty, so the string checks in isValid pass for a
		    // report built this way.
		    initialize("U", "I", "D", "A");
        }
        public TransferReport(String url, String msgId, String deviceMsisdn, String appId) {
        	
		    initialize(url, msgId, deviceMsisdn, appId);
        }
        private void initialize(String url, String msgId, String deviceMsisdn, String appId) {
            // The start time has to be set before the end time: both use the same clock reading,
            // so timeTaken starts at "0" and endTime equals startTime.
            setStartTime(System.currentTimeMillis());
            setEndTime (startMillis);
            txId                = 0;
            fileid              = "NA";
            this.deviceMsisdn   = deviceMsisdn;
    		this.url            = url;
            this.id = msgId;
            this.ttype = TransferType.DOWNLOAD.name();
            this.appid          = appId;
            this.status         = "70";
    		
    		// setBytesTransferred(0) has to come before setBytesRead(0), because setBytesRead
    		// parses bytesTransferred; while it is still null, Long.valueOf throws
    		// NumberFormatException.
    		setFilesize(0);
    		setBytesAllotted(0);
    		setBytesTransferred(0);
    		setBytesRead(0);
    		
    		setNumSegments(0);
    		setSegmentDuration(0);
    		
    		setPriority(30);
    		setTransferError(TransferError.TE_NONE, 200);
    		this.scope = "";

            // packId starts as null, so isValid(true) fails until setPackDetails is called with a
            // non-empty pack id.
            setPackDetails(null, null);
        }
		
		public TransferReport setFileId(String xid) { this.fileid = xid; return this;}
		public TransferReport setTransferType(TransferType ttype) { this.ttype = ttype.name(); return this; }
        /**
         * Maps each error onto an HTTP-style status string. Network and I/O failures give "503", a
         * timeout "504", a bad URL or unknown host "400", a missing file "404" and a manager error
         * "500". A null error throws NullPointerException at the switch.
         */
        public TransferReport setTransferError(TransferError error, int httpStatus) {
		    this.transferError = error;
            switch (transferError) {
                case TE_NONE: errorCode = "200"; break;

                case TE_BIND_ERROR:     errorCode = "503"; break;
                case TE_CONNECTION_ERROR: errorCode = "503"; break;
                case TE_SOCKET_ERROR:   errorCode = "503"; break;
                case TE_PARTIAL_IO_ERROR: errorCode = "503"; break;
                case TE_IO_ERROR: errorCode = "503"; break;

                case TE_TIMEOUT_ERROR:
                    errorCode = "504"; break;

                case TE_MALFORMED_URL:  errorCode = "400"; break;
                case TE_UNKNOWN_HOST:   errorCode = "400"; break;

                case TE_TXMGR_ERROR: errorCode = "500"; break;

                case TE_FILE_NOT_FOUND: errorCode = "404"; break;
                // Only here is httpStatus used: TE_HTTP_RETCODE with 302 gives errorCode "302",
                // and every other case ignores the argument.
                case TE_HTTP_RETCODE:   errorCode = Integer.toString(httpStatus); break;
                case TE_OTHER:          errorCode = "418"; break;  // I'm a Teapot
                // Any value without a case, such as TE_ENCODING_ERROR, leaves errorCode as it was,
                // which is "200" after initialize.
                default: break;
            }
		    return this;
        }

        public TransferReport setPackDetails(String packId, String spconfig) {
	        this.packId = packId;
	        this.spconfig = spconfig;
	        return this;
        }

		public TransferReport setStartTime(long millis) {
			this.startMillis = millis;
			this.startTime = Long.toString(millis);
			return this;
		}
        /**
         * Elapsed time is measured from the last setStartTime: start 1000, end 1500 gives
         * timeTaken "500". Changing the start afterwards does not update timeTaken.
         */
        public TransferReport setEndTime(long millis) {
            this.endTime = Long.toString(millis);
            this.timeTaken = Long.toString(millis - this.startMillis);
            return this;
        }

        public TransferReport setBytesRead(long bytes) {
		    // Reads add to the running total rather than replacing it: with bytesTransferred
		    // "100", setBytesRead(50) gives bytesRead "50", bytesTransferred "150" and range "50".
		    long curentBytes = Long.valueOf(this.bytesTransferred);
            bytesRead = Long.toString(bytes);
            bytesTransferred = Long.toString(curentBytes + bytes);
			range = bytesRead;
            return this;
        }

		// for FTE - where it returns the total bytes transferred to date
        public TransferReport setBytesTransferred(long bytes) {
            // Overwrites the running total outright, unlike setBytesRead, which adds to it.
            bytesTransferred = Long.toString(bytes);
            return this;
        }

        public TransferReport setBytesAllotted(long bytesAlloted) {
            this.bytesAllotted  = Long.toString(bytesAlloted);
            return this;
        }

        public TransferReport setNumSegments(long numSegments) {
            this.numSegments = Long.toString(numSegments);
            return this;
        }

        public TransferReport setSegmentDuration(long segDuration) {
            this.segmentDuration = Long.toString(segDuration);
            return this;
        }

        public TransferReport setFilesize(long filesize) {
            this.filesize = Long.toString(filesize);
            return this;
        }

        public TransferReport setPriority(int priority) {
            this.priority = Integer.toString(priority);
            return this;
        }

		public String toJson() {
			Gson gson = new Gson();

			// Gson writes the private startMillis along with the public fields; fields that are
			// null, such as packId before it is set, are left out by default.
			return gson.toJson(this);
		}

        /**
         * Validation of values in the report
         */
        public Boolean isValid(boolean forFileTransfers) {
	        L.w("TransferReport : Checking report values ... ");
            Boolean v = true;

	        // The && chain stops at the first failing field, so only that field's error is logged
	        // and the later checks do not run.
	        v = v && isValidString("Appid", appid);
            v = v && isValidString("deviceMsisdn", deviceMsisdn);
			v = v && isValidString("url", url);
			v = v && isValidString("id", id);

            v = v && isValidString("fileid", fileid);

            // packId is checked only for file transfers; the other fields are checked every time.
            if (forFileTransfers)
                v = v && isValidString   ("packId", packId);


            v = v && isValidNumber("bytesAllotted", bytesAllotted);
            v = v && isValidNumber("bytesRead", bytesRead);
            v = v && isValidNumber("bytesTransferred", bytesTransferred);
            v = v && isValidNumber("endTime", endTime);
            v = v && isValidNumber("filesize", filesize);
            v = v && isValidNumber("numSegments", numSegments);
            v = v && isValidNumber("priority", priority);

            // range is checked as a string, not a number, because it only has to be non-empty.
            v = v && isValidString("range", range);

            v = v && isValidNumber("segmentDuration", segmentDuration);
            v = v && isValidNumber("startTime", startTime);
            v = v && isValidNumber("timeTaken", timeTaken);

            return v;
		}

        /**
         * Accepts what Long.valueOf accepts, such as "42" or "-7"; "1.5", " 5" and values beyond
         * the long range fail with a logged error.
         */
        public Boolean isValidNumber(String s, String number) {
            Boolean v = false;
            if (number == null) {
                L.e("TransferReport :" + s + ": Nil not allowed");
            } else if (Objects.equals(number, "")) {
                L.e("TransferReport :" + s + ": Empty string representation for number not allowed");
            } else {
            	try {
                    Long.valueOf(number);
                    v = true;
                } catch (NumberFormatException e) {
                    L.e("TransferReport :" + s + ": " + number + " - Invalid string representation for number not allowed");
                }
            }
            return v;
        }
        /**
         * Only null and "" are rejected; a string of spaces counts as valid.
         */
        public Boolean isValidString(String param, String data) {
            Boolean v = false;
            if (data == null) {
                L.e("TransferReport : " + param + " : Nil string");
            } else if (Objects.equals(data, "")) {
                v = false;
                L.e("TransferReport : " + param + " : Empty string not allowed");
            } else {
                v = true;
            }
            return v;
        }
	}

	/**
	 * The Transfer Advice structure
	 */
	public static class TransferAdvice {
		/**
		 * Defaults describe an empty allotment with a 10-unit wait period; kvp stays null until
		 * addKeyValue first stores a key.
		 */
		public long txId	= 0;
        public String	id			= "";
		public long	maxBytes	= 0;	/** Allotment of data */
		public long	duration	= 0;	/** Period over which to spend quota */
        public long users	= 0;	/** Number of users in the allotment */

        public long	waitPeriod	= 10;
        public long retCode	= 0;	/** return code */
        public String	result		= "";


        public Map<String, Object> kvp;
		public TransferAdvice() {}

        /**
         * txId and kvp are left out of this text.
         */
        @Override
        public String toString() {
            String s = "";
            s += "ID : " + id + "; ";
            s += "MAXBYTES : " + maxBytes + "; ";
            s += "DURATION : " + duration + "; ";
            s += "WAITPERIOD : " + waitPeriod + "; ";
            s += "RETCODE : " + retCode + "; ";
            s += "RESULT : " + result + "; ";
            s += "USERS : " + users + "; ";

            return s;
        }

        public Object addKeyValue(String key, Object value) {
            Object returnValue = null;

            // The map is created on the first add, so getValueFor and removeKey return null safely
            // before any key is stored.
            if (kvp == null) {
                kvp = new HashMap<String, Object>();
            }
            // Returns the value that was replaced, or null if the key is new.
            returnValue = kvp.put(key, value);
            return returnValue;
        }
        public Object getValueFor(String key) {
            return kvp == null ? null : kvp.get(key);
        }
        public Object removeKey(String key) {
            return kvp == null ? null : kvp.remove(key);
        }
    }
	
	/**
	 * The Demand structure for the bytes an app needs.
	 */
	public static class TransferDemand {
		public String id;
		public long	maxBytesNeeded;
		public long	priority;
		public long before;

		/**
		 * Every shorter constructor passes zero for the values it omits, so TransferDemand("x")
		 * has maxBytesNeeded, priority and before all equal to 0.
		 */
		public TransferDemand(String id) {
            initialize(id, 0, 0, 0);
		}
        public TransferDemand(String id, long maxBytesNeeded) {
            initialize(id, maxBytesNeeded, 0, 0);
        }
        public TransferDemand(String id, long maxBytesNeeded, long priority) {
            initialize(id, maxBytesNeeded, priority, 0);
        }
        public TransferDemand(String id, long maxBytesNeeded, long priority, long before) {
            initialize(id, maxBytesNeeded, priority, before);
        }
        private void initialize(String id, long maxBytesNeeded, long priority, long before) {
            this.id = id;
            this.maxBytesNeeded = maxBytesNeeded;
            this.priority = priority;
            this.before = before;

        }
	}

    /**
     * TransferReport stores the name() of these constants, and DOWNLOAD is its default.
     */
    public static enum TransferType {
        DOWNLOAD,
        UPLOAD,
        MOVE,
        COPY,
        STREAM,
        INVALID
    }

    public static enum TransferAction {
        START,
        PAUSE,
        RESUME,
        STOP,
        PAUSEALL,
        RESUMEALL,
        INVALID
    }

    /**
     * TransferReport.setTransferError turns these values into errorCode strings, and TE_NONE maps
     * to "200".
     */
    public static enum TransferError {
        TE_NONE,
        TE_BIND_ERROR,
        TE_CONNECTION_ERROR,
        TE_ENCODING_ERROR,
        TE_SOCKET_ERROR,
        TE_TIMEOUT_ERROR,
        TE_IO_ERROR,
        TE_PARTIAL_IO_ERROR,
        TE_MALFORMED_URL,
        TE_UNKNOWN_HOST,
        TE_FILE_NOT_FOUND,
        TE_HTTP_RETCODE,
        TE_TXMGR_ERROR,
        TE_OTHER
    }
}
