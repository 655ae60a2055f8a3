package com.zalnono.vanilla.ui.download.model;

import java.io.Serializable;

/**
 * Base for serializable content items; contentType is fixed through the constructor. Java
 * serialization writes every non-transient field, so each referenced type must be serializable
 * itself, or writing fails with NotSerializableException.
 */
public abstract class GenericData implements Serializable {

	/**
	 * Fixed at 1. Changing it makes previously serialized instances fail to load with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Starts at -1 rather than 0, so a fresh object can be told apart from one whose rating was
	 * set to 0.
	 */
	private int userRating = -1;
	private String urlPictures;
	/**
	 * Primitive, so it starts at 0.0 and can never be null, unlike the Double average inside
	 * RatingData.
	 */
	private double averageRating;
	private int orderId;
	private int categoryId;
	private String technicalPackage;

	private String contentType;
	/**
	 * Boxed ids are null until set. Unboxing one into an int without a check throws
	 * NullPointerException.
	 */
	private Integer contentId;
	private String contentTitle;
	private RatingData ratingData;
	private Integer seriesContentId;
	private Integer seriesId;
	private Integer seasonContentId;
	private Integer seasonId;
	/**
	 * Starts false. It is not derived from ratingData or userRating and must be kept in step by
	 * whoever sets them.
	 */
	private boolean isRated = false;
	private String linkMode;

	private String linkUrl;
	private ContentDetailData contentDetail;
	private String contentSubType;
	private AggregatedContentDetails aggregatedContentDetails;

	/**
	 * These three Mvr fields start false, false and 0, and are stored exactly as given. Nothing
	 * here increments or bounds the hit count.
	 */
	private boolean isMvrGenreArrayPlaceOrder = false;

	private boolean isMvrGenreArray = false;

	private int mvrGenreArrayRequestHits = 0;

	/**
	 * Sets contentType through an overridable setter. A subclass override would run before the
	 * subclass's own field initialisers.
	 */
	public GenericData(String contentType) {
		super();
		setContentType(contentType);

	}

	/**
	 * @return isRated
	 */
	public boolean isRated() {
		return this.isRated;
	}

	/**
	 * @param isRated
	 */
	public void setRated(boolean isRated) {
		this.isRated = isRated;
	}

	/**
	 * @return contentType
	 */
	public String getContentType() {
		return contentType;
	}

	/**
	 * @param contentType
	 */
	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	/**
	 * @return linkMode
	 */
	public String getLinkMode() {
		return linkMode;
	}

	/**
	 * @param linkMode
	 */
	public void setLinkMode(String linkMode) {
		this.linkMode = linkMode;
	}

	/**
	 * @return linkUrl
	 */
	public String getLinkUrl() {
		return linkUrl;
	}

	/**
	 * @param linkUrl
	 */
	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	/**
	 * @param urlPictures
	 *            the urlPictures to set
	 */
	public void setUrlPictures(String urlPictures) {
		this.urlPictures = urlPictures;
	}

	/**
	 * @return the urlPictures
	 */
	public String getUrlPictures() {
		return urlPictures;
	}

	/**
	 * @return the contentId
	 */
	public Integer getContentId() {
		return contentId;
	}

	/**
	 * @param contentId
	 *            the contentId to set
	 */
	public void setContentId(Integer contentId) {
		this.contentId = contentId;
	}

	/**
	 * @return the contentTitle
	 */
	public String getContentTitle() {
		return contentTitle;
	}

	/**
	 * @param contentTitle
	 *            the contentTitle to set
	 */
	public void setContentTitle(String contentTitle) {
		this.contentTitle = contentTitle;
	}

	/**
	 * @return the averageRating
	 */
	public double getAverageRating() {
		return averageRating;
	}

	/**
	 * @param averageRating
	 *            the averageRating to set
	 */
	public void setAverageRating(double averageRating) {
		this.averageRating = averageRating;
	}

	/**
	 * @return the ratingData
	 */
	public RatingData getRatingData() {
		return ratingData;
	}

	/**
	 * @param ratingData
	 *            the ratingData to set
	 */
	public void setRatingData(RatingData ratingData) {
		this.ratingData = ratingData;
	}

