/*
 * Adds three held values to whatever HomeBean carries: one SDK Content, a list of Content and a
 * deprecated ContentItem. Setters store the references given and getters return them unchanged;
 * all three are null until set.
 */
package com.zalnono.vanilla.ui.beans;

import com.accenture.avs.sdk.objects.Content;

import java.io.Serializable;
import java.util.List;

public class ContentSectionBean extends HomeBean implements Serializable {

    private Content sectionContent;
    /**
     * Kept independently of sectionContent; nothing here keeps the two in step.
     */
    private List<Content> sectionContentList;
    private ContentItem jsonObject;

    public Content getSectionContent() {
        return sectionContent;
    }

    public void setSectionContent(Content sectionContent) {
        this.sectionContent = sectionContent;
    }

    public List<Content> getSectionContentList() {
        return sectionContentList;
    }

    public void setSectionContentList(List<Content> sectionContentList) {
        this.sectionContentList = sectionContentList;
    }

    public ContentItem getJsonObject() {
        return jsonObject;
    }

    public void setJsonObject(ContentItem jsonObject) {
        this.jsonObject = jsonObject;
    }
}
