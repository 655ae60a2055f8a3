package com.accenture.avs.sdk.bo.livechanneldiscovery;

import com.accenture.avs.sdk.model.AVSException;
import com.accenture.avs.sdk.net.AVSResponse;
import com.accenture.avs.sdk.objects.BlackoutDetails;
import com.accenture.avs.sdk.objects.Channel;
import com.accenture.avs.sdk.objects.Product;
import com.accenture.avs.sdk.objects.Program;

import java.util.List;

/**
 * Callbacks for live channel discovery requests. Each completion callback receives the raw
 * AVSResponse next to the parsed result, and onLiveChannelDiscoveryError is the only one given an
 * AVSException. onCheckChannelRightsCompleted is overloaded, with and without a productId, so an
 * implementation must provide both. Rating callbacks pass boxed values that may be null, with
 * totalUsersEvaluated as a String rather than a number. onGetProgramsInBlackoutCompleted here
 * delivers Program objects, while the live channel listener's method of the same name delivers
 * BlackoutDetails.
 */
public interface ListenerLiveChannelDiscoveryGeneric {

    /** Check of channel rights completed. */
    void onCheckChannelRightsCompleted(AVSResponse response);

    /** Check of channel rights completed */
    void onCheckChannelRightsCompleted(AVSResponse response, String productId);

    /** Request to get the whole EPG completed. */
    void onGetEPGCompleted(AVSResponse response, List<Channel> list);

    /** Request to get the EPG for mobile devices completed.
     * List of channels to be retrieved */
    void onGetEPGMobileCompleted(AVSResponse response, List<Channel> list);

    /** Request to get the list of available live TV channels completed.
     * List of channels to be retrieved. */
    void onGetLiveChannelsCompleted(AVSResponse response, List<Channel> list);

    /** Retrieve keyword suggestions for search text box for live Channels. */
    void onGetLiveSuggestionsCompleted(AVSResponse response, List<String> list);

    /** Get on air details blackout completed. */
    void onGetOnAirBlackoutDetailsCompleted(AVSResponse response, BlackoutDetails blackout);

    /** Request to get PPV channels completed. List of channels to be retrieved. */
    void onGetPPVCompleted(AVSResponse response, List<Channel> list);

    /** Get products for a specified channel completed. List of products to be retrieved. */
    void onGetProductByChannelCompleted(AVSResponse response, List<Product> list);

    /** Get products related to specified program completed. List of products to be retrieved. */
    void onGetProductByProgramCompleted(AVSResponse response, List<Product> list);

    /**
     * Get blackout details for a specified program completed.
     */
    void onGetProgramBlackoutDetailsCompleted(AVSResponse response, BlackoutDetails blackout);

    /** Get enriched info about a program from the EPG completed. Enriched program to be retrieved. */
    void onGetProgramExtraInfoCompleted(AVSResponse response, Program program);

    /** Get the list of programs blacked out for a specified interval completed. */
    void onGetProgramsInBlackoutCompleted(AVSResponse response, List<Program> list);

    /**
     * Get rating on channel completed.
     */
    void onGetRatingOnChannelCompleted(
            AVSResponse response,
            Integer myMark,
            Integer totalMarks,
            Double stars,
            String totalUsersEvaluated);

    /**
     * Get rating on program completed.
     */
    void onGetRatingOnProgramCompleted(
            AVSResponse response,
            Integer myMark,
            Integer totalMarks,
            Double stars,
            String totalUsersEvaluated);

    /** LiveChannelDiscovery error. */
    void onLiveChannelDiscoveryError(AVSException exception);

    /** Search of live channels by free text completed. */
    void onSearchLiveCompleted(AVSResponse response, List<Channel> list);

    /**
     * Set a rate on channel completed.
     */
    void onSetRatingOnChannelCompleted(
            AVSResponse response,
            Integer myMark,
            Integer totalMarks,
            Double stars,
            String totalUsersEvaluated);

    /**
     * Set a rate on program completed.
     */
    void onSetRatingOnProgramCompleted(
            AVSResponse response,
            Integer myMark,
            Integer totalMarks,
            Double stars,
            String totalUsersEvaluated);
}
