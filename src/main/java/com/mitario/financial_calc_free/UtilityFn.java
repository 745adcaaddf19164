/*
 * Static helpers shared across screens: analytics event logging through one cached Firebase
 * Analytics instance, small string and list utilities, a tracking-parameter builder for store
 * links, an MD5 hex digest, and banner ad setup. setContext must run before the first event is
 * pushed, because the analytics instance is created lazily from the stored static Context and then
 * reused. pushClickedEvent fills in a default category and passes on to pushClickedEvents, which
 * trims each value to a fixed length before logging. The ad listeners in setAdsBanner report
 * through that same path. setAdsBanner loads an adaptive banner, tries an AdColony banner when
 * that load fails, and if neither fills it shows a text link whose query comes from
 * getTrackingInfo.
 */
package com.mitario.financial_calc_free;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdSize;
import com.adcolony.sdk.AdColonyAdView;
import com.adcolony.sdk.AdColonyAdViewListener;
import com.adcolony.sdk.AdColonyZone;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UtilityFn {



    /**
     * Process-wide Context set through setContext. getFirebaseAnalyticsInstance reads it only on
     * the first call, so later calls to setContext do not change the analytics instance already
     * built.
     */
    private static Context context;
    /**
     * Lazily created on first use and cached for the rest of the process.
     */
    private static FirebaseAnalytics mFirebaseAnalytics;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        UtilityFn.context = context;
    }

    public static boolean isNewApp(Context context){
        // True when the new_or_old string resource contains "new" anywhere. For example, "new" and
        // "renewed" both pass, while "old" does not.
        return context.getResources().getString(R.string.new_or_old).contains("new");
    }

    /**
     * The package name is removed first, so "com.mitario.financial_calc_free.What" becomes
     * ".What", and the result is "FN_.What" or "FO_.What" depending on the new_or_old resource.
     */
    public static String getPrefixAnalitics(Context context, String name){
        name = name.replace("com.mitario.financial_calc_free","");
        if(isNewApp(context)){
            Log.d("Prefix","FN_"+name);
            return "FN_" + name;
        }else{
            Log.d("Prefix","FO_"+name);
            return "FO_" + name;
        }
    }



    public static void pushClickedEvent(Context context, String category, String screenName, String clickE, int contentType) {

        // A null category falls back to "Converter". screenName and clickE get no null check, so a
        // null there fails later on length().
        if (category == null) {
            category = "Converter";
        }
        logMsg("Event", "Category: " + category + "_" + screenName + " Lable:" + clickE + " Value:" + contentType);


        // The int value is turned into a string by concatenation. For example, 0 becomes "0".
        pushClickedEvents(category, screenName, clickE, "" + contentType);
    }

    public static void pushClickedEvents(String category, String screenName, String clickE, String contentType) {

        Bundle params = new Bundle();
        // Names longer than 39 characters are cut to their first 38. For example, a 45-character
        // name becomes 38 characters, while a 39-character name is kept whole.
        if (screenName.length() > 39) {
            screenName = screenName.substring(0, 38);
        }
        if (clickE.length() > 39) {
            clickE = clickE.substring(0, 38);
        }
        params.putString(FirebaseAnalytics.Param.ITEM_ID, screenName);
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, clickE);
        String model = "";
        // Only the last two characters of the device model are kept. For example, "Pixel 7a" gives
        // "7a". A model of two characters or fewer gives an empty prefix.
        if (Build.MODEL.length() > 2) {
            model = Build.MODEL.substring(Build.MODEL.length() - 2);
        }

        int maxContentSize = 97;
        // A contentType longer than 97 characters is cut to 96 before the model suffix is put in
        // front of it.
        if (contentType!= null && contentType.length() > maxContentSize) {
            contentType = contentType.substring(0, maxContentSize-1);
        }

        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, model + contentType);

        logMsg(screenName, "pushClickedEvent() called with: category = [" + category + "], screenName = [" + screenName + "], clickE = [" + clickE + "], contentType = [" + model + contentType + "]");
        FirebaseAnalytics firebaseAnalyticsInstance = getFirebaseAnalyticsInstance();
        // Events are dropped silently when no analytics instance could be obtained.
        if (firebaseAnalyticsInstance != null) {
            firebaseAnalyticsInstance.logEvent(category, params);
        }
    }

    public static FirebaseAnalytics getFirebaseAnalyticsInstance() {
        if (mFirebaseAnalytics == null) {
            // FirebaseAnalytics.getInstance is given the static context, so setContext has to be
            // called before any event is logged.
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        }
        return mFirebaseAnalytics;
    }

    public static void logMsg(String mesaj) {
        logMsg("Fin", mesaj);
    }

    public static String getLimba(Context context) {
        // Returns the whole locale string in lower case. For example, "en_US" becomes "en_us".
        return context.getResources().getConfiguration().locale.toString().toLowerCase();
    }

    public static void logMsg(String TAG, String mesaj) {
    }


    public static String join(ArrayList<String> r, String delimiter) {
        Iterator<String> iter = r.iterator();
        String rs = "";
        int i = 0;

        // The delimiter is added only between items, never after the last one. For example,
        // ["a","b","c"] with "," gives "a,b,c", and an empty list gives "".
        while (iter.hasNext()) {
            rs += iter.next();
            i++;
            if (i < r.size())
                rs += delimiter;
        }
        return rs;
    }


    public static boolean isNumeric(String input) {
        boolean result = false;

        if (TextUtils.isEmpty(input)) {
            /*
            return result false for empty string
             */
        } else {
            /*
            Search for digit in the string
            */
            String expression = "[-+]?[0-9]*";
            final Pattern p = Pattern.compile(expression);
            final Matcher matcher = p.matcher(input);
            // matches() requires the whole input to be an optional sign followed by digits. For
            // example, "-12" and "007" pass, while "1.5" and "12a" fail.
            result = matcher.matches();
        }
        return result;
    }


    public static String joinstr(String[] str, String delim) {
        String rez = "";
        // An empty array gives "", and a single element is returned with no delimiter.
        if (str.length > 0) {
            rez = str[0];
            for (int i = 1; i < str.length; i++) {
                rez += delim + str[i];
            }

        }
        return rez;
    }

    public static ArrayList<String> createarray(String ss, String oper, int lg) {
        ArrayList<String> rez = new ArrayList<String>();
        // oper is a regular expression as used by String.split, so characters such as "." or "|"
        // need escaping to split literally.
        List<String> items = Arrays.asList(ss.split(oper));
        int lgt = items.size();
        // lg of 0 means take every item. Otherwise only the first lg items are taken, and the
        // items.size() check stops short lists from overflowing. For example, "a,b,c" with "," and
        // 2 gives [a, b].
        if (lg != 0) {
            lgt = lg;
        }
        for (int i = 0; i < lgt; i++) {
            if (items.size() > i) {
                rez.add(items.get(i));
            }
        }
        return rez;
    }

    public static ArrayList<String> dateArrayChng(ArrayList<String> nextRand) {
        ArrayList<String> corect = new ArrayList<String>();
        boolean esteDat;
        for (int i = 0; i < nextRand.size(); i++) {
            // Entries with neither ":" nor "§" are treated as epoch milliseconds. Such an entry
            // must parse as a long, or a NumberFormatException ends the whole conversion.
            esteDat = !(nextRand.get(i).contains(":") || nextRand.get(i).contains("§"));
            if (esteDat) {
                long v = Long.parseLong(nextRand.get(i));
                // Formats the value as ISO date plus hour and minute, that is yyyy-MM-dd HH:mm, in
                // the default time zone. The same value is passed twice because each specifier
                // consumes one argument.
                corect.add(String.format("%tF %tR", v, v));
            } else {
                corect.add(nextRand.get(i));
            }

        }
        return corect;
    }

    public static String joinArr(ArrayList<String> arrayList, String delim,
                                 int parcurgere) {// ATENTIE !!! lista trebuie sa aiba
        // minim un element !!
        String rez;
        rez = arrayList.get(0);
        // parcurgere of 0 joins the whole list. A larger count than the list size throws
        // IndexOutOfBoundsException.
        if (parcurgere == 0) {
            parcurgere = arrayList.size();
        }
        for (int i = 1; i < parcurgere; i++) {
            rez = rez + delim + arrayList.get(i);
        }
        return rez;
    }

    public static boolean cautaByte(int[] gsmCode, int dataDecode) {
        boolean gasit = false;
        // The loop scans the whole array even after a match, and it returns true if any element
        // equals dataDecode.
        for (int i = 0; i < gsmCode.length; i++) {
            if (gsmCode[i] == dataDecode) {
                gasit = true;
            }
        }
        return gasit;
    }

    public static String getCurentTimeStr() {
        Date date = new Date();
        // Returns milliseconds since the epoch as a decimal string. Ad and click events use it as
        // a timestamp label.
        return date.getTime() + "";
    }


    public static AdView setAdsBanner(SuperActivity context, LinearLayout layoutAds, String key, TextView layoutOff) {
        // When ads are switched off, both the ad container and the fallback link are hidden and
        // null is returned, so callers must allow for a null AdView.
        if (!BuyUtil.hasAdsVisible()) {
            Logs.logE("ADS are OFF for banner!");
            layoutAds.setVisibility(View.GONE);
            layoutOff.setVisibility(View.GONE);
            return null;
        } else {
            AdView mAdView = new AdView(context);
            mAdView.setAdUnitId(context.getResources().getString(R.string.adBall));
            SharedPreferences prefs = context.getSharedPreferences("SpinnerPrefs",
                    Context.MODE_PRIVATE);
            // A width saved under "adWidth" in SpinnerPrefs takes priority, and the container's
            // current width is used only when none has been stored.
            int adWidth = prefs.getInt("adWidth", layoutAds.getWidth());
            AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
            mAdView.setAdSize(adSize);

            final Resources res = context.getResources();
            // Locale and Resources are captured in final locals so the anonymous listeners below
            // can use them after this method has returned.
            final Locale locale = res.getConfiguration().locale;

            AdRequest.Builder adRequestAll = new AdRequest.Builder();

            // The AdView is attached before loading. If the AdColony fallback later fills,
            // removeAllViews swaps it out.
            layoutAds.addView(mAdView);
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // Code to be executed when the user is about to return
                    // to the app after tapping on an ad.
                    super.onAdClosed();
                    UtilityFn.pushClickedEvent(context, "AdsGgl", "ban_Clos", getCurentTimeStr(), 0);
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    UtilityFn.pushClickedEvents("RCLMA_F", "AdsGgl" + loadAdError.getMessage(), "failToLoadBnr" + loadAdError.getCode(), loadAdError.getMessage());
                    // Code to be executed when an ad request fails.
                    super.onAdFailedToLoad(loadAdError);
                    // This is the second chance after the first banner fails. It asks for a
                    // standard-size AdColony banner in the zone from resources.
                    AdColony.requestAdView(res.getString(R.string.adcollony_zone_id_bz), new AdColonyAdViewListener() {
                        public void onRequestFilled(AdColonyAdView adColonyAdView) {
                            layoutAds.removeAllViews();
                            layoutAds.addView(adColonyAdView);
                            Logs.pushClickedEvents("AdsAcl_B", "onRequestFilled_B", locale.toString() + "_ACL", Logs.getTimeFromInstall());
                        }

                        @Override
                        public void onRequestNotFilled(AdColonyZone zone) {
                            super.onRequestNotFilled(zone);
                            // When neither network fills, the ad area is hidden and the text link
                            // is shown in its place.
                            layoutAds.setVisibility(View.GONE);
                            layoutOff.setVisibility(View.VISIBLE);
                            layoutOff.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    Logs.pushClickedEvents("MY_APPS_B", "onRequestFilled_B", locale.toString() + "_ACL", Logs.getTimeFromInstall());
                                    // The store URL gets a referrer query from getTrackingInfo, so
                                    // opens from this link are tagged as medium cpc and term
                                    // BANNER_ADD.
                                    String adColonyUrl = "https://play.google.com/store/apps/dev?id=0000000000000000000"+ UtilityFn.getTrackingInfo("cpc", "BANNER_ADD", "Finance", "myApps");

                                    Logs.logMsg("URL to OPEN:" + adColonyUrl);
                                    Intent playStoreIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(adColonyUrl));
                                    context.startActivity(playStoreIntent);
                                }
                            });
                        }

                        @Override
                        public void onOpened(AdColonyAdView ad) {
                            super.onOpened(ad);
                            Logs.pushClickedEvents("AdsAcl_B", "onOpened_B", locale.toString() + "_ACL", Logs.getTimeFromInstall());
                        }

                        @Override
                        public void onClosed(AdColonyAdView ad) {
                            super.onClosed(ad);
                            Logs.pushClickedEvents("AdsAcl_B", "onClosed_B", locale.toString() + "_ACL", Logs.getTimeFromInstall());
                        }

                        @Override
                        public void onClicked(AdColonyAdView ad) {
                            super.onClicked(ad);
                            Logs.pushClickedEvents("AdsAcl_B", "onClicked_B", locale.toString() + "_ACL", Logs.getTimeFromInstall());
                        }

                        @Override
                        public void onLeftApplication(AdColonyAdView ad) {
                            super.onLeftApplication(ad);
                            Logs.pushClickedEvents("AdsAcl_B", "onLeftApplication_B", locale.toString() + "_ACL", Logs.getTimeFromInstall());
                        }
                    }, AdColonyAdSize.BANNER);
                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    // Stores the click time under "AdsClick" through PrefUtils, for other code to
                    // read.
                    PrefUtils.saveToPrefsLong("AdsClick", System.currentTimeMillis());
                    UtilityFn.pushClickedEvents("RCLMA", "AdsGgl", "onAdClikedBnr", locale.toString() + "_" + getCurentTimeStr());
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                    UtilityFn.pushClickedEvents("RCLMA", "AdsGgl", "onAdImprsedBnr", locale.toString() + "_" + getCurentTimeStr());
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    UtilityFn.pushClickedEvent(context, "AdsGgl", "ban_Open", getCurentTimeStr(), 0);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    UtilityFn.pushClickedEvent(context, "AdsGgl", "ban_Load", getCurentTimeStr(), 0);
                }
            });

            try {
                // loadAd returns without waiting for the ad; results arrive through the listener
                // above. A failure thrown here is only printed.
                mAdView.loadAd(adRequestAll.build());
                layoutOff.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();

            }

            // The fallback link starts hidden whether or not loadAd threw. Only onRequestNotFilled
            // shows it again.
            layoutOff.setVisibility(View.GONE);

            return mAdView;
        }
    }


    public static String getTrackingInfo(String medium, String term, String content, String campaign) {
        String tracking = "&referrer=";
        // The package name with its "com.mitario." start removed, and any remaining dots turned
        // into underscores, gives "financial_calc_free".
        String source = "utm_source%3D" + "com.mitario.financial_calc_free".replaceAll("com.mitario.", "").replaceAll("\\.", "_");
        String mediumStr = "utm_medium%3D" + medium;
        String contentStr = "utm_content%3D" + content;
        String termStr = "utm_term%3D" + term;
        String campaignStr = "utm_campaign%3D" + campaign;
        tracking = tracking + source;
        // %3D and %26 are the URL-encoded "=" and "&", so the whole UTM set travels as one
        // referrer value. Null or empty parts are left out. For example,
        // ("cpc","BANNER_ADD","Finance","myApps") gives
        // "&referrer=utm_source%3Dfinancial_calc_free%26utm_medium%3Dcpc%26utm_term%3DBANNER_ADD%26utm_content%3DFinance%26utm_campaign%3DmyApps".
        if (medium != null && medium.length() > 0) {
            tracking = tracking + "%26" + mediumStr;
        }
        if (term != null && term.length() > 0) {
            tracking = tracking + "%26" + termStr;
        }
        if (content != null && content.length() > 0) {
            tracking = tracking + "%26" + contentStr;
        }
        if (campaign != null && campaign.length() > 0) {
            tracking = tracking + "%26" + campaignStr;
        }
        Logs.logE("tracking:" + tracking);
        return tracking;
    }



    public static String getMD5(String key) {
        String cifr = null;
        try {
            MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so the digest depends on that encoding
            // for non-ASCII keys.
            digest.update(key.getBytes());
            byte[] messageDigest = digest.digest();
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++) {
                // & binds tighter than |, so each byte is masked to 0–255 and then given a 0x100
                // bit to force three hex digits, and the leading "1" is dropped. For example, byte
                // 0x0A becomes 0x10A, then "10a", then "0a", which keeps the leading zero.
                hexString.append(Integer.toHexString(0xFF & messageDigest[i] | 0x100).substring(1, 3));
            }
            Log.d("TEST_DEV", "Device MD5 test: " + hexString.toString().toUpperCase());
            return hexString.toString().toUpperCase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when the digest throws, in which case null is returned.
        return cifr;
    }
}
