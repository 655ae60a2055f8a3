/*
 * Callback pair for bookmark retrieval: one reports the response and the bookmark list, the other
 * reports an error. Both must be implemented.
 */
package com.accenture.avs.sdk.bo.user;

import com.accenture.avs.sdk.model.AVSException;
import com.accenture.avs.sdk.net.AVSResponse;
import com.accenture.avs.sdk.objects.Bookmark;

import java.util.List;

public interface ListenerUserBookmark {
	public void onGetBookmarkCompleted(AVSResponse response, List<Bookmark> bookmarkList);
	
	public void onBookmarkError(AVSException exception);
}
