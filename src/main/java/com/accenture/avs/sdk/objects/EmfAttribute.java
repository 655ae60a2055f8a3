/*
 * Holds one name, value and language-code triple read from a JSON object, keeps the source object
 * for printing, and passes it between Android components as a Parcelable. The three strings are
 * parcelled first, then a presence byte and the JSON text.
 */
package com.accenture.avs.sdk.objects;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class EmfAttribute implements Parcelable {

  // Constants
  private static final String TAG = EmfAttribute.class.getName();

  private static final String KEY_EMF_NAME = "emfName";
  private static final String KEY_VALUE = "emfValue";
  private static final String KEY_LANGUAGE_CODE = "languageCode";

  // VARIABLES
  private String emfName;
  private String emfValue;
  private String languageCode;

  private JSONObject json;

  /**
   * A null json leaves all three fields null; for a missing key, optString yields an empty string
   * instead.
   */
  public EmfAttribute(JSONObject json) {
	this.json = json;

	if (json != null) {
		emfName = json.optString(KEY_EMF_NAME);
		emfValue = json.optString(KEY_VALUE);
		languageCode = json.optString(KEY_LANGUAGE_CODE);
	}
  }
  
  public String getEmfName() {
	  return emfName;
  }
  
  public String getEmfValue() {
	  return emfValue;
  }
  
  public String getLanguageCode() {
	  return languageCode;
  }
  
  @Override
	public String toString() {
		// Empty when no JSON was kept; otherwise pretty-prints with a three-space indent, or
		// returns the compact form on JSONException.
		if(json==null) return "";
		try {
			return json.toString(3);
		} catch (JSONException e) {
			Log.d(TAG, "toString: ", e);
			return json.toString();
		}
	}
  /**
   * Must read in writeToParcel's order. A JSON string that fails to parse is already consumed, so
   * json stays null and the three strings stay intact.
   */
  protected EmfAttribute(Parcel in) {
	emfName = in.readString();
	emfValue = in.readString();
	languageCode = in.readString();
	try {
        byte jsonNull = in.readByte();
        json = jsonNull == 0x00 ? null : new JSONObject(in.readString());
    } catch (JSONException e) {
		Log.d(TAG, "EmfAttribute: ", e);
    }
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
	dest.writeString(emfName);
	dest.writeString(emfValue);
	dest.writeString(languageCode);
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

  public static final Parcelable.Creator<EmfAttribute> CREATOR = new Parcelable.Creator<EmfAttribute>() {
    @Override
    public EmfAttribute createFromParcel(Parcel in) {
      return new EmfAttribute(in);
    }

    @Override
    public EmfAttribute[] newArray(int size) {
      return new EmfAttribute[size];
    }
  };

}
