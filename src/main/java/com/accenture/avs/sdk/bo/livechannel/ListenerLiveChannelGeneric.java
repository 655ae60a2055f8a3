package com.accenture.avs.sdk.bo.livechannel;

import com.accenture.avs.sdk.model.AVSException;
import com.accenture.avs.sdk.net.AVSResponse;
import com.accenture.avs.sdk.objects.BlackoutDetails;
import com.accenture.avs.sdk.objects.Product;
import com.accenture.avs.sdk.objects.Program;

import java.util.List;

/**
 * GENERIC LIVE CHANNEL CALLBACK INTERFACE
 */
public interface ListenerLiveChannelGeneric {

	/**
	 * #GET ON AIR PROGRAM COMPLETED#
	 * callback method when on air program call is completed
	 * @param avsResponse
	 * @param programOnAir
	 */
	public abstract void onGetOnAirExtraInfoCompleted(AVSResponse avsResponse, Program programOnAir);
	
	/**
	 * #SET RATING ON AIR COMPLETED#
	 * callback method when setting rating on air is completed
	 * @param avsResponse
	 * @param votes
	 * @param average
	 */
	public abstract void onSetRatingOnAirCompleted(AVSResponse avsResponse, Integer votes, Integer myRating, Double average, String message);
	
	/**
	 * #GET RATING ON AIR COMPLETED#
	 * callback method when getting rating on air is completed
	 * @param avsResponse
	 * @param votes
	 * @param average
	 */
	public abstract void onGetRatingOnAirCompleted(AVSResponse avsResponse, Integer votes, Integer myRating, Double average, String message);
	
	/**
	 * #GET PROGRAMS IN BLACKOUT**
	 * Gets all the programs in blackout for a given channel.
	 * @param response
	 * @param programsInBlackout
	 */
	public abstract void onGetProgramsInBlackoutCompleted(AVSResponse response, List<BlackoutDetails> programsInBlackout);
	
	/**
	 * #CHECK CHANNEL RIGHTS COMPLETED#
	 * callback method when check channel rights is completed
	 * @param avsResponse
	 */
	public abstract void onCheckChannelRightsCompleted(AVSResponse avsResponse);
	
	/**
	 * #GET PRODUCT BY ON AIR
	 * Gets the list of subscription products that the given on air program can be
	 * watched with
	 * @param response
	 * @param products
	 */
	public abstract void onGetProductByOnAirCompleted(AVSResponse response, List<Product> products);
	
	/**
	 * #GET PRODUCT BY CURRENT CHANNEL
	 * Gets the list of subscription products that the currently on air program for the given
	 * channel can be watched with
	 * @param response
	 * @param products
	 */
	public abstract void onGetProductByCurrentChannelCompleted(AVSResponse response, List<Product> products);
	
	/**
	 * Rating result for a whole channel rather than the on-air program. It carries the channel id
	 * but not the caller's own rating.
	 */
	public abstract void onSetRatingOnChannelCompleted(AVSResponse response, Integer channelId, Integer votes, Double average, String message);
	
	/**
	 * Same shape as the set-rating callback, so one handler can serve both.
	 */
	public abstract void onGetRatingOnChannelCompleted(AVSResponse response, Integer channelId, Integer votes, Double average, String message);
	/**
	 * GET ON AIR PROGRAM BLACKOUT DETAILS
	 * Determines if the program being watched is in blackout as a result of on-demand
	 * @param response
	 * @param blackoutDetails
	 */
	public abstract void onGetOnAirBlackoutDetailsCompleted(AVSResponse response, BlackoutDetails blackoutDetails);


	/**
	 * Overload of the blackout-details callback that passes the channel id and time window as
	 * separate values instead of a BlackoutDetails object. Implementers must provide both
	 * overloads.
	 */
	public abstract void onGetOnAirBlackoutDetailsCompleted(AVSResponse response, String channelId, Long startTime, Long endTime, String message);
	/**
	 * LIVE CHANNEL GENERIC ERROR
	 * generic error for live channel object
	 * @param ex
	 */
	public abstract void onLiveChannelGenericError(AVSException ex);
	
}
