package se.videoplaza.kit.adrequestor;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Videoplaza ad SDK's content metadata: the category and tags an ad request is
 * made for.
 */
public class ContentMetadata {

    private String category;
    private List<String> tags = new ArrayList<>();

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }
}
