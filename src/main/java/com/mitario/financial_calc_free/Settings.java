/*
 * Lets the user pick the app language, toggle full-screen mode and open the developer's app list
 * in the store. The language spinner is filled in onCreate, but its saved position is restored in
 * onResume, which also assigns the preferences object that setLimba writes to. Each selection, the
 * restore included, goes through the listener to setLimba, which switches the locale and stores
 * the position. Both settings live in the private "Pref" preferences under "LimbaPos" and
 * "FULL_SCREEN".
 */
package com.mitario.financial_calc_free;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Locale;

public class Settings extends SuperActivity {

    private Spinner limbaSpinner;

    private SharedPreferences preferences;
    private int mPos;
    /**
     * Counts setLimba runs so that the change message is skipped on the first one.
     */
    private int oldID = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = this;
        context = getBaseContext();
        setContentView(R.layout.activity_settings);

        UtilityFn.setAdsBanner(this, (LinearLayout) findViewById(R.id.ads_container), getString(R.string.adBhelp), (TextView) findViewById(R.id.tv_myapp));

        setTitle(getString(R.string.title_activity_settings));

        limbaSpinner = (Spinner) findViewById(R.id.spinner1Set);
        LinearLayout llLimba = (LinearLayout) findViewById(R.id.llLimba);
        setLimbaSpin(limbaSpinner, R.array.limba_array);

        TextView tv = (TextView) findViewById(R.id.textViewVersion);
        tv.setText("Version " + MainApplication.getVersionName());

        CheckBox cbFullScreen = (CheckBox) findViewById(R.id.cb_full_screen);
        SharedPreferences pref = getSharedPreferences("Pref", MODE_PRIVATE);
        // False is the default, so full screen stays off until the box is ticked.
        boolean full_screen = pref.getBoolean("FULL_SCREEN", false);

        cbFullScreen.setChecked(full_screen);
        cbFullScreen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Each toggle is saved at once; apply writes asynchronously, and the analytics
                // label carries the current locale and the time since install.
                SharedPreferences prefs = buttonView.getContext().getSharedPreferences("Pref", MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("FULL_SCREEN", isChecked).apply();// Apply the edits!

                Logs.pushClickedEvents("Click", Settings.class.toString(), getResources().getConfiguration().locale + "_chkbx_FullScr", "FULL_SCRN_" + isChecked + Logs.getTimeFromInstall());
            }
        });

    }

    /**
     * Builds a referrer fragment with '=' and '&' percent-encoded as %3D and %26, so the whole
     * campaign string stays one parameter value. The source is fixed: removing "com.example." and
     * turning dots into underscores gives "financial_calc_free". Null or empty parts are left out,
     * and the rest keep the order medium, term, content, campaign. Example: ("cpc", "", null,
     * "myApps") gives
     * "&referrer=utm_source%3Dfinancial_calc_free%26utm_medium%3Dcpc%26utm_campaign%3DmyApps".
     */
    public static String getTrackingInfo(String medium, String term, String content, String campaign) {
        String tracking;
        String utm_source = "utm_source%3D" + "com.example.financial_calc_free".replaceAll("com.example.", "").replaceAll("\\.", "_");

        String utm_medium = "utm_medium%3D" + medium;
        String utm_content = "utm_content%3D" + content;
        String utm_term = "utm_term%3D" + term;
        String utm_campaign = "utm_campaign%3D" + campaign;
        tracking = "&referrer=" + utm_source + ((medium != null && medium.length() > 0) ? "%26" + utm_medium : "") + ((term != null && term.length() > 0) ? "%26" + utm_term : "") + ((content != null && content.length() > 0) ? "%26" + utm_content : "") + ((campaign != null && campaign.length() > 0) ? "%26" + utm_campaign : "");
        Logs.logE("tracking:" + tracking);
        return tracking;
    }

    @Override
    public void onResume() {
        super.onResume();

        // preferences is assigned here, before setSelection, because setLimba writes the chosen
        // position through it.
        preferences = getSharedPreferences("Pref", MODE_PRIVATE);
        mPos = preferences.getInt("LimbaPos", 0);//0 if no language was saved yet
        limbaSpinner.setSelection(mPos);

    }

    private void setLimbaSpin(Spinner mySpinner, int aResource) {

        // Positions in limba_array must line up with cod_array, because setLimba indexes the codes
        // with the same position.
        ArrayAdapter<CharSequence> aAdapter = ArrayAdapter.createFromResource(this, aResource,
                R.layout.simple_spinner_dropdown_item);
        aAdapter.setDropDownViewResource(R.layout.simple_spinner_item);

        myOnItemSelectedListener mylistener = new myOnItemSelectedListener(this, (ArrayAdapter) aAdapter);
        mySpinner.setAdapter(aAdapter);
        mySpinner.setOnItemSelectedListener(mylistener);

    }

    public class myOnItemSelectedListener implements AdapterView.OnItemSelectedListener {

        Activity mLocalContext;
        ArrayAdapter<String> mLocalAdapter;

        public myOnItemSelectedListener(Activity context, ArrayAdapter<String> adapter) {
            mLocalContext = context;
            mLocalAdapter = adapter;
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Every selection, the restore in onResume included, applies the language and shows an
            // interstitial.
            mPos = position;
            setLimba(position);//saves the language and applies it right away
            showInterstitial();
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

    private void setLimba(int position) {

        if (position >= 0) {
            String[] codes = getResources().getStringArray(R.array.cod_array);

            // The code at this index becomes the locale language, and the same code goes into the
            // analytics event.
            String codName = codes[position];

            Logs.pushClickedEvents("Select", Settings.class.toString(), "btn_Language" + codName, codName);
            // This sets the process default locale and updates the base context's resources, so
            // strings looked up afterwards use the new language, while views already on screen
            // keep their text.
            Locale locale = new Locale(codName);
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

            // The position is stored rather than the code, so onResume can reselect the same
            // spinner entry.
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("LimbaPos", position);
            editor.apply();

            // the first selection comes from restoring the saved position, so no message then
            if (oldID > 0) {
                Toast.makeText(this, getString(R.string.msgLimbaChng), Toast.LENGTH_LONG).show();
            }
            oldID++;

        }
    }

    public void myClickHs(View v) {
        // The interstitial is requested on every click here, before the action runs.
        showInterstitial();
        switch (v.getId()) {
            case R.id.btnSetBack:
                finish();

                break;

            case R.id.my_apps:
                // The store page address gets the referrer from getTrackingInfo appended and is
                // opened through a view intent.
                String strURL = "https://play.google.com/store/apps/dev?id=DEVELOPER_ID" + Settings.getTrackingInfo("cpc", "Settings", "converter", "myApps");
                Logs.logMsg("URL to OPEN:" + strURL);
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(strURL));
                startActivity(intent);
                break;

        }
    }


}
