package com.accenture.avs.sdk.objects;

/**
 * Enum with the possible sources of the content managed by AVS.
 */
public enum ContentSourceId {
    
    /**
     * Ids run 1 to 3, and the names equal the constant names, so toString() matches name().
     */
    EPG(1, "EPG"),
    VOD(2, "VOD"),
    PVR(3, "PVR");
    
    private int contentSourceId;
    private String contentSourceName;
    
    private ContentSourceId(int id, String name) {
        this.contentSourceId = id;
        this.contentSourceName = name;
    }
    
    /**
     * @return the contentSourceId
     */
    public int getContentSourceId() {
        return contentSourceId;
    }

    /**
     * @return the contentSourceName
     */
    public String getContentSourceName() {
        return contentSourceName;
    }
    
    @Override
    public String toString() {
        return this.contentSourceName;
    }
}
