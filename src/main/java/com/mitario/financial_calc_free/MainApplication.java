/*
 * Application subclass that serves as the process-wide hub for billing, ads and shared context.
 * onCreate records a static context and the locale, reads the version name and starts the Play
 * Billing connection. If BuyUtil.hasAdsVisible() is true at that moment, it also initializes
 * Mobile Ads, configures AdColony and creates an AppOpenAdManager. Activity lifecycle callbacks
 * keep currentActivity and the static context up to date. On each process ON_START the app open
 * manager either shows a fresh ad or loads one for next time. loadInterstitial keeps at most one
 * Ad Manager interstitial and falls back to an AdColony request when loading fails. Static helpers
 * expose network state, the SKU catalog and the version name.
 */
package com.mitario.financial_calc_free;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyZone;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * ActivityLifecycleCallbacks tracks each activity start, while LifecycleEventObserver is
 * registered with ProcessLifecycleOwner in onCreate so that it hears when the whole app comes to
 * the foreground.
 */
public class MainApplication extends MultiDexApplication
        implements Application.ActivityLifecycleCallbacks, LifecycleEventObserver {

    /**
     * A non-null value means an interstitial is ready. It is cleared when the ad is dismissed or
     * by resetAdMobInt, and while it is held, loadInterstitial skips new requests.
     */
    private AdManagerInterstitialAd adManagerInterstitialAd;
    /**
     * Set in onRequestFilled and cleared in onClosed and onExpiring. While it is non-null,
     * loadAdColonyAdsInt does not request another ad.
     */
    private AdColonyInterstitial ad;
    /**
     * Captured once in onCreate. Every ad callback calls locale.toString() for analytics labels,
     * so those callbacks depend on onCreate having run.
     */
    private Locale locale;

    private BillingClient billingClient;
    /**
     * Set to true only in onBillingSetupFinished with an OK response. The disconnect callback only
     * logs, so the flag stays true after a disconnect.
     */
    private boolean isBillingInit;
    /**
     * Created lazily by getAllBuyItems or replaced by resetAllBuyItems. It is static, so the
     * catalog is shared across the process.
     */
    private static ArrayList<SkuDetails> allBuyItems;

    //ADS:
    private static boolean hasAds;

    /**
     * Null when BuyUtil.hasAdsVisible() was false during onCreate. Every use in this class checks
     * it for null first.
     */
    private AppOpenAdManager appOpenAdManager;
    /**
     * The most recently started SuperActivity. onActivityStarted does not update it while an app
     * open ad is showing.
     */
    private SuperActivity currentActivity;
    private static String appName;
    /**
     * Starts as the application context in onCreate. It is later overwritten by non-SuperActivity
     * activities in onActivityStarted and by currentActivity on each process ON_START, so it may
     * hold an Activity or null.
     */
    private static Context context =null;
    /**
     * Looked up lazily and shared by isNetworkAvailable, getNetworkType and
     * isMobileNetworkAvailable.
     */
    private static ConnectivityManager connectivityMgr = null;
    /**
     * Get version name of application.
     */
    private static String VERSION_NAME;

    /**
     * Returned by isDebug; nothing in this class assigns it.
     */
    private static boolean isDebugMockup = false;


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs the secondary dex files right after the base context is attached, before
        // onCreate runs and loads other classes.
        MultiDex.install(base);
    }

    /**
     * Check if currently there is an Internstitial AdMob ad loaded.
     * @return True if the App has loaded an interstitial ad
     */
    public boolean isAdsIsLoadedInterstitial() {
        // Only reports whether a reference is held. The dismissal callback clears it, so a
        // shown-and-closed ad counts as not loaded.
        return (adManagerInterstitialAd != null) ? true : false;
    }

    /**
     * Get the currently loaded Admob interstitial ad.
     * @return The Interstitial AdMob instance
     */
    public AdManagerInterstitialAd getAdManagerInterstitialAd() {
        return adManagerInterstitialAd;
    }

    /**
     * Check if billing was initialized properly.
     * @return true if Billing was initialized.
     */
    public boolean isBillingInit() {
        return isBillingInit;
    }

    public AdColonyInterstitial getAd() {
        return ad;
    }

    public void setAd(AdColonyInterstitial ad) {
        this.ad = ad;
    }

    public SuperActivity getCurrentActivity() {
        return currentActivity;
    }

    public void resetAdMobInt() {
        // Dropping the reference lets the next loadInterstitial call start a new request, because
        // that method does nothing while an ad is held.
        adManagerInterstitialAd = null;
    }

    public void setCurrentActivity(SuperActivity currentActivity) {
        this.currentActivity = currentActivity;
    }

    /**
     * Load an Interstitial AdMob ad
     */
    public void loadInterstitial(final String screenName) {

        // The guard keeps at most one interstitial in memory; a second call while one is held only
        // logs.
        if (!isAdsIsLoadedInterstitial()) {
            Logs.logE("LOAD ADMOB INTERST!!!");
            final String BID = getResources().getString(R.string.adIall);

            AdManagerInterstitialAd.load(this, BID,
                    new AdManagerAdRequest.Builder().build(), new AdManagerInterstitialAdLoadCallback() {

                        @Override
                        public void onAdLoaded(AdManagerInterstitialAd interstitialAd) {

                            Logs.logE("ADMOB ads loaded.");
                            adManagerInterstitialAd = interstitialAd;

                            // The dismissal callback is attached as soon as the ad loads, so the
                            // reference is cleared whichever caller shows the ad through
                            // getAdManagerInterstitialAd.
                            adManagerInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // The event value is milliseconds since the stored installTime
                                    // divided by Logs.DAY_MS. If no installTime is saved, the
                                    // default is the current time, so the value is near zero.
                                    adManagerInterstitialAd = null;

                                    //WHEN AD Dismissed!!!!!
                                    UtilityFn.pushClickedEvents("RCLI_A", "AdsGgl_Load", "Error_I", ""
                                            + (System.currentTimeMillis() - PrefUtils.loadFromPrefsLong("installTime", System.currentTimeMillis()))
                                            / Logs.DAY_MS);
                                }
                            });

                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError adError) {
                            // Handle the error
                            UtilityFn.logMsg("AdManagerInterstitialAd error loading ads:" + adError);

                            // The error is logged and reported before the AdColony fallback
                            // request is started.
                            UtilityFn.pushClickedEvents("RCLI_A", "AdsGgl_fail", "Error_I", "ERROR_" + adError);

                            //IF Google admob ads CANNOT be loaded try to load AdColony ad!
                            loadAdColonyAdsInt();

                            // requestInterstitial answers asynchronously, so the ad shown here is
                            // one filled by an earlier request, not by the call just made.
                            if (ad != null) {
                                ad.show();
                            }
                        }
                    });
        } else {
            UtilityFn.logMsg("The ads Inter is already loaded.");
        }
    }

    /**
     * Load Ad-Colony ad, when Admob fails then we load AC interstitial ads.
     */
    void loadAdColonyAdsInt() {
        // Keeps at most one AdColony interstitial. onClosed and onExpiring set it back to null so
        // that the next call can request again.
        if (ad != null) {
            Logs.logE("AdColony already loaded");
            return;
        }

        // Uses the same zone id that getAdsColonyIds passes to AdColony.configure in onCreate.
        AdColony.requestInterstitial(getString(R.string.adcollony_zone_id_iz), new AdColonyInterstitialListener() {
            @Override
            public void onRequestFilled(AdColonyInterstitial adcolonyinterstitial) {
                Logs.pushClickedEvents("AdsAcl_I", "onRequestFilled_I", locale.toString() + "_ACL", Logs.getTimeFromInstall());
                setAd(adcolonyinterstitial);
            }

            @Override
            public void onRequestNotFilled(AdColonyZone zone) {
                super.onRequestNotFilled(zone);
                Logs.pushClickedEvents("AdsAcl_I", "onRequestNotFilled_I", locale.toString() + "_ACL", Logs.getTimeFromInstall());

            }

            @Override
            public void onOpened(AdColonyInterstitial ad) {
                super.onOpened(ad);
                Logs.pushClickedEvents("AdsAcl_I", "onOpened_I", locale.toString() + "_ACL", Logs.getTimeFromInstall());
                // The "AdsClick" preference gets the current time on open, close, leaving the app
                // and click, and on every process ON_START.
                PrefUtils.saveToPrefsLong("AdsClick", System.currentTimeMillis());
            }

            @Override
            public void onClosed(AdColonyInterstitial ad) {
                super.onClosed(ad);
                Logs.pushClickedEvents("AdsAcl_I", "onClosed_I", locale.toString() + "_ACL", Logs.getTimeFromInstall());
                // A shown ad is used up; dropping it lets the next failure request a new one.
                setAd(null);
                PrefUtils.saveToPrefsLong("AdsClick", System.currentTimeMillis());
            }

            @Override
            public void onIAPEvent(AdColonyInterstitial ad, String product_id, int engagement_type) {
                super.onIAPEvent(ad, product_id, engagement_type);
                Logs.pushClickedEvents("AdsAcl_I", "onIAPEvent_I", locale.toString() + "_ACL", Logs.getTimeFromInstall());
            }

            @Override
            public void onExpiring(AdColonyInterstitial ad) {
                super.onExpiring(ad);
                Logs.pushClickedEvents("AdsAcl_I", "onExpiring_I", locale.toString() + "_ACL", Logs.getTimeFromInstall());
                // An expiring ad can no longer be shown, so it is dropped, letting
                // loadAdColonyAdsInt request a replacement.
                setAd(null);
            }

            @Override
            public void onLeftApplication(AdColonyInterstitial ad) {
                super.onLeftApplication(ad);
                Logs.pushClickedEvents("AdsAcl_I", "onLeftApplication_I", locale.toString() + "_ACL", Logs.getTimeFromInstall());
                PrefUtils.saveToPrefsLong("AdsClick", System.currentTimeMillis());
            }

            @Override
            public void onClicked(AdColonyInterstitial ad) {
                super.onClicked(ad);
                Logs.pushClickedEvents("AdsAcl_I", "onClicked_I", locale.toString() + "_ACL", Logs.getTimeFromInstall());
                PrefUtils.saveToPrefsLong("AdsClick", System.currentTimeMillis());
            }
        });
    }

    /**
     * Get Resources of the english locale in the app.
     * @return
     */
    public Resources getResourcesEN() {
        Resources res = getResources();
        // The configuration is copied so that setting English does not change the app's own
        // Resources.
        Configuration conf = new Configuration(res.getConfiguration());
        conf.locale = Locale.ENGLISH;
        DisplayMetrics dm = res.getDisplayMetrics();
        // The new Resources shares the app's assets and display metrics, but uses the English
        // configuration. Each call builds a new instance.
        Resources resourcesEnglish = new Resources(res.getAssets(), dm, conf);
        return resourcesEnglish;
    }

    /**
     * Get an instance of the billing client for our app.
     * @return BillingClient instance
     */
    public BillingClient getBillingClient() {
        // Built lazily once and then reused. Purchase updates are delivered to the listener from
        // BuyUtil.getListenerInventory, and pending purchases are enabled.
        if (billingClient == null) {
            billingClient = BillingClient.newBuilder(this)
                    .enablePendingPurchases()
                    .setListener( BuyUtil.getListenerInventory(this) )
                    .build();
        }

        return billingClient;
    }

    /**
     * Get IDs for Ad-Colony ads.
     * @param context The context is needed to load a AdColony String
     * @return
     */
    public String[] getAdsColonyIds(Context context){
        // Returns the zone ids in a fixed order, bz then iz, copied from the list into an array.
        List<String> idsList = new ArrayList<>();
        idsList.add(context.getString(R.string.adcollony_zone_id_bz));
        idsList.add(context.getString(R.string.adcollony_zone_id_iz));

        String[] ids = new String[idsList.size()];
        int i = 0;
        for (String item : idsList) {
            ids[i++] = item;
        }

        return ids;
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        // Only the process-level ON_START is handled, which fires when the app returns to the
        // foreground. The static context is switched to currentActivity before an app open ad is
        // tried.
        if (Lifecycle.Event.ON_START.equals(event)) {
            setAppContext( currentActivity);
            PrefUtils.saveToPrefsLong("AdsClick", System.currentTimeMillis());

            if (appOpenAdManager != null) {
                // showAdIfAvailable either shows a ready ad or starts loading one for the next
                // ON_START.
                appOpenAdManager.showAdIfAvailable(currentActivity);
            }

        }
    }

    /**
     * Holds at most one app open ad along with its loading and showing flags. An ad is loaded,
     * counts as available for 4 hours, is shown, and on dismissal or show failure is cleared and
     * reloaded.
     */
    private class AppOpenAdManager {

        private static final String LOG_TAG = "AppOpenAdManager";
        private final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
        private AppOpenAd appOpenAd = null;
        /**
         * Set just before the asynchronous load and cleared in both load callbacks, so overlapping
         * calls do not start parallel loads.
         */
        private boolean isLoadingAd = false;
        /**
         * Set right before show and cleared on dismissal or failure. onActivityStarted also reads
         * it so the ad's own activity is not recorded.
         */
        private boolean isShowingAd = false;
        /**
         * Wall-clock milliseconds of the last successful load. While it is still 0, the elapsed
         * time equals the current epoch time, so the age check fails and nothing counts as
         * available.
         */
        private long loadTime = 0;

        /**
         * Load an app open ad.
         *
         * @param context the context of the activity that loads the ad
         */
        private void loadAd(Context context) {
            // Do not load ad if there is an unused ad or one is already loading.
            if (isLoadingAd || isAdAvailable() || context == null) {
                return;
            }
            // Stops loading once ads are no longer visible, for example after the no-ads purchase,
            // even though the manager still exists.
            if (!BuyUtil.hasAdsVisible()) {
                return ;
            }
            Logs.pushClickedEvents("AdsGgl_AO", "load_AO", locale.toString() + "_", Logs.getTimeFromInstall());
            // Set before the asynchronous call so that a second loadAd during loading returns at
            // the first check.
            isLoadingAd = true;
            AdRequest request = new AdRequest.Builder().build();
            AppOpenAd.load(
                    context,
                    AD_UNIT_ID,
                    request,
                    AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                    new AppOpenAd.AppOpenAdLoadCallback() {
                        @Override
                        public void onAdLoaded(AppOpenAd ad) {
                            // Called when an app open ad has loaded.
                            appOpenAd = ad;
                            isLoadingAd = false;
                            // Uses the same Date clock as wasLoadTimeLessThanNHoursAgo, so the age
                            // comparison is consistent.
                            loadTime = (new Date()).getTime();
                            Logs.logMsg(LOG_TAG, "onAdLoaded.");
                            Logs.pushClickedEvents("AdsGgl_AO", "loaded_AO", locale.toString() + "_", Logs.getTimeFromInstall());
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // Called when an app open ad has failed to load.
                            isLoadingAd = false;
                            // Only the flag is reset and no retry is scheduled. The next
                            // showAdIfAvailable call starts a new load.
                            Logs.logMsg(LOG_TAG, "onAdFailedToLoad: " + loadAdError.getMessage());
                            Logs.pushClickedEvents("AdsGgl_AO", "fail_AO", locale.toString() + "_err" + loadAdError.getMessage(), loadAdError + "_" + Logs.getTimeFromInstall());
                        }
                    });
        }

        /**
         * Check if ad was loaded less than n hours ago.
         */
        private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
            // Example: with numHours 4, an ad loaded 3 hours ago passes and one loaded 5 hours ago
            // fails, since the limit is 4 times Logs.HOUR_MS.
            long dateDifference = (new Date()).getTime() - loadTime;
            return (dateDifference < (Logs.HOUR_MS * numHours));
        }

        /**
         * Check if ad exists and can be shown.
         */
        private boolean isAdAvailable() {
            // A stale ad makes this false even though appOpenAd is non-null. loadAd then passes
            // its own availability check and replaces the stale ad.
            return BuyUtil.hasAdsVisible() && (appOpenAd != null) && wasLoadTimeLessThanNHoursAgo(4);
        }

        private void showAdIfAvailable(final Activity activity) {
            // The listener used on process start only reports a show event; it runs whether or not
            // an ad was actually displayed.
            showAdIfAvailable(
                    activity,
                    new OnShowAdCompleteListener() {
                        @Override
                        public void onShowAdComplete() {
                            Logs.pushClickedEvents("AdsGgl_AO", "show_AO", locale.toString() + "_show", "AOshow_" + Logs.getTimeFromInstall());
                        }
                    });
        }

        /**
         * Show the ad if one isn't already showing.
         */
        private void showAdIfAvailable(
                @NonNull final Activity activity,
                @NonNull OnShowAdCompleteListener onShowAdCompleteListener) {
            // If the app open ad is already showing, do not show the ad again.
            if (isShowingAd) {
                // A second call during display returns without notifying the listener; only the
                // first call's listener fires when the ad closes.
                Logs.logMsg(LOG_TAG, "The app open ad is already showing.");
                return;
            }

            // If the app open ad is not available yet, invoke the callback then load the ad.
            if (!isAdAvailable()) {
                Logs.logMsg(LOG_TAG, "The app open ad is not ready yet.");
                // The listener is notified at once so the caller is not kept waiting. The ad
                // loaded next can only appear on a later call.
                onShowAdCompleteListener.onShowAdComplete();
                loadAd(activity);
                return;
            }

            Logs.logMsg(LOG_TAG, "Will show ad.");

            // Dismissal and show failure both clear the ad, reset isShowingAd, notify the listener
            // once and start a reload. onAdShowedFullScreenContent only logs.
            appOpenAd.setFullScreenContentCallback(
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Set the reference to null so isAdAvailable() returns false.
                            appOpenAd = null;
                            isShowingAd = false;

                            Logs.logMsg(LOG_TAG, "onAdDismissedFullScreenContent.");
                            Logs.pushClickedEvents("AdsGgl_AO", "dism_AO", locale.toString() + "_dism", "AOdism_" + Logs.getTimeFromInstall());
                            onShowAdCompleteListener.onShowAdComplete();
                            loadAd(activity);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            appOpenAd = null;
                            isShowingAd = false;

                            Logs.logMsg(LOG_TAG, "onAdFailedToShowFullScreenContent: " + adError.getMessage());
                            Logs.pushClickedEvents("AdsGgl_AO", "fail_AO", locale.toString() + "_fail", "AOfail_" + Logs.getTimeFromInstall());
                            onShowAdCompleteListener.onShowAdComplete();
                            loadAd(activity);
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when fullscreen content is shown.
                            Logs.logMsg(LOG_TAG, "onAdShowedFullScreenContent.");
                            Logs.pushClickedEvents("AdsGgl_AO", "swFul_AO", locale.toString() + "_swFul", "swFul_" + Logs.getTimeFromInstall());
                        }
                    });
            // The flag is set before show so that onActivityStarted, triggered by the ad's own
            // activity, and any concurrent calls see the ad as showing.
            isShowingAd = true;
            appOpenAd.show(activity);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // While an app open ad is showing, its activity is not recorded. A SuperActivity becomes
        // currentActivity, and any other activity becomes the static context. Without a manager
        // (ads bought at launch) no app open ad can be showing.
        if (appOpenAdManager == null || !appOpenAdManager.isShowingAd) {
            if (activity instanceof SuperActivity) {
                currentActivity = (SuperActivity) activity;
            } else {
                MainApplication.context = activity;
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    /**
     * Check if Interne connection is available.
     * @return Empty string if connection is available, otherwise error string.
     */
    public static String isNetworkAvailable() {
        // If getAppContext() is null, the lookup throws and the exception is caught. The manager
        // then stays null and the method falls into the no-network branch.
        try {
            if (connectivityMgr == null) {
                connectivityMgr = (ConnectivityManager) getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returns "" only for an active, connected network. Otherwise it returns a message,
        // localized when a context exists and an English literal when it does not.
        NetworkInfo activeNetwork = (connectivityMgr == null) ? null : connectivityMgr.getActiveNetworkInfo();
        if (activeNetwork == null) {
            if (getAppContext() == null) {
                return "No network connection(s) available";
            } else {
                return getAppContext().getResources().getString(R.string.error_connection);
            }
        } else if (activeNetwork.isConnected()) {
            return "";
        } else {
            if (getAppContext() == null) {
                return "Not connected to network";
            } else {
                return getAppContext().getResources().getString(R.string.error_not_connected);
            }
        }
    }

    /**
     * Get network type
     * @return Network type.
     */
    public static int getNetworkType() {
        try {
            if (connectivityMgr == null) {
                connectivityMgr = (ConnectivityManager) getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returns -1 when there is no active network and -2 when one exists but is not connected.
        // Otherwise it returns a ConnectivityManager type constant, such as TYPE_WIFI.
        NetworkInfo activeNetwork = (connectivityMgr == null) ? null : connectivityMgr.getActiveNetworkInfo();
        if (activeNetwork == null) {
            return -1;
        } else if ( activeNetwork.isConnected()) {
            return activeNetwork.getType();
        } else {
            return -2;
        }
    }

    /**
     * Check if MOBILE connection is available.
     * @return Boolean type.
     */
    public static Boolean isMobileNetworkAvailable() {
        try {
            if (connectivityMgr == null) {
                connectivityMgr = (ConnectivityManager) getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Checks only that a mobile network is available, not that it is the active or connected
        // one.
        NetworkInfo netInfoMobile = (connectivityMgr == null) ? null : connectivityMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (netInfoMobile != null && netInfoMobile.isAvailable()) {
            return true;
        } else
            return false;
    }

    public static void addSkuDetails(SkuDetails sd) {
        // Entries are deduplicated by SKU string, and the first entry added wins. getBuyItem
        // creates the list through getAllBuyItems when it is null and the SKU is not null.
        if (getBuyItem(sd.getSku())== null) {
            allBuyItems.add(sd);
        } else {
            Logs.logMsg("BUY Item is in the list." + sd.getSku() + " descr:" + sd.getDescription());
        }
    }

    public static void addAllSkuDetails(List<SkuDetails> sdn) {
        // Keeps the input order and also skips duplicates within the same list.
        for (SkuDetails sd:sdn) {
            addSkuDetails(sd);
        }
    }

    public static void resetAllBuyItems() {
        // Replaces the list rather than clearing it, so callers that kept the earlier list from
        // getAllBuyItems still see the old entries.
        allBuyItems = new ArrayList<>();
    }

    public static ArrayList<SkuDetails> getAllBuyItems() {
        if (allBuyItems == null ) {
            resetAllBuyItems();
        }
        // Returns the live shared list, not a copy, so changes made by callers affect the catalog.
        return allBuyItems;
    }

    public static SkuDetails getBuyItem(String sku) {
        if (sku== null) {
            return null;
        }
        // Linear search by exact SKU match. A null SKU or no match returns null.
        for (SkuDetails item : getAllBuyItems()) {
            if (sku.equals(item.getSku())) {
                return item;
            }
        }

        return null;
    }

    /**
     * Get version name of application.
     *
     * @return Version name of application.
     */
    public static String getVersionName() {
        // Null if the package lookup in onCreate failed or before onCreate has run.
        return VERSION_NAME;
    }

    /**
     * Check if has to display Google Ads.
     *
     * @return true if has to  display Google Ads.
     */
    public static boolean hasAds() {
        // A separate static flag; this class's own ad setup checks BuyUtil.hasAdsVisible()
        // instead.
        return hasAds;
    }

    /**
     * Set if has to  display Google Ads.
     *
     * @param has
     */
    public static void setHasAds(boolean has) {
        hasAds = has;
    }

    public static boolean isDebug() {
        return isDebugMockup;
    }

    public static Context getAppContext() {
        return MainApplication.context;
    }

    public static void setAppContext(Context context) {
        MainApplication.context = context;
    }

    public static String getDeviceId_2() {
        // Reads ANDROID_ID through getAppContext(), so it needs a non-null static context.
        return android.provider.Settings.Secure.getString(getAppContext().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID);
    }

    /**
     * Init the Google play Billing Client
     */
    public void startBilling() {
        Logs.logE("STARTING BILLING!!");

        // A connection starts when no client exists yet or setup has not succeeded. A call made
        // while an earlier setup is still pending starts another connection attempt.
        if (billingClient== null || (!isBillingInit)) {
            getBillingClient().startConnection(new BillingClientStateListener() {
                    @Override
                    public void onBillingSetupFinished(BillingResult billingResult) {
                        Logs.pushClickedEvents("INIT_INV", "INIT", "BILLING" + billingResult.getResponseCode(), "bilRes:" + billingResult.getDebugMessage());
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            // The BillingClient is ready. You can query purchases here.
                            isBillingInit = true;

                            // Items and purchases are queried only after a successful setup, each
                            // with a null second argument.
                            BuyUtil.queryItemsInApp(MainApplication.this, null);
                            BuyUtil.queryPurchases(MainApplication.this, null);
                        } else {
                            Logs.logE("Billing not setup!");
                        }
                    }

                    @Override
                    public void onBillingServiceDisconnected() {
                        Logs.logMsg("onBillingServiceDisconnected");
                    }
                });
        }
    }

    @Override
    public void onCreate() {
        // The order matters: context and locale are set first because ad callbacks and the network
        // helpers read them, then billing starts, then ads are set up.
        super.onCreate();

        //INIT GLOBAL variables
        context = getApplicationContext();
        locale  = getResources().getConfiguration().locale;

        // Load the application version by querying the package manager.
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            // versionName comes from the package manager; on any failure VERSION_NAME stays null.
            VERSION_NAME = info.versionName;

        } catch (Exception e) {
            e.printStackTrace();
        }

        //Init Billing
        startBilling();

        //Init ads...
        try {
            // BuyUtil.hasAdsVisible() is read only at creation. When it is false, Mobile Ads is
            // not initialized and, further down, no app open manager is created for the life of
            // the process.
            if (BuyUtil.hasAdsVisible()) {
                MobileAds.initialize(this, new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {
                        Logs.logMsg("MobileAds initializationStatus:" + initializationStatus);
                        // Each adapter's status is logged separately. The null check and try block
                        // keep one faulty entry from stopping the rest.
                        for (String key : initializationStatus.getAdapterStatusMap().keySet()) {
                            try {
                                if (initializationStatus.getAdapterStatusMap().get(key) != null) {
                                    Logs.logMsg("MobileAds initializationLatency:" + key + "   " + initializationStatus.getAdapterStatusMap().get(key).getLatency());
                                    Logs.logMsg("MobileAds initializationState:" + initializationStatus.getAdapterStatusMap().get(key).getInitializationState());
                                    Logs.logMsg("MobileAds initialization Description:" + initializationStatus.getAdapterStatusMap().get(key).getDescription());
                                } else {
                                    Logs.logMsg("MobileAds initializationStatus: is null");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            } else {
                Logs.logMsg("Ads not visible. Bought NO ADS!");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //APP OPEN ADS OBSERVER!!!
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        // Together with the ProcessLifecycleOwner observer, this wires onActivityStarted and
        // onStateChanged so that currentActivity is recorded for the app open ad.
        registerActivityLifecycleCallbacks(this);

        if (BuyUtil.hasAdsVisible()) {
            appOpenAdManager = new AppOpenAdManager();
            // AdColony is configured with both zone ids only when ads are visible, and the app
            // open manager is created under the same check.
            AdColony.configure(this, getString(R.string.adcollony_app_id), getAdsColonyIds(this));
        }
    }

    /**
     * Shows the app open ad when called.
     */
    public void showAdIfAvailable(Activity activity, OnShowAdCompleteListener listener){
        // When no manager exists, nothing happens and the listener is not called.
        if (appOpenAdManager != null) {
            appOpenAdManager.showAdIfAvailable(activity, listener);
        }
    }

    /**
     * Interface definition for a callback to be invoked when an app open ad is complete.
     */
    public interface OnShowAdCompleteListener {

        /**
         * Called once per showAdIfAvailable call that gets past the isShowingAd guard, either
         * immediately when no ad is ready or after the ad closes or fails to show.
         */
        void onShowAdComplete();
    }


    /**********************************************************************************
     *                                       GENERAL                                  *
     **********************************************************************************/

    public static String getNamePackage() {
        // Reads the package name from the static context, which may be the application or an
        // activity; both report the same package.
        return context.getPackageName();
    }

}
