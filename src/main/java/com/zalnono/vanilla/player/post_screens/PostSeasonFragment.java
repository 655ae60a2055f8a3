/*
 * Shows the screen that follows an episode. It loads media info for the next episode given in the
 * arguments, lets the user rate the episode that just ended, and starts the next episode in a
 * player. onViewCreated starts a media info request whose listener fills nextMediaInfo. Tapping
 * the next poster or title then asks contentBO for a CDN address built from the next episode's
 * content id and first valid cpId. onCDNResponse hands the episode to MediaUseCase and swaps in a
 * phone or tablet player fragment. onCDNError turns the error description into a dialog message,
 * or for one code opens device registration, whose OK result repeats the CDN request in
 * onActivityResult.
 */
package com.zalnono.vanilla.player.post_screens;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.accenture.avs.sdk.bo.content.ContentBO;
import com.accenture.avs.sdk.bo.content.ListenerContentGeneric;
import com.accenture.avs.sdk.data_layer.models.VIDEO_TYPE;
import com.accenture.avs.sdk.data_layer.models.VOD_TYPE;
import com.accenture.avs.sdk.data_layer.models.request.RequestFactory;
import com.accenture.avs.sdk.model.AVSException;
import com.accenture.avs.sdk.net.AVSResponse;
import com.accenture.avs.sdk.net.ConfigManager;
import com.accenture.avs.sdk.objects.Content;
import com.accenture.avs.sdk.objects.IContent;
import com.accenture.avs.sdk.objects.MediaInfo;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.VanillaApplication;
import com.zalnono.vanilla.interactors.media.MediaUseCase;
import com.zalnono.vanilla.net.ContentService;
import com.zalnono.vanilla.net.model.content.download.CdnParams;
import com.zalnono.vanilla.player.players.PlayerParentVODFragment;
import com.zalnono.vanilla.player.players.PlayerVODPhoneFragment;
import com.zalnono.vanilla.player.players.PlayerVODTabletFragment;
import com.zalnono.vanilla.ui.component.listener.OnOneClickListener;
import com.zalnono.vanilla.ui.deviceregistration.DeviceRegistrationActivity;
import com.zalnono.vanilla.ui.dialog.DialogViewer;
import com.zalnono.vanilla.utils.Util;
import com.google.common.collect.Lists;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import retrofit2.Call;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import timber.log.Timber;

public final class PostSeasonFragment extends Fragment {

    /**
     * Argument keys that newInstance writes and onCreate reads back.
     */
    private static final String NEXT_EPISODE = "NEXT_EPISODE";
    private static final String CURRENT_EPISODE = "CURRENT_EPISODE";
    private static final String EPISODE_LIST = "EPISODE_LIST";
    // Request code for the device registration screen
    private static final int REQUEST_CODE_DEVICE_REGISTRATION = 17;
    /**
     * Read once when the fragment is constructed; onCDNResponse uses it to choose between the
     * tablet and phone player fragments.
     */
    private final boolean isTablet = Util.isTablet();

    /**
     * These fields are package-private so the members injector can assign them from onAttach; they
     * are unset before onAttach runs.
     */
    @Inject ContentBO contentBO;
    @Inject RequestFactory requestFactory;
    @Inject ConfigManager configManager;
    @Inject ContentService contentService;
    @Inject MediaUseCase mediaUseCase;

    /**
     * All four come from the arguments in onCreate. When CURRENT_EPISODE is absent,
     * currentEpisodeName stays null, so the title is not set, and currentContentId stays 0.
     */
    private IContent nextEpisode;
    private List<Content> episodeList;
    private String currentEpisodeName;
    private int currentContentId;

    /**
     * This is null until onRetrieveMediaInfoCompleted runs. It also stays null after
     * onContentGenericError. nextClick does nothing while it is null; onActivityResult dereferences
     * it.
     */
    private MediaInfo nextMediaInfo;

