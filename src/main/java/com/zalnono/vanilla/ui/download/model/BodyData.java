/*
 * Wraps a single SwitchData value, reachable both as a public field and through accessors.
 */
package com.zalnono.vanilla.ui.download.model;

public class BodyData {

	public SwitchData switchData;

	public SwitchData getSwitchData() {
		return switchData;
	}

	public void setSwitchData(SwitchData switchData) {
		this.switchData = switchData;
	}
	
	
	
}
