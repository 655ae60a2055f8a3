/*
 * Marker with no members whose implementing types are read as null when given a JSON string.
 */
package com.accenture.avs.sdk.net.moduls.retrofit;

public interface ExcludingStringResultObj {
}
