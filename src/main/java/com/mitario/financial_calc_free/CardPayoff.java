/*
 * Runs a card debt payoff screen: it checks the balance, interest rate, monthly payment and month
 * count the user enters, then hands off to the Calculator screen. On resume the inputs are
 * restored from the CCPrefs preference file, and writeInstanceState saves them back. verif and
 * writeInstanceState each re-read the boxes into the credit, intR, payM, mnthF and rdBtnVal fields
 * before using them. Two radio buttons choose between a monthly payment mode and a month count
 * mode, and rdBtnVal mirrors that choice. Menu items and on-screen buttons share the same paths:
 * validate then calculate, clear, back and help.
 */
package com.mitario.financial_calc_free;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

public class CardPayoff extends SuperActivity {
    private EditText edtxtC;
    private EditText edtxtD;
    private EditText edtxtM;
    private EditText edtxtR;
    /**
     * Parsed copies of the inputs; verif and writeInstanceState refresh all of them from the edit
     * boxes before any check or save reads them.
     */
    private double credit;
    private double intR;
    private double payM;
    private int mnthF;
    private RadioButton radbtnDFree;
    private RadioButton radbtnMnth;
    /**
     * True when the monthly payment radio is selected and false for the month count mode; it
     * defaults to true when nothing has been stored yet.
     */
    private boolean rdBtnVal;
    /**
     * Preference file name and keys for this screen; changing any of these strings means values
     * saved earlier are no longer found and the defaults are used instead.
     */
    public static String PREFCC_FILE = "CCPrefs";
    public static String CCDEBT_KEY = "VenitCC";
    public static String CCRATE_KEY = "RentCC";
    public static String CCPAYM_KEY = "MasinaCC";
    public static String CCMNTH_KEY = "CardCC";
    public static String CCRDBTN_KEY = "RadioBtnCC";

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_payoff);

        edtxtC = (EditText) findViewById(R.id.editText0cc);
        edtxtR = (EditText) findViewById(R.id.editText2cc);
        edtxtM = (EditText) findViewById(R.id.editText3cc);
        edtxtD = (EditText) findViewById(R.id.editText31cc);

        radbtnMnth = (RadioButton) findViewById(R.id.textView3cc);
        radbtnDFree = (RadioButton) findViewById(R.id.textView31cc);
        // The interstitial request is repeated on create, on every menu choice, on every button
        // click and on pause.
        showInterstitial(getString(R.string.adIdebt));
        UtilityFn.setAdsBanner(this, (LinearLayout) findViewById(R.id.ads_container), getString(R.string.adBdebt),
                (TextView) findViewById(R.id.tv_myapp));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.card_payoff, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        showInterstitial(getString(R.string.adIdebt));
        switch (item.getItemId()) {
            case R.id.menCalc:
                // verif returns true when it rejects the input, after already showing a Toast, so
                // the event is reported as unhandled and no calculation starts.
                if (verif()) {
                    return false;
                }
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
                Loan.sendHelp(this, R.string.title_activity_card_payoff);
                Loan.incep_activ(this, new Intent(getBaseContext(), Help.class), R.string.mesajErrActiv);
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences prefs = getSharedPreferences(PREFCC_FILE, MODE_PRIVATE);

        // Amounts are kept as whole hundredths, so a stored 123456 shows as 1234.56 after the
        // division by 100.0; a missing key gives 0.
        long vCC = prefs.getLong(CCDEBT_KEY, 0);
        int pCC = prefs.getInt(CCRATE_KEY, 0);
        int mCC = prefs.getInt(CCPAYM_KEY, 0);
        int cCC = prefs.getInt(CCMNTH_KEY, 0);
        rdBtnVal = prefs.getBoolean(CCRDBTN_KEY, true);

        // The counter comes from Loan's preference file and key, not from CCPrefs, and is
        // incremented on each resume.
        SharedPreferences prefsCount = getSharedPreferences(Loan.PREFLOAN_FILE, MODE_PRIVATE);
        counter = prefsCount.getInt(Loan.COUNTER_KEY, 0);
        counter++;

        Loan.setTextBox(edtxtC, vCC / 100.0);
        Loan.setTextBox(edtxtR, pCC / 100.0);
        Loan.setTextBox(edtxtM, mCC / 100.0);
        // A stored month count of 0 shows an empty box instead of "0".
        edtxtD.setText(cCC != 0 ? "" + cCC : "");

        // Both buttons are set explicitly so that exactly one of the pair is checked after
        // restoring.
        radbtnMnth.setChecked(rdBtnVal);
        radbtnDFree.setChecked(!rdBtnVal);

        // Moving focus to the result text keeps any edit box from taking focus and raising the
        // keyboard when the screen resumes.
        TextView txtRez = (TextView) findViewById(R.id.textView2cc);
        txtRez.setFocusableInTouchMode(true);
        txtRez.requestFocus();
    }

    @Override
    public boolean writeInstanceState() {

        // The boxes are read again here so that the saved state matches the screen, even if verif
        // never ran.
        credit = Loan.dblTxtBox(edtxtC.getText().toString(), Double.MAX_VALUE);
        intR = Loan.dblTxtBox(edtxtR.getText().toString(), Double.MAX_VALUE);
        payM = Loan.dblTxtBox(edtxtM.getText().toString(), Double.MAX_VALUE);
        mnthF = Loan.intTxtBox(edtxtD.getText().toString(), 1500);
        rdBtnVal = radbtnMnth.isChecked();

        SharedPreferences prefs = getBaseContext().getSharedPreferences(PREFCC_FILE, MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        // Values are stored in hundredths: for example a rate of 18.99 is saved as 1899. The rate
        // and the payment go through float math and are saved as int, while the balance is saved
        // as long.
        editor.putLong(CCDEBT_KEY, Math.round(credit * 100));
        editor.putInt(CCRATE_KEY, Math.round((float) intR * 100f));
        editor.putInt(CCPAYM_KEY, Math.round((float) payM * 100f));
        editor.putInt(CCMNTH_KEY, mnthF);
        editor.putBoolean(CCRDBTN_KEY, rdBtnVal);

        // The preferences are committed first; because && short-circuits, super.writeInstanceState
        // runs only if that commit succeeds.
        return editor.commit() && super.writeInstanceState();
    }

    private boolean verif() {
        credit = Loan.dblTxtBox(edtxtC.getText().toString(), Double.MAX_VALUE);
        intR = Loan.dblTxtBox(edtxtR.getText().toString(), Double.MAX_VALUE);
        payM = Loan.dblTxtBox(edtxtM.getText().toString(), Double.MAX_VALUE);
        mnthF = Loan.intTxtBox(edtxtD.getText().toString(), 1500);
        rdBtnVal = radbtnMnth.isChecked();

        // The minimum acceptable payment is taken from conver.getLoanRate, after setting the
        // balance, the rate and a fixed 120 months and calling calcDob.
        Calcul conver = new Calcul();
        conver.setAmount(credit);
        conver.setInterstRate(intR);
        conver.setMonths(120);
        conver.calcDob();

        // In monthly mode, a payment below that rate is rejected and the box is filled with the
        // rate truncated plus one, so 52.70 becomes 53. Both sides of the non-short-circuit & are
        // always evaluated.
        if (radbtnMnth.isChecked() & conver.getLoanRate() > payM) {
            //mesaj minimum deb.
            Toast.makeText(this, String.format(getString(R.string.mesaj2b)), Toast.LENGTH_LONG).show();
            Loan.setTextBox(edtxtM, (long) conver.getLoanRate() + 1l);
            return true;
        } else {
            // Only once the payment test passes is the balance checked; anything below 0.01,
            // including an empty box, counts as missing.
            if (credit < 0.01) {
                //debit o suma
                Toast.makeText(this, String.format(getString(R.string.mesaj2a), getString(R.string.ccBal)), Toast.LENGTH_LONG).show();
                return true;
            }
            // Monthly mode needs a payment of at least 0.01, and month count mode needs at least
            // one month, because an int below 0.01 means 0 or negative.
            if (rdBtnVal && payM < 0.01 || !rdBtnVal && mnthF < 0.01) {
                //debit o suma
                Toast.makeText(this, String.format(getString(R.string.mesaj2a), getString(R.string.ccDebt)), Toast.LENGTH_LONG).show();
                return true;
            } else {
                return false;
            }
        }

    }

    /**
     * Clears every box and returns to monthly mode; the stored preferences change only when
     * writeInstanceState next runs.
     */
    private void sterg() {
        //Sterge datele
        edtxtC.setText("");
        edtxtR.setText("");
        edtxtM.setText("");
        edtxtD.setText("");
        radbtnDFree.setChecked(false);
        radbtnMnth.setChecked(true);
        rdBtnVal = true;
    }

    private void calcul() {
        // Sends the calculate button id through Loan.sendHelp and then opens Calculator; no result
        // is computed on this screen.
        Loan.sendHelp(this, R.id.btnCalcPayOff);
        Loan.incep_activ(this, new Intent(getBaseContext(), Calculator.class), R.string.mesajErrActiv);
    }

    @Override
    public void onPause() {
        super.onPause();

        showInterstitial(getString(R.string.adIdebt));
    }

    //Listener pentru butoane
    public void myClickHcc(View view) {
        showInterstitial(getString(R.string.adIdebt));

        switch (view.getId()) {

            case R.id.btnCalcPayOff:
                if (verif()) {
                    break;
                }
                //Calculeaza
                calcul();
                break;
            case R.id.btnBackcc:
                finish();
                break;
            case R.id.btnResetcc:
                //Sterge datele
                sterg();
                break;
            // Monthly radio click: help opens only while the other radio is unchecked, and then
            // the pair and rdBtnVal are forced to monthly mode.
            case R.id.textView3cc:
                if (!radbtnDFree.isChecked()) {
                    Loan.sendHelp(this, R.string.ccPay);
                    Loan.incep_activ(this, new Intent(getBaseContext(), Help.class), R.string.mesajErrActiv);
                }
                radbtnDFree.setChecked(false);
                radbtnMnth.setChecked(true);
                rdBtnVal = true;
                break;
            // Month count radio click, the mirror of the monthly case: help opens only while the
            // monthly radio is unchecked, and then month count mode is forced.
            case R.id.textView31cc:
                if (!radbtnMnth.isChecked()) {
                    Loan.sendHelp(this, R.string.ccMonth);
                    Loan.incep_activ(this, new Intent(getBaseContext(), Help.class), R.string.mesajErrActiv);
                }
                radbtnMnth.setChecked(false);
                radbtnDFree.setChecked(true);
                rdBtnVal = false;
                break;
            // Each labelled row opens help, passing the string id of its own label.
            case R.id.linearLayout0cc:
                //help;
                Loan.sendHelp(this, R.string.ccBal);
                Loan.incep_activ(this, new Intent(getBaseContext(), Help.class), R.string.mesajErrActiv);
                break;
            case R.id.linearLayout1cc:
                //help;
                Loan.sendHelp(this, R.string.ccDebt);
                Loan.incep_activ(this, new Intent(getBaseContext(), Help.class), R.string.mesajErrActiv);
                break;
            case R.id.linearLayout2cc:
                //help;
                Loan.sendHelp(this, R.string.ccRate);
                Loan.incep_activ(this, new Intent(getBaseContext(), Help.class), R.string.mesajErrActiv);
                break;
            case R.id.linearLayoutcc:
                //help;
                Loan.sendHelp(this, R.string.ccInfo);
                Loan.incep_activ(this, new Intent(getBaseContext(), Help.class), R.string.mesajErrActiv);
                break;
        }
    }
}
