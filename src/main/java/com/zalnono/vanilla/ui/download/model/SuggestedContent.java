package com.zalnono.vanilla.ui.download.model;

/**
 * Inherits Serializable through GenericData, so it declares its own serialVersionUID. Changing
 * that value breaks reading older serialized instances.
 */
public class SuggestedContent extends ContentData {

	private static final long serialVersionUID = 1L;
	private String suggest;
	private String metaId;
	private String metaValue;
	private boolean isVisible;
	/**
	 * Separate from GenericData's technicalPackage. getTecnicalPackage and getTechnicalData read
	 * different fields and can disagree.
	 */
	private String tecnicalPackage;

	public SuggestedContent(String contentType) {
		super(contentType);
	}

	/**
	 * @return the metaId
	 */
	public String getMetaId() {
		return metaId;
	}

	/**
	 * @param metaId
	 *            the metaId to set
	 */
	public void setMetaId(String metaId) {
		this.metaId = metaId;
	}

	/**
	 * @return the metaValue
	 */
	public String getMetaValue() {
		return metaValue;
	}

	/**
	 * @param metaValue
	 *            the metaValue to set
	 */
	public void setMetaValue(String metaValue) {
		this.metaValue = metaValue;
	}

	/**
	 * @return the suggest
	 */
	public String getSuggest() {
		return suggest;
	}

	/**
	 * @param suggest
	 *            the suggest to set
	 */
	public void setSuggest(String suggest) {
		this.suggest = suggest;
	}

	/**
	 * @return the isVisible
	 */
	public boolean isVisible() {
		return isVisible;
	}

	/**
	 * @param isVisible
	 *            the isVisible to set
	 */
	public void setIsVisible(boolean isVisible) {
		this.isVisible = isVisible;
	}

	/**
	 * @return the tecnicalPackage
	 */
	public String getTecnicalPackage() {
		return tecnicalPackage;
	}

	/**
	 * @param tecnicalPackage
	 *            the tecnicalPackage to set
	 */
	public void setTecnicalPackage(String tecnicalPackage) {
		this.tecnicalPackage = tecnicalPackage;
	}

	/**
	 * @return the serialversionuid
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * Reordering these constants changes their ordinal values, and adding or removing one changes
	 * what valueOf accepts.
	 */
	public enum MetaValue {
		TITOLO, ATTORE, REGISTA, GENERE, EMPTY,

	}

}