    /**
     * rootView is assigned in onCreateView and layoutLoading in initLayoutLoading. showLoading
     * dereferences layoutLoading, so it can only be called after initLayoutLoading.
     */
    private RelativeLayout rootView;
    private FrameLayout layoutLoading;

    /**
     * Sends the rating-bar value for the episode that just ended.
     */
    private final OnOneClickListener voteSubmitClick = new OnOneClickListener() {
        @Override
        public void onOneClick(View v) {
            sendVote();
        }
    };

    /**
     * Ends the host activity, so nothing after this screen is shown.
     */
    private final OnOneClickListener closeClick = new OnOneClickListener() {
        @Override
        public void onOneClick(View v) {
            getActivity().finish();
        }
    };

    // Consumes clicks while the loading overlay is shown
    private final OnOneClickListener loadingClick = new OnOneClickListener() {
        @Override
        public void onOneClick(View v) {
        }
    };

    /**
     * Starts playback of the next episode. It shows the overlay, then asks contentBO for a CDN
     * address. The result goes to onCDNResponse, which keeps the overlay until the fragment is
     * replaced, or to onCDNError, which hides it.
     */
    private final OnOneClickListener nextClick = new OnOneClickListener() {
        @Override
        public void onOneClick(View v) {
            if (nextMediaInfo == null) {
                return;
            }
            showLoading(true);

            // The next episode's content type is mapped through VIDEO_TYPE into the vodType that
            // CdnParams takes.
            String vodType = VIDEO_TYPE.getVideoType(nextEpisode.getContentType());
            // contentBO is given both the content and its media info before the CDN request it
            // makes for playback.
            contentBO.setCurrentContent(nextEpisode);
            contentBO.setCurrentMediaInfo(nextMediaInfo);

            String cpId = nextMediaInfo.getFirstValidCpId();
            String aglPath = requestFactory.getAglPath();
            Map<String, Object> paramMap = CdnParams.buildForStreaming(nextEpisode.getContentId(), cpId, vodType).getParamMap();
            // The channel is read from the config property and added to the streaming parameters
            // before the call is built.
            paramMap.put("channel", configManager.getProperty("channel"));

            Call cdnSync = contentService.getCdnSync(aglPath, paramMap);
            contentBO.getCDNForPlayback(cdnSync, PostSeasonFragment.this::onCDNResponse, PostSeasonFragment.this::onCDNError);
        }
    };

