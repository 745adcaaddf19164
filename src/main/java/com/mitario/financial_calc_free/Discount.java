/*
 * Runs a price calculator: it adds an optional sales tax to an entered price, applies a percentage
 * discount or increase, optionally subtracts a coupon, and shows the new price with its difference
 * from the taxed original. onResume fills the views from the DiscPrefs store. verif parses the
 * fields through setVar and rejects bad input, calcul writes the results, and writeInstanceState
 * stores the fields back as scaled integers. The calculate button and menu item both run verif
 * before calcul, and every click, menu choice and pause asks the superclass for an interstitial
 * ad.
 */
package com.mitario.financial_calc_free;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

public class Discount extends SuperActivity {
    // prefs
    public static String PREFDISC_FILE = "DiscPrefs";
    /**
     * Keys for the Tip and price-change screens are declared here as well; this class itself reads
     * and writes only the Dis*, SalesChk, CouponChk and CouponVal keys.
     */
    public static String DISPRC_KEY = "DisPrice",
            DISCNT_KEY = "DisDicnt",
            DISINC_KEY = "DisInc",
            DISSALE_KEY = "DisSale",
            DISDIS_KEY = "DisRadio",
            DISSALCHK_KEY = "SalesChk",
            DISCUPCHK_KEY = "CouponChk",
            DISCUPVAL_KEY = "CouponVal",
            TIPBIL_KEY = "TipBil",
            TIPSALECHK_KEY = "TipChk",
            TIPTIP_KEY = "TipTip",
            TIPSAL_KEY = "TipSal",
            TIPSPL_KEY = "TipSpl",
            CHGP3_KEY = "ChgP3",
            CHGP4_KEY = "ChgP4",
            CHGRAD_KEY = "ChgRad";

    // vars
    private double price;
    /**
     * These fields and price hold parsed copies of the input fields. setVar refreshes them before
     * each check or save, and calcul reads them without reparsing, so calcul is only correct after
     * verif has run.
     */
    private double discnt;
    private double incrs;
    private double cupon;
    private double salesT;
    // Views
    private EditText edtxtP, edtxtD, edtxtI, edtxtC, edtxtT;
    /**
     * Shows the headline result and takes focus after loading and after each calculation.
     */
    private TextView txtRez;
    /**
     * The discount button being checked selects discount mode; otherwise calcul applies the
     * increase field.
     */
    private RadioButton radbtnDisc, radbtnIncr;
    private CheckBox salesChk, cuponChk;
    // ~ screen width
    private int widthS;


