/*
 * Shows the user's offline downloads in a list and drives a single pause/resume button for the
 * whole download queue. In onResume the fragment registers with DownloadProgressHandler and asks
 * DownloadController for the download ids. onDownloadIds rebuilds the adapter from stored video
 * data. Status, progress and sync-time callbacks pass through one central updateDownloadInfo,
 * which updates the adapter and then refreshes the row, title count and button on the UI thread.
 * The button's enabled state and label are worked out from the controller's status, its last event
 * type and the adapter's item states. An item click listener handles play, delete, download-now
 * and detail navigation for each row.
 */
package com.zalnono.vanilla.ui.download;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.accenture.avs.sdk.bo.user.UserBO;
import com.accenture.avs.sdk.model.AVSException;
import com.accenture.avs.sdk.net.ConfigManager;
import com.accenture.avs.sdk.objects.Content;
import com.accenture.avs.sdk.objects.IContent;
import com.accenture.avs.sdk.player.download.DownloadError;
import com.accenture.avs.sdk.player.download.model.DownloadEventType;
import com.accenture.avs.sdk.player.download.model.DownloadState;
import com.zalnono.vanilla.BaseFragment;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.VanillaApplication;
import com.zalnono.vanilla.analytics.TealiumAnalytics;
import com.zalnono.vanilla.analytics.TealiumViewBuilder;
import com.zalnono.vanilla.interactors.media.MediaUseCase;
import com.zalnono.vanilla.manager.download.DownloadController;
import com.zalnono.vanilla.manager.download.DownloadProgressHandler;
import com.zalnono.vanilla.manager.download.GenericProgressListener;
import com.zalnono.vanilla.ui.details.ContentDetailActivity;
import com.zalnono.vanilla.ui.dialog.AVSDialog;
import com.zalnono.vanilla.ui.dialog.DialogViewer;
import com.zalnono.vanilla.ui.download.model.VideoContainer;
import com.zalnono.vanilla.ui.download.model.VideoData;
import com.zalnono.vanilla.utils.ErrorManager;
import com.zalnono.vanilla.utils.Log;
import com.zalnono.vanilla.utils.NetworkUtil;
import com.zalnono.vanilla.utils.PlayerUtil;
import com.zalnono.vanilla.utils.PreferencesManager;
import com.zalnono.vanilla.utils.Util;

