/*
 * Starts the app the way a launch would, with native graphics so that drawing gives real pixels at
 * a 360 by 640 dp screen, then writes a PNG of the window. The launch waits on the same saved-date
 * condition as ServerJobsTest before printing the push id and the server date.
 */
package apps.lucky.spin.towin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import appsapi.AppsApiServer;
import apps.lucky.spin.towin.utlity.PreferenceStore;

/**
 * The start (mvn test -Dtest=StartApp): the host's part of a phone. Brings up the server stand-in,
 * gives the device an id, opens the launcher activity that the manifest names, as the launcher
 * does, lets the app run until the new-day check is done, and saves a picture of the screen as
 * target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        AppsApiServer.start();
        Jobs.giveDeviceId();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The class comes from the launch intent, so the test follows whichever activity the
        // manifest marks as the launcher.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        Jobs.idleUntil(() -> !PreferenceStore.getSaveDate().isEmpty());
        System.out.println("Started " + launcher.getSimpleName() + "; FCM id " + PreferenceStore.getFcmId()
                + "; server date " + PreferenceStore.getSaveDate());

        // The decor view's size comes from the qualifiers above; createBitmap throws
        // IllegalArgumentException if either side is 0.
        View screen = activity.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The path is relative to the working directory, so the target folder must already exist
        // there.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality argument is ignored for it.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
