/*
 * Drives the home screen and the screens next to it through clicks, and checks what each click
 * produces: recorded intents, dialogs, toasts, stored counters and notifications. PreferenceStore
 * values are set before an activity is built, so the screen reads them when it is created. The
 * click and submit helpers each return the newest recorded result, so each call checks only its
 * own click.
 */
package apps.lucky.spin.towin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import apps.lucky.spin.towin.utlity.PreferenceStore;

/** The home buttons, the redeem form checks, ads, push and back. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    /**
     * The shared text must contain this link; the rate intent uses the market scheme with the same
     * id instead.
     */
    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=apps.lucky.spin.towin";

    /**
     * Returns the next activity intent that Robolectric recorded and takes it off the queue, or
     * null when the click started no activity.
     */
    private static Intent click(Activity activity, int button) {
        activity.findViewById(button).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void pointsButtonShowsStoredTotal() {
        PreferenceStore.setTotalPoints(250);
        SplashActivity home = Robolectric.buildActivity(SplashActivity.class).setup().get();
        click(home, R.id.ivPoints);
        // The points button opens a dialog rather than an activity, so the total is read from the
        // dialog's view.
        TextView total = ShadowDialog.getLatestDialog().findViewById(R.id.tvTotalPoints);
        assertEquals("250", total.getText().toString());
    }

    @Test
    public void homeButtonsShareRateAndOpenScreens() {
        SplashActivity home = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent share = click(home, R.id.ivShare);
        // Share wraps a plain-text SEND intent in a chooser; the inner intent is carried in
        // EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(STORE_PAGE));

        Intent rate = click(home, R.id.ivRate);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=apps.lucky.spin.towin", rate.getDataString());

        Intent privacy = click(home, R.id.ivPrivacy);
        assertEquals(PrivacyPolicyActivity.class.getName(), privacy.getComponent().getClassName());
        Activity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class, privacy).setup().get();
        ViewGroup content = policy.findViewById(android.R.id.content);
        // Relies on the policy layout holding a group whose first child is the text view with the
        // heading.
        TextView text = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertTrue(text.getText().toString().startsWith("Privacy Policy"));

        assertEquals(SpinActivity.class.getName(), click(home, R.id.ivSpin).getComponent().getClassName());
        assertEquals(RedeemMoneyActivity.class.getName(), click(home, R.id.ivRedeem).getComponent().getClassName());
        // The spin screen's own redeem button must also open the redeem form.
        SpinActivity spin = Robolectric.buildActivity(SpinActivity.class).setup().get();
        assertEquals(RedeemMoneyActivity.class.getName(), click(spin, R.id.ivRedeemMoney).getComponent().getClassName());
    }

    /**
     * Toasts pile up, so the latest toast is the one this submit caused. A submit that shows no
     * toast would return the text of an earlier one.
     */
    private static String submit(RedeemMoneyActivity redeem, String number) {
        redeem.numberInput.setText(number);
        redeem.submitButton.performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void redeemFormRefusesMissingNumberShortNumberAndTooFewPoints() {
        // With these points, the third submit below still expects "Not Enough Point", so a total
        // exactly equal to the miniumpoints resource must be refused.
        PreferenceStore.setTotalPoints(Integer.parseInt(RuntimeEnvironment.getApplication().getString(R.string.miniumpoints)));
        RedeemMoneyActivity redeem = Robolectric.buildActivity(RedeemMoneyActivity.class).setup().get();
        assertEquals("Please Enter Paytm Number", submit(redeem, ""));
        assertEquals("Please Enter Correct Paytm Number", submit(redeem, "98765"));
        assertEquals("Not Enough Point to Get Payment", submit(redeem, "9876543210"));
        // None of the refused submits may open a dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void everyFourthButtonCallLoadsAndShowsAnInterstitial() {
        SplashActivity home = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The stored counter runs 1, 2, 3 and wraps to 0 on the fourth click, the click expected
        // to show an interstitial. The looper must idle first because the ad reports it has loaded
        // through a posted task.
        for (String expected : new String[]{"1", "2", "3", "0"}) {
            click(home, R.id.ivSpin);
            assertEquals(expected, PreferenceStore.getFullScreenCount());
        }
        shadowOf(Looper.getMainLooper()).idle();
        // InterstitialAd.show logs under this tag, so one entry means one show.
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());

        // A counter that is not a number must be left as it is, and the click must not crash.
        PreferenceStore.setFullScreenCount("x");
        click(home, R.id.ivSpin);
        assertEquals("x", PreferenceStore.getFullScreenCount());
    }

    @Test
    public void pushMessageBecomesNotificationThatOpensHome() {
        // startCommand delivers this message intent, carrying a notification body, to the service.
        Intent push = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("gcm.notification.body", "Spin again today");
        Robolectric.buildService(MyFirebaseMessagingService.class, push).create().startCommand(0, 1);
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Spin again today", notification.extras.getString(Notification.EXTRA_TEXT));
        // The notification's PendingIntent must open the home screen.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), opens.getComponent().getClassName());
    }

    @Test
    public void backFinishesEachScreen() {
        // Each of these screens must finish on the system back action; RedeemMoneyActivity is
        // checked through its own back button instead.
        for (Class<? extends Activity> screen : new Class[]{SplashActivity.class, SpinActivity.class,
                PrivacyPolicyActivity.class, Activity_Spin_Wheel.class}) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            activity.onBackPressed();
            assertTrue(screen.getSimpleName(), activity.isFinishing());
        }
        RedeemMoneyActivity redeem = Robolectric.buildActivity(RedeemMoneyActivity.class).setup().get();
        redeem.backButton.performClick();
        assertTrue(redeem.isFinishing());
    }
}
