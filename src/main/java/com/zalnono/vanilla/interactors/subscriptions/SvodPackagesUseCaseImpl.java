/*
 * Fetches the technical packages of an SVOD offer and searches VOD content by package, keeping the
 * found content in a SparseArray that callers read through getContentArray. Package lookups all go
 * through ContentService.getProductWithPackages and differ only in which part of the result they
 * return and in whether a missing offer id falls back to the one stored by setOfferId, so
 * setOfferId must run before the no-argument lookup. Searches request up to 5000 results with a
 * rating filter, convert hits to Content, store them and emit true; an empty result or any error
 * emits false and leaves the array untouched.
 */
package com.zalnono.vanilla.interactors.subscriptions;

import android.util.SparseArray;

import com.accenture.avs.sdk.data_layer.models.request.RequestFactory;
import com.accenture.avs.sdk.data_layer.models.response.BaseResponse;
import com.accenture.avs.sdk.objects.Content;
import com.accenture.avs.sdk.objects.content.AVSContent;
import com.zalnono.vanilla.net.ContentService;
import com.zalnono.vanilla.net.SearchService;
import com.zalnono.vanilla.net.model.search.SearchResponse;
import com.zalnono.vanilla.net.model.subscriptions.ProductDetailsList;
import com.zalnono.vanilla.net.model.subscriptions.ProductWithPackagesResponse;
import com.zalnono.vanilla.net.model.subscriptions.TechnicalPackage;
import com.zalnono.vanilla.net.model.subscriptions.TechnicalPackagesList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Single;
import rx.schedulers.Schedulers;

public final class SvodPackagesUseCaseImpl implements SvodPackagesUseCase {

    /**
     * Offer id set by setOfferId; until then it is null, and the no-argument lookup passes that
     * null on to the service.
     */
    private String id;

    /**
     * Search results keyed by package id, or by 0 for a combined multi-package search; entries are
     * replaced per key and never removed, and callers receive this same instance.
     */
    private final SparseArray<List<Content>> contentArray = new SparseArray<>();
    private final ContentService contentService;
    private final SearchService searchService;
    private final RequestFactory requestFactory;

    public SvodPackagesUseCaseImpl(ContentService contentService,
                                   SearchService searchService,
                                   RequestFactory requestFactory) {
        this.contentService = contentService;
        this.searchService = searchService;
        this.requestFactory = requestFactory;
    }

    @Override
    public void setOfferId(String id) {
        this.id = id;
    }

    @Override
    public Single<TechnicalPackagesList> getTechnicalPackages() {
        return getTechnicalPackagesList(id);
    }

    @Override
    public Single<TechnicalPackagesList> getTechnicalPackagesList(String offerId) {
        // A null or empty offer id falls back to the stored one; getTechnicalPackages(String) has
        // no such fallback.
        if(offerId == null || offerId.isEmpty()) {
            offerId = id;
        }

        return requestProductWithPackages(offerId)
            .map(productWithPackages -> productWithPackages.getResult().getTechnicalPackagesList());
    }

    @Override
    public Single<ProductDetailsList> getTechnicalPackages(String offerId) {
        return requestProductWithPackages(offerId)
            .map(BaseResponse::getResult);
    }

    @Override
    public SparseArray<List<Content>> getContentArray() {
        return contentArray;
    }

    @Override
    public Observable<Boolean> getPackageContentBundle(List<TechnicalPackage> packagesList,
                                                       int startPosition,
                                                       Map<String, String> options) {

        // Joins the ids from startPosition onward into a comma list, e.g. ids 7, 12, 30 with start
        // 1 give 12,30; a start at or past the end leaves the string empty and it is still sent as
        // the filter.
        String packageIds = "";
        for (int i = startPosition; i < packagesList.size(); i++) {
            TechnicalPackage technicalPackage = packagesList.get(i);
            if (packageIds.isEmpty()) {
                packageIds = String.valueOf(technicalPackage.id);
            } else {
                packageIds += "," + technicalPackage.id;
            }
        }

        return searchContentForPackages(packageIds, options);
    }

    //region Private Methods

    private Single<ProductWithPackagesResponse> requestProductWithPackages(String offerId) {
        String agl = requestFactory.getAglPath();
        return contentService.getProductWithPackages(agl, offerId);
    }

    //endregion

    @Override
    public Observable<Boolean> searchContentForPackage(TechnicalPackage technicalPackage, Map<String, String> options) {
        String agl = requestFactory.getAglPath();
        // This local id shadows the offer id field; it is the package id, used both as the search
        // filter and as the contentArray key.
        int id = technicalPackage.id;

        Map<String, String> params = new HashMap<>();
        if (options != null) {
            params.putAll(options);
        }
        // The fixed values are put after the options, so options cannot change the result size or
        // the package filter, while a rating filter from the caller is kept.
        params.put("maxResults", String.valueOf(5000));
        params.put("filter_technicalPackages", String.valueOf(id));
        if (!params.containsKey("dFilter_fpb_rating")) {
            params.put("dFilter_fpb_rating", "Y");
        }
        return searchService.searchVod(agl, params)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
            .map(SearchResponse::getAvsContentList)
            .map(contentList -> {
                List<Content> list = new ArrayList<>();

                // An empty hit list returns false before storing, so content from an earlier
                // search for this package stays in the array.
                if (contentList.isEmpty()) {
                    return false;
                }

                for (AVSContent content : contentList) {
                    list.add(Content.from(content));
                }

                contentArray.put(id, list);
                return true;
            })
            .onErrorResumeNext(Observable.just(false));
    }

    @Override
    public Observable<Boolean> searchContentForPackages(String packageIds, Map<String, String> options) {
        String agl = requestFactory.getAglPath();

        Map<String, String> params = new HashMap<>();
        if (options != null) {
            params.putAll(options);
        }
        params.put("maxResults", String.valueOf(5000));
        // packageIds is a comma-separated list such as the one built by getPackageContentBundle.
        params.put("filter_technicalPackages", packageIds);
        if (!params.containsKey("dFilter_fpb_rating")) {
            params.put("dFilter_fpb_rating", "Y");
        }
        return searchService.searchVod(agl, params)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
            .map(SearchResponse::getAvsContentList)
            .map(contentList -> {
                List<Content> list = new ArrayList<>();

                if (contentList.isEmpty()) {
                    return false;
                }

                for (AVSContent content : contentList) {
                    list.add(Content.from(content));
                }

                // Combined results always go under key 0, replacing those of the previous combined
                // search.
                contentArray.put( 0, list);
                return true;
            })
            .onErrorResumeNext(Observable.just(false));
    }
}
