/*
 * Base activity that the app's screens extend for shared startup and ad handling. On creation it
 * applies the saved app language, registers with the application object, measures the screen width
 * for adaptive banners, records the first-install time and may switch to sticky immersive full
 * screen. showInterstitial shows the loaded Google Mobile Ads interstitial only after several
 * checks: purchase state, time since the last ad interaction, time since the last resume, and a
 * 30-second gap between shows, all kept in preferences. A static foreground flag is set in
 * onCreate and onResume and cleared in onPause, which also calls writeInstanceState so subclasses
 * can save their fields.
 */
package com.mitario.financial_calc_free;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.FullScreenContentCallback;

import java.util.Locale;

/**
 * The base activity for any activity. It provides base implementation of:
 *     <ul>
 *     <li> hide the on-screen navigation bar
 *     <li> restore state of UI when appropriate.
 *     </ul>
 */
public abstract class SuperActivity extends Activity
{
	protected Activity activity;
	protected Context context;
	protected MainApplication mainApplication;
	/**
	 * Static, so one flag serves every activity; showInterstitial refuses to show while it is
	 * false.
	 */
	private  static boolean appIsInForeground = false;
	/**
	 * Saved under "Counter" in "FinPrefs" by writeInstanceState and reloaded in onResume;
	 * subclasses increment it.
	 */
	public int counter;
	private Locale locale;
	/**
	 * Fallback language code for setLimba: the saved "defaultLimba" or, if none is saved, the
	 * current configuration's language.
	 */
	private String dLang;
	public static boolean isAppInForeground() {
		return appIsInForeground;
	}

	/**
	 * Converts the screen width from pixels to dp, so 1080 px at density 3.0 gives 360. It stores
	 * that width as "adWidth" in "SpinnerPrefs" and returns the anchored adaptive banner size for
	 * the current orientation.
	 */
	private AdSize getFullWidthAdaptiveSize() {
		// Width of the screen in dp, used as the ad width.
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);

		float widthPixels = outMetrics.widthPixels;
		float density = outMetrics.density;

		// The cast truncates, so a fractional dp width rounds down.
		int adWidth = (int) (widthPixels / density);
		SharedPreferences prefs = getBaseContext().getSharedPreferences(
				"SpinnerPrefs", MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("adWidth", adWidth);
		editor.apply();

		// Return the AdSize
		return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
	}

	public void loadInterstitial(String adID) {
		Logs.logMsg("AdId:" + adID);
		// Logs the given id, then loads using the adImain resource id.
		mainApplication.loadInterstitial(getResources().getString(R.string.adImain));
	}

