/*
 * Shows a results table for one of four calculator screens, chosen by a button id that the loan
 * preferences store under HELP_KEY. onCreate binds the views, loadData reads that id and the
 * screen width, and calc dispatches to a getData method. That method rebuilds one or two Calcul
 * objects from that screen's saved preferences, runs calcDob on each and hands them to afisRez.
 * afisRez sizes the columns from the width, fills the rows and records the mode in chck, which
 * later decides whether the schedule button asks which loan to show. getDataScrn turns the filled
 * views back into plain text for the share intent.
 */
package com.mitario.financial_calc_free;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

public class Calculator extends SuperActivity {

	/**
	 * mesaj holds the button id read in loadData and switched on in calc. lat is the screen width
	 * in pixels, and every column width is a fraction of it. chck is the mode afisRez last used: 1
	 * compare, 2 refinance, 3 card payoff, 4 single loan, or 0 if calc matched no button.
	 */
	private int mesaj, scrSize, lat, chck;
	/**
	 * clc1 is the first or only loan. clc2 is assigned only in compare and refinance modes; in the
	 * other modes afisRez is given clc1 twice.
	 */
	private Calcul clc1, clc2;
	/**
	 * Rows 1 to 7 each have a label (l), a first-loan value (r) and a second-loan value (rc). The
	 * text1 views form the header row, txtV holds a message line and txt6 is the heading over the
	 * extra-payment rows.
	 */
	private TextView txtV, text1l, text1r, text1rc, txt1l, txt1r, txt1rc,
			txt2l, txt2r, txt2rc, txt3l, txt3r, txt3rc, txt4l, txt4r, txt4rc,
			txt5l, txt5r, txt5rc, txt6, txt6l, txt6r, txt6rc, txt7l, txt7r,
			txt7rc, txt8;
	private LinearLayout lex;
	private int[] uni = { 1, 2, 4, 6, 12 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_calculator);

		txtV = (TextView) findViewById(R.id.textView15Cal);

		// totale
		txt1l = (TextView) findViewById(R.id.textView1aCal);
		txt1r = (TextView) findViewById(R.id.textView1bCal);
		txt1rc = (TextView) findViewById(R.id.textView1cCal);
		txt2l = (TextView) findViewById(R.id.textView2aCal);
		txt2r = (TextView) findViewById(R.id.textView2bCal);
		txt2rc = (TextView) findViewById(R.id.textView2cCal);

		txt3l = (TextView) findViewById(R.id.textView3aCal);
		txt3r = (TextView) findViewById(R.id.textView3bCal);
		txt3rc = (TextView) findViewById(R.id.textView3cCal);
		txt4l = (TextView) findViewById(R.id.textView4aCal);
		txt4r = (TextView) findViewById(R.id.textView4bCal);
		txt4rc = (TextView) findViewById(R.id.textView4cCal);
		txt5l = (TextView) findViewById(R.id.textView5aCal);
		txt5r = (TextView) findViewById(R.id.textView5bCal);
		txt5rc = (TextView) findViewById(R.id.textView5cCal);

		txt6 = (TextView) findViewById(R.id.textView6Cal);
		txt6l = (TextView) findViewById(R.id.textView6aCal);
		txt6r = (TextView) findViewById(R.id.textView6bCal);
		txt6rc = (TextView) findViewById(R.id.textView6cCal);
		txt7l = (TextView) findViewById(R.id.textView7aCal);
		txt7r = (TextView) findViewById(R.id.textView7bCal);
		txt7rc = (TextView) findViewById(R.id.textView7cCal);
		txt8 = (TextView) findViewById(R.id.textView8Cal);

		text1l = (TextView) findViewById(R.id.textView1Ca);
		text1r = (TextView) findViewById(R.id.textView2Ca);
		text1rc = (TextView) findViewById(R.id.textView3Ca);

		lex = (LinearLayout) findViewById(R.id.linearLayout6Cal);

