/*
 * Enumerates six license acquisition types, including NO_LICENSE.
 */
package com.accenture.avs.sdk.net;

public enum LicenseAcquisitionType {
    NO_LICENSE,
    VOD,
    LIVE,
    LIVE_SIMPLE,
    STREAMING,
    DOWNLOAD;
}
