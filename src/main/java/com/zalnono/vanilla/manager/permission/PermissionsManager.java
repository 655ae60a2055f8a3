/*
 * Drives the app's runtime permission flow on a host Activity. It checks storage, phone-state and
 * location permissions plus the battery-optimization exemption, asks the platform for any that are
 * missing, and reports the outcome through the Action2 callback as (allGranted, isFromMenu).
 * processPermissions starts the flow, and the host must forward the system's permission results to
 * handleRequestPermissionsResult, which uses the request code to pick the next check. Denial
 * dialogs chain the checks in a fixed order (storage, phone state, location, battery), and a false
 * result from a step means it has opened a dialog or a system prompt. Once phone state is granted,
 * a device-id check runs on an io thread.
 */
package com.zalnono.vanilla.manager.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.accenture.avs.sdk.player.AVSPlayerImpl;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.utils.PermissionUtil;

import rx.Completable;
import rx.functions.Action2;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public final class PermissionsManager {
	private static final String PHONE_STATE = " PHONE ";
    private static final String STATE = PHONE_STATE;
	private static final String LOCATION = " LOCATION ";
    private static final String STORAGE = " STORAGE ";

	private static final boolean SECOND_CHANCE_FOR_DECLINED_PERMISSIONS = true;

	private static final boolean SHOW_PERMISSIONS_RATIONALE = false;


	/**
	 * Request codes passed to requestPermissions or startActivityForResult;
	 * handleRequestPermissionsResult branches on the permission codes, so each value must stay
	 * distinct.
	 */
	private static final int STATE_PERM_REQUEST = 10;
	private static final int LOCATION_PERM_REQUEST = 11;
	private static final int IGNORE_BATTERY_PERM_REQUEST = 12;
	private static final int STORAGE_PERM_REQUEST = 9;

	private static final int ALL_PERMISSIONS_REQUEST = 15;

	private static final String PACKAGE_KEY = "package";

	private final Activity activity;
	/**
	 * Called with (all permissions satisfied, request came from the menu); every call made from
	 * handleRequestPermissionsResult passes false as the second value.
	 */
	private final Action2<Boolean, Boolean> onPermissionResult;

	public PermissionsManager(Activity activity, Action2<Boolean, Boolean> onPermissionResult) {
		this.activity = activity;
		this.onPermissionResult = onPermissionResult;
	}

	/**
	 * Processes permissions and reports the result.
	 */
	public void processPermissions(boolean isFromMenu) {
		// The callback fires immediately with this value, even when a permission request has just
		// been launched and its answer will only arrive later through
		// handleRequestPermissionsResult.
		boolean allPermissions = processAllPermissions() || processDeniedPermissions();

		onPermissionResult.call(allPermissions, isFromMenu);
	}

	/**
	 * Permission processing algorithmic
	 * @return true if all permissions are granted
	 */
	private boolean processDeniedPermissions() {
		// The checks run in order and && short-circuits, so at most one denial dialog opens per
		// call; for example, if storage is missing, only its dialog is shown and phone state,
		// location and battery are not examined. Without a SIM card the battery exemption is
		// skipped.
		return processDeniedStoragePermission() && processDeniedStatePermission() && processDeniedLocationPermission()
				&& (simCardAbsent() || processIgnoreBatteryPermission());
	}

	/**
	 * Requests all permissions if any of them is not granted yet.
	 * @return always true
	 */
	private boolean processAllPermissions() {
		// The battery exemption is part of this check, so a missing exemption on its own also
		// triggers the combined request for the five runtime permissions, even though that request
		// does not cover the exemption.
		boolean isAllPermAllow = checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
				&& checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
				&& checkPermission(Manifest.permission.READ_PHONE_STATE)
				&& checkPermission(Manifest.permission.ACCESS_FINE_LOCATION)
				&& checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
				&& isIgnoringBatteryOptimizations();

		if (!isAllPermAllow) {
			requestPermission(ALL_PERMISSIONS_REQUEST, PERMISSIONS_ALL);
		}
		return true;
	}

	private void requestAllPermissionsOnClick(DialogInterface dialog, int id) {
		//Request all permissions
		requestPermission(ALL_PERMISSIONS_REQUEST, PERMISSIONS_ALL);
	}

	private void finishOnAllPermissionsCancel(DialogInterface dialog, int id) {
		//Finish activity
		activity.finish();
	}

	/**
	 * Checks a single permission.
	 */
	private boolean checkPermission(String perms) {
		// Delegates to PermissionUtil, using the host activity as the context.
		return PermissionUtil.checkPermission(activity, perms);
	}

	private boolean processDeniedStoragePermission() {
		return processStoragePermission(activity.getString(R.string.denied_perm_storage));
	}

	/**
	 * Both read and write storage must be granted. Otherwise a non-cancelable dialog offers to
	 * request them again (Yes) or closes the activity (No), and false is returned at once without
	 * waiting for the user's choice.
	 */
	private boolean processStoragePermission(String failedPermText) {
		if (checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
				&& checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
			return true;
		}

		boolean requestStoragePerm = ActivityCompat.shouldShowRequestPermissionRationale(activity,
				Manifest.permission.WRITE_EXTERNAL_STORAGE)
				|| ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_EXTERNAL_STORAGE);

		new AlertDialog.Builder(activity)
				.setMessage(failedPermText)
				.setPositiveButton(R.string.yes, (dialog, id2) -> requestPermission(STORAGE_PERM_REQUEST, PERMISSIONS_STORAGE))
				.setNegativeButton(R.string.no, (dialog, id2) -> activity.finish())
				.setCancelable(false)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.show();
		return false;
	}

	private boolean processDeniedStatePermission() {
		return processStatePermission(activity.getString(R.string.denied_perm_phone));
	}

	/**
	 * Follows the same pattern for READ_PHONE_STATE: Yes re-requests it under STATE_PERM_REQUEST,
	 * and No finishes the activity.
	 */
	private boolean processStatePermission(String failedPermText) {
		if (checkPermission(Manifest.permission.READ_PHONE_STATE)) {
			return true;
		}

		boolean requestState = ActivityCompat.shouldShowRequestPermissionRationale(
				activity, Manifest.permission.READ_PHONE_STATE);

		new AlertDialog.Builder(activity)
				.setMessage(failedPermText)
				.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(final DialogInterface dialog, final int id2) {
						requestPermission(STATE_PERM_REQUEST, Manifest.permission.READ_PHONE_STATE);
					}
				})
				.setNegativeButton(R.string.no, (dialog, id2) -> activity.finish())
				.setCancelable(false)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.show();
		return false;
	}

	private boolean processDeniedLocationPermission() {
		return processLocationPermission(activity.getString(R.string.denied_perm_location));
	}

	/**
	 * Unlike the storage and phone-state steps, No here only dismisses the dialog, so the activity
	 * stays open and the flow stops until it is started again.
	 */
	private boolean processLocationPermission(String failedPermText) {
		if (checkPermission(Manifest.permission.ACCESS_FINE_LOCATION)
				&& checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION)) {
			return true;
		}

		boolean requestLocationPerm = ActivityCompat.shouldShowRequestPermissionRationale(activity,
				Manifest.permission.ACCESS_FINE_LOCATION)
				&& ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_COARSE_LOCATION);

		new AlertDialog.Builder(activity)
				.setMessage(failedPermText)
				.setPositiveButton(R.string.yes, (dialog, id2) -> requestPermission(LOCATION_PERM_REQUEST,
						Manifest.permission.ACCESS_FINE_LOCATION,
						Manifest.permission.ACCESS_COARSE_LOCATION))
				.setNegativeButton(R.string.no, null)
				.setCancelable(false)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.show();
		return false;
	}

	/**
	 * When the exemption is missing, the system exemption prompt is launched and false is
	 * returned. That prompt's outcome uses IGNORE_BATTERY_PERM_REQUEST and is not handled in
	 * handleRequestPermissionsResult.
	 */
	private boolean processIgnoreBatteryPermission() {
		if (isIgnoringBatteryOptimizations()){
			return true;
		}

		requestIgnoreBatteryPermission();
		return false;
	}

	private void requestIgnoreBatteryOnClick(DialogInterface dialog, int id) {
		requestIgnoreBatteryPermission();
	}

	private void finishOnIgnoreBatteryCancel(DialogInterface dialog, int id) {
		activity.finish();
	}

	/**
	 * Requests permissions.
	 */
	//for one or more permissions
	private void requestPermission(int permissionRequest, String... permissions) {
		// Varargs let callers pass either one permission or a whole array. The request code is
		// what identifies the answer when it reaches handleRequestPermissionsResult.
		ActivityCompat.requestPermissions(activity, permissions, permissionRequest);
	}

	/**
	 * Shows a dialog that leads to the application settings.
	 */
	private void showSettingsAction(String message) {
		// Places the permission-specific text between the two shared denied_perm strings and joins
		// all three with no separators added.
		message = String.format("%s%s%s",
				activity.getString(R.string.denied_perm_first),
				message,
				activity.getString(R.string.denied_perm_second));
		new AlertDialog.Builder(activity)
				.setMessage(message)
				.setPositiveButton(R.string.yes, (dialog, id2) -> {
					// Opens this app's system details page, where permissions can be changed, and
					// then finishes the activity.
					Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
					intent.setData(Uri.fromParts(PACKAGE_KEY, activity.getPackageName(), null));
					activity.startActivity(intent);
					activity.finish();
				}).setNegativeButton(R.string.no, (dialog, id2) -> activity.finish())
				.setCancelable(false)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.show();
	}

	/**
	 * Checks whether battery optimizations are ignored for this app.
	 * @return true if it is already granted
	 */
	private boolean isIgnoringBatteryOptimizations() {
		// Before API 23 (M) there is no battery-optimization exemption API, so the default of true
		// treats the exemption as already held.
		boolean isIgnoring = true;
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
			String name = activity.getPackageName();
			PowerManager pm = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
			isIgnoring = pm.isIgnoringBatteryOptimizations(name);
		}
		return isIgnoring;
	}

	private boolean simCardAbsent(){
		try {
			TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
			// Any failure while reading the SIM state is logged and treated as a SIM being
			// present, which keeps the battery step in the flow.
			return TelephonyManager.SIM_STATE_ABSENT == tm.getSimState();
		} catch (Exception e) {
			Timber.e(e);
			return false;
		}
	}

	/**
	 * Show battery optimization settings.
	 */
	public void showBatteryOptimizationSettings() {
		// Without a SIM card the battery settings screen is not opened, matching the permission
		// flow, which skips the exemption in that case.
		if (simCardAbsent()){
			return;
		}

		Intent intent = new Intent();
		intent.setAction(android.provider.Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
		activity.startActivity(intent);

	}

	private void requestIgnoreBatteryPermission() {
		// Failures, such as no activity handling the intent, are caught and logged, so the caller
		// continues as if the prompt had been shown.
		try {
			Intent intent = new Intent();
			String packageName = activity.getPackageName();
			intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
			intent.setData(Uri.parse("package:" + packageName));
			activity.startActivityForResult(intent, IGNORE_BATTERY_PERM_REQUEST);
		} catch (Exception e) {
			Timber.e(e);
		}
	}

	/**
	 * Handles the result of a permission request.
	 */
	public void handleRequestPermissionsResult(int requestCode, @NonNull int[] grantResults) {
		// Dispatches on the request code. Grants of the combined request or of phone state trigger
		// the device-id check. A denial of the combined request falls back to the step-by-step
		// dialogs, while a denial of storage, phone state or location closes the activity. Any
		// other code is ignored.
		boolean allPermissions;

		if (requestCode == ALL_PERMISSIONS_REQUEST) {
			if (PermissionUtil.verifyPermissions(grantResults)) {
				checkDeviceIdWhenPermissionGrantedAsync();
				if (simCardAbsent()) {
					allPermissions = true;
					onPermissionResult.call(allPermissions, false);
				} else {
					// This path makes no callback; processIgnoreBatteryPermission only launches
					// the exemption prompt when the exemption is missing.
					processIgnoreBatteryPermission();
				}
			} else {
				allPermissions = processDeniedPermissions();
				onPermissionResult.call(allPermissions, false);
			}
		} else if (requestCode == STORAGE_PERM_REQUEST) {
			if (PermissionUtil.verifyPermissions(grantResults)) {
				// With storage granted, the chained checks run again, so the next missing item
				// (phone state, location or battery) gets its dialog.
				allPermissions = processDeniedPermissions();
				onPermissionResult.call(allPermissions, false);
			} else {
				activity.finish();
			}
		} else if (requestCode == STATE_PERM_REQUEST) {
			if (PermissionUtil.verifyPermissions(grantResults)) {
				checkDeviceIdWhenPermissionGrantedAsync();
				allPermissions = processDeniedPermissions();
				onPermissionResult.call(allPermissions, false);
			} else {
				activity.finish();
			}
		} else if (requestCode == LOCATION_PERM_REQUEST) {
			if (PermissionUtil.verifyPermissions(grantResults)) {
				// Location is the last runtime step, so only the battery exemption remains, and it
				// is skipped when there is no SIM.
				if (simCardAbsent()){
					allPermissions = true;
				} else {
					allPermissions = processIgnoreBatteryPermission();
				}
				onPermissionResult.call(allPermissions, false);
			} else {
				activity.finish();
			}
		}
	}

	private void checkDeviceIdWhenPermissionGrantedAsync() {
		// Runs AVSPlayerImpl.checkDeviceId on an io thread. Errors are routed to onError and
		// logged, and nothing observes completion.
		Completable.create(subscriber -> {
			try {
				AVSPlayerImpl.checkDeviceId(activity.getApplicationContext());
				subscriber.onCompleted();
			} catch (Exception e) {
				subscriber.onError(e);
			}
		})
				.doOnError(Timber::e)
				.subscribeOn(Schedulers.io())
				.subscribe();
	}

	private static final String[] PERMISSIONS_STORAGE = {
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE
	};

	/**
	 * Holds the five runtime permissions that processAllPermissions checks; the battery exemption
	 * is requested separately, by intent.
	 */
	private static final String[] PERMISSIONS_ALL = {
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.READ_PHONE_STATE,
			Manifest.permission.ACCESS_FINE_LOCATION,
			Manifest.permission.ACCESS_COARSE_LOCATION
	};

}
