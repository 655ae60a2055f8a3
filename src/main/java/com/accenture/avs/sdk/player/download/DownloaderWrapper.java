/*
 * Wraps the downloader for one content id, keeping its own DownloadState and mirroring it into a
 * DownloadQueue record. The wrapper registers itself as the downloader's error, info and prepared
 * listener, so every event first updates state and the record, and only then reaches the external
 * listeners. The expected order is construct, initListeners, setDownloadQueue, asyncPrepare, then
 * start once onPrepared has chosen bitrate and audio tracks and checked duration. mQueue must be
 * set before any path reaches updateQueueItem or the fallback getters, since they dereference it.
 */
package com.accenture.avs.sdk.player.download;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.accenture.avs.sdk.player.download.model.DownloadState;
import com.telvanex.exceptions.VOException;
import com.telvanex.vodownloader.VODownloader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import timber.log.Timber;

public class DownloaderWrapper extends VODownloader implements
		VODownloader.OnErrorListener,
		VODownloader.OnInfoListener,
		VODownloader.OnPreparedListener {

	private final static String TAG = "DownloaderWrapper";
	public static final int DOWNLOADER_ERROR_API = 220;
	public static final int DOWNLOADER_ERROR_LICENSE = 221;
	public static final int DOWNLOADER_ERROR_DURATION_UNAVAILABLE = 223;
	public static final int DOWNLOADER_ERROR_LIVE_STREAM = 224;
	public static final int DOWNLOADER_ERROR_BITRATE_UNAVAILABLE = 227;
	public static final int DOWNLOADER_ERROR_NETPOL = 228;
	public static final int DOWNLOADER_ERROR_LOW_BATTERY = 230;
	public static final int DOWNLOADER_ERROR_TIMEOUT = 231;

	/**
	 * Delay in milliseconds that asyncPrepare arms; if neither onPrepared nor onError cancels it
	 * first, onTimeout reports DOWNLOADER_ERROR_TIMEOUT.
	 */
	public static final int DL_REQUEST_TIMEOUT = 45 * 1000; /* 45s * 1000ms */

	private int mContentId;
	private int mPreferredBitrate;

	private DownloadQueue mQueue;
	private DownloadState mState;

	protected DownloaderWrapper.OnPreparedListener externPreparedListener = null;
	protected DownloaderWrapper.OnErrorListener externErrorListener = null;
	protected DownloaderWrapper.OnInfoListener externInfoListener = null;

	/**
	 * The no-argument Handler binds to the looper of the constructing thread, so the timeout runs
	 * on that thread.
	 */
	private final Handler timeoutHandler = new Handler();
	/**
	 * The timeout goes through onError, so it ends in PAUSED_BY_ERROR, a record update and
	 * external notification like any other error.
	 */
	private final Runnable onTimeout = () -> onError(DownloaderWrapper.this, DOWNLOADER_ERROR_TIMEOUT, 0);

	public DownloaderWrapper(final Context iContext, final int iContentId) {
		super(iContext, String.valueOf(iContentId));

		mContentId = iContentId;
		mState = DownloadState.NOT_PRESENT;
	}

	/**
	 * Allowed only from NOT_PRESENT, so a second call throws; it routes superclass events through
	 * this wrapper before moving to INITIALIZED.
	 */
	public void initListeners() throws IllegalStateException {
		if (!DownloadState.NOT_PRESENT.equals(mState)) {
			Log.w(TAG, "init - Wrong state: " + mState);
			throw new IllegalStateException("Wrong state: " + mState);
		} else {
			super.setOnErrorListener(this);
			super.setOnInfoListener(this);
			super.setOnPreparedListener(this);
			setState(DownloadState.INITIALIZED);
		}
	}

	/**
	 * Adopts the stored state of an existing record, so a wrapper recreated for a known id resumes
	 * from the persisted state; with no record the current state is kept.
	 */
	public void setDownloadQueue(final DownloadQueue iQueue) {
		mQueue = iQueue;
		final DownloadItemRecord item = mQueue.getItemById(getContentId());
		if (item != null) {
			setState(item.getState());
		}
	}

	public boolean is(final DownloadState iState) {
		return iState.equals(mState);
	}

	public DownloadState getState() {
		return mState;
	}

	public boolean isActive() {
		return DownloadState.READY_TO_START.equals(mState)
				|| DownloadState.STARTED.equals(mState)
				|| DownloadState.PAUSED_BY_NETPOL.equals(mState);
	}

	/**
	 * Wider than isActive by PREPARING and PREPARED; stop uses it to decide whether a pending
	 * timeout must be cancelled.
	 */
	public boolean isWorking() {
		return DownloadState.PREPARING.equals(mState)
				|| DownloadState.PREPARED.equals(mState)
				|| isActive();
	}

	protected void setState(final DownloadState iState) {
		mState = iState;
	}

	public int getContentId() {
		return mContentId;
	}

	public void setUri(final String iUri) {
		super.setDataSource(iUri);
	}

	public void setProxy(final String iIp, final int iPort) {
		super.setProxy(iIp, iPort, 1);
	}

	public void setPreferredBitrate(final int iPreferredBitrate) {
		mPreferredBitrate = iPreferredBitrate;
	}

	/**
	 * Forces READY_TO_START and announces it through onInfo, which persists it, unless the record
	 * already stores that state; key renewal then runs in the superclass.
	 */
	@Override
	public void renewOfflineKeys() {
		if (mQueue.getItemById(mContentId).getState() != DownloadState.READY_TO_START) {
			setState(DownloadState.READY_TO_START);
			onInfo(this, OrcaDownloadManager.DOWNLOADER_INFO_DOWNLOAD_STATE, 0);
		}

		super.renewOfflineKeys();
	}

	/**
	 * The timeout is armed before preparing so a prepare that never calls back still ends in an
	 * error.
	 */
	@Override
	public void asyncPrepare() {
		Timber.d("Netpol download. DW.asyncPrepare() id=%d, state=%s", getContentId(), mState);

		timeoutHandler.postDelayed(onTimeout, DL_REQUEST_TIMEOUT);
		try {
			super.asyncPrepare();
		} catch (final Exception e) {
			Timber.e(e, "Netpol download. DW.asyncPrepare() failed: id=%d");
			cancelTimeout();
			onError(this, DOWNLOADER_ERROR_LICENSE, 0);

			final int code = e instanceof VOException ? ((VOException) e).getStatus().ordinal() : 0;
			onError(this, 205, code);
		}
	}

	private void cancelTimeout() {
		timeoutHandler.removeCallbacks(onTimeout);
	}

	/**
	 * State becomes STARTED only after the superclass start returns; with a record present,
	 * updateQueueItem always writes STARTED, so listeners are notified whenever the record exists.
	 */
	@Override
	public void start() {
		try {
			super.start();
			Timber.d("Netpol download. DW: started. id=%d", getContentId());

			setState(DownloadState.STARTED);

			if (updateQueueItem() && externInfoListener != null) {
				externInfoListener.onInfo(this, OrcaDownloadManager.DOWNLOADER_INFO_DOWNLOAD_STATE, 0);
			}
		} catch (final IllegalStateException | UnsupportedOperationException e) {
			Timber.e(e, "Netpol download: failed to start! id=%d", getContentId());
			onError(this, 200, 0);
		}
	}

	/**
	 * The superclass is stopped only from STARTED, and exceptions are logged, not thrown; stop
	 * leaves mState unchanged, so callers set the next state.
	 */
	@Override
	public void stop() {
		try {
			if (isWorking()) cancelTimeout();
			if (DownloadState.STARTED.equals(mState)) {
				super.stop();
			}
		} catch (final Exception e) {
			Timber.e(e, "Netpol download. Stop-error: %d", getContentId());
		}
	}

	/**
	 * The state set here makes onInfo send DOWNLOAD_STOP before DOWNLOAD_STATE to the external
	 * listener, since both pause states trigger the stop event.
	 */
	public void pause(final boolean isForcedByUser) {
		stop();
		if (isForcedByUser) {
			setState(DownloadState.PAUSED);
		} else {
			setState(DownloadState.PAUSED_BY_NETPOL);
		}
		Timber.d("Netpol download. DW.pause() id=%d, progress=%d, state=%s", getContentId(), getDownloadedDuration(), mState);
		onInfo(this, OrcaDownloadManager.DOWNLOADER_INFO_DOWNLOAD_STATE, 0);
	}

	/**
	 * Same stop and PAUSED state as a user pause, but persisted directly, so external listeners
	 * are not told.
	 */
	public void shutdown() {
		stop();
		setState(DownloadState.PAUSED);
		updateQueueItem();
		Timber.d("Netpol download. DW.shutdown() id=%d, progress=%d, state=%s", getContentId(), getDownloadedDuration(), mState);
	}

	@Override
	public void setCACertificate(final String iCaCertificate, final int iFormat) {
		super.setCACertificate(iCaCertificate, iFormat);
	}

	@Override
	public void setClientCertificate(final String iClientCertificate, final int iFormat, final String iPassword,
									 final int iPasswordType) {
		super.setClientCertificate(iClientCertificate, iFormat, iPassword, iPasswordType);
	}

	@Override
	public void setCookie(final String iCookieValue) {
		Log.e(TAG, "NOT IMPLEMENTED YET HERE !!! ");
	}

	@Override
	public void setDigestAuthentication(final String iLogin, final String iPassword) {
		super.setDigestAuthentication(iLogin, iPassword);
	}

	@Override
	public void setHttpCustomHeader(final String iHeader) {
		super.setHttpCustomHeader(iHeader);
	}

	/**
	 * Any code moves to PAUSED_BY_ERROR; the external listener hears of it only when the record
	 * changes. Example: after a failed asyncPrepare, the license error changes the record and is
	 * forwarded, while the following 205 finds the record already PAUSED_BY_ERROR and is neither
	 * stored nor forwarded.
	 */
	@Override
	public boolean onError(final VODownloader iDownloader, final int iErrorCode, final int iErrorExtra) {
		Timber.d("Netpol download: DW.onError %d, %d", iErrorCode, iErrorExtra);
		cancelTimeout();
		setState(DownloadState.PAUSED_BY_ERROR);

		if (updateQueueItem(DownloadError.getErrorByCode(iErrorCode)) && externErrorListener != null) {
			externErrorListener.onError(this, iErrorCode, iErrorExtra);
		}

		return false;
	}

	@Override
	public boolean onInfo(final VODownloader iDownloader, final int iInfo, final int iExtra) {
		// Network and speed events are consumed here with true; every other branch returns false.
		switch (iInfo) {
			case OrcaDownloadManager.DOWNLOADER_INFO_NETWORK_DOWN:
			case OrcaDownloadManager.DOWNLOADER_INFO_NETWORK_BACK:
			case OrcaDownloadManager.DOWNLOADER_INFO_DOWNLOAD_SPEED:
				return true;
			// STARTED is always written, so each progress event refreshes the stored downloaded
			// duration before being forwarded.
			case OrcaDownloadManager.DOWNLOADER_INFO_DOWNLOAD_PROGRESS:
				if (updateQueueItem() && externInfoListener != null) {
					externInfoListener.onInfo(this, iInfo, iExtra);
				}
				break;
			case OrcaDownloadManager.DOWNLOADER_INFO_DOWNLOAD_COMPLETED:
				setState(DownloadState.COMPLETED);
				if (updateQueueItem() && externInfoListener != null) {
					// DOWNLOAD_STOP is sent before the completion event so listeners see the
					// download end first.
					externInfoListener.onInfo(this, OrcaDownloadManager.DOWNLOADER_INFO_DOWNLOAD_STOP, iExtra);
					externInfoListener.onInfo(this, iInfo, iExtra);
				}
				break;
			case OrcaDownloadManager.DOWNLOADER_INFO_DOWNLOAD_STATE:
				if (updateQueueItem() && externInfoListener != null) {
					if (DownloadState.PAUSED.equals(getState()) || DownloadState.PAUSED_BY_NETPOL.equals(getState())) {
						externInfoListener.onInfo(this, OrcaDownloadManager.DOWNLOADER_INFO_DOWNLOAD_STOP, iExtra);
					}
					externInfoListener.onInfo(this, iInfo, iExtra);
				}
				break;
			default:
				break;
		}

		return false;
	}

	/**
	 * Cancels the timeout first, then ignores preparation if the download already completed or was
	 * paused meanwhile.
	 */
	@Override
	public void onPrepared(final VODownloader downloader) {
		cancelTimeout();
		if (DownloadState.COMPLETED.equals(getState()) || DownloadState.PAUSED.equals(getState())
				|| DownloadState.PAUSED_BY_NETPOL.equals(getState())) {
			return;
		}

		// Audio tracks are set and duration checked only while no earlier step has failed; the
		// first non-zero code is reported through onError.
		int error = setupBitrate();
		if (error == 0) {
			setupAudioTracks();
		}

		if (error == 0) {
			error = checkDuration();
		}

		if (error > 0) {
			onError(this, error, 0);
			return;
		}

		Timber.d("Netpol download. DM: downloader prepared. id=%d", getContentId());

		setState(DownloadState.PREPARED);

		// The state event precedes the prepared callback, and both are sent only when the record
		// changed to PREPARED.
		if (updateQueueItem()) {
			if (externInfoListener != null) {
				externInfoListener.onInfo(this, OrcaDownloadManager.DOWNLOADER_INFO_DOWNLOAD_STATE, 0);
			}
			if (externPreparedListener != null) {
				externPreparedListener.onPrepared(this);
			}
		}
	}

	/**
	 * Returns DOWNLOADER_ERROR_BITRATE_UNAVAILABLE with no selection when no quality exists,
	 * otherwise 0.
	 */
	private int setupBitrate() {
		int error = 0;
		int nbQualities = getNbQualities();
		if (nbQualities == 0) {
			error = DOWNLOADER_ERROR_BITRATE_UNAVAILABLE;
		} else {
			final List<BitrateValue> arr = new ArrayList<>();
			int index;
			int value;
			for (index = 0; index < nbQualities; index++) {
				value = getBitrateByIndex(index);
				arr.add(new BitrateValue(index, value));
			}
			// Ascending by bitrate, with equal values left in index order by the stable sort, so
			// each BitrateValue keeps the index selectQualityByIndex needs.
			Collections.sort(arr, (iObject1, iObject2) -> {
				int rValue;
				if (iObject1.value == iObject2.value) {
					rValue = 0;
				} else {
					rValue = iObject1.value < iObject2.value ? -1 : 1;

				}
				return rValue;
			});

			// Pick the lowest bitrate not below the preferred one, or the highest available
			index = 0;
			BitrateValue bitrate;
			// Example: bitrates 800, 300, 1500 at indices 0, 1, 2 sort to 300, 800, 1500;
			// preferred 1000 selects index 2, preferred 2000 also ends on 1500, preferred 0
			// selects index 1.
			do {
				bitrate = arr.get(index++);
			} while (index < arr.size() && bitrate.value < mPreferredBitrate);
			selectQualityByIndex(bitrate.index);
		}
		return error;
	}

	/**
	 * Selects every reported track by name; with none reported the downloader is left untouched.
	 */
	private void setupAudioTracks() {
		VODownloader.AudioTrackInfo[] audioTracks = getAudioTracks();
		if (audioTracks != null && audioTracks.length > 0) {
			String[] audioTrackNames = new String[audioTracks.length];
			for (int i = 0; i < audioTracks.length; ++i) {
				audioTrackNames[i] = audioTracks[i].name;
			}
			setAudioTracks(audioTrackNames);
		}
	}

	/**
	 * A zero duration counts as a live stream, and a failing duration call as
	 * DOWNLOADER_ERROR_DURATION_UNAVAILABLE.
	 */
	private int checkDuration() {
		int result;
		try {
			final int downloadDuration = super.getDuration();
			result = downloadDuration == 0 ? DOWNLOADER_ERROR_LIVE_STREAM : 0;
		} catch (final Exception e) {
			result = DOWNLOADER_ERROR_DURATION_UNAVAILABLE;
		}
		return result;
	}

	public boolean updateQueueItem() {
		return updateQueueItem(DownloadError.NO_ERROR);
	}

	/**
	 * Returns false without a record, or when mState equals the stored state and is not STARTED;
	 * STARTED is always rewritten so progress data stays current. The transition is logged only
	 * when the state actually changed.
	 */
	public boolean updateQueueItem(final DownloadError iDownloadError) {
		final DownloadItemRecord record = mQueue.getItemById(getContentId());
		if (record == null) {
			return false;
		}

		final DownloadState lastState = record.getState();
		if (DownloadState.STARTED.equals(mState) || lastState != mState) {
			if (!DownloadState.STARTED.equals(mState) || lastState != mState) {
				Timber.d("Netpol download. DW.updateQueueItem(): id=%d %s -> %s", getContentId(), lastState, mState);
			}

			record.setDownloadError(iDownloadError);
			switch (mState) {
				case PAUSED_BY_ERROR:
					// Leaving a state whose ordinal is above ENQUEUED clears the first flag, then
					// the case falls through to a plain state write.
					if (lastState.ordinal() > DownloadState.ENQUEUED.ordinal()) {
						record.setFirst(false);
					}
					// falls through
				case PAUSED:
				case PAUSED_BY_NETPOL:
				case ENQUEUED:
				case INITIALIZED:
					record.setState(mState);
					mQueue.update(record);
					break;
				// Downloaded duration and local URL are refreshed each time; size and duration are
				// filled only while still 0.
				case STARTED:
				case COMPLETED:
					record.setDownloadedDuration(getDownloadedDuration());
					record.setLocalServerUrl(getLocalServerUrl());
					record.setState(mState);
					if (record.getEstimatedSizeInMB() == 0) {
						record.setEstimatedSizeInMB(getEstimatedSizeInMB());
					}
					if (record.getDuration() == 0) {
						record.setDuration(getDuration());
					}
					mQueue.update(record);
					break;
				case READY_TO_START:
					record.setState(mState);
					mQueue.update(record);
					break;
				// PREPARED overwrites duration, bitrate and size with values from the freshly
				// prepared stream.
				case PREPARED:
					record.setState(mState);
					record.setDuration(getDuration());
					record.setBitrate(getCurrentBitrate());
					record.setEstimatedSizeInMB(getEstimatedSizeInMB());
					mQueue.update(record);
					break;
				case PREPARING:
					record.setState(mState);
					mQueue.update(record);
					break;
			}
		} else {
			return false;
		}
		return true;
	}

	/**
	 * Falls back to the duration stored in the record when the downloader cannot report one.
	 */
	@Override
	public int getDuration() {
		try {
			return super.getDuration();
		} catch (final Exception e) {
			Timber.e(e, "Netpol download. DW.getDownloadedDuration() failed!");
			return mQueue.getItemById(getContentId()).getDuration();
		}
	}

	/**
	 * Falls back to the record value, or 0 when no record exists.
	 */
	@Override
	public int getDownloadedDuration() {
		try {
			return super.getDownloadedDuration();
		} catch (final Exception e) {
			Timber.e(e, "Netpol download. DW.getDownloadedDuration() failed!");
			final DownloadItemRecord item = mQueue.getItemById(getContentId());
			return item == null ? 0 : item.getDownloadedDuration();
		}
	}

	@Override
	public String getLocalServerUrl() {
		try {
			return super.getLocalServerUrl();
		} catch (final Exception e) {
			Timber.e(e, "Netpol download. DW.getLocalServerUrl() failed!");
			return mQueue.getItemById(getContentId()).getLocalServerUrl();
		}
	}

	@Override
	public int getCurrentBitrate() {
		try {
			return super.getCurrentBitrate();
		} catch (final Exception e) {
			Timber.e(e, "Netpol download. DW.getLocalServerUrl() failed!");
			return mQueue.getItemById(getContentId()).getBitrate();
		}
	}

	/**
	 * Treats the bitrate as bits per second: seconds times bitrate plus 5 percent, divided into
	 * bytes and MiB, rounded up. Example: 600000 ms at 2000000 gives 157500000 bytes, 150.2 MiB,
	 * so 151; any exception gives 0.
	 */
	public int getEstimatedSizeInMB() {
		try {
			final float duration = getDuration() / 1000f;
			final int bitrate = getCurrentBitrate();

			final Long estimatedSize = Math.round(Math.ceil(duration * bitrate * 1.05f / 8 / 1024 / 1024));
			return estimatedSize.intValue();
		} catch (final Exception e) {
			return 0;
		}
	}

	/**
	 * The external listeners receive this wrapper and are called only after the record update
	 * above succeeds.
	 */
	public void setWrapperOnErrorListener(final DownloaderWrapper.OnErrorListener iListener) {
		android.util.Log.e(TAG, "setOnErrorListener");
		externErrorListener = iListener;
	}

	public void setWrapperOnInfoListener(final DownloaderWrapper.OnInfoListener iListener) {
		android.util.Log.e(TAG, "setOnInfoListener");
		externInfoListener = iListener;
	}

	public void setWrapperOnPreparedListener(final DownloaderWrapper.OnPreparedListener iListener) {
		this.externPreparedListener = iListener;
		android.util.Log.e(TAG, "setOnPreparedListener");
	}

	/**
	 * Pairs a quality index with its bitrate so sorting by bitrate keeps the index used for
	 * selection.
	 */
	class BitrateValue implements Comparator<BitrateValue> {

		public int index;
		public int value;

		BitrateValue(final int iIndex, final int iValue) {
			index = iIndex;
			value = iValue;
		}

		@Override
		public int compare(final BitrateValue iObject1, final BitrateValue iObject2) {
			int ret;
			final int val1 = iObject1.value;
			final int val2 = iObject2.value;
			if (val1 == val2) {
				ret = 0;
			} else {
				ret = val1 < val2 ? -1 : 1;
			}
			return ret;
		}
	}

	/**
	 * Mirror the downloader callbacks but pass the wrapper, so listeners can read its state and
	 * content id.
	 */
	public interface OnErrorListener {
		boolean onError(final DownloaderWrapper downloader, final int what, final int extra);
	}

	public interface OnInfoListener {
		boolean onInfo(final DownloaderWrapper downloader, final int what, final int extra);
	}

	public interface OnPreparedListener {
		void onPrepared(final DownloaderWrapper downloader);
	}
}
