package com.accenture.avs.sdk.objects;

import android.os.Parcel;
import android.os.Parcelable;

import com.accenture.avs.sdk.net.util.SMILUtils;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

/**
 * A CDN parsed from a SMIL response.
 */
public class CDN_SMIL implements Parcelable {
	private static final String KEY_RESULT = "result";
	private static final String KEY_WIDTH = "width";
	private static final String KEY_HEIGHT = "height";
	private static final String KEY_SRC = "src";
	private static final String KEY_MESSAGE = "message";
	private static final String KEY_CODE = "code";
	private static final String KEY_ID = "id";
	private static final String KEY_VAST_TAG = "vastTag";
	private SMILUtils utils;
	private String id;
	private String result;
	private String code;
	private int width;
	private int height;
	private String src;
	private String message;
	private String vastTag;
	
	/**
	 * Width and height go through Integer.parseInt. Content that is not a decimal integer,
	 * including null, throws NumberFormatException. That exception is unchecked and not among the
	 * declared ones. The other strings are stored as getContent returns them.
	 */
	public CDN_SMIL(String content) throws XmlPullParserException, IOException {
		utils = new SMILUtils(content);
		width = Integer.parseInt(utils.getContent(KEY_WIDTH));
		height = Integer.parseInt(utils.getContent(KEY_HEIGHT));
		id = utils.getContent(KEY_ID);
		result = utils.getContent(KEY_RESULT);
		code = utils.getContent(KEY_CODE);
		src = utils.getContent(KEY_SRC);
		message = utils.getContent(KEY_MESSAGE);
		vastTag = utils.getContent(KEY_VAST_TAG);
	}


	 /**
     * Return the width of this CDN
     * @return the width
     */
	public int getWidth() {
		return width;
	}
	
	 /**
     * Return the Height of this CDN
     * @return the Height
     */
	public int getHeight() {
		return height;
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
     * Return the Src of this CDN
     * @return the Src
     */
	public String getSrc() {
		return src;
	}

	 /**
     * Return the Message of this CDN
     * @return the Message
     */
	public String getMessage() {
		return message;
	}
	
	/**
     * Return the vastTag of this CDN
     * @return the vastTag
     */
	public String getVastTag() {
		return vastTag; 
	 
	}

	@Override
	public String toString() {
		// message is parsed and parcelled but left out of this text.
		return 	"ID: " + id + "\n" +
				"Result: " + result + "\n" +
				"Code: " + code + "\n" +
				"Width: " + width + "\n" +
				"Height: " + height + "\n" +
				"Src: " + src + "\n" +
				"vastTag: " + vastTag;
	}
	
	

	/*
	 * For Intents (Parcelable)
	 */
	public static final Creator<CDN_SMIL> CREATOR = new Creator<CDN_SMIL>() {
	    @Override
	    public CDN_SMIL createFromParcel(Parcel in) {
	        return new CDN_SMIL(in);
	    }

	    @Override
	    public CDN_SMIL[] newArray(int size) {
	        return new CDN_SMIL[size];
	    }
	};

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Reads follow writeToParcel: utils first, then id, result, code, width, height, src, message
	 * and vastTag. Any change must be made on both sides.
	 */
	protected CDN_SMIL(Parcel in) {
		this.utils = (SMILUtils) in.readValue(SMILUtils.class.getClassLoader());
		this.id = in.readString();
		this.result = in.readString();
		this.code = in.readString();
		this.width = in.readInt();
		this.height = in.readInt();
		this.src = in.readString();
		this.message = in.readString();
		this.vastTag = in.readString();
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// writeValue throws for a type it cannot write, so utils must be one it supports.
		// readValue rebuilds it with the SMILUtils class loader.
		out.writeValue(utils);
		out.writeString(id);
		out.writeString(result);
		out.writeString(code);
		out.writeInt(width);
		out.writeInt(height);
		out.writeString(src);
		out.writeString(message);
		out.writeString(vastTag);
	}
}
