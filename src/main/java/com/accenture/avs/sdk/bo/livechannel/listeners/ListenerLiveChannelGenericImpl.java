/*
 * Gives empty bodies for every callback of ListenerLiveChannelGeneric, so a caller can subclass it
 * and override only the completions it handles. No method reads its arguments, keeps state or
 * returns anything, so any event whose method is not overridden is dropped.
 */
package com.accenture.avs.sdk.bo.livechannel.listeners;

import com.accenture.avs.sdk.bo.livechannel.ListenerLiveChannelGeneric;
import com.accenture.avs.sdk.model.AVSException;
import com.accenture.avs.sdk.net.AVSResponse;
import com.accenture.avs.sdk.objects.BlackoutDetails;
import com.accenture.avs.sdk.objects.Product;
import com.accenture.avs.sdk.objects.Program;

import java.util.List;

public class ListenerLiveChannelGenericImpl implements ListenerLiveChannelGeneric {
    @Override
    public void onCheckChannelRightsCompleted(final AVSResponse response) {
    }

    @Override
    public void onGetOnAirBlackoutDetailsCompleted(
            final AVSResponse response,
            final BlackoutDetails blackoutDetails) {
    }

    /**
     * Overload of the blackout callback above that carries the channel id, time window and vast id
     * as separate values instead of a BlackoutDetails. Overriding one overload leaves the other
     * empty.
     */
    @Override
    public void onGetOnAirBlackoutDetailsCompleted(
            final AVSResponse response,
            final String channelId,
            final Long fromTime,
            final Long toTime,
            final String vastId) {
    }

    @Override
    public void onGetOnAirExtraInfoCompleted(
            final AVSResponse response,
            final Program program) {
    }

    @Override
    public void onGetProductByCurrentChannelCompleted(
            final AVSResponse response,
            final List<Product> productList) {
    }

    @Override
    public void onGetProductByOnAirCompleted(
            final AVSResponse response,
            final List<Product> productList) {
    }

    @Override
    public void onGetProgramsInBlackoutCompleted(
            final AVSResponse response,
            final List<BlackoutDetails> programList) {
    }

    /**
     * The four rating callbacks share one parameter list (own mark, average mark, average stars,
     * rating id) but differ by on-air versus channel and by get versus set, so each needs its own
     * override.
     */
    @Override
    public void onGetRatingOnAirCompleted(
            final AVSResponse response,
            final Integer myMark,
            final Integer averageMark,
            final Double averageStars,
            final String ratingId) {
    }

    @Override
    public void onGetRatingOnChannelCompleted(
            final AVSResponse response,
            final Integer myMark,
            final Integer averageMark,
            final Double averageStars,
            final String ratingId) {
    }

    /**
     * Errors reported here are discarded, so failures pass unnoticed unless a subclass overrides
     * this method.
     */
    @Override
    public void onLiveChannelGenericError(final AVSException exception) {
    }

    @Override
    public void onSetRatingOnAirCompleted(
            final AVSResponse response,
            final Integer myMark,
            final Integer averageMark,
            final Double averageStars,
            final String ratingId) {
    }

    @Override
    public void onSetRatingOnChannelCompleted(
            final AVSResponse response,
            final Integer myMark,
            final Integer averageMark,
            final Double averageStars,
            final String ratingId) {
    }
}
