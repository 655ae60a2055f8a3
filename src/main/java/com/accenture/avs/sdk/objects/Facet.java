/*
 * Holds one named facet and its list of FacetCount entries parsed from a JSON array, keeps the
 * source object for printing, and passes it between Android components as a Parcelable.
 */
package com.accenture.avs.sdk.objects;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Facet implements Parcelable {

  // Constants
  private static final String TAG = Facet.class.getName();

  private static final String KEY_NAME = "name";
  private static final String KEY_VALUES = "values";

  // VARIABLES
  private String name;
  private List<FacetCount> facetCountList;
  private JSONObject json;

  public Facet(JSONObject json) {
    this.json = json;

    // With a null json, both name and the list stay null. Otherwise the list is always created,
    // and it is empty when "values" is absent or not an array; entries that are not objects reach
    // FacetCount as null.
    if (json != null) {
      this.name = json.optString(KEY_NAME);

      this.facetCountList = new ArrayList<FacetCount>();
      JSONArray jarr = json.optJSONArray(KEY_VALUES);
      if (jarr != null) {
        for (int i = 0; i < jarr.length(); i++) {
          facetCountList.add(new FacetCount(jarr.optJSONObject(i)));
        }
      }
    }
  }

  public String getName() {
    return name;
  }

  /**
   * Returns the held list itself, so changes a caller makes show up in this Facet.
   */
  public List<FacetCount> getValues() {
    return facetCountList;
  }

  @Override
  public String toString() {
    if (json == null)
      return "";
    try {
      return json.toString(3);
    } catch (JSONException e) {
      Log.d(TAG, "An exception occurred!", e);
      return json.toString();
    }
  }

  protected Facet(Parcel in) {
    name = in.readString();
    // Only 0x01 means a list follows, which is read back with FacetCount's class loader; any other
    // byte gives null.
    if (in.readByte() == 0x01) {
      facetCountList = new ArrayList<FacetCount>();
      in.readList(facetCountList, FacetCount.class.getClassLoader());
    } else {
      facetCountList = null;
    }
    try {
      byte jsonNull = in.readByte();
      json = jsonNull == 0x00 ? null : new JSONObject(in.readString());
    } catch (JSONException e) {
      Log.d(TAG, "An exception occurred!", e);
    }

  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(name);
    // Keeps null and empty lists distinct: null writes only 0x00, while an empty list writes 0x01
    // followed by an empty list.
    if (facetCountList == null) {
      dest.writeByte((byte) (0x00));
    } else {
      dest.writeByte((byte) (0x01));
      dest.writeList(facetCountList);
    }
    if (json == null) {
      dest.writeByte((byte) (0x00));
    } else {
      dest.writeByte((byte) (0x01));
      dest.writeString(json.toString());
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Parcelable.Creator<Facet> CREATOR = new Parcelable.Creator<Facet>() {
    @Override
    public Facet createFromParcel(Parcel in) {
      return new Facet(in);
    }

    @Override
    public Facet[] newArray(int size) {
      return new Facet[size];
    }
  };

}
