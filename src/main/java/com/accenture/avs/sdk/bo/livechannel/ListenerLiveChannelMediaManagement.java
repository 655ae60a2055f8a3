package com.accenture.avs.sdk.bo.livechannel;

import com.accenture.avs.sdk.model.AVSException;
import com.accenture.avs.sdk.net.AVSResponse;

/**
 * MEDIA MANAGEMENT CALLBACK INTERFACE
 */
public interface ListenerLiveChannelMediaManagement extends ListenerLiveChannelNewGeneric {

	/**
	 * #PLAY COMPLETED#
	 * callback method called when play is completed
	 */
	public abstract void onPlayCompleted(AVSResponse response);


	
	/**
	 * Unlike play and stop, open completion carries no response object.
	 */
	public abstract void onOpenCompleted();
	
	/**
	 * #STOP COMPLETED#
	 * callback method called when stop is completed
	 */
	public abstract void onStopCompleted(AVSResponse response, Integer playerId, int statistic);
    
	/**
	 * Redeclared from the parent interface; implementers still provide a single method.
	 */
	@Override
	void onLiveChannelMediaManagementError(AVSException ex);

}
