/*
 * Test helpers: a fixed device id, a network that reports nothing connected, and a wait that runs
 * the main looper until a condition holds.
 */
package apps.lucky.spin.towin;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;

import java.util.function.BooleanSupplier;

/** Runs the main looper, where Volley and the stand-ins answer, until a job has reached its result. */
final class Jobs {
    /** A phone has a device id, which the app posts. */
    static void giveDeviceId() {
        // ServerJobsTest expects exactly this value as the posted device_id.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "0123456789abcdef");
    }

    static void networkOff() {
        ShadowConnectivityManager network = shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE));
        // Clearing the active network and both network types leaves nothing connected, whether
        // asked by type or for the active network.
        network.setActiveNetworkInfo(null);
        network.setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        network.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
    }

    static void idleUntil(BooleanSupplier done) {
        // Runs at most 200 rounds with a 50 ms sleep in each, about ten seconds. The sleep lets
        // background threads post their results. A timeout returns quietly, so callers assert
        // afterwards.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (!done.getAsBoolean()) {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        }
    }
}
