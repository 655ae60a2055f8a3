/*
 * Callback contract for asynchronous requests covering channel rights checks, products, on-air
 * extra info and ratings. Each has its own completion method that takes the AVSResponse as its
 * first argument, and failures go to onVLCGenericError as an AVSException.
 */
package com.accenture.avs.sdk.bo.vlc;

import com.accenture.avs.sdk.model.AVSException;
import com.accenture.avs.sdk.net.AVSResponse;
import com.accenture.avs.sdk.objects.Product;
import com.accenture.avs.sdk.objects.Program;
import com.accenture.avs.sdk.objects.Variant;

import java.util.List;

public interface ListenerVLCGeneric {

    void onVLCGenericError(final AVSException exception);

    void onCheckChannelRightsCompleted(final AVSResponse response, final String user);
    
    void onGetProductByCurrentChannelCompleted(final AVSResponse response, final List<Product> products);

    void onGetProductByOnAirCompleted(final AVSResponse response, final List<Product> products);

    /**
     * Programs and variants come back as two separate lists, and the signature expresses no
     * pairing between them.
     */
    void onGetOnAirExtraInfoCompleted(final AVSResponse response, final List<Program> programs, final List<Variant> variants);

    /**
     * Rating values are boxed as Integer and Double, so unboxing a null one throws
     * NullPointerException.
     */
    void onSetRatingOnAirCompleted(final AVSResponse response, final Integer ownVote, final Integer voteCount, final Double average, final String message);

    void onGetRatingOnAirCompleted(final AVSResponse response, final Integer ownVote, final Integer voteCount, final Double average, final String message);

    void onSetRatingOnChannelCompleted(final AVSResponse response, final Integer ownVote, final Integer voteCount, final Double average, final String message);

    void onGetRatingOnChannelCompleted(final AVSResponse response, final Integer ownVote, final Integer voteCount, final Double average, final String message);
}
