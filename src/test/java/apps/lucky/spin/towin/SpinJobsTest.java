/*
 * Plays the lucky wheel in SpinActivity and the image wheel in Activity_Spin_Wheel, advancing
 * Robolectric's main looper clock instead of waiting for real animations. The lucky wheel's
 * landing slice is worked out from the view's final rotation, using the 8-slice layout
 * LuckyWheelView draws, and is compared with the points awarded. The image wheel gets a fixed
 * Random, so each run stops at a chosen angle.
 */
package apps.lucky.spin.towin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import apps.lucky.spin.towin.utlity.PreferenceStore;

/** The lucky wheel, its daily limit, offline play and the image wheel. */
@RunWith(RobolectricTestRunner.class)
public class SpinJobsTest {

    private static void letWheelStop() {
        // Ten seconds of looper time is meant to outlast the spin animation, so its end listener
        // has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
    }

    /** The text of the slice under the pointer at the top: slice i is drawn at i * 45 degrees. */
    private static String sliceUnderPointer(SpinActivity spin) {
        // Example: a rotation of 2070 gives 2070 % 360 = 270, then 360 - 270 = 90 and 90 / 45 = 2,
        // so slice 2. A whole number of turns gives 360 % 360 = 0, so slice 0. The final % 8 maps
        // a rounded 8 back to 0.
        int slice = Math.round(((360 - spin.wheel.getRotation() % 360) % 360) / 45f) % 8;
        return spin.wheelItems.get(slice).text;
    }

    private static String earnedPoints() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvPoints)).getText().toString();
    }

    /** Many plays, so that every slot the random pick can give comes up: each stops on the slice it awards. */
    @Test
    public void playSpinsWheelAndAwardsTheSliceItStopsOn() {
        SpinActivity spin = Robolectric.buildActivity(SpinActivity.class).setup().get();
        for (int play = 0; play < 150; play++) {
            // Reset before each play, so every round expects 100 plus the slice's points and a
            // spin count going from 3 to 4.
            PreferenceStore.setTotalPoints(100);
            PreferenceStore.setSpinCount("3");
            spin.playButton.performClick();
            // The button stays disabled until the wheel stops.
            assertFalse(spin.playButton.isEnabled());
            letWheelStop();

            String shown = sliceUnderPointer(spin);
            assertEquals(shown, earnedPoints());
            assertEquals(100 + Integer.parseInt(shown), PreferenceStore.getTotalPoints());
            assertEquals("4", PreferenceStore.getSpinCount());
            assertTrue(spin.playButton.isEnabled());
            assertEquals(shown, spin.pointsText.getText().toString());
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(R.id.btnBack).performClick();
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void playDoesNotSpinOverTheDailyLimitOrOffline() {
        int limit = Integer.parseInt(RuntimeEnvironment.getApplication().getString(R.string.spinlimitbyday));
        // One over the daily limit: the play is refused with a toast, and the wheel stays at 0
        // degrees.
        PreferenceStore.setSpinCount(String.valueOf(limit + 1));
        SpinActivity spin = Robolectric.buildActivity(SpinActivity.class).setup().get();
        spin.playButton.performClick();
        letWheelStop();
        assertEquals("Today Spin Limit is Over Try By Tomorrow", ShadowToast.getTextOfLatestToast());
        assertTrue(spin.playButton.isEnabled());
        assertEquals(0f, spin.wheel.getRotation(), 0f);

        // Within the limit but offline: the play is refused as well, and the count stays at 1.
        PreferenceStore.setSpinCount("1");
        Jobs.networkOff();
        spin.playButton.performClick();
        letWheelStop();
        assertEquals("Check Your Internet Connection.", ShadowToast.getTextOfLatestToast());
        assertEquals(0f, spin.wheel.getRotation(), 0f);
        assertEquals("1", PreferenceStore.getSpinCount());
    }

    /** Turns the image wheel so that it stops at the given angle under the pointer. */
    private static String spinImageWheelTo(int angle) {
        Activity_Spin_Wheel wheel = Robolectric.buildActivity(Activity_Spin_Wheel.class).setup().get();
        // Whatever bound is asked for, nextInt returns (360 - angle) % 360: angle 70 gives 290 and
        // angle 360 gives 0.
        wheel.random = new Random() {
            @Override
            public int nextInt(int bound) {
                return (360 - angle) % 360;
            }
        };
        List<String> shown = new ArrayList<>();
        // Records each text set on the result view: the first must be the waiting text and the
        // last is the prize.
        wheel.resultText.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                shown.add(s.toString());
            }

            public void afterTextChanged(Editable s) {
            }
        });
        wheel.spinButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("Wait..", shown.get(0));
        return shown.get(shown.size() - 1);
    }

    @Test
    public void imageWheelShowsPrizeForTheAngleItStopsAt() {
        // 14 shows "0 point" but 15 shows "0", so a prize slot begins at 15. 70 shows "10", and
        // 280 and 360 show "0 point".
        assertEquals("0 point", spinImageWheelTo(14));
        assertEquals("0", spinImageWheelTo(15));
        assertEquals("10", spinImageWheelTo(70));
        assertEquals("0 point", spinImageWheelTo(280));
        assertEquals("0 point", spinImageWheelTo(360));
    }
}
