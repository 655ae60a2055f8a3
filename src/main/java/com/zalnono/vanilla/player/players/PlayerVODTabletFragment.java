/*
 * Tablet video-on-demand player fragment that adds a sliding options panel over playback. When the
 * view is created, the content kind decides which rows are wired. A season gets an episodes list
 * built from the episode list held by mediaUseCase. Plain VOD gets a "watch more" list filled by
 * an asynchronous search on the content's subtype. Both kinds get details and share rows. Checking
 * a row goes through optionItemCheckedListener to a show/hide method that starts an
 * AnimationFactory animation. Tapping the video hides every panel. The pending search subscription
 * is cancelled before a new search, on hide and in onDestroy.
 */
package com.zalnono.vanilla.player.players;

import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.accenture.avs.sdk.net.ConfigManager;
import com.accenture.avs.sdk.objects.Content;
import com.accenture.avs.sdk.objects.IContent;
import com.accenture.avs.sdk.objects.MediaInfo;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.VanillaApplication;
import com.zalnono.vanilla.data.search.SearchDataSource;
import com.zalnono.vanilla.player.AnimationFactory;
import com.zalnono.vanilla.player.adapter.OptionEpisodesAdapter;
import com.zalnono.vanilla.player.adapter.OptionMoreAdapter;
import com.zalnono.vanilla.player.view.RelativeGroup;
import com.zalnono.vanilla.player.view.RelativeTextView;
import com.zalnono.vanilla.ui.component.listener.OnOneClickListener;
import com.zalnono.vanilla.ui.item_decoration.LinearHorizontalSpacing;
import com.zalnono.vanilla.ui.share.DownloadTask;
import com.zalnono.vanilla.utils.Util;
import com.zalnono.vanilla.utils.rx.SchedulerProvider;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import rx.Subscription;

/**
 * Player for tablet
 */
public final class PlayerVODTabletFragment extends PlayerParentVODFragment {


    /**
     * Set by the members injector when onAttach calls inject(this); used only by getWatchMore to
     * search for related VOD titles.
     */
    @Inject
    SearchDataSource searchDataSource;

    /**
     * Supplies the host that shareTwitter puts at the front of the shared content link.
     */
    @Inject
    ConfigManager configManager;

    /**
     * Gives the io and ui schedulers that getWatchMore uses to run the search off the main thread
     * and deliver the result on it.
     */
    @Inject
    SchedulerProvider schedulerProvider;

    /**
     * Stays null unless the content is a season or VOD, which is why showOptions and onStop check
     * it before use.
     */
    private RelativeGroup layoutOptions;

    private RecyclerView recViewOptionMore;
    private RecyclerView recViewOptionEpisodes;

    private OptionMoreAdapter adapterOptionMore;
    private OptionEpisodesAdapter adapterOptionEpisodes;

    private TextView textViewTitle;
    private TextView textViewDescription;
    private ImageView imageViewFacebook;
    private ImageView imageViewTwitter;

    private RelativeLayout layoutOptionMore;
    private RelativeLayout layoutOptionEpisodes;
    private RelativeLayout layoutOptionShare;
    private RelativeLayout layoutOptionDetails;

    private TextView textViewEmptyMore;
    private TextView textViewEmptyEpisodes;

    /**
     * The watch-more search in progress, if any; getWatchMore replaces it, and unsubscribe cancels
     * it and sets it to null.
     */
    private Subscription subscription;

