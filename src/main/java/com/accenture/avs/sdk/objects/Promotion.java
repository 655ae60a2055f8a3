/*
 * Holds one promotion entry, read either from a JSON object or from an Android Parcel, and exposes
 * its fields through getters. The JSON constructor fills each field from its key using org.json
 * opt defaults. The Parcel constructor and writeToParcel mirror each other field by field, so
 * their read and write order must stay identical. The four numeric fields travel behind a presence
 * byte so that null survives the round trip, while the five strings rely on Parcel's own null
 * handling.
 */
package com.accenture.avs.sdk.objects;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class Promotion implements Parcelable {
  /**
   * JSON key names; each one feeds the field with the matching name below.
   */
  private static final String KEY_UPDATE_DATE = "updateDate";
  private static final String KEY_START_DATE = "startDate";
  private static final String KEY_CREATION_DATE = "creationDate";
  private static final String KEY_DISCOUNT = "discount";
  private static final String KEY_STATUS_ID = "statusId";
  private static final String KEY_PROMOTION_NAME = "promotionName";
  private static final String KEY_PROMOTION_ID = "promotionId";
  private static final String KEY_CYCLES_USED= "cyclesUsed";
  private static final String KEY_CYCLES_TOTAL= "cyclesTotal";

  /**
   * Boxed types let a field be null when the object was built from null JSON or unparcelled with a
   * zero presence byte.
   */
  private Long updateDate;
  private Long startDate;
  private Long creationDate;
  private Double discount;
  private String statusId;
  private String promotionName;
  private String promotionId;
  private String cyclesUsed;
  private String cyclesTotal;

  /**
   * A null argument leaves every field null. Otherwise missing keys get opt defaults: 0 for the
   * three dates, NaN for discount and "" for the strings, so no field is null after this path.
   */
  public Promotion(JSONObject parcelJsonObject) {
    if (parcelJsonObject == null) {
      // Empty object
      return;
    }

    updateDate = parcelJsonObject.optLong(KEY_UPDATE_DATE);
    startDate = parcelJsonObject.optLong(KEY_START_DATE);
    creationDate = parcelJsonObject.optLong(KEY_CREATION_DATE);
    discount = parcelJsonObject.optDouble(KEY_DISCOUNT);
    statusId = parcelJsonObject.optString(KEY_STATUS_ID);
    promotionName = parcelJsonObject.optString(KEY_PROMOTION_NAME);
    promotionId = parcelJsonObject.optString(KEY_PROMOTION_ID);
    cyclesUsed = parcelJsonObject.optString(KEY_CYCLES_USED);
    cyclesTotal = parcelJsonObject.optString(KEY_CYCLES_TOTAL);
  }

  public Long getUpdateDate() {
    return updateDate;
  }

  public Long getStartDate() {
    return startDate;
  }

  public Long getCreationDate() {
    return creationDate;
  }

  public Double getDiscount() {
    return discount;
  }

  public String getStatusId() {
    return statusId;
  }

  public String getPromotionName() {
    return promotionName;
  }

  public String getPromotionId() {
    return promotionId;
  }

  public String getCyclesUsed() {
    return cyclesUsed;
  }

  public String getCyclesTotal() {
    return cyclesTotal;
  }


  /**
   * Reads fields in exactly the order writeToParcel writes them: a presence byte (0 means null)
   * before each number, then the five strings. For example, a discount written as byte 1 then 0.25
   * reads back as 0.25, while byte 0 means no double follows.
   */
  protected Promotion(Parcel in) {
    if (in.readByte() == 0) {
      updateDate = null;
    } else {
      updateDate = in.readLong();
    }
    if (in.readByte() == 0) {
      startDate = null;
    } else {
      startDate = in.readLong();
    }
    if (in.readByte() == 0) {
      creationDate = null;
    } else {
      creationDate = in.readLong();
    }
    if (in.readByte() == 0) {
      discount = null;
    } else {
      discount = in.readDouble();
    }
    statusId = in.readString();
    promotionName = in.readString();
    promotionId = in.readString();
    cyclesUsed = in.readString();
    cyclesTotal= in.readString();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Each boxed number is preceded by 1 and its value, or by a lone 0 when it is null. Changing
   * this order or adding a field here needs the same change in the Parcel constructor.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    if (updateDate == null) {
      dest.writeByte((byte) (0));
    } else {
      dest.writeByte((byte) (1));
      dest.writeLong(updateDate);
    }
    if (startDate == null) {
      dest.writeByte((byte) (0));
    } else {
      dest.writeByte((byte) (1));
      dest.writeLong(startDate);
    }
    if (creationDate == null) {
      dest.writeByte((byte) (0));
    } else {
      dest.writeByte((byte) (1));
      dest.writeLong(creationDate);
    }
    if (discount == null) {
      dest.writeByte((byte) (0));
    } else {
      dest.writeByte((byte) (1));
      dest.writeDouble(discount);
    }
    dest.writeString(statusId);
    dest.writeString(promotionName);
    dest.writeString(promotionId);
    dest.writeString(cyclesUsed);
    dest.writeString(cyclesTotal);
  }

  /**
   * Android uses this static CREATOR to rebuild instances, including those inside
   * PurchaseTransaction's promotion list, which is read back with readList.
   */
  @SuppressWarnings("unused")
  public static final Parcelable.Creator<Promotion> CREATOR = new Parcelable.Creator<Promotion>() {
    @Override
    public Promotion createFromParcel(Parcel in) {
      return new Promotion(in);
    }

    @Override
    public Promotion[] newArray(int size) {
      return new Promotion[size];
    }
  };
}
