/*
 * Static wrappers around android.media.MediaDrm, plus a factory that wires its events to a native
 * callback. mediaDrm() builds the instance from a UUID given as two longs, then installs a
 * listener that logs each event and forwards it to the native VoMediaDrmOnEvent. Most wrappers
 * catch NullPointerException, so a null MediaDrm makes them return null or do nothing, while
 * checked DRM exceptions still reach the caller. Key request parameters and key status results
 * travel as strings of key and value fields separated by semicolons.
 */
package com.telvanex.drm.impl;

import android.media.DeniedByServerException;
import android.media.MediaDrm;
import android.media.NotProvisionedException;
import android.media.ResourceBusyException;
import android.media.UnsupportedSchemeException;
import android.util.Log;

import java.util.HashMap;
import java.util.UUID;

public final class VoMediaDrm {

	/**
	 * Declared native, so its body is in a native library; the listener installed by mediaDrm() is
	 * its only caller here.
	 */
	private static native void VoMediaDrmOnEvent(MediaDrm mediaDrm,
			byte[] sessionId, int event, int extra, byte[] data);

	public static void closeSession(MediaDrm mediaDrm, byte[] sid) {
		try {
			mediaDrm.closeSession(sid);
		} catch (NullPointerException e) {
			return;
		}
	}

	public static MediaDrm.CryptoSession getCryptoSession(MediaDrm mediaDrm,
			byte[] sid, String cipherAlgorithm, String macAlgorithm) {
		try {
			return mediaDrm.getCryptoSession(sid, cipherAlgorithm, macAlgorithm);
		} catch (NullPointerException e) {
			return null;
		}
	}

	/**
	 * Delegates to getPropertyByteArray, so a null mediaDrm yields null here too.
	 */
	public static byte[] getDeviceIDByteArray(MediaDrm mediaDrm) {
		return VoMediaDrm.getPropertyByteArray(mediaDrm, "deviceUniqueId");
	}

	public static MediaDrm.KeyRequest getKeyRequest(MediaDrm mediaDrm, byte[] scope,
			byte[] init, String mimeType, int keyType,
			String optionalParameters) throws NotProvisionedException {
		try {
			HashMap<String, String> optionalParametersMap = null;
			// Optional parameters come as "key;value;key;value;..."
			if (optionalParameters != null
					&& optionalParameters.split(";") != null) {
				// Any non-null string builds a map, even one with no entries, because split never
				// returns null.
				optionalParametersMap = new HashMap<String, String>();
				// The -1 limit keeps trailing empty fields, and the i + 1 bound drops an unpaired
				// last key: "a;1;b;2" maps a to 1 and b to 2, "a;;" maps a to "", and "a;1;b" maps
				// only a.
				String[] tmp = optionalParameters.split(";", -1);
				for (int i = 0; i + 1 < tmp.length; i += 2) {
					optionalParametersMap.put(tmp[i], tmp[i + 1]);
				}
			}
			return mediaDrm.getKeyRequest(scope, init, mimeType, keyType,
					optionalParametersMap);
		} catch (NullPointerException e) {
			return null;
		}
	}

	public static byte[] getPropertyByteArray(MediaDrm mediaDrm,
			String propertyName) {
		try {
			return mediaDrm.getPropertyByteArray(propertyName);
		} catch (NullPointerException e) {
			return null;
		}
	}

	public static String getPropertyString(MediaDrm mediaDrm,
			String propertyName) {
		try {
			return mediaDrm.getPropertyString(propertyName);
		} catch (NullPointerException e) {
			return null;
		}
	}

	public static MediaDrm.ProvisionRequest getProvisionRequest(MediaDrm mediaDrm) {
		try {
			return mediaDrm.getProvisionRequest();
		} catch (NullPointerException e) {
			return null;
		}
	}

	public static boolean isCryptoSchemeSupported(long mostSignificantBits,
			long leastSignificantBits) {
		return MediaDrm.isCryptoSchemeSupported(new UUID(mostSignificantBits,
				leastSignificantBits));
	}

	public static MediaDrm mediaDrm(long mostSignificantBits,
			long leastSignificantBits) throws UnsupportedSchemeException {
		// The scheme comes only from the two arguments, whatever the local is called;
		// UnsupportedSchemeException passes to the caller.
		UUID widevineUUID = new UUID(mostSignificantBits, leastSignificantBits);
		MediaDrm mediaDrm = new MediaDrm(widevineUUID);
		mediaDrm.setOnEventListener(new MediaDrm.OnEventListener() {

			@Override
			public void onEvent(MediaDrm mediaDrm, byte[] sessionId,
					int event, int extra, byte[] data) {
				Log.v("VoMediaDrm", "Widevine event :" + event);
				VoMediaDrm.VoMediaDrmOnEvent(mediaDrm, sessionId, event, extra,
						data);
			}

		});
		return mediaDrm;
	}

	/**
	 * Provisioning and busy errors pass through to the caller; only a null mediaDrm gives a null
	 * session id.
	 */
	public static byte[] openSession(MediaDrm mediaDrm)
			throws NotProvisionedException, ResourceBusyException {
		try {
			return mediaDrm.openSession();
		} catch (NullPointerException e) {
			return null;
		}
	}

	public static byte[] provideKeyResponse(MediaDrm mediaDrm, byte[] scope,
			byte[] response) throws NotProvisionedException,
			DeniedByServerException {
		try {
			return mediaDrm.provideKeyResponse(scope, response);
		} catch (NullPointerException e) {
			return null;
		}
	}

	public static void provideProvisionResponse(MediaDrm mediaDrm, byte[] info)
			throws DeniedByServerException {
		try {
			mediaDrm.provideProvisionResponse(info);
		} catch (NullPointerException e) {
			return;
		}

	}

	public static String queryKeyStatus(MediaDrm mediaDrm, byte[] sessionId) {
		try {
			String result = null;
			HashMap<String, String> map = mediaDrm.queryKeyStatus(sessionId);
			// A null or empty status map gives null rather than an empty string. Otherwise each
			// entry adds "key;value;", so {a=x} becomes "a;x;", in the HashMap's iteration order.
			if (map != null && map.size() > 0) {
				result = "";
				for (String key : map.keySet()) {
					result += key + ";" + map.get(key) + ";";
				}
			}
			return result;
		} catch (NullPointerException e) {
			return null;
		} catch (IllegalStateException e) {
			Log.e("VoMediaDrm", e.getMessage());
			return null;
		}
	}

	public static void release(MediaDrm mediaDrm) {
		try {
			mediaDrm.release();
		} catch (NullPointerException e) {
			return;
		}

	}

	public static void removeKeys(MediaDrm mediaDrm, byte[] keySetId) {
		try {
			mediaDrm.removeKeys(keySetId);
		} catch (NullPointerException e) {
			return;
		}
	}

	public static void restoreKeys(MediaDrm mediaDrm, byte[] sessionId,
			byte[] keySetId) {
		try {
			mediaDrm.restoreKeys(sessionId, keySetId);
		} catch (NullPointerException e) {
			return;
		}
	}

	public static void setPropertyByteArray(MediaDrm mediaDrm,
			String propertyName, byte[] value) {
		try {
			mediaDrm.setPropertyByteArray(propertyName, value);
		} catch (NullPointerException e) {
			return;
		}

	}

	public static void setPropertyString(MediaDrm mediaDrm,
			String propertyName, String value) {
		try {
			mediaDrm.setPropertyString(propertyName, value);
		} catch (NullPointerException e) {
			return;
		}

	}

}
