/*
 * Checks once whether the device's MediaDrm for WIDEVINE_UUID still needs provisioning and, if so,
 * provisions it on this background thread. The private constructor, reached only through
 * getInstance, sets unsupported in four cases: the API level is below 18, the scheme is not
 * supported, the "securityLevel" property is not "L3", or a test session opens. run() fetches a
 * provisioning request, provision() posts it and feeds the reply back, and run() then releases the
 * MediaDrm.
 */
package com.telvanex.drm.impl;

import android.media.DeniedByServerException;
import android.media.MediaDrm;
import android.media.NotProvisionedException;
import android.media.UnsupportedSchemeException;

import com.telvanex.common.VOUtils;

import java.nio.charset.Charset;
import java.util.UUID;

final class ProvisionThread extends java.lang.Thread {

	private MediaDrm drm;

	/**
	 * Written by the constructor and by run() on this thread, and read by other threads through
	 * isUnsupported.
	 */
	private volatile boolean unsupported;

	private static final UUID WIDEVINE_UUID = new UUID(0xEDEF8BA979D64ACEL,
			0xA3C827DCD51D21EDL);

	private static ProvisionThread instance = null;

	private ProvisionThread() {
		unsupported = false;
		drm = null;
		if (VOUtils.SDK_INT < 18) {
			unsupported = true;
			return;
		}
		try {
			drm = new MediaDrm(WIDEVINE_UUID);
			String level = drm.getPropertyString("securityLevel");
			if (!level.equals("L3")) {
				unsupported = true;
				return;
			}
			// Opening a session only succeeds on an already provisioned device
			boolean provisioned = false;
			try {
				byte[] sid = drm.openSession();
				drm.closeSession(sid);
				provisioned = true;
			} catch (NotProvisionedException e) {

			} catch (Exception e) {
				// Any other failure returns with unsupported still false and drm still open, so
				// run() still attempts provisioning.
				return;
			}
			if (provisioned) {
				unsupported = true;
				return;
			}
		} catch (UnsupportedSchemeException e) {
			unsupported = true;
			return;
		}
	}

	public static ProvisionThread getInstance() {
		// Lazy initialize singleton
		synchronized (ProvisionThread.class) {
			if (ProvisionThread.instance == null) {
				ProvisionThread.instance = new ProvisionThread();
			}
		}
		return ProvisionThread.instance;
	}

	private void provision(String url) {
		boolean provisioned = false;
		// A missing response or body is retried every 2 seconds with no limit; an interrupt or a
		// server denial returns without provisioning.
		while (!provisioned) {
			VOUtils.HttpResponse result = VOUtils.sendHTTPRequest(url, "POST", null, null,
					false);
			if (result == null || result.body == null) {
				try {
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					return;
				}
			} else {
				try {
					drm.provideProvisionResponse(result.body);
				} catch (DeniedByServerException e) {
					return;
				}
				provisioned = true;
			}
		}
	}

	public final synchronized boolean isUnsupported() {
		return this.unsupported;
	}

	@Override
	public final void run() {
		if (drm != null) {
			if (!unsupported) {
				MediaDrm.ProvisionRequest request = null;
				try {
					request = drm.getProvisionRequest();
					provision(request.getDefaultUrl() + "&signedRequest="
							+ new String(request.getData(), Charset.defaultCharset()));
					// Set however provision() returned, including after a denial or an interrupt.
					unsupported = true;
				} catch (IllegalStateException e) {
				}
			}
			// Released whenever the constructor created it, including when provisioning was
			// skipped.
			drm.release();
		}
	}

}
