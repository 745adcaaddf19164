/*
 * Turns a starting value and a new value into the percent rise or fall between them. Both inputs
 * are loaded on resume from the preference file and keys that Percent declares, and
 * writeInstanceState saves them back there, so the two screens share the stored values. A
 * calculation first runs verif, which refreshes price and discnt through setVar and rejects values
 * below 0.001. calcul then writes the direction message and the absolute percent, hides the
 * keyboard and focuses the result. Buttons also lead to the What and Percent screens.
 */
package com.mitario.financial_calc_free;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class Change extends SuperActivity {

    private EditText edtxtD;
    private EditText edtxtP;
    private double price;
    private double discnt;
    private int widthS;
    private TextView txtRez;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.change, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        showInterstitial(getString(R.string.adIprocent));

        switch (item.getItemId()) {
            case R.id.menCalc:
                if (verif()) return false;
                //Calculeaza
                calcul();
                return true;
            case R.id.menClear:
                //Sterge datele
                sterg();
                return true;
            case R.id.menBack:
                finish();
                return true;
            case R.id.menHelp:
                //Help pt aceaasta activitate
                Loan.sendHelp(this, R.string.chng);
                Loan.incep_activ(this, new Intent(getBaseContext(), Help.class), R.string.mesajErrActiv);
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change);

        edtxtP = (EditText) findViewById(R.id.editText5Chng);
        edtxtD = (EditText) findViewById(R.id.editText6Chng);
        txtRez = (TextView) findViewById(R.id.textView10Chng);

        showInterstitial(getString(R.string.adIprocent));

        UtilityFn.setAdsBanner(this, (LinearLayout) findViewById(R.id.ads_container), getString(R.string.adBprocent),
                (TextView) findViewById(R.id.tv_myapp));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs the counter field as it stands right after super.onResume.
        Log.d("counter:", String.valueOf(counter));
        SharedPreferences prefs = getSharedPreferences(Percent.PREFPREC_FILE, MODE_PRIVATE);
        // When nothing is stored, the defaults of 5000 and 7500 hundredths fill the boxes with
        // 50.00 and 75.00.
        long priM = prefs.getLong(Percent.PRCP3_KEY, 5000);
        long discM = prefs.getLong(Percent.PRCP4_KEY, 7500);

        Loan.setTextBox(edtxtP, priM / 100.0);
        Loan.setTextBox(edtxtD, discM / 100.0);

        txtRez.setFocusableInTouchMode(true);
        txtRez.requestFocus();
    }

    @Override
    protected boolean writeInstanceState() {
        // Reads the boxes first so that the saved values match what is currently on screen.
        setVar();

        SharedPreferences prefs = getBaseContext().getSharedPreferences(Percent.PREFPREC_FILE, MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        // Saved as rounded hundredths; for example 19.999 is stored as 2000.
        editor.putLong(Percent.PRCP3_KEY, Math.round(price * 100));
        editor.putLong(Percent.PRCP4_KEY, Math.round(discnt * 100));

        return editor.commit() && super.writeInstanceState();
    }

    private void setVar() {
        price = Loan.dblTxtBox(edtxtP.getText().toString(), Double.MAX_VALUE);
        discnt = Loan.dblTxtBox(edtxtD.getText().toString(), Double.MAX_VALUE);
    }

    //verifica intrarile
    private boolean verif() {
        setVar();

        // Rejecting a price below 0.001, including zero and negative values, keeps the division in
        // calcul away from zero.
        if (price < 0.001) {
            Toast.makeText(this, String.format(getString(R.string.mesaj2a), getString(R.string.chngFrom)), Toast.LENGTH_LONG).show();
            return true;
        } else {
            if (discnt < 0.001) {
                Toast.makeText(this, String.format(getString(R.string.mesaj2a), getString(R.string.chngTo)), Toast.LENGTH_LONG).show();
                return true;
            }
        }
        return false;
    }

    private void sterg() {
        //Sterge datele
        edtxtP.setText("");
        edtxtD.setText("");
    }

    private void calcul() {
        TextView msg = (TextView) findViewById(R.id.textView9Chng);

        // Relative change in percent: a price of 50 and a new value of 75 give (75 - 50) / 50 *
        // 100 = 50, while a new value of 40 gives -20.
        double toRet = (discnt - price) / price * 100.0;
        // The sign picks the increase or decrease wording, with zero counted as an increase; the
        // trailing space separates the message from the number that follows.
        msg.setText(String.format(getString(R.string.chngMsg)
                , getString(toRet >= 0.0 ? R.string.chngMsgI : R.string.chngMsgD)) + " ");

        // Only the magnitude is shown, because the message already states the direction; -20 is
        // displayed as 20.
        Loan.setTextVBox(txtRez, Math.abs(toRet));

        txtRez.append(" %");

        // Hides the soft keyboard so the result is not covered.
        InputMethodManager imm = (InputMethodManager)
                getSystemService(INPUT_METHOD_SERVICE);

        imm.hideSoftInputFromWindow(txtRez.getWindowToken(), 0);

        txtRez.setFocusableInTouchMode(true);
        txtRez.requestFocus();
    }

    @Override
    public void onPause() {
        super.onPause();

        showInterstitial(getString(R.string.adIprocent));
    }

    //Listener pentru butoane
    public void myClickChng(View view) {
        showInterstitial(getString(R.string.adIprocent));

        switch (view.getId()) {
            case R.id.btnCalcChng:
                if (verif()) break;
                //Calculeaza
                calcul();
                break;
            case R.id.btnBackChng:
                finish();
                break;
            case R.id.btnResetChng:
                //Sterge datele
                sterg();
                break;
            case R.id.linearLayout4Chng:
                //help;
                Loan.sendHelp(this, R.string.chng);
                Loan.incep_activ(this, new Intent(getBaseContext(), Help.class), R.string.mesajErrActiv);
                break;
            // Opens the same help page as the linearLayout4Chng row.
            case R.id.butnChg:
                Loan.sendHelp(this, R.string.chng);
                Loan.incep_activ(this, new Intent(getBaseContext(), Help.class), R.string.mesajErrActiv);
                break;
            case R.id.butnWhat:
                // Finishing before the next screen starts means this screen does not stay behind
                // it on the back stack.
                finish();
                Loan.incep_activ(this, new Intent(getBaseContext(), What.class), R.string.mesajErrActiv);
                break;
            case R.id.butnProcent:
                finish();
                Loan.incep_activ(this, new Intent(getBaseContext(), Percent.class), R.string.mesajErrActiv);
                break;
        }
    }
}
