/*
 * Links a bound container view to the cast use case. bind stores the view and then registers with
 * CastUseCase, and unbind reverses both steps. Outside that window view is null, so
 * invalidateCastButton does nothing and getContext returns null.
 */
package com.zalnono.vanilla.player.container;

import android.content.Context;

import com.zalnono.vanilla.interactors.chromecast.CastUseCase;

import javax.inject.Inject;

public class PlayerContainerPresenter implements PlayerContainerContract.Presenter {
    private PlayerContainerContract.View view;

    private final CastUseCase castUseCase;

    @Inject
    PlayerContainerPresenter(CastUseCase castUseCase) {
        this.castUseCase = castUseCase;
    }

    @Override
    public void invalidateCastButton() {
        if (view != null) view.invalidateOptionsMenu();
    }

    @Override
    public Context getContext() {
        // The cast relies on every bound view being a Context, as both activities in this package
        // are.
        return (view != null) ? (Context) view : null;
    }

    @Override
    public void bind(PlayerContainerContract.View view) {
        this.view = view;
        // Registered after the view is stored, so a callback fired during bind already finds a
        // non-null view.
        this.castUseCase.bind(this);
    }

    @Override
    public void unbind() {
        this.castUseCase.unbind();
        this.view = null;
    }
}
