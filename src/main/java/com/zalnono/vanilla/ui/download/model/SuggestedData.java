/*
 * Holds one suggestion entry built on VideoData, which receives its content id. It adds a metadata
 * id and value, the suggestion text, a visibility flag and a technical package string, each with a
 * plain getter and setter. The nested MetaValue enum lists the kinds of metadata a suggestion can
 * carry, including EMPTY.
 */
package com.zalnono.vanilla.ui.download.model;

/**
 * Generic object SuggestedData
 *
 */
public class SuggestedData extends VideoData {

    /**
     * A fixed value for Java serialization. Changing it stops objects written with the old value
     * from being read back.
     */
    private static final long serialVersionUID = 1L;

    private String metaId;
    private String metaValue;
    private String suggest;
    private boolean isVisible;
    private String tecnicalPackage;

    /**
     * Only the content id is set here; the string fields start as null and isVisible starts as
     * false until the setters run.
     */
    public SuggestedData(String contentId) {
        super(contentId);
    }

    public String getMetaId() {
        return metaId;
    }

    public void setMetaId(String metaId) {
        this.metaId = metaId;
    }

    public String getMetaValue() {
        return metaValue;
    }

    public void setMetaValue(String metaValue) {
        this.metaValue = metaValue;
    }

    public String getSuggest() {
        return suggest;
    }

    public void setSuggest(String suggest) {
        this.suggest = suggest;
    }

    public boolean isVisible() {
        return isVisible;
    }

    /**
     * The setter is named setIsVisible while the getter is isVisible, so any tool that pairs bean
     * accessors by name will not match them.
     */
    public void setIsVisible(boolean isVisible) {
        this.isVisible = isVisible;
    }

    public String getTecnicalPackage() {
        return tecnicalPackage;
    }

    public void setTecnicalPackage(String TecnicalPackage) {
        this.tecnicalPackage = TecnicalPackage;
    }

    /**
     * Returns the same constant declared above, as a static accessor.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    /**
     * MetaValue enum.
     */
    public enum MetaValue {

        /**
         * Enum metavalue titolo.
         */
        TITOLO,
        /**
         * Enum metavalue attore.
         */
        ATTORE,
        /**
         * Enum metavalue regista.
         */
        REGISTA,
        /**
         * Enum metavalue genere.
         */
        GENERE,
        /**
         * Enum metavalue EMPTY.
         */
        EMPTY
    }
}
