/*
 * Pairs two serializable lists for one aggregated content record. The setters store the given list
 * references as they are, so later changes to a passed-in list show through the getters.
 */
package com.zalnono.vanilla.ui.download.model;

import java.io.Serializable;
import java.util.ArrayList;

public class AggregatedContentDetails implements Serializable {

	private static final long serialVersionUID = 1L;
	private ArrayList<ContentInfo> contentInfoList;
	private ArrayList<Variants> variantsList;

	public ArrayList<ContentInfo> getContentInfoList() {
		return contentInfoList;
	}

	public void setContentInfoList(ArrayList<ContentInfo> aggregateContentDetailsList) {
		this.contentInfoList = aggregateContentDetailsList;
	}

	public ArrayList<Variants> getVariantsList() {
		return variantsList;
	}

	public void setVariantsList(ArrayList<Variants> variantsList) {
		this.variantsList = variantsList;
	}

}
