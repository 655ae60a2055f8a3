/*
 * Tablet variant of the VOD player fragment, which adds a slide-in options panel over the video.
 * The panel's tabs are RelativeTextView toggles that share one checked listener, and each tab
 * opens or closes a matching sub-panel: details, share, and either watch-more search results for
 * VOD and AVOD or the episode list for seasons. Watch-more results come from an Rx search held in
 * a single Subscription, which is cancelled before each new request, when the panel is hidden and
 * in onDestroy. Tapping the video closes every panel, and onStop clears the checked tab.
 */
package com.zalnono.vanilla.player.players;

import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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

public final class PlayerBitmovinVODTabletFragment extends PlayerParentVODFragment {

    /**
     * Set by the members injector called from onAttach, so they are only usable after attachment.
     */
    @Inject
    SearchDataSource searchDataSource;
    @Inject
    SchedulerProvider schedulerProvider;
    @Inject
    ConfigManager configManager;

    // Views
    private RelativeGroup layoutOptions;
    private ImageView imageViewFacebook, imageViewTwitter;
    private RecyclerView recViewOptionMore, recViewOptionEpisodes;
    private RelativeLayout layoutOptionDetails, layoutOptionMore, layoutOptionEpisodes, layoutOptionShare;
    private TextView textViewTitle, textViewDescription, textViewEmptyMore, textViewEmptyEpisodes;

    // Adapters
    private OptionMoreAdapter adapterOptionMore;
    private OptionEpisodesAdapter adapterOptionEpisodes;

    // RxJava subscription for the watch-more search
    private Subscription subscription;

    /**
     * Injection runs here, before onViewCreated, so the injected fields and the parent's injected
     * fields such as mediaUseCase are set before the view code reads them.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((VanillaApplication) context.getApplicationContext()).getAppComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bitmovin_player_vod, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Only seasons and VOD/AVOD content get an options panel; for other content layoutOptions
        // stays null, which is why showOptions and onStop check it for null.
        if (mediaUseCase.isSeason()) {
            layoutOptions = rootView.findViewById(R.id.layout_options);
            RelativeTextView textViewMoreEpisodes = layoutOptions.findViewById(R.id.textView_episodes);
            textViewMoreEpisodes.setOnCheckedListener(optionItemCheckedListener);

            // The season-only or VOD-only panel is built before populateOptions, and
            // populateOptions relies on layoutOptions having been assigned just above.
            initOptionsEpisodes(rootView);
            populateOptions(rootView);

        } else if (mediaUseCase.isVOD() || mediaUseCase.isAVOD()) {
            layoutOptions = rootView.findViewById(R.id.layout_options);
            RelativeTextView textViewMoreForYou = layoutOptions.findViewById(R.id.textView_watch_more);
            textViewMoreForYou.setOnCheckedListener(optionItemCheckedListener);

            initOptionMore(rootView);
            populateOptions(rootView);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.options) {
            showOptions(true);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onVideoContainerClick() {
        super.onVideoContainerClick();

        // Trailers have no options panel, so only the parent's click handling runs for them.
        if (mediaUseCase.isTrailer()) {
            return;
        }

        showOptions(false);
        showOptionShare(false);
        showOptionDetails(false);

        // Only the sub-panel that exists for this content type is hidden; the other one was never
        // initialised and its views are null.
        if (mediaUseCase.isVOD() || mediaUseCase.isAVOD()) {
            showOptionWatchMore(false);
        } else if (mediaUseCase.isSeason()) {
            showOptionEpisodes(false);
        }
    }

    /**
     * Any tab toggle first closes the captions, audio and subtitle lists so they never overlap a
     * sub-panel. Ids without a case here, such as the favourites tab, only close those lists.
     */
    private final RelativeTextView.OnCheckedListener optionItemCheckedListener = (checked, button) -> {
        showClosedCaptions(false);
        hideAudioList();
        hideSubtitlesList();

        switch (button.getId()) {
        case R.id.textView_details:
            showOptionDetails(checked);
            break;
        case R.id.textView_share:
            showOptionShare(checked);
            break;
        case R.id.textView_watch_more:
            showOptionWatchMore(checked);
            break;
        case R.id.textView_episodes:
            showOptionEpisodes(checked);
            break;
        default:
            break;
        }
    };