    @Override
    public void onAttach(Context context) {
        // Injection runs here, before onViewCreated, so mediaUseCase and the fields above are set
        // when the panel is wired.
        super.onAttach(context);
        ((VanillaApplication) context.getApplicationContext()).getAppComponent().inject(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Season is tested first and the branches are exclusive, so only one of the episodes list
        // or the watch-more list is ever initialised; the other's views stay null.
        if (mediaUseCase.isSeason()) {
            layoutOptions = rootView.findViewById(R.id.layout_options);
            RelativeTextView option = layoutOptions.findViewById(R.id.textView_episodes);
            option.setOnCheckedListener(optionItemCheckedListener);

            initOptionsEpisodes(rootView);
            populateOptions(rootView);

        } else if (mediaUseCase.isVOD()) {
            layoutOptions = rootView.findViewById(R.id.layout_options);
            RelativeTextView option = layoutOptions.findViewById(R.id.textView_watch_more);
            option.setOnCheckedListener(optionItemCheckedListener);

            initOptionMore(rootView);
            populateOptions(rootView);
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        // The menu item only opens the panel; the result still comes from the parent, so its own
        // menu handling keeps working.
        if (item.getItemId() == R.id.options) {
            showOptions(true);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStop() {
        // Unchecks every row when the fragment stops, so no option appears selected when the
        // player comes back.
        if (layoutOptions != null) {
            layoutOptions.clearCheck();
        }

        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Cancels a search still in flight, so its callback cannot reach views after the fragment
        // is destroyed.
        unsubscribe();
        super.onDestroy();
    }

    @Override
    protected void onVideoContainerClick() {
        super.onVideoContainerClick();
        // Trailers leave the panels alone; for other content every panel is hidden, but only the
        // list that onViewCreated initialised for this content kind.
        if (!mediaUseCase.isTrailer()) {
            showOptions(false);
            showOptionShare(false);
            showOptionDetails(false);
            if (mediaUseCase.isVOD()) {
                showOptionWatchMore(false);
            } else if (mediaUseCase.isSeason()) {
                showOptionEpisodes(false);
            }
        }
    }

    /**
     * Wires the rows that seasons and VOD share; it needs layoutOptions to be set first, and it
     * also looks up the share and details panel views.
     */
    private void populateOptions(@NonNull View rootView) {
        RelativeTextView option = layoutOptions.findViewById(R.id.textView_my_favourites);
        option.setOnCheckedListener(optionItemCheckedListener);
        option = layoutOptions.findViewById(R.id.textView_details);
        option.setOnCheckedListener(optionItemCheckedListener);
        option = layoutOptions.findViewById(R.id.textView_share);
        option.setOnCheckedListener(optionItemCheckedListener);
        initOptionShare(rootView);
        initOptionDetails(rootView);
    }

    /**
     * Sets up the horizontal watch-more list; it gets its adapter later, in populateOptionMore,
     * once the search returns.
     */
    private void initOptionMore(@NonNull View rootView) {
        layoutOptionMore = rootView.findViewById(R.id.layout_option_more);
        textViewEmptyMore = layoutOptionMore.findViewById(R.id.textView_empty_more);
        recViewOptionMore = layoutOptionMore.findViewById(R.id.recView_more);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.HORIZONTAL, false);
        recViewOptionMore.setLayoutManager(layoutManager);

        // Uses the same spacing values as the episodes list, so both lists look alike.
        RecyclerView.ItemDecoration decoration = new LinearHorizontalSpacing(10, 5, 10, 5, true, true);
        recViewOptionMore.addItemDecoration(decoration);
    }

    private void initOptionsEpisodes(@NonNull View rootView) {
        layoutOptionEpisodes = rootView.findViewById(R.id.layout_option_episodes);
        textViewEmptyEpisodes = layoutOptionEpisodes.findViewById(R.id.textView_empty_episodes);
        recViewOptionEpisodes = layoutOptionEpisodes.findViewById(R.id.recView_episodes);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recViewOptionEpisodes.setLayoutManager(layoutManager);

        RecyclerView.ItemDecoration decoration = new LinearHorizontalSpacing(10, 5, 10, 5, true, true);
        recViewOptionEpisodes.addItemDecoration(decoration);
    }

    private void initOptionShare(@NonNull View rootView) {
        layoutOptionShare = rootView.findViewById(R.id.layout_option_share);
        imageViewFacebook = layoutOptionShare.findViewById(R.id.imageView_facebook);
        imageViewFacebook.setOnClickListener(clickSocial);
        imageViewTwitter = layoutOptionShare.findViewById(R.id.imageView_twitter);
        imageViewTwitter.setOnClickListener(clickSocial);
    }

    private void initOptionDetails(@NonNull View rootView) {
        layoutOptionDetails = rootView.findViewById(R.id.layout_option_details);
        textViewTitle = layoutOptionDetails.findViewById(R.id.textView_title);
        textViewDescription = layoutOptionDetails.findViewById(R.id.textView_description);
        textViewDescription.setMovementMethod(new ScrollingMovementMethod());
    }

    /**
     * Clears the check first, so the panel always opens or closes with no row selected.
     */
    private void showOptions(boolean show) {
        if (layoutOptions == null) return;
        layoutOptions.clearCheck();

        if (show) {
            // Made visible before the show animation starts, so the animation is seen; the hide
            // path does not change visibility here.
            layoutOptions.setVisibility(View.VISIBLE);
        }

        (show ? AnimationFactory.getShowOptionsAnim(layoutOptions, getControlsHeight())
                : AnimationFactory.getHideOptionsAnim(layoutOptions, 0.f)).start();
    }

    /**
     * Showing does not open the panel at once: it starts the loader and a search, and the panel
     * appears in populateOptionMore when a result or error arrives.
     */
    private void showOptionWatchMore(boolean show) {

        if (show) {
            showLoading(true);
            getWatchMore();
        } else {
            // The loader is hidden only while a search is still pending, that is, while the loader
            // from the show call is still up.
            if (subscription != null && !subscription.isUnsubscribed()) {
                showLoading(false);
            }
            unsubscribe();
            AnimationFactory.getHideOptionsAnim(layoutOptionMore, 0.f).start();
            // Drops the adapter so the next show builds a fresh one from a new search.
            adapterOptionMore = null;
        }
    }

    private void getWatchMore() {
        // Cancels any earlier search first, so at most one result can reach populateOptionMore.
        unsubscribe();
        IContent content = mediaUseCase.getContent();
        subscription = searchDataSource.searchVod(content.getObjectSubtype())
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(response -> populateOptionMore(response.getContentList()),
                        error -> populateOptionMore(Collections.emptyList()));
    }

    private void unsubscribe() {
        // After a search completes, RxJava marks its subscription as unsubscribed, so this is then
        // a no-op and the finished subscription stays in the field.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    private void populateOptionMore(List<Content> body) {
        // A new adapter is built for each result; its onEmpty callback toggles the empty text
        // through itemClickMore.
        adapterOptionMore = new OptionMoreAdapter(body, itemClickMore);
        recViewOptionMore.setAdapter(adapterOptionMore);
        adapterOptionMore.notifyDataSetChanged();
        layoutOptionMore.setVisibility(View.VISIBLE);
        showLoading(false);
        // The show animation is started only after the list is filled, so the panel slides in with
        // its content.
        AnimationFactory.getShowOptionsAnim(layoutOptionMore, getControlsHeight()).start();
    }

    /**
     * Unlike watch more, episodes come straight from mediaUseCase, so showing is synchronous and
     * no loader is used.
     */
    private void showOptionEpisodes(boolean show) {

        if (show) {
            List<IContent> list = mediaUseCase.getEpisodeList();
            adapterOptionEpisodes = new OptionEpisodesAdapter(list, itemClickEpisodes);
            recViewOptionEpisodes.setAdapter(adapterOptionEpisodes);
            adapterOptionEpisodes.notifyDataSetChanged();
            layoutOptionEpisodes.setVisibility(View.VISIBLE);
            AnimationFactory.getShowOptionsAnim(layoutOptionEpisodes, getControlsHeight()).start();
        } else {
            AnimationFactory.getHideOptionsAnim(layoutOptionEpisodes, 0.f).start();
            adapterOptionEpisodes = null;
        }
    }

    private void showOptionShare(boolean show) {

        if (show) {
            layoutOptionShare.setVisibility(View.VISIBLE);
            AnimationFactory.getShowOptionsAnim(layoutOptionShare, getControlsHeight()).start();
        } else AnimationFactory.getHideOptionsAnim(layoutOptionShare, 0.f).start();
    }

    private void shareTwitter() {
        IContent content = mediaUseCase.getContent();
        MediaInfo mediaInfo = mediaUseCase.getMediaInfo();

        AnimationFactory.getPressedOptionsShareItemAnim(imageViewTwitter).start();
        String contentImageUrl = Util.getImageUrlFromGetHeaderInfo(content.getPictureId(),
                content.getContentId(), "poster-vs.jpg");
        // The link is built with Locale.US so the id digits stay ASCII on any device locale; for
        // id 42 it reads "<host>/#!/detail/42".
        String contentUrl = String.format(Locale.US, "%s/#!%s%d", configManager.getHost(), "/detail/", content.getContentId());
        // Uses the first entry of the media info content list as the title.
        String title = mediaInfo.getContentList().get(0).getContentTitle();
        DownloadTask downloadTask = new DownloadTask(getActivity());
        // The task receives the image URL, the title and the content link, in that order.
        downloadTask.execute(contentImageUrl, title, contentUrl);
    }

    /**
     * Fills the title from the content and the description from the first media info entry; the
     * loader is shown and hidden around this synchronous work.
     */
    private void showOptionDetails(boolean show) {

        if (show) {
            showLoading(true);
            IContent content = mediaUseCase.getContent();
            MediaInfo mediaInfo = mediaUseCase.getMediaInfo();
            textViewTitle.setText(content.getContentTitle());
            textViewDescription.setText(mediaInfo.getContentList().get(0).getDescription());
            layoutOptionDetails.setVisibility(View.VISIBLE);
            AnimationFactory.getShowOptionsAnim(layoutOptionDetails, getControlsHeight()).start();
            showLoading(false);
        } else {
            AnimationFactory.getHideOptionsAnim(layoutOptionDetails, 0.f).start();
        }
    }

    private final RelativeTextView.OnCheckedListener optionItemCheckedListener = (isChecked, view) -> {
        // Closes the caption, audio and subtitle lists before any panel is toggled, so they never
        // overlap an options panel.
        showClosedCaptions(false);
        hideAudioList();
        hideSubtitlesList();

        // Dispatches on the row's id; a row with no case here only triggers the three hides above.
        switch (view.getId()) {
            case R.id.textView_details: {
                showOptionDetails(isChecked);
                break;
            }

            case R.id.textView_watch_more: {
                showOptionWatchMore(isChecked);
                break;
            }

            case R.id.textView_episodes: {
                showOptionEpisodes(isChecked);
                break;
            }

            case R.id.textView_share: {
                showOptionShare(isChecked);
                break;
            }
        }
    };

    private final OptionMoreAdapter.OnClickOrEmpty itemClickMore = new OptionMoreAdapter.OnClickOrEmpty() {
        @Override
        public void itemClicked(Content item) {
            // A tap on a related title hands it to the parent, which stops playback with that
            // content.
            stopPlaybackWithWatchMoreContent(item);
        }

        @Override
        public void onEmpty(boolean isEmpty) {
            // The adapter reports whether its list is empty, and this switches the "no results"
            // text to match.
            textViewEmptyMore.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        }
    };

    private final OptionEpisodesAdapter.OnClickOrEmpty itemClickEpisodes = new OptionEpisodesAdapter.OnClickOrEmpty() {
        @Override
        public void itemClicked(IContent item) {
            Toast.makeText(getActivity(), item.getContentTitle(), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onEmpty(boolean isEmpty) {
            // Same empty-state toggle as the watch-more list, for the episodes text.
            textViewEmptyEpisodes.setVisibility(isEmpty ? View.VISIBLE : View.GONE);

        }
    };

    private OnOneClickListener clickSocial = new OnOneClickListener() {
        @Override
        public void onOneClick(View v) {
            // Dispatches on the tapped icon's id; the Twitter icon goes on to shareTwitter, which
            // plays its own pressed animation.
            switch (v.getId()) {
                case R.id.imageView_facebook: {
                    AnimationFactory.getPressedOptionsShareItemAnim(imageViewFacebook).start();
                    break;
                }
                case R.id.imageView_twitter: {
                    PlayerVODTabletFragment.this.shareTwitter();
                    break;
                }
            }
        }
    };
}
