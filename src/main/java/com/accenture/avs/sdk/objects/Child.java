/*
 * Wraps one child JSON object, exposing its content id, order id and variant list, and keeps the
 * source object for toString and getJson. The JSON constructor reads each field with opt lookups
 * and builds one Variant per array element. The Parcel constructor and writeToParcel must use the
 * same field order: contentId, a presence byte plus orderId, a presence byte plus the variant
 * list, then a presence byte plus the JSON text.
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

/**
 * Instances of this class represent a Child {@link JSONObject} object.
 */
public class Child implements Parcelable {
    
    private String contentId;
    private Integer orderId;
    private List<Variant> variantList;
    
    /**
     * Source object kept as given; toString and writeToParcel read it, and it is null when the
     * no-argument constructor was used.
     */
    private JSONObject json;
    
    private static final String TAG = Child.class.getName();
    
    private static final String KEY_CONTENT_ID = "contentId";
    private static final String KEY_ORDER_ID = "orderId";
    private static final String KEY_VARIANT_LIST = "variantList";
    
    /**
     * Leaves every field null, so getOrderId and getVariantList return null and toString returns
     * "".
     */
    Child() {
    }
    
    /**
     * Create a new {@link Child} instance.
     * 
     * @param json The child JSONObject
     */
    public Child(JSONObject json) {
        this.json = json;
        
        if (this.json != null) {
            // optString yields "" for a missing key, and optInt yields 0, so orderId built from
            // JSON is never null.
            this.contentId = this.json.optString(KEY_CONTENT_ID);
            this.orderId = this.json.optInt(KEY_ORDER_ID);
            
            JSONArray variantListJsonArray = this.json.optJSONArray(KEY_VARIANT_LIST);
            
            // The list is created whenever json is non-null, even if the array key is absent, so
            // callers then get an empty list rather than null.
            this.variantList = new ArrayList<>();
            
            Variant variant;
            JSONObject variantJson;
            
            if (variantListJsonArray != null) {
                for (int i = 0; i < variantListJsonArray.length(); i++) {
                    // optJSONObject gives null for an element that is not an object, and that null
                    // is still passed to Variant. Each index adds one entry, so a 3-element array
                    // gives a 3-entry list.
                    variantJson = variantListJsonArray.optJSONObject(i);
                    variant = new Variant(variantJson);
                    
                    this.variantList.add(variant);
                }
            }
        }
    }

    /**
     * @return the contentId
     */
    public String getContentId() {
        return this.contentId;
    }

    /**
     * @return the orderId
     */
    public Integer getOrderId() {
        return this.orderId;
    }

    /**
     * @return the variantList
     */
    public List<Variant> getVariantList() {
        return this.variantList;
    }

    /**
     * @param variantList the variantList to set
     */
    public void setVariantList(List<Variant> variantList) {
        this.variantList = variantList;
    }
    
    @Override
    public String toString() {
        if (this.json == null) {
            return "";
        } else {
            try {
                // Pretty-prints with three spaces of indent per nesting level.
                return this.json.toString(3);                
            } catch (JSONException e) {
                // If pretty-printing fails, the exception is logged and the compact form is
                // returned instead.
                Log.d(TAG, "toString: ", e);
                return this.json.toString();
            }
        }
    }

        protected Child(Parcel in) {
            contentId = in.readString();
            // Presence byte 0 restores a null orderId, matching the 0 written by writeToParcel.
            if (in.readByte() == 0) {
                orderId = null;
            } else {
                orderId = in.readInt();
            }
            if (in.readByte() == 0x01) {
                variantList = new ArrayList<Variant>();
                // Elements are recreated with Variant's class loader.
                in.readList(variantList, Variant.class.getClassLoader());
            } else {
                variantList = null;
            }
            
            try {
                // If the stored text does not parse, the exception is logged and json stays null
                // while the other fields keep their read values.
                json = in.readByte() == 0 ? null : new JSONObject(in.readString());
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
                dest.writeString(contentId);
                if (orderId == null) {
                    dest.writeByte((byte) 0);
                } else {
                    dest.writeByte((byte) 1);
                    dest.writeInt(orderId);
                }
                if (variantList == null) {
                    dest.writeByte((byte) (0x00));
                } else {
                    dest.writeByte((byte) (0x01));
                    // Read back by readList in the Parcel constructor.
                    dest.writeList(variantList);
                }
                
                if ( json == null)
                {
                    dest.writeByte((byte) 0);                    
                } else {
                    dest.writeByte((byte) 1);
                    // JSON travels as compact text and is reparsed on read, so a round trip yields
                    // a new JSONObject with equal content.
                    dest.writeString(json.toString());
                }
                
        }
        
        public static final Parcelable.Creator<Child> CREATOR = new Parcelable.Creator<Child>() {
                @Override
                public Child createFromParcel(Parcel in) {
                        return new Child(in);
                }
                
                @Override
                public Child[] newArray(int size) {
                        return new Child[size];
                }
        };

        /**
         * Returns the held object itself, so edits to it change later toString and parcel output.
         */
        public JSONObject getJson() {
            return json;
        }

}
