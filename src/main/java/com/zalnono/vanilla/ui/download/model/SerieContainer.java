/*
 * Mirrors SeasonContainer one level up. It groups a series' seasons with its ids and source
 * GenericData, plus a list of season ids marked as offline. addOfflineSeasonId skips ids already
 * present, while setOfflineSeasonIds swaps in the given list unchecked. Serializing an instance
 * also serializes the seasons and source content, so those objects must be serializable.
 */
package com.zalnono.vanilla.ui.download.model;

import java.io.Serializable;
import java.util.ArrayList;

public class SerieContainer implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer seriesContentId;
	private Integer seriesId;
	private Integer seasonContentId;
	private Integer seasonId;
	private GenericData sourceContent;
	/**
	 * Stays null until setSeasons is called. getSeasons hands back this same list.
	 */
	private ArrayList<GenericData> seasons;
	/**
	 * Starts as an empty list, so addOfflineSeasonId works on a freshly built container.
	 */
	private ArrayList<String> offlineSeasonIds = new ArrayList<>();

	public SerieContainer() {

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

	public ArrayList<String> getOfflineSeasonIds() {
		return offlineSeasonIds;
	}

	public void setOfflineSeasonIds(ArrayList<String> offlineSeasonIds) {
		this.offlineSeasonIds = offlineSeasonIds;
	}

	public ArrayList<GenericData> getSeasons() {
		return seasons;
	}

	public void setSeasons(ArrayList<GenericData> seasons) {
		this.seasons = seasons;
	}

	/**
	 * Uses an equals-based contains, so a repeated id such as "s2" is stored only once. The method
	 * throws NullPointerException if the list was replaced with null.
	 */
	public void addOfflineSeasonId(String offlineSeasonId) {
		if (!offlineSeasonIds.contains(offlineSeasonId)) {
			this.offlineSeasonIds.add(offlineSeasonId);
		}

	}
}
