/*
 * Wraps a Retrofit ComposerService that is created once from RetrofitHttpManager. Most methods
 * pass request fields, such as tenant, app version, cluster, locale, channel and region plus
 * call-specific ones, to a service method and return its Observable, Single or Call unsubscribed,
 * leaving subscription or execution to the caller. getProperties alone subscribes itself: it runs
 * the call on the io scheduler and stores the remote properties in ConfigManager on success. The
 * getStubTray variants instead build the path "/tenant/appVersion/cluster/locale/channel/region"
 * plus an id and request it directly, and the widest of these also assembles the query map.
 */
package com.accenture.avs.sdk.net.api;

import android.text.TextUtils;

import com.accenture.avs.sdk.data_layer.models.menu.MenuProfileResponse;
import com.accenture.avs.sdk.data_layer.models.menu.MenuResponse;
import com.accenture.avs.sdk.data_layer.models.page.HomePage;
import com.accenture.avs.sdk.data_layer.models.request.BaseRequest;
import com.accenture.avs.sdk.data_layer.models.request.MenuRequest;
import com.accenture.avs.sdk.data_layer.models.request.PageRequest;
import com.accenture.avs.sdk.data_layer.models.request.PropertiesRequest;
import com.accenture.avs.sdk.data_layer.models.request.TrayRequest;
import com.accenture.avs.sdk.data_layer.models.response.PageLabelResponse;
import com.accenture.avs.sdk.data_layer.models.response.properties.RemoteProperties;
import com.accenture.avs.sdk.data_layer.models.tray.TrayResponse;
import com.accenture.avs.sdk.net.ConfigManager;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

import rx.Observable;
import rx.Single;
import rx.schedulers.Schedulers;

public class ComposerApiManager {
    /**
     * A key that callers may put in filters; it rewrites the tray path and is always removed from
     * the query map.
     */
    private static final String URL_PARAM_SCOPE = "URL_PARAM_SCOPE";
    private static final String URL_TRAY = "/TRAY/";
    private static final String URL_TRAY_SEARCH = "/TRAY/SEARCH/";

    private final ConfigManager configManager;
    private final ComposerService composerService;

    public ComposerApiManager(RetrofitHttpManager retrofitHttpManager, ConfigManager configManager) {
        this.configManager = configManager;
        composerService = retrofitHttpManager.createService(ComposerService.class);
    }

    /**
     * Returns nothing and swallows errors, so a caller cannot tell when or whether ConfigManager
     * was updated; the update runs on a computation thread.
     */
    public void getProperties(PropertiesRequest request) {
        composerService.getProperties(
                request.getTenant(), request.getAppVersion(), request.getCluster(), request.getLocale(), request.getChannel(), request.getRegion(), request.getDeviceType())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(response -> {
                    // An unsuccessful response leaves the configuration as it was.
                    if (response.isSuccessful()) {
                        RemoteProperties properties = response.getProperties();
                        configManager.updateRemoteProperties(properties);
                    }
                }, error -> {
                    // errors are ignored
                });
    }

    public Observable<MenuProfileResponse> getMenuProfile(BaseRequest request) {
        return composerService.getMenuProfile(
                request.getTenant(), request.getAppVersion(), request.getCluster(), request.getLocale(), request.getChannel(), request.getRegion());
    }

    public Observable<MenuResponse> getMenu(MenuRequest request) {
        return composerService.getMenu(
                request.getTenant(), request.getAppVersion(), request.getCluster(), request.getLocale(), request.getChannel(), request.getRegion(), request.getDepth(), request.getNodeId());
    }

    public Single<HomePage> getPage(PageRequest request) {
        return composerService.getPage(
                request.getTenant(), request.getAppVersion(), request.getCluster(),
                request.getLocale(), request.getChannel(), request.getRegion(), request.getPageId(), request.getRenderEngine(), request.getFrom(), request.getTo());
    }

    /**
     * The explicit from and to are sent, not any range held in the request.
     */
    public Observable<PageLabelResponse> getPageLabel(PageRequest request, int from, int to) {
        return composerService.getPageLabel(
                request.getTenant(), request.getAppVersion(), request.getCluster(),
                request.getLocale(), request.getChannel(), request.getRegion(), request.getPageId(), from, to);
    }

