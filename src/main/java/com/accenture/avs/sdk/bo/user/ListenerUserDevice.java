/*
 * Callbacks for device registration, detail updates, cancellation reservations, listing and
 * association removal. All seven have empty default bodies, errors included, so an implementer
 * overrides only the ones it needs.
 */
package com.accenture.avs.sdk.bo.user;

import com.accenture.avs.sdk.model.AVSException;
import com.accenture.avs.sdk.net.AVSResponse;
import com.accenture.avs.sdk.objects.Device;

import java.util.List;

public interface ListenerUserDevice {
	
	default void onRegisterDeviceCompleted(AVSResponse responseBase) {}
	
	default void onUpdateDeviceDetailsCompleted(AVSResponse responseBase) {}

	default void onReserveCancellationCompleted(AVSResponse responseBase) {}

	default void onReserveAccountCancellationCompleted(AVSResponse responseBase) {}
	
	/**
	 * The association limit and the allowed-device limit arrive as strings, not as numbers.
	 */
	default void onGetAccountDeviceListCompleted(AVSResponse responseBase, List<Device> list, String maxAssociationsNumber, String maxAllowedDevices) {}
	
	default void onRemoveDeviceAssociationCompleted(AVSResponse responseBase) {}
	
	default void onDeviceError(AVSException exception) {}
}
