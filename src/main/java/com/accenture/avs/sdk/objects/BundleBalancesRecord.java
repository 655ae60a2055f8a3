/*
 * Plain mutable balance record; isDataBundle is true only when bundleType is DATA, so a null type
 * counts as not data.
 */
package com.accenture.avs.sdk.objects;

import java.util.Date;

/**
 * A record of a user bundle balance.
 */
public class BundleBalancesRecord {

	public enum BundleType {TIME, DATA}
	
	public String bundleName;
	public BundleType bundleType;
	public long purchased;
	public long remaining;
	public Date expires;
	
	public boolean isDataBundle() {
		return bundleType == BundleType.DATA;
	}
}
