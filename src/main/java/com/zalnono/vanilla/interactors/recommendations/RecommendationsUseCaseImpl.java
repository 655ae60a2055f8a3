/*
 * Builds search queries for recommendations and turns the responses into IContentList results.
 * getMoreLikeThis takes the channel from a simple request and has fillMoreLikeThisParams add
 * genre, sort, exclusion, subtype, size and rating filters and choose a scope. It then overlays
 * the caller's options before calling SearchService.search on the AGL path. getSelectedForYou
 * calls a dedicated endpoint with only the offering id. Both run the network call on the io
 * scheduler, map on the computation scheduler, and emit an empty list rather than an error when
 * the response reports failure.
 */
package com.zalnono.vanilla.interactors.recommendations;

import android.text.TextUtils;

import com.accenture.avs.sdk.data_layer.models.request.BaseRequest;
import com.accenture.avs.sdk.data_layer.models.request.RequestFactory;
import com.accenture.avs.sdk.objects.Content;
import com.accenture.avs.sdk.objects.IContent;
import com.accenture.avs.sdk.objects.content.AVSContent;
import com.zalnono.vanilla.net.SearchService;
import com.zalnono.vanilla.net.model.content.IContentList;
import com.zalnono.vanilla.net.model.search.Tray;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.schedulers.Schedulers;

public class RecommendationsUseCaseImpl implements RecommendationsUseCase
{
    /**
     * maxResults for a rail request, sent when no end position is given.
     */
    private static final String MAX_RAIL_ITEMS = "15";
    private static final String MAX_PAGE_ITEMS = "100";
    /**
     * maxResults sent together with explicit from and to positions.
     */
    private static final String MAX_TOTAL_ITEMS = "5000";


    private final SearchService searchService;
    private final RequestFactory requestFactory;

    public RecommendationsUseCaseImpl(SearchService searchService, RequestFactory requestFactory)
    {
        this.searchService = searchService;
        this.requestFactory = requestFactory;
    }

    @Override
    public Observable<IContentList> getMoreLikeThis(IContent content)
    {
        // Zero positions, empty sort fields and no options select a rail of up to 15 items, newest
        // contractStartDate first, in VOD scope.
        return getMoreLikeThis(content, 0, 0, "", "", null);

    }

    @Override
    public Observable<IContentList> getMoreLikeThis(IContent content, int from, int to, String sort, String order, Map<String, String> options)
    {
        BaseRequest baseRequest = requestFactory.buildSimpleRequest();
        String agl = requestFactory.getAglPath();
        String channel = baseRequest.getChannel();

        Map<String, String> params = new HashMap<>();
        params.put("channel", channel);
        String scope = fillMoreLikeThisParams(content, params, from, to, sort, order);

        // Options are applied after the computed defaults, so any key they share, such as orderBy
        // or maxResults, replaces the computed value.
        if (options != null)
        {
            params.putAll(options);
            // The scope override is removed so it is not sent as a query parameter; an empty value
            // means VOD, and an absent key keeps the scope chosen above.
            String scopeValue = params.remove("URL_PARAM_SCOPE");
            if (scopeValue != null)
            {
                scope = TextUtils.isEmpty(scopeValue) ? "VOD" : scopeValue;
            }
        }

        return searchService.search(agl, scope, params)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
            .flatMap(response -> {
                IContentList contentList = new IContentList();
                // A failed response still yields a list, empty and with no total set, so failure
                // reaches subscribers as an empty result, not an error.
                if(response.isSuccessful())
                {
                    List<AVSContent> avsContentList = response.getAvsContentList();

                    // The result is cast to Tray; any other result type throws inside flatMap and
                    // the stream ends with an error.
                    contentList.setTotal(((Tray) response.getResult()).getTotal());

                    for (int i = 0; i < avsContentList.size(); i++)
                    {
                        contentList.add(Content.from(avsContentList.get(i)));
                    }
                }
                return Observable.just(contentList);
            });
    }

    private String fillMoreLikeThisParams(IContent content, Map<String, String> params, int fromPosition, int toPosition, String sortField, String sortOrder)
    {
        String contentId = String.valueOf(content.getContentId());
        String genre = content.getGenre();

        // The content's genre is used only when no filter_genres entry is already present.
        if (!params.containsKey("filter_genres"))
        {
            params.put("filter_genres", genre);
        }

        // Caller sort applies only when both field and order are non-empty; otherwise the default
        // is newest contractStartDate first.
        if (!TextUtils.isEmpty(sortField) && !TextUtils.isEmpty(sortOrder))
        {
            params.put("orderBy", sortField);
            params.put("sortOrder", sortOrder);
        }
        else
        {
            params.put("orderBy", "contractStartDate");
            params.put("sortOrder", "desc");
        }

        String type = content.getObjectSubtype();
        // For an episode the search targets series and excludes the episode's own series, e.g.
        // group id 42 gives filter_excludeContentId=42 and filter_objectSubtype=SERIES; an empty
        // group id leaves both filters off. Other types exclude the item itself and match its own
        // subtype.
        if ("EPISODE".equalsIgnoreCase(type))
        {
            String seriesId = content.getGroupOfBundlesId();
            if (!seriesId.isEmpty())
            {
                params.put("filter_excludeContentId", seriesId);
                params.put("filter_objectSubtype", "SERIES");
            }
        }
        else
        {
            params.put("filter_excludeContentId", contentId);
            params.put("filter_objectSubtype", type);
        }
        // to equal to zero means rail mode with 15 results and no window; otherwise, e.g. from 20
        // and to 39 send maxResults 5000, from 20 and to 39.
        if (toPosition == 0)
        {
            params.put("maxResults", MAX_RAIL_ITEMS);
        }
        else
        {
            params.put("maxResults", MAX_TOTAL_ITEMS);
            params.put("from", String.valueOf(fromPosition));
            params.put("to", String.valueOf(toPosition));
        }
        // The rating filter defaults to Y only when no value is already present.
        if (!params.containsKey("dFilter_fpb_rating"))
        {
            params.put("dFilter_fpb_rating", "Y");
        }

        String scope = "VOD";

        // A scope override travels in the params; it is taken out so it is not sent as a query parameter.
        if (params.containsKey("URL_PARAM_SCOPE"))
        {
            String scopeValue = params.get("URL_PARAM_SCOPE");
            scope = TextUtils.isEmpty(scopeValue) ? "VOD" : scopeValue;
            params.remove("URL_PARAM_SCOPE");
        }

        return scope;
    }

    @Override
    public Observable<IContentList> getSelectedForYou(String offeringId)
    {
        String agl = requestFactory.getAglPath();

        // Unlike getMoreLikeThis, no query map is built; the endpoint takes only the AGL path and
        // the offering id.
        return searchService.selectedForYou(agl, offeringId)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
            .flatMap(response -> {
                IContentList contentList = new IContentList();
                if (response.isSuccessful()) {
                    // Items are added as the response holds them, without the per-item
                    // Content.from conversion used for search results.
                    contentList.addAll(response.getContentList());
                    contentList.setTotal(((Tray) response.getResult()).getTotal());
                }
                return Observable.just(contentList);
            });
    }
}
