/*
 * Describes one playable variant of a content item and exposes it through the IVariant interface.
 * It holds picture, video and trailer URLs, download limits, audio and subtitle languages and
 * technical packages, read from JSON by Gson. Some interface methods return these fields, some
 * after a conversion (cpId as text, int values widened to long), and others return fixed values
 * that do not depend on the data. The Parcel constructor and writeToParcel handle all fifteen
 * fields in the same order. The three logo fields carry no Gson annotations, so any new field must
 * still be added to both parcel methods by hand.
 */
package com.zalnono.vanilla.net.model.content.details;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.accenture.avs.sdk.objects.IVariant;
import com.accenture.avs.sdk.objects.SolutionOffer;
import com.accenture.avs.sdk.objects.Subtitle;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unused")
public final class PlatformVariant implements IVariant {
    @Expose
    @SerializedName("cpId")
    public int cpId;

    @Expose
    @SerializedName("trailerUrl")
    public String trailerUrl;
    @Expose
    @SerializedName("pictureUrl")
    public String pictureUrl;

    @Expose
    @SerializedName("videoUrl")
    public String videoUrl;

    @Expose
    @SerializedName("downloadHoursFromFirstPlay")
    public int downloadHoursFromFirstPlay;

    @Expose
    @SerializedName("technicalPackages")
    public List<TechnicalPackage> technicalPackages;

    @Expose
    @SerializedName("audioLanguages")
    public List<AudioLanguage> audioLanguages;

    @Expose
    @SerializedName("dwnNumber")
    public int dwnNumber;

    @Expose
    @SerializedName("downloadMaxDays")
    public int downloadMaxDays;

    @Expose
    @SerializedName("hasTrailer")
    public boolean hasTrailer;

    @Expose
    @SerializedName("videoType")
    public String videoType;

    /**
     * Starts as an empty list so that getSubtitlesLangList has a list when nothing overwrites it;
     * JSON input or the Parcel constructor may replace it.
     */
    @Expose
    @SerializedName("subtitlesLanguages")
    public List<Subtitle> subtitleList = new ArrayList<>();

    public String logoMedium;
    public String logoBig;
    public String logoSmall;

    @Override
    public String getCpId() {
        return String.valueOf(cpId);
    }

    public PlatformVariant() {
    }

    @Override
    public String getCommerceModel() {
        return "";
    }

    @Override
    public String getResolutionType() {
        return "";
    }

    @Override
    public String getVideoType() {
        return videoType;
    }

    @Override
    public String getUrlPictures() {
        return pictureUrl;
    }

    @Override
    public String getContentType() {
        return videoType;
    }

    @Override
    public boolean isCanWatch() {
        return false;
    }

    @Override
    public List<AudioLanguage> getAudioLangList() {
        return audioLanguages;
    }

    @Override
    public List<Subtitle> getSubtitlesLangList() {
        return subtitleList;
    }

    @Override
    public long getDwnNumber() {
        return 0;
    }

    @Override
    public long getDwnNumberHours() {
        return downloadHoursFromFirstPlay;
    }

    @Override
    public long getDwnMaxDays() {
        return downloadMaxDays;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; hasTrailer travels as one byte,
     * where any nonzero value means true.
     */
    protected PlatformVariant(Parcel in) {
        cpId = in.readInt();
        trailerUrl = in.readString();
        pictureUrl = in.readString();
        videoUrl = in.readString();
        downloadHoursFromFirstPlay = in.readInt();
        technicalPackages = in.createTypedArrayList(TechnicalPackage.CREATOR);
        audioLanguages = in.createTypedArrayList(AudioLanguage.CREATOR);
        dwnNumber = in.readInt();
        downloadMaxDays = in.readInt();
        hasTrailer = in.readByte() != 0;
        videoType = in.readString();
        subtitleList = in.createTypedArrayList(Subtitle.CREATOR);
        logoMedium = in.readString();
        logoBig = in.readString();
        logoSmall = in.readString();
    }

    public static final Parcelable.Creator<PlatformVariant> CREATOR = new Parcelable.Creator<PlatformVariant>() {
        @Override
        public PlatformVariant createFromParcel(Parcel in) {
            return new PlatformVariant(in);
        }

        @Override
        public PlatformVariant[] newArray(int size) {
            return new PlatformVariant[size];
        }
    };

    @Override
    public String getImageUrl() {
        return getUrlPictures();
    }

    @Override
    public List<SolutionOffer> getSolutionOfferList() {
        return Collections.emptyList();
    }

    @Override
    public String getVideoUrl() {
        return videoUrl;
    }

    public List<TechnicalPackage> getTechnicalPackages() {
        return technicalPackages;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(cpId);
        dest.writeString(trailerUrl);
        dest.writeString(pictureUrl);
        dest.writeString(videoUrl);
        dest.writeInt(downloadHoursFromFirstPlay);
        dest.writeTypedList(technicalPackages);
        dest.writeTypedList(audioLanguages);
        dest.writeInt(dwnNumber);
        dest.writeInt(downloadMaxDays);
        // A boolean is stored as byte 1 or 0 to match the readByte check in the constructor.
        dest.writeByte((byte) (hasTrailer ? 1 : 0));
        dest.writeString(videoType);
        dest.writeTypedList(subtitleList);
        dest.writeString(logoMedium);
        dest.writeString(logoBig);
        dest.writeString(logoSmall);
    }

    @Override
    public boolean hasTrailer() {
        return hasTrailer &&
                !TextUtils.isEmpty(trailerUrl) &&
                trailerUrl.startsWith("http");
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
