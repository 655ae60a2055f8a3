/*
 * Groups one season's episodes with the series and season ids and the GenericData they came from,
 * plus a list of episode ids marked as offline. addOfflineEpisodeId keeps that list free of
 * duplicates. setOfflineEpisodeIds replaces the list as given, including any duplicates or null.
 * Because the class is Serializable, every object held in its fields must be serializable too.
 */
package com.zalnono.vanilla.ui.download.model;

import java.io.Serializable;
import java.util.ArrayList;

public class SeasonContainer implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer seriesContentId;
	private Integer seriesId;
	private Integer seasonContentId;
	private Integer seasonId;
	private GenericData sourceContent;
	/**
	 * Stays null until setEpisodes is called. getEpisodes returns the stored list itself, not a
	 * copy.
	 */
	private ArrayList<GenericData> episodes;
	/**
	 * Starts as an empty list, so addOfflineEpisodeId works before any setter is called.
	 */
	private ArrayList<String> offlineEpisodeIds = new ArrayList<>();

	public SeasonContainer() {

	}

	public Integer getSeriesContentId() {
		return seriesContentId;
	}

	public void setSeriesContentId(Integer seriesContentId) {
		this.seriesContentId = seriesContentId;
	}

	public Integer getSeriesId() {
		return seriesId;
	}

	public void setSeriesId(Integer seriesId) {
		this.seriesId = seriesId;
	}

	public Integer getSeasonContentId() {
		return seasonContentId;
	}

	public void setSeasonContentId(Integer seasonContentId) {
		this.seasonContentId = seasonContentId;
	}

	public Integer getSeasonId() {
		return seasonId;
	}

	public void setSeasonId(Integer seasonId) {
		this.seasonId = seasonId;
	}

	public GenericData getSourceContent() {
		return sourceContent;
	}

	public void setSourceContent(GenericData sourceContent) {
		this.sourceContent = sourceContent;
	}

	public ArrayList<String> getOfflineEpisodeIds() {
		return offlineEpisodeIds;
	}

	public void setOfflineEpisodeIds(ArrayList<String> offlineEpisodeIds) {
		this.offlineEpisodeIds = offlineEpisodeIds;
	}

	public ArrayList<GenericData> getEpisodes() {
		return episodes;
	}

	public void setEpisodes(ArrayList<GenericData> episodes) {
		this.episodes = episodes;
	}

	/**
	 * Checks with contains, which uses equals, so adding "e1" twice leaves [e1]. Each add costs a
	 * linear scan. The method throws NullPointerException if setOfflineEpisodeIds stored null.
	 */
	public void addOfflineEpisodeId(String offlineEpisodeId) {
		if (!offlineEpisodeIds.contains(offlineEpisodeId)) {
			this.offlineEpisodeIds.add(offlineEpisodeId);
		}

	}
}
