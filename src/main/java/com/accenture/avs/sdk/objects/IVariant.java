/*
 * Defines what a playable variant of a content item exposes: entitlement, type, audio and subtitle
 * languages, offers, pictures and download limits. It extends Parcelable, as IContent does.
 */
package com.accenture.avs.sdk.objects;

import android.os.Parcelable;

import java.util.List;

/**
 * Interface implemented from all objects which behaves as an variant
 */
public interface IVariant extends Parcelable {

    boolean isCanWatch();

    String getContentType();

    String getVideoType();

    List<? extends IAudio> getAudioLangList();

    List<Subtitle> getSubtitlesLangList();

    List<SolutionOffer> getSolutionOfferList();

    String getCommerceModel();

    String getUrlPictures();

    String getImageUrl();

    String getCpId();

    String getResolutionType();

    long getDwnMaxDays();

    long getDwnNumberHours();

    long getDwnNumber();

    default String getVideoUrl() {
        // By default a variant reports an empty video URL, no prime-time eligibility and no
        // trailer.
        return "";
    }

    default boolean isPrimeTimeEligible() {
        return false;
    }

    default boolean hasTrailer() {
        return false;
    }
}
