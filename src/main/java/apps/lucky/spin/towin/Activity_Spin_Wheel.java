/*
 * Runs a prize wheel. A button click starts a decelerating rotation from the wheel's last resting
 * angle to a new random target. When the animation ends, the resting angle is mapped to a prize
 * label and shown in the text view. targetAngle carries state from one spin to the next, and
 * totalPoints adds up the points from every mapping call. The wallet layout gets a click listener
 * that does nothing.
 */
package apps.lucky.spin.towin;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Random;

public class Activity_Spin_Wheel extends AppCompatActivity {
    Random random;
    ImageButton spinButton;
    TextView resultText;
    String prize;
    ImageView wheelView;
    RelativeLayout walletLayout;
    int segmentCount = 3;

    int lastIndex = 0;
    int tick = 0;
    /**
     * Absolute end angle of the latest spin, from 720 to 4319; its value mod 360 is where the
     * wheel rests and where the next spin starts.
     */
    int targetAngle = 0;
    int startAngle = 0;
    boolean spinEnabled = true;
    /**
     * Starts at 0 for each instance of this activity and grows by the points that prizeForAngle
     * awards.
     */
    int totalPoints = 0;

    // Maps the angle the wheel stopped at to a prize label and adds the won points.
    private String prizeForAngle(int angle) {

        // Stays empty only if no range matches; for the callers' arguments, which run from 1 to
        // 360, some range always matches.
        String prize = "";

        // The ranges are half-open and contiguous from 15 up to 280, so exactly one block runs.
        // For example, angle 175 gives "50" and adds 50.
        if (angle >= 15 && angle < 70) {
            prize = "0";
            totalPoints = totalPoints + 0;
        }
        if (angle >= 70 && angle < 100) {
            prize = "10";
            totalPoints = totalPoints + 10;
        }
        if (angle >= 100 && angle < 130) {
            prize = "20";
            totalPoints = totalPoints + 20;
        }
        if (angle >= 130 && angle < 160) {
            prize = "30";
            totalPoints = totalPoints + 30;
        }
        if (angle >= 160 && angle < 190) {
            prize = "50";
            totalPoints = totalPoints + 50;
        }
        if (angle >= 190 && angle < 220) {
            prize = "70";
            totalPoints = totalPoints + 70;
        }
        if (angle >= 220 && angle < 250) {
            prize = "90";
            totalPoints = totalPoints + 90;
        }
        if (angle >= 250 && angle < 280) {
            prize = "100";
            totalPoints = totalPoints + 100;
        }

        // Both ends of the circle give "0 point" and add nothing; 360 is included here because the
        // callers can pass it.
        if ((angle >= 280 && angle <= 360) || (angle >= 0 && angle < 15)) {
            prize = "0 point";
        }
        return prize;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spin_activity);

        wheelView = (ImageView) findViewById(R.id.wheel);
        spinButton = (ImageButton) findViewById(R.id.button);
        resultText = (TextView) findViewById(R.id.textview);
        walletLayout = (RelativeLayout) findViewById(R.id.rl_goto_wallet);

        walletLayout.setOnClickListener(new NoOpClickListener());
        // targetAngle is still 0 here, so the argument is 360 and the label is "0 point". prize is
        // set again at the end of every spin.
        prize = prizeForAngle(360 - targetAngle % 360);
        random = new Random();

        spinButton.setOnClickListener(new SpinClickListener());
    }

    class SpinClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            spin();
        }
    }

    private void spin() {
        // Starting from the rest angle mod 360 matches the pose that the previous fillAfter
        // animation left on screen, so the wheel doesn't visibly jump.
        startAngle = targetAngle % 360;
        // At least two full turns plus up to ten more: 720 to 4319 degrees.
        targetAngle = random.nextInt(3600) + 720;

        // Both pivots are 0.5 relative to the view itself, so the wheel turns about its own
        // center.
        RotateAnimation rotate = new RotateAnimation(startAngle, targetAngle,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(3600);
        // Keeps the view at the final angle after the animation instead of snapping back to 0.
        rotate.setFillAfter(true);
        rotate.setInterpolator(new DecelerateInterpolator());
        rotate.setAnimationListener(new SpinAnimationListener());
        wheelView.startAnimation(rotate);
    }

    class SpinAnimationListener implements Animation.AnimationListener {

        @Override
        public void onAnimationEnd(Animation animation) {
            // Example: a targetAngle of 1000 rests at 280, so the argument is 80 and the result is
            // "10". A rest angle of 0 gives 360, which falls in the last range.
            prize = prizeForAngle(360 - targetAngle % 360);
            resultText.setText(prize);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationStart(Animation animation) {
            // Stays on screen for the whole 3.6-second spin, until onAnimationEnd replaces it.
            resultText.setText("Wait..");
        }
    }

    class NoOpClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
        }
    }
}
