/*
 * Stand-in for the Cast framework's UIMediaController (Google Play services, served obfuscated),
 * as a Robolectric shadow, for the expanded controls (ShadowExpandedControllerActivity) on the cast
 * device that device.stub.castDevice names: each UI controller bound to a view gets the current
 * cast session and hears each media status update of its remote media client, until disposed.
 */
package device.stub.cast;

import android.view.View;

import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.framework.media.uicontroller.UIController;
import com.google.android.gms.cast.framework.media.uicontroller.UIMediaController;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = UIMediaController.class, isInAndroidSdk = false)
public class ShadowUIMediaController {

    private CastSession session;
    private final List<UIController> controllers = new ArrayList<>();
    private final RemoteMediaClient.Callback statusCallback = new RemoteMediaClient.Callback() {
        @Override
        public void onStatusUpdated() {
            for (UIController controller : new ArrayList<>(controllers)) {
                controller.onMediaStatusUpdated();
            }
        }
    };

    @Implementation
    protected void bindViewToUIController(View view, UIController controller) {
        controllers.add(controller);
        controller.onSessionConnected(session);
        controller.onMediaStatusUpdated();
    }

    void connect(CastSession castSession) {
        session = castSession;
        session.getRemoteMediaClient().registerCallback(statusCallback);
    }

    void dispose() {
        session.getRemoteMediaClient().unregisterCallback(statusCallback);
        for (UIController controller : controllers) {
            controller.onSessionEnded();
        }
        controllers.clear();
    }
}
