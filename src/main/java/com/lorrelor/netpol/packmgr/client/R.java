package com.lorrelor.netpol.packmgr.client;

/** 
 * Placeholder R class.
 *
 */
public final class R {
	private R() {}
}
