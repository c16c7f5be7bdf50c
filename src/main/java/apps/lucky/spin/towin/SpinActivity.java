/*
 * Runs the spin-and-reward screen. A LuckyWheelView is filled with eight point slots. A tap on
 * play picks a random target slot, while the wheel's selection callback turns the landing index
 * into a points value, shows it in a dialog and adds it to the total saved in PreferenceStore.
 * Spins need a network and stay under a daily count stored as a string, which SplashActivity
 * resets when the server date changes. AdHelper.isAdClosed is shared static state that gates the
 * points dialog, and every tap and every finished spin requests an interstitial.
 */
package apps.lucky.spin.towin;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import apps.lucky.spin.towin.utlity.AdHelper;
import apps.lucky.spin.towin.utlity.PreferenceStore;
import peldelio.library.LuckyWheelView;
import peldelio.library.model.Info;

public class SpinActivity extends AppCompatActivity implements View.OnClickListener {

    LuckyWheelView wheel;
    public AdView adView;
    public TextView pointsText;
    public ImageView playButton;
    public ImageView redeemButton;
    AlertDialog pointsDialog;
    /**
     * Copy of pointOptions made in initViews; the selection listener reads it by position, so its
     * order must match the order slots are added to wheelItems.
     */
    public ArrayList<String> pointValues = new ArrayList<>();
    List<Info> wheelItems = new ArrayList<>();

    /**
     * Point values for the wheel in slot order; each must parse as an int, because the listener
     * passes it through Integer.parseInt.
     */
    String[] pointOptions = new String[]{"0", "5", "10", "20", "30", "40", "50", "70"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView, or Android throws when the
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);