	public SuperActivity() {
		context = getBaseContext();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Configuration config = getResources().getConfiguration();
		Log.d("LIMBA", config.locale.getLanguage());

		SharedPreferences prefs = getSharedPreferences("Pref",
				Context.MODE_PRIVATE);
		locale       = getResources().getConfiguration().locale;
		dLang        = prefs.getString("defaultLimba", locale.getLanguage());
		// Must run after dLang is set, because setLimba falls back to dLang when no language is
		// saved.
		setLimba();
		MainApplication.setAppContext(this);
		mainApplication = (MainApplication) getApplication();

		// Called mainly for its side effect of saving adWidth; here the result is only logged.
		AdSize adSize = getFullWidthAdaptiveSize();
		UtilityFn.logMsg("adSize:"+adSize.getWidth());
		Long installTime = prefs.getLong("installTime",0L);
		// A missing key reads as 0, so only the first launch stores the current time; later
		// launches keep that first value.
		if(installTime<1)
		{
			SharedPreferences.Editor editor 		= prefs.edit();
			installTime = System.currentTimeMillis();
			editor.putLong("installTime", installTime );
			editor.apply();

		}
		appIsInForeground = true;

		// Full screen is on by default once the app has been installed for more than 10 hours.
		Boolean fullScreen = prefs.getBoolean("FULL_SCREEN", installTime < System.currentTimeMillis() - 10 * Logs.HOUR_MS);
		// The flags hide the status and navigation bars; with IMMERSIVE_STICKY a swipe shows the
		// bars only briefly.
		if (fullScreen) {
			getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
							| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
							| View.SYSTEM_UI_FLAG_FULLSCREEN
							| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
							| View.SYSTEM_UI_FLAG_LOW_PROFILE);
			SharedPreferences.Editor editor = prefs.edit();
			if(fullScreen)
				fullScreen = prefs.getBoolean("FULL_SCREEN", true);
			editor.apply();
			// Re-apply the full screen flags when the system bars come back.
			final View decorView = getWindow().getDecorView();
			decorView.setOnSystemUiVisibilityChangeListener(
				new View.OnSystemUiVisibilityChangeListener()
				{
					@Override
					public void onSystemUiVisibilityChange(int visibility)
					{
						// Reapplies the flags only when the fullscreen bit has been cleared, so
						// changes that keep it set do not trigger another call.
						if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0)
						{
							decorView.setSystemUiVisibility(
									View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
											| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
											| View.SYSTEM_UI_FLAG_FULLSCREEN
											| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
											| View.SYSTEM_UI_FLAG_LOW_PROFILE);
						}
					}
				});
		}

	}

	public void showInterstitial()
	{
		showInterstitial("");
	}
	/**
	 * Shows an ad only when all of these hold: ads are not bought, more than distance ms have
	 * passed since "AdsClick", the "app_start_time" stamp is over 3 s old, an interstitial is
	 * loaded, the activity is in the foreground and not finishing, and over 30 s have passed since
	 * "LAST_ADS".
	 */
	public void showInterstitial(String s) {
		if (!BuyUtil.hasAdsVisible()) {
			Logs.logMsg("NO showInterstitial, Ads bought.");
			return;
		}
		String adISec=getResources().getString(R.string.adIall);

		// lastClick becomes the milliseconds elapsed since the last recorded ad event. With
		// nothing stored it equals the current epoch time, so the first check passes.
		long lastClick = PrefUtils.loadFromPrefsLong("AdsClick", 0l);
		lastClick = (System.currentTimeMillis()) - lastClick;
		Long timerStart = PrefUtils.loadFromPrefsLong("app_start_time", 0l);

		// The default gap is 35 s. A stored "Adstimer" replaces it, capped at 99 s, so a stored
		// 120000 becomes 99000.
		long distance = 35000;
		distance  = PrefUtils.loadFromPrefsLong("Adstimer", distance);
		distance  = Math.min(99000, distance );

		// Subtracting 3 s means the check timerStart < currentTime passes only once the onResume
		// stamp is more than 3 s old.
		long currentTime = System.currentTimeMillis()-3000;
		Logs.logE("TIMER:"+lastClick+ "  distance:"+ distance);
		Logs.logE("timerStart:"+ timerStart+ "  fiveSecAgo:"+ currentTime+ "  DIFF:"+ (currentTime - timerStart));
		if (lastClick >distance && timerStart < currentTime )
		{
			SharedPreferences prefs = getBaseContext().getSharedPreferences("SpinnerPrefs", MODE_PRIVATE);
			Long lastAds = prefs.getLong("LAST_ADS", 0L);
			// When no interstitial is loaded, the else branch requests one and shows the
			// application's fallback ad from getAd(), or asks it to load one.
			if(mainApplication.isAdsIsLoadedInterstitial()) {

				if( !isFinishing() && isAppInForeground() &&
						lastAds < System.currentTimeMillis() - 30000)
				{
					// Stamped before show(), so the spacing window starts even if no callback
					// fires.
					PrefUtils.saveToPrefsLong("AdsClick", System.currentTimeMillis());
					// Most callbacks restamp "AdsClick" to restart the gap. Clicked, dismissed and
					// failed also request a fresh load, because a shown interstitial cannot be
					// shown again.
					mainApplication.getAdManagerInterstitialAd().setFullScreenContentCallback(new FullScreenContentCallback()
					{
						@Override
						public void onAdClicked()
						{
							PrefUtils.saveToPrefsLong("AdsLoadIntrst", System.currentTimeMillis());
							Logs.pushClickedEvents("AdsGgl_I", "onAdClicked_I", locale.toString()+"_", Logs.getTimeFromInstall());
							PrefUtils.saveToPrefsLong("AdsClick", System.currentTimeMillis());
							mainApplication.loadInterstitial("");
							super.onAdClicked();
						}

						@Override
						public void onAdDismissedFullScreenContent()
						{
							PrefUtils.saveToPrefsLong("AdsLoadIntrst", System.currentTimeMillis());
							Logs.pushClickedEvents("AdsGgl_I", "onAdDismissedFullScr_I", locale.toString()+"_", Logs.getTimeFromInstall());
							PrefUtils.saveToPrefsLong("AdsClick", System.currentTimeMillis());
							mainApplication.loadInterstitial("");

							super.onAdDismissedFullScreenContent();
						}

						@Override
						public void onAdFailedToShowFullScreenContent(AdError adError)
						{
							super.onAdFailedToShowFullScreenContent(adError);

							Logs.pushClickedEvents("AdsGgl_I", "adError_I", locale.toString()+"_", Logs.getTimeFromInstall());
							Logs.logE(" AdERROR:"+adError );

							// On error code 1 the application's interstitial state is reset before
							// reloading.
							if(adError.getCode()==1)
							{
								mainApplication.resetAdMobInt();
							}
							mainApplication.loadInterstitial("");


							// After a failed show, the fallback ad is shown if present; otherwise
							// a load is requested.
							if (mainApplication.getAd() != null)
							{
								Logs.logE(" Show ADS ADCOLONY INTERSTITIAL ADMOB ERROR!" + adError);

								mainApplication.getAd().show();

							}
							else
							{
								mainApplication.loadAdColonyAdsInt();
							}

						}

						@Override
						public void onAdImpression()
						{
							Logs.pushClickedEvents("AdsGgl_I", "onAdImpression_I", locale.toString()+"_", Logs.getTimeFromInstall());
							PrefUtils.saveToPrefsLong("AdsClick", System.currentTimeMillis());
							super.onAdImpression();
						}
						@Override
						public void onAdShowedFullScreenContent() {
							// Called when ad is shown.
							PrefUtils.saveToPrefsLong("AdsLoadIntrst", System.currentTimeMillis());
							Logs.pushClickedEvents("AdsGgl_I", "onAdShowedFullScr_I", locale.toString()+"_", Logs.getTimeFromInstall());
							PrefUtils.saveToPrefsLong("AdsClick", System.currentTimeMillis());
							super.onAdShowedFullScreenContent();
						}
					});

					// "LAST_ADS" is written right after show() and enforces the 30-second minimum
					// between shows, separately from the "Adstimer" gap.
					mainApplication.getAdManagerInterstitialAd().show(SuperActivity.this);

					SharedPreferences.Editor editor = prefs.edit();
					editor.putLong("LAST_ADS", System.currentTimeMillis());

					editor.apply();

				}

			} else{

				Logs.logE("adManagerInterstitialAd is null at SHOW.");
				// Reloads with the adIall resource id.
				mainApplication.loadInterstitial(adISec);

				if (mainApplication.getAd() != null) {
					Logs.logE(" Show ADS ADCOLONY INTERSTITIAL!");

					mainApplication.getAd().show();

				}
				else
					mainApplication.loadAdColonyAdsInt();

			}
		} else
			Logs.logMsg("Not the time for Ads Interst");

	}

	/**
	 * Position 0 in "LimbaPos" uses the saved "defaultLimba" (or dLang); any other position
	 * indexes cod_array, so position 2 picks the third code. Sets the JVM default locale and
	 * updates the resources, so only views and strings loaded afterwards use the language.
	 */
	public void setLimba() {
		SharedPreferences prefs = getSharedPreferences("Pref",
				Context.MODE_PRIVATE);

		String limba = prefs.getString("defaultLimba", dLang);
		int pozL = prefs.getInt("LimbaPos", 0);
		String [] limbi = getResources().getStringArray(R.array.cod_array);
		// This local shadows the locale field, which keeps the system locale used in the ad event
		// labels.
		Locale locale = new Locale( pozL==0? limba:limbi[pozL]);

		Locale.setDefault(locale);

		Configuration config = new Configuration();

		config.locale = locale;
		getResources().updateConfiguration(config, getResources()
				.getDisplayMetrics());
	}

	@Override
	public void onResume()
	{
		super.onResume();
		appIsInForeground = true;
		SharedPreferences prefs = getSharedPreferences("FinPrefs", MODE_PRIVATE);
		counter = prefs.getInt("Counter", 0);

		// Refreshes the stamp only if it is more than 5 s old. Resumes at t=0 and t=2 s both keep
		// the t=0 stamp, and showInterstitial waits 3 s after it.
		if(PrefUtils.loadFromPrefsLong("app_start_time",0L)<System.currentTimeMillis()-5000){
			PrefUtils.saveToPrefsLong("app_start_time",   System.currentTimeMillis());
		}
		View tvMyapp = findViewById(R.id.tv_myapp);
		if (tvMyapp!=null)
			tvMyapp.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					UtilityFn.pushClickedEvent(SuperActivity.this, "Click", "MainActivity", UtilityFn.getCurentTimeStr(), 0);
					// Opens the developer's store page through an ACTION_VIEW intent.
					Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/dev?id=0000000000000000000"));
					startActivity(viewIntent);
				}
			});


		Logs.pushClickedEvents("OWNED",getLocalClassName(),"START_RES","Start:"+getLocalClassName()+"_"+Logs.getTimeFromInstall());
	}

	@Override
	public void onPause()
	{
		super.onPause();
		// Cleared before saving state; subclass overrides of writeInstanceState run here, and a
		// false result shows a toast.
		appIsInForeground = false;
		if (writeInstanceState() == false) {
			Toast.makeText(getBaseContext(),"Failed to write state!",Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Saves counter with apply(), which writes in the background, and returns true. Subclasses
	 * override this method and chain back to it.
	 */
	protected boolean writeInstanceState()
	{
		SharedPreferences prefs =  getBaseContext().getSharedPreferences("FinPrefs",  MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(   "Counter", counter   );
		editor.apply();

		return true;
	}

}
