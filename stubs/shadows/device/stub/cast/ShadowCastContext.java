/*
 * Stand-in for the Cast framework's CastContext (Google Play services, served obfuscated), as a
 * Robolectric shadow, with the cast device that the setting device.stub.castDevice names on the
 * device's network. Without the setting the served framework runs, and it cannot start here.
 *
 * The shared context is made as the framework makes it: with the options of the OptionsProvider
 * that the manifest names. The device is a media route (a MediaRouteProvider given to the app's
 * MediaRouter) that answers discovery for any receiver application, so the route button that the
 * app sets up shows it; picking it in the route dialog starts a cast session (ShadowSessionManager)
 * and unselecting it ends the session, as the framework does on route selection.
 */
package device.stub.cast;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;

import androidx.mediarouter.media.MediaRouteDescriptor;
import androidx.mediarouter.media.MediaRouteDiscoveryRequest;
import androidx.mediarouter.media.MediaRouteProvider;
import androidx.mediarouter.media.MediaRouteProviderDescriptor;
import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;

import com.google.android.gms.cast.CastMediaControlIntent;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastState;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.SessionManager;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

@Implements(value = CastContext.class, isInAndroidSdk = false)
public class ShadowCastContext {

    /** The setting that names the cast device on the network; without it there is none. */
    public static final String DEVICE_SETTING = "device.stub.castDevice";

    private static CastContext shared;

    private MediaRouter router;
    private MediaRouteProvider device;
    private final MediaRouter.Callback routeCallback = new MediaRouter.Callback() {
        @Override
        public void onRouteSelected(MediaRouter mediaRouter, MediaRouter.RouteInfo route) {
            if (route.getProviderInstance() == device) {
                sessions().start(receiverApplicationId);
            }
        }

        @Override
        public void onRouteUnselected(MediaRouter mediaRouter, MediaRouter.RouteInfo route) {
            if (route.getProviderInstance() == device) {
                sessions().end();
            }
        }
    };
    private String receiverApplicationId;
    private SessionManager sessionManager;
    private final List<CastStateListener> castStateListeners = new ArrayList<>();
    private int castState = CastState.NOT_CONNECTED;

    /** The cast device's name, or null when the setting names none. */
    public static String deviceName() {
        return System.getProperty(DEVICE_SETTING);
    }

    @Implementation
    protected static CastContext getSharedInstance(Context context) {
        if (deviceName() == null) {
            return reflector(CastContextReflector.class).getSharedInstance(context);
        }
        if (shared == null) {
            Context application = context.getApplicationContext();
            CastContext castContext = Shadow.newInstanceOf(CastContext.class);
            ShadowCastContext shadow = Shadow.extract(castContext);
            shadow.receiverApplicationId = optionsProvider(application).getCastOptions(application).getReceiverApplicationId();
            shadow.sessionManager = Shadow.newInstanceOf(SessionManager.class);
            ((ShadowSessionManager) Shadow.extract(shadow.sessionManager)).castContext = shadow;
            shadow.router = MediaRouter.getInstance(application);
            shadow.device = new DeviceRoute(application);
            shadow.router.addProvider(shadow.device);
            shadow.router.addCallback(shadow.getMergedSelector(), shadow.routeCallback, MediaRouter.CALLBACK_FLAG_REQUEST_DISCOVERY);
            shared = castContext;
        }
        return shared;
    }

    /** The OptionsProvider the app's manifest names, as the framework finds it. */
    private static OptionsProvider optionsProvider(Context application) {
        try {
            String name = application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.getString(CastContext.OPTIONS_PROVIDER_CLASS_NAME_KEY);
            return (OptionsProvider) Class.forName(name).getConstructor().newInstance();
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("The manifest names no OptionsProvider", e);
        }
    }

    @Implementation
    protected void setReceiverApplicationId(String applicationId) {
        receiverApplicationId = applicationId;
        router.addCallback(getMergedSelector(), routeCallback, MediaRouter.CALLBACK_FLAG_REQUEST_DISCOVERY);
    }

    @Implementation
    protected MediaRouteSelector getMergedSelector() {
        return new MediaRouteSelector.Builder()
                .addControlCategory(CastMediaControlIntent.categoryForCast(receiverApplicationId))
                .build();
    }

    @Implementation
    protected SessionManager getSessionManager() {
        return sessionManager;
    }

    @Implementation
    protected void addCastStateListener(CastStateListener listener) {
        castStateListeners.add(listener);
    }

    @Implementation
    protected int getCastState() {
        return castState;
    }

    void setCastState(int state) {
        castState = state;
        for (CastStateListener listener : new ArrayList<>(castStateListeners)) {
            listener.onCastStateChanged(state);
        }
    }

    private ShadowSessionManager sessions() {
        return Shadow.extract(sessionManager);
    }

    @Resetter
    public static void reset() {
        if (shared != null) {
            ShadowCastContext shadow = Shadow.extract(shared);
            shadow.router.removeCallback(shadow.routeCallback);
            shadow.router.removeProvider(shadow.device);
            shared = null;
        }
    }

    /** The cast device as a media route: it can run any receiver application it is asked for. */
    private static final class DeviceRoute extends MediaRouteProvider {

        DeviceRoute(Context context) {
            super(context);
        }

        @Override
        public void onDiscoveryRequestChanged(MediaRouteDiscoveryRequest request) {
            MediaRouteProviderDescriptor.Builder routes = new MediaRouteProviderDescriptor.Builder();
            if (request != null) {
                IntentFilter filter = new IntentFilter();
                for (String category : request.getSelector().getControlCategories()) {
                    filter.addCategory(category);
                }
                routes.addRoute(new MediaRouteDescriptor.Builder(deviceName(), deviceName())
                        .addControlFilter(filter)
                        .setPlaybackType(MediaRouter.RouteInfo.PLAYBACK_TYPE_REMOTE)
                        .setDeviceType(MediaRouter.RouteInfo.DEVICE_TYPE_TV)
                        .setEnabled(true)
                        .build());
            }
            setDescriptor(routes.build());
        }
    }

    @ForType(CastContext.class)
    interface CastContextReflector {
        @Static
        @Direct
        CastContext getSharedInstance(Context context);
    }
}
