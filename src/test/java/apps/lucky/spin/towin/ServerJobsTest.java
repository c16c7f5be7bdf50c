/*
 * Runs the date check and the redeem request over HTTPS against the local AppsApiServer, with a
 * fixed device id. start in the per-test setup returns at once when the server is already running,
 * so one server serves the whole class and is stopped after it. redeemRequests is static and
 * collects requests across tests, so a test reads from the list size it saw before submitting.
 */
package apps.lucky.spin.towin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.Map;

import appsapi.AppsApiServer;
import apps.lucky.spin.towin.utlity.PreferenceStore;

/** The new-day check and the redeem request, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {

    @AfterClass
    public static void stopServer() {
        AppsApiServer.stop();
    }

    @Before
    public void phone() throws Exception {
        AppsApiServer.start();
        Jobs.giveDeviceId();
    }

    @Test
    public void newDayCheckSavesServerDateAndResetsSpinCountOnALaterDate() {
        // The server answers with its own LocalDate.now, read from the same clock as this value.
        String today = LocalDate.now().toString();
        Robolectric.buildActivity(SplashActivity.class).setup();
        Jobs.idleUntil(() -> !PreferenceStore.getSaveDate().isEmpty());
        assertEquals(today, PreferenceStore.getSaveDate());

        // An earlier saved date must be replaced by the server's date, and the spin count must be
        // reset from 7 to 0.
        PreferenceStore.setSaveDate("2000-01-01");
        PreferenceStore.setSpinCount("7");
        Robolectric.buildActivity(SplashActivity.class).setup();
        Jobs.idleUntil(() -> PreferenceStore.getSaveDate().equals(today));
        assertEquals(today, PreferenceStore.getSaveDate());
        assertEquals("0", PreferenceStore.getSpinCount());
    }

    @Test
    public void redeemRequestReachesServerAndClearsPoints() {
        PreferenceStore.setTotalPoints(12000);
        RedeemMoneyActivity redeem = Robolectric.buildActivity(RedeemMoneyActivity.class).setup().get();
        redeem.nameInput.setText("Asha");
        redeem.numberInput.setText("9876543210");
        // Choosing Google Pay makes the form post type 2, which the server names as Google Pay in
        // its message.
        redeem.findViewById(R.id.rdGooglePay).performClick();
        int sent = AppsApiServer.redeemRequests.size();
        redeem.submitButton.performClick();

        // Waiting for this type skips any earlier dialog that is not an AlertDialog.
        Jobs.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        Map<String, String> request = AppsApiServer.redeemRequests.get(sent);
        assertEquals("2", request.get("type"));
        assertEquals("9876543210", request.get("number"));
        // All 12000 points are requested, and the local total then drops to 0.
        assertEquals("12000", request.get("coin"));
        assertEquals("0123456789abcdef", request.get("device_id"));
        assertEquals(PreferenceStore.getFcmId(), request.get("fcm_id"));
        assertEquals(0, PreferenceStore.getTotalPoints());

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        assertTrue(message, message.contains("12000") && message.contains("9876543210") && message.contains("Google Pay"));
        // OK clears both inputs once the queued main-thread work has run.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", redeem.nameInput.getText().toString());
        assertEquals("", redeem.numberInput.getText().toString());
    }

    @Test
    public void redeemOfflineOrServerDownShowsNoConnectionDialogThatClosesScreen() {
        PreferenceStore.setTotalPoints(12000);
        // finally restarts the server, so the offline case below and later tests find it running
        // even if the assert fails.
        try {
            AppsApiServer.stop();
            assertNoConnectionDialogClosesScreen();
        } finally {
            startServerQuietly();
        }
        // Second case: the server is up but there is no network.
        Jobs.networkOff();
        assertNoConnectionDialogClosesScreen();
    }

    private static void assertNoConnectionDialogClosesScreen() {
        RedeemMoneyActivity redeem = Robolectric.buildActivity(RedeemMoneyActivity.class).setup().get();
        redeem.numberInput.setText("9876543210");
        redeem.submitButton.performClick();
        Jobs.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        assertTrue(message, message.startsWith("No Internet connection"));
        // The positive button of the no-connection dialog must finish the redeem screen.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(redeem.isFinishing());
    }

    /**
     * Wraps the checked exception so the method can be called from a finally block.
     */
    private static void startServerQuietly() {
        try {
            AppsApiServer.start();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
