package com.accenture.avs.sdk.objects;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class with custom attribute details that can be accessed in order to get the attribute's specific details. 
 */
public class CustomAttribute implements Parcelable {
    
    private String attributeName;
    private String attributeValue;
    
    /**
     * Null when the instance is built from name and value strings.
     */
    private JSONObject json;
    
    private static final String TAG = CustomAttribute.class.getName();
    
    /**
     * Constant for the "attributeName" JSON key.
     */
    public static final String KEY_ATTRIBUTE_NAME = "attributeName";
    /**
     * Constant for the "attributeValue" JSON key.
     */
    public static final String KEY_ATTRIBUTE_VALUE = "attributeValue";

    /**
     * Create a new {@link CustomAttribute} instance, getting data from the JSON key.
     * 
     * @param json The customAttribute JSONObject
     */
    public CustomAttribute(JSONObject json) {
        // A null json leaves name and value null. Missing keys give empty strings via optString.
        this.json = json;
        
        if (this.json != null) {
            this.attributeName = this.json.optString(KEY_ATTRIBUTE_NAME);
            this.attributeValue = this.json.optString(KEY_ATTRIBUTE_VALUE);
        }
    }
    
    /**
     * Create a new {@link CustomAttribute} instance.
     * 
     * @param attributeName The name of the attribute which needs to be set
     * @param attributeValue The value associated with the attribute name
     */
    public CustomAttribute(String attributeName, String attributeValue) {
        // No JSON is kept, so toString() returns "" and the parcel carries a 0 json flag even when
        // name and value are set.
        this.attributeName = attributeName;
        this.attributeValue = attributeValue;
    }

    /**
     * @return the customAttribute's name
     */
    public String getAttributeName() {
        return this.attributeName;
    }

    /**
     * @return the customAttribute's value
     */
    public String getAttributeValue() {
        return this.attributeValue;
    }
    
    @Override
    public String toString() {
        if (this.json == null) {
            return "";
        } else {
            try {
                // Pretty-printed with a 3-space indent, falling back to single-line text if that
                // throws.
                return this.json.toString(3);                
            } catch(JSONException e) {
                Log.d(TAG, "An exception occurred!", e);
                return this.json.toString();
            }
        }
    }
    
    /**
     * Reads name, value, then a 0/1 flag followed by the JSON text. The order must match
     * writeToParcel.
     */
    protected CustomAttribute(Parcel in) {
        attributeName = in.readString();
        attributeValue = in.readString();
        
        try {
            // If the text fails to parse, the error is only logged and json stays null.
            json = in.readByte() == 0 ?  null : new JSONObject(in.readString());
        } catch (JSONException e) {
            Log.d(TAG, "An exception occurred!", e);
        }
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(attributeName);
        dest.writeString(attributeValue);
        
        if ( json == null)
        {
            dest.writeByte((byte) 0);                    
        } else {
            dest.writeByte((byte) 1);
            dest.writeString(json.toString());
        }
        
    }
    
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<CustomAttribute> CREATOR = new Parcelable.Creator<CustomAttribute>() {
        @Override
        public CustomAttribute createFromParcel(Parcel in) {
            return new CustomAttribute(in);
        }
        
        @Override
        public CustomAttribute[] newArray(int size) {
            return new CustomAttribute[size];
        }
    };
}
