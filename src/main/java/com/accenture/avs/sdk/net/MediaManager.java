package com.accenture.avs.sdk.net;

import android.view.View;

import com.accenture.avs.sdk.analytics_ava.AVAEvent;
import com.accenture.avs.sdk.analytics_ava.AVALoggingManager;
import com.accenture.avs.sdk.bo.livechannel.MMConfigurator;
import com.accenture.avs.sdk.data_layer.models.StopContentTrigger;
import com.accenture.avs.sdk.listener.MediaManagerListener;
import com.accenture.avs.sdk.netpol.NetpolEvent;
import com.accenture.avs.sdk.player.AVSPlayerApiDoc;
import com.torlelor.asset.pipeline.constants.Events;
import com.torlelor.asset.pipeline.message.PipelineContext;

import java.util.List;

import rx.Observable;

/**
 * Facade over two player instances. avsPlayer is null until initPlayer() runs, so every method
 * that dereferences it throws NullPointerException before then; getCurrentBitrate() is the only
 * one that guards against this.
 */
public class MediaManager {

    private AVSPlayerApiDoc avsPlayer;
    private final AVSPlayerApiDoc orcaPlayer;
    private final AVSPlayerApiDoc bitmovinPlayer;
    private String playerType= "Orca";

    /**
     * Class constructor.
     *
     * @param orcaPlayer     The Orca Player.
     * @param bitmovinPlayer The Bitmovin Player.
     */
    public MediaManager(AVSPlayerApiDoc orcaPlayer, AVSPlayerApiDoc bitmovinPlayer) {
        // Only orcaPlayer is required. bitmovinPlayer may be null, in which case selecting it in
        // initPlayer() leaves avsPlayer null.
        if (orcaPlayer == null) {
            throw new RuntimeException("MediaManager required instance of AVSPlayerApiDoc");
        }
        this.orcaPlayer = orcaPlayer;
        this.bitmovinPlayer = bitmovinPlayer;
    }

    /**
     * Method to init the player
     *
     * @param playbackType The playback type
     */
    public void initPlayer(String playbackType) {
        // The match is exact and case-sensitive. Any other value, including null, selects
        // orcaPlayer.
        if ("AVOD".equals(playbackType) || "AVOD_LIVE".equals(playbackType)) {
            avsPlayer = bitmovinPlayer;
            playerType ="Bitmovin";
        } else {
            avsPlayer = orcaPlayer;
            playerType = "Orca";
        }

    }

    public Integer getCurrentBitrate(){
        // Returns 0 instead of throwing when no player has been selected yet.
        if(avsPlayer!=null){
            return avsPlayer.getCurrentBitrate();
        }
        return 0;
    }

    /**
     * Method to init the player
     *
     * @param listener   The player Listener.
     * @param licenseAcquisitionTypeFilter licenseAcquisitionTypeFilter
     */
    public void initListener(MediaManagerListener listener,  boolean licenseAcquisitionTypeFilter) {
        // initPlayer() must be called first, because it chooses which player receives this
        // listener.
        avsPlayer.init(listener,licenseAcquisitionTypeFilter);
    }

    public String getPlayerType(){
        return playerType;
    }

    public void setView(View view){

    }

    /**
     * Getter method of player.
     *
     * @return player The player.
     */
    public AVSPlayerApiDoc getPlayer() {
        return avsPlayer;
    }

    /**
     * Play method
     *
     * @param url         Url of streaming.
     * @param type        Type of streaming.
     * @param seekTo      Seek Time.
     * @param configurator      The configurator.
     */
    public void play(String url, String type, long seekTo, MMConfigurator configurator) {
        avsPlayer.play(url, type,  seekTo, configurator);
    }

    /**
     * Pause method.
     */
    public void pause() {
        // Always passes true and StopContentTrigger.USER_PAUSE, so every pause made through this
        // method is reported as a user pause.
        avsPlayer.pause(true, StopContentTrigger.USER_PAUSE);
    }

    /**
     * Resume playback method of the player
     */
    public void resumePlayback() {
        avsPlayer.resumePlayback();
    }

