/*
 * Drives a subscription-package detail screen: bind stores the title and fetches the technical
 * packages for the given solution offer ids, then live-package content is loaded, and then
 * loadContent requests page content and pushes it to the view. Network work runs on the io
 * scheduler, and every callback lands on the main thread, where the shared technicalPackages list
 * and the use case's content SparseArray are read. All requests are held in one
 * CompositeSubscription, which loadContent and unbind clear. The view is the hosting activity, and
 * the use cases arrive by field injection during construction.
 */
package com.zalnono.vanilla.ui.subscriptions;

import android.util.SparseArray;

import androidx.appcompat.app.AppCompatActivity;

import com.accenture.avs.sdk.objects.Content;
import com.zalnono.vanilla.VanillaApplication;
import com.zalnono.vanilla.analytics.TealiumAnalytics;
import com.zalnono.vanilla.analytics.TealiumViewBuilder;
import com.zalnono.vanilla.interactors.live.LiveUseCase;
import com.zalnono.vanilla.interactors.subscriptions.SvodPackagesUseCase;
import com.zalnono.vanilla.net.model.subscriptions.TechnicalPackage;
import com.zalnono.vanilla.net.model.subscriptions.TechnicalPackagesList;
import com.zalnono.vanilla.search.SearchPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.apache.commons.collections4.CollectionUtils;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class SvodPackageDetailPresenter extends SearchPresenter
    implements SvodPackageDetailContract.Presenter
{
    /**
     * Cast from the hosting activity; the constructor rejects any activity that does not implement
     * the view contract.
     */
    private final SvodPackageDetailContract.View view;
    /**
     * Final and only ever cleared and refilled, so every method sees the same list instance; index
     * 0 is treated as the main package.
     */
    private final List<TechnicalPackage> technicalPackages = new ArrayList<>();
    /**
     * Emptied with clear rather than unsubscribe, so the container stays usable and later requests
     * can still be added.
     */
    private final CompositeSubscription compositeSubscription = new CompositeSubscription();

    /**
     * Package-private so the members injector can assign it directly; it is set during
     * construction by the app component's inject call.
     */
    @Inject
    SvodPackagesUseCase svodPackagesUseCase;

    @Inject
    LiveUseCase liveUseCase;

    private String title = "";
    /**
     * Makes the screen analytics log only on the first loadContent that has packages, not on later
     * filter reloads.
     */
    private boolean eventIsFired = false;

    private final String solutionOfferIds;

    SvodPackageDetailPresenter(AppCompatActivity activity, String solutionOfferIds) {
        super(activity);

        if (!(activity instanceof SvodPackageDetailContract.View)) {
            throw new RuntimeException("Activity must be SvodPackageDetailContract.View instance");
        }
        this.view = (SvodPackageDetailContract.View) activity;

        VanillaApplication application = (VanillaApplication) activity.getApplicationContext();
        // Fills the injected fields; this must happen before bind, because every load path reads
        // the use cases.
        application.getAppComponent().inject(this);

        this.solutionOfferIds = solutionOfferIds;
    }

    @Override
    public void bind(String title) {
        this.title = title;
        loadTechnicalPackages();
    }

    private void loadTechnicalPackages() {
        view.showLoading();

        // The fetch runs on io and results arrive on the main thread; a fetch error is replaced by
        // a newly constructed TechnicalPackagesList so the chain carries on into map instead of
        // ending in onError.
        compositeSubscription.add(
                svodPackagesUseCase.getTechnicalPackagesList(solutionOfferIds)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .onErrorResumeNext(Single.just(new TechnicalPackagesList()))
                        .map(list -> {
                            // The local shadows the field, hence the this. prefix on the next
                            // lines; the true result only signals that the list has been refilled.
                            List<TechnicalPackage> technicalPackages = list.technicalPackages;
                            this.technicalPackages.clear();
                            this.technicalPackages.addAll(technicalPackages);
                            return true;
                        })
                        .subscribe(
                                ignored -> onTechnicalPackagesReceived(),
                                this::onError
                        )
        );
    }

    private void onTechnicalPackagesReceived() {
        // With no packages the page is shown empty and both the live and content loads are
        // skipped.
        if (technicalPackages.isEmpty()) {
            view.showEmptyPage();
            view.hideLoading();
            return;
        }

        // Live content must finish before loadContent runs, because loadContent's hasLiveChannels
        // check chooses between the live-only path and the paged path.
        compositeSubscription.add(
                liveUseCase.loadLivePackagesContent(technicalPackages)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                ignored -> loadContent(null),
                                this::onError
                        )
        );
    }

    @Override
    public void loadContent(Map<String, String> filterMap) {
        // Also ignores filter callbacks that arrive before any packages are loaded.
        if (technicalPackages.size() == 0) {
            return;
        }

        // Cancels earlier requests, such as a pending bundle load from a previous filter; the
        // content array is emptied so stale results are not shown beside new ones.
        compositeSubscription.clear();
        svodPackagesUseCase.getContentArray().clear();

        boolean hasLiveChannels = hasLiveChannels();

        if (!hasLiveChannels) {
            // With live channels, the paged search for the first package is skipped and only live
            // content is shown.
            handleMainPackageContentWithPagination(technicalPackages.get(0), filterMap);
        }

        String packageDescription = technicalPackages.get(0).packageDescription;
        String packageDescriptionName = title;
        if (!eventIsFired) {
            eventIsFired = true;
            // Example: title "Sports" with first package description "Premium" gives the screen
            // name "Package View | Sports | Premium".
            TealiumAnalytics.logScreen(new TealiumViewBuilder()
                    .setScreenType("Package View")
                    .setScreenCategory(packageDescription)
                    .setScreenName("Package View | " + packageDescriptionName + " | " + packageDescription)
                    .setScreenNavigationLevel1("Package View")
                    .setScreenNavigationLevel2(packageDescription)
                    .setScreenNavigationLevel4(packageDescriptionName)
                    .build().getEventData());
        }

        // A single package or live channels need no bundle request, so the view is finished at
        // once; otherwise the bundle is requested with the package list, 1 and the filters, and
        // the view is finished when that completes.
        if (technicalPackages.size() == 1 || hasLiveChannels) {
            onPackageContentReceivingFinished();
            return;
        }

        compositeSubscription.add(
                svodPackagesUseCase.getPackageContentBundle(technicalPackages, 1, filterMap)
                        .toCompletable()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                this::onPackageContentReceivingFinished,
                                this::onError
                        )
        );
    }

    private void handleMainPackageContentWithPagination(TechnicalPackage technicalPackage, Map<String, String> map) {
        final int id = technicalPackage.id;
        final Map<String, String> paginationFilter = new HashMap<>();
        // Add all filters which were applied before
        if (map != null) paginationFilter.putAll(map);
        // Put after putAll, so these two keys override same-named filters from the caller; for
        // package id 42 and a null map the filter holds just filter_technicalPackages=42 and
        // dFilter_fpb_rating=Y.
        paginationFilter.put("filter_technicalPackages", String.valueOf(id));
        paginationFilter.put("dFilter_fpb_rating", "Y");

        loadItems(paginationFilter, "", "");
    }

    /**
     * Titles are set first, then content, then live channels, and loading is hidden last.
     */
    private void onPackageContentReceivingFinished() {
        handleTechnicalPackagesTitles();
        handleTechnicalPackageContentBundle();
        handleLiveChannelsContent();
        view.hideLoading();
    }

    private void handleLiveChannelsContent() {
        if (hasLiveChannels()) {
            view.showLiveChannels();
        }
    }

    private void handleTechnicalPackagesTitles() {
        // The two-package layout is used only when there is more than one package and the list
        // under key 0 of the content array is non-empty; otherwise the single layout is used.
        if (technicalPackages.isEmpty()) {
            view.showEmptyPage();
        } else if (technicalPackages.size() == 1 || noAdditionalContent()) {
            view.showOneTechnicalPackage();
        } else {
            String firstTitle = technicalPackages.get(0).packageDescription;
            view.showTwoTechnicalPackages(firstTitle);
        }
    }

    private boolean noAdditionalContent() {
        if (technicalPackages.isEmpty()) {
            return true;
        }
        // SparseArray.get returns null for a missing key, and CollectionUtils.isEmpty counts null
        // as empty.
        List<Content> data = svodPackagesUseCase.getContentArray().get(0);
        return CollectionUtils.isEmpty(data);
    }

    private void handleTechnicalPackageContentBundle() {
        if (technicalPackages.isEmpty()) {
            return;
        }

        SparseArray<List<Content>> result = svodPackagesUseCase.getContentArray();

        // An array with no entries, as left by the clear in loadContent when nothing was stored,
        // gives the view two empty lists.
        if (result.size() == 0) {
            view.updatePackageContent(new ArrayList<>(), new ArrayList<>());
        } else {
            // Key 0 holds the list passed as live content, while main package content is keyed by
            // the first package's id; a missing key yields null.
            List<Content> live = result.get(0);
            if (hasLiveChannels()) {
                view.updatePackageContent(new ArrayList<>(), live);
            } else {
                List<Content> content = result.get(technicalPackages.get(0).id);
                view.updatePackageContent(content, live);
            }
        }
    }

    /**
     * Only logs and hides loading; no empty or error page is shown, so the view keeps whatever it
     * last displayed.
     */
    private void onError(Throwable t) {
        Timber.e(t, "onPackageContentReceived");
        view.hideLoading();
    }

    @Override
    public void unbind() {
        // Cancels in-flight requests so no callback reaches the view after unbind; the container
        // can be reused after a later bind.
        compositeSubscription.clear();
    }

    @Override
    public boolean hasLiveChannels() {
        // Reports false while the field has not yet been injected.
        if (liveUseCase == null) {
            return false;
        }
        return liveUseCase.hasLiveChannels();
    }
}
