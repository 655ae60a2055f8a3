/*
 * Declares an empty response class with no fields or methods.
 */
package com.accenture.avs.sdk.net;

public class NotifyDownloadResponse {
}