    /**
     * Resume method of the player
     */
    public void resume() {
        avsPlayer.resume();
    }

    /**
     * ResumeAfterPurchase method of the player
     */
    public void resumeAfterPurchase() {
        avsPlayer.resumeAfterPurchase();
    }

    /**
     * Retry method of the player
     */
    public void retry() {
        avsPlayer.retry();
    }

    /**
     * Stops the player and logs a video stop event
     */
    public void stop() {
        // The player is stopped before the analytics event is built, so if stop() throws, no
        // VIDEO_STOP event is logged.
        avsPlayer.stop();

        // The event is always attributed to the user, whatever triggered the stop.
        AVAEvent.INITIATEDBY initiatedby = AVAEvent.INITIATEDBY.user;
        AVAEvent event = new AVAEvent.AVAEventBuilder(AVAEvent.CATEGORY.playback,initiatedby).context(new PipelineContext("videoStopped")).build();
        AVALoggingManager.getInstance().logData(Events.VIDEO_STOP, event);

    }

    /**
     * Seek method
     */
    public void seekTo(long positionMs) {
        avsPlayer.seekTo(positionMs);
    }

    /**
     * Tracks whether the seek bar is being touched
     */
    public void trackSeekBarTouch(boolean isSeekBarTouched){
        avsPlayer.trackSeekBarTouch(isSeekBarTouched);
    }

    /**
     * Method for getting the delta Threshold of the player
     *
     * @return the delta Threshold
     */
    public int getDeltaThreshold() {
        return avsPlayer.getDeltaThreshold();
    }

    /**
     * Current Duration getter method.
     */
    public long getDuration() {
        return avsPlayer.getDuration();
    }

    /**
     * Current Position  method.
     */
    public long getPosition() {
        return avsPlayer.getCurrentPosition();
    }

    /**
     * Get Audios
     */
    public List<String> getAudioList() {
        return avsPlayer.getAudios();
    }

    /**
     * Get Subtitles
     */
    public List<String> getSubtitleList() {
        return avsPlayer.getSubtitles();
    }

    /**
     * Set Audios
     */
    public void setAudio(int position) {
        avsPlayer.setAudioPosition(position);
    }

    /**
     * Get Current VideoSession Id
     */
    public String getCurrentVideoSessionId(){
        return null;
    }

    /**
     * Check if player is playing
     *
     * @return true if player is playing
     */
    public boolean isPlaying() {
        return avsPlayer.isPlaying();
    }

    /**
     * Check if player is loaded via offline or online
     *
     * @return true if offline
     */
    public boolean isOffline(){
        return avsPlayer.isOffline();
    }

    /**
     * Check if player is stopped
     *
     * @return true if player is stopped
     */
    public boolean isStopped() {
        return false;
    }

    /**
     * Check if current stream is live
     *
     * @return true if live
     */
    public boolean isLive() {
        return false;
    }

    public void setCuePoints(List<String> cuepoints) {
        avsPlayer.setCuePoints(cuepoints);
    }

    public void setCustomData(String data){
        avsPlayer.setCustomData(data);
    }

    /**
     * Observable observing changes in the Netpol
     */
    public Observable<NetpolEvent> getNetpolStreamingEvents() {
        return avsPlayer.getNetpolStreamingEvents();
    }

    /**
     * Set Enable AVS Analytics
     */
    public void setEnableAvsAnalytics(boolean enableAvsAnalytics) {

    }

    /**
     * Get ad duration
     */
    public long getAdDuration() {
        return avsPlayer.getAdDuration();
    }

    /**
     * Get video Type for external Players
     *
     * @return videoType videoType
     */
    @Deprecated
    public String getVideoType() {
        return null;
    }

    public void setSubtitle(String locale) {
        avsPlayer.setSubtitleUrl(locale);
    }

    public void setSubtitle(int position) {

    }
    public void destroyPlayer(){
        // Only the currently selected player is destroyed. Both player references are still held
        // by this manager afterwards.
        avsPlayer.onDestroy();
    }
}
