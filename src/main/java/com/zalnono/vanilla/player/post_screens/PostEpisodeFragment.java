/*
 * Shows the post-episode screen after playback ends: the current title, the next episode's title,
 * description and poster, a ten-second countdown and a star rating. Dependencies are injected in
 * onAttach, views are bound in onViewCreated, the current content is handed to ContentBO and its
 * rating fetched in onActivityCreated, and the countdown starts in onStart. The countdown and the
 * next-episode preparation share one CompositeSubscription, so tapping watch next, onStop or
 * onDestroy cancels the timer. When the count reaches zero or watch next is tapped, the next
 * episode is prepared on an IO thread and then played on cast or opened in the container's VOD
 * fragment.
 */
package com.zalnono.vanilla.player.post_screens;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.accenture.avs.sdk.bo.content.ContentBO;
import com.accenture.avs.sdk.bo.content.ListenerContentGeneric;
import com.accenture.avs.sdk.bo.content.listeners.ListenerContentGenericImpl;
import com.accenture.avs.sdk.data_layer.models.request.RequestFactory;
import com.accenture.avs.sdk.model.AVSException;
import com.accenture.avs.sdk.net.AVSResponse;
import com.accenture.avs.sdk.objects.IContent;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.VanillaApplication;
import com.zalnono.vanilla.interactors.media.MediaUseCase;
import com.zalnono.vanilla.net.images.PosterImageShape;
import com.zalnono.vanilla.net.images.PosterImagesProvider;
import com.zalnono.vanilla.player.container.PlayerContainerContract;
import com.zalnono.vanilla.ui.rate.RatingBarController;
import com.zalnono.vanilla.utils.Util;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class PostEpisodeFragment extends Fragment {

    /**
     * Holds the countdown and the next-episode preparation; clear() unsubscribes them but leaves
     * the set usable, so onStart can add a fresh countdown after onStop.
     */
    final CompositeSubscription compositeSubscription = new CompositeSubscription();

    @BindView(R.id.layout_loading) FrameLayout layoutLoading;
    @BindView(R.id.vote_layout_stars) View ratingBar;
    @BindView(R.id.close_image_view) ImageView imageViewClose;
    @BindView(R.id.imageView_poster) ImageView imageViewPoster;
    @BindView(R.id.cancel) View cancelButton;
    @BindView(R.id.watch_next) View watchNextButton;
    @BindView(R.id.title_episode_current) TextView titleEpisodeCurrent;
    @BindView(R.id.title_episode_next) TextView titleEpisodeNext;
    @BindView(R.id.desc_episode_next) TextView descEpisodeNext;
    @BindView(R.id.countdown_value) TextView countdownValue;

    @Inject ContentBO contentBO;
    @Inject MediaUseCase mediaUseCase;
    @Inject PosterImagesProvider imagesProvider;
    @Inject RequestFactory requestFactory;

    private RatingBarController ratingBarController;

    /**
     * Seconds still shown on the countdown; reset to 10 in startCountdown and lowered by one per
     * timer tick.
     */
    private int countdownCounter;

    protected final boolean isTablet = VanillaApplication.isTablet;

    /**
     * Injection runs here, before onViewCreated and onActivityCreated read mediaUseCase,
     * contentBO, imagesProvider and requestFactory.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((VanillaApplication) context.getApplicationContext()).getAppComponent().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_player_postscreen_episode, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);
        // The controller reports each star the user picks; onRatingChangedByUser drops picks equal
        // to the last known rating.
        ratingBarController = new RatingBarController(ratingBar, rating -> onRatingChangedByUser(rating));

        // Close and cancel both leave the screen; finishActivity ignores its View argument, so
        // openPlayer can also call it with null.
        imageViewClose.setOnClickListener(this::finishActivity);
        cancelButton.setOnClickListener(this::finishActivity);

        watchNextButton.setOnClickListener(this::startWatchNextEpisode);

        setupContentInfo();
        setupPosterImage();
    }

    /**
     * Fixes the orientation before finishing: sensor landscape on tablets, portrait on phones.
     */
    private void finishActivity(View view) {
        if (isTablet) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        getActivity().finish();
    }

    private void setupContentInfo() {
        IContent content = mediaUseCase.getContent();
        IContent episode = mediaUseCase.getNextEpisode();

        // With either content missing, the text views keep whatever the layout gives them.
        if (content == null || episode == null) {
            return;
        }

        String videoTitle = content.getContentTitle();
        String episodeTitle = episode.getContentTitle();
        String descEpisode = Util.getDescription(episode);

        titleEpisodeCurrent.setText(videoTitle);
        titleEpisodeNext.setText(episodeTitle);
        descEpisodeNext.setText(descEpisode);
    }

    private void setupPosterImage() {
        IContent episode = mediaUseCase.getNextEpisode();
        // Without a next episode the poster view is left as the layout defines it.
        if (episode == null) {
            return;
        }

        imagesProvider.load(imageViewPoster, episode, PosterImageShape.BIG_LANDSCAPE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getRating reads getContentId from this same content without a null check, so the content
        // must be present when the activity is created.
        IContent content = mediaUseCase.getContent();
        contentBO.setCurrentContent(content);
        getRating();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so coming back after onStop restarts the count from ten instead of
        // resuming.
        startCountdown();
    }

    @Override
    public void onStop() {
        compositeSubscription.clear();
        super.onStop();
    }

    private void startCountdown() {
        // Example: 10 is shown at once; the first tick a second later lowers it to 9, and the
        // tenth tick lowers it to 0 and starts the next episode, so the screen shows 10 down to 1.
        countdownCounter = 10;
        updateCountdownView();

        // interval emits on the computation scheduler; observeOn moves each tick to the main
        // thread so the text view is updated on the UI thread.
        compositeSubscription.add(Observable
                .interval(1, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::updateOnCountdownTimer));
    }

    /**
     * The emitted tick value is ignored; the remaining time lives only in countdownCounter.
     */
    private void updateOnCountdownTimer(Long tick) {
        countdownCounter--;
        if (countdownCounter > 0) {
            updateCountdownView();
        } else {
            // Reaching zero behaves like a tap on watch next, with no view.
            startWatchNextEpisode(null);
        }
    }

    private void startWatchNextEpisode(View view) {
        // Stops the countdown before preparing the next episode
        compositeSubscription.clear();

        // Preparation runs on the IO scheduler and openPlayer on the main thread; an error is only
        // logged, leaving the screen up with the countdown already stopped.
        compositeSubscription.add(mediaUseCase.prepareForPlaybackNextEpisode()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::openPlayer, Timber::e));
    }

    /**
     * With cast active, playback starts with null arguments and the activity finishes; otherwise
     * the host activity opens the VOD fragment if it implements the container view, and nothing
     * happens if it does not.
     */
    private void openPlayer(Void aVoid) {
        if (mediaUseCase.isCastActive()) {
            mediaUseCase.startPlayback(null, null);
            finishActivity(null);
            return;
        }

        FragmentActivity activity = getActivity();
        if (activity instanceof PlayerContainerContract.View) {
            PlayerContainerContract.View containerView = (PlayerContainerContract.View) activity;
            containerView.openVODFragment();
        }
    }

    private void updateCountdownView() {
        // Locale.US keeps the digits in ASCII on any device; a counter of 7 gives "7 seconds".
        String text = String.format(Locale.US, "%d seconds", countdownCounter);
        countdownValue.setText(text);
    }

    @Override
    public void onDestroy() {
        compositeSubscription.clear();
        super.onDestroy();
    }

    /**
     * One listener serves both the rating fetch and the rating update. ContentBO passes the total
     * votes first and the user's rating second, so the user's rating arrives in contentId and
     * media_id.
     */
    private ListenerContentGeneric listenerContentGeneric = new ListenerContentGenericImpl() {
        @Override
        public void onSetRatingCompleted(AVSResponse response, Integer rating, Integer contentId, Double avs_rate, String comments_text) {
            showLoading(false);
            // Storing the new value makes a repeat pick of the same star skip the request.
            currentUserRating = contentId;
        }

        @Override
        public void onGetRatingCompleted(AVSResponse response, int rating,int media_id, double avs_rate, String comments_text) {
            // The baseline and the star bar are set to the same fetched value, so they agree until
            // the user changes it.
            currentUserRating = media_id;
            ratingBarController.setRating(media_id);
        }

        @Override
        public void onContentGenericError(AVSException e) {
            // The error is shown as a toast only when the star bar holds a rating above zero; the
            // loading overlay is hidden either way.
            int rating = ratingBarController.getRating();
            if (rating > 0) {
                Context context = getActivity();
                String message = e.getMessage();
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            }
            showLoading(false);
        }
    };

    /**
     * Last rating known from the server; it stays 0 until a fetch or update completes, so picking
     * 0 before then sends nothing.
     */
    private int currentUserRating;

    private void getRating() {
        // Fetch and update both use the AGL path from the request factory and the id of the
        // content held by mediaUseCase.
        String agileHeaderId = requestFactory.getAglPath();
        int contentID = mediaUseCase.getContent().getContentId();
        contentBO.getRatingByContentId(agileHeaderId, contentID, listenerContentGeneric);
    }

    private void updateRating(int newRating) {
        String agileHeaderId = requestFactory.getAglPath();
        int contentID = mediaUseCase.getContent().getContentId();
        contentBO.setRatingByContentId(agileHeaderId, contentID, newRating, listenerContentGeneric);
    }

    private void showLoading(boolean show) {
        layoutLoading.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Example: with a current rating of 3, picking 3 sends nothing, while picking 4 calls
     * setRatingByContentId with 4.
     */
    private void onRatingChangedByUser(int ratingValue) {
        boolean valueWasChanged = (currentUserRating != ratingValue);

        if (valueWasChanged) {
            updateRating(ratingValue);
        }
    }

}
