/*
 * Checks app start-up under Robolectric: the manifest's application class, the launcher activity,
 * the home screen's six clickable image buttons and its banner view, and that a push token gets
 * stored in the background.
 */
package apps.lucky.spin.towin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import apps.lucky.spin.towin.utlity.MyApplication;
import apps.lucky.spin.towin.utlity.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherOpensHomeScreenAndStoresPushToken() {
        // Robolectric creates the application class that the manifest names.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("apps.lucky.spin.towin");
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        // setup runs create, start and resume, so click listeners set in any of them are counted.
        Activity home = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        for (int id : new int[]{R.id.ivSpin, R.id.ivPoints, R.id.ivRedeem, R.id.ivRate, R.id.ivShare, R.id.ivPrivacy}) {
            View button = home.findViewById(id);
            assertTrue(button instanceof ImageView && button.hasOnClickListeners());
        }
        assertTrue(home.findViewById(R.id.adView) instanceof AdView);

        // The token arrives off the main thread. idleUntil gives up quietly after about ten
        // seconds, and the assert below then reports the timeout.
        Jobs.idleUntil(() -> !PreferenceStore.getFcmId().isEmpty());
        assertFalse(PreferenceStore.getFcmId().isEmpty());
    }
}
