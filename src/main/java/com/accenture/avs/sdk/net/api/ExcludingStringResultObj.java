/*
 * Memberless marker that ExcludingStringResultObjAdapterFactory matches on when choosing which
 * types to wrap.
 */
package com.accenture.avs.sdk.net.api;

public interface ExcludingStringResultObj {
}
