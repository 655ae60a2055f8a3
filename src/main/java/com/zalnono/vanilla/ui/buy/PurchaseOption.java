/*
 * Parcelable entry in a purchase list that pairs a section label with a product or a solution
 * offer, tagged by an int type, and also keeps a clicked flag and display strings. Only product,
 * solutionOffer and type are written to a parcel. After a round trip, sectionLabel, contentTitle
 * and videoType come back null and isClicked comes back false. getPeriodUnit uses the type to
 * choose which SDK object to read and maps its period unit onto the local three-value enum.
 */
package com.zalnono.vanilla.ui.buy;

import android.os.Parcel;
import android.os.Parcelable;

import com.accenture.avs.sdk.objects.Product;
import com.accenture.avs.sdk.objects.SolutionOffer;

/**
 * The purchase option class
 */
public class PurchaseOption implements Parcelable {

    /**
     * Values for the type field. For TYPE_LABEL or any other value, getPeriodUnit returns
     * UNDEFINED.
     */
    public static final int TYPE_PRODUCT = 0;
    public static final int TYPE_SOLUTIONOFFER = 1;
    public static final int TYPE_LABEL = 2;

    /**
     * Required by Parcelable to rebuild instances and arrays from a parcel.
     */
    public static final Parcelable.Creator<PurchaseOption> CREATOR = new Creator<PurchaseOption>() {
        @Override
        public PurchaseOption createFromParcel(Parcel source) {
            return new PurchaseOption(source);
        }

        @Override
        public PurchaseOption[] newArray(int size) {
            return new PurchaseOption[size];
        }
    };
    private Product product;
    private SolutionOffer solutionOffer;
    private int type;
    private boolean isClicked;
    private String sectionLabel;
    private String contentTitle;
    private String videoType;

    /**
     * Constructs the purchase option
     *
     * @param sectionLabel  the section label for option
     * @param product       the associated product
     * @param solutionOffer the associated solutionOffer
     * @param type          the product type
     */
    public PurchaseOption(String sectionLabel, Product product, SolutionOffer solutionOffer, int type) {
        this.sectionLabel = sectionLabel;
        this.product = product;
        this.solutionOffer = solutionOffer;
        this.type = type;
        // The option starts unclicked. contentTitle and videoType stay null until their setters
        // are called.
        this.isClicked = false;
    }

    /**
     * The fields must be read in the same order writeToParcel writes them: product, solutionOffer,
     * type.
     */
    protected PurchaseOption(Parcel source) {
        // The SDK class loaders are passed in so the parcel can instantiate the nested Product and
        // SolutionOffer objects.
        this.product = source.readParcelable(Product.class.getClassLoader());
        this.solutionOffer = source.readParcelable(SolutionOffer.class.getClassLoader());
        this.type = source.readInt();
    }

    public String getSectionLabel() {
        return this.sectionLabel;
    }

    public Product getProduct() {
        return product;
    }

    public SolutionOffer getSolutionOffer() {
        return solutionOffer;
    }

    public void setSolutionOffer(SolutionOffer solutionOffer) {
        this.solutionOffer = solutionOffer;
    }

    public boolean isClicked() {
        return isClicked;
    }

    public void setIsClicked(boolean isClicked) {
        this.isClicked = isClicked;
    }

    public int getType() {
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel order is product, then solutionOffer, then type; changing it requires the same
        // change in the Parcel constructor.
        dest.writeParcelable(this.product, 0);
        dest.writeParcelable(this.solutionOffer, 0);
        dest.writeInt(type);
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    /**
     * Reads only the object that the type selects. For example, TYPE_PRODUCT with a monthly
     * product gives MONTH, while a null product, an unmatched unit or a label type gives
     * UNDEFINED.
     */
    public PERIOD_UNIT getPeriodUnit() {
        if (type == TYPE_PRODUCT) {
            if (product == null)
                return PERIOD_UNIT.UNDEFINED;
            switch (product.getPeriodUnit()) {
                case ONCE_OFF:
                    return PERIOD_UNIT.ONCE_OFF;
                case MONTH:
                    return PERIOD_UNIT.MONTH;
                default:
                    return PERIOD_UNIT.UNDEFINED;
            }
        } else if (type == TYPE_SOLUTIONOFFER) {
            if (solutionOffer == null)
                return PERIOD_UNIT.UNDEFINED;
            switch (solutionOffer.getPeriodUnit()) {
                case ONCE_OFF:
                    return PERIOD_UNIT.ONCE_OFF;
                case MONTH:
                    return PERIOD_UNIT.MONTH;
                default:
                    return PERIOD_UNIT.UNDEFINED;
            }
        } else
            return PERIOD_UNIT.UNDEFINED;
    }

    public enum PERIOD_UNIT {
        UNDEFINED,
        ONCE_OFF,
        MONTH
    }
}
