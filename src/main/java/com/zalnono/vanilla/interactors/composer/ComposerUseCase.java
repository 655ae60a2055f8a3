/*
 * Defines how composer data is fetched: app properties, the navigation menu and its expiry check,
 * a page's HTML label, and a page's strips emitted as one collection.
 */
package com.zalnono.vanilla.interactors.composer;

import com.accenture.avs.sdk.data_layer.models.menu.MenuResponse;
import com.accenture.avs.sdk.data_layer.models.page.AvsStrip;

import java.util.Collection;

import rx.Observable;

public interface ComposerUseCase {


    void requestProperties();

    Observable<MenuResponse> requestMenu();

    boolean isMenuExpired();

    Observable<String> requestPageLabel(String pageId, int streamingConnectionType);

    Observable<? extends Collection<AvsStrip>> requestPage(String pageId);

}