		showInterstitial(getString(R.string.adIrez));
		UtilityFn.setAdsBanner(this,
				(LinearLayout) findViewById(R.id.ads_container),
				getString(R.string.adBrez),
				(TextView) findViewById(R.id.tv_myapp));
		
		// loadData must run after the views are bound, because it hides the keyboard through
		// txt1l's window token and widens the root layout. It must also run before calc, which
		// needs mesaj and lat.
		loadData();
		
		calc();
	}
	
	public void loadData() {
		// preluare preferinte
		SharedPreferences prefs = getSharedPreferences(Loan.PREFLOAN_FILE,
				MODE_PRIVATE);
		// The stored value is a button id from the screen that opened this activity. When nothing
		// was stored it is 0, which matches no case in calc.
		mesaj = prefs.getInt(Loan.HELP_KEY, 0);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		lat = dm.widthPixels;

		LinearLayout ly = (LinearLayout) findViewById(R.id.linearLayoutCal);
		// The root layout is given at least the full screen width, so the fractional column widths
		// set in afisRez spread across it.
		ly.setMinimumWidth(lat);

		// ascundere tastatura
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(txt1l.getWindowToken(), 0);
	}

   // inflare meniu
   @Override
   public boolean onCreateOptionsMenu(Menu menu) {
       // Inflate the menu; this adds items to the action bar if it is present.
       getMenuInflater().inflate(R.menu.calculator, menu);
       return true;
   }
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Each menu choice first calls showInterstitial, as the button handler and onPause also
		// do.
		showInterstitial(getString(R.string.adIrez));
		switch (item.getItemId()) {
		case R.id.menBack:
			finish();
			return true;
		case R.id.menHelp:
			// Passes R.string.refin to Loan.sendHelp before starting Help through incep_activ,
			// with mesajErrActiv as its message id.
			Loan.sendHelp(this, R.string.refin);
			Loan.incep_activ(this, new Intent(getBaseContext(), Help.class),
					R.string.mesajErrActiv);
			return true;
		case R.id.menShare:
			shareE();
			return true;
		case R.id.menTab:
			// The table item opens the payment schedule through calcul, which may first ask which
			// loan to use.
			calcul();
			return true;
		default:
			return false;
		}

	}

	/**
	 * Builds two independent loans from the compare preferences. Amounts are stored in hundredths
	 * and rates in thousandths, so the defaults 20000000 and 3500 become 200000.0 and 3.5. The
	 * second loan's default term is 1 year, against 30 for the first. Both loans must be computed
	 * with calcDob before afisRez reads their results.
	 */
	private void getDataComp() {
		// preluare preferinte
		long aux;
		clc1 = new Calcul();
		clc2 = new Calcul();
		SharedPreferences prefs = getSharedPreferences(Compare.PREFCOMP_FILE,
				MODE_PRIVATE);

		aux = prefs.getLong(Compare.C_AMOUNT_KEY, 20000000);
		clc1.setAmount(aux / 100d);
		aux = prefs.getInt(Compare.C_RATE_KEY, 3500);
		clc1.setInterstRate(aux / 1000d);
		clc1.setYears(prefs.getInt(Compare.C_YEARS_KEY, 30));
		clc1.setMonths(prefs.getInt(Compare.C_MONTH_KEY, 0));
		aux = prefs.getLong(Compare.C_EXTRA_KEY, 0);
		clc1.setExtraPayment(aux / 100d);
		aux = prefs.getLong(Compare.CI_AMOUNT_KEY, 18000000);
		clc2.setAmount(aux / 100d);
		aux = prefs.getInt(Compare.CI_RATE_KEY, 3500);
		clc2.setInterstRate(aux / 1000d);
		clc2.setYears(prefs.getInt(Compare.CI_YEARS_KEY, 1));
		clc2.setMonths(prefs.getInt(Compare.CI_MONTH_KEY, 0));

		aux = prefs.getLong(Compare.CI_EXTRA_KEY, 0);
		clc2.setExtraPayment(aux / 100d);
		clc1.calcDob();
		clc2.calcDob();

		afisRez(clc1, clc2, 1, "");

	}

	/**
	 * Builds the current loan from the refinance preferences, then a new loan for what remains
	 * after the paid amount. For example, 200000.0 borrowed minus 50000.0 paid gives 150000.0.
	 * Both loans use 12 payments a year. The remaining balance is also formatted into the refMsg
	 * line, and refinance is the only two-loan mode where afisRez keeps txtV visible.
	 */
	private void getDataRef() {
		// preluare preferinte
		long aux;
		clc1 = new Calcul();
		clc2 = new Calcul();

		SharedPreferences prefs = getSharedPreferences(Refinance.PREFREF_FILE,
				MODE_PRIVATE);

		aux = prefs.getLong(Refinance.R_AMOUNT_KEY, 20000000);
		clc1.setAmount(aux / 100d);
		aux = prefs.getInt(Refinance.R_RATE_KEY, 3500);
		clc1.setInterstRate(aux / 1000d);
		clc1.setYears(prefs.getInt(Refinance.R_YEARS_KEY, 30));
		clc1.setMonths(prefs.getInt(Refinance.R_MONTH_KEY, 0));
		aux = prefs.getLong(Refinance.R_EXTRA_KEY, 0);
		clc1.setExtraPayment(aux / 100d);
		aux = prefs.getLong(Refinance.R_PAYD_KEY, 0);
		clc1.setPaid(aux / 100d);
		clc1.setPayPerYear(12);

		clc2.setPayPerYear(12);
		// Must follow setPaid on clc1, since it reads getPaid.
		clc2.setAmount(clc1.getAmount() - clc1.getPaid());
		aux = prefs.getInt(Refinance.RE_RATE_KEY, 3500);
		clc2.setInterstRate(aux / 1000d);
		clc2.setYears(prefs.getInt(Refinance.RE_YEARS_KEY, 1));
		clc2.setMonths(prefs.getInt(Refinance.RE_MONTH_KEY, 0));

		aux = prefs.getLong(Refinance.RE_EXTRA_KEY, 0);
		clc2.setExtraPayment(aux / 100d);
		clc1.calcDob();
		clc2.calcDob();

		afisRez(clc1, clc2, 2,
				String.format(getString(R.string.refMsg), clc2.getAmount()));
	}

	/**
	 * Sizes the columns as fractions of lat by mode and fills the rows. Modes 1 and 2 use three
	 * columns (50/25/25 %); modes 3 and 4 drop the second-value column (55/44 and 55/42 %). On a
	 * 1080 px screen in mode 1 this gives l1 = 540, l2 = 270 and l2c = 270. Unwanted rows are
	 * collapsed with setHeight(0) rather than removed.
	 */
	private void afisRez(Calcul c1, Calcul c2, int ch, String strx) {

		// Recorded for calcul, which uses it to decide whether to offer a choice of loan.
		chck = ch;

		int l1, l2, l2c;
		if (ch == 3) {
			// Card payoff: the header becomes one centred line and its two value cells shrink to 1
			// px. With lat 1080 the columns are 594 and 475 px.
			l1 = (int) Math.round(lat * 0.55);
			l2 = (int) Math.round(lat * 0.44);
			l2c = 0;

			text1l.setWidth((int) Math.round(lat * 0.99));
			text1l.setGravity(Gravity.CENTER);
			text1r.setWidth(1);
			text1rc.setWidth(1);

			text1l.setText(String.format(getString(R.string.ccDebtInf)));

		} else if (ch != 4) {

			// Compare (1) and refinance (2): the second loan's values go into the rc cells here,
			// while the first loan's values are filled below for every mode.
			l1 = (int) Math.round(lat * 0.50);
			l2 = (int) Math.round(lat * 0.25);
			l2c = (int) Math.round(lat * 0.25);
			text1l.setWidth(l1);
			text1l.setGravity(Gravity.CENTER);
			text1r.setWidth(l2);
			text1rc.setWidth(l2c);

			text1r.setText(String.format(getString(R.string.loan1)));
			text1rc.setText(String.format(getString(R.string.loan2)));

			txt1rc.setText(Loan.formatTxt(c2.getPayment(), 2));
			txt2rc.setText(Loan.formatTxt(c2.getTotalPayment(), 2));
			txt3rc.setText(Loan.formatTxt(c2.getTotalInterest(), 2));
			txt4rc.setText(Loan.formatTxt(c2.getTotalYear(), 2));

			txt5rc.setText(Loan.formatTxt(c2.getCapitalization(), 2));
			// Only refinance keeps the message row; compare collapses it.
			if (ch != 2)
				txtV.setHeight(0);
			// The savings rows appear if either loan has an extra payment, so each loan's savings
			// values are shown side by side.
			if (c1.getExtraPayment() > 0 || c2.getExtraPayment() > 0) {
				txt6rc.setText(Loan.formatTxt(c2.getInterstSaved(), 2));
				txt7rc.setText("" + c2.getPaymentsSaved());
			} else {
				txt6rc.setHeight(0);
				txt7rc.setHeight(0);
			}
		} else {
			// Single loan (4): two columns and no message row.
			l1 = (int) Math.round(lat * 0.55);
			l2 = (int) Math.round(lat * 0.42);
			l2c = 0;

			text1l.setWidth(l1);
			text1l.setGravity(Gravity.CENTER);
			text1r.setWidth(l2);
			text1rc.setWidth(l2c);

			text1r.setText(String.format(getString(R.string.loan1)));
			txtV.setHeight(0);

		}

		// Applied in every mode. In modes 1 and 4 strx is empty and the row has already been
		// collapsed.
		txtV.setWidth((int) Math.round(lat * 0.99));
		txtV.setText(strx);
		// tabel

		txt1l.setWidth(l1);
		txt1l.setGravity(Gravity.RIGHT);
		// The payment label names the period. With 4 payments a year it reads 12 / 4 = 3 followed
		// by the months string; with 12 or more a year it uses the month string.
		txt1l.setText(String.format(
				getString(R.string.mesaj4),
				(c1.getPayPerYear() < 12 ? (12 / c1.getPayPerYear()) + " "
						+ getString(R.string.months) : getString(R.string.month))
						+ ": "));
		txt1r.setWidth(l2);
		txt1rc.setWidth(l2c);
		txt1r.setText(Loan.formatTxt(c1.getPayment(), 2));

		txt2l.setWidth(l1);
		txt2r.setWidth(l2);
		txt2rc.setWidth(l2c);
		txt2l.setGravity(Gravity.RIGHT);
		txt2l.setText(String.format(getString(R.string.mesaj4b) + ": "));
		txt2r.setText(Loan.formatTxt(c1.getTotalPayment(), 2));

		txt3l.setWidth(l1);
		txt3l.setGravity(Gravity.RIGHT);
		txt3r.setWidth(l2);
		txt3rc.setWidth(l2c);
		txt3l.setText(String.format(getString(R.string.mesaj5) + ": "));
		txt3r.setText(Loan.formatTxt(c1.getTotalInterest(), 2));

		txt4l.setWidth(l1);
		txt4l.setGravity(Gravity.RIGHT);
		txt4r.setWidth(l2);
		txt4rc.setWidth(l2c);
		txt4l.setText(String.format(getString(R.string.mesaj5a) + ": "));
		txt4r.setText(Loan.formatTxt(c1.getTotalYear(), 2));

		txt5l.setWidth(l1);
		txt5l.setGravity(Gravity.RIGHT);
		txt5r.setWidth(l2);
		txt5rc.setWidth(l2c);

		txt5l.setText(String.format(getString(R.string.mesaj5b) + ": "));
		txt5r.setText(Loan.formatTxt(c1.getCapitalization(), 2));

		// In single-loan and payoff modes c1 and c2 are the same object, so this test reduces to
		// the first loan's extra payment.
		if (c1.getExtraPayment() > 0 || c2.getExtraPayment() > 0) {
			txt6l.setWidth(l1);
			txt6l.setGravity(Gravity.RIGHT);
			txt6r.setWidth(l2);
			txt6rc.setWidth(l2c);

			txt6.setText(String.format(getString(R.string.mesaj6)));
			txt6l.setText(String.format(getString(R.string.mesaj7) + ": "));
			txt6r.setText(Loan.formatTxt(c1.getInterstSaved(), 2));

			txt7l.setWidth(l1);
			txt7l.setGravity(Gravity.RIGHT);
			txt7r.setWidth(l2);
			txt7rc.setWidth(l2c);

			txt7l.setText(getString(R.string.mesaj8) + ": ");
			txt7r.setText(c1.getPaymentsSaved() + "");

		} else {
			// Collapsing all seven cells hides the savings heading and both of its rows, including
			// the rc cells already collapsed in modes 1 and 2.
			txt6.setHeight(0);
			txt6rc.setHeight(0);
			txt7rc.setHeight(0);

			txt6l.setHeight(0);
			txt6r.setHeight(0);
			txt7l.setHeight(0);
			txt7r.setHeight(0);

		}

	}

	/**
	 * Rebuilds the shown table as tab-separated text for sharing. It reads labels and values back
	 * from the views, so it matches the screen only after afisRez has filled them. A non-empty
	 * text1rc header is taken as the sign that two loans are shown; it adds the first loan's
	 * header and a full second section.
	 */
	private String getDataScrn() {
		String ms = String.format(getString(R.string.nrltmsj),
				getString(R.string.app_name))
				+ String.format(getString(R.string.msgSendBgn));
		if (text1rc.getText().toString().length() > 0)
			ms = ms + text1r.getText().toString() + "\n";
		ms = ms + String.format(getString(R.string.loan_am)) + "\t"
				+ Loan.formatTxt(clc1.getAmount(), 2) + "\n";
		ms = ms + String.format(getString(R.string.loan_rate)) + "\t"
				+ Loan.formatTxt(clc1.getInterstRate(), 2)
				+ getString(R.string.loan_rate2) + "\n";
		// Years and months are each printed only when positive, and a zero part becomes a single
		// space. So 30 years and 0 months gives the years text, then a tab and a space.
		ms = ms
				+ String.format(getString(R.string.loan_term))
				+ "\t"
				+ ((clc1.getYears() > 0) ? Loan.formatTxt(clc1.getYears(), 0)
						+ " " + String.format(getString(R.string.years)) + "\t"
						: " ")
				+ ((clc1.getMonths() > 0) ? Loan.formatTxt(clc1.getMonths(), 0)
						+ " " + String.format(getString(R.string.months)) : " ")
				+ "\n";
		// The extra-payment line and the savings rows below depend only on clc1's extra payment,
		// whereas the on-screen table shows savings if either loan has one.
		if (clc1.getExtraPayment() > 0)
			ms = ms + String.format(getString(R.string.add_extra)) + "\t"
					+ Loan.formatTxt(clc1.getExtraPayment(), 2) + "\n";
		ms = ms + "\n"
				+ ((text1rc.getText().toString().length() > 0) ? text1r
						.getText().toString()
						+ " " : "")
				+ String.format(getString(R.string.title_activity_calculator))
				+ ":\n";

		if (txtV.getText().toString().length() > 0)
			ms = ms + txtV.getText().toString() + "\n";

		ms = ms + txt1l.getText().toString() + "\t"
				+ txt1r.getText().toString() + "\n";
		ms = ms + txt2l.getText().toString() + "\t"
				+ txt2r.getText().toString() + "\n";
		ms = ms + txt3l.getText().toString() + "\t"
				+ txt3r.getText().toString() + "\n";
		ms = ms + txt4l.getText().toString() + "\t"
				+ txt4r.getText().toString() + "\n";
		ms = ms + txt5l.getText().toString() + "\t"
				+ txt5r.getText().toString() + "\n";

		if (clc1.getExtraPayment() > 0) {
			ms = ms + txt6.getText().toString() + "\n";
			ms = ms + txt6l.getText().toString() + "\t"
					+ txt6r.getText().toString() + "\n";
			ms = ms + txt7l.getText().toString() + "\t"
					+ txt7r.getText().toString() + "\n";
		}
		// The second section repeats the input lines and results for clc2, taking values from the
		// rc cells and reusing the shared row labels.
		if (text1rc.getText().toString().length() > 0) {
			ms = ms + "\n" + text1rc.getText().toString() + "\n";
			ms = ms + String.format(getString(R.string.loan_am)) + "\t"
					+ Loan.formatTxt(clc2.getAmount(), 2) + "\n";
			ms = ms + String.format(getString(R.string.loan_rate)) + "\t"
					+ Loan.formatTxt(clc2.getInterstRate(), 2)
					+ getString(R.string.loan_rate2) + "\n";
			ms = ms
					+ String.format(getString(R.string.loan_term))
					+ "\t"
					+ ((clc2.getYears() > 0) ? Loan.formatTxt(clc2.getYears(),
							0) + " " + String.format(getString(R.string.years))
							+ "\t" : " ")
					+ ((clc2.getMonths() > 0) ? Loan.formatTxt(
							clc2.getMonths(), 0) + " "
							+ String.format(getString(R.string.months)) : " ")
					+ "\n";
			if (clc2.getExtraPayment() > 0)
				ms = ms + String.format(getString(R.string.add_extra)) + "\t"
						+ Loan.formatTxt(clc2.getExtraPayment(), 2) + "\n";
			ms = ms + "\n" + text1rc.getText().toString() + " "
					+ String.format(getString(R.string.title_activity_calculator)) + ":\n";
			if (txtV.getText().toString().length() > 0)
				ms = ms + txtV.getText().toString() + "\n";

			ms = ms + txt1l.getText().toString() + "\t"
					+ txt1rc.getText().toString() + "\n";
			ms = ms + txt2l.getText().toString() + "\t"
					+ txt2rc.getText().toString() + "\n";
			ms = ms + txt3l.getText().toString() + "\t"
					+ txt3rc.getText().toString() + "\n";
			ms = ms + txt4l.getText().toString() + "\t"
					+ txt4rc.getText().toString() + "\n";
			ms = ms + txt5l.getText().toString() + "\t\t"
					+ txt5rc.getText().toString() + "\n";

			if (clc2.getExtraPayment() > 0) {
				ms = ms + txt6.getText().toString() + "\n";
				ms = ms + txt6l.getText().toString() + "\t"
						+ txt6rc.getText().toString() + "\n";
				ms = ms + txt7l.getText().toString() + "\t"
						+ txt7rc.getText().toString() + "\n";
			}

		}
		ms += String.format(getString(R.string.emailFin));
		ms += String.format(getString(R.string.emailend));

		return ms;
	}

	/**
	 * Card payoff stores the debt as a long in hundredths, and the rate and payment as ints in
	 * hundredths, so a stored rate of 1899 becomes 18.99. The radio choice picks the direction of
	 * the calculation. True takes a payment and computes how many months it needs; false takes a
	 * month count and computes the payment, read back through getLoanRate.
	 */
	private void getDataPayOff() {
		// preluare preferinte
		long aux;
		SharedPreferences prefs = getSharedPreferences(
				CardPayoff.PREFCC_FILE, MODE_PRIVATE);

		aux = prefs.getLong(CardPayoff.CCDEBT_KEY, 0);
		double ccDebt = aux;
		aux = prefs.getInt(CardPayoff.CCRATE_KEY, 0);
		double ccRate = aux;
		aux = prefs.getInt(CardPayoff.CCPAYM_KEY, 0);
		double ccPaym = aux / 100d;
		aux = prefs.getInt(CardPayoff.CCMNTH_KEY, 0);
		int ccMnth = (int) aux;
		boolean ccBol = prefs.getBoolean(CardPayoff.CCRDBTN_KEY, true);

		clc1 = new Calcul();

		clc1.setAmount(ccDebt / 100d);
		clc1.setInterstRate(ccRate / 100d);
		String ms;
		if (ccBol) {
			clc1.setLoanRate(ccPaym);
			clc1.calcDob();
			// getTotalMonths is read only after calcDob has run on the given payment.
			int n = clc1.getTotalMonths();
			String sNr = String.format("%d", n);
			ms = String.format(getString(R.string.mesaj14), sNr);
		} else {
			clc1.setMonths(ccMnth);
			clc1.calcDob();
			ms = String.format(getString(R.string.mesaj15),
					Loan.formatTxt(clc1.getLoanRate(), 2));
		}

		// The same Calcul is passed for both loans, and mode 3 writes no second-value cells.
		afisRez(clc1, clc1, 3, ms);
	}

	/**
	 * Single loan from the main loan preferences. It adds insurance, tax and property price in
	 * hundredths and PMI in thousandths, and passes the mortgage point value as stored. Every
	 * setter must be applied before calcDob.
	 */
	private void getDataLoan() {
		long aux;
		clc1 = new Calcul();
		SharedPreferences prefs = getSharedPreferences(Loan.PREFLOAN_FILE,
				MODE_PRIVATE);

		aux = prefs.getLong(Loan.AMOUNT_KEY, 20000000);
		clc1.setAmount(aux / 100d);
		aux = prefs.getInt(Loan.RATE_KEY, 3500);
		clc1.setInterstRate(aux / 1000d);
		clc1.setYears(prefs.getInt(Loan.YEARS_KEY, 30));
		clc1.setMonths(prefs.getInt(Loan.MONTH_KEY, 0));
		aux = prefs.getLong(Loan.EXTRA_KEY, 0);
		clc1.setExtraPayment(aux / 100d);
		// This is the spinner index, which setPayPerYear maps to payments per year. The default of 4
		// is 12 a year, so the payment label reads "month".
		int p = prefs.getInt(Loan.POSITION_KEY, Loan.DEFAULT_POSITION);
		clc1.setPayPerYear(p);
		aux = prefs.getInt(Loan.INS_KEY, 0);
		clc1.setInsurance(aux / 100d);
		aux = prefs.getInt(Loan.PROPTAX_KEY, 0);
		clc1.setTax(aux / 100d);
		aux = prefs.getInt(Loan.PMI_KEY, 0);
		clc1.setPMI(aux / 1000d);
		aux = prefs.getLong(Loan.PROPPRICE_KEY, 20000000);
		clc1.setPropertyPrice(aux / 100d);
		clc1.setMortgagePoint(prefs.getInt(Loan.POSPOINT_KEY, 0));
		clc1.calcDob();
		afisRez(clc1, clc1, 4, "");
	}

	/**
	 * Dispatches on the button id loaded into mesaj. An unknown id builds no loan, so afisRez
	 * never runs and chck stays 0.
	 */
	private void calc() {
		switch (mesaj) {
		case R.id.btnCalcLoan1:
			getDataLoan();
			break;
		case R.id.btnCalcRefin:
			getDataRef();
			break;
		case R.id.btnCalcComp:
			getDataComp();
			break;
		case R.id.btnCalcPayOff:
			getDataPayOff();
			break;
		default:
			break;
		}

	}

	/**
	 * For compare, refinance and chck 0, this asks which loan's schedule to open before starting
	 * LoanSchedule. Payoff and single-loan modes have one loan, so they open the schedule at once.
	 */
	private void calcul() {

		if (chck < 3) {

			RadioGroup rbtg = new RadioGroup(this);

			rbtg.setOrientation(LinearLayout.VERTICAL);
			final RadioButton rb1 = new RadioButton(this);
			rbtg.addView(rb1);
			rb1.setText(getString(R.string.loan1));
			final RadioButton rb2 = new RadioButton(this);
			rbtg.addView(rb2);
			rb2.setText(getString(R.string.loan2));
			// The second loan is the preselected answer.
			rb2.setChecked(true);

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(getString(R.string.msgQ1))
					.setTitle((R.string.msgQ))
					.setCancelable(true)
					.setView(rbtg)
					.setInverseBackgroundForced(true)
					.setPositiveButton(getString(R.string.ok),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int id) {

									SharedPreferences.Editor editor = getSharedPreferences(
											Loan.PREFLOAN_FILE, MODE_PRIVATE).edit();
									// Stores true when the first loan was picked. LoanSchedule is
									// started next, and the editor is committed after the start
									// attempt.
									editor.putBoolean(Loan.TWO_KEY, rb1.isChecked());

									Intent it = new Intent(getBaseContext(),
											LoanSchedule.class);
									// The intent is started from the base context with
									// FLAG_ACTIVITY_NEW_TASK set. A missing activity is caught and
									// ignored, and the choice is still saved.
									it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									try {
										startActivity(it);
									} catch (android.content.ActivityNotFoundException anfe) {
									}

									editor.commit();

									dialog.dismiss();
								}
							})
					.setNegativeButton(getString(R.string.cancel),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.dismiss();

								}
							});

			AlertDialog dialog = builder.create();

			dialog.show();
		} else {
			Loan.incep_activ(this, new Intent(getBaseContext(),
					LoanSchedule.class), R.string.mesajErrActiv);

		}
	}

	/**
	 * Sends the getDataScrn text as a plain-text share through a chooser. If no app can take it, a
	 * short toast is shown instead.
	 */
	private void shareE() {

		Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);

		shareIntent.setType("text/plain");
		shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
				getString(R.string.emailsubj));
		shareIntent.putExtra(android.content.Intent.EXTRA_EMAIL, "");

		shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, getDataScrn());
		try {
			startActivity(Intent.createChooser(shareIntent, "Send mail..."));
		} catch (android.content.ActivityNotFoundException ex) {
			Toast.makeText(this, R.string.msgEmail, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		showInterstitial(getString(R.string.adIrez));

	}

	/**
	 * Handles the table's buttons and row taps. Each row layout opens Help with the string id that
	 * afisRez uses as that row's label; for example, the first row passes mesaj4, the payment
	 * label.
	 */
	public void myClickHCal(View view) {
		showInterstitial(getString(R.string.adIrez));
		switch (view.getId()) {
		case R.id.butnGraph:
			calcul();
			break;
		case R.id.butnshare:
			shareE();
			break;
		case R.id.butnBackCal:
			finish();
			break;

		case R.id.linearLayout1Cal:
			Loan.sendHelp(this, R.string.mesaj4);
			Loan.incep_activ(this, new Intent(getBaseContext(), Help.class),
					R.string.mesajErrActiv);
			break;
		case R.id.linearLayout2Cal:
			Loan.sendHelp(this, R.string.mesaj4b);
			Loan.incep_activ(this, new Intent(getBaseContext(), Help.class),
					R.string.mesajErrActiv);
			break;
		case R.id.linearLayout3Cal:
			Loan.sendHelp(this, R.string.mesaj5);
			Loan.incep_activ(this, new Intent(getBaseContext(), Help.class),
					R.string.mesajErrActiv);
			break;
		case R.id.linearLayout4Cal:
			Loan.sendHelp(this, R.string.mesaj5a);
			Loan.incep_activ(this, new Intent(getBaseContext(), Help.class),
					R.string.mesajErrActiv);
			break;
		case R.id.linearLayout5Cal:
			Loan.sendHelp(this, R.string.mesaj5b);
			Loan.incep_activ(this, new Intent(getBaseContext(), Help.class),
					R.string.mesajErrActiv);
			break;
		case R.id.linearLayout6aCal:
			Loan.sendHelp(this, R.string.mesaj7);
			Loan.incep_activ(this, new Intent(getBaseContext(), Help.class),
					R.string.mesajErrActiv);
			break;
		case R.id.linearLayout7aCal:
			Loan.sendHelp(this, R.string.mesaj8);
			Loan.incep_activ(this, new Intent(getBaseContext(), Help.class),
					R.string.mesajErrActiv);
			break;

		}
	}

}
