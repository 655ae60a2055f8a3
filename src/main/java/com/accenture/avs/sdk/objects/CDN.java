package com.accenture.avs.sdk.objects;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A CDN from AVS Account's CDN object.
 */
public class CDN implements Parcelable {

	private int height;
	private int width;
	private String id;
	private String result;
	private String code;
	private String src;
	private String vastTag;
	
	private String errorDescription;
	
	private CDN_JSON json;
	private CDN_SMIL smil;
	
	/**
	 * A constructor sets only one of json and smil. The JSON source carries no id, result or code,
	 * so those stay null here. A null source leaves sizes 0 and strings null.
	 */
	public CDN(CDN_JSON json) {
		this.json = json;
		if(json != null) {
			height = json.getHeight();
			width = json.getWidth();
			src = json.getSrc();
			vastTag = json.getVastTag();
		}
	}
	
	public CDN(CDN_SMIL smil) {
		this.smil = smil;				
		if(smil != null) {
			height = smil.getHeight();
			width = smil.getWidth();
			id = smil.getId();
			result = smil.getResult();
			code = smil.getCode();
			src = smil.getSrc();
			vastTag = smil.getVastTag();
		}
	}


	 /**
     * Return the height of this CDN
     * @return the height
     */
	public int getHeight() {
		return height;
	}

	/**
     * Return the width of this CDN
     * @return the width
     */
	public int getWidth() {
		return width;
	}

	/**
     * Return the id of this CDN
     * @return the id
     */
	public String getId() {
		return id;
	}

	/**
     * Return the result of this CDN
     * @return the result
     */
	public String getResult() {
		return result;
	}

	/**
     * Return the code of this CDN
     * @return the code
     */
	public String getCode() {
		return code;
	}

	/**
     * Return the src of this CDN
     * @return the src
     */
	public String getSrc() {
		return src;
	}
	
	/**
     * Return the vastTag of this CDN
     * @return the vastTag
     */
	public String getVastTag() {
		return vastTag; 
	 
	}

	/**
     * Return the errorDescription of this CDN
     * @return the errorDescription
     */
	 public String getErrorDescription() {
		return errorDescription;
	}
	
	/**
     * Set the errorDescription of this CDN
     */
	public void setErrorDescription(String errorDescription) {
		this.errorDescription = errorDescription;
	}
	
	public CDN_JSON getJson() {
		return json;
	}
	
	public CDN_SMIL getSmil() {
		return smil;
	}

	@Override
	public String toString() {
		if(json == null && smil == null)
			return "";
		// json takes precedence over smil when both are present.
		return json != null ? json.toString() : smil.toString();
	}
	
	

	/*
	 * For Intents (Parcelable)
	 */
	public static final Creator<CDN> CREATOR = new Creator<CDN>() {
	    @Override
	    public CDN createFromParcel(Parcel in) {
	        return new CDN(in);
	    }

	    @Override
	    public CDN[] newArray(int size) {
	        return new CDN[size];
	    }
	};

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Field order mirrors writeToParcel and must change with it. errorDescription is not written,
	 * so it is null after unparcelling.
	 */
	protected CDN(Parcel in) {
		this.height = in.readInt();
		this.width = in.readInt();
		this.id = in.readString();
		this.result = in.readString();
		this.code = in.readString();
		this.src = in.readString();
		this.vastTag = in.readString();
		// writeValue tags each value with its type, so a null json or smil comes back as null.
		this.json = (CDN_JSON) in.readValue(CDN_JSON.class.getClassLoader());
		this.smil = (CDN_SMIL) in.readValue(CDN_SMIL.class.getClassLoader());
	}

	/**
     * Writes the contents to a parcel.
     * WARNING: Parcelable serialization is for transient data that is not expected to be persisted (since classes are liable to change).
     */
	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(height);
		out.writeInt(width);
		out.writeString(id);
		out.writeString(result);
		out.writeString(code);
		out.writeString(src);
		out.writeString(vastTag);
		out.writeValue(json);
		out.writeValue(smil);
	}
}
