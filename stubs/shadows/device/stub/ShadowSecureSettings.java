/*
 * Stand-in for the device's secure settings: every Android device has an ANDROID_ID (64 bits in
 * hex), which Robolectric's settings don't give. This shadow answers one, made once per run (or
 * the one a system property names), where nothing has set it; all other settings are
 * Robolectric's.
 */
package device.stub;

import android.content.ContentResolver;
import android.provider.Settings;

import java.security.SecureRandom;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSettings;

@Implements(Settings.Secure.class)
public class ShadowSecureSettings extends ShadowSettings.ShadowSecure {

    /** The system property device.stub.androidId, where set, names the device (one registered earlier). */
    private static final String DEVICE_ID = System.getProperty("device.stub.androidId", String.format("%016x", new SecureRandom().nextLong()));

    @Implementation
    protected static String getString(ContentResolver resolver, String name) {
        String value = ShadowSettings.ShadowSecure.getString(resolver, name);
        return value == null && Settings.Secure.ANDROID_ID.equals(name) ? DEVICE_ID : value;
    }
}