        initViews();
    }

    //get position that will fall
    private int pickRandomSlot() {
        Random random = new Random();
        // Returns a 1-based slot from 1 to wheelItems.size(): with eight items nextInt(8) gives
        // 0..7, so the result is 1..8, which the listener maps back to pointValues[index - 1].
        return random.nextInt(wheelItems.size()) + 1;
    }

    //number of rounds the wheel turns
    private int pickRandomRound() {
        int randomNumber = new Random().nextInt(10);
        // Gives 15 to 24 rotations, since nextInt(10) returns 0..9.
        return 15 + randomNumber;
    }

    public void showPointsDialog(int pointsCollected) {
        // The flag is set true in onResume and false in onStop, onDestroy and onBackPressed, so a
        // spin that ends after this screen has stopped still updates the total but shows no
        // dialog.
        if (AdHelper.isAdClosed) {
            try {
                AlertDialog.Builder mBuilder = new AlertDialog.Builder(SpinActivity.this, R.style.AppCompatAlertDialogStyle);
                View mView = getLayoutInflater().inflate(R.layout.earnpoints_dialog, null);
                final TextView tvPoints = (TextView) mView.findViewById(R.id.tvPoints);
                TextView btnBack = (TextView) mView.findViewById(R.id.btnBack);

                //when back button clicked from dialog
                btnBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // pointsDialog is assigned from show() below before any click can reach
                        // this listener, so it is not null here.
                        tvPoints.setText("0");
                        pointsDialog.dismiss();
                    }
                });

                tvPoints.setText(String.valueOf(pointsCollected));
                mBuilder.setView(mView);
                mBuilder.setCancelable(true);
                mBuilder.create();
                // show() builds and displays its own dialog, so the result of create() above is
                // discarded; the shown instance is kept for dismissal.
                pointsDialog = mBuilder.show();
            } catch (Exception ex) {
                // A failure while inflating or showing is only logged; the caller still saves the
                // points afterward.
                ex.printStackTrace();
            }

        }
    }


    public void initViews() {
        redeemButton = (ImageView) findViewById(R.id.ivRedeemMoney);
        playButton = (ImageView) findViewById(R.id.ivPlay);
        redeemButton.setOnClickListener(this);
        playButton.setOnClickListener(this);

        pointsText = (TextView) findViewById(R.id.tvPoints);

        // Built from pointOptions so both lists keep the same order.
        pointValues = new ArrayList<String>(Arrays.asList(pointOptions));

        wheel = (LuckyWheelView) findViewById(R.id.luckyWheel);

        adView = (AdView) findViewById(R.id.adView);
        loadAds();

        //what will display on wheel
        Info i8 = new Info();
        // Slots are added in pointOptions order, so 1-based slot k shows pointOptions[k - 1];
        // every slot gets count 0 and its own colour.
        i8.text = pointOptions[0];
        i8.count = 0;
        i8.color = "#ffffff";
        wheelItems.add(i8);

        Info i1 = new Info();
        i1.text = pointOptions[1];
        i1.count = 0;
        i1.color = "#307d75";
        wheelItems.add(i1);

        Info i2 = new Info();
        i2.text = pointOptions[2];
        i2.count = 0;
        i2.color = "#db586a";
        wheelItems.add(i2);

        Info i3 = new Info();
        i3.text = pointOptions[3];
        i3.count = 0;
        i3.color = "#00a652";
        wheelItems.add(i3);

        Info i4 = new Info();
        i4.text = pointOptions[4];
        i4.count = 0;
        i4.color = "#ee145b";
        wheelItems.add(i4);

        Info i5 = new Info();
        i5.text = pointOptions[5];
        i5.count = 0;
        i5.color = "#00adef";
        wheelItems.add(i5);

        Info i6 = new Info();
        i6.text = pointOptions[6];
        i6.count = 0;
        i6.color = "#b118ff";
        wheelItems.add(i6);

        Info i7 = new Info();
        i7.text = pointOptions[7];
        i7.count = 0;
        i7.color = "#ee145b";
        wheelItems.add(i7);

        wheel.setData(wheelItems);
        // The round count is drawn once here, not per spin, so every spin on this screen uses the
        // same number of rotations.
        wheel.setRound(pickRandomRound());

        //show point of wheel point that fall
        wheel.setLuckyRoundItemSelectedListener(new LuckyWheelView.LuckyRoundItemSelectedListener() {
            @Override
            public void onLuckyRoundItemSelected(int index) {

                //re-enable the play button once the spin has finished
                playButton.setClickable(true);
                playButton.setEnabled(true);

                int count = 0;
                // An interstitial is requested after every completed spin, before the reward is
                // handled.
                showInterstitialAd();

                // Index 0 means a zero award; any other index k is matched to pointValues[k - 1],
                // e.g. index 4 matches at i = 3 and awards 20.
                if (index != 0) {
                    for (int i = 0; i < pointValues.size(); i++) {
                        count = i + 1;
                        if (count == index) {
                            showPointsDialog(Integer.parseInt(pointValues.get(i)));
                            pointsText.setText(pointValues.get(i)); //set point of wheel

                            int collectedPoints;
                            // Both branches give stored total plus slot value; e.g. a stored total
                            // of 30 and a landing on 20 saves 50.
                            if (PreferenceStore.getTotalPoints() == 0) {
                                collectedPoints = Integer.parseInt(pointValues.get(i));
                            } else {
                                collectedPoints = PreferenceStore.getTotalPoints() + Integer.parseInt(pointValues.get(i));
                            }

                            PreferenceStore.setTotalPoints(collectedPoints);
                            // Stops at the first match; an index outside 1..8 matches nothing and
                            // leaves the total unchanged.
                            return;
                        }

                    }
                } else {
                    //show dialog & get 0 point if wheel fall on 0
                    showPointsDialog(0);
                    // Adding 0 leaves the total as it was; both branches just write the current
                    // value back.
                    int newPoints;
                    if (PreferenceStore.getTotalPoints() == 0) {
                        newPoints = 0;
                        PreferenceStore.setTotalPoints(newPoints);
                        return;
                    } else {
                        newPoints = PreferenceStore.getTotalPoints() + 0;
                        PreferenceStore.setTotalPoints(newPoints);
                        return;
                    }
                }
            }
        });
    }

    //load banner ads API
    public void loadAds() {
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // The listener is attached after loadAd and only logs, with the SDK error code on failure;
        // nothing retries the banner.
        adView.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                Log.d("onAdLoaded", "Google onAdLoaded: ");
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                Log.d("onAdLoaded", "Google onAdFailedToLoad: " + i);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                Log.d("onAdLoaded", "Google onAdOpened: ");
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                Log.d("onAdLoaded", "Google onAdClosed: ");
            }
        });

    }

    //load interstial ads API
    public void showInterstitialAd() {
        // Passes the application context rather than the activity.
        AdHelper.loadFullScreenAd(getApplicationContext());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Clears the shared flag so no points dialog opens after leaving this screen.
        AdHelper.isAdClosed = false;
        this.finish();
    }

    @Override
    public void onClick(View v) {
        // Every tap, on redeem or play, first requests an interstitial.
        showInterstitialAd();
        switch (v.getId()) {
            case R.id.ivRedeemMoney:
                v.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in));
                startActivity(new Intent(getApplicationContext(), RedeemMoneyActivity.class));
                break;

            case R.id.ivPlay:
                // Without a network the play button is never disabled, so the user can retry at
                // once.
                if (AdHelper.isNetworkAvailable(getApplicationContext())) {
                    pointsText.setText("0");
                    // Disabled before the spin so a second tap cannot start another; the selection
                    // listener or the limit branch below enables it again.
                    playButton.setClickable(false);
                    playButton.setEnabled(false);

                    // The count and the daily limit resource are strings; a non-numeric value
                    // makes parseInt throw from this click handler.
                    int spinCount = Integer.parseInt(PreferenceStore.getSpinCount());
                    // The check runs before incrementing: with a limit of 10, a stored count of 10
                    // still spins and becomes 11, and only 11 is refused.
                    if (spinCount <= Integer.parseInt(getResources().getString(R.string.spinlimitbyday))) {
                        spinCount += 1;
                        PreferenceStore.setSpinCount(String.valueOf(spinCount));

                        //wheel will rotate
                        v.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in));
                        int pick = pickRandomSlot();
                        // The target drawn here decides where the wheel stops; the reward comes
                        // from the index the selection listener later receives.
                        wheel.startLuckyWheelWithTargetIndex(pick);
                    } else {
                        playButton.setClickable(true);
                        playButton.setEnabled(true);

                        Toast.makeText(getApplicationContext(), "Today Spin Limit is Over Try By Tomorrow", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Check Your Internet Connection.", Toast.LENGTH_LONG).show();
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared flag when the activity is destroyed, as onStop does.
        AdHelper.isAdClosed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks this screen as visible for showPointsDialog; with the false writes in onStop and
        // onDestroy, the dialog shows only between resume and stop.
        AdHelper.isAdClosed = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        AdHelper.isAdClosed = false;
    }
}
