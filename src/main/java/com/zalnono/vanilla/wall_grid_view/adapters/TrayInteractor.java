/*
 * Fetches a tray of content for contentUrl through ComposerApiManager and feeds it to the wall
 * screen. getContent builds a request, runs it on the io scheduler and delivers the response on
 * the main thread to setTrayItems. setTrayItems turns the containers into IContent items, works
 * out the total, and hands them to the base interactor's first-page or next-page path depending on
 * currentPage. Next pages reuse the same request with the current paging fields.
 */
package com.zalnono.vanilla.wall_grid_view.adapters;

import android.text.TextUtils;

import com.accenture.avs.sdk.data_layer.models.request.BaseRequest;
import com.accenture.avs.sdk.data_layer.models.request.RequestFactory;
import com.accenture.avs.sdk.data_layer.models.tray.TrayContent;
import com.accenture.avs.sdk.data_layer.models.tray.TrayResponse;
import com.accenture.avs.sdk.net.api.ComposerApiManager;
import com.accenture.avs.sdk.objects.IContent;
import com.zalnono.vanilla.VanillaApplication;
import com.zalnono.vanilla.wall_grid_view.InteractorWallScreenImpl;
import com.zalnono.vanilla.wall_grid_view.listeners.IListenerWallScreen;
import com.facebook.FacebookSdk;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Wall Screen interactor which implements receiving content items
 * from web source.
 */

public class TrayInteractor extends InteractorWallScreenImpl<IContent> {


    @Inject
    ComposerApiManager composerApiManager;
    @Inject
    RequestFactory requestFactory;

    /**
     * Sent with every tray request, alongside nextPageFrom and nextPageTo.
     */
    protected int MAX_RESULTS = 5000;

    /**
     * The application context must be a VanillaApplication; injection fills composerApiManager and
     * requestFactory before getContent can use them.
     */
    public TrayInteractor(String contentUrl) {
        super(contentUrl);
        ((VanillaApplication) FacebookSdk.getApplicationContext()).getAppComponent().inject(this);
    }

    @Override
    protected void getContent(final IListenerWallScreen<IContent> listenerWallScreen) {
        BaseRequest request = requestFactory.buildTrayRequest();
        composerApiManager.getStubTray(request, contentUrl,
                nextPageFrom, nextPageTo, MAX_RESULTS, currentOrderBy, currentSortOrder, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (TrayResponse response) -> setTrayItems(response, listenerWallScreen),
                        (Throwable throwable) -> processError(throwable, listenerWallScreen)
        );
    }


    @Override
    protected void getContentNextPage(final IListenerWallScreen<IContent> listenerWallScreen) {
        getContent(listenerWallScreen);
    }

    private void setTrayItems(TrayResponse response, IListenerWallScreen<IContent> listenerWallScreen) {
        String totalString;
        int total;
        List<IContent> vodTray = new ArrayList<>();
        if (response != null) {
            totalString = response.getTotal();
            List<TrayContent> trayContents = response.getContainers();
            for (TrayContent trayContent : trayContents) {
                vodTray.add(trayContent);
            }
            // A missing or empty total falls back to the number of containers received, for
            // example 12. Otherwise "240" gives 240, and a non-numeric string makes
            // Integer.parseInt throw NumberFormatException.
            if (TextUtils.isEmpty(totalString)) {
                total = vodTray.size();
            } else {
                total = Integer.parseInt(totalString);
            }
        } else {
            // A null response still reaches the base class, as an empty list with total 0.
            total = 0;
        }
        // A currentPage of 2 or more takes the next-page path; 1 or below is treated as the first
        // page.
        if (currentPage > 1) {
            processContentNextPage(vodTray, total, listenerWallScreen);
        } else {
            processContent(vodTray, total, listenerWallScreen);
        }
    }
}
