/*
 * Contract for loading the live channels of subscription packages, reporting whether any were
 * found, and reading the loaded channels back.
 */
package com.zalnono.vanilla.interactors.live;

import com.accenture.avs.sdk.objects.Channel;
import com.zalnono.vanilla.net.model.subscriptions.TechnicalPackage;

import java.util.List;

import rx.Single;

public interface LiveUseCase {

    Single<Boolean> loadLivePackagesContent(List<TechnicalPackage> technicalPackages);
    List<Channel> getChannels();

    boolean hasLiveChannels();
}
