package com.zalnono.vanilla.manager.on_now;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.accenture.avs.sdk.bo.livechannel.ListenerLiveChannelGeneric;
import com.accenture.avs.sdk.bo.livechannel.LiveChannelBO;
import com.accenture.avs.sdk.bo.livechannel.listeners.ListenerLiveChannelGenericImpl;
import com.accenture.avs.sdk.bo.livechanneldiscovery.ListenerLiveChannelDiscoveryGeneric;
import com.accenture.avs.sdk.bo.livechanneldiscovery.LiveChannelDiscoveryBO;
import com.accenture.avs.sdk.bo.user.UserBO;
import com.accenture.avs.sdk.data_layer.models.request.RequestFactory;
import com.accenture.avs.sdk.net.ConfigManager;
import com.accenture.avs.sdk.objects.Channel;
import com.accenture.avs.sdk.objects.Program;
import com.zalnono.vanilla.VanillaApplication;
import com.zalnono.vanilla.interactors.authentication.AuthenticationUseCase;
import com.zalnono.vanilla.interactors.media.MediaUseCase;
import com.zalnono.vanilla.ui.buy.BuyOptionDialogFragment;
import com.zalnono.vanilla.ui.buy.PurchaseOption;
import com.zalnono.vanilla.ui.login.LoginActivity;
import com.zalnono.vanilla.ui.parentalcontrol.ParentalControlDialogFragment;
import com.zalnono.vanilla.ui.share.DownloadTask;
import com.zalnono.vanilla.utils.Log;
import com.zalnono.vanilla.utils.PlayerUtil;
import com.zalnono.vanilla.utils.Constants;
import com.facebook.share.model.ShareOpenGraphAction;
import com.facebook.share.model.ShareOpenGraphContent;
import com.facebook.share.model.ShareOpenGraphObject;
import com.facebook.share.widget.ShareDialog;

import java.util.List;

import javax.inject.Inject;

/**
 * Keeps the program and channel the user selected and acts on that pair: rights checks, live
 * playback, sharing, and the login, parental and buy dialogs.
 */
public class OnNowManager {

    public static final String TAG = OnNowManager.class.getName();
    private static final String DIALOG_TAG = "dialog";
    @Inject
    LiveChannelBO liveChannelBO;
    @Inject
    LiveChannelDiscoveryBO liveChannelDiscoveryBO;
    @Inject
    UserBO userBO;
    @Inject
    ConfigManager configManager;
    @Inject
    MediaUseCase mediaUseCase;
    @Inject
    RequestFactory requestFactory;
    @Inject
    AuthenticationUseCase authenticationUseCase;

    protected Program selectedProgram;
    protected Channel selectedChannel;
    protected Activity activity;

    public OnNowManager(Activity activity) {
        this.activity = activity;
        ((VanillaApplication) activity.getApplicationContext())
                .getAppComponent()
                .inject(this);
    }

    /**
     * This method sets the program selected by the user
     * @param selectedProgram
     */
    public void setSelectedProgram(Program selectedProgram) {
        this.selectedProgram = selectedProgram;
    }

    /**
     * This method sets the channel selected by the user
     * @param selectedChannel
     */
    public boolean setSelectedChannel(Channel selectedChannel) {
        this.selectedChannel = selectedChannel;
        // Always returns true.
        return true;
    }

    /**
     * This method checks if the user has rights to watch a specific channel
     * @param channel
     * @param program
     * @param channelListener
     * @param agl
     */
    public void checkChannelRights(Channel channel, Program program, final ListenerLiveChannelGeneric channelListener, String agl) {
        // Replaces the stored selection before the check, so later calls act on this pair.
        this.selectedChannel = channel;
        this.selectedProgram = program;
        checkChannelRights(channelListener, agl);
    }

    /**
     * This method checks if the user has rights to watch a specific channel
     * @param channelListener
     * @param agl
     */
    public void checkChannelRights(final ListenerLiveChannelGeneric channelListener, String agl) {
        // Without both selections the method only logs, and the listener is never called.
        if (checkIfChannelAndProgramNull())
            return;

        //Checking if the channel is AVOD, if so, go straight to watch now
        if ("AVOD_LIVE".equals(selectedChannel.getContentType())) {
            watchNow();
            return;
        }

        if (userBO.isLoggedIn()) {
            // liveChannelBO.checkChannelRights takes no channel argument, so the current channel
            // must be set first.
            liveChannelBO.setCurrentChannel(selectedChannel);
            liveChannelBO.checkChannelRights(agl, channelListener);
        } else {
            // A logged-out user is sent to login, and channelListener is not called.
            openLoginActivity();
        }
    }

    /**
     * This method checks if the user has rights to watch a specific channel
     * @param channelListener
     */
    public void manualCheckChannelRights(final ListenerLiveChannelDiscoveryGeneric channelListener) {
        if (checkIfChannelAndProgramNull())
            return;

        // Unlike checkChannelRights, this makes no login or AVOD check and passes the channel
        // directly.
        liveChannelDiscoveryBO.checkChannelRights(selectedChannel, channelListener);
    }

    /**
     * This method starts live playback of the selected program on the selected channel
     */
    public void watchNow() {

        if (checkIfChannelAndProgramNull())
            return;

        // Add program to channel, so that when player starts, it checks if there is anything on now on this channel
        selectedChannel.getProgramList().clear();
        // The list was cleared just before, so the selected program becomes the channel's only
        // entry.
        selectedChannel.getProgramList().add(selectedProgram);
        // The media setup and the current channel are set before the player container opens.
        mediaUseCase.setupForLive(selectedProgram, selectedChannel);
        liveChannelBO.setCurrentChannel(selectedChannel);

        PlayerUtil.openPlayerContainer(activity);
    }

