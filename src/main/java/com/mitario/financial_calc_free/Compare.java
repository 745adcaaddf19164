/*
 * Lets the user enter two loan scenarios side by side, stores them in the ConpPrefs shared
 * preferences and starts the Calculator screen to compare them. onResume fills the ten input
 * fields from saved values; when nothing is saved yet, the first scenario falls back to the loan
 * saved by the Loan screen. writeInstanceState reads the fields back and stores them as scaled
 * integers. The options menu and myClickHComp both start Calculator only after verif reports no
 * input error. Each menu selection, click and pause also calls showInterstitial with the same ad
 * string.
 */
package com.mitario.financial_calc_free;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class Compare extends SuperActivity {

	/**
	 * First scenario's inputs, as onResume fills them: edtxtA the amount, edtxtY years, edtxtM
	 * months, edtxtD the interest rate and edtxtE the extra payment.
	 */
	private EditText edtxtA, edtxtY, edtxtM, edtxtD, edtxtE;
	/**
	 * Second scenario's inputs, in the same order and with the same meaning as the first row of
	 * fields.
	 */
	private EditText edtxtA2, edtxtY2, edtxtM2, edtxtD2, edtxtE2;
	/**
	 * Only used here as a focus target in onResume, so no input field starts out holding focus.
	 */
	private TextView txtrez;
	public final static String PREFCOMP_FILE = "ConpPrefs";
	/**
	 * Keys for the first scenario; amount and extra are stored as long hundredths and the rate as
	 * int thousandths, matching the scaling in onResume and writeInstanceState.
	 */
	public final static String C_AMOUNT_KEY = "AmountC", C_RATE_KEY = "RateC",
			C_YEARS_KEY = "AniC";
	public final static String C_MONTH_KEY = "LuniC", C_EXTRA_KEY = "ExtraC";
	/**
	 * Keys for the second scenario, stored with the same scaling as the C_ keys.
	 */
	public final static String CI_AMOUNT_KEY = "AmountCI", CI_RATE_KEY = "RateCI",
			CI_YEARS_KEY = "AniCI";
	public final static String CI_MONTH_KEY = "LuniCi", CI_EXTRA_KEY = "ExtraCI";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_compare);

		// intalniri
		txtrez = (TextView) findViewById(R.id.textView8C);
		edtxtA = (EditText) findViewById(R.id.editText1C);
		edtxtY = (EditText) findViewById(R.id.editText3C);
		// The first scenario's months field, although its view id carries the CI suffix; keep this
		// binding when renaming ids.
		edtxtM = (EditText) findViewById(R.id.editText3CI);
		edtxtD = (EditText) findViewById(R.id.editText4C);
		edtxtE = (EditText) findViewById(R.id.editText5C);
		edtxtA2 = (EditText) findViewById(R.id.editText11C);
		edtxtY2 = (EditText) findViewById(R.id.editText6C);
		edtxtM2 = (EditText) findViewById(R.id.editText6Ci);
		edtxtD2 = (EditText) findViewById(R.id.editText7C);
		edtxtE2 = (EditText) findViewById(R.id.editText8C);

		// sa afiseze interstitial
		showInterstitial(getString(R.string.adIcomp));
		
		// banner
		UtilityFn.setAdsBanner(this, (LinearLayout)findViewById(R.id.ads_container)
				, getString(R.string.adBcomp), (TextView)findViewById(
						R.id.tv_myapp));
		
	}// sf.onCreate

	@Override
	public void onResume() {
		super.onResume();

		// read saved preferences for loan
		SharedPreferences prefLoan = getSharedPreferences(Loan.PREFLOAN_FILE,
				Context.MODE_PRIVATE);
		// Defaults from the Loan file, in the same scaling: 20000000 shows as 200000 and 3500 as
		// 3.5, over a 30-year term.
		long amount = prefLoan.getLong(Loan.AMOUNT_KEY, 20000000L);
		int rate = prefLoan.getInt(Loan.RATE_KEY, 3500);
		int years = prefLoan.getInt(Loan.YEARS_KEY, 30);
		int months = prefLoan.getInt(Loan.MONTH_KEY, 0);
		long extra = prefLoan.getLong(Loan.EXTRA_KEY, 0);
		// counter comes from the Loan preferences and is increased by one on every resume; it is
		// not written back in this class.
		counter = prefLoan.getInt(Loan.COUNTER_KEY, 0);
		counter += 1;// coutner has been initialized in super
								// activity

		// read saved preferences for comparison
		SharedPreferences prefC = getSharedPreferences(PREFCOMP_FILE,
				Context.MODE_PRIVATE);
		// The first scenario falls back to the Loan values read above, so a fresh install starts
		// with the same loan that the Loan screen shows.
		double amtC = prefC.getLong(C_AMOUNT_KEY, amount);
		double rateC = prefC.getInt(C_RATE_KEY, rate);
		double extraC = prefC.getLong(C_EXTRA_KEY, extra);
		int yearsC = prefC.getInt(C_YEARS_KEY, years);
		int monthC = prefC.getInt(C_MONTH_KEY, months);
		// The second scenario has its own defaults, 150000 at 2.5 over 20 years, but borrows the
		// loan's extra payment.
		double amtCI = prefC.getLong(CI_AMOUNT_KEY, 15000000);
		double rateCI = prefC.getInt(CI_RATE_KEY, 2500);
		double extraCI = prefC.getLong(CI_EXTRA_KEY, extra);
		int yearsCI = prefC.getInt(CI_YEARS_KEY, 20);
		int monthsCI = prefC.getInt(CI_MONTH_KEY, 0);

		// display values
		Loan.setTextBox(edtxtA, amtC / 100);
		// Rates are kept in thousandths, so a stored 2500 is shown as 2.5.
		Loan.setTextBox(edtxtD, rateC / 1000);
		Loan.setTextBox(edtxtE, extraC / 100);
		Loan.setTextBox(edtxtA2, amtCI / 100);
		Loan.setTextBox(edtxtD2, rateCI / 1000);
		Loan.setTextBox(edtxtE2, extraCI / 100);
		// A zero year or month count is shown as an empty field, not as "0".
		edtxtY.setText(yearsC == 0 ? "" : "" + yearsC);
		edtxtM.setText(monthC == 0 ? "" : "" + monthC);
		edtxtY2.setText(yearsCI == 0 ? "" : "" + yearsCI);
		edtxtM2.setText(monthsCI == 0 ? "" : "" + monthsCI);
		
		txtrez.setFocusableInTouchMode(true);
		txtrez.requestFocus();

	}// sf.onResume

	/**
	 * Reads all ten fields, scales them to the stored integer forms and commits them to ConpPrefs.
	 * The limits 150 and 1500 are passed for years and months. Returns false if the commit fails.
	 */
	public boolean writeInstanceState(Context ctx) {
		// read all fields
		double amt = Loan.dblTxtBox(edtxtA.getText().toString(), Float.MAX_VALUE);
		double rate = Loan.dblTxtBox(edtxtD.getText().toString(), 1000);
		int year = Loan.intTxtBox(edtxtY.getText().toString(), 150);
		int month = Loan.intTxtBox(edtxtM.getText().toString(), 1500);
		double extra = Loan.dblTxtBox(edtxtE.getText().toString(), Float.MAX_VALUE);
		double amtCI = Loan.dblTxtBox(edtxtA2.getText().toString(), Float.MAX_VALUE);
		int yearCI = Loan.intTxtBox(edtxtY2.getText().toString(), 150);
		int monthCI = Loan.intTxtBox(edtxtM2.getText().toString(), 1500);
		double rateCI = Loan.dblTxtBox(edtxtD2.getText().toString(), 1000);
		double extraCI = Loan.dblTxtBox(edtxtE2.getText().toString(), Float.MAX_VALUE);

		// save data
		SharedPreferences pref = ctx.getSharedPreferences(PREFCOMP_FILE,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = pref.edit();
		// For example, an amount of 1234.567 becomes Math.round(123456.7) = 123457 hundredths.
		ed.putLong(C_AMOUNT_KEY, Math.round(amt * 100));
		// The rate is cast to float before multiplying, so this Math.round overload returns an
		// int; 3.5 becomes 3500.
		ed.putInt(C_RATE_KEY, Math.round((float) rate * 1000));
		ed.putInt(C_YEARS_KEY, year);
		ed.putInt(C_MONTH_KEY, month);
		ed.putLong(C_EXTRA_KEY, Math.round(extra * 100));
		ed.putLong(CI_AMOUNT_KEY, Math.round(amtCI * 100));
		ed.putInt(CI_RATE_KEY, Math.round((float) rateCI * 1000));
		ed.putInt(CI_YEARS_KEY, yearCI);
		ed.putInt(CI_MONTH_KEY, monthCI);
		ed.putLong(CI_EXTRA_KEY, Math.round(extraCI * 100));

		// Because && short-circuits, the superclass state is not written when the commit fails.
		return (ed.commit() && super.writeInstanceState());
	}// sf.writeInstanceState

	@Override
	protected boolean writeInstanceState() {
		// Routes the inherited hook to the Context version using the base context.
		return writeInstanceState(getBaseContext());
	}

	/**
	 * Returns true when the input is invalid, after showing a long toast; callers go on only when
	 * it returns false.
	 */
	private boolean verif() {
		double amt = Loan.dblTxtBox(edtxtA.getText().toString(), Double.MAX_VALUE);
		int year = Loan.intTxtBox(edtxtY.getText().toString(), 150);
		int month = Loan.intTxtBox(edtxtM.getText().toString(), 
				1500);
		double rate = Loan.dblTxtBox(edtxtD.getText().toString(), Double.MAX_VALUE);
		double amt2 = Loan.dblTxtBox(edtxtA2.getText().toString(), Double.MAX_VALUE);
		int year2 = Loan.intTxtBox(edtxtY2.getText().toString(), 150);
		int month2 = Loan.intTxtBox(edtxtM2.getText().toString(),
				1500);		
		double rate2 = Loan.dblTxtBox(edtxtD2.getText().toString(), Double.MAX_VALUE);

		// A term must be at least one month in total, so 0 years and 0 months fails, while 0 years
		// and 1 month passes. The first amount must be at least 1; the second amount and both
		// rates must be at least 0.01.
		if (year * 12 + month < 1 || year2 * 12 + month2 < 1 || amt < 1 || rate < .01
				|| amt2 < .01 || rate2 < .01) {
			Toast.makeText(this, String.format(getString(R.string.mesaj1)),
					Toast.LENGTH_LONG).show();
			return true;
		}
		return false;
	}// sf.verif

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.compare, menu);
		return true;
	}

	/**
	 * The interstitial is requested before the selected item is known, so every menu choice
	 * triggers it.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		// sa afiseze interstitial
		showInterstitial(getString(R.string.adIcomp));
		// Handle item selection
		switch (item.getItemId()) {
		case R.id.menBack:
			finish();
			return true;
		case R.id.menCalc:
			// Calculator is started only when verif finds no error; the button id is first passed
			// to Loan.sendHelp.
			if (!verif()) {
				Loan.sendHelp(this, R.id.btnCalcComp);
				Loan.incep_activ(this, new Intent(getBaseContext(),
						Calculator.class),R.string.mesajErrActiv);
				return true;
				}
			// On invalid input this falls through to return false, leaving the selection
			// unhandled.
			break;
		case R.id.menClear:
			sterg();
			return true;
		case R.id.menHelp:
			Loan.sendHelp(this, R.string.comp);
			Loan.incep_activ(this, new Intent(getBaseContext(), Help.class),
					R.string.mesajErrActiv);
			return true;
		default:
		}
		return false;
	}// sf.onOptionsItemSelected

	/**
	 * Empties all ten input fields; nothing is saved here, so the blanks persist only if the state
	 * is written later.
	 */
	private void sterg() {
		edtxtA.setText("");
		edtxtY.setText("");
		edtxtM.setText("");
		edtxtD.setText("");
		edtxtE.setText("");
		edtxtA2.setText("");
		edtxtY2.setText("");
		edtxtM2.setText("");
		edtxtD2.setText("");
		edtxtE2.setText("");
	}// sf.sterg

	@Override
	public void onPause() {
		// sa afiseze interstitial
		super.onPause();
		// Runs after super.onPause, so any pause handling in the superclass happens first.
		showInterstitial(getString(R.string.adIcomp));
	}

	/**
	 * Dispatches clicks by view id. Ids not listed fall out of the switch and do nothing beyond
	 * the interstitial request.
	 */
	public void myClickHComp(View view) {
		// sa afiseze interstitial
		showInterstitial(getString(R.string.adIcomp));
		switch (view.getId()) {
		case R.id.btnCalcComp:
			if (!verif()) {
				Loan.sendHelp(this, R.id.btnCalcComp);
				Loan.incep_activ(this, new Intent(getBaseContext(),
						Calculator.class),R.string.mesajErrActiv);
				}
			break;
		case R.id.btnrstC:
			sterg();
			break;
		case R.id.btnCBack:
			finish();
			break;
		// This screen finishes before the Loan screen is started, so Back does not return here.
		case R.id.butnLoanC:
			finish();
			Loan.incep_activ(this, new Intent(getBaseContext(),
					Loan.class),R.string.mesajErrActiv);
			break;
		case R.id.butnCompC:
			Loan.sendHelp(this, R.string.comp);
			Loan.incep_activ(this, new Intent(getBaseContext(), Help.class),
					R.string.mesajErrActiv);
			break;
		case R.id.btnRefC:
			finish();
			Loan.incep_activ(this, new Intent(getBaseContext(),
					Refinance.class),R.string.mesajErrActiv);
			break;
		// Each label row opens Help with its topic, and both scenarios share topics: amount rows
		// use loan_am, term rows loan_term, rate rows inter and extra rows add_extra.
		case R.id.linearLayout1C:
			Loan.sendHelp(this, R.string.loan_am);
			Loan.incep_activ(this, new Intent(getBaseContext(),
					Help.class),R.string.mesajErrActiv);
			break;
		case R.id.linearLayout3C:
			Loan.sendHelp(this, R.string.loan_term);
			Loan.incep_activ(this, new Intent(getBaseContext(),
					Help.class),R.string.mesajErrActiv);
			break;
		case R.id.linearLayout4C:
			Loan.sendHelp(this, R.string.inter);
			Loan.incep_activ(this, new Intent(getBaseContext(),
					Help.class),R.string.mesajErrActiv);
			break;
		case R.id.linearLayout5C:
			Loan.sendHelp(this, R.string.add_extra);
			Loan.incep_activ(this, new Intent(getBaseContext(),
					Help.class),R.string.mesajErrActiv);
			break;
		case R.id.linearLayout11C:
			Loan.sendHelp(this, R.string.loan_am);
			Loan.incep_activ(this, new Intent(getBaseContext(),
					Help.class),R.string.mesajErrActiv);
			break;
		case R.id.linearLayout6C:
			Loan.sendHelp(this, R.string.loan_term);
			Loan.incep_activ(this, new Intent(getBaseContext(),
					Help.class),R.string.mesajErrActiv);
			break;
		case R.id.linearLayout7C:
			Loan.sendHelp(this, R.string.inter);
			Loan.incep_activ(this, new Intent(getBaseContext(),
					Help.class),R.string.mesajErrActiv);
			break;
		case R.id.linearLayout8C:
			Loan.sendHelp(this, R.string.add_extra);
			Loan.incep_activ(this, new Intent(getBaseContext(),
					Help.class),R.string.mesajErrActiv);
			break;
		}
	}// sf.myclick

}// class