    // ===========================================================================================
    // Menu settings
    // ===========================================================================================
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.discount, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The ad request comes before the switch, so it fires even for item ids that are not
        // handled below.
        showInterstitial(getString(R.string.adIpret));
        switch (item.getItemId()) {
            case R.id.menBack:
                finish();
                return true;
            // verif returns true on bad input, so its break skips calcul and falls through to
            // return false.
            case R.id.menCalc:
                // check fields
                if (verif()) break;
                // calculate
                calcul();
                return true;
            case R.id.menClear:
                sterg();
                return true;
            // Loan.sendHelp receives the topic id that Help later reads from Loan.HELP_KEY to pick
            // its title and body.
            case R.id.menHelp:
                // send message for help activity
                Loan.sendHelp(this, R.string.discPrc);
                // start activity
                Loan.incep_activ(this, new Intent(getBaseContext(), Help.class), R.string.mesajErrActiv);
                return true;
        }
        // Unhandled ids return false so the framework can process them.
        return false;
    }

    // ===========================================================================================
    // set up views
    // ===========================================================================================
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discount);

        // The views must be bound here because onResume, which runs after onCreate, writes into
        // them straight away.
        edtxtP = (EditText) findViewById(R.id.editText0Dis);
        edtxtD = (EditText) findViewById(R.id.editText1Dis);
        edtxtI = (EditText) findViewById(R.id.editText2Dis);
        edtxtC = (EditText) findViewById(R.id.editText4Dis);
        edtxtT = (EditText) findViewById(R.id.editText3Dis);
        txtRez = (TextView) findViewById(R.id.textView9bDis);
        radbtnDisc = (RadioButton) findViewById(R.id.textView1Dis);
        radbtnIncr = (RadioButton) findViewById(R.id.textView2Dis);
        salesChk = (CheckBox) findViewById(R.id.textView3Dis);
        cuponChk = (CheckBox) findViewById(R.id.chkCoupDis);

        //Load interstitial ad
        showInterstitial(getString(R.string.adIpret));

        //Load banner ad
        LinearLayout container = findViewById(R.id.ads_container); //AdS
        final TextView tv = findViewById(R.id.tv_myapp);
        UtilityFn.setAdsBanner(Discount.this, container, getString(R.string.adBpret), tv);
    }

    // ===========================================================================================
    @Override
    public void onResume(){
        super.onResume();

        // read Shared Preferences
        SharedPreferences disprf = getSharedPreferences(PREFDISC_FILE, MODE_PRIVATE);
        // The default of true puts the screen in discount mode on first run.
        Boolean tempBool = disprf.getBoolean(DISDIS_KEY, true);
        radbtnDisc.setChecked(tempBool);
        radbtnIncr.setChecked(!tempBool);
        salesChk.setChecked(disprf.getBoolean(DISSALCHK_KEY, false));
        cuponChk.setChecked(disprf.getBoolean(DISCUPCHK_KEY, false));
        // Stored values are scaled integers: the price is stored as cents in a long, e.g. 1999
        // becomes 19.99. Percentages are stored times 1000, e.g. 12500 becomes 12.5, and the
        // coupon is stored times 100 in an int.
        Loan.setTextBox(edtxtP, 1.0 * disprf.getLong(DISPRC_KEY, 0) / 100);
        Loan.setTextBox(edtxtD, 1.0 * disprf.getInt(DISCNT_KEY, 0) / 1000);
        Loan.setTextBox(edtxtI, 1.0 * disprf.getInt(DISINC_KEY, 0) / 1000);
        Loan.setTextBox(edtxtC, 1.0 * disprf.getInt(DISCUPVAL_KEY, 0) / 100);
        Loan.setTextBox(edtxtT, 1.0 * disprf.getInt(DISSALE_KEY, 0) / 1000);
        // set focus in result
        txtRez.setFocusableInTouchMode(true);
        // Moving focus to the result view keeps it off the edit fields when the screen reopens.
        txtRez.requestFocus();
    }

    // ===========================================================================================
    private void setVar() {
        // Each field is parsed by Loan.dblTxtBox with its own second argument: Double.MAX_VALUE
        // for the price and both percentages, 999999 for the coupon and 99999 for the tax.
        price = Loan.dblTxtBox(edtxtP.getText().toString(), Double.MAX_VALUE);
        discnt = Loan.dblTxtBox(edtxtD.getText().toString(), Double.MAX_VALUE);
        incrs = Loan.dblTxtBox(edtxtI.getText().toString(), Double.MAX_VALUE);
        cupon = Loan.dblTxtBox(edtxtC.getText().toString(), 999999);
        salesT = Loan.dblTxtBox(edtxtT.getText().toString(), 99999);
    }

    // ===========================================================================================
    public boolean writeInstanceState(Context appCont) {
        // The text is parsed first, so the current contents of the fields are saved even if they
        // were never calculated.
        setVar();
        // write to shared preferences
        SharedPreferences disprf = appCont.getSharedPreferences(PREFDISC_FILE, MODE_PRIVATE);
        SharedPreferences.Editor disedt = disprf.edit();
        // Rounding to whole cents, a price of 19.999 is stored as 2000.
        disedt.putLong(DISPRC_KEY, Math.round(price * 100));
        // The value is cast to float before scaling, so the result fits Math.round(float), which
        // returns int; for example 12.5 is stored as 12500.
        disedt.putInt(DISCNT_KEY, Math.round((float) discnt * 1000));
        disedt.putInt(DISINC_KEY, Math.round((float) incrs * 1000));
        disedt.putInt(DISCUPVAL_KEY, Math.round((float) cupon * 100));
        disedt.putInt(DISSALE_KEY, Math.round((float) salesT * 1000));
        disedt.putBoolean(DISDIS_KEY, radbtnDisc.isChecked());
        disedt.putBoolean(DISSALCHK_KEY, salesChk.isChecked());
        disedt.putBoolean(DISCUPCHK_KEY, cuponChk.isChecked());
        // write counter
        SharedPreferences prf = appCont.getSharedPreferences(Loan.PREFLOAN_FILE, MODE_PRIVATE);
        SharedPreferences.Editor edt = prf.edit();
        edt.putInt(Loan.COUNTER_KEY, counter);
        // Because && short-circuits, the Loan store is not committed if the DiscPrefs commit
        // returns false.
        return (disedt.commit() && edt.commit());
    }

    @Override
    protected boolean writeInstanceState() {
        // The no-argument form saves through the base context.
        return writeInstanceState(getBaseContext());
    }

    // ===========================================================================================
    private boolean verif() {
        // Returns true when the input is rejected. Checks run in order, and the first failing one
        // shows a toast and stops the rest.
        setVar();
        //check price
        if (price < 0.001) {
            // A price below 0.001, including zero or a negative value, is rejected.
            Toast.makeText(Discount.this, String.format(getString(R.string.mesaj2a), getString(R.string.discVal)), Toast.LENGTH_LONG).show();
            return true;
        }
        //check coupon
        if (cuponChk.isChecked() && price < cupon) {
            // This check runs only when the coupon box is checked; a coupon equal to the price
            // passes.
            Toast.makeText(Discount.this, getString(R.string.msgCupon), Toast.LENGTH_LONG).show();
            return true;
        }
        //check sales tax
        if (salesChk.isChecked() && salesT < 0.001) {
            // With tax enabled, the rate must be at least 0.001.
            Toast.makeText(Discount.this, String.format(getString(R.string.mesaj2a), getString(R.string.discSales)), Toast.LENGTH_LONG).show();
            return true;
        }
        return false;
    }

    // ===========================================================================================
    private void calcul() {
        // pr0 carries the result without a coupon; pr1 carries the result with a coupon.
        double pr0, pr1;
        //check sales
        pr0 = price;
        if (salesChk.isChecked()) {
            // The tax multiplies the price: 100 with 8 gives 108.
            pr0 = price * ((100 + salesT) / 100);
        }
        //compute NEW price
        if (radbtnDisc.isChecked()) {
            // A discount of 100 or more shows a toast and leaves pr0 unreduced, but the rest of
            // calcul still runs and displays it.
            if (discnt >= 100) {
                Toast.makeText(Discount.this, String.format(getString(R.string.mesaj2), getString(R.string.discPercD), "100"), Toast.LENGTH_LONG).show();
            } else {
                pr0 = pr0 * ((100 - discnt) / 100);
            }
        } else {
            // An increase of 10 turns 100 into 110.
            pr0 = pr0 * ((100 + incrs) / 100);
        }
        //initial discount and increase
        TextView txtB = (TextView) findViewById(R.id.textView10Dis);
        // The second result line is cleared first because each branch below fills it differently.
        txtB.setText("");
        TextView txtRezExtra = (TextView) findViewById(R.id.textView11Dis);
        if (cuponChk.isChecked()) {
            // In coupon mode the headline gets an empty amount, and the prices go into the two
            // lines below it.
            txtRez.setText(String.format(getString(R.string.mesaj16), salesChk.isChecked()? getString(R.string.with):getString(R.string.without),""));
            // This first pr1 is only the price minus the coupon, with no tax or percentage
            // applied.
            pr1 = price - cupon;
            txtRezExtra.setText(String.format(getString(R.string.mesaj16b),
                    (radbtnDisc.isChecked() ? getString(R.string.discPercD) : getString(R.string.discPercI)).toLowerCase(),
                    Loan.formatTxt(pr1)));
            // pInR is the taxed original minus pr1: price 100, coupon 20 and tax 10 give 110 - 80
            // = 30.
            double pInR = (salesChk.isChecked() ? this.price * ((100 + salesT) / 100) : this.price) - pr1;
            // A result of zero or more appends the mesaj16c line; a negative result replaces the
            // label text with the mesaj16d line using its absolute value.
            if (pInR >= 0)
                txtRezExtra.append("\n   " + String.format(getString(R.string.mesaj16c), Loan.formatTxt(pInR)));
            else if (pInR < 0)
                txtRezExtra.setText("\n   " + String.format(getString(R.string.mesaj16d), Loan.formatTxt(Math.abs(pInR))));
            //check sales
            pr1 = price - cupon;
            // pr1 is rebuilt from price minus coupon, then taxed and discounted: 100, 20, 10 % tax
            // and 50 % discount give 80 → 88 → 44.
            if (salesChk.isChecked()) {
                pr1 = pr1 * ((100 + salesT) / 100);
            }
            //compute NEW price
            if (radbtnDisc.isChecked()) {
                if (discnt >= 100) {
                    Toast.makeText(Discount.this, String.format(getString(R.string.mesaj2), getString(R.string.discPercD), "100"), Toast.LENGTH_LONG).show();
                } else {
                    pr1 = pr1 * ((100 - discnt) / 100);
                }
            } else {
                pr1 = pr1 * ((100 + incrs) / 100);
            }
            // The second line shows the full coupon result, and the next difference is computed
            // against it, e.g. 110 - 44 = 66.
            txtB.setText(String.format(getString(R.string.mesaj16a), (radbtnDisc.isChecked() ? getString(R.string.discPercD) : getString(R.string.discPercI)).toLowerCase(), Loan.formatTxt(pr1)));
            pInR = (salesChk.isChecked() ? this.price * ((100 + salesT) / 100) : this.price) - pr1;
            // Unlike the first line, a difference of exactly zero adds nothing here.
            if (pInR > 0)
                txtB.append("\n   " + String.format(getString(R.string.mesaj16c), Loan.formatTxt(pInR)));
            else if (pInR < 0)
                txtB.setText("\n   " + String.format(getString(R.string.mesaj16d), Loan.formatTxt(Math.abs(pInR))));
        } else {
            // Without a coupon, pr0 goes on the headline: price 100, tax 8 and discount 25 give
            // 108 × 0.75 = 81.
            txtRez.setText(String.format(getString(R.string.mesaj16),
                    salesChk.isChecked() ? getString(R.string.with) : getString(R.string.without),
                    Loan.formatTxt(pr0)));
            // Continuing that example, 108 - 81 = 27 is shown with mesaj16c.
            double pInR = (salesChk.isChecked() ? this.price * ((100 + salesT) / 100) : this.price) - pr0;
            // A 10 % increase with no tax gives 100 - 110 = -10, so mesaj16d shows 10.
            if (pInR > 0)
                txtB.setText("   " + String.format(getString(R.string.mesaj16c), Loan.formatTxt(pInR)));
            else if (pInR < 0)
                txtB.setText("   " + String.format(getString(R.string.mesaj16d), Loan.formatTxt(Math.abs(pInR))));
            // The coupon line is cleared so that a result from an earlier coupon run does not stay
            // on screen.
            txtRezExtra.setText("");
        }
        // hide keyboard
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden through the result view's window token, so the new values can be
        // seen.
        imm.hideSoftInputFromWindow(txtRez.getWindowToken(), 0);
        // set focus in result
        txtRez.setFocusableInTouchMode(true);
        txtRez.requestFocus();
    }

    // ===========================================================================================
    private void sterg() {
        // Only the views are reset; DiscPrefs keeps the old values until writeInstanceState runs
        // again.
        edtxtP.setText("");
        edtxtD.setText("");
        edtxtI.setText("");
        edtxtC.setText("");
        edtxtT.setText("");
        radbtnDisc.setChecked(true);
        radbtnIncr.setChecked(false);
        salesChk.setChecked(false);
        cuponChk.setChecked(false);
    }

    // ===========================================================================================
    // ===========================================================================================
    @Override
    public void onPause() {
        super.onPause();
        // Each pause also asks for an interstitial.
        showInterstitial(getString(R.string.adIpret));
    }

    // ===========================================================================================
    // =========== Button OnClick =================================================================
    // ===========================================================================================
    public void myClickHDis(View view) {
        // The interstitial is requested before dispatch, so every click triggers it.
        showInterstitial(getString(R.string.adIpret));
        switch (view.getId()) {
            case R.id.btnResetDis:
                //clean the fields
                sterg();
                break;
            case R.id.btnCalcDis:
                //check the fields
                if (verif()) return;
                //start calculations
                calcul();
                // As in the menu, calcul runs only when verif returned false.
                break;
            case R.id.btnTips:
                //go to different activity
                finish();
                // finish runs before the next screen starts, so this screen is not kept underneath
                // it.
                Loan.incep_activ(this, new Intent(getBaseContext(), Tip.class), R.string.mesajErrActiv);
                break;
            case R.id.butnChang:
                //go to different activity
                finish();
                Loan.incep_activ(this, new Intent(getBaseContext(), PriceChange.class), R.string.mesajErrActiv);
                break;
            case R.id.butnPrice:
                //send message for help activity
                Loan.sendHelp(this, R.string.discPrc);
                Loan.incep_activ(this, new Intent(getBaseContext(), Help.class), R.string.mesajErrActiv);
                break;
            case R.id.linearLayout0Dis:
                //send message for help activity
                Loan.sendHelp(this, R.string.discVal);
                Loan.incep_activ(this, new Intent(getBaseContext(), Help.class), R.string.mesajErrActiv);
                break;
            case R.id.textView1Dis:
                //set to discount
                radbtnIncr.setChecked(false);
                radbtnDisc.setChecked(true);
                break;
            case R.id.textView2Dis:
                //set to increase
                radbtnDisc.setChecked(false);
                radbtnIncr.setChecked(true);
                break;
            case R.id.btnBackDis:
                //close this activity
                finish();
                break;
        }
    }
 }
