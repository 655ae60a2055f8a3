/*
 * Contract for looking up the technical packages of an SVOD offer and for searching the content
 * those packages hold. Search methods emit only a success flag; the content itself is read
 * afterwards through getContentArray.
 */
package com.zalnono.vanilla.interactors.subscriptions;

import android.util.SparseArray;

import com.accenture.avs.sdk.objects.Content;
import com.zalnono.vanilla.net.model.subscriptions.ProductDetailsList;
import com.zalnono.vanilla.net.model.subscriptions.TechnicalPackage;
import com.zalnono.vanilla.net.model.subscriptions.TechnicalPackagesList;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Single;

public interface SvodPackagesUseCase {

    /**
     * Stores the offer id used by the no-argument getTechnicalPackages and as the fallback for
     * getTechnicalPackagesList.
     */
    void setOfferId(String offerId);

    Single<TechnicalPackagesList> getTechnicalPackages();

    Single<TechnicalPackagesList> getTechnicalPackagesList(String offerId);

    Single<ProductDetailsList> getTechnicalPackages(String offerId);

    SparseArray<List<Content>> getContentArray();

    Observable<Boolean> getPackageContentBundle(List<TechnicalPackage> packagesList, int start, Map<String, String> params);

    Observable<Boolean> searchContentForPackage(TechnicalPackage technicalPackage, Map<String, String> options);

    Observable<Boolean> searchContentForPackages(String packageIds, Map<String, String> options);
}
