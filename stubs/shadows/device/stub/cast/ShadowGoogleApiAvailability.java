/*
 * Stand-in for Google Play services' availability check (GoogleApiAvailability, served
 * obfuscated), as a Robolectric shadow: where the setting device.stub.castDevice names a cast
 * device, the device has Play services with their Cast framework (ShadowCastContext and the
 * shadows beside it) and the check answers SUCCESS. Without the setting the served check runs, and
 * it finds no Play services here.
 */
package device.stub.cast;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

@Implements(value = GoogleApiAvailability.class, isInAndroidSdk = false)
public class ShadowGoogleApiAvailability {

    @RealObject
    private GoogleApiAvailability realAvailability;

    @Implementation
    protected int isGooglePlayServicesAvailable(Context context) {
        if (ShadowCastContext.deviceName() == null) {
            return reflector(AvailabilityReflector.class, realAvailability).isGooglePlayServicesAvailable(context);
        }
        return ConnectionResult.SUCCESS;
    }

    @ForType(GoogleApiAvailability.class)
    interface AvailabilityReflector {
        @Direct
        int isGooglePlayServicesAvailable(Context context);
    }
}
