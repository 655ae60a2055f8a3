/*
 * Declares three search calls as Rx Observables: VOD and live searches filtered by an object sub
 * type, and a VOD events search keyed by a rule id.
 */
package com.zalnono.vanilla.data.search;

import com.zalnono.vanilla.net.model.search.SearchResponse;
import com.zalnono.vanilla.net.model.search.SearchVodEventsResponse;

import rx.Observable;

public interface SearchDataSource {

    Observable<SearchResponse> searchVod(String objectSubType);

    Observable<SearchResponse> searchLive(String objectSubType);

    Observable<SearchVodEventsResponse> searchVodEvents(String ruleId);
}
