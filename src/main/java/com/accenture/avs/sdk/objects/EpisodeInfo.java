/*
 * Describes one episode by content source, item ids and season and episode numbers, built either
 * from a JSON object or from explicit values, and passes it between Android components as a
 * Parcelable. The JSON constructor resolves the numeric source id to a ContentSourceId constant by
 * scanning all constants. The source JSON is parcelled first, ahead of the typed fields.
 */
package com.accenture.avs.sdk.objects;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class EpisodeInfo implements Parcelable {

  // Constants
  private static final String KEY_CONTENTSOURCEID = "contentSourceId";
  private static final String KEY_CONTENTITEMID = "contentItemId";
  private static final String KEY_CONTENTITEMINSTANCEID = "contentItemInstanceId";
  private static final String KEY_SEASONNUMBER = "seasonNumber";
  private static final String KEY_EPISODENUMBER = "episodeNumber";
  private static final String TAG = EpisodeInfo.class.getName();

  // Variables
  private ContentSourceId contentSourceId;
  private String contentItemId;
  private String contentItemInstanceId;
  private Integer seasonNumber;
  private Integer episodeNumber;

  /**
   * Source object from the JSON constructor, exposed by getJson; null for the other constructors.
   */
  private JSONObject json;

  public EpisodeInfo() {
  }

  public EpisodeInfo(JSONObject json) {
    this.json = json;
    if (json != null) {
      // Compares each constant's id with the JSON's int value. A later match overwrites an earlier
      // one, and no match leaves contentSourceId null. optInt gives 0 for a missing or non-numeric
      // key, so in that case a constant with id 0 matches.
      for (ContentSourceId c : ContentSourceId.values()) {
        if (c.getContentSourceId() == json.optInt(KEY_CONTENTSOURCEID)) {
          this.contentSourceId = c;
        }
      }
      this.contentItemId = json.optString(KEY_CONTENTITEMID);
      this.contentItemInstanceId = json.optString(KEY_CONTENTITEMINSTANCEID);
      // optInt returns 0 when the key is missing, so these are never null when built from JSON;
      // null comes only from the value constructor or a parcel.
      this.seasonNumber = json.optInt(KEY_SEASONNUMBER);
      this.episodeNumber = json.optInt(KEY_EPISODENUMBER);
    }
  }

  public EpisodeInfo(ContentSourceId contentSourceId, String contentItemId, String contentItemInstanceId,
      Integer seasonNumber, Integer episodeNumber) {
    this.contentSourceId = contentSourceId;
    this.contentItemId = contentItemId;
    this.contentItemInstanceId = contentItemInstanceId;
    this.seasonNumber = seasonNumber;
    this.episodeNumber = episodeNumber;
  }

  public ContentSourceId getContentSourceId() {
    return contentSourceId;
  }

  public String getContentItemId() {
    return contentItemId;
  }

  public String getContentItemInstanceId() {
    return contentItemInstanceId;
  }

  public Integer getSeasonNumber() {
    return seasonNumber;
  }

  public Integer getEpisodeNumber() {
    return episodeNumber;
  }
  
  public JSONObject getJson() {
	  return json;
  }

  @Override
  public String toString() {
    // Built from the typed fields, not the JSON, so it also prints objects made with the value
    // constructor.
    return "EpisodeResultInfo[\ncontentSourceId:" + contentSourceId + "\ncontentItemId:" + contentItemId
        + "\ncontentItemInstanceId:" + contentItemInstanceId + "\nseasonNumber:" + seasonNumber + "\nepisodeNumber:"
        + episodeNumber + "]";
  }

  /**
   * Reads in the same order writeToParcel writes, json first. The JSON string is consumed even
   * when parsing throws, so the reads after it stay aligned.
   */
  protected EpisodeInfo(Parcel in) {
    try {
        byte jsonNull = in.readByte();
        json = jsonNull == 0x00 ? null : new JSONObject(in.readString());
    } catch (JSONException e) {
		Log.d(TAG, "An exception occurred!", e);
    }
    // Read with readValue and the ContentSourceId class loader, matching the writeValue call in
    // writeToParcel.
    contentSourceId = (ContentSourceId) in.readValue(ContentSourceId.class.getClassLoader());
    contentItemId = in.readString();
    contentItemInstanceId = in.readString();
    // Marker 0x00 means null; otherwise an int follows. For example, season 3 is written as 0x01
    // followed by 3.
    if (in.readByte() == 0x00) {
      seasonNumber = null;
    } else {
      seasonNumber = in.readInt();
    }
    if (in.readByte() == 0x00) {
      episodeNumber = null;
    } else {
      episodeNumber = in.readInt();
    }
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
	  if (json == null) {
	      dest.writeByte((byte) (0x00));
	  } else {
	      dest.writeByte((byte) (0x01));
	      dest.writeString(json.toString());
	  }   
	  dest.writeValue(contentSourceId);
    dest.writeString(contentItemId);
    dest.writeString(contentItemInstanceId);
    if (seasonNumber == null) {
      dest.writeByte((byte) (0x00));
    } else {
      dest.writeByte((byte) (0x01));
      dest.writeInt(seasonNumber);
    }
    if (episodeNumber == null) {
      dest.writeByte((byte) (0x00));
    } else {
      dest.writeByte((byte) (0x01));
      dest.writeInt(episodeNumber);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Parcelable.Creator<EpisodeInfo> CREATOR = new Parcelable.Creator<EpisodeInfo>() {
    @Override
    public EpisodeInfo createFromParcel(Parcel in) {
      return new EpisodeInfo(in);
    }

    @Override
    public EpisodeInfo[] newArray(int size) {
      return new EpisodeInfo[size];
    }
  };
}
