/*
 * Implements ListenerLiveChannelGeneric with every callback left empty, so callers can subclass it
 * and override only the events they handle.
 */
package com.accenture.avs.sdk.bo.livechannel;

import com.accenture.avs.sdk.model.AVSException;
import com.accenture.avs.sdk.net.AVSResponse;
import com.accenture.avs.sdk.objects.BlackoutDetails;
import com.accenture.avs.sdk.objects.Product;
import com.accenture.avs.sdk.objects.Program;

import java.util.List;

/**
 * LISTENER BASIC LIVE CHANNEL
 */
public class ListenerLiveChannelImpl implements ListenerLiveChannelGeneric {

	@Override
	public void onGetOnAirExtraInfoCompleted(AVSResponse avsResponse, Program programOnAir) {}

	@Override
	public void onSetRatingOnAirCompleted(AVSResponse avsResponse, Integer votes, Integer myRating, Double average, String message) {}

	@Override
	public void onGetRatingOnAirCompleted(AVSResponse avsResponse, Integer votes, Integer myRating, Double average, String message) {}

	@Override
	public void onGetProgramsInBlackoutCompleted(AVSResponse response, List<BlackoutDetails> programsInBlackout) {}

	@Override
	public void onCheckChannelRightsCompleted(AVSResponse avsResponse) {}

	@Override
	public void onGetProductByOnAirCompleted(AVSResponse response, List<Product> products) {}

	@Override
	public void onGetProductByCurrentChannelCompleted(AVSResponse response, List<Product> products) {}

	@Override
	public void onGetOnAirBlackoutDetailsCompleted(AVSResponse response, BlackoutDetails blackoutDetails) {}

	/**
	 * Matches the interface's String, Long, Long, String blackout callback by parameter types; the
	 * interface names those positions channelId, startTime, endTime and message.
	 */
	@Override
	public void onGetOnAirBlackoutDetailsCompleted(AVSResponse response,
			String message, Long channelId, Long contentId, String fileFormat) {
		
	}

	@Override
	public void onLiveChannelGenericError(AVSException ex) {}

	/**
	 * Overrides the interface's channel-rating callback by parameter types; here the two Integer
	 * arguments are named votes and myRating, while the interface names them channelId and votes.
	 */
	@Override
	public void onSetRatingOnChannelCompleted(AVSResponse avsResponse,Integer votes, Integer myRating, Double average, String message) {}

	/**
	 * Matches the channel-rating read callback by types in the same way as the setter callback
	 * above.
	 */
	@Override
	public void onGetRatingOnChannelCompleted(AVSResponse avsResponse,Integer votes, Integer myRating, Double average, String message) {}

}
