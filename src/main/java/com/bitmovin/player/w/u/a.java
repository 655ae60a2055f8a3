/*
 * Keeps a stereo flag for VR playback and forwards every orientation and viewing-direction call to
 * the controller j. The constructor seeds the flag from the current source item's VR configuration
 * through u(). The flag is read again when a player, source or VR configuration update arrives
 * while g() is true, right after j.a() is called. h() registers the configuration listener on h
 * and the per-frame callback on the current renderer, and stop() removes both. Renderer frames
 * pass their time delta to j.c only while g() is true.
 */
package com.bitmovin.player.w.u;

import android.content.Context;

import com.bitmovin.player.api.event.data.ConfigurationUpdatedEvent;
import com.bitmovin.player.api.event.data.VRStereoChangedEvent;
import com.bitmovin.player.api.event.listener.OnConfigurationUpdatedListener;
import com.bitmovin.player.api.event.listener.OnVRStereoChangedListener;
import com.bitmovin.player.config.PlayerConfiguration;
import com.bitmovin.player.config.media.SourceConfiguration;
import com.bitmovin.player.config.vr.VRConfiguration;
import com.bitmovin.player.config.vr.Vector3;
import com.bitmovin.player.config.vr.ViewingDirection;
import com.bitmovin.player.vr.VrRenderer;
import com.bitmovin.player.vr.orientation.OrientationProvider;
import com.bitmovin.player.vr.orientation.c;
import com.bitmovin.player.vr.orientation.f;
import com.bitmovin.player.w.m.d;

public class a extends com.bitmovin.player.w.a implements b {

    /**
     * Receives listener l in h() and loses it in stop(). setStereo also dispatches stereo-change
     * events through it.
     */
    private d h;
    private com.bitmovin.player.w.k.a i;
    private c j;
    /**
     * Current stereo flag, false at first, so only a change to true from u() or setStereo sends
     * the first event.
     */
    private boolean k;
    /**
     * Renderer that drives callback m. It may be null, and then h(), stop() and setVrRenderer skip
     * the callback step.
     */
    private VrRenderer g;

    public a(Context applicationContext, d eventDispatcher, com.bitmovin.player.w.k.a playerContext, f orientationController) {
        this.h = eventDispatcher;
        this.i = playerContext;
        // The passed object must be a c; any other f implementation throws ClassCastException
        // here.
        this.j = (c) orientationController;

        // Runs after h and i are assigned because it reads i and may dispatch through h. The
        // fields l and m are already set, since field initializers run before this body.
        u();
    }

    private OnConfigurationUpdatedListener l = new OnConfigurationUpdatedListener() {
        @Override
        public void onConfigurationUpdated(ConfigurationUpdatedEvent configurationUpdatedEvent) {
            // Configuration events are dropped entirely while g() returns false.
            if (!a.this.g()) {
                return;
            }

            // Only these three configuration types reset j and re-read the stereo flag; any other
            // type is ignored.
            if (configurationUpdatedEvent.getConfiguration() instanceof PlayerConfiguration
                    || configurationUpdatedEvent.getConfiguration() instanceof SourceConfiguration
                    || configurationUpdatedEvent.getConfiguration() instanceof VRConfiguration) {

                a.this.j.a();
                a.this.u();
            }
        }
    };

    private VrRenderer.a m = new VrRenderer.a() {
        @Override
        public void a(double deltatime) {
            // The delta is forwarded to j.c unchanged, and only while g() is true.
            if (!a.this.g()) {
                return;
            }

            a.this.j.c(deltatime);
        }
    };

    private void u() {
        VRConfiguration vrConfig = null;
        if (i.a().getSourceItem() != null) {
            vrConfig = i.a().getSourceItem().getVrConfiguration();
        }

        // With no source item or no VR configuration, the stereo flag keeps its previous value and
        // no event is sent.
        if (vrConfig == null) {
            return;
        }

        setStereo(vrConfig.isStereo());
    }

    @Override
    public void disableGyroscope() {
        j.b();
    }

    @Override
    public void disableTouchControl() {
        j.c();
    }

    @Override
    public void enableGyroscope() {
        j.e();
    }

    @Override
    public void enableTouchControl() {
        j.f();
    }

    @Override
    public OrientationProvider getGyroscopicOrientationProvider() {
        return j.g();
    }

    @Override
    public OrientationProvider getTouchOrientationProvider() {
        return j.h();
    }

    @Override
    public ViewingDirection getViewingDirection() {
        return j.i();
    }

    @Override
    public double getViewingDirectionChangeEventInterval() {
        return j.j();
    }

    @Override
    public double getViewingDirectionChangeThreshold() {
        return j.k();
    }

    @Override
    public boolean isGyroscopeEnabled() {
        return j.m();
    }

    @Override
    public boolean isStereo() {
        return k;
    }

    @Override
    public boolean isTouchControlEnabled() {
        return j.n();
    }

    @Override
    public void moveViewingDirection(Vector3 vector) {
        j.a(vector);
    }

    @Override
    public void setGyroscopicOrientationProvider(OrientationProvider orientationProvider) {
        j.a(orientationProvider);
    }

    @Override
    public void setStereo(boolean stereo) {
        // Dispatches only on a real change. With k false, setStereo(false) sends nothing, and
        // setStereo(true) sets k and sends one event; a second setStereo(true) then sends nothing.
        if (this.k != stereo) {
            this.k = stereo;
            h.a(OnVRStereoChangedListener.class, new VRStereoChangedEvent(stereo));
        }
    }

    @Override
    public void setTouchOrientationProvider(OrientationProvider orientationProvider) {
        j.b(orientationProvider);
    }

    @Override
    public void setViewingDirection(ViewingDirection viewingDirection) {
        j.a(viewingDirection);
    }

    @Override
    public void setViewingDirectionChangeEventInterval(double interval) {
        j.a(interval);
    }

    @Override
    public void setViewingDirectionChangeThreshold(double threshold) {
        j.b(threshold);
    }

    @Override
    public void h() {
        super.h();

        // If no renderer is set yet, setVrRenderer attaches m later when one is given.
        h.addEventListener(this.l);
        VrRenderer renderer = g;
        if (renderer != null) {
            renderer.addUpdateCallback(m);
        }
    }

    @Override
    public void stop() {
        super.stop();

        VrRenderer renderer = g;
        if (renderer != null) {
            renderer.removeUpdateCallback(m);
        }

        h.removeEventListener(this.l);
    }

    @Override
    public void setVrRenderer(VrRenderer vrRenderer) {
        // The callback is detached from the old renderer before the swap, so only one renderer
        // drives m, and passing null just detaches. A new renderer gets m even before h() has run;
        // those frames are then filtered by the g() check inside m.
        VrRenderer existingRenderer = this.g;
        if (existingRenderer != null) {
            existingRenderer.removeUpdateCallback(m);
        }
        this.g = vrRenderer;

        VrRenderer newRenderer = vrRenderer;
        if (newRenderer != null) {
            newRenderer.addUpdateCallback(m);
        }
    }
}