import java.util.Calendar;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class DownloadFragment extends BaseFragment implements GenericProgressListener {

    /**
     * Used as the key both when adding and when removing this fragment as a progress listener, so
     * the two calls match.
     */
    public static final String TAG = DownloadFragment.class.getSimpleName();

    /**
     * Puts the given title into the arguments bundle under the key "title".
     */
    public static DownloadFragment newInstance(String title) {
        DownloadFragment fragment = new DownloadFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Filled by the app component in onAttach, so these are null until the fragment is attached.
     */
    @Inject DownloadController downloadController;
    @Inject DownloadProgressHandler downloadProgressHandler;
    @Inject ConfigManager configManager;
    @Inject PreferencesManager preferencesManager;
    @Inject UserBO userBO;
    @Inject MediaUseCase mediaUseCase;

    /**
     * Bound by ButterKnife in onCreateView; touching these before that point reaches unbound
     * fields.
     */
    @BindView(R.id.scrollview_download) RecyclerView downloadRecycler;
    @BindView(R.id.btn_toggle_download) Button btnToggleDownload;
    @BindView(R.id.btn_download_info) Button btnInfoDownload;
    @BindView(R.id.synch_layout_progress_bar) ViewGroup vgProgressBar;
    @BindView(R.id.no_downloads_layout) RelativeLayout noDownloadsLayout;

    /**
     * Created in onCreateView. updateDownloadButton, getDownloadButtonLabel and the count helpers
     * dereference it without a null check, so they depend on the view having been created.
     */
    private DownloadViewAdapter adapter;

    /**
     * Id of the content most recently passed to the central updateDownloadInfo. It is reset to ""
     * when that content reports 100 percent progress or is removed.
     */
    private String lastDownload;

    /**
     * Holds the offline-playback preparation started in onPathManifest. onPause clears it, which
     * unsubscribes pending work so its result cannot reach a paused fragment; the container stays
     * usable afterwards.
     */
    private final CompositeSubscription compositeSubscription = new CompositeSubscription();

    /**
     * Injection needs the application context to be a VanillaApplication; any other context fails
     * the cast.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((VanillaApplication)context.getApplicationContext()).getAppComponent().inject(this);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // title is an inherited field. It is set here and later combined with the download count
        // by setFormattedTitle.
        title = getString(R.string.my_downloads_label);
        View view = inflater.inflate(R.layout.download_fragment, container, false);
        ButterKnife.bind(this, view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        downloadRecycler.setLayoutManager(layoutManager);
        adapter = new DownloadViewAdapter(view, downloadItemClickListener);
        downloadRecycler.setAdapter(adapter);
        // The progress indicator stays visible until onDownloadIds hides it after the first id
        // list arrives.
        vgProgressBar.setVisibility(View.VISIBLE);

        btnToggleDownload.setOnClickListener(view1 -> toggleDownload());
        btnInfoDownload.setOnClickListener(view1 -> showDownloadInfo());

        // The button starts disabled with a computed label, and updateDownloadButton then decides
        // whether the current state allows enabling it.
        disableDownloadButton();
        updateDownloadButton();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        TealiumAnalytics.logScreen(new TealiumViewBuilder()
                .setScreenType("My Library")
                .setScreenCategory("My Downloads")
                .setScreenName("My Library | My Downloads")
                .setScreenNavigationLevel1("My Library")
                .setScreenNavigationLevel2("My Downloads")
                .build()
                .getEventData());
    }

    @Override
    public void onResume() {
        super.onResume();
        Timber.d("onResume: " + adapter);

        // Opening this screen resets the stored counter for download push notifications to zero.
        preferencesManager.savePushDownloadsNotificationValue(0);

        // The listener is registered before the ids are requested, so an onDownloadIds callback
        // caused by the request reaches this fragment.
        downloadProgressHandler.addListener(TAG, this);
        downloadController.getDownloadIds();
        updateDownloadCount();

        adapter.notifyDataSetChanged();
        updateDownloadButton();
    }

    @Override
    public void onPause() {
        // The listener is removed before the subscriptions are cleared, so no new download
        // callbacks reach the fragment while it is not visible.
        downloadProgressHandler.removeListener(TAG);
        compositeSubscription.clear();
        super.onPause();
    }

    private void updateDownloadCount() {
        updateDownloadCount(adapter.getItemCount());
    }

    /**
     * maxResults is inherited. Setting it before setFormattedTitle lets the title show the new
     * count.
     */
    private void updateDownloadCount(int count) {
        maxResults = count;
        setFormattedTitle();
    }

    /**
     * Used while the list is rebuilt. It reads every current value for one id from the controller
     * and writes it straight to the adapter, with no sync time and no UI-thread refresh.
     * Integer.parseInt throws NumberFormatException for a non-numeric id.
     */
    private void updateDownloadInfo(String objectId) {
        int downloadProgress = downloadController.getDownloadProgress(Integer.parseInt(objectId));
        float downloadedSize = downloadController.getDownloadedSize(objectId);
        DownloadState downloadStatus = downloadController.downloadStatusById(objectId);
        String downloadError = downloadController.getDownloadErrorMsg(objectId);
        if (adapter != null) {
            adapter.updateData(objectId, downloadStatus, downloadProgress, downloadedSize, null, downloadError);
        }
    }

    /**
     * Progress overload: only the progress and the controller's downloaded size are supplied, and
     * status, sync time and error go in as null.
     */
    private void updateDownloadInfo(String lastDownload, Integer progress) {
        updateDownloadInfo(lastDownload, null, progress, downloadController.getDownloadedSize(lastDownload), null, null);
    }

    /**
     * Status overload: the new state is sent together with the controller's current error message
     * for that id. Integer.valueOf throws on a non-numeric id.
     */
    private void updateDownloadInfo(String lastDownload, DownloadState state) {

        String downloadError = downloadController.getDownloadErrorMsg(lastDownload);
        downloadController.getDownloadProgress(Integer.valueOf(lastDownload));
        updateDownloadInfo(lastDownload, state, null, null, null, downloadError);
    }

    /**
     * Sync-time overload: only the last sync time is supplied, and everything else is null.
     */
    private void updateDownloadInfo(String lastDownload, Long lastSyncTime) {
        updateDownloadInfo(lastDownload, null, null, null, lastSyncTime, null);
    }

    /**
     * All the overloads end here. The adapter is updated on the calling thread, while the row
     * refresh, the title count and the button state are posted to the UI thread, because download
     * callbacks can arrive on other threads.
     */
    private void updateDownloadInfo(
            String lastDownload,
            DownloadState status, Integer progress, Float downloadedSize, Long lastSyncTime, String downloadError) {

        // For example, progress 100 clears lastDownload to "", while progress 40 for id "12"
        // stores "12". A null progress, as in a status or sync update, also stores the id.
        if (progress != null && progress == 100) {
            this.lastDownload = "";
        } else {
            this.lastDownload = lastDownload;
        }
        if (adapter != null) {
            adapter.updateData(
                    lastDownload,
                    status, progress, downloadedSize, lastSyncTime, downloadError);
        }
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> {
                updateSigleRowByIdentifier(lastDownload);
                updateDownloadCount();
                updateDownloadButton();
            });
        }
    }

    /**
     * Rebuilds the list from scratch on the UI thread, and only while the fragment is added. The
     * count covers only the ids that addVideoContainer accepted. For example, with ids
     * {"12","34","56"} and no stored data for "34", count is 2, so the list is shown instead of
     * the empty-state layout.
     */
    @Override
    public void onDownloadIds(String[] ids) {
        Log.d(TAG, "DownloadFragment DOWNLOAD_IDS ids[" + ids + "]");
        FragmentActivity activity = getActivity();
        if (activity != null && isAdded()) {
            activity.runOnUiThread(() -> {

                vgProgressBar.setVisibility(View.GONE);
                adapter.clearData();
                int count = 0;
                if (ids != null && ids.length > 0) {
                    for (String s : ids) {
                        if (addVideoContainer(s)) {
                            count++;
                            updateDownloadInfo(s);
                        }
                    }

                    sendNumberContents(count);

                    // The Handler is created inside the UI-thread runnable, so it posts to the
                    // main looper. The expired-content cleanup runs 500 ms after the rebuild, and
                    // only when some ids arrived.
                    new Handler().postDelayed(this::removeExpiredContents, 500);
                }


                updateDownloadCount(count);
                adapter.notifyDataSetChanged();

                boolean hasItems = count > 0;
                noDownloadsLayout.setVisibility(hasItems ? View.GONE : View.VISIBLE);
                downloadRecycler.setVisibility(hasItems ? View.VISIBLE : View.GONE);

                updateDownloadButton();
            });
        }
    }

    private void sendNumberContents(int numberContents) {
    }

    /**
     * Returns true only when stored data exists for the id, the owner check passes and the adapter
     * accepts the item. Expired items are still added, only flagged. An exception from addItem is
     * logged and counted as not added.
     */
    private boolean addVideoContainer(String contentId) {
        VideoContainer videoContainer = Util.getStoredVideoData(contentId, preferencesManager);
        if (videoContainer != null) {
            Timber.d("Push-Downloads -- addVideoContainer : %s", videoContainer);
            long nowMillis = Calendar.getInstance().getTimeInMillis();
            long licenseEndTime = videoContainer.getLicenseEndTime();

            // Licences ending within the next minute count as expired
            final long ONE_MINUTE_MILLISECONDS = 60 * 1000;
            // Example: a licence ending 30,000 ms from now gives an end minus 60,000 below now, so
            // the item is flagged expired. A licence ending 2 minutes from now is not.
            if (licenseEndTime - ONE_MINUTE_MILLISECONDS < nowMillis){
                videoContainer.setExpired(true);
            }
            // When a user is logged in, downloads made under a different msisdn are hidden. When
            // no one is logged in, every stored download is listed.
            if (userBO.isLoggedIn() && userBO.getMsisdn() != videoContainer.getMsisdn()) {
                return false;
            }
            try{
                if (adapter.addItem(videoContainer)) {
                    updateDownloadCount();
                    return true;
                }
            } catch ( Exception e) {
                Timber.e(e);
            }
        }
        return false;
    }

    @Override
    public void onDownloadStatus(DownloadState downloadStatus, String contentId) {
        Timber.d("Netpol download. DF.onDownloadStatus(): id=%s, state=%s", contentId, downloadStatus);
        // Routes to the status overload, which adds the stored error message before updating the
        // row.
        updateDownloadInfo(contentId, downloadStatus);
    }

    @Override
    public void onDownloadProgress(String contentId, int progress) {
        Timber.d("Netpol download. DF.onDownloadProgress(): id=%s, progress=%s", contentId, progress);
        // Routes to the progress overload, which adds the controller's downloaded size for that
        // id.
        updateDownloadInfo(contentId, progress);
    }

    /**
     * lastDownload is reset on the calling thread, and the list change happens on the UI thread.
     * An id that the adapter does not hold is ignored, so a repeated removal for the same id
     * changes nothing.
     */
    @Override
    public void onDownloadRemoved(String contentId) {
        if (lastDownload!=null && lastDownload.equalsIgnoreCase(contentId))
            lastDownload = "";

        if (adapter == null) return;
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> {
                if (adapter.getPositionById(contentId) < 0)  return;
                adapter.removeByIdentifier(contentId);
                checkFreeSpace();
                adapter.notifyDataSetChanged();
                updateDownloadCount();
                updateDownloadButton();

                // Only the empty-state layout is made visible here; the recycler's visibility is
                // left unchanged.
                if (adapter.getItemCount() == 0)
                    noDownloadsLayout.setVisibility(View.VISIBLE);
                // Each removal starts the deletion of the next expired item. If that deletion
                // triggers another removal callback, expired items are cleared one at a time until
                // getFirstExpired yields null, and deleteDownload ignores that null.
                removeExpiredContents();
            });
        }
    }

    /**
     * NO_NETWORK is handled silently. LOW_BATTERY_ERROR shows a pause dialog and enables the
     * button so the user can resume later. A NETPOL_ERROR whose info starts with "TS_313" shows
     * the configured message instead of the generic one. Every other case builds a generic error
     * dialog, which appears only if the device is connected when the UI runnable executes.
     */
    @Override
    public void onError(DownloadError downloadError, AVSException exception) {

        Timber.d("Netpol download. DF.onError(): error=%s, code=%s", downloadError, downloadError.getErrorInfo());
        boolean showError = true;
        switch (downloadError){
            case NO_NETWORK:
                showError = false;
                break;
            case LOW_BATTERY_ERROR:
                DialogViewer.show(getActivity(),
                        111,
                        getString(R.string.download_paused_title),
                        getString(R.string.low_battery_error));
                enableDownloadButton();
                showError = false;
                break;
            case NETPOL_ERROR:
                showError = !downloadError.getErrorInfo().startsWith("TS_313");
                if (!showError) {
                    DialogViewer.show(getActivity(),
                            111,
                            getString(R.string.download_error_title),
                            configManager.getTS313ErrorMessage());
                }
                break;

        }
        if (showError) {
            String message;
            String errMsg = downloadError.getErrorInfo();
            // For errors from the recognised families, the raw error code is inserted into the
            // DOWNLOAD_ERROR template. Otherwise the message is looked up from the exception's
            // description, or from "" when there is no exception.
            if (ErrorManager.isViaccessError(errMsg) ||
                    ErrorManager.isNetpolError(errMsg) ||
                    ErrorManager.isUnexpectedError(errMsg) ||
                    ErrorManager.isUnexpectedApiError(errMsg)) {
                message = getString(ErrorManager.getMessageError("DOWNLOAD_ERROR"),
                        errMsg);
            } else {
                message = getString(ErrorManager.getMessageError(
                        (exception != null) ? exception.getErrorDescription() : ""));
            }

            final String msg = message;
            final String title = getString(R.string.download_error_title);

            FragmentActivity activity = getActivity();

            if (activity != null){
                activity.runOnUiThread(() -> {
                    if (isConnected()) {
                        new AVSDialog(activity, title, msg, null).show();
                    }
                });
            }
        } else {
            // When no generic dialog is shown, the button is re-evaluated, because a silent or
            // handled error can change what the user may do.
            checkFreeSpace();
            updateDownloadButton();
        }
    }

    /**
     * Offline playback preparation runs on the computation scheduler. Its result is delivered on
     * the main thread, where the row is updated and the player is opened. Failures are only
     * logged. The subscription is kept so that onPause can cancel it.
     */
    @Override
    public void onPathManifest(String contentId, String path) {
        compositeSubscription.add(mediaUseCase.prepareForPlaybackOffline(contentId, path)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(licensePlayItem -> {
                    updateDownloadInfo(contentId, licensePlayItem);
                    PlayerUtil.openPlayerContainer(getActivity());
                }, Timber::e));
    }

    /**
     * Refreshes the list, the count and the button after the download manager stops. Nothing is
     * done when the adapter does not exist yet.
     */
    @Override
    public void onDCStop(boolean userStop) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                    updateDownloadCount();
                    updateDownloadButton();
                }
            });
        }
    }

    /**
     * Same refresh when the download manager becomes active. Here the button is updated even if
     * the adapter is null.
     */
    @Override
    public void onDCActive() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                    updateDownloadCount();
                }
                updateDownloadButton();
            });
        }
    }

    /**
     * Redraws the whole list, but only when the id is in the adapter and the recycler has an
     * attached child view at that index. Otherwise nothing is redrawn.
     */
    private void updateSigleRowByIdentifier(String objectId) {
        int pos = adapter.getPositionById(objectId);
        if (pos >= 0 && downloadRecycler.getChildAt(pos) != null) {
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Passed to the adapter in onCreateView, which reports row actions through it.
     */
    private final
    OnDownloadItemClickListener downloadItemClickListener =
            new OnDownloadItemClickListener() {
                @Override
                public void onPlayPressed(int contentId, long msisdn) {
                    boolean isConnected = isConnected();
                    long currentMsisdn = userBO.getMsisdn();
                    FragmentActivity activity = getActivity();
                    // Offline playback is allowed for any user; online only for the owner of the download
                    if (currentMsisdn > 0 && currentMsisdn == msisdn || !isConnected) {
                        downloadController.pathForContentById(contentId);
                    } else {
                        new AVSDialog(activity, getString(R.string.error_playback_download)).show();
                    }
                }

                // The delete confirmation appears only when no positive msisdn is set or the
                // msisdn matches the row's owner; otherwise the tap does nothing. The container is
                // looked up when the user confirms, so an item removed in the meantime yields null
                // and deleteDownload returns.
                @Override
                public void onDeletePressed(Integer identifier, long msisdn) {
                    if (userBO.getMsisdn() <= 0 || userBO.getMsisdn() == msisdn) {
                        DialogViewer.DialogViewerListener dialogListener = new DialogViewer.DialogViewerListener() {
                            @Override
                            public void onPositiveClick(AlertDialog dialog) {
                                deleteDownload(adapter.getVideoContainerById(identifier));
                                dialog.dismiss();
                                updateDownloadButton();
                            }

                            @Override
                            public void onNegativeClick(AlertDialog dialog) {
                                dialog.dismiss();
                            }
                        };
                        DialogViewer dialog = new DialogViewer(getActivity(), dialogListener);
                        dialog.showBasicDialog(DialogViewer.DOWNLOAD_DELETE, null, "");
                    }
                }

                // Acts only when the device is online and the row belongs to the current msisdn.
                // The toggle button is then disabled until later callbacks re-evaluate it.
                @Override
                public void onDownloadNowPressed(int contentId, long msisdn) {

                    Log.d(TAG, "DownloadFragment onDownloadNowPressed startDownloadNow[" + contentId + "]");
                    if (isConnected() && msisdn == userBO.getMsisdn()) {
                        downloadController.startDownloadNow(contentId);
                        updateSigleRowByIdentifier(String.valueOf(contentId));
                        updateDownloadCount();
                        disableDownloadButton();
                    }
                }

                // Opens the detail screen with a Content built from the stored data for this id.
                @Override
                public void onItemRowClicked( Integer contentId) {
                    Content content = createContentFrom(contentId);

                    Intent intent = ContentDetailActivity.createIntent(getContext(), content);
                    getContext().startActivity(intent);
                }

                // Only id, title, type, subtype and picture URLs are copied from the stored
                // VideoData.
                private Content createContentFrom(Integer contentId) {
                    VideoData videoData = Util.getStoredVideoData(String.valueOf(contentId), preferencesManager).getVideoData();
                    Content content = new Content();
                    content.setContentId(videoData.getContentId());
                    content.setContentTitle(videoData.getContentTitle());
                    content.setContentType(videoData.getContentType());
                    content.setUrlPictures(videoData.getUrlPictures());
                    content.setContentSubType(videoData.getContentSubType());
                    return content;
                }
            };


    /**
     * The button is disabled before pausing or resuming, so repeated taps cannot send commands
     * until the resulting callbacks re-enable it. An ACTIVE controller is paused, and any other
     * status is resumed with true.
     */
    private void toggleDownload() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> {
                disableDownloadButton();
                if (downloadController.getDCStatus() == DownloadController.STATUS.ACTIVE) {
                    Timber.d("Netpol download. Pause clicked");
                    downloadController.pauseDownloads();
                } else {
                    Timber.d("Netpol download. Resume clicked");
                    downloadController.resume(true);
                }
            });
        }
    }

    /**
     * Offline always gives the resume label. With unfinished items and none in error, one of the
     * five listed last events picks pause when something is in progress or preparation, and resume
     * otherwise, while any other last event, for example DOWNLOAD_LICENSE, gives pause. No
     * unfinished items, or any item in error, gives resume.
     */
    private int getDownloadButtonLabel() {
        if (!isConnected()) {
            return R.string.resume_download;
        }
        if (adapter.hasUnfinishedItems() && !adapter.hasItemInError()) {
            if (downloadController.getLastEventType() == DownloadEventType.DOWNLOAD_MANAGER_STOPPED
                    || downloadController.getLastEventType() == DownloadEventType.DOWNLOAD_MANAGER_INITIATED
                    || downloadController.getLastEventType() == DownloadEventType.DOWNLOAD_PROGRESS
                    || downloadController.getLastEventType() == DownloadEventType.DOWNLOAD_IDS
                    || downloadController.getLastEventType() == DownloadEventType.DOWNLOAD_REMOVED_FROM_LOCAL_STORAGE_AND_QUEUE) {
                if (adapter.hasItemInProgress() || adapter.hasItemInPreparation()) {
                    return R.string.pause_download;
                }
                return R.string.resume_download;
            } else if (adapter.hasItemInError()) {
                return R.string.resume_download;
            } else {
                return R.string.pause_download;
            }
        } else {
            return R.string.resume_download;
        }
    }


    /**
     * The checks run in order and the first match decides. No unfinished items, no connection, or
     * a null status disables the button. Low battery and INITIALIZED enable it. A STOPPED
     * controller that is not netpol-ready disables it. Because the STOPPED case for DOWNLOAD_IDS
     * comes first, that event enables the button when stopped. It disables the button for any
     * status except STOPPED_BY_USER. With STOPPED_BY_USER it falls through to the final group,
     * which enables the button unless the only state is error.
     */
    private void updateDownloadButton() {
        if (!adapter.hasUnfinishedItems()) {
            disableDownloadButton();
            return;
        }
        if (!isConnected()) {
            disableDownloadButton();
            return;
        }
        if (downloadController.isLowBattery()) {
            enableDownloadButton();
            return;
        }
        DownloadController.STATUS dcStatus = downloadController.getDCStatus();
        if (dcStatus == null) {
            disableDownloadButton();
            return;
        }
        if (dcStatus == DownloadController.STATUS.INITIALIZED) {
            enableDownloadButton();
            return;
        }
        if (dcStatus == DownloadController.STATUS.STOPPED && !downloadController.isNetpolReady()) {
            disableDownloadButton();
            return;
        }

        DownloadEventType lastEventType = downloadController.getLastEventType();
        if (lastEventType == DownloadEventType.NO_ITEMS_TO_RESUME && dcStatus == DownloadController.STATUS.STOPPED) {
            if (isConnected()) {
                enableDownloadButton();
            } else {
                disableDownloadButton();
            }
        } else if (lastEventType == DownloadEventType.DOWNLOAD_MANAGER_STOPPED && dcStatus == DownloadController.STATUS.STOPPED) {
            if (!adapter.hasItemInError()) {
                disableDownloadButton();
            } else {
                enableDownloadButton();
            }
        } else if (lastEventType == DownloadEventType.DOWNLOAD_IDS && dcStatus == DownloadController.STATUS.STOPPED) {
            enableDownloadButton();
        } else if (lastEventType == DownloadEventType.DOWNLOAD_STATUS && dcStatus == DownloadController.STATUS.STOPPED) {
            enableDownloadButton();
        } else if (lastEventType == DownloadEventType.DOWNLOAD_IDS && dcStatus != DownloadController.STATUS.STOPPED_BY_USER) {
            disableDownloadButton();
        } else if (lastEventType == DownloadEventType.DOWNLOAD_LICENSE) {
            disableDownloadButton();
        } else if (lastEventType == DownloadEventType.DOWNLOAD_REMOVED_FROM_LOCAL_STORAGE_AND_QUEUE) {
            if (adapter.hasUnfinishedItems()) {
                enableDownloadButton();
            } else {
                disableDownloadButton();
            }
        } else if (lastEventType == DownloadEventType.DOWNLOAD_MANAGER_STOPPED
                || lastEventType == DownloadEventType.DOWNLOAD_MANAGER_INITIATED
                || lastEventType == DownloadEventType.DOWNLOAD_PROGRESS
                || lastEventType == DownloadEventType.DOWNLOAD_IDS) {
            if (!adapter.hasItemInError()
                    || adapter.hasItemInProgress()
                    || adapter.hasItemInPause()
                    || adapter.hasItemInQueue()) {
                enableDownloadButton();
            } else {
                disableDownloadButton();
            }
        } else {
            disableDownloadButton();
        }
    }

    /**
     * The label is recomputed on every enable, and the per-row download buttons are unlocked
     * together with the main button.
     */
    private void enableDownloadButton() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> {
                btnToggleDownload.setText(getDownloadButtonLabel());
                btnToggleDownload.setEnabled(true);
                btnToggleDownload.setClickable(true);
                btnToggleDownload.requestLayout();
                btnToggleDownload.invalidate();
                adapter.unlockDownloadButtons();
                adapter.notifyDataSetChanged();
            });
        }
    }

    /**
     * Row buttons are locked only when netpol is ready; otherwise only the main button is disabled
     * and relabelled.
     */
    private void disableDownloadButton() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> {
                btnToggleDownload.setText(getDownloadButtonLabel());
                btnToggleDownload.setEnabled(false);
                btnToggleDownload.setClickable(false);
                btnToggleDownload.requestLayout();
                btnToggleDownload.invalidate();
                if (downloadController.isNetpolReady()) {
                    adapter.lockDownloadButtons();
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Any failure while reading the connection type, for example from a detached fragment or an
     * application context that is not a VanillaApplication, counts as not connected.
     */
    private boolean isConnected() {
        NetworkUtil.NetworkType networkType;
        try {
            networkType = ((VanillaApplication)getActivity().getApplicationContext()).getCurrentConnectionType();
        } catch (Exception e) {
            networkType = NetworkUtil.NetworkType.TYPE_NOT_CONNECTED;
        }
        return networkType != NetworkUtil.NetworkType.TYPE_NOT_CONNECTED;
    }

    /**
     * Passes used and free storage, in bytes, to the info screen as extras.
     */
    private void showDownloadInfo() {
        Intent intentInfo;
        intentInfo = new Intent(getActivity(), InfoDownloadActivity.class);
        intentInfo.putExtra("extra_used_space", downloadController.getUsedSpaceInBytes());
        intentInfo.putExtra("extra_free_space", downloadController.getFreeSpaceInBytes());

        startActivity(intentInfo);
    }

    /**
     * Loads the stored content for the row's id and asks the controller to delete it. Errors
     * reported by the controller are routed to onDownloadApiError with that id.
     */
    private void deleteDownload(VideoContainer videoContainer) {

        if (videoContainer == null)
            return;

        int videoContentId = videoContainer.getVideoData().getContentId();
        IContent content = Util.getStoredContent(videoContentId, preferencesManager);
        downloadController.deleteDownload(content, true, reason -> onDownloadApiError(reason, videoContentId));

        updateDownloadButton();
    }

    /**
     * A null error code makes the controller remove the download by id locally, and the message
     * and dialog steps still follow. The dialog appears only while connected, but the button is
     * refreshed in every case.
     */
    private void onDownloadApiError(String errorCode, int contentId) {
        if (errorCode == null) {
            downloadController.removeDownloadById(contentId);
        }
        String message;
        if (isConnected()) {
            if (ErrorManager.isUnexpectedApiError(errorCode)) {
                message = getString(ErrorManager.getMessageError("DOWNLOAD_ERROR"), errorCode);
            } else {
                message = getString(ErrorManager.getMessageError(errorCode));
            }
            final String msg = message;
            final String title = getString(R.string.download_error_title);
            new AVSDialog(getActivity(), title, msg, null).show();
        }
        updateDownloadButton();
    }

    /**
     * Deletes only the first expired item. Further expired items are handled through the removal
     * callback chain in onDownloadRemoved.
     */
    private void removeExpiredContents() {
        deleteDownload(adapter.getFirstExpired());
    }

    private void checkFreeSpace(){
    }

}
