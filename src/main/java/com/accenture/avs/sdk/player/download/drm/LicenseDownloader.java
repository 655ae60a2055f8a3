package com.accenture.avs.sdk.player.download.drm;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.util.Patterns;

import com.accenture.avs.sdk.download.IMediaSettingsProvider;
import com.accenture.avs.sdk.player.download.DownloadVideoItem;
import com.telvanex.exceptions.VOException;
import com.telvanex.voplayer.VOPlayer;

import java.io.IOException;

/**
 * This class is used to download DRM license for one download video content. This is an asynchronous task
 * which notifies a listener when done or when error occurs.
 */
public class LicenseDownloader implements VOPlayer.OnPreparedListener, VOPlayer.OnInfoListener,
        VOPlayer.OnErrorListener {

    /** log ID. */
    private static final String TAG = LicenseDownloader.class.getSimpleName();

    /** Constants for DRM */
    public static final String DRM_CUSTOM_DATA =
            "<Auth>\\n<cookie>%1</cookie>\\n<contentId>%2</contentId>\\n<cp_id>%3</cp_id>\\n" +
                    "<type>VOD</type>\\n<channel>ANDROID</channel>\\n<licenseType>download</licenseType>\\n" +
                    "<session>%4</session>\\n<guardDeviceId>123</guardDeviceId>\\n</Auth>";

    /** Invalid DRM parameter error */
    public static final String INVALID_DRM_PARAMS = "Impossible to start license download, DRM parameters are invalid";

    /** Invalid URL parameter error */
    public static final String INVALID_URL = "Impossible to start license download, media Url is incorrect";

    /** Impossible to start Play Ready on this device */
    public static final String DEVICE_ROOTED = "Impossible to start license download, device is probably rooted";

    /** Listener */
    private LicenseDownloadListener mListener;

    /**
     * Media settings provider. Used to retrieve the personalization and license acquisition settings.
     */
    private IMediaSettingsProvider mSettingsProvider;

    /** Content ID */
    private int mContentId;

    /** Content provider ID */
    private int mCpId;

    /** Content manifest URL */
    private String mManifestUrl;

    /** Application context */
    private Context mContext;

    /** Player */
    private VOPlayer mPlayer;

    /**
     * Instantiates a new license downloader.
     *
     * @param context
     *            the context
     * @param listener
     *            the listener
     */
    public LicenseDownloader(Context context, LicenseDownloadListener listener) {
        this.mContext = context;
        this.mListener = listener;

        try {
            // If the player cannot be built, mPlayer stays null, the error is reported with what 0
            // and extra 8001, and start() then returns early.
            mPlayer = new VOPlayer(mContext.getApplicationContext());
            mPlayer.setOnInfoListener(this);
            mPlayer.setOnErrorListener(this);
            mPlayer.setOnPreparedListener(this);
        } catch (IllegalStateException e) {
            // The listener is called before the constructor returns, so the caller has no
            // reference to this object yet.
            sendError(0, 8001);
            Log.e(TAG, DEVICE_ROOTED);
            e.printStackTrace();
        }
    }

    /**
     * Sets the settings provider.
     *
     * @param provider
     *            the new settings provider
     */
    public LicenseDownloader setSettingsProvider(IMediaSettingsProvider provider) {
        // Returns this so the setters can be chained. start() reads the provider without a null
        // check, so this must be called first.
        mSettingsProvider = provider;
        return this;
    }

    /**
     * Sets the content info.
     *
     * @param item
     *            the item
     */
    public LicenseDownloader setContentInfo(DownloadVideoItem item) {
        // The item's values are copied here, so later changes to the item are not seen.
        mContentId = item.getContentId();
        mCpId = item.getCpId();
        mManifestUrl = item.getManifestUrl();
        return this;
    }

    /**
     * Starts the license download.
     */
    public void start() {
        // Cannot use this tool, the player failed to initialize
        if (mPlayer == null) {
            return;
        }

        // Each failure is reported with what 0 and a distinct extra code, and the player is not
        // released on these paths.
        try {
            // Set personalization config
            mPlayer.getAgentPlayready().setPersonalizationURL(mSettingsProvider.getPersonalizationUrl());
            mPlayer.getAgentPlayready().setPersonalizationAppVersion(
                    mSettingsProvider.getPersonalizationAppVersion());
            String url = mSettingsProvider.getLicenseAcquisitionUrl();
            // A URL that does not match Patterns.WEB_URL is skipped, and the agent keeps whatever
            // acquisition URL it already had.
            if (Patterns.WEB_URL.matcher(url).matches()) {
                mPlayer.getAgentPlayready().setLicenseAcquisitionURL(url);
            }
            // Cookies are set only when the provider has any.
            if (mSettingsProvider.getCookieArray() != null) {
                mPlayer.getAgentPlayready().setLicenseAcquisitionCookies(mSettingsProvider.getCookieArray());
            }
            mPlayer.getAgentPlayready().setLicenseAcquisitionCustomData(
                    mSettingsProvider.getLicenseAcquisitionCustomData(mContentId, mCpId));

            // Set manifest from url
            Uri data = Uri.parse(mManifestUrl);
            mPlayer.setDataSource(mContext, data);
            // This returns immediately; the result arrives later through onPrepared or onError.
            mPlayer.prepareAsync();
        } catch (IllegalStateException e) {
            // PlayReady has failed, probably because of the rooted device
            sendError(0, 8001);
            Log.e(TAG, DEVICE_ROOTED);
            e.printStackTrace();
        } catch (IOException e) {
            // Media URL is corrupted - can't retrieve the data
            sendError(0, 4004);
            Log.e(TAG, INVALID_URL);
            e.printStackTrace();
        } catch (VOException e) {
            // DRM parameters are wrong
            sendError(0, 3103);
            Log.e(TAG, INVALID_DRM_PARAMS);
            e.printStackTrace();
        }
    }

    /**
     * Releases the player.
     */
    public void release() {
        // Release player
        if (mPlayer != null) {
            mPlayer.release();
        }
        // After this, start() returns early. A second call, or a call after a failed constructor,
        // has no player to release.
        mPlayer = null;
        mContext = null;
    }

    /*
     * (non-Javadoc)
     * @see com.telvanex.voplayer.VOPlayer.OnErrorListener#onError(com.telvanex.voplayer.VOPlayer, int, int)
     */
    @Override
    public boolean onError(VOPlayer mp, int what, int extra) {
        // Returning true marks the error as handled. The player is not released here, so releasing
        // it is left to the listener side.
        sendError(what, extra);
        return true;
    }

    /*
     * (non-Javadoc)
     * @see com.telvanex.voplayer.VOPlayer.OnPreparedListener#onPrepared(com.telvanex.voplayer. VOPlayer)
     */
    @Override
    public void onPrepared(VOPlayer mp) {
        // The listener is called before release, so it can still use this object; getContentId
        // keeps working because release does not clear it.
        if (mListener != null)
            mListener.onLicenseDownloaded(this);
        release();
    }

    /*
     * (non-Javadoc)
     * @see com.telvanex.voplayer.VOPlayer.OnInfoListener#onInfo(com.telvanex.voplayer. VOPlayer, int, int)
     */
    @Override
    public boolean onInfo(VOPlayer mp, int what, int extra) {
        // Not used
        return false;
    }

    /**
     * Gets the content ID.
     *
     * @return the content ID
     */
    public int getContentId() {
        return mContentId;
    }

    /**
     * Send an error to the listener.
     *
     * @param what
     *            the type
     * @param extra
     *            the code
     */
    private void sendError(int what, int extra) {
        // With no listener, errors are dropped without notice.
        if (mListener != null)
            mListener.onLicenseDownloadFailed(this, what, extra);
    }

    /**
     * Interface for download license listener.
     */
    public interface LicenseDownloadListener {

        /**
         * Called when a license is downloaded.
         *
         * @param downloader
         *            the downloader
         */
        public void onLicenseDownloaded(LicenseDownloader downloader);

        /**
         * Called when the license downloaded has failed. First parameter is the downloader, second is the error
         * type and the last one is the error code.
         *
         * @param downloader
         *            the downloader
         * @param what
         *            error type
         * @param extra
         *            error code
         */
        public void onLicenseDownloadFailed(LicenseDownloader downloader, int what, int extra);
    }
}
