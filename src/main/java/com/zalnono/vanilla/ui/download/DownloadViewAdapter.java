/*
 * Backs a RecyclerView list of video downloads: VideoContainer items live in a synchronized list,
 * and each row is bound by either a tablet path or a phone path, chosen once from the device type.
 * onBindViewHolder takes the row's container and sets its title, poster or progress bar, its
 * action controls (start, resume, retry, play, delete) according to the DownloadState, and a
 * status line built from localized strings that ButterKnife binds. Other classes change the list
 * through addItem, removeByIdentifier, updateData and the lock/unlock methods; none of these call
 * a notify method, so the caller must ask for a rebind. Clicks go to OnDownloadItemClickListener
 * with the content id and msisdn, and the adapter never starts a download itself.
 */
package com.zalnono.vanilla.ui.download;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.ButterKnife;

import com.accenture.avs.sdk.objects.IContent;
import com.accenture.avs.sdk.player.download.model.DownloadState;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.VanillaApplication;
import com.zalnono.vanilla.di.AppComponent;
import com.zalnono.vanilla.manager.download.DownloadController;
import com.zalnono.vanilla.net.images.PosterImageShape;
import com.zalnono.vanilla.net.images.PosterImagesProvider;
import com.zalnono.vanilla.ui.component.listener.OnOneClickListener;
import com.zalnono.vanilla.ui.download.model.VideoContainer;
import com.zalnono.vanilla.utils.Log;
import com.zalnono.vanilla.utils.NetworkUtil;
import com.zalnono.vanilla.utils.PreferencesManager;
import com.zalnono.vanilla.utils.Util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

class DownloadViewAdapter extends RecyclerView.Adapter<DownloadViewAdapter.ViewHolder> {

    private static final String TAG = DownloadViewAdapter.class.getName();

    private final OnDownloadItemClickListener listener;
    @SuppressWarnings("FieldCanBeLocal")
    private final boolean isTablet = Util.isTablet();
    private final boolean canUserDownload = true;
    /**
     * Single calls such as get and size lock by themselves, but every loop over the list is
     * wrapped in synchronized(data), because iterating a synchronized list needs the caller to
     * hold its lock.
     */
    private final List<VideoContainer> data = Collections.synchronizedList(new ArrayList<>());
    private final VanillaApplication application;
    private final DownloadController downloadController;
    private final PosterImagesProvider imagesProvider;
    /**
     * Loaded once in the constructor and applied to both buttons on every bind.
     */
    private final Typeface font;

    private final PreferencesManager preferencesManager;

    /**
     * Built in the constructor from the bound pattern with Locale.US, so the expiry date format
     * does not follow the device locale; this one instance is shared by all rows.
     */
    private final DateFormat dateFormat;

    /**
     * Used as the SRC_IN tint of the tablet progress bar once a download is completed.
     */
    @BindColor(R.color.vodacom_red_color)
    int vodacomRedColor;

    /**
     * Plain status texts, used when the controller reports netpol as unavailable and as the
     * fallback texts for queue, waiting, progress and paused.
     */
    @BindString(R.string.download_status_queue)
    String downloadStatusQueue;
    @BindString(R.string.download_status_waiting)
    String downloadStatusWaiting;
    @BindString(R.string.download_status_progress)
    String downloadStatusProgress;
    @BindString(R.string.download_status_completed)
    String downloadStatusCompleted;
    @BindString(R.string.download_status_completed_push)
    String downloadStatusCompletedPush;
    @BindString(R.string.download_status_paused)
    String downloadStatusPaused;
    @BindString(R.string.download_status_error)
    String downloadStatusError;
    @BindString(R.string.download_status_expired)
    String downloadStatusExpired;

    /**
     * Texts chosen by the getStatus helpers when the controller reports APD as active for the
     * row's content id.
     */
    @BindString(R.string.download_status_apd_queue)
    String downloadStatusApdQueue;
    @BindString(R.string.download_status_apd_waiting)
    String downloadStatusApdWaiting;
    @BindString(R.string.download_status_apd_progress)
    String downloadStatusApdProgress;
    @BindString(R.string.download_status_apd_paused)
    String downloadStatusApdPaused;
    @BindString(R.string.download_status_apd_completed)
    String downloadStatusApdCompleted;

    /**
     * Texts chosen when netpol is available but APD is not active for the content.
     */
    @BindString(R.string.download_status_noapd_queue)
    String downloadStatusNoApdQueue;
    @BindString(R.string.download_status_noapd_waiting)
    String downloadStatusNoApdWaiting;
    @BindString(R.string.download_status_noapd_progress)
    String downloadStatusNoApdProgress;
    @BindString(R.string.download_status_noapd_paused)
    String downloadStatusNoApdPaused;
    @BindString(R.string.download_status_noapd_completed)
    String downloadStatusNoApdCompleted;

    /**
     * Judging by the calls, info1 takes (status, size), info takes (percent, status, size), and
     * info2 takes (percent, status).
     */
    @BindString(R.string.download_item_info1)
    String downloadItemInfo1;
    @BindString(R.string.download_item_info)
    String downloadItemInfo;
    @BindString(R.string.download_item_info2)
    String downloadItemInfo2;
    @BindString(R.string.download_item_expiration_time_format)
    String expirationDateTimeFormat;