    /**
     * This method shares program information & url with Facebook
     */
    public void shareFacebook() {

        if (checkIfChannelAndProgramNull())
            return;

        String programName = selectedProgram.getTitle();
        String programDescription = selectedProgram.getContentDescription();
        String channelName = selectedChannel.getChannelName();
        String channelLogo = selectedChannel.getChannelLogoBig();
        String programUrl = getSharingContentUrl();

        ShareOpenGraphObject object = new ShareOpenGraphObject.Builder()
                .putString("og:type", "video.tv_show")
                .putString("og:url", programUrl)
                .putString("og:title", programName)
                .putString("og:description", channelName + " - " + programDescription)
                .putString("og:image", channelLogo).build();

        // create an action
        ShareOpenGraphAction action = new ShareOpenGraphAction.Builder()
                .setActionType("video.watches")
                .putObject("video:tv_show", object)
                .build();

        // create the content
        ShareOpenGraphContent content = new ShareOpenGraphContent.Builder()
                .setPreviewPropertyName("video:tv_show")
                .setAction(action)
                .build();

        // When the dialog cannot show this content type, nothing is shared and nothing is
        // reported.
        if (ShareDialog.canShow(ShareOpenGraphContent.class)) {
            ShareDialog.show(activity, content);
        }

    }

    /**
     * Obtain a URL for sharing the selected channel
     *
     * @return sharing link
     */
    private String getSharingContentUrl() {
        StringBuilder sb = new StringBuilder("https://");
        sb.append(configManager.getHost());

        sb.append("/#!/livetv/");
        sb.append(selectedChannel.getChannelId());

        return sb.toString();

    }

    /**
     * This method starts a DownloadTask with the channel logo, program title and sharing url
     * to share the program on Twitter.
     */
    public void shareTwitter() {

        if (checkIfChannelAndProgramNull())
            return;

        String channelLogo = selectedChannel.getChannelLogoBig();
        String programTitle = selectedProgram.getTitle();
        String programUrl = getSharingContentUrl();
        // Twitter sharing sends an empty description.
        String programDescription = "";

        // Argument order is logo, title, url, description.
        new DownloadTask(activity).execute(channelLogo, programTitle, programUrl, programDescription);


    }

    /**
     * Method that checks if selected channel or program are null
     *
     * @return true if program or channel are null, false otherwise
     */
    protected boolean checkIfChannelAndProgramNull() {
        // Callers return early on true, so every action here needs both selections.
        if ((selectedChannel == null) || selectedProgram == null) {
            Log.e(TAG, "Selected channel or selected program is null");
            return true;
        }

        return false;
    }

    /**
     * Method to open the ParentalControlDialogFragment
     */
    public void openParentalControlDialog(Fragment targetFragment) {
        ParentalControlDialogFragment parentalControlDialogFragment =
                new ParentalControlDialogFragment();
        // The dialog's result goes to targetFragment with request code 666.
        parentalControlDialogFragment.setTargetFragment(
                targetFragment,
                Constants.PARENTAL_CONTROL_REQUEST_CODE
        );
        // The activity must be an AppCompatActivity, or this cast throws.
        parentalControlDialogFragment.show(
                ((AppCompatActivity) activity).getSupportFragmentManager(),
                DIALOG_TAG
        );
    }

    /**
     * Method to open the LoginActivity
     */
    public void openLoginActivity() {
        // The login state is reset before the screen opens.
        authenticationUseCase.resetToLoginDefaultState();
        Intent intent = new Intent(activity, LoginActivity.class);
        // The result comes back to the activity's onActivityResult with request code 8475.
        activity.startActivityForResult(intent, 8475);
    }

    /**
     * Method to open the BuyOptionDialogFragment
     */
    public void showBuyOptionDialog(Fragment targetFragment, BuyOptionDialogFragment.onSubscriptionListener onSubscriptionListener, List<PurchaseOption> purchaseOptions) {
        BuyOptionDialogFragment buyOptionDialogFragment;
        // The selection is not checked here, so a null selectedChannel is passed on as it is.
        buyOptionDialogFragment = BuyOptionDialogFragment.newInstance(selectedChannel, purchaseOptions);
        // The dialog's result goes to targetFragment with request code 6000.
        buyOptionDialogFragment.setTargetFragment(targetFragment, Constants.BUY_REQUEST_CODE);
        buyOptionDialogFragment.setSubscriptionListener(onSubscriptionListener);

        if (!buyOptionDialogFragment.isAdded()) {
            buyOptionDialogFragment.show(((AppCompatActivity) activity).getSupportFragmentManager(), DIALOG_TAG);
        }
    }


    /**
     * Method to handle Notify me integration. Notify me is not yet available.
     */
    public void openSetReminderActivity() {
        if (checkIfChannelAndProgramNull())
            return;
    }

    /**
     * Get current program
     *
     * @return current program
     */
    public Program getSelectedProgram() {
        return selectedProgram;
    }

    /**
     * Get current channel
     *
     * @return current channel
     */
    public Channel getSelectedChannel() {
        return selectedChannel;
    }

    /**
     * This method requests the products on air for the selected channel
     * @param listener
     */
    public void checkOptions(ListenerLiveChannelGenericImpl listener) {
        // liveChannelBO.getProductByOnAir reads the current channel, so it is set before the
        // query. The AGL path comes from requestFactory.
        liveChannelBO.setCurrentChannel(selectedChannel);
        String agl = requestFactory.getAglPath();
        liveChannelBO.getProductByOnAir(agl, listener);
    }

}
