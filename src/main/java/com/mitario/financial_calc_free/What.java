package com.mitario.financial_calc_free;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Screen that works out what percentage one entered value is of the other.
 */
public class What extends SuperActivity {

    private TextView txtRez;
    private EditText edtxtP;
    private EditText edtxtD;
    private int widthS;
    private RadioButton radbtn;
    private RadioButton radbtnDFree;
    private double valA, valB;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.what, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        counter++;
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.menClear: {
                // reset all fields from layout
                sterg();
            }
            return true;

            case R.id.menHelp: {
                Loan.sendHelp(this, R.string.perc);
                // calls Help activity for this case
                Loan.incep_activ(this, new Intent(getBaseContext(), Help.class),
                        R.string.mesajErrActiv);
                return true;
            }

            case R.id.menBack: {
                finish(); // go back to calculations
            }
            return true;

            case R.id.menCalc: {
                // verif returns true when a field is invalid. In that case the code falls through
                // to return false after its toast.
                if (!verif()) { // do calculations only after they have valida
                    calcul();
                    return true;
                }
            }
            break;
        }
        return false;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_what);

        // retrieve all Views from layout
        edtxtP = (EditText) findViewById(R.id.editTxt2What);
        edtxtD = (EditText) findViewById(R.id.editTxt3What);
        txtRez = (TextView) findViewById(R.id.textView9What);
        radbtn = (RadioButton) findViewById(R.id.textView0What);
        radbtnDFree = (RadioButton) findViewById(R.id.textView1What);

        showInterstitial(getString(R.string.adIwhat));
        UtilityFn.setAdsBanner(this, (LinearLayout) findViewById(R.id.ads_container), getString(R.string.adBwhat), (TextView) findViewById(R.id.tv_myapp));

    }


    public void onResume() {
        super.onResume();
        // Read values from Preferences - only for this set of data
        SharedPreferences prfUtil = getSharedPreferences(Percent.PREFPREC_FILE,
                Context.MODE_PRIVATE);
        // The shared usage counter is reloaded from "FinPrefs" on every resume and then bumped
        // once.
        counter = getSharedPreferences(Loan.PREFLOAN_FILE,
                Context.MODE_PRIVATE).getInt(Loan.COUNTER_KEY, 0);
        counter++;
        boolean ch1;

        // get values for Procent calculations from Preferences
        ch1 = prfUtil.getBoolean(Percent.PRCP7_KEY, true);
        // Values are stored as hundredths. The defaults 1500 and 5000 show as 15 and 50.
        Loan.setTextBox(edtxtP,
                prfUtil.getLong(Percent.PRCP5_KEY, Math.round(15 * 100.0)) / 100.0);
        Loan.setTextBox(edtxtD,
                prfUtil.getLong(Percent.PRCP6_KEY, Math.round(50 * 100.0)) / 100.0);

        // The two buttons are always set to opposite states, which keeps exactly one checked.
        radbtn.setChecked(ch1);
        radbtnDFree.setChecked(!ch1);
        txtRez.setFocusableInTouchMode(true);
        txtRez.requestFocus();
    }

    protected boolean writeInstanceState() {
        setVar();
        SharedPreferences prfUtil = getBaseContext().getSharedPreferences(
                Percent.PREFPREC_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = prfUtil.edit();

        // transfer values to Pereferences
        ed.putLong(Percent.PRCP5_KEY, Math.round(valA * 100.0));
        ed.putLong(Percent.PRCP6_KEY, Math.round(valB * 100.0));

        ed.putBoolean(Percent.PRCP7_KEY, radbtn.isChecked());

        boolean ok = ed.commit(); // attempt to save data
        // The && short-circuits, so the parent save is skipped when this commit fails.
        return ok && super.writeInstanceState();
    }

    private void setVar() {
        String temp;
        temp = edtxtP.getText().toString(); // retrieve User entered info
        valA = Loan.dblTxtBox(temp, Double.MAX_VALUE); // check for consistency

        temp = edtxtD.getText().toString(); // retrieve User entered info
        valB = Loan.dblTxtBox(temp, Double.MAX_VALUE); // check for consistency
    }

    // validate fields for calculations according to application standards
    private boolean verif() {
        setVar();
        // Returns true for invalid input. A toast names only the first field that fails.
        if (valA < 0.001) { // procent can have any positive value except for 0
            Toast.makeText(this,
                    String.format(getString(R.string.mesaj2a), getString(R.string.val1)),
                    Toast.LENGTH_LONG).show();
            return true;
        } else if (valB < 0.001) { // procent can have any positive value except
            // for 0
            Toast.makeText(this,
                    String.format(getString(R.string.mesaj2a), getString(R.string.val2)),
                    Toast.LENGTH_LONG).show();
            return true;
        }
        return false;
    }

    // clears fields in Layout
    private void sterg() {
        edtxtP.setText("");
        edtxtD.setText("");
    }

    // Calculates the % based on said method - from val A is known the %
    // (checked)
    // method is called either if radio1 or radio2 is checked show form
    // calculation in the rez or error message
    private void calcul() {
        double p, d;
        if (radbtnDFree.isChecked()) {
            d = valB;
            p = valA;
        } else {
            d = valA;
            p = valB;
        }
        // verif has already rejected values below 0.001, so p is never zero. With radbtn checked,
        // 15 and 50 give 15 / 50 * 100 = 30%. With the other button checked, they give 50 / 15 *
        // 100 = 333.33%.
        double per = d / p * 100.0;
        txtRez.setText(String.format(getString(R.string.percDin),
                Loan.formatTxt(per)+" % "));

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(txtRez.getWindowToken(), 0);
        txtRez.setFocusableInTouchMode(true);
        txtRez.requestFocus();
    }

    public void myClickHWhat(View zonaBtn) {
        showInterstitial(getString(R.string.adIwhat));
        switch (zonaBtn.getId()) {
            case R.id.btnResetWhat:
                sterg();
                break;
            case R.id.btnCalcWhat: {
                if (!verif()) { // do calculations only after they have valida
                    calcul();
                }
            }
            break;

            case R.id.btnBackWhat:
                // return to previous screen - calculation screen - this will
                // call calculation if done in the calculation class
                finish();
                break;

            // These radio buttons are paired by hand here, so checking one must clear the other.
            case R.id.textView0What:
                radbtnDFree.setChecked(false);
                radbtn.setChecked(true);

                break;

            case R.id.textView1What:
                radbtn.setChecked(false);
                radbtnDFree.setChecked(true);
                break;

            case R.id.butnProcent:
                // call the % activity
                finish();
                Loan.incep_activ(this, new Intent(getBaseContext(), Percent.class),
                        R.string.mesajErrActiv);
                break;

            case R.id.butnChg:
                finish();
                Loan.incep_activ(this, new Intent(getBaseContext(), Change.class),
                        R.string.mesajErrActiv);
                break;

            case R.id.butnWhat:
                Loan.sendHelp(this, R.string.perc);
                Loan.incep_activ(this, new Intent(getBaseContext(), Help.class),
                        R.string.mesajErrActiv);
                break;

        }
    }

    public void onPause() {
        super.onPause();

        // show interstitial advertising banner
        showInterstitial(getString(R.string.adIwhat));
    }


}
