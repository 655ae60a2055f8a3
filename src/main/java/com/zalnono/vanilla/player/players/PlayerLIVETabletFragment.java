/*
 * Tablet variant of the live player with a checkable options bar holding guide, channels, share
 * and add-to-favourites entries. Checking channels fetches live channels while loading is shown,
 * and checking share reveals Facebook and Twitter buttons. Those buttons build an
 * OnNowManagerDetail from the current channel and program and share through it. The guide entry
 * stops playback and finishes the activity, returning the channel id as its result. A container
 * tap closes the bar, the share panel and the channel list; initOptions binds every view these
 * paths use, so it has to run first.
 */
package com.zalnono.vanilla.player.players;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnono.vanilla.R;
import com.zalnono.vanilla.manager.on_now.OnNowManagerDetail;
import com.zalnono.vanilla.player.AnimationFactory;
import com.zalnono.vanilla.player.view.RelativeGroup;
import com.zalnono.vanilla.player.view.RelativeTextView;
import com.zalnono.vanilla.ui.component.listener.OnOneClickListener;
import com.zalnono.vanilla.utils.Constants;

public class PlayerLIVETabletFragment extends PlayerParentLiveFragment {

    /**
     * The channels and share entries both use this listener, and the view id decides which panel
     * follows the checked state; any other id does nothing.
     */
    private RelativeTextView.OnCheckedListener optionItemCheckedListener = new RelativeTextView.OnCheckedListener() {
        @Override
        public void checkedChanged(boolean checked, RelativeTextView v) {
            switch (v.getId()){
                case R.id.textView_share:
                    showOptionShare(checked);
                    break;

                case R.id.textView_channels:
                    showOptionChannels(checked);
                    break;
            }
        }
    };

    private RelativeGroup layoutOptions;
    private RelativeLayout layoutOptionShare;
    private TextView textViewOptionGuide;
    private TextView textViewOptionToFav;

    private OnOneClickListener toGuideClick = new OnOneClickListener() {
        @Override
        public void onOneClick(View v) {
            AnimationFactory.getPressedOptionsItemToFavAnim(textViewOptionGuide).start();
            // Playback is stopped before the result is set and the activity finishes, so
            // RESULT_CODE_PLAYER_LIVE carries the channel id under CHANNEL_ID_FROM_PLAYER.
            stopPlayback();
            Intent intent = new Intent();
            intent.putExtra("CHANNEL_ID_FROM_PLAYER", channel.getChannelId());
            getActivity().setResult(Constants.RESULT_CODE_PLAYER_LIVE, intent);
            getActivity().finish();
        }
    };

    @Override
    protected void initOptions() {
        // The option entries are looked up inside layout_options, while the share panel is looked
        // up from rootView in initOptionShare.
        layoutOptions = (RelativeGroup) rootView.findViewById(R.id.layout_options);

        textViewOptionGuide = (TextView) layoutOptions.findViewById(R.id.textView_guide);
        textViewOptionGuide.setOnClickListener(toGuideClick);

        RelativeTextView channelsView = (RelativeTextView) layoutOptions.findViewById(R.id.textView_channels);
        channelsView.setOnCheckedListener(optionItemCheckedListener);

        RelativeTextView shareView = (RelativeTextView) layoutOptions.findViewById(R.id.textView_share);
        shareView.setOnCheckedListener(optionItemCheckedListener);

        textViewOptionToFav = (TextView) layoutOptions.findViewById(R.id.textView_add_favourite);
        textViewOptionToFav.setOnClickListener(toFavouritesClick);

        initOptionChannels();
        initOptionShare();
    }

    private void initOptionShare() {
        layoutOptionShare = (RelativeLayout) rootView.findViewById(R.id.layout_option_share);

        imageViewFacebook = (ImageView) layoutOptionShare.findViewById(R.id.imageView_facebook);
        imageViewFacebook.setOnClickListener(clickSocial);

        imageViewTwitter = (ImageView) layoutOptionShare.findViewById(R.id.imageView_twitter);
        imageViewTwitter.setOnClickListener(clickSocial);

    }

    private void showOptions(boolean show) {
        // Unchecking every entry first means the bar always opens and closes with no panel
        // selected. The bar is made visible only when showing, ahead of the show animation, and
        // hiding leaves visibility to the hide animation.
        layoutOptions.clearCheck();
        if (show)
            layoutOptions.setVisibility(View.VISIBLE);
        (show ? AnimationFactory.getShowOptionsAnim(layoutOptions, 0) : AnimationFactory.getHideOptionsAnim(layoutOptions, 0)).start();
    }

    private void showOptionChannels(boolean show) {
        // Unlike the phone version, closing here never touches the loading indicator, and it is
        // only switched on when a fetch starts.
        if (show) {
            showLoading(true);
            String aglPath = requestFactory.getAglPath();
            playerManager.callGetLiveChannels(aglPath, listenerLiveChannelDiscoveryGeneric);
        } else {
            AnimationFactory.getHideOptionsAnim(layoutOptionChannels, 0).start();
            optionChannelsAdapter = null;
        }
    }

    private void showOptionShare(boolean show) {
        if (show) {
            // The panel is made visible before its show animation starts, as showOptions does for
            // the bar.
            layoutOptionShare.setVisibility(View.VISIBLE);
            AnimationFactory.getShowOptionsAnim(layoutOptionShare, 0).start();
        } else {
            AnimationFactory.getHideOptionsAnim(layoutOptionShare, 0).start();
        }
    }

    @Override
    protected void onOptionsSelected() {
        // The player menu is hidden first so the options bar takes its place.
        showPlayerMenu(false);
        showOptions(true);
    }

    @Override
    protected void beforeStop() {
        // No entry stays checked once playback stops.
        layoutOptions.clearCheck();
    }

    @Override
    protected void onContainerClick() {
        super.onContainerClick();

        // All three layers are closed on every tap, so each hide animation runs even for a panel
        // that was never opened.
        showOptions(false);
        showOptionShare(false);
        showOptionChannels(false);
    }

    private boolean isFavourite;
    private ImageView imageViewFacebook;
    private ImageView imageViewTwitter;
    private OnOneClickListener toFavouritesClick = new OnOneClickListener() {
        @Override
        public void onOneClick(View v) {
        }
    };

    private OnOneClickListener clickSocial = new OnOneClickListener() {
        @Override
        public void onOneClick(View v) {
            // Loading stays on for the length of the share call, and each matched branch turns it
            // off after its share method returns.
            showLoading(true);
            // A new detail object is created on every click and given the current channel and
            // program, so the share reflects what is playing at the moment of the click.
            OnNowManagerDetail detail = new OnNowManagerDetail(getActivity());
            detail.setSelectedChannel(channel);
            detail.setSelectedProgram(currentProgram);
            switch (v.getId()){
                case R.id.imageView_facebook:
                    AnimationFactory.getPressedOptionsShareItemAnim(imageViewFacebook).start();
                    detail.shareFacebook();
                    showLoading(false);
                    break;
                case R.id.imageView_twitter:
                    AnimationFactory.getPressedOptionsShareItemAnim(imageViewTwitter).start();
                    detail.shareWideInfoToTwitter();
                    showLoading(false);
                    break;
            }
        }
    };

    @Override
    protected void onStopCompleted() {

    }

    @Override
    public void resumePlayback() {
        //empty
    }
}
