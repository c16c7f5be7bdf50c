/*
 * Gates interstitial ads behind a saved call counter and offers a network check. loadFullScreenAd
 * reads the counter through PreferenceStore and compares it with a string resource. It then either
 * bumps the counter, or resets it to "0" and starts a load whose listener shows the ad once it
 * arrives. The ad instance sits in a static field shared by every call. Any exception in the gate
 * is printed and swallowed, so callers never see a failure.
 */
package apps.lucky.spin.towin.utlity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import apps.lucky.spin.towin.R;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdHelper {


    public static boolean isAdLoaded = false;
    public static boolean isAdShowing = false;
    public static String pendingAdMessage = "";
    public static int adRequestCount = 0;
    public static String adClickCount = "0";

    public static boolean isAdEnabled = false;

    public static boolean isAdClosed = false;

    public static InterstitialAd interstitialAd;


    /**
     * Returns true when the Wi-Fi network is connected, else the mobile network, else the active
     * network; a null NetworkInfo at any step just moves on to the next check.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        boolean isAvailable = false;
        if (networkInfo != null && networkInfo.isConnected()) {
            isAvailable = true;
        } else {
            networkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (networkInfo != null && networkInfo.isConnected()) {
                isAvailable = true;
            } else {
                networkInfo = connMgr.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isConnected()) {
                    isAvailable = true;
                }
            }
        }
        return isAvailable;
    }


    // Loads an interstitial once the stored call counter reaches the configured count; otherwise bumps the counter.
    public static void loadFullScreenAd(final Context context) {
        try {
            // Strings are compared, not numbers. If the resource held "3", calls that see "0", "1"
            // and "2" each bump the counter, and the fourth call sees "3", resets it to "0" and
            // loads, giving one load per four calls. A stored count already past the resource
            // value never matches again.
            if (PreferenceStore.getFullScreenCount().equals(context.getString(R.string.fulscreendisplaycount))) {
                PreferenceStore.setFullScreenCount("0");
                interstitialAd = new InterstitialAd(context);
                String appId = context.getResources().getString(R.string.fullscreenAd);
                Log.d("onAdLoaded", "Google Fullacreen " + appId);
                interstitialAd.setAdUnitId(appId);
                AdRequest adRequest = new AdRequest.Builder().build();
                interstitialAd.loadAd(adRequest);
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int error) {
                        super.onAdFailedToLoad(error);
                        try {
                            Log.d("onAdLoaded", "Google onAdFailedToLoad " + error);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                    }

                    @Override
                    public void onAdLeftApplication() {
                        super.onAdLeftApplication();
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                    }

                    @Override
                    public void onAdLoaded() {
                        // Reads the static field, so it shows whichever instance that field holds
                        // when this load finishes.
                        interstitialAd.show();
                    }
                });
            } else {
                // A stored value that is not an integer makes parseInt throw; the outer catch
                // swallows it and the counter stays unchanged.
                PreferenceStore.setFullScreenCount(String.valueOf(Integer.parseInt(PreferenceStore.getFullScreenCount()) + 1));
            }
        } catch (Exception ex) {
            try {
                ex.printStackTrace();
            } catch (Exception ex2) {
                ex2.printStackTrace();
            }
        }

    }


}
