package com.accenture.avs.sdk.objects.content;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Base of the containers of a tray: id and layout.
 */
public class Container implements Serializable {

	@Expose
	@SerializedName("id")
	protected String id;

	@Expose
	@SerializedName("layout")
	protected String layout;
}