	/**
	 * @return the userRating
	 */
	public int getUserRating() {
		return userRating;
	}

	/**
	 * @param userRating
	 *            the userRating to set
	 */
	public void setUserRating(int userRating) {
		this.userRating = userRating;
	}

	/**
	 * @return the seriesContentId
	 */
	public Integer getSeriesContentId() {
		return seriesContentId;
	}

	/**
	 * @param seriesContentId
	 *            the seriesContentId to set
	 */
	public void setSeriesContentId(Integer seriesContentId) {
		this.seriesContentId = seriesContentId;
	}

	/**
	 * @param seriesContentId
	 *            the seriesContentId to set
	 */
	public void setSeriesContentId(int seriesContentId) {
		this.seriesContentId = seriesContentId;
	}

	/**
	 * @return the seasonContentId
	 */
	public Integer getSeasonContentId() {
		return seasonContentId;
	}

	/**
	 * @param seasonContentId
	 *            the seasonContentId to set
	 */
	public void setSeasonContentId(Integer seasonContentId) {
		this.seasonContentId = seasonContentId;
	}

	/**
	 * @return the contentDetail
	 */
	public ContentDetailData getContentDetail() {
		return contentDetail;
	}

	/**
	 * @param contentDetail
	 *            the contentDetail to set
	 */
	public void setContentDetail(ContentDetailData contentDetail) {
		this.contentDetail = contentDetail;
	}

	public AggregatedContentDetails getAggregatedContentDetails() {
		return aggregatedContentDetails;
	}

	public void setAggregatedContentDetails(
			AggregatedContentDetails aggregatedContentDetails) {
		this.aggregatedContentDetails = aggregatedContentDetails;
	}

	/**
	 * 
	 * @return the orderId
	 */
	public int getOrderId() {
		return this.orderId;
	}

	/**
	 * 
	 * @param orderId
	 */
	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

	/**
	 * 
	 * @return the seriesId
	 */
	public Integer getSeriesId() {
		return seriesId;
	}

	/**
	 * 
	 * @param seriesId
	 */
	public void setSeriesId(Integer seriesId) {
		this.seriesId = seriesId;
	}

	/**
	 * 
	 * @return the seasonId
	 */
	public Integer getSeasonId() {
		return seasonId;
	}

	/**
	 * 
	 * @param seasonId
	 */
	public void setSeasonId(Integer seasonId) {
		this.seasonId = seasonId;
	}

	/**
	 * @return the categoryId
	 */
	public int getCategoryId() {
		return categoryId;
	}

	/**
	 * @param categoryId
	 *            the categoryId to set
	 */
	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	/**
	 * @return the technicalData
	 */
	public String getTechnicalData() {
		return technicalPackage;
	}

	/**
	 * @param technicalPackage
	 *            the technicalData to set
	 */
	public void setTechnicalData(String technicalPackage) {
		this.technicalPackage = technicalPackage;
	}

	public boolean getIsMvrGenreArrayPlaceOrder() {
		return this.isMvrGenreArrayPlaceOrder;
	}

	public void setIsMvrGenreArrayPlaceOrder(boolean isMvrGenreArrayPlaceOrder) {
		this.isMvrGenreArrayPlaceOrder = isMvrGenreArrayPlaceOrder;
	}

	public boolean getIsMvrGenreArray() {
		return this.isMvrGenreArray;
	}

	public void setIsMvrGenreArray(boolean isMvrGenreArray) {
		this.isMvrGenreArray = isMvrGenreArray;
	}

	/**
	 * Returns the stored count as set. No increment happens inside this class.
	 */
	public int getMvrGenreArrayRequestHits() {
		return this.mvrGenreArrayRequestHits;
	}

	public void setMvrGenreArrayRequestHits(int mvrGenreArrayRequestHits) {
		this.mvrGenreArrayRequestHits = mvrGenreArrayRequestHits;
	}

	public String getContentSubType() {
		return contentSubType;
	}

	public void setContentSubType(String contentSubType) {
		this.contentSubType = contentSubType;
	}

}
