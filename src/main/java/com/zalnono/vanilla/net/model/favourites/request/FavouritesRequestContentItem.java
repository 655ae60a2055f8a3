/*
 * Plain mutable holder for one content item's type, id and favourite id.
 */
package com.zalnono.vanilla.net.model.favourites.request;

public class FavouritesRequestContentItem {

    public String contentType;
    public long contentId;
    public int favouriteContentId;
}
