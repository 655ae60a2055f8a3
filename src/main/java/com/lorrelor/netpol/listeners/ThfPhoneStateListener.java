/*
 * Listens for telephony service-state, cell-location and signal-strength changes through one
 * shared listener instance. Service-state and GSM cell changes are packed into intents and queued
 * to NetpolBee. The signal level is written straight into DeviceInfo.mSignalLevel. register must
 * run once with a context before any callback arrives, and the registered flag turns later calls
 * into no-ops. A failure while registering is published as a transfer-stop action carrying a
 * permission error code.
 */
package com.lorrelor.netpol.listeners;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import com.lorrelor.netpol.model.DeviceInfo;
import com.lorrelor.netpol.service.NetpolBee;
import com.lorrelor.netpol.utils.App;
import com.lorrelor.netpol.utils.L;

public class ThfPhoneStateListener extends PhoneStateListener {
	/**
	 * Created lazily by getInstance, which does not use its context argument.
	 */
	private static ThfPhoneStateListener instance = null;
	/**
	 * Set only after listen returns, so a failed attempt leaves it false and a later call can
	 * retry.
	 */
	private boolean registered = false;

	private ThfPhoneStateListener() {};

	public static ThfPhoneStateListener getInstance(Context context) {
		if (instance == null)
			instance = new ThfPhoneStateListener();
		return instance;
	}

	@SuppressLint("MissingPermission")
	public boolean register(Context context) {
		try {
			if (!registered) {
				TelephonyManager tm = (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE);
				assert tm != null;
				tm.listen(this, PhoneStateListener.LISTEN_SERVICE_STATE
						| PhoneStateListener.LISTEN_CELL_LOCATION
						| PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
				registered = true;
			}
		} catch (Exception e) {
			// Any exception, such as a missing phone-state permission, is reported as a
			// transfer-stop action with the exception message and a permission error code, and the
			// method then returns false.
			App.publishAction(context,
					"com.lorrelor.netpol.action.NETPOL_TRANSFER_STOP",
					e.getLocalizedMessage(), -1,
					"ANDROID_PERMISSION_ERROR",
					-1, "", -1);

			L.e("Exception in setupPSL" + e.getLocalizedMessage());
			return false;
		}
		return true;
	}

	/**
	 * Forwards only the numeric state code under service_state and drops the rest of ServiceState.
	 */
	public void onServiceStateChanged(ServiceState serviceState){
		Intent i = new Intent();
		i.setAction("com.lorrelor.netpol.action.UPDSERVICESTATE");
		i.putExtra("service_state", serviceState.getState());

		// Targets the intent explicitly at NetpolBee in this package before queuing it.
		i.setClassName(App.getPackageName(), NetpolBee.class.getName());

		NetpolBee.enqueue(App.getContext(), i);

	}

	public void onCellLocationChanged(CellLocation location) {
		// On a GSM cell change, pass the new cell id and lac on to NetpolBee.
		if (GsmCellLocation.class.isInstance(location)) {
			GsmCellLocation gsm_location = (GsmCellLocation) location;
			String msg = "ThfPSL: CellLocation changed to GSM cell : " + gsm_location.getCid();
			L.i(msg);
			Intent i = new Intent();
			i.setAction("com.lorrelor.netpol.THF_UPDATE_CELL_LOC");
			i.putExtra("cid", gsm_location.getCid());
			i.putExtra("lac", gsm_location.getLac());
			i.setClassName(App.getPackageName(), NetpolBee.class.getName());
			NetpolBee.enqueue(App.getContext(), i);
		} else if (CdmaCellLocation.class.isInstance(location)) {
			L.w("ThfPSL:  Moved to CDMA cell, treat like WiFi");
		}
	}

	public void onSignalStrengthsChanged (SignalStrength signalStrength) {
		// Overwrites the shared field, which starts at -1, with the coarse level on every signal
		// change.
		DeviceInfo.mSignalLevel = signalStrength.getLevel();
	}
}
