/*
 * Screen where a user asks to cash out saved points. setupViews, called from onCreate, binds the
 * views, loads a banner ad, requests the instance token and wires the submit button. On submit it
 * checks the entered number, compares the stored point total with a minimum read from a string
 * resource, and calls sendRedeemRequest when the device is online. sendRedeemRequest posts a form
 * through a Volley queue shared by all instances. A success reply resets the stored points to zero
 * and shows the server's message. A network error or offline state leads to a dialog that closes
 * the screen.
 */
package apps.lucky.spin.towin;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import apps.lucky.spin.towin.utlity.AdHelper;
import apps.lucky.spin.towin.utlity.PreferenceStore;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RedeemMoneyActivity extends AppCompatActivity {
    public EditText nameInput, numberInput;
    /**
     * Starts at "1", matching the first radio choice; the radio listener changes it, and getParams
     * reads it when the form is sent.
     */
    public String paymentType = "1";
    public Button submitButton;
    public TextView changePointText;
    public ImageView backButton;
    /**
     * Set asynchronously by storeToken once the instance id task succeeds; null until then.
     */
    String fcmToken;
    public AdView adView;
    RadioGroup paymentGroup;
    /**
     * Static, so every instance of this screen reuses one queue. sendRedeemRequest creates it
     * lazily from the application context, which outlives any single activity.
     */
    static RequestQueue requestQueue;

    private void storeToken(InstanceIdResult instanceIdResult) {
        // Logs a fixed text rather than the token itself.
        fcmToken = instanceIdResult.getToken();
        Log.e("newToken", "Token received");
    }

    public void setupViews() {
        // Any exception while wiring views is printed and swallowed, which can leave the screen
        // only partly set up.
        try {

            backButton = (ImageView) findViewById(R.id.btnBack);

            paymentGroup = (RadioGroup) findViewById(R.id.radio);
            paymentGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    // Checking any id other than the two payment buttons leaves paymentType
                    // unchanged.
                    switch (i) {
                        case R.id.rdPaytm:
                            paymentType = "1";
                            break;
                        case R.id.rdGooglePay:
                            paymentType = "2";
                            break;
                    }
                }
            });

            adView = (AdView) findViewById(R.id.adView);
            loadAd();
            FirebaseApp.initializeApp(this);
            // The listener is bound to this activity, so the Tasks API removes it when the
            // activity stops and storeToken doesn't run after that.
            FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(this, instanceIdResult -> {
                storeToken(instanceIdResult);
            });

            nameInput = (EditText) findViewById(R.id.etName);
            numberInput = (EditText) findViewById(R.id.etPoints);
            submitButton = (Button) findViewById(R.id.btnSubmit);
            changePointText = (TextView) findViewById(R.id.tvChangePointTxt);
            changePointText.setText("1. You will Withdraw money after complete 10,000 points.");
            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The full-screen ad is requested on every tap, before validation, whether or
                    // not a request is then sent.
                    showInterstitialAd();

                    // Checks run in order: empty, then fewer than 10 characters, then points. Only
                    // the text length is tested, not which characters it holds.
                    if (numberInput.getText().toString().isEmpty()) {
                        Toast.makeText(RedeemMoneyActivity.this, "Please Enter Paytm Number", Toast.LENGTH_SHORT).show();

                    } else if (numberInput.getText().length() < 10) {
                        Toast.makeText(RedeemMoneyActivity.this, "Please Enter Correct Paytm Number", Toast.LENGTH_SHORT).show();

                    } else if (!numberInput.getText().toString().isEmpty()) {
                        String mMiniumPoints = getResources().getString(R.string.miniumpoints);
                        // parseInt throws NumberFormatException if the resource text isn't an
                        // integer.
                        int miniumpoints = Integer.parseInt(mMiniumPoints);

                        // A minimum of 0 ends the tap here without any message.
                        if (miniumpoints == 0) {
                            return;
                        }

                        // The comparison is strict: with a minimum of, say, 10000, a total of
                        // exactly 10000 gets the "Not Enough Point" toast.
                        if (PreferenceStore.getTotalPoints() > miniumpoints) {
                            if (AdHelper.isNetworkAvailable(getApplicationContext())) {
                                sendRedeemRequest();
                            } else {
                                showOfflineDialog();
                            }
                        } else {
                            Toast.makeText(RedeemMoneyActivity.this, "Not Enough Point to Get Payment", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(RedeemMoneyActivity.this, "Please Enter Mobile Number", Toast.LENGTH_SHORT).show();
                    }

                }
            });
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Shows a blocking progress dialog, then queues a POST. Volley delivers the reply to one of
     * the two listeners on the main thread, and each listener dismisses the dialog first.
     */
    public void sendRedeemRequest() {

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait Sending Data..");
        // Not cancelable, so the user waits until a listener dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.show();
        Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://backend.example/trendz-video/apps_api.php?action=add_device_spn_info",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            try {
                                progressDialog.dismiss();
                                // An empty body only dismisses the progress dialog and shows
                                // nothing else.
                                if (!response.isEmpty()) {
                                    JSONObject jsonObject = new JSONObject(response);
                                    // getString throws JSONException when "success" is missing;
                                    // the catch below then shows the failure toast.
                                    if (jsonObject.getString("success").equals("1")) {
                                        // Points are cleared as soon as the server reports
                                        // success, before the user closes the message dialog.
                                        PreferenceStore.setTotalPoints(0);
                                        final AlertDialog dialog = new AlertDialog.Builder(RedeemMoneyActivity.this).create();
                                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                        dialog.setCancelable(false);
                                        dialog.setTitle("Get Money Informtaion");
                                        dialog.setMessage(jsonObject.getString("message"));
                                        dialog.setIcon(android.R.drawable.ic_dialog_alert);
                                        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int which) {
                                                nameInput.setText("");
                                                numberInput.setText("");
                                                dialogInterface.dismiss();
                                            }
                                        });


                                        dialog.show();
                                    } else {
                                        Toast.makeText(RedeemMoneyActivity.this, "Redeem Request Failed Try Again", Toast.LENGTH_LONG).show();
                                    }
                                }


                            } catch (JSONException e) {
                                Toast.makeText(RedeemMoneyActivity.this, "Redeem Request Failed Try Again", Toast.LENGTH_LONG).show();

                                e.printStackTrace();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Every Volley error, including timeouts and server error codes, shows the
                        // no-connection dialog, which then closes the screen.
                        try {
                            progressDialog.dismiss();
                            showOfflineDialog();
                        } catch (Exception e) {
                            Log.d("", "Show Dialog: " + e.getMessage());
                        }
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                String deviceId = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                        Settings.Secure.ANDROID_ID);
                Map<String, String> params = new HashMap<>();
                params.put("type", paymentType);
                params.put("name", "android");
                params.put("number", numberInput.getText().toString());
                params.put("coin", String.valueOf(PreferenceStore.getTotalPoints()));
                params.put("device_id", deviceId);
                // fcm_id comes from PreferenceStore, not from the fcmToken field that storeToken
                // sets.
                params.put("fcm_id", PreferenceStore.getFcmId());
                params.put("package", "spin.win");
                params.put("version", "3");
                return params;
            }
        };
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        requestQueue.add(stringRequest);

    }

    /**
     * The single OK button finishes the activity, so after an offline or failed attempt the user
     * returns to the previous screen.
     */
    public void showOfflineDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setTitle("Info");
        dialog.setMessage("No Internet connection.Make Sure that Wi-Fi or mobile data is turned on.then try again");
        dialog.setIcon(android.R.drawable.ic_dialog_alert);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                finish();
                dialogInterface.dismiss();
            }
        });

        dialog.show();
    }

    public void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // The listener callbacks only log; nothing else in this class reacts to the ad's state.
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
        // Hands the request to AdHelper with the application context; nothing here waits for the
        // ad or checks its result.
        AdHelper.loadFullScreenAd(getApplicationContext());

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redeem_money);

        // Runs after setContentView, because every findViewById in setupViews needs the layout in
        // place.
        setupViews();
    }
}
