/*
 * Stand-in for the Cast framework's ExpandedControllerActivity (Google Play services, served
 * obfuscated), as a Robolectric shadow, for the cast device that device.stub.castDevice names: the
 * full-screen controls of the current cast session. Its screen holds a toolbar (the app's action
 * bar), the "Casting to" line and the four button slots that the framework offers for the app's
 * own controls; a UIMediaController (ShadowUIMediaController) passes the session's media status to
 * the UI controllers the app binds. The screen closes once the device has no media any more
 * (stopped, played to the end, or the session ended), as the framework's does.
 */
package device.stub.cast;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.R;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.framework.media.uicontroller.UIMediaController;
import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;

@Implements(value = ExpandedControllerActivity.class, isInAndroidSdk = false)
public class ShadowExpandedControllerActivity extends ShadowActivity {

    private static final int[] BUTTON_IDS = {R.id.button_0, R.id.button_1, R.id.button_2, R.id.button_3};

    @RealObject
    private ExpandedControllerActivity activity;
    private final ImageView[] buttons = new ImageView[BUTTON_IDS.length];
    private UIMediaController uiMediaController;
    private boolean destroying;
    private RemoteMediaClient remoteMediaClient;
    private final RemoteMediaClient.Callback closeWithoutMedia = new RemoteMediaClient.Callback() {
        @Override
        public void onStatusUpdated() {
            if (!remoteMediaClient.isPlaying() && !remoteMediaClient.isPaused() && !activity.isFinishing()) {
                activity.finish();
            }
        }
    };

    @Implementation
    protected void onCreate(Bundle savedInstanceState) {
        callSuper("onCreate", MethodType.methodType(void.class, Bundle.class), savedInstanceState);
        LinearLayout screen = new LinearLayout(activity);
        screen.setOrientation(LinearLayout.VERTICAL);
        Toolbar toolbar = new Toolbar(activity);
        toolbar.setId(R.id.toolbar);
        screen.addView(toolbar);
        TextView status = new TextView(activity);
        status.setId(R.id.status_text);
        status.setText(activity.getString(R.string.cast_casting_to_device, ShadowCastContext.deviceName()));
        screen.addView(status);
        LinearLayout controls = new LinearLayout(activity);
        for (int i = 0; i < buttons.length; i++) {
            buttons[i] = new ImageView(activity);
            buttons[i].setId(BUTTON_IDS[i]);
            controls.addView(buttons[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        screen.addView(controls);
        activity.setContentView(screen);
        activity.setSupportActionBar(toolbar);

        CastSession session = CastContext.getSharedInstance(activity).getSessionManager().getCurrentCastSession();
        uiMediaController = Shadow.newInstanceOf(UIMediaController.class);
        if (session == null) {
            activity.finish();
            return;
        }
        ((ShadowUIMediaController) Shadow.extract(uiMediaController)).connect(session);
        remoteMediaClient = session.getRemoteMediaClient();
        remoteMediaClient.registerCallback(closeWithoutMedia);
    }

    /** The framework's own resume and pause steps need the screen it builds; here only AppCompatActivity's run. */
    @Implementation
    protected void onResume() {
        callSuper("onResume", MethodType.methodType(void.class));
    }

    @Implementation
    protected void onPause() {
        callSuper("onPause", MethodType.methodType(void.class));
    }

    /**
     * Also Activity's onDestroy, which ShadowActivity answers: the framework's step comes first,
     * and Activity's own, reached through AppCompatActivity's, goes on to ShadowActivity.
     */
    @Implementation
    @Override
    protected void onDestroy() {
        if (destroying) {
            super.onDestroy();
            return;
        }
        destroying = true;
        if (remoteMediaClient != null) {
            remoteMediaClient.unregisterCallback(closeWithoutMedia);
            ((ShadowUIMediaController) Shadow.extract(uiMediaController)).dispose();
        }
        callSuper("onDestroy", MethodType.methodType(void.class));
    }

    @Implementation
    protected ImageView getButtonImageViewAt(int slot) {
        return buttons[slot];
    }

    @Implementation
    protected UIMediaController getUIMediaController() {
        return uiMediaController;
    }

    /** AppCompatActivity's step of the lifecycle method, which the framework's activity calls first. */
    private void callSuper(String name, MethodType type, Object... args) {
        try {
            MethodHandles.privateLookupIn(ExpandedControllerActivity.class, MethodHandles.lookup())
                    .findSpecial(AppCompatActivity.class, name, type, ExpandedControllerActivity.class)
                    .bindTo(activity)
                    .invokeWithArguments(args);
        } catch (Throwable e) {
            throw new IllegalStateException(name, e);
        }
    }
}