    public Observable<TrayResponse> getTray(TrayRequest request) {
        return composerService.getTray(
                request.getTenant(), request.getAppVersion(), request.getCluster(),
                request.getLocale(), request.getChannel(), request.getRegion(), request.getOrchestrationType(),
                request.getOrchestrationSubType(), request.getDataSet(), request.getFilters(), request.getOrdering(), request.getMaxResults(), request.getFrom(), request.getTo());
    }

    public Observable<MenuResponse> getStubMenu() {
        return composerService.getStubMenu("/AGL/1.0/A/ENG/ANDROID/ALL/MENU/menu");
    }

    public Observable<HomePage> getStubPage(String pageId) {
        return composerService.getStubPage(pageId);
    }

    /**
     * id is appended with no separator, so it must begin with "/": region "ALL" with id "/TRAY/x"
     * gives ".../ALL/TRAY/x".
     */
    public Single<TrayResponse> getStubTray(BaseRequest request, String id) {
        String path = "/" + request.getTenant()
                + "/" + request.getAppVersion()
                + "/" + request.getCluster()
                + "/" + request.getLocale()
                + "/" + request.getChannel()
                + "/" + request.getRegion()
                + id;
        return composerService.getStubTray(path);
    }

    public Observable<TrayResponse> getStubTray(TrayRequest rq, String orchestrationType, int from, int to) {
        String path = "/" + rq.getTenant()
                + "/" + rq.getAppVersion()
                + "/" + rq.getCluster()
                + "/" + rq.getLocale()
                + "/" + rq.getChannel()
                + "/" + rq.getRegion()
                + orchestrationType;
        return composerService.getStubTray(path, from, to);
    }

    public Observable<TrayResponse> getStubTray(TrayRequest request, String id, int from) {
        String path = "/" + request.getTenant()
                + "/" + request.getAppVersion()
                + "/" + request.getCluster()
                + "/" + request.getLocale()
                + "/" + request.getChannel()
                + "/" + request.getRegion()
                + id;
        return composerService.getStubTray(path, from);
    }

    public Single<TrayResponse> getStubTray(BaseRequest request, String id, int offset, int limit, int maxResults, String orderBy, String sortOrder, Map<String, Object> filters
    ) {
        // filters is copied rather than changed, and the from, to and maxResults put after it
        // override filter entries with the same keys.
        Map<String, Object> qMap = new HashMap<>();
        if (filters != null) {
            qMap.putAll(filters);
        }
        qMap.put("from", offset);
        qMap.put("to", limit);
        qMap.put("maxResults", maxResults);
        // orderBy and sortOrder must be non-null; both must be non-empty for either one to be
        // sent.
        if(!orderBy.isEmpty() && !sortOrder.isEmpty()) {
            qMap.put("orderBy", orderBy);
            qMap.put("sortOrder", sortOrder);
        }
        // The rating filter defaults to "Y" unless the filters set it or the id's own query string
        // already names it.
        if (!qMap.containsKey("dFilter_fpb_rating") && !id.contains("dFilter_fpb_rating") ) {
            qMap.put("dFilter_fpb_rating", "Y");
        }

        if(qMap.containsKey(URL_PARAM_SCOPE)) {
            String scope = (String) qMap.get(URL_PARAM_SCOPE);
            if(!TextUtils.isEmpty(scope) && id.startsWith(URL_TRAY)) {
                // Example: for id "/TRAY/abc?x=1" with scope "foo", the result is
                // "/TRAY/SEARCH/foo?x=1". An id without "?" gives "/TRAY/SEARCH/foo".
                int queryIndex = id.indexOf("?");
                id = URL_TRAY_SEARCH + scope + (queryIndex >= 0 ? id.substring(queryIndex) : "");
            }
            // Removed even when the scope is empty or the id is not a tray path, so it never
            // reaches the query string.
            qMap.remove(URL_PARAM_SCOPE);
        }

        String path = "/" + request.getTenant()
                + "/" + request.getAppVersion()
                + "/" + request.getCluster()
                + "/" + request.getLocale()
                + "/" + request.getChannel()
                + "/" + request.getRegion()
                + id;
        return composerService.getStubTray(path, qMap);
    }

    /**
     * Returns a Retrofit Call, which the caller can run with execute or enqueue instead of through
     * RxJava.
     */
    public Call<TrayResponse> getStubTrayCall(TrayRequest request, String id) {

        String path = "/" + request.getTenant()
                + "/" + request.getAppVersion()
                + "/" + request.getCluster()
                + "/" + request.getLocale()
                + "/" + request.getChannel()
                + "/" + request.getRegion()
                + id;
        return composerService.getStubTrayCall(path);
    }
}
