/*
 * Shows the screen after a single video ends: the poster of the content held by MediaUseCase, a
 * star rating for it, and a horizontal list of other videos found by searching on its object
 * subtype. onViewCreated binds views with ButterKnife and builds the rating controller and list
 * adapter. onActivityCreated then sets contentBO's current content and starts both the rating
 * fetch and the search. Rating reads and writes share one listener that records currentUserRating,
 * so a star change is only sent when it differs from that value. Tapping a list item opens its
 * detail screen and ends the activity.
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

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.accenture.avs.sdk.bo.content.ContentBO;
import com.accenture.avs.sdk.bo.content.ListenerContentGeneric;
import com.accenture.avs.sdk.bo.content.listeners.ListenerContentGenericImpl;
import com.accenture.avs.sdk.bo.contentdiscovery.ContentDiscoveryBO;
import com.accenture.avs.sdk.bo.user.UserBO;
import com.accenture.avs.sdk.data_layer.models.request.RequestFactory;
import com.accenture.avs.sdk.model.AVSException;
import com.accenture.avs.sdk.net.AVSResponse;
import com.accenture.avs.sdk.objects.Content;
import com.accenture.avs.sdk.objects.IContent;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.VanillaApplication;
import com.zalnono.vanilla.data.search.SearchDataSource;
import com.zalnono.vanilla.interactors.media.MediaUseCase;
import com.zalnono.vanilla.net.images.PosterImageShape;
import com.zalnono.vanilla.net.images.PosterImagesProvider;
import com.zalnono.vanilla.player.adapter.PostMoreAdapter;
import com.zalnono.vanilla.ui.item_decoration.LinearHorizontalSpacing;
import com.zalnono.vanilla.ui.rate.RatingBarController;
import com.zalnono.vanilla.utils.Util;
import com.zalnono.vanilla.utils.rx.SchedulerProvider;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import rx.Subscription;

public class PostVODFragment extends Fragment implements PostMoreAdapter.OnItemClick {

    /**
     * These stay null until ButterKnife.bind runs in onViewCreated.
     */
    @BindView(R.id.recView_more) RecyclerView recViewMore;
    @BindView(R.id.textView_empty_more) TextView textViewEmptyMore;
    @BindView(R.id.layout_loading) FrameLayout layoutLoading;
    @BindView(R.id.imageView_poster) ImageView imageViewPoster;
    @BindView(R.id.close_image_view) ImageView imageViewClose;
    @BindView(R.id.vote_layout_stars) View ratingBar;

    @Inject ContentBO contentBO;
    @Inject UserBO userBO;
    @Inject ContentDiscoveryBO contentDiscoveryBO;
    @Inject PosterImagesProvider imagesProvider;
    @Inject SearchDataSource searchDataSource;
    @Inject MediaUseCase mediaUseCase;
    @Inject RequestFactory requestFactory;
    @Inject SchedulerProvider schedulerProvider;

    /**
     * Read from the application's static flag; the close button uses it to pick the orientation to
     * request.
     */
    protected final boolean isTablet = VanillaApplication.isTablet;

    private PostMoreAdapter postMoreAdapter;

    private RatingBarController ratingBarController;
    /**
     * The rating last reported by the server for this content, 0 until a rating reply arrives.
     * onRatingChangedByUser compares against it.
     */
    private int currentUserRating;

    /**
     * The current search subscription, kept so a new search or onDestroy can cancel it.
     */
    private Subscription subscription;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        VanillaApplication vanillaApplication = (VanillaApplication) ((context)).getApplicationContext();
        vanillaApplication.getAppComponent().inject(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_player_postscreen_vod, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);

        // The controller reports star values as ints to onRatingChangedByUser.
        this.ratingBarController = new RatingBarController(this.ratingBar, this::onRatingChangedByUser);

        // Before finishing, it requests sensor landscape on tablets and sensor portrait on phones.
        imageViewClose.setOnClickListener(v -> {
            final int orientation = isTablet
                    ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                    : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
            getActivity().setRequestedOrientation(orientation);
            getActivity().finish();
        });
        setupPosterImage();
        setupWatchMoreList();
    }

    private void setupPosterImage() {
        final IContent content = mediaUseCase.getContent();
        // Without content in MediaUseCase, the poster is left unloaded.
        if (content == null) return;
        imagesProvider.load(imageViewPoster, content, PosterImageShape.BIG_PORTRAIT);
    }

    private void setupWatchMoreList() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recViewMore.setLayoutManager(layoutManager);

        final LinearHorizontalSpacing itemDecoration = new LinearHorizontalSpacing(10, 0, 10, 0, false, false);
        recViewMore.addItemDecoration(itemDecoration);

        postMoreAdapter = new PostMoreAdapter(imagesProvider,this);
        recViewMore.setAdapter(postMoreAdapter);

        // The empty-list text shows until a search starts; getWatchMore hides it while loading.
        setupEmptyWatchMoreList(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        final IContent content = mediaUseCase.getContent();
        // With no content in MediaUseCase, no rating fetch or search starts. getRating and
        // getWatchMore read the content without a null check, so this check must come before them.
        if (content == null) return;

        contentBO.setCurrentContent(content);

        getRating();
        getWatchMore();
    }

    @Override
    public void onDestroy() {
        unsubscribe();
        super.onDestroy();
    }

    private void unsubscribe() {
        if(this.subscription != null && !this.subscription.isUnsubscribed()) {
            this.subscription.unsubscribe();
            // Cleared so that a later call finds no subscription and does nothing.
            this.subscription = null;
        }
    }

    private void getWatchMore() {

        showLoading(true);
        setupEmptyWatchMoreList(false);

        getWatchMoreWithSearchContents();
    }

    private void getWatchMoreWithSearchContents() {
        // Any earlier search is cancelled first, so only the newest result reaches the adapter.
        unsubscribe();
        final IContent content = mediaUseCase.getContent();
        this.subscription = searchDataSource.searchVod(content.getObjectSubtype())
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(pagedContentList -> {
                    // Each successful search is logged through contentDiscoveryBO before its list
                    // is shown.
                    contentDiscoveryBO.logAvaSearchEvent("", null);
                    handleContentResponse(pagedContentList.getContentList());
                }, throwable -> handleContentResponse(Collections.emptyList()));
    }

    private void getRating() {
        final String aglPath = requestFactory.getAglPath();
        int contentId = mediaUseCase.getContent().getContentId();
        // The reply arrives in listenerContentGeneric as onGetRatingCompleted or
        // onContentGenericError.
        contentBO.getRatingByContentId(aglPath, contentId, listenerContentGeneric);
    }

    private void updateRating(int rating) {
        final String aglPath = requestFactory.getAglPath();
        int contentId = mediaUseCase.getContent().getContentId();
        contentBO.setRatingByContentId(aglPath, contentId, rating, listenerContentGeneric);
    }

    private void showLoading(boolean show) {
        layoutLoading.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void itemClicked(IContent content) {
        Util.openContentDetail(getActivity(), content);
        getActivity().finish();
    }

    /**
     * Extends ListenerContentGenericImpl so only the rating callbacks and the error callback are
     * overridden.
     */
    private final ListenerContentGeneric listenerContentGeneric = new ListenerContentGenericImpl() {

        @Override
        public void onSetRatingCompleted(AVSResponse response, Integer numRating, Integer currentRating, Double ratingAvg, String contentId) {
            showLoading(false);
            // Stores the second Integer from the reply, so later comparisons use what the server
            // returned rather than what was sent.
            currentUserRating = currentRating;
        }

        @Override
        public void onGetRatingCompleted(AVSResponse response, int numRating, int currentRating, double ratingAvg, String contentId) {
            // currentUserRating is set before the controller so that, if the controller reports
            // this change back, the values are equal and no update is sent.
            currentUserRating = currentRating;
            ratingBarController.setRating(currentRating);
        }

        @Override
        public void onContentGenericError(AVSException exception) {
            // The toast appears only when the bar shows more than 0 stars. The shared overlay is
            // hidden either way, including one shown for a search.
            if (ratingBarController.getRating() > 0) {
                Toast.makeText(getActivity(), exception.getMessage(), Toast.LENGTH_LONG).show();
            }
            showLoading(false);
        }
    };

    private void onRatingChangedByUser(int rating) {
        // Example: with a stored rating of 3, picking 3 sends nothing, while picking 4 sends an
        // update, and the stored value then comes from onSetRatingCompleted.
        boolean shouldUpdate = currentUserRating != rating;
        if (shouldUpdate) {
            updateRating(rating);
        }
    }

    /**
     * Hides the overlay, replaces the adapter's list, and shows the empty text only when the list
     * has no items.
     */
    private void handleContentResponse(List<Content> content) {
        showLoading(false);

        postMoreAdapter.setContentList(content);

        setupEmptyWatchMoreList(content.isEmpty());
    }

    public void setupEmptyWatchMoreList(boolean isVisible) {
        this.textViewEmptyMore.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }
}
