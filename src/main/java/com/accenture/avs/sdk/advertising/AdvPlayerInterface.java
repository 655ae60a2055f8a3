package com.accenture.avs.sdk.advertising;

import android.view.View;

import java.util.List;

/**
 * Interface for all AdvPlayer implementations.
 *
 */
public interface AdvPlayerInterface {
	
	/**
	 * Init the AdvPlayer with category, cuepoints, tags and AdvInitCallback if available.
	 * @param categoryId
	 * @param cuePoints
	 * @param tags
	 * @param advInitCallback
	 */
	public void init(String categoryId,List<String> cuePoints,List<String > tags, AdvInitCallback advInitCallback);

	/**
	 * Start playing PreRoll AD
	 */
	public void playPrerolls();

	/**
	 * Start playing MidRoll AD for a given cuepoint
	 * @param cuePoint
	 */
	public void playMidRoll(String cuePoint);
	
	/**
	 * Pause the current playing AD
	 */
	public void pause();
	
	/**
	 * Stop the current playing AD
	 */
	public void stop();
	 
	/**
	 * Set the listener ({@link AdvEventsListener}) to be fired when linear creative events triggeres
	 * @param listener
	 */
	public void setAdvEventsListener(AdvEventsListener listener);
	
	/**
	 * Set the listener ({@link AdvPlayerListener}) to be fired in case playback status changes (e.g. playback completed callback)
	 * @param listener
	 */
	public void setAdvPlayerListener(AdvPlayerListener listener);
	
	/**
	 * The View used by player to play videos, may be null
	 * @param videoContainer
	 */
	public void setVideoContainer(View videoContainer);

}