    /**
     * One listener serves both the media info request from initLayoutNextEpisode and the rating
     * request from sendVote. An error from either one ends in onContentGenericError.
     */
    final private ListenerContentGeneric listenerNextContentGeneric = new ListenerContentGeneric() {
        @Override
        public void onRetrieveMediaInfoCompleted(AVSResponse avsResponse, MediaInfo output, AVSException exception) {
            showLoading(false);
            nextMediaInfo = output;
            // The variants are copied onto nextEpisode because onCDNResponse hands this object to
            // MediaUseCase, and to the player as PLAYER_CONTENT.
            nextEpisode.setVariants(nextMediaInfo.getVariantsList());

            // The description is filled only here, so it stays empty until media info arrives.
            TextView description = rootView.findViewById(R.id.textView_next_description);
            description.setText(nextEpisode.getDescription());
        }

        @Override
        public void onSetRatingCompleted(AVSResponse response, Integer vote, Integer votesNumber, Double rating, String contentId) {
            // The rating bar is disabled and the submit button made unclickable so no second vote
            // can be sent from this screen.
            showLoading(false);
            rootView.findViewById(R.id.vote_rating_bar).setEnabled(false);
            rootView.findViewById(R.id.rating_submit_button).setClickable(false);
            Toast.makeText(getContext(), R.string.vote_success, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onContentGenericError(AVSException exception) {
            // Only hides the overlay and logs. A failed media info load leaves nextMediaInfo null,
            // so later taps on the next episode do nothing.
            showLoading(false);
            Timber.e(exception);
        }
    };

    /**
     * Builds the fragment's arguments; the Bundle capacity of 3 matches the three entries. The
     * episode list is copied into an ArrayList because putParcelableArrayList needs one.
     */
    public static PostSeasonFragment newInstance(IContent nextEpisode, IContent currentEpisode, List<IContent> episodeList) {
        PostSeasonFragment fragment = new PostSeasonFragment();
        Bundle args = new Bundle(3);
        args.putParcelable(NEXT_EPISODE, nextEpisode);
        args.putParcelable(CURRENT_EPISODE, currentEpisode);
        args.putParcelableArrayList(EPISODE_LIST, Lists.newArrayList(episodeList));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Injection runs here so that onCreate, which calls contentBO, finds the fields already
        // set.
        VanillaApplication vanillaApplication = (VanillaApplication) getActivity().getApplication();
        vanillaApplication.getAppComponent().inject(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Marks the next episode as contentBO's current content before any view or request exists.
        nextEpisode = getArguments().getParcelable(NEXT_EPISODE);
        episodeList = getArguments().getParcelableArrayList(EPISODE_LIST);

        IContent currentContent = getArguments().getParcelable(CURRENT_EPISODE);
        if (currentContent != null) {
            currentEpisodeName = currentContent.getContentTitle();
            currentContentId = currentContent.getContentId();
        }
        contentBO.setCurrentContent(nextEpisode);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = (RelativeLayout) inflater.inflate(R.layout.fragment_player_postscreen_season, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initLayoutLoading must come first because initLayoutNextEpisode calls showLoading.
        initLayoutLoading();
        initClose();
        initLayoutNextEpisode();
        if (currentEpisodeName != null) {
            TextView currentEpisodeTitle = view.findViewById(R.id.current_title_text_view);
            currentEpisodeTitle.setText(currentEpisodeName);
        }
        View rateButton = view.findViewById(R.id.rating_submit_button);
        rateButton.setOnClickListener(voteSubmitClick);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the device registration screen is handled. It repeats the request
        // from nextClick. The vodType is taken from the returned extras and is null when there are
        // none. The AGL path comes from buildSimpleRequest.
        if (resultCode == getActivity().RESULT_OK && requestCode == REQUEST_CODE_DEVICE_REGISTRATION) {

            final Bundle extras = data != null ? data.getExtras() : null;
            final String vodType = extras != null ? extras.getString("vod_type") : null;

            final String cpId = nextMediaInfo.getFirstValidCpId();
            final String aglPath = requestFactory.buildSimpleRequest().getAglPath();
            final Map<String, Object> paramMap = CdnParams.buildForStreaming(nextEpisode.getContentId(), cpId, vodType).getParamMap();
            paramMap.put("channel", configManager.getProperty("channel"));

            Call cdnSync = contentService.getCdnSync(aglPath, paramMap);
            contentBO.getCDNForPlayback(cdnSync, PostSeasonFragment.this::onCDNResponse, PostSeasonFragment.this::onCDNError);
        }
    }

    private void initLayoutLoading() {
        layoutLoading = rootView.findViewById(R.id.layout_loading);
        layoutLoading.setOnClickListener(loadingClick);
    }

    private void initClose() {
        ImageButton closeButton = rootView.findViewById(R.id.close_image_view);
        closeButton.setOnClickListener(closeClick);
    }

    /**
     * Shows the overlay until the media info listener hides it, then requests FULL media info for
     * nextEpisode. While it waits, it fills the poster through Picasso, falling back to the
     * portrait placeholder on error, and sets the title. The poster and the text both start
     * playback through nextClick.
     */
    private void initLayoutNextEpisode() {
        RelativeLayout layoutNext = rootView.findViewById(R.id.layout_next_episode);
        showLoading(true);
        contentBO.setCurrentContent(nextEpisode);
        String aglPath = requestFactory.getAglPath();
        contentBO.retrieveMediaInfo(aglPath, Content.InfoType.FULL, null, listenerNextContentGeneric);
        ImageView nextImage = layoutNext.findViewById(R.id.imageView_poster_next);
        String backgroundImageUrl = Util.getUriForPortraitImage(nextEpisode);
        Picasso.get()
                .load(backgroundImageUrl)
                .error(Util.getPortraitPlaceholder())
                .into(nextImage);
        nextImage.setOnClickListener(nextClick);
        TextView text = layoutNext.findViewById(R.id.textView_next_episode_title);
        text.setText(nextEpisode.getContentTitle());
        TextView textClick = layoutNext.findViewById(R.id.textView_next_episode_text);
        textClick.setOnClickListener(nextClick);
    }

    private void showLoading(boolean show) {
        layoutLoading.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * No back-stack entry is added, so Back does not return to this screen from the player.
     */
    private void replaceFragmentNoStack(Fragment fragment) {
        getFragmentManager()
                .beginTransaction()
                .replace(R.id.frag_container, fragment)
                .commit();
    }

    /**
     * The rating is for currentContentId, the episode that ended, not the next one. The float from
     * the bar is truncated, so 3.5 stars is sent as 3.
     */
    private void sendVote() {
        String aglPath = requestFactory.getAglPath();
        RatingBar vote = rootView.findViewById(R.id.vote_rating_bar);
        int rating = (int) vote.getRating();
        contentBO.setRatingByContentId(aglPath, currentContentId, rating, listenerNextContentGeneric);
    }

    /**
     * Builds the player arguments and picks the player type from isTablet. Casting episodeList to
     * ArrayList holds because onCreate read it with getParcelableArrayList.
     */
    private void onCDNResponse(String cdnUrl) {
        PlayerParentVODFragment fragment;
        Bundle bundle = new Bundle();
        bundle.putSerializable("PLAYER_VOD_TYPE", VOD_TYPE.SEASON);
        bundle.putParcelable("PLAYER_CONTENT", nextEpisode);
        bundle.putParcelable("PLAYER_MEDIA_INFO", nextMediaInfo);
        bundle.putParcelableArrayList("PLAYER_EPISODES_LIST", (ArrayList) episodeList);
        bundle.putString("PLAYER_CDN", cdnUrl);
        if (isTablet) {
            fragment = new PlayerVODTabletFragment();
        } else {
            fragment = new PlayerVODPhoneFragment();
        }
        fragment.setArguments(bundle);
        // The players take their media from MediaUseCase, so the next episode is handed to it
        // before the player replaces this screen.
        mediaUseCase.prepareForPlayback(false, nextEpisode, nextMediaInfo, new ArrayList<>(episodeList))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(__ -> replaceFragmentNoStack(fragment), this::onCDNError);
    }

    /**
     * Only an AVSException carries an error description to switch on. Any other throwable gives
     * "", which falls to the default and shows the generic message.
     */
    private void onCDNError(Throwable error) {
        showLoading(false);
        String message = error.getMessage();
        String acnError = (error instanceof AVSException) ? ((AVSException) error).getErrorDescription() : "";
        switch (acnError) {
            case "ACN_3034":
                message = getString(R.string.no_permission);
                break;

            case "ACN_3180":
                // Opens device registration with the next episode's content type as vod_type, and
                // returns without a dialog. A successful result continues in onActivityResult.
                Intent intent = new Intent(getContext(), DeviceRegistrationActivity.class);
                intent.putExtra("vod_type", nextEpisode.getContentType());
                startActivityForResult(intent, REQUEST_CODE_DEVICE_REGISTRATION);
                return;

            case "ACN_3155":
                message = getString(R.string.error_message_acn_3155);
                break;

            case "ACN_3263":
                message = getString(R.string.no_download_content);
                break;

            case "ACN_3254":
                // The exception's own message is kept unless it begins with "Max", in which case
                // the already-downloaded text replaces it.
                if (!TextUtils.isEmpty(message) && message.startsWith("Max"))
                    message = getString(R.string.download_error_already_downloaded);
                break;

            default:
                message = getString(R.string.generic_error);
        }
        DialogViewer.show(getActivity(), 111, null, message);
    }
}
