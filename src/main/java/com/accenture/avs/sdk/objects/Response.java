/*
 * Wraps one search result page: a hit count, a start offset, a type string, a list of Content
 * documents and a list of Facet entries, all read from a JSON object. The JSON constructor fills
 * the counts and builds both lists, and keeps the source JSONObject for toString and parcelling.
 * writeToParcel and the Parcel constructor must handle fields in the same order so a Response can
 * pass between Android components.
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

public class Response implements Parcelable {

    private static final String TAG = Response.class.getSimpleName();

    private static final String KEY_NUMFOUND = "numFound";
    private static final String KEY_START = "start";
    private static final String KEY_TYPE = "type";
    private static final String KEY_DOCS = "docs";
    private static final String KEY_FACETS = "facets";

    /**
     * Source payload; toString prints it and the parcel carries it as text.
     */
    private JSONObject json;

    private int start;
    private int numFound;
    private String type;
    private List<Content> contents;
    private List<Facet> facets;

    public static final Creator<Response> CREATOR = new Creator<Response>() {
        @Override
        public Response createFromParcel(Parcel in) {
            return new Response(in);
        }

        @Override
        public Response[] newArray(int size) {
            return new Response[size];
        }
    };

    /**
     * With a null json the ints stay 0 and contents, facets and type stay null; there is no
     * no-argument constructor.
     */
    public Response(JSONObject json) {
        this.json = json;
        if (json != null) {
            // optInt gives 0 for a missing key, so a payload without numFound reads as zero hits.
            this.numFound = json.optInt(KEY_NUMFOUND);
            this.start = json.optInt(KEY_START);
            this.type = json.optString(KEY_TYPE);
            // Both lists are built even when their keys are absent, so they are empty rather than
            // null whenever json is non-null.
            contents = new ArrayList<>();
            JSONArray userJSONlist = json.optJSONArray(KEY_DOCS);
            if (userJSONlist != null)
                for (Integer counter = 0; counter < userJSONlist.length(); counter++)
                    contents.add(new Content(userJSONlist.optJSONObject(counter)));
            facets = new ArrayList<>();
            JSONArray applicationFacetList = json.optJSONArray(KEY_FACETS);
            if (applicationFacetList != null)
                for (Integer counter = 0; counter < applicationFacetList.length(); counter++) {
                    JSONObject applicationFacetJSON = applicationFacetList.optJSONObject(counter);
                    facets.add(new Facet(applicationFacetJSON));
                }
        }
    }

    public int getNumFound() {
        return numFound;
    }

    public int getStart() {
        return start;
    }

    public String getType() {
        return type;
    }

    public List<Content> getContents() {
        return contents;
    }

    public List<Facet> getFacets() {
        return facets;
    }

    @Override
    public String toString() {
        if (json == null) return "";
        try {
            return json.toString(3);
        } catch (JSONException e) {
            Log.d(TAG, "An exception occurred!", e);
        }
        return this.json.toString();
    }

    /**
     * numFound and start are primitives and always present, so unlike the lists and JSON they have
     * no presence byte; the read order must match writeToParcel.
     */
    protected Response(Parcel in) {
        numFound = in.readInt();
        start = in.readInt();
        type = in.readString();
        if (in.readByte() == 0x01) {
            contents = new ArrayList<>();
            in.readList(contents, Content.class.getClassLoader());
        } else {
            contents = null;
        }
        if (in.readByte() == 0x01) {
            facets = new ArrayList<>();
            in.readList(facets, Facet.class.getClassLoader());
        } else {
            facets = null;
        }
        // If the JSON text fails to parse, json stays null and toString returns an empty string.
        try {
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
        dest.writeInt(numFound);
        dest.writeInt(start);
        dest.writeString(type);
        if (contents == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            // writeList writes each element with Parcel.writeValue, and the reader rebuilds them
            // with the matching class loader.
            dest.writeList(contents);
        }
        if (facets == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(facets);
        }
        if (json == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeString(json.toString());
        }
    }
}
