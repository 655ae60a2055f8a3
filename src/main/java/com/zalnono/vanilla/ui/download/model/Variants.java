package com.zalnono.vanilla.ui.download.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Holds one variant of a content item as a serializable bean whose getters and setters store and
 * return values unchanged. Java serialization of an instance succeeds only if the list elements it
 * holds are serializable as well.
 */
public class Variants implements Serializable {
	private static final long serialVersionUID = 1L;
	private String cp_id;
	private String contentType;
	private String urlPictures;
	private String videoType;
	private ArrayList<AudioLang> audioLangList;
	private ArrayList<SubtitlesLang> subtitlesLangList;
	/**
	 * A Boolean object, so isCanWatch can return null; unboxing that result into a boolean throws
	 * NullPointerException.
	 */
	private Boolean canWatch;

	public Variants() {
		super();
	}

	public String getCp_id() {
		return cp_id;
	}

	public void setCp_id(String cp_id) {
		this.cp_id = cp_id;
	}


	public String getContentType() {
		return contentType;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public String getUrlPictures() {
		return urlPictures;
	}

	public void setUrlPictures(String urlPictures) {
		this.urlPictures = urlPictures;
	}

	public String getVideoType() {
		return videoType;
	}

	public void setVideoType(String videoType) {
		this.videoType = videoType;
	}

	/**
	 * Returns the stored list itself, not a copy; it stays null until a list is set.
	 */
	public ArrayList<AudioLang> getAudioLangList() {
		return audioLangList;
	}

	public void setAudioLangList(ArrayList<AudioLang> audioLangList) {
		this.audioLangList = audioLangList;
	}

	public ArrayList<SubtitlesLang> getSubtitlesLangList() {
		return subtitlesLangList;
	}

	public void setSubtitlesLangList(ArrayList<SubtitlesLang> subtitlesLangList) {
		this.subtitlesLangList = subtitlesLangList;
	}

	public Boolean isCanWatch() {
		return canWatch;
	}

	public void setCanWatch(Boolean canWatch) {
		this.canWatch = canWatch;
	}


}
