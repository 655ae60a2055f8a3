/*
 * Holds one content or category entry for the download screens, adding category fields to
 * GenericData and a list of ContentData children, so a category can nest entries to any depth. The
 * two title strings start empty, isCategoryPage starts false, and the other references start null.
 * The category id is kept in this class's own field rather than in the base class.
 */
package com.zalnono.vanilla.ui.download.model;

import java.util.ArrayList;

public class ContentData extends GenericData {
	private boolean isCategoryPage = false;
	/**
	 * Stays null until setCategoryChild is called. getCategoryChilds returns this same list, so a
	 * caller's changes to it show up here.
	 */
	private ArrayList<ContentData> contentChild;
	private int categoryId;
	private String categoryName;
	private String categoryType;
	private String isPrimaryCategory;
	private HeaderMessageData headerMessage;
	private String titleArrayMoviri = "";
	private String titleSubCategory = "";

	/**
	 * Hands contentType to the GenericData constructor, which stores it through setContentType.
	 */
	public ContentData(String contentType) {
		super(contentType);
	}

	public ArrayList<ContentData> getCategoryChilds() {
		return contentChild;
	}

	public void setCategoryChild(ArrayList<ContentData> contentChild) {
		this.contentChild = contentChild;
	}

	/**
	 * This accessor and its setter override the base ones and use this class's categoryId field.
	 * As a result, GenericData's private categoryId keeps its default of 0 on every ContentData.
	 */
	@Override
	public int getCategoryId() {
		return categoryId;
	}

	@Override
	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	/**
	 * @return the categoryName
	 */
	public String getCategoryName() {
		return categoryName;
	}

	/**
	 * @param categoryName
	 *            the categoryName to set
	 */
	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	/**
	 * @return the categoryType
	 */
	public String getCategoryType() {
		return categoryType;
	}

	/**
	 * @param categoryType
	 *            the categoryType to set
	 */
	public void setCategoryType(String categoryType) {
		this.categoryType = categoryType;
	}

	public String getIsPrimaryCategory() {
		return isPrimaryCategory;
	}

	public void setIsPrimaryCategory(String isPrimaryCategory) {
		this.isPrimaryCategory = isPrimaryCategory;
	}

	/**
	 * @return the headerMessage
	 */
	public HeaderMessageData getHeaderMessage() {
		return headerMessage;
	}

	/**
	 * @param headerMessage
	 *            the headerMessage to set
	 */
	public void setHeaderMessage(HeaderMessageData headerMessage) {
		this.headerMessage = headerMessage;
	}

	public String getTitleArrayMoviri() {
		return titleArrayMoviri;
	}

	public void setTitleArrayMoviri(String titleArrayMoviri) {
		this.titleArrayMoviri = titleArrayMoviri;
	}

	public String getTitleSubCategory() {
		return titleSubCategory;
	}

	public void setTitleSubCategory(String titleSubCategory) {
		this.titleSubCategory = titleSubCategory;
	}

	public boolean getIsCategoryPage() {
		return this.isCategoryPage;
	}

	public void setIsCategoryPage(boolean isCategoryPage) {
		this.isCategoryPage = isCategoryPage;
	}

}
