/*
 * Stand-in for the Cast framework's SessionManager (Google Play services, served obfuscated), as a
 * Robolectric shadow, present with the cast device that device.stub.castDevice names (see
 * ShadowCastContext). It keeps the current cast session and the listeners the app adds, and does
 * the framework's part when the device's route is picked or dropped: a session starts on the
 * device with the receiver application the app set (cast state CONNECTING, then CONNECTED) and
 * ends again (NOT_CONNECTED), calling the listeners back on the main looper.
 */
package device.stub.cast;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.CastState;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

@Implements(value = SessionManager.class, isInAndroidSdk = false)
public class ShadowSessionManager {

    ShadowCastContext castContext;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<SessionManagerListener<Session>> listeners = new ArrayList<>();
    private CastSession currentSession;

    @Implementation
    protected void addSessionManagerListener(SessionManagerListener<Session> listener) {
        listeners.add(listener);
    }

    @Implementation
    protected CastSession getCurrentCastSession() {
        return currentSession;
    }

    /** The device was picked: the receiver application starts on it, then the session is there. */
    void start(String receiverApplicationId) {
        CastSession session = Shadow.newInstanceOf(CastSession.class);
        ((ShadowCastSession) Shadow.extract(session)).launched(receiverApplicationId);
        castContext.setCastState(CastState.CONNECTING);
        for (SessionManagerListener<Session> listener : new ArrayList<>(listeners)) {
            listener.onSessionStarting(session);
        }
        handler.post(() -> {
            currentSession = session;
            String sessionId = UUID.randomUUID().toString();
            for (SessionManagerListener<Session> listener : new ArrayList<>(listeners)) {
                listener.onSessionStarted(session, sessionId);
            }
            castContext.setCastState(CastState.CONNECTED);
        });
    }

    /** The device's route was dropped: the session ends and the device's media with it. */
    void end() {
        CastSession session = currentSession;
        if (session == null) {
            return;
        }
        for (SessionManagerListener<Session> listener : new ArrayList<>(listeners)) {
            listener.onSessionEnding(session);
        }
        ((ShadowCastSession) Shadow.extract(session)).ended();
        currentSession = null;
        for (SessionManagerListener<Session> listener : new ArrayList<>(listeners)) {
            listener.onSessionEnded(session, 0);
        }
        castContext.setCastState(CastState.NOT_CONNECTED);
    }
}