    /**
     * Binding must happen first, because the date format below is built from a string that
     * ButterKnife fills in; before bind that field is still null.
     */
    DownloadViewAdapter(View view, OnDownloadItemClickListener listener) {
        ButterKnife.bind(this, view);

        Context context = view.getContext();
        // The application context is cast to VanillaApplication; it supplies the dependency graph
        // here and, later, the current connection type.
        application = (VanillaApplication) context.getApplicationContext();
        AppComponent appComponent = application.getAppComponent();
        downloadController = appComponent.getDownloadController();
        imagesProvider = appComponent.getPosterImagesProvider();
        preferencesManager = appComponent.getPreferencesManager();

        this.listener = listener;

        font = Typeface.createFromAsset(context.getResources().getAssets(), "fonts/Roboto-Light.ttf");
        dateFormat = new SimpleDateFormat(expirationDateTimeFormat, Locale.US);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.download_item_fragment, parent, false);
        // getItemViewType returns the position, so viewType is the row index: position 3 gives 3 %
        // 2 = 1 and gets the light background, and position 4 keeps the default. This gives
        // alternating row shading.
        if (viewType % 2 > 0) {
            itemView.setBackgroundResource(R.drawable.download_section_light_background);
        }
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final DownloadViewAdapter.ViewHolder holder, final int position) {
        try {
            // If the list has shrunk since the layout pass, get throws; the catch below absorbs it
            // and the row stays as it was.
            final VideoContainer container = data.get(position);
            final Integer contentId = container.getVideoData().getContentId();
            // The font is applied before the id check, so even rows without a content id get the
            // button font.
            holder.setButtonsFont(font);
            // A row whose content id is null keeps the holder's earlier state, or the blank
            // defaults set in the ViewHolder constructor.
            if (contentId == null) {
                return;
            }

            if (isTablet) {
                updateTabletViewHolder(holder, container, contentId);
            } else {
                updatePhoneViewHolder(holder, container, contentId);
            }
            Timber.d("DOWNLOAD: container %s", container);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Scans in list order; index is raised before each comparison, so the first element is 0. The
     * content id is turned into decimal text and compared case-insensitively, so id 1234 matches
     * "1234". If reading the id throws, it counts as 0, and -1 means no match.
     */
    int getPositionById(String identifier) {
        int index = -1;
        synchronized (data) {
            for (VideoContainer vc : data) {
                index++;
                int videoContentIdInt = 0;
                try {
                    videoContentIdInt = vc.getVideoData().getContentId();
                } catch (Exception e) {
                    Timber.e(e);
                }
                if (String.valueOf(videoContentIdInt).equalsIgnoreCase(identifier)) {
                    return index;
                }
            }
        }
        return -1;
    }

    private void updateTabletViewHolder(final ViewHolder holder, final VideoContainer container,
        final Integer contentId) {
        // Tapping the title reports the row's content id so the listener can open its details.
        holder.download_title.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
                listener.onItemRowClicked(contentId);
            }
        });
        if (container.getVideoData() != null) {
            // The title comes from the first entry of the content info list; an empty list throws,
            // and onBindViewHolder catches it.
            holder.download_title.setText(
                container.getVideoData().getAggregatedContentDetails().getContentInfoList().get(0)
                    .getAdditionalData().getTitoloUnicoUI());
        }

        // A completed download forces the bar to full and tints it; any other state shows the
        // container's stored percentage.
        if (container.getStatus() != null && container.getStatus().equals(DownloadState.COMPLETED)) {
            holder.download_progressbar.setProgress(100);
            holder.download_progressbar.getProgressDrawable()
                .setColorFilter(vodacomRedColor, PorterDuff.Mode.SRC_IN);
        } else {
            holder.download_progressbar.setProgress(container.getDownloadPercentage());
        }
        updateTabletButtons(holder, container, contentId);
        updateTabletStatus(holder, container);
    }

    /**
     * Marks every container that is not COMPLETED, null status included, as temporarily disabled.
     * Rows only show this after a rebind, when the update methods read
     * isDownloadTemporarilyDisabled; completed rows are skipped so they stay playable.
     */
    void lockDownloadButtons() {
        synchronized (data) {
            for (VideoContainer container : data) {
                if (!DownloadState.COMPLETED.equals(container.getStatus())) {
                    container.disableDownloadButton();
                }
            }
        }
    }

    /**
     * Reverses lockDownloadButtons for the same set of containers, again visible only after a
     * rebind.
     */
    void unlockDownloadButtons() {
        synchronized (data) {
            for (VideoContainer container : data) {
                if (!DownloadState.COMPLETED.equals(container.getStatus())) {
                    container.enableDownloadButton();
                }
            }
        }
    }

    /**
     * On tablets each action has two controls, the icon button download_play_button and the text
     * play_download, and they are shown, hidden and wired together. Expired or deferred ("later")
     * rows are hidden first. Expired rows then return at once, so nothing below, delete listeners
     * and lock state included, is applied to them.
     */
    private void updateTabletButtons(final ViewHolder holder, final VideoContainer container,
        final Integer
        contentId) {
        Integer videoContentId = container.getVideoData().getContentId();
        if (container.isExpired() || container.isLater()) {
            Log.d(TAG, "Download adapter " + videoContentId + "] INVISIBLE 1");
            holder.play_download.setVisibility(View.INVISIBLE);
            holder.download_play_button.setVisibility(View.INVISIBLE);
            holder.download_play_button.setEnabled(false);
        }
        if (container.isExpired()) {
            return;
        }
        final DownloadState status = container.getStatus();
        // Without a status no control is wired.
        if (status == null) {
            return;
        }
        // msisdn is captured here so every click callback below sends it together with the content
        // id.
        final long msisdn = container.getMsisdn();
        // Connectivity is sampled once per bind; if the network changes, the row is only updated
        // on its next rebind.
        boolean isDownloadPossible = isDownloadPossible();
        switch (status) {
            case NOT_PRESENT:
                Log.d(TAG, "Download adapter " + videoContentId + "] INVISIBLE 10");
                holder.play_download.setVisibility(View.INVISIBLE);
                holder.download_play_button.setVisibility(View.INVISIBLE);
                holder.download_play_button.setEnabled(false);
                break;
            case ENQUEUED:
                // A queued item offers "download now" only when netpol is ready, the item is not
                // deferred and a connection exists; each failed check hides both controls.
                if (!downloadController.isNetpolReady()) {
                    holder.play_download.setVisibility(View.INVISIBLE);
                    holder.download_play_button.setVisibility(View.INVISIBLE);
                    holder.download_play_button.setEnabled(false);
                    break;
                }
                if (container.isLater()) {
                    holder.play_download.setVisibility(View.INVISIBLE);
                    holder.download_play_button.setVisibility(View.INVISIBLE);
                    holder.download_play_button.setEnabled(false);
                    break;
                }
                if (isDownloadPossible) {

                    holder.play_download.setVisibility(View.VISIBLE);
                    holder.download_play_button.setVisibility(View.VISIBLE);
                    holder.download_play_button.setEnabled(true);
                    // Each click disables the control that was pressed, so a second tap cannot
                    // send the request again before the next rebind restores the state.
                    holder.download_play_button.setOnClickListener(new OnOneClickListener() {
                        @Override
                        public void onOneClick(View v) {
                            listener.onDownloadNowPressed(contentId, msisdn);
                            holder.download_play_button.setEnabled(false);
                        }
                    });
                    holder.play_download.setOnClickListener(new OnOneClickListener() {
                        @Override
                        public void onOneClick(View v) {
                            listener.onDownloadNowPressed(contentId, msisdn);
                            holder.play_download.setEnabled(false);
                        }
                    });
                } else {
                    Log.d(TAG, "Download adapter " + videoContentId + "] INVISIBLE 4");
                    holder.download_play_button.setVisibility(View.INVISIBLE);
                    holder.play_download.setVisibility(View.INVISIBLE);
                    holder.download_play_button.setEnabled(false);
                }
                break;
            // If the controller is active, both controls are hidden and the case ends. Otherwise
            // it falls through READY_TO_START into STARTED, which hide them as well, so all four
            // states end with hidden controls.
            case PREPARING:
            case PREPARED:
                if (downloadController.isActive()) {
                    holder.play_download.setVisibility(View.INVISIBLE);
                    holder.download_play_button.setVisibility(View.INVISIBLE);
                    holder.download_play_button.setEnabled(false);
                    break;
                }
                //noinspection fallthrough
            case READY_TO_START:
                holder.download_play_button.setVisibility(View.INVISIBLE);
                holder.play_download.setVisibility(View.INVISIBLE);
                holder.download_play_button.setEnabled(false);
                //noinspection fallthrough
            case STARTED:
                holder.download_play_button.setVisibility(View.INVISIBLE);
                holder.play_download.setVisibility(View.INVISIBLE);
                holder.download_play_button.setEnabled(false);
                Log.d(TAG, "Download adapter " + videoContentId + "] INVISIBLE 2");
                break;
            // While netpol holds the download paused, the user gets no action.
            case PAUSED_BY_NETPOL:
                holder.download_play_button.setVisibility(View.INVISIBLE);
                holder.play_download.setVisibility(View.INVISIBLE);
                holder.download_play_button.setEnabled(false);
                break;
            // A paused download can be resumed only when connected; the label shows the download
            // text and the click uses the same onDownloadNowPressed callback as a queued item.
            case PAUSED:
                if (isDownloadPossible) {
                    Log.d(TAG, "Download adapter " + videoContentId + "] VISIBLE 2");
                    holder.play_download.setText(R.string.download);
                    holder.play_download.setVisibility(View.VISIBLE);
                    holder.download_play_button.setVisibility(View.VISIBLE);
                    holder.download_play_button.setEnabled(true);
                    holder.download_play_button.setOnClickListener(new OnOneClickListener() {
                        @Override
                        public void onOneClick(View v) {
                            listener.onDownloadNowPressed(contentId, msisdn);
                            holder.download_play_button.setEnabled(false);
                        }
                    });
                    holder.play_download.setOnClickListener(new OnOneClickListener() {
                        @Override
                        public void onOneClick(View v) {
                            listener.onDownloadNowPressed(contentId, msisdn);
                            holder.play_download.setEnabled(false);
                        }
                    });
                } else {
                    Log.d(TAG, "Download adapter " + videoContentId + "] INVISIBLE 6");
                    holder.play_download.setVisibility(View.INVISIBLE);
                    holder.download_play_button.setVisibility(View.INVISIBLE);
                    holder.download_play_button.setEnabled(false);
                }
                break;
            // An errored download gets the retry label but the same download-now callback; without
            // a connection the controls are hidden.
            case PAUSED_BY_ERROR:
                if (isDownloadPossible) {
                    Log.d(TAG, "Download adapter " + videoContentId + "] VISIBLE 3");
                    holder.play_download.setText(R.string.download_retry);
                    holder.play_download.setVisibility(View.VISIBLE);
                    holder.download_play_button.setVisibility(View.VISIBLE);
                    holder.download_play_button.setEnabled(true);
                    holder.download_play_button.setOnClickListener(new OnOneClickListener() {
                        @Override
                        public void onOneClick(View v) {
                            listener.onDownloadNowPressed(contentId, msisdn);
                            holder.download_play_button.setEnabled(false);
                        }
                    });
                    holder.play_download.setOnClickListener(new OnOneClickListener() {
                        @Override
                        public void onOneClick(View v) {
                            listener.onDownloadNowPressed(contentId, msisdn);
                            holder.play_download.setEnabled(false);
                        }
                    });
                } else {
                    Log.d(TAG, "Download adapter " + videoContentId + "] INVISIBLE 8");
                    holder.play_download.setVisibility(View.INVISIBLE);
                    holder.download_play_button.setVisibility(View.INVISIBLE);
                    holder.download_play_button.setEnabled(false);
                }
                break;
            // Play is offered only when the state is COMPLETED and the percentage is exactly 100;
            // for example, COMPLETED at 99 hides both controls. Play clicks do not disable the
            // control, so playback can be started again.
            case COMPLETED:
                if (container.getDownloadPercentage() == 100) {
                    holder.play_download.setText(R.string.download_watch_button);
                    holder.play_download.setVisibility(View.VISIBLE);
                    holder.download_play_button.setBackgroundResource(R.drawable.ic_play_gray);
                    holder.download_play_button.setVisibility(View.VISIBLE);
                    holder.download_play_button.setEnabled(true);
                    holder.download_play_button.setOnClickListener(new OnOneClickListener() {
                        @Override
                        public void onOneClick(View v) {
                            listener.onPlayPressed(contentId, msisdn);
                        }
                    });
                    holder.play_download.setOnClickListener(new OnOneClickListener() {
                        @Override
                        public void onOneClick(View v) {
                            listener.onPlayPressed(contentId, msisdn);
                        }
                    });
                } else {
                    Log.d(TAG, "Download adapter " + videoContentId + "] INVISIBLE 9");
                    holder.play_download.setVisibility(View.INVISIBLE);
                    holder.download_play_button.setVisibility(View.INVISIBLE);
                    holder.download_play_button.setEnabled(false);
                }
                break;
            // States not listed, such as INITIALIZED, leave the controls as the holder already had
            // them.
            default:
                break;
        }

        // Delete is wired on both the icon and its text label, for every status that gets past the
        // early returns.
        holder.download_delete_button.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
                listener.onDeletePressed(contentId, msisdn);
            }
        });
        holder.delete_text.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
                listener.onDeletePressed(contentId, msisdn);
            }
        });
        // Applied last so that the temporary lock overrides any enable set by the switch above.
        if (container.isDownloadTemporarilyDisabled()) {
            uiLockDownloadButton(holder);
        } else {
            uiUnlockDownloadButton(holder);
        }
    }

    private void updateTabletStatus(final ViewHolder holder, final VideoContainer container) {
        // The expiry line appears only for completed downloads. It is cleared first so a recycled
        // row never shows an old date, and it is filled only when a license end time is known.
        if (DownloadState.COMPLETED.equals(container.getStatus())) {
            holder.download_expire_info.setVisibility(View.VISIBLE);
            holder.download_expire_info.setText("");
            if (container.getLicenseEndTime() != null) {
                setExpirationTime(holder.download_expire_info, container);
            }
        }

        // download_info may be missing from a layout, so it is only set when present.
        if (holder.download_info != null) {
            String info = getDownloadStatusInfo(container);
            holder.download_info.setText(info);
        }
    }

    /**
     * Precedence: expired beats everything, then 100 percent shows the completed text whatever the
     * state, then the text follows the state. Example: on a tablet, STARTED at 42% with a size of
     * 12.5 formats downloadItemInfo with "42", the progress text and 12.5. It returns an empty
     * string for a null state or for states with no case.
     */
    private String getDownloadStatusInfo(VideoContainer container) {
        if (container.isExpired()) {
            return downloadStatusExpired;
        }

        float size = container.getSizeOfDownloadedContent();
        int percentage = container.getDownloadPercentage();
        // The content id comes from the stored content, or 0 if none is found; it is used only for
        // the APD check.
        IContent content = Util.getStoredContent(container);
        int contentId = 0;
        if (content != null) {
            contentId = content.getContentId();
        }

        // Any non-zero push group id marks the download as a push download.
        boolean isPush = !(container.getPushDownloadGroupId() == 0);

        String status = "";

        if (percentage == 100) {
            if (isTablet) {
                return String.format(Locale.US, downloadItemInfo1,
                    getStatusCompleted(contentId, isPush), size);
            } else {
                return getStatusCompleted(contentId, isPush);
            }
        }

        DownloadState downloadState = container.getStatus();
        if (downloadState != null) {
            String percent = String.valueOf(percentage);

            switch (downloadState) {
                case ENQUEUED:
                case INITIALIZED:
                    status = getStatusQueue(contentId);
                    break;
                case PREPARING:
                case PREPARED:
                case READY_TO_START:
                case PAUSED_BY_NETPOL:
                    if (isTablet) {
                        status = String.format(Locale.US, downloadItemInfo, percent,
                            getStatusWaiting(contentId), size);
                    } else {
                        status = String.format(Locale.US, downloadItemInfo2, percent,
                            getStatusWaiting(contentId));
                    }
                    break;
                case STARTED:
                    if (isTablet) {
                        status = String.format(Locale.US, downloadItemInfo, percent,
                            getStatusProgress(contentId), size);
                    } else {
                        status = String.format(Locale.US, downloadItemInfo2, percent,
                            getStatusProgress(contentId));
                    }
                    break;
                case PAUSED:
                    if (isTablet) {
                        status = String.format(Locale.US, downloadItemInfo, percent,
                            getStatusPaused(contentId),
                            size);
                    } else {
                        status = String.format(Locale.US, downloadItemInfo2, percent,
                            getStatusPaused(contentId));
                    }
                    break;
                case PAUSED_BY_ERROR:
                    if (isTablet) {
                        status = String.format(Locale.US, downloadItemInfo1, downloadStatusError,
                            size);
                    } else {
                        status = downloadStatusError;
                    }
                    break;
                default:
                    break;
            }
        }
        return status;
    }

    /**
     * Three-way choice shared by the queue, waiting, progress and paused helpers: netpol
     * unavailable gives the plain text, APD active for this content gives the APD text, and
     * anything else gives the no-APD text.
     */
    private String getStatusQueue(int contentId) {
        if (!downloadController.isNetpolAvailable()) return downloadStatusQueue;
        if (downloadController.isApdActive(contentId)) {
            return downloadStatusApdQueue;
        }
        return downloadStatusNoApdQueue;
    }

    private String getStatusWaiting(int contentId) {
        if (!downloadController.isNetpolAvailable()) return downloadStatusWaiting;
        if (downloadController.isApdActive(contentId)) {
            return downloadStatusApdWaiting;
        }
        return downloadStatusNoApdWaiting;
    }

    private String getStatusProgress(int contentId) {
        if (!downloadController.isNetpolAvailable()) return downloadStatusProgress;
        if (downloadController.isApdActive(contentId)) {
            return downloadStatusApdProgress;
        }
        return downloadStatusNoApdProgress;
    }

    private String getStatusPaused(int contentId) {
        if (!downloadController.isNetpolAvailable()) return downloadStatusPaused;
        if (downloadController.isApdActive(contentId)) {
            return downloadStatusApdPaused;
        }
        return downloadStatusNoApdPaused;
    }

    /**
     * Push downloads get their own completed text; netpol and APD play no part here.
     */
    private String getStatusCompleted(int contentId, boolean isPush) {
        if (isPush) {
            return downloadStatusCompletedPush;
        }
        return downloadStatusCompleted;
    }

    /**
     * Phone rows show a poster instead of a progress bar. A non-empty series id gives a series URI
     * with "-vs" added (series "S1" gives getUriForSeries("S1-vs")); otherwise the small portrait
     * URI is built from the video's picture URLs. Either one is loaded with the BIG_PORTRAIT
     * shape.
     */
    private void updatePhoneViewHolder(final ViewHolder holder, final VideoContainer container,
        final Integer
        contentId) {
        if (holder.download_title != null) {
            holder.download_title.setOnClickListener(new OnOneClickListener() {
                @Override
                public void onOneClick(View v) {
                    listener.onItemRowClicked(contentId);
                }
            });
        }

        String seriesId = container.getSeriesId();
        String uri = !TextUtils.isEmpty(seriesId) ? Util.getUriForSeries((seriesId + "-vs"))
            : Util.getUriForSmallPortraitImage(container.getVideoData().getUrlPictures());

        imagesProvider.load(holder.movie_detail_poster, uri, PosterImageShape.BIG_PORTRAIT,
            true);

        if (container.getVideoData() != null) {
            holder.download_title.setText(
                container.getVideoData().getAggregatedContentDetails().getContentInfoList().get(0)
                    .getAdditionalData().getTitoloUnicoUI());
        }

        updatePhoneButtons(holder, container, contentId);
        updatePhoneStatus(holder, container);
    }

    /**
     * Same expiry and status handling as the tablet path, plus a size label.
     */
    private void updatePhoneStatus(final ViewHolder holder, final VideoContainer container) {
        final DownloadState status = container.getStatus();

        if (DownloadState.COMPLETED.equals(status)) {
            holder.download_expire_info.setVisibility(View.VISIBLE);
            holder.download_expire_info.setText("");
            if (container.getLicenseEndTime() != null) {
                setExpirationTime(holder.download_expire_info, container);
            }
        }

        if (holder.download_info != null) {
            String info = getDownloadStatusInfo(container);
            holder.download_info.setText(info);
        }

        // The size is formatted with two decimals in Locale.US, so 12.5 becomes "(12.50 MB)"
        // whatever the device locale.
        final float size = container.getSizeOfDownloadedContent();
        String sizeString = String.format(Locale.US, "(%.2f MB)", size);
        holder.movie_size.setText(sizeString);
    }

    /**
     * Phones have one control, download_play_button, which carries its own label. Compound
     * drawables and padding are cleared whenever it shows download or retry, so it appears as a
     * text-only button. Like the tablet path, expired rows return before delete and lock wiring.
     */
    private void updatePhoneButtons(final ViewHolder holder, final VideoContainer container,
        final Integer
        contentId) {
        Integer videoContentId = container.getVideoData().getContentId();
        if (container.isExpired() || container.isLater()) {
            Log.d(null, "Download adapter " + videoContentId + "] INVISIBLE 11");
            holder.download_play_button.setVisibility(View.INVISIBLE);
            holder.download_play_button.setEnabled(false);
        }

        // If the content is expired there is no need to go on.
        if (container.isExpired()) {
            return;
        }

        final DownloadState status = container.getStatus();

        if (status == null) {
            return;
        }

        final long msisdn = container.getMsisdn();
        final boolean isDownloadPossible = isDownloadPossible();

        switch (status) {
            case NOT_PRESENT:
                Log.d(null, "Download adapter " + videoContentId + "] INVISIBLE 18");
                holder.download_play_button.setVisibility(View.INVISIBLE);
                holder.download_play_button.setEnabled(false);
                break;
            case ENQUEUED:
                // Same gates as on tablets: netpol must be ready, the item must not be deferred,
                // and a connection must exist.
                if (!downloadController.isNetpolReady()) {
                    holder.download_play_button.setVisibility(View.INVISIBLE);
                    holder.download_play_button.setEnabled(false);
                    break;
                }
                if (container.isLater()) {
                    holder.download_play_button.setVisibility(View.INVISIBLE);
                    holder.download_play_button.setEnabled(false);
                    break;
                }

                if (isDownloadPossible) {
                    holder.download_play_button.setText(R.string.download);
                    holder.download_play_button.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    holder.download_play_button.setPadding(0, 0, 0, 0);
                    holder.download_play_button.setVisibility(View.VISIBLE);
                    holder.download_play_button.setEnabled(true);
                    holder.download_play_button.setOnClickListener(new OnOneClickListener() {
                        @Override
                        public void onOneClick(View v) {
                            listener.onDownloadNowPressed(contentId, msisdn);
                            holder.download_play_button.setEnabled(false);
                        }
                    });
                } else {
                    Log.d(null, "Download adapter " + videoContentId + "] INVISIBLE 13");
                    holder.download_play_button.setVisibility(View.INVISIBLE);
                    holder.download_play_button.setEnabled(false);
                }
                break;
            case PREPARING:
            case PREPARED:
                // An active controller hides the button; otherwise it falls through into
                // READY_TO_START, which also hides it, so both branches end hidden.
                if (downloadController.isActive()) {
                    holder.download_play_button.setVisibility(View.INVISIBLE);
                    holder.download_play_button.setEnabled(false);
                    break;
                }
                //noinspection fallthrough
            case READY_TO_START:
                Log.d(null, "Download adapter " + videoContentId + "] INVISIBLE 13");
                holder.download_play_button.setVisibility(View.INVISIBLE);
                holder.download_play_button.setEnabled(false);
                break;
            case STARTED:
                holder.download_play_button.setVisibility(View.INVISIBLE);
                holder.download_play_button.setEnabled(false);
                Log.d(null, "Download adapter " + videoContentId + "] INVISIBLE 12");
                break;
            case PAUSED_BY_NETPOL:
                holder.download_play_button.setVisibility(View.INVISIBLE);
                holder.download_play_button.setEnabled(false);
                break;
            case PAUSED:
                if (isDownloadPossible) {
                    holder.download_play_button.setText(R.string.download);
                    holder.download_play_button.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    holder.download_play_button.setPadding(0, 0, 0, 0);
                    holder.download_play_button.setVisibility(View.VISIBLE);
                    holder.download_play_button.setEnabled(true);
                    holder.download_play_button.setOnClickListener(new OnOneClickListener() {
                        @Override
                        public void onOneClick(View v) {
                            listener.onDownloadNowPressed(contentId, msisdn);
                            holder.download_play_button.setEnabled(false);
                        }
                    });
                } else {
                    holder.download_play_button.setVisibility(View.INVISIBLE);
                    holder.download_play_button.setEnabled(false);
                }
                break;
            case PAUSED_BY_ERROR:
                if (isDownloadPossible) {
                    holder.download_play_button.setText(R.string.download_retry);
                    holder.download_play_button.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    holder.download_play_button.setPadding(0, 0, 0, 0);
                    holder.download_play_button.setVisibility(View.VISIBLE);
                    holder.download_play_button.setEnabled(true);
                    holder.download_play_button.setOnClickListener(new OnOneClickListener() {
                        @Override
                        public void onOneClick(View v) {
                            listener.onDownloadNowPressed(contentId, msisdn);
                            holder.download_play_button.setEnabled(false);
                        }
                    });
                } else {
                    holder.download_play_button.setVisibility(View.INVISIBLE);
                    holder.download_play_button.setEnabled(false);
                }
                break;
            // The label switches to the watch text and the click starts playback; as on tablets,
            // this needs exactly 100 percent.
            case COMPLETED:
                if (container.getDownloadPercentage() == 100) {
                    holder.download_play_button.setText(R.string.watch);
                    holder.download_play_button.setVisibility(View.VISIBLE);
                    holder.download_play_button.setEnabled(true);
                    holder.download_play_button.setOnClickListener(new OnOneClickListener() {
                        @Override
                        public void onOneClick(View v) {
                            listener.onPlayPressed(contentId, msisdn);
                        }
                    });
                } else {
                    Log.d(null, "Download adapter " + videoContentId + "] INVISIBLE 16");
                    holder.download_play_button.setVisibility(View.INVISIBLE);
                    holder.download_play_button.setEnabled(false);
                }
                break;
            default:
                break;
        }

        // Phones wire delete on the icon button only; no text label is wired.
        holder.download_delete_button.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
                listener.onDeletePressed(contentId, msisdn);
            }
        });

        // Runs last so the temporary lock wins over the enable set in the switch.
        if (container.isDownloadTemporarilyDisabled()) {
            uiLockDownloadButton(holder);
        } else {
            uiUnlockDownloadButton(holder);
        }
    }

    /**
     * Any connection type other than not connected counts as able to download; the method reads
     * the application's current value on each call.
     */
    private boolean isDownloadPossible() {
        return !application.getCurrentConnectionType()
            .equals(NetworkUtil.NetworkType.TYPE_NOT_CONNECTED);
    }

    /**
     * Locks the button unless its text equals "Watch", so a play button can keep working while
     * downloads are locked; null buttons are skipped.
     */
    private void uiLockDownloadButton(final ViewHolder holder) {
        if (holder.download_play_button != null && !holder.download_play_button.getText()
            .equals("Watch")) {
            holder.download_play_button.setEnabled(false);
        }
    }

    /**
     * The mirror of uiLockDownloadButton, with the same "Watch" exemption and null check.
     */
    private void uiUnlockDownloadButton(final ViewHolder holder) {
        if (holder.download_play_button != null && !holder.download_play_button.getText()
            .equals("Watch")) {
            holder.download_play_button.setEnabled(true);
        }
    }

    /**
     * Treats the license as expired one minute early: with the end time 30 s from now, end minus
     * 60,000 ms is already in the past, so the container is marked expired and saved through
     * Util.updateVideoData. Binding can therefore change and store state. Expired rows show an
     * empty date.
     */
    private void setExpirationTime(TextView textView, VideoContainer container) {

        long timeNow = Calendar.getInstance().getTimeInMillis();
        long delta = (1000 * 60);
        if ((container.getLicenseEndTime() - delta) < timeNow) {
            container.setExpired(true);
            Util.updateVideoData(container, preferencesManager);
        }
        textView.setText(container.isExpired() ? "" : dateFormat
            .format(container.getLicenseEndTime()));
    }

    /**
     * Null arguments leave the matching fields unchanged. A PREPARED status also marks the license
     * as downloaded, and a new expiry timestamp also sets the play flag. The method locks the
     * adapter while getContainerById locks the list, and nothing here triggers a rebind.
     */
    public synchronized void updateData(String identifier,
        DownloadState newStatus,
        Integer newPercentage,
        Float newDownloadSize,
        Long newExpiryTimeStamp,
        String errorDesc) {
        VideoContainer container = getContainerById(identifier);
        if (container != null) {
            if (newStatus != null) {
                container.setStatus(newStatus);
                if (DownloadState.PREPARED.equals(newStatus)) {
                    container.setLicenseDownloaded(true);
                }
            }
            if (newPercentage != null) {
                container.setDownloadPercentage(newPercentage);
            }
            if (newDownloadSize != null) {
                container.setSizeOfDownloadedContent(newDownloadSize);
            }
            if (newExpiryTimeStamp != null) {
                container.setBoolPlay(true);
                container.setLicenseEndTime(newExpiryTimeStamp);
            }
            if (errorDesc != null) {
                container.setLastErrorMessage(errorDesc);
            }
        }
    }

    /**
     * An identifier that does not parse is logged and searched as id 0; returns null if no
     * container has that id.
     */
    private VideoContainer getContainerById(String identifier) {
        int contentId = 0;
        try {
            contentId = Integer.parseInt(identifier);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        synchronized (data) {
            for (VideoContainer container : data) {
                if (container.getVideoData().getContentId() == contentId) {
                    return container;
                }
            }
        }
        return null;
    }

    /**
     * Empties the list without a notify call; the caller must refresh the view.
     */
    void clearData() {
        data.clear();
    }

    /**
     * Adds the container only if no item has its content id, and returns whether it was added. The
     * lock is held across the check and the add so another thread cannot insert the same id in
     * between; getVideoContainerById takes the same lock again, which Java locks allow.
     */
    boolean addItem(VideoContainer container) {
        synchronized (data) {
            VideoContainer existingContainer = getVideoContainerById(
                container.getVideoData().getContentId());
            if (existingContainer == null) {
                data.add(container);
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Only the first match is removed, and the loop breaks right after the removal because
     * continuing to iterate a list changed during a for-each would throw.
     */
    void removeByIdentifier(String itemId) {
        synchronized (data) {
            for (VideoContainer vc : data) {
                if (String.valueOf(vc.getVideoData().getContentId()).equalsIgnoreCase(itemId)) {
                    data.remove(vc);
                    break;
                }
            }
        }
    }

    /**
     * Same decimal-text, case-insensitive id matching as getPositionById and removeByIdentifier.
     */
    public boolean contains(String itemId) {
        synchronized (data) {
            for (VideoContainer vc : data) {
                if (String.valueOf(vc.getVideoData().getContentId()).equalsIgnoreCase(itemId)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Compares the id numerically, taking the first match in list order, or null.
     */
    VideoContainer getVideoContainerById(int contentId) {
        synchronized (data) {
            for (VideoContainer vc : data) {
                if (vc.getVideoData().getContentId() == contentId) {
                    return vc;
                }
            }
            return null;
        }
    }


    /**
     * Any state other than COMPLETED counts as unfinished, null included.
     */
    boolean hasUnfinishedItems() {
        synchronized (data) {
            for (VideoContainer vc : data) {
                if (vc.getStatus() != DownloadState.COMPLETED) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * True as soon as one item is preparing, prepared or ready to start; null states are skipped.
     */
    boolean hasItemInPreparation() {
        synchronized (data) {
            for (VideoContainer vc : data) {
                DownloadState state = vc.getStatus();
                if (state == null) {
                    continue;
                }
                switch (state) {
                    case PREPARING:
                    case PREPARED:
                    case READY_TO_START:
                        return true;
                    default:
                        break;
                }
            }
            return false;
        }
    }

    /**
     * This and the three scans that follow each stop at the first container whose state matches
     * and return false for an empty list.
     */
    boolean hasItemInError() {
        synchronized (data) {
            for (VideoContainer vc : data) {
                if (vc.getStatus() == DownloadState.PAUSED_BY_ERROR) {
                    return true;
                }
            }
            return false;
        }
    }

    boolean hasItemInPause() {
        synchronized (data) {
            for (VideoContainer vc : data) {
                if (vc.getStatus() == DownloadState.PAUSED) {
                    return true;
                }
            }
            return false;
        }
    }

    boolean hasItemInProgress() {
        synchronized (data) {
            for (VideoContainer vc : data) {
                if (vc.getStatus() == DownloadState.STARTED) {
                    return true;
                }
            }
            return false;
        }
    }

    boolean hasItemInQueue() {
        synchronized (data) {
            for (VideoContainer vc : data) {
                if (vc.getStatus() == DownloadState.ENQUEUED) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Returns the first expired container in list order, or null when none is expired.
     */
    VideoContainer getFirstExpired() {
        synchronized (data) {
            for (VideoContainer vc : data) {
                if (vc.isExpired()) {
                    return vc;
                }
            }
            return null;
        }
    }

    /**
     * A failure while reading the connection type counts as not connected.
     */
    private boolean isConnected() {
        NetworkUtil.NetworkType connectionType;
        try {
            connectionType = application.getCurrentConnectionType();
        } catch (Exception e) {
            connectionType = NetworkUtil.NetworkType.TYPE_NOT_CONNECTED;
        }
        return connectionType != NetworkUtil.NetworkType.TYPE_NOT_CONNECTED;
    }


    /**
     * Each position is its own view type, so a holder is only reused for the same position, and
     * onCreateViewHolder can use the type as the row index.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * The same holder serves the tablet and phone layouts, so any of these views may be missing
     * and come back null from findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewGroup download_item_row;
        Button download_delete_button;
        Button download_play_button;
        View download_list_item_row;
        ProgressBar download_progressbar;
        TextView download_title;
        TextView download_expire_info;
        TextView download_info;
        TextView movie_size;
        ImageView movie_detail_poster;
        TextView play_download;
        TextView delete_text;

        ViewHolder(View view) {
            super(view);
            download_item_row = view.findViewById(R.id.download_item_row);
            download_delete_button = view.findViewById(R.id.download_delete_button);
            download_play_button = view.findViewById(R.id.download_play_button);
            download_list_item_row = view.findViewById(R.id.download_list_item_row);
            download_progressbar = view.findViewById(R.id.download_progressbar);
            download_title = view.findViewById(R.id.download_title);
            download_expire_info = view.findViewById(R.id.download_expire_info);
            download_info = view.findViewById(R.id.download_info);

            movie_size = view.findViewById(R.id.movie_size);
            movie_detail_poster = view.findViewById(R.id.movie_detail_poster);

            play_download = view.findViewById(R.id.text_play);
            delete_text = view.findViewById(R.id.text_delete);

            // Blank defaults stand until the first bind, and remain for rows that bind returns
            // from early.
            if (movie_size != null) {
                movie_size.setText("");
            }

            if (download_info != null) {
                download_info.setText("");
            }
            if (download_title != null) {
                download_title.setText("");
            }
            if (download_expire_info != null) {
                download_expire_info.setText("");
            }
            if (download_progressbar != null) {
                download_progressbar.setProgress(0);
            }

            // Empty listeners make these views clickable and swallow taps until a bind installs
            // the real handlers.
            if (download_item_row != null) {
                download_item_row.setOnClickListener(v -> {
                });
            }
            if (download_delete_button != null) {
                download_delete_button.setOnClickListener(v -> {
                });
            }
            if (delete_text != null) {
                delete_text.setOnClickListener(v -> {
                });
            }
            // The action button starts hidden and disabled; only specific states in the update
            // methods show it.
            if (download_play_button != null) {
                download_play_button.setVisibility(View.INVISIBLE);
                download_play_button.setEnabled(false);
            }
        }

        /**
         * No null check here, so both buttons must exist in each layout; a failure would be caught
         * in onBindViewHolder.
         */
        private void setButtonsFont(Typeface typeFace) {
            download_delete_button.setTypeface(typeFace);
            download_play_button.setTypeface(typeFace);
        }
    }
}
