/*
 * Wraps one private SharedPreferences file, named "TexMark", in static getters and setters keyed
 * by fixed strings. Each setter writes with commit, which saves synchronously on the calling
 * thread. Counters are kept as strings, and callers such as AdHelper parse them.
 */
package apps.lucky.spin.towin.utlity;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {
    public static int getTotalPoints() {
        // Points are stored under the key "getTotalPoints" and read as 0 when nothing has been
        // saved.
        return getPreferences().getInt("getTotalPoints",0);
    }
    public static void setTotalPoints(int totalPoints) {
        getPreferences().edit().putInt("getTotalPoints",totalPoints).commit();
    }

    public static void setFullScreenCount(String fullScreenDisplayCount) {
        getPreferences().edit().putString("countFullScreen", fullScreenDisplayCount).commit();
    }

    public static String getFullScreenCount(){
        return getPreferences().getString("countFullScreen", "0");
    }

    public static void setSaveDate(String date) {
        getPreferences().edit().putString("savedate", date).commit();
    }

    public static String getSaveDate(){
        return getPreferences().getString("savedate","");
    }

    public static void setSpinCount(String spinDisplayCount) {
        getPreferences().edit().putString("countSpin", spinDisplayCount).commit();
    }

    public static String getSpinCount(){
        // With nothing saved this reports "1", unlike the full-screen count, which starts at "0".
        return getPreferences().getString("countSpin", "1");
    }

    public static void setFcmId(String id){
        getPreferences().edit().putString("SETFCMID",id).commit();
    }

    public static String getFcmId(){
        return  getPreferences().getString("SETFCMID","");
    }

    private static SharedPreferences getPreferences() {
        // MyApplication's instance must exist before any call here.
        return MyApplication.getInstance().getSharedPreferences("TexMark", Context.MODE_PRIVATE);
    }



}
