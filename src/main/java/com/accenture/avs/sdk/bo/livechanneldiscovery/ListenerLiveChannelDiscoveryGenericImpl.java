/*
 * Provides empty bodies for all callbacks of ListenerLiveChannelDiscoveryGeneric, from channel
 * rights and EPG through products, blackouts, ratings and free-text search, so a listener can
 * extend it and override just the completions it cares about. Nothing is stored or forwarded. An
 * event whose method is not overridden is silently dropped, and that includes
 * onLiveChannelDiscoveryError.
 */
package com.accenture.avs.sdk.bo.livechanneldiscovery;

import com.accenture.avs.sdk.model.AVSException;
import com.accenture.avs.sdk.net.AVSResponse;
import com.accenture.avs.sdk.objects.BlackoutDetails;
import com.accenture.avs.sdk.objects.Channel;
import com.accenture.avs.sdk.objects.Product;
import com.accenture.avs.sdk.objects.Program;

import java.util.List;

public class ListenerLiveChannelDiscoveryGenericImpl implements ListenerLiveChannelDiscoveryGeneric {
    @Override
    public void onCheckChannelRightsCompleted(final AVSResponse response) {
    }

    /**
     * Overload that also carries a product id. The interface declares both rights-check forms, and
     * overriding one does not affect the other.
     */
    @Override
    public void onCheckChannelRightsCompleted(
            final AVSResponse response,
            final String productId) {
    }

    @Override
    public void onGetEPGCompleted(
            final AVSResponse response,
            final List<Channel> list) {
    }

    @Override
    public void onGetEPGMobileCompleted(
            final AVSResponse response,
            final List<Channel> list) {
    }

    @Override
    public void onGetLiveChannelsCompleted(
            final AVSResponse response,
            final List<Channel> list) {
    }

    /**
     * The parameter is named suggestions here but list in the interface. Java matches overrides by
     * type, so the rename changes nothing.
     */
    @Override
    public void onGetLiveSuggestionsCompleted(
            final AVSResponse response,
            final List<String> suggestions) {
    }

    @Override
    public void onGetOnAirBlackoutDetailsCompleted(
            final AVSResponse response,
            final BlackoutDetails blackout) {
    }

    @Override
    public void onGetPPVCompleted(
            final AVSResponse response,
            final List<Channel> list) {
    }

    @Override
    public void onGetProductByChannelCompleted(
            final AVSResponse response,
            final List<Product> list) {
    }

    @Override
    public void onGetProductByProgramCompleted(
            final AVSResponse response,
            final List<Product> list) {
    }

    /**
     * Program-level counterpart to onGetOnAirBlackoutDetailsCompleted. Both receive a single
     * BlackoutDetails, and each needs its own override.
     */
    @Override
    public void onGetProgramBlackoutDetailsCompleted(
            final AVSResponse response,
            final BlackoutDetails blackout) {
    }

    @Override
    public void onGetProgramExtraInfoCompleted(
            final AVSResponse response,
            final Program program) {
    }

    /**
     * In the live-channel listener, programs in blackout arrive as List<BlackoutDetails>, but here
     * they arrive as a List<Program>. A handler written for one cannot be reused for the other.
     */
    @Override
    public void onGetProgramsInBlackoutCompleted(
            final AVSResponse response,
            final List<Program> list) {
    }

    /**
     * These rating callbacks name their last three values totalMarks, stars and
     * totalUsersEvaluated, and the user count is typed as String. A handler that needs a number
     * must parse it.
     */
    @Override
    public void onGetRatingOnChannelCompleted(
            final AVSResponse response,
            final Integer myMark,
            final Integer totalMarks,
            final Double stars,
            final String totalUsersEvaluated) {
    }

    @Override
    public void onGetRatingOnProgramCompleted(
            final AVSResponse response,
            final Integer myMark,
            final Integer totalMarks,
            final Double stars,
            final String totalUsersEvaluated) {
    }

    @Override
    public void onLiveChannelDiscoveryError(final AVSException exception) {
    }

    @Override
    public void onSearchLiveCompleted(
            final AVSResponse response,
            final List<Channel> list) {
    }

    @Override
    public void onSetRatingOnChannelCompleted(
            final AVSResponse response,
            final Integer myMark,
            final Integer totalMarks,
            final Double stars,
            final String totalUsersEvaluated) {
    }

    @Override
    public void onSetRatingOnProgramCompleted(
            final AVSResponse response,
            final Integer myMark,
            final Integer totalMarks,
            final Double stars,
            final String totalUsersEvaluated) {
    }
}
