package com.zalnono.vanilla.net.model.search;

import com.accenture.avs.sdk.net.api.ExcludingStringResultObj;
import com.accenture.avs.sdk.objects.content.AVSContent;

import java.util.List;

/**
 * Represent a Tray object with total number of elements and a list of containers of
 * type {@link AVSContent}
 */
public final class Tray implements ExcludingStringResultObj {
    private int total;
    private List<AVSContent> containers;

    public int getTotal() {
        return total;
    }

    /**
     * Package-private. SearchResponse copies this list and treats null as empty.
     */
    List<AVSContent> getContainers() {
        return containers;
    }
}
