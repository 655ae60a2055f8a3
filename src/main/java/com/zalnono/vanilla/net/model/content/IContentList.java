package com.zalnono.vanilla.net.model.content;

import com.accenture.avs.sdk.objects.IContent;

import java.util.ArrayList;

/**
 * One page of contents from a search, with the total number of hits on the server. The total
 * stays 0 until set, also when the request failed.
 */
public class IContentList extends ArrayList<IContent> {

    private int total;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
