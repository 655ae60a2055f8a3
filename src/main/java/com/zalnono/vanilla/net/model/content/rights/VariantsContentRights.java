/*
 * Describes the rights for one content variant as an IVariant: which offers apply, whether it can
 * be watched, download limits, remaining play minutes and prime-time eligibility. Besides the
 * no-argument constructor, instances are rebuilt from a Parcel through CREATOR. Yes/no flags are
 * kept as strings and turned into booleans through JSONUtils.convertYN on each read. Audio,
 * subtitle, resolution, video and picture data are not carried, so those getters return empty
 * lists or null.
 */
package com.zalnono.vanilla.net.model.content.rights;

import android.os.Parcel;
import android.os.Parcelable;

import com.accenture.avs.sdk.net.util.JSONUtils;
import com.accenture.avs.sdk.objects.IAudio;
import com.accenture.avs.sdk.objects.IVariant;
import com.accenture.avs.sdk.objects.SolutionOffer;
import com.accenture.avs.sdk.objects.Subtitle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VariantsContentRights implements IVariant {
    /**
     * String fields start as empty strings, so getters and convertYN see no null on a
     * default-constructed instance.
     */
    private String cp_id = "";
    private List<SolutionOffer> solutionOfferList = new ArrayList<>();
    private String canWatch = "";
    private long dwnNumber;
    private long dwnMaxDays;
    private long dwnNumberHours;
    private int maxPlayMinutesRemained; //in minutes
    private String commerceModel = "";
    private String pt = ""; //prime time

    @Override
    public List<SolutionOffer> getSolutionOfferList() {
        return solutionOfferList;
    }

    @Override
    public String getCpId() {
        return cp_id;
    }

    @Override
    public List<? extends IAudio> getAudioLangList() {
        return Collections.emptyList();
    }

    @Override
    public List<Subtitle> getSubtitlesLangList() {
        return Collections.emptyList();
    }

    @Override
    public String getResolutionType() {
        return null;
    }

    @Override
    public String getVideoType() {
        return null;
    }

    @Override
    public String getUrlPictures() {
        return null;
    }

    @Override
    public String getImageUrl() {
        return null;
    }

    @Override
    public boolean isCanWatch() {
        return JSONUtils.convertYN(canWatch);
    }

    @Override
    public long getDwnNumberHours() {
        return dwnNumberHours;
    }

    @Override
    public long getDwnNumber() {
        return dwnNumber;
    }

    @Override
    public long getDwnMaxDays() {
        return dwnMaxDays;
    }

    public int getMaxPlayMinutesRemained() {
        return maxPlayMinutesRemained;
    }

    @Override
    public String getCommerceModel() {
        return commerceModel;
    }

    /**
     * Uses the type of the first solution offer as the content type, and null when the list is
     * null or empty; for example, offers [A, B] give A's type.
     */
    @Override
    public String getContentType() {
        return solutionOfferList != null && !solutionOfferList.isEmpty() ? solutionOfferList.get(0).getSolutionOfferType() : null;
    }

    @Override
    public boolean isPrimeTimeEligible() {
        return JSONUtils.convertYN(pt);
    }

    public VariantsContentRights() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering either side makes
     * values land in the wrong fields.
     */
    private VariantsContentRights(Parcel in) {
        cp_id = in.readString();
        // Rebuilds the offers with SolutionOffer's creator, matching writeTypedList in
        // writeToParcel.
        solutionOfferList = in.createTypedArrayList(SolutionOffer.CREATOR);
        canWatch = in.readString();
        dwnNumber = in.readLong();
        dwnMaxDays = in.readLong();
        dwnNumberHours = in.readLong();
        maxPlayMinutesRemained = in.readInt();
        commerceModel = in.readString();
        pt = in.readString();
    }

    /**
     * Required by the Parcelable contract; newArray only allocates an array of nulls.
     */
    public static final Parcelable.Creator<VariantsContentRights> CREATOR = new Parcelable.Creator<VariantsContentRights>() {
        @Override
        public VariantsContentRights createFromParcel(Parcel in) {
            return new VariantsContentRights(in);
        }

        @Override
        public VariantsContentRights[] newArray(int size) {
            return new VariantsContentRights[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This write order is the format shared with the Parcel constructor, so any new field must be
     * added at the same position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cp_id);
        dest.writeTypedList(solutionOfferList);
        dest.writeString(canWatch);
        dest.writeLong(dwnNumber);
        dest.writeLong(dwnMaxDays);
        dest.writeLong(dwnNumberHours);
        dest.writeInt(maxPlayMinutesRemained);
        dest.writeString(commerceModel);
        dest.writeString(pt);
    }
}
