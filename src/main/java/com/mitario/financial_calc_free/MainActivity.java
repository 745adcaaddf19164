/*
 * Home screen that opens each calculator from its buttons or the options menu. onCreate sets up
 * the ad banner, version text and billing, hides the remove-ads button when ads are off, may show
 * an app-open ad and stores the creation time. Menu items and button clicks first show an
 * interstitial, then build an explicit intent and start it through incep_activ, which turns a
 * missing activity into a short toast. The more-apps button also logs an analytics event and opens
 * the developer page in the store.
 */
package com.mitario.financial_calc_free;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class MainActivity extends SuperActivity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        LinearLayout mainLayout = (LinearLayout)findViewById(R.id.ads_container);

        TextView tv_myapp = (TextView) findViewById(R.id.tv_myapp);
        UtilityFn.setAdsBanner(this,mainLayout,getString(R.string.adBmain),tv_myapp);
        // Passes the application context, which lives as long as the app, rather than this
        // activity.
        UtilityFn.setContext(getApplicationContext());

        TextView tvVersion = (TextView) findViewById(R.id.version);
        tvVersion.setText("Version " + MainApplication.getVersionName());
        ((MainApplication) getApplication()).startBilling();

        // The remove-ads button stays visible only while BuyUtil.hasAdsVisible() is true. The same
        // check then decides whether the app-open ad is shown, with an empty completion callback.
        if(BuyUtil.hasAdsVisible()) {
        } else {
            findViewById(R.id.btn_remove).setVisibility(View.GONE);
        }
        if(BuyUtil.hasAdsVisible()) {
            Logs.logE("SHOW AD START!!!!!!");
            mainApplication.showAdIfAvailable(this, new MainApplication.OnShowAdCompleteListener() {
                @Override
                public void onShowAdComplete() {
                }
            });
        }


        // Overwritten on every onCreate, including recreation after rotation, so it holds the
        // latest creation time rather than the first.
        PrefUtils.saveToPrefsLong("APP_CREATE_TIME", System.currentTimeMillis());



    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	

	/**
	 * Every selection first shows an interstitial, then starts the matching screen and returns
	 * true; unknown items return false so the system can handle them.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		showInterstitial(getString(R.string.adImain));
		Intent optionIntent=null;
		
		switch (item.getItemId()) {
		case R.id.menLoan_id: 
			optionIntent=new Intent(getBaseContext(), Loan.class);
			incep_activ(optionIntent,R.string.mesajErrActiv);
			return true;
		case R.id.menDebt_id:
			optionIntent=new Intent(getBaseContext(), Mortgage.class);
			incep_activ(optionIntent,R.string.mesajErrActiv);
			return true;
		case R.id.menPrice_id:
			optionIntent=new Intent(getBaseContext(), Discount.class);
			incep_activ(optionIntent,R.string.mesajErrActiv);
			return true;
		case R.id.menPercent_id:
			optionIntent=new Intent(getBaseContext(), Percent.class);
			incep_activ(optionIntent,R.string.mesajErrActiv);
			return true;
		case R.id.menCPayoff_id:
			optionIntent=new Intent(getBaseContext(), CardPayoff.class);
			incep_activ(optionIntent,R.string.mesajErrActiv);
			return true;
		case R.id.menSets:
			optionIntent=new Intent(getBaseContext(), Settings.class);
			incep_activ(optionIntent,R.string.mesajErrActiv);
			return true;
		// Help and disclose both open the Help screen; only the string id handed to Loan.sendHelp
		// beforehand differs.
		case R.id.menHelp_id:

            Loan.sendHelp(MainActivity.this, R.string.title_activity_help);

			optionIntent = new Intent(getBaseContext(), Help.class);
			// Uses the static Loan.incep_activ with this activity instead of the instance method
			// below.
			Loan.incep_activ(MainActivity.this, optionIntent, R.string.mesajErrActiv);
			return true;
		case R.id.menExit_id:
			finish();
			return true;

        case R.id.menDisclose:
            Loan.sendHelp(MainActivity.this, R.string.disclose);
            optionIntent = new Intent(getBaseContext(), Help.class);
            incep_activ(optionIntent, R.string.mesajErrActiv);
            return true;

		case R.id.menCheck_id:

            optionIntent = new Intent(getBaseContext(), RemoveAds.class);
            incep_activ(optionIntent, R.string.mesajErrActiv);
			return true;
		default: return false;
		}
		

	}

	 /**
	  * Adds FLAG_ACTIVITY_NEW_TASK before starting. An ActivityNotFoundException is caught and the
	  * msg string resource is shown as a short toast.
	  */
	 public  void incep_activ(Intent intent,int msg){
  		try{
  			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
  			startActivity(intent);
  		}catch(ActivityNotFoundException e){
  			Toast.makeText( this, msg, Toast.LENGTH_SHORT).show();
  		}
  }
	

    /**
     * Both resume and pause try to show an interstitial before calling the superclass.
     */
    @Override
    public void onResume() {
        showInterstitial(getString(R.string.adImain));
        super.onResume();
    }

    @Override
    public void onPause() {
        showInterstitial(getString(R.string.adImain));
        super.onPause();
    }

    /**
     * Called from layout clicks. The switch on the view id opens the same screens as the options
     * menu, and btnExit closes this screen.
     */
    public  void myClickHandler(View v){
		showInterstitial(getString(R.string.adImain));
		Intent actIntent=null;
		switch (v.getId()) {
		 case R.id.btnLoan:
			actIntent=new Intent(getBaseContext(),Loan.class );
			incep_activ(actIntent, R.string.mesajErrActiv);
			break;
		 case R.id.btnPrice:
			 actIntent=new Intent(getBaseContext(),Discount.class );
				incep_activ(actIntent, R.string.mesajErrActiv); 
				 break;
		 case R.id.btnCalc:
			 actIntent=new Intent(getBaseContext(),CardPayoff.class );
				incep_activ(actIntent, R.string.mesajErrActiv);
				 break;
		 case R.id.btnDisc:
			 actIntent=new Intent(getBaseContext(),Percent.class );
				incep_activ(actIntent, R.string.mesajErrActiv);
				 break;
		 case R.id.btnMorg:
			 actIntent=new Intent(getBaseContext(),Mortgage.class );
				incep_activ(actIntent, R.string.mesajErrActiv);
				 break;
		 case R.id.btnSets:
			 actIntent=new Intent(getBaseContext(),Settings.class );
				incep_activ(actIntent, R.string.mesajErrActiv);
				break;
		 case R.id.btn_remove:
				 actIntent=new Intent(getBaseContext(),RemoveAds.class );
					incep_activ(actIntent, R.string.mesajErrActiv);
					break;
		 case R.id.btnExit:
			finish();
			break;
		 case R.id.btn_more_apps:
             {
                 // MainActivity.class.toString() yields "class
                 // com.mitario.financial_calc_free.MainActivity". That is longer than 36, so
                 // pushClickedEvents cuts it to 35 characters. The label is the time since
                 // install.
                 Logs.pushClickedEvents("MY_APPS",MainActivity.class.toString(),getResources().getConfiguration().locale + "_ACL",Logs.getTimeFromInstall());
                 // Tracking parameters from UtilityFn.getTrackingInfo are appended to the store
                 // URL; this case has no break and falls into default, which only breaks.
                 String builder = "https://play.google.com/store/apps/dev?id=DEVELOPER_ID"
                         + UtilityFn.getTrackingInfo("cpc", "MAIN", "Finance", "myApps");

                 Logs.logMsg("URL to OPEN:" + builder);
                 startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(builder)));
             }
		 default: break;
		}
		 
	}

	
}
