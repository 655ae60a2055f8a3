/*
 * Tracks Android connectivity by keeping the latest ConnectivityUpdate in a BehaviorSubject. The
 * constructor seeds it from the ConnectivityManager's active network, then registers a broadcast
 * receiver for connectivity-change intents. Each intent is classified against the stored type and,
 * when it differs, emitted as a connection established, lost or switched. Queries read the
 * subject's current value, and each new subscriber first receives the latest stored update. Type
 * values are the platform NetworkInfo type codes, or TYPE_NOT_CONNECTED when nothing is connected.
 */
package com.accenture.avs.sdk.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import rx.Observable;
import rx.subjects.BehaviorSubject;

import timber.log.Timber;

public class NetworkServiceImpl implements NetworkService {

	private final BehaviorSubject<ConnectivityUpdate> connectivityUpdates;

	public NetworkServiceImpl(Context context) {
		final int connectionType = getConnectionType(context);
		// Any type code other than TYPE_NOT_CONNECTED counts as connected here, including platform
		// types other than mobile or Wi-Fi.
		final boolean isConnected = connectionType != TYPE_NOT_CONNECTED;
		ConnectivityUpdate initialUpdate = new ConnectivityUpdate(connectionType, false, isConnected);
		// Seeding the subject gives it a value from the start, so getCurrentConnectionType and
		// late subscribers see the state at construction.
		connectivityUpdates = BehaviorSubject.create(initialUpdate);
		// Registration comes after the subject is assigned because the receiver reads and writes
		// connectivityUpdates.
		registerReceiver(context);
	}

	@Override
	public Observable<ConnectivityUpdate> getConnectivityUpdates() {
		// Buffers updates for subscribers that consume slower than connectivity events arrive,
		// instead of dropping or failing on backpressure.
		return connectivityUpdates.onBackpressureBuffer();
	}

	private void registerReceiver(Context context) {
		final BroadcastReceiver receiver = createReceiver();
		final IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

		context.registerReceiver(receiver, filter);
		Timber.d("Network-VP. BroadcastReceiver registered");
	}

	private BroadcastReceiver createReceiver() {
		return new BroadcastReceiver() {
			@Override
			public void onReceive(final Context context, final Intent intent) {
				// When the intent reports no connectivity, the manager is not queried; otherwise
				// the active network decides the type.
				final int network = (intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)) ? TYPE_NOT_CONNECTED : getConnectionType(context);
				Timber.d("Network-VP. NSI.BR.onReceive(). network=%s, state=%s", network, getNetworkState(context));
				// Repeated broadcasts for the same type are dropped, e.g. stored Wi-Fi (1) and new
				// 1 emits nothing.
				if (network == getCurrentConnectionType()) {
					Timber.d("Network-VP. NSI.BR.onReceive(). Duplicate event: %s", network);
					return;
				}
				// Fallback for an empty subject: emits the type with the connected flag derived
				// from it.
				if (!connectivityUpdates.hasValue()) {
					boolean isConnected = network != TYPE_NOT_CONNECTED;
					connectivityUpdates.onNext(new ConnectivityUpdate(network, false, isConnected));
					Timber.d("Network-VP. NSI.BR.onReceive(). 1st update sent: %s", network);
				} else {
					final int currentNetworkType = connectivityUpdates.getValue().getConnectionType();
					// From not connected to any type: the third flag is true and the second false.
					if ((TYPE_NOT_CONNECTED == currentNetworkType) && (network != TYPE_NOT_CONNECTED)) {
						connectivityUpdates.onNext(new ConnectivityUpdate(network, false, true));
						Timber.d("Network-VP. NSI.BR.onReceive(). connection established: %s", network);
					} else if ((currentNetworkType != TYPE_NOT_CONNECTED) && (network == TYPE_NOT_CONNECTED)) {
						connectivityUpdates.onNext(new ConnectivityUpdate(network, false, false));
						Timber.d("Network-VP. NSI.BR.onReceive(). connection lost: %s", network);
					} else if ((currentNetworkType != TYPE_NOT_CONNECTED) && (network != currentNetworkType)) {
						connectivityUpdates.onNext(new ConnectivityUpdate(network, true, false));
						Timber.d("Network-VP. NSI.BR.onReceive(). connection switched: %s", network);
					}
				}
			}
		};
	}

	/**
	 * Returns the active network's platform type code only when it is connected; a missing manager
	 * or no connected active network yields TYPE_NOT_CONNECTED.
	 */
	private int getConnectionType(Context context) {
		final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
			final NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

			if ((activeNetwork != null) && activeNetwork.isConnected()) {
				return activeNetwork.getType();
			}
		}

		return TYPE_NOT_CONNECTED;
	}

	/**
	 * Used only for the log line; reports UNKNOWN when there is no manager or no active network.
	 */
	private String getNetworkState(Context context) {
		String state = NetworkInfo.State.UNKNOWN.toString();
		final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
			final NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
			if (activeNetwork != null) {
				state = activeNetwork.getDetailedState().toString();
			}
		}

		return state;
	}

	@Override
	public int getCurrentConnectionType() {
		if (connectivityUpdates != null && connectivityUpdates.hasValue()) {
			return connectivityUpdates.getValue().getConnectionType();
		} else {
			return TYPE_NOT_CONNECTED;
		}
	}

	@Override
	public boolean isConnected() {
		// True only for a stored mobile or Wi-Fi type; any other platform type code gives false
		// even when the stored update was built as connected.
		return this.connectivityUpdates != null &&
				this.connectivityUpdates.hasValue() &&
				(this.connectivityUpdates.getValue().getConnectionType() == TYPE_MOBILE
						|| this.connectivityUpdates.getValue().getConnectionType() == TYPE_WIFI);
	}

	private boolean isConnectionChanged(int connectedNetworkType) {
		return (connectivityUpdates != null) && (!connectivityUpdates.hasValue() || (connectivityUpdates.getValue().getConnectionType() != connectedNetworkType));
	}

}
