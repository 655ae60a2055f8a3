/*
 * Callback contract for asynchronous discovery requests over channels and programs. Channel lists,
 * program rights, program data, products, extra info and ratings have separate completion methods
 * that take the AVSResponse first. Failures arrive at onVLCDiscoveryGenericError.
 */
package com.accenture.avs.sdk.bo.vlcdiscovery;

import com.accenture.avs.sdk.model.AVSException;
import com.accenture.avs.sdk.net.AVSResponse;
import com.accenture.avs.sdk.objects.Channel;
import com.accenture.avs.sdk.objects.Product;
import com.accenture.avs.sdk.objects.Program;
import com.accenture.avs.sdk.objects.Variant;

import java.util.List;

public interface ListenerVLCDiscoveryGeneric {

    void onVLCDiscoveryGenericError(final AVSException exception);

    void onGetVLCChannelsCompleted(final AVSResponse response, final List<Channel> channels);

    void onCheckProgramRightsCompleted(final AVSResponse response, final String user);

    /**
     * Program data comes back as a list of Channel objects, the same type that the channel list
     * callback uses.
     */
    void onGetVLCProgramDataCompleted(final AVSResponse response, final List<Channel> channels);

    void onGetProductByProgramCompleted(final AVSResponse response, final List<Product> products);

    /**
     * Program and channel ratings share one argument shape. The Integer and Double values are
     * boxed, so unboxing a null one throws.
     */
    void onSetRatingOnProgramCompleted(final AVSResponse response, final Integer ownVote, final Integer voteCount, final Double average, final String message);

    void onGetRatingOnProgramCompleted(final AVSResponse response, final Integer ownVote, final Integer voteCount, final Double average, final String message);

    void onSetRatingOnChannelCompleted(final AVSResponse response, final Integer ownVote, final Integer voteCount, final Double average, final String message);

    void onGetRatingOnChannelCompleted(final AVSResponse response, final Integer ownVote, final Integer voteCount, final Double average, final String message);

    void onGetProgramExtraInfoCompleted(final AVSResponse response, final List<Program> program, final List<Variant> variants);
    
}