    @Override
    public void onStop() {
        // Unchecking every tab on stop means the fragment comes back with no sub-panel selected.
        if (layoutOptions != null) {
            layoutOptions.clearCheck();
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Cancels a pending watch-more search so its result is not delivered to views of a
        // destroyed fragment.
        unsubscribe();
        super.onDestroy();
    }

    /**
     * Wires the tabs that both content types share, then builds the share and details sub-panels
     * they open.
     */
    private void populateOptions(View root) {
        RelativeTextView textViewMyFavourites = layoutOptions.findViewById(R.id.textView_my_favourites);
        textViewMyFavourites.setOnCheckedListener(optionItemCheckedListener);

        RelativeTextView textViewMoreDetails = layoutOptions.findViewById(R.id.textView_details);
        textViewMoreDetails.setOnCheckedListener(optionItemCheckedListener);

        RelativeTextView textViewSocialMedia = layoutOptions.findViewById(R.id.textView_share);
        textViewSocialMedia.setOnCheckedListener(optionItemCheckedListener);

        initOptionShare(root);
        initOptionDetails(root);
    }

    private void initOptionMore(View root) {
        layoutOptionMore = root.findViewById(R.id.layout_option_more);
        textViewEmptyMore = layoutOptionMore.findViewById(R.id.textView_empty_more);
        recViewOptionMore = layoutOptionMore.findViewById(R.id.recView_more);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recViewOptionMore.setLayoutManager(layoutManager);

        // Horizontal spacing between result cards; the argument values are the layout's own and
        // are passed through unchanged.
        RecyclerView.ItemDecoration spacing = new LinearHorizontalSpacing(10, 5, 10, 5, true, true);
        recViewOptionMore.addItemDecoration(spacing);
    }

    private void initOptionsEpisodes(View root) {
        layoutOptionEpisodes = root.findViewById(R.id.layout_option_episodes);
        textViewEmptyEpisodes = layoutOptionEpisodes.findViewById(R.id.textView_empty_episodes);
        recViewOptionEpisodes = layoutOptionEpisodes.findViewById(R.id.recView_episodes);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recViewOptionEpisodes.setLayoutManager(layoutManager);

        RecyclerView.ItemDecoration spacing = new LinearHorizontalSpacing(10, 5, 10, 5, true, true);
        recViewOptionEpisodes.addItemDecoration(spacing);
    }

    private void initOptionShare(View root) {
        layoutOptionShare = root.findViewById(R.id.layout_option_share);
        imageViewFacebook = layoutOptionShare.findViewById(R.id.imageView_facebook);
        imageViewFacebook.setOnClickListener(clickSocial);
        imageViewTwitter = layoutOptionShare.findViewById(R.id.imageView_twitter);
        imageViewTwitter.setOnClickListener(clickSocial);
    }

    private void initOptionDetails(View root) {
        layoutOptionDetails = root.findViewById(R.id.layout_option_details);
        textViewTitle = layoutOptionDetails.findViewById(R.id.textView_title);
        textViewDescription = layoutOptionDetails.findViewById(R.id.textView_description);
        // A ScrollingMovementMethod lets a long description scroll inside its fixed-size view.
        textViewDescription.setMovementMethod(new ScrollingMovementMethod());
    }

    /**
     * Clearing the checked tab first means the panel always opens or closes with no sub-panel
     * selected.
     */
    private void showOptions(boolean show) {
        if (layoutOptions == null) {
            return;
        }

        layoutOptions.clearCheck();

        // Visibility is set only when showing, so the show animation has a visible view to run on;
        // hiding is left to the animation alone.
        if (show) {
            layoutOptions.setVisibility(View.VISIBLE);
        }

        (show ? AnimationFactory.getShowOptionsAnim(layoutOptions, getControlsHeight())
                : AnimationFactory.getHideOptionsAnim(layoutOptions, 0)).start();
    }

    /**
     * Showing starts the loading indicator, and populateOptionMore stops it when the results or an
     * error arrive.
     */
    private void showOptionWatchMore(boolean show) {
        if (show) {
            showLoading(true);
            getWatchMore();
        } else {
            // The loading indicator is turned off only if a search was still running. A search
            // that finished has already hidden it, and its subscription then reports itself as
            // unsubscribed.
            if (subscription != null && !subscription.isUnsubscribed()) {
                showLoading(false);
            }
            unsubscribe();
            AnimationFactory.getHideOptionsAnim(layoutOptionMore, 0).start();
            // The adapter is dropped, and a fresh one is built for each new search result.
            adapterOptionMore = null;
        }
    }

    private void getWatchMore() {
        // Any earlier search is cancelled so that only the latest request can fill the list.
        unsubscribe();
        IContent content = mediaUseCase.getContent();

        // Searches by the current content's object subtype. The work runs on the io scheduler and
        // results are delivered on the ui scheduler, because populateOptionMore touches views. An
        // error is shown as an empty list rather than being reported.
        subscription = searchDataSource.searchVod(content.getObjectSubtype())
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(result -> populateOptionMore(result.getContentList()),
                        error -> populateOptionMore(Collections.emptyList()));
    }

    /**
     * The reference is cleared only when the subscription was still active. A completed one stays
     * referenced, but it reports itself as unsubscribed, so both checks treat it as inactive.
     */
    private void unsubscribe() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    /**
     * Bridges the watch-more adapter back to the fragment: it toggles the empty-results label, and
     * a tapped item is handed to the parent so that item is played instead.
     */
    private final OptionMoreAdapter.OnClickOrEmpty itemClickMore = new OptionMoreAdapter.OnClickOrEmpty() {
        @Override
        public void onEmpty(boolean isEmpty) {
            textViewEmptyMore.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        }

        @Override
        public void itemClicked(Content item) {
            stopPlaybackWithWatchMoreContent(item);
        }
    };

    /**
     * The episode adapter's callbacks. An empty list shows its label, and a tapped episode only
     * shows its title in a short toast.
     */
    private final OptionEpisodesAdapter.OnClickOrEmpty itemClickEpisodes = new OptionEpisodesAdapter.OnClickOrEmpty() {

        @Override
        public void onEmpty(boolean isEmpty) {
            textViewEmptyEpisodes.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        }

        @Override
        public void itemClicked(IContent item) {
            Toast.makeText(getActivity(), item.getContentTitle(), Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Builds a new adapter for each result list and makes the sub-panel visible before its show
     * animation starts, then hides the loading indicator.
     */
    private void populateOptionMore(List<Content> contentList) {
        adapterOptionMore = new OptionMoreAdapter(contentList, itemClickMore);
        recViewOptionMore.setAdapter(adapterOptionMore);
        adapterOptionMore.notifyDataSetChanged();
        layoutOptionMore.setVisibility(View.VISIBLE);
        showLoading(false);

        AnimationFactory.getShowOptionsAnim(layoutOptionMore, getControlsHeight()).start();
    }

    private void showOptionEpisodes(boolean show) {
        if (show) {
            // The episode list is read again from mediaUseCase each time the tab opens, so it
            // reflects the current media.
            List<IContent> episodeList = mediaUseCase.getEpisodeList();
            adapterOptionEpisodes = new OptionEpisodesAdapter(episodeList, itemClickEpisodes);
            recViewOptionEpisodes.setAdapter(adapterOptionEpisodes);
            adapterOptionEpisodes.notifyDataSetChanged();
            layoutOptionEpisodes.setVisibility(View.VISIBLE);

            AnimationFactory.getShowOptionsAnim(layoutOptionEpisodes, getControlsHeight()).start();
        } else {
            AnimationFactory.getHideOptionsAnim(layoutOptionEpisodes, 0).start();
            adapterOptionEpisodes = null;
        }
    }

    private OnOneClickListener clickSocial = new OnOneClickListener() {

        @Override
        public void onOneClick(View view) {
            // The Facebook icon only plays the press animation, while the Twitter icon also starts
            // a share.
            switch (view.getId()) {
            case R.id.imageView_facebook:
                AnimationFactory.getPressedOptionsShareItemAnim(imageViewFacebook).start();
                break;
            case R.id.imageView_twitter:
                shareTwitter();
                break;
            }
        }
    };

    private void showOptionShare(boolean show) {
        if (show) {
            layoutOptionShare.setVisibility(View.VISIBLE);
            AnimationFactory.getShowOptionsAnim(layoutOptionShare, getControlsHeight()).start();
        } else {
            AnimationFactory.getHideOptionsAnim(layoutOptionShare, 0).start();
        }
    }

    private void shareTwitter() {
        IContent content = mediaUseCase.getContent();
        MediaInfo mediaInfo = mediaUseCase.getMediaInfo();

        AnimationFactory.getPressedOptionsShareItemAnim(imageViewTwitter).start();

        // The poster image URL is built from the content's picture and content ids.
        String imageUrl = Util.getImageUrlFromGetHeaderInfo(content.getPictureId(), content.getContentId(), "poster-vs.jpg");
        // Builds the detail link from the configured host and the content id. For example, host H
        // and id 42 give "H/#!/detail/42".
        String url = String.format(Locale.US, "%s/#!%s%d", configManager.getHost(), "/detail/",
                content.getContentId());

        // The title is taken from the first entry of the MediaInfo content list, so that list must
        // not be empty. DownloadTask receives the image URL, the title and the link, in that
        // order.
        new DownloadTask(getActivity()).execute(imageUrl, mediaInfo.getContentList().get(0).getContentTitle(), url);
    }

    private void showOptionDetails(boolean show) {
        if (show) {
            showLoading(true);

            IContent content = mediaUseCase.getContent();
            MediaInfo mediaInfo = mediaUseCase.getMediaInfo();

            textViewTitle.setText(content.getContentTitle());
            // The title comes from the content, but the description comes from the first MediaInfo
            // entry, so that list must hold at least one item.
            textViewDescription.setText(mediaInfo.getContentList().get(0).getDescription());
            layoutOptionDetails.setVisibility(View.VISIBLE);

            AnimationFactory.getShowOptionsAnim(layoutOptionDetails, getControlsHeight()).start();

            showLoading(false);
        } else {
            AnimationFactory.getHideOptionsAnim(layoutOptionDetails, 0).start();
        }
    }
}
