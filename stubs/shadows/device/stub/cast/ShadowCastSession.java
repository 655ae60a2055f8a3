/*
 * Stand-in for the Cast framework's CastSession (Google Play services, served obfuscated), as a
 * Robolectric shadow: a session on the cast device that device.stub.castDevice names (see
 * ShadowSessionManager), with the receiver application it launched and its remote media client
 * (ShadowRemoteMediaClient), which plays what the app loads.
 */
package device.stub.cast;

import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

@Implements(value = CastSession.class, isInAndroidSdk = false)
public class ShadowCastSession {

    private final RemoteMediaClient remoteMediaClient = Shadow.newInstanceOf(RemoteMediaClient.class);
    private String receiverApplicationId;

    @Implementation
    protected RemoteMediaClient getRemoteMediaClient() {
        return remoteMediaClient;
    }

    void launched(String receiverApplicationId) {
        this.receiverApplicationId = receiverApplicationId;
    }

    void ended() {
        ((ShadowRemoteMediaClient) Shadow.extract(remoteMediaClient)).disconnected();
    }

    /** The receiver application the device runs for this session. */
    public String getReceiverApplicationId() {
        return receiverApplicationId;
    }
}
