/*
 * Holds a HeadData, a BodyData and a long system time, each exposed both as a public field and
 * through accessors.
 */
package com.zalnono.vanilla.ui.download.model;

import com.zalnono.vanilla.utils.Log;

public class CDNData {

	public HeadData head;
	public BodyData body;
	public long systemTime;

	public HeadData getHead() {
		return head;
	}

	public void setHead(HeadData head) {
		this.head = head;
	}

	public BodyData getBody() {
		return body;
	}

	public void setBody(BodyData body) {
		this.body = body;
	}

	public long getSystemTime() {
		return systemTime;
	}

	public void setSystemTime(long systemTime) {
	    // Every call logs the incoming value at debug level under the TEST_EXPIRED tag before
	    // storing it.
	    Log.d("TEST_EXPIRED", "SystemTime GETCDN: "+systemTime);
		this.systemTime = systemTime;
	}


}
