/*
 * Gives ListenerUserBookmark a do-nothing implementation. Both the error callback and the
 * bookmark-list callback have empty bodies, so a subclass can override just the one it needs while
 * the other result is silently ignored.
 */
package com.accenture.avs.sdk.bo.user.listeners;

import com.accenture.avs.sdk.bo.user.ListenerUserBookmark;
import com.accenture.avs.sdk.model.AVSException;
import com.accenture.avs.sdk.net.AVSResponse;
import com.accenture.avs.sdk.objects.Bookmark;

import java.util.List;

public class ListenerUserBookmarkImpl implements ListenerUserBookmark{

    /**
     * @see {@link ListenerUserBookmark#onBookmarkError(AVSException)}
     */
    @Override
    public void onBookmarkError(AVSException exception) {}

    /**
     * @see {@link ListenerUserBookmark#onGetBookmarkCompleted(AVSResponse, List)}
     */
    @Override
    public void onGetBookmarkCompleted(AVSResponse response, List<Bookmark> bookmarks) {}

}
