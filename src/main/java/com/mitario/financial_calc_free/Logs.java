/*
 * Static helpers for debug logging, analytics events and crash reporting. Debug log lines are
 * written only when MainApplication.isDebug() is true, under the shared TAG unless a caller passes
 * its own. Analytics calls go through one lazily created FirebaseAnalytics instance. The time
 * helpers turn a millisecond span or timestamp into short text, such as the time since install.
 */
package com.mitario.financial_calc_free;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class Logs {
    private static final String TAG = ".financial_calc_free";
    private static FirebaseAnalytics mFirebaseAnalytics;

    public static final long HOUR_MS = 3600000L; /* 1000*60*60 */
    public static final long DAY_MS = 86400000L;/* 1000*60*60*24  */

    /**
     * Creates the instance from the application context on first use and reuses it afterwards.
     */
    public static FirebaseAnalytics getFirebaseAnalyticsInstance() {
        if (mFirebaseAnalytics == null) {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(MainApplication.getAppContext());
        }
        return mFirebaseAnalytics;
    }

    public static void logMsg(String... values) {
        for (String val : values) {
            logMsg(TAG, val);
        }
    }

    /**
     * Reads the install time from preferences; if none was saved the default is the current time,
     * so the span is about zero and the text is "0m".
     */
    public static  String getTimeFromInstall() {
        Long installMili = PrefUtils.loadFromPrefsLong("installTime", System.currentTimeMillis());
        Long duration = System.currentTimeMillis() - installMili;
        return getTimeFromMilsec(duration);
    }

    /**
     * Splits a span into 30-day months "L", days "z", hours "h" and always minutes "m", skipping
     * larger units that are zero; seconds are dropped. Example: 90061000 ms is one day plus
     * 3661000, giving "1z1h1m". Because the tests use >, exactly one day gives "24h0m". A null
     * span is replaced by the current time in milliseconds.
     */
    public static String getTimeFromMilsec(Long ms) {
        if (ms == null) {
            ms = System.currentTimeMillis();
        }
        String s = "";
        long days = 0;
        long month = 0;

        if (ms > DAY_MS * 30) {  //lunar
            month = ms / (DAY_MS * 30);
            s += month + "L";
            ms = ms - (month * 30 * HOUR_MS * 24);
        }
        if (ms > DAY_MS) {//zile
            days = ms / DAY_MS;
            s += days + "z";
            ms = ms - (days * HOUR_MS * 24);
        }
        if (ms > HOUR_MS) {
            long hours = ms / HOUR_MS;
            s += hours + "h";
            ms = ms - (hours * HOUR_MS);
        }
        long mins = ms / (1000 * 60);
        s += mins + "m";

        return s;
    }

    public static void logMsg(ArrayList<Integer> array) {
        for (int ix = 0; ix < array.size(); ix++) {
            Integer i = array.get(ix);
            logMsg(TAG, String.valueOf(i));
        }
    }

    /**
     * Returns null for a null timestamp or if formatting throws; otherwise gives year, short month
     * name, day, then 24-hour time.
     */
    public static String getDateTimeAsString(Long date) {
        if (date == null) {
            return null;
        }
        try {
            Date dateFormat = new Date(date);
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy MMM dd - HH:mm");
            return formatter.format(dateFormat);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void logMsg(String TAG, String msg) {
        if (MainApplication.isDebug()) {
            Log.d(TAG, msg);
        }
    }

    public static void logE(String msg) {
        if (MainApplication.isDebug()) {
            Log.e(TAG, msg);
        }
    }

    /**
     * category becomes the event name. The label gets the last two characters of Build.MODEL and
     * an underscore in front (only the underscore if the model has two or fewer characters), then
     * is cut to 99 characters. A screen name or click event longer than 36 characters is cut to
     * 35; one of exactly 36 is kept.
     */
    public static void pushClickedEvents(String category, String screenName, String clickEvent, String label) {

        logMsg(screenName, "called with: category = [" + category + "], screenName = [" + screenName + "], clickE = [" + clickEvent + "], contentType = [" + label + "]");


        Bundle bundle = new Bundle();
        String model = Build.MODEL;
        model = model.length() > 2 ? model.substring(model.length() - 2) : "";
        label = model + "_" + label;
        if (label.length() > 99) {
            label = label.substring(0, 99);
        }
        if (screenName.length() > 36) {
            screenName = screenName.substring(0, 35);
        }
        if (clickEvent.length() > 36) {
            clickEvent = clickEvent.substring(0, 35);
        }
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, screenName);
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, clickEvent);


        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, label);
        if (getFirebaseAnalyticsInstance() != null) {
            getFirebaseAnalyticsInstance().logEvent(category, bundle);
        }

    }


    /**
     * Passes "PAGE" as the screen name and screenName as the screen class override; any exception
     * is printed and ignored.
     */
    public static void pushScreeEvents(Activity context, String screenName) {
        logMsg(screenName, "PAGE");
        try {
            if (getFirebaseAnalyticsInstance() != null && context != null) {
                getFirebaseAnalyticsInstance().setCurrentScreen(context, "PAGE", screenName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a caught exception to Crashlytics; a failure while recording it is only printed.
     */
    public static void logException(Exception e) {
        try {
            FirebaseCrashlytics.getInstance().recordException(e);
        }catch (Exception e1){
            e1.printStackTrace();
        }
    }
}
