/*
 * Serves as the home menu that opens the spin, redeem, points, share, rate and privacy actions.
 * Startup initialises Firebase and requests an instance token. On success the token is saved as
 * the FCM id and, when a network is available, a request with device and point data asks a server
 * for today's date. A changed date resets the spin count that SpinActivity checks against its
 * daily limit, so the reset depends on this screen getting both the token and a successful reply.
 * Most buttons request an interstitial before acting.
 */
package apps.lucky.spin.towin;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import apps.lucky.spin.towin.utlity.AdHelper;
import apps.lucky.spin.towin.utlity.PreferenceStore;

public class SplashActivity extends AppCompatActivity implements View.OnClickListener {

    public ImageView rateButton;
    public ImageView spinButton;
    public ImageView pointsButton;
    public ImageView redeemButton;
    public ImageView shareButton;
    public ImageView privacyButton;
    public AdView adView;
    AlertDialog pointsDialog;
    /**
     * Latest instance token, written only in onTokenReceived.
     */
    String token;
    /**
     * Static, so all instances share one queue; it is created lazily in fetchTodayDate with the
     * application context, which lets it outlive any single activity.
     */
    static RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);

        initViews();
    }

    public void initViews() {

        // All setup shares one try, so a failure at any step, such as Firebase init, is logged and
        // skips the remaining view binding and listener wiring.
        try {
            // Firebase is initialised before the token request; that success listener is tied to
            // this activity, so it is dropped once the activity stops and the date check then does
            // not run.
            FirebaseApp.initializeApp(this);
            //To generate token
            FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(this, result -> onTokenReceived(result));

            privacyButton = (ImageView) findViewById(R.id.ivPrivacy);
            spinButton = (ImageView) findViewById(R.id.ivSpin);
            pointsButton = (ImageView) findViewById(R.id.ivPoints);
            redeemButton = (ImageView) findViewById(R.id.ivRedeem);
            rateButton = (ImageView) findViewById(R.id.ivRate);
            shareButton = (ImageView) findViewById(R.id.ivShare);
            adView = (AdView) findViewById(R.id.adView);

            spinButton.setOnClickListener(this);
            pointsButton.setOnClickListener(this);
            redeemButton.setOnClickListener(this);
            rateButton.setOnClickListener(this);
            shareButton.setOnClickListener(this);
            privacyButton.setOnClickListener(this);

            //load banner ads
            loadAds();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onTokenReceived(InstanceIdResult result) {
        // Runs only on a successful token task; no failure listener is registered, so a failed
        // request skips the date check.
        token = result.getToken();
        Log.e("newToken", token);
        PreferenceStore.setFcmId(token);
        // The server date check runs only here; without a network the saved date and spin count
        // stay as they are.
        if (AdHelper.isNetworkAvailable(getApplicationContext())) {
            fetchTodayDate();
        }
    }

    public void loadAds() {
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // Same logging-only banner listener as the spin screen; failures are logged with the SDK
        // error code and not retried.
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

    public void showInterstitialAd() {
        AdHelper.loadFullScreenAd(getApplicationContext());
    }

    /**
     * Reads the saved total when it opens; no click listeners are attached, and
     * setCancelable(true) lets back or an outside tap close it.
     */
    public void showPointsDialog() {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(SplashActivity.this, R.style.AppCompatAlertDialogStyle);
        View mView = getLayoutInflater().inflate(R.layout.points_dialog, null);

        final TextView tvTotalPoints = (TextView) mView.findViewById(R.id.tvTotalPoints);
        tvTotalPoints.setText(String.valueOf(PreferenceStore.getTotalPoints()));

        mBuilder.setView(mView);
        mBuilder.setCancelable(true);
        mBuilder.create();
        pointsDialog = mBuilder.show();
    }

    public void fetchTodayDate() {
        // Replaces the calling thread's StrictMode policy with one that permits all operations;
        // the request itself is queued to Volley below.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        Log.d("onAdLoaded", "GetDate ");

        // POSTs the fields from getParams; Volley delivers onResponse or onErrorResponse on the
        // main thread.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://server.example/trendz-video/apps_api.php?action=get_today_date", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    try {

                        // An empty body is ignored, leaving the saved date and spin count
                        // untouched.
                        if (!response.isEmpty()) {
                            Log.d("onAdLoaded", "response " + response);

                            JSONObject jsonObject = new JSONObject(response);
                            String success = jsonObject.getString("success");
                            // Only a success value of the string "1" changes anything; another
                            // value, or a missing key raising JSONException, leaves saved state
                            // alone.
                            if (success.equals("1")) {
                                String today_date = jsonObject.getString("t_d");

                                String previousSaveDate = PreferenceStore.getSaveDate();

                                // On first run the date is stored and the spin count is kept;
                                // later, the count resets to "0" only when the server date
                                // differs, e.g. saved A and received B resets it, while receiving
                                // A again does nothing.
                                if (PreferenceStore.getSaveDate().isEmpty()) {
                                    PreferenceStore.setSaveDate(today_date);
                                } else {

                                    if (!today_date.equals(previousSaveDate)) {
                                        PreferenceStore.setSaveDate(today_date);
                                        PreferenceStore.setSpinCount("0");
                                    }
                                }
                            }
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors are only logged, so the spin count is not reset when the request fails.
                Log.d("onAdLoaded", "onErrorResponse " + error.getMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // If reading ANDROID_ID or building the map throws, params stays null and null is
                // returned.
                Map<String, String> params = null;
                try {
                    String android_id = Settings.Secure.getString(SplashActivity.this.getApplicationContext().getContentResolver(),
                            Settings.Secure.ANDROID_ID);

                    params = new HashMap<>();
                    // Sends the current total, device id, stored FCM id and fixed package and
                    // version strings.
                    params.put("coin", String.valueOf(PreferenceStore.getTotalPoints()));
                    params.put("device_id", android_id);
                    params.put("fcm_id", PreferenceStore.getFcmId());
                    params.put("package", "spin.win");
                    params.put("version", "3");
                    Log.d("onAdLoaded", "getParams " + params.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("onAdLoaded", "getParams " + e.getMessage());
                }
                return params;
            }
        };

        // Created on first use in the process; later calls reuse the same queue.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(SplashActivity.this.getApplicationContext());
        }
        requestQueue.add(stringRequest);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }

    @Override
    public void onClick(View v) {
        // Cases that open another screen set in, and the one startActivity after the switch
        // launches it; the other cases show UI or start their own intents directly.
        Intent in = null;
        switch (v.getId()) {
            case R.id.ivPoints:
                showInterstitialAd();
                v.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in));

                try {
                    showPointsDialog();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;

            case R.id.ivShare:
                showInterstitialAd();
                v.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in));

                try {
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("text/plain");
                    i.putExtra(Intent.EXTRA_SUBJECT, "Spin To Win");
                    String sAux = "\nBest Earning App by Just Click On Spin\n\n";
                    // The shared text embeds a store link built from this app's package name.
                    sAux = sAux + "https://play.google.com/store/apps/details?id=" + getPackageName() + " \n\n";
                    i.putExtra(Intent.EXTRA_TEXT, sAux);
                    // Any failure building or launching the chooser is swallowed without logging.
                    startActivity(Intent.createChooser(i, "choose one"));
                } catch (Exception ex) {

                }
                break;

            case R.id.ivRate:
                // The only case that requests no interstitial.
                v.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in));
                try {
                    // Tries the market scheme first; if no app handles it, the web store intent is
                    // put in in and launched after the switch.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException e) {
                    in = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                }
                break;

            case R.id.ivPrivacy:
                showInterstitialAd();
                v.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in));
                try {
                    // A failure to open the privacy screen is swallowed without logging.
                    startActivity(new Intent(SplashActivity.this, PrivacyPolicyActivity.class));
                } catch (Exception ex) {

                }
                break;

            case R.id.ivRedeem:
                showInterstitialAd();
                v.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in));
                in = new Intent(getApplicationContext(), RedeemMoneyActivity.class);
                break;

            case R.id.ivSpin:
                showInterstitialAd();
                v.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in));
                in = new Intent(SplashActivity.this, SpinActivity.class);
                break;

            default:
                break;
        }

        // in stays null for points, share, privacy, a successful market launch and unknown ids, so
        // nothing more starts in those cases.
        if (in != null) {
            startActivity(in);
        }
    }
}
