/*
 * Contract for fetching recommendation lists as IContentList streams: titles similar to a given
 * content item, optionally paged, sorted and narrowed by extra query options, and a list chosen
 * for an offering.
 */
package com.zalnono.vanilla.interactors.recommendations;

import com.accenture.avs.sdk.objects.IContent;
import com.zalnono.vanilla.net.model.content.IContentList;

import java.util.Map;

import rx.Observable;

public interface RecommendationsUseCase {
    Observable<IContentList> getMoreLikeThis(IContent content);

    /**
     * from and to select a window of results; the implementation treats to equal to zero as a
     * short rail request instead.
     */
    Observable<IContentList> getMoreLikeThis(IContent content,
                                             int from,
                                             int to,
                                             String sort,
                                             String order,
                                             Map<String, String> options);

    Observable<IContentList> getSelectedForYou(String offeringId);
}
