/*
 * Tip calculator screen. It reads the bill, sales tax percent, tip percent and split count from
 * four fields plus a checkbox, validates them in verif and writes the total, tax, tip and
 * per-person amounts into txtRez using Procent. onResume restores the inputs from Discount's
 * preference file as scaled integers, and writeInstanceState, run by the base onPause, saves them
 * back. Menu items and the layout click handler lead to help, other calculator screens, clearing
 * or calculating.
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
import android.widget.TextView;
import android.widget.Toast;

public class Tip extends SuperActivity
{
	/**
	 * Filled by setVar and read by calcul, so calcul relies on verif having just parsed the
	 * fields.
	 */
	private double tBill, tSTax, tTip;
	private int tSplit, widthS;
	private EditText edtxtB, edtxtST, edtxtT, edtxtS;
	private CheckBox salesChk;
	private TextView txtRez;


	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.tip, menu);
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		counter++;
		switch (item.getItemId()) {
			case R.id.menHelp:
				Loan.sendHelp(this, R.string.tip);
				Loan.incep_activ(this, new Intent(getBaseContext(), Help.class),
						R.string.mesajErrActiv);
				return true;
			case R.id.menBack:
				finish();
				return true;
			case R.id.menCalc:
				// verif returns true on a blocking error; returning false leaves the menu event
				// unhandled.
				if (verif()){
					return false;}
				else
				{
					calcul();

					return true;
				}

			case R.id.menClear:
				sterg();
				return true;

			default:
				return false;
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tip);


		edtxtB = (EditText) findViewById(R.id.editText1Tip);
		edtxtST =( EditText) findViewById(R.id.editText2Tip);
		edtxtT = (EditText) findViewById(R.id.editText3Tip);
		edtxtS = (EditText) findViewById(R.id.editText4Tip);
		salesChk = (CheckBox) findViewById(R.id.textView2Tip);
		txtRez = (TextView) findViewById(R.id.textView7Tip);

		// Interstitials are also tried on pause and on each click; showInterstitial's checks
		// decide whether one appears.
		showInterstitial(getString(R.string.adItip));



		UtilityFn.setAdsBanner(this, (LinearLayout)findViewById(R.id.ads_container), getString(R.string.adBtip),(TextView) findViewById(R.id.tv_myapp));

	}

	public void onResume() {
		super.onResume();

		SharedPreferences prefs = getSharedPreferences(Discount.PREFDISC_FILE, MODE_PRIVATE);
		// The bill is stored in hundredths (default 8500 shows 85), tax and tip in thousandths
		// (1500 shows 1.5), and a stored split of 0 shows as 1.
		Loan.setTextBox(edtxtB, (double)prefs.getLong(Discount.TIPBIL_KEY,8500) / 100);
		Loan.setTextBox(edtxtST, (double)prefs.getInt(Discount.TIPSAL_KEY,0) / 1000);
		Loan.setTextBox(edtxtT, (double)prefs.getInt(Discount.TIPTIP_KEY,1500) / 1000);
		int y = prefs.getInt(Discount.TIPSPL_KEY,1);
		edtxtS.setText(y == 0 ? "1" : y + "");
		salesChk.setChecked(prefs.getBoolean(Discount.TIPSALECHK_KEY,false));
		prefs = getSharedPreferences(Loan.PREFLOAN_FILE, MODE_PRIVATE);
		// Replaces the counter the base onResume read from "FinPrefs" with Loan's stored value,
		// then adds one.
		counter=prefs.getInt(Loan.COUNTER_KEY,0);
		counter++;

		// Focus moves to the result view so no input field takes it on resume.
		txtRez.setFocusableInTouchMode(true);
		txtRez.requestFocus();
	}

	public boolean writeInstanceState()
	{
		setVar();
		SharedPreferences.Editor editor = getBaseContext().getSharedPreferences(Discount.PREFDISC_FILE
				, MODE_PRIVATE).edit();

		// Scaled with Math.round, so a bill of 12.34 is saved as 1234 and a tax of 7.25 as 7250.
		editor.putLong(Discount.TIPBIL_KEY, Math.round((float) tBill * 100));
		editor.putInt(Discount.TIPSAL_KEY, Math.round((float) tSTax * 1000));
		editor.putInt(Discount.TIPTIP_KEY,Math.round((float) tTip * 1000));
		editor.putInt(Discount.TIPSPL_KEY, tSplit);
		editor.putBoolean(Discount.TIPSALECHK_KEY,salesChk.isChecked());


		// commit() writes at once. Because && short-circuits, the base method, which saves
		// counter, runs only if this commit succeeds.
		return editor.commit() && super.writeInstanceState();

	}

	private void setVar() {
		tBill  = Loan.dblTxtBox(edtxtB.getText().toString(),Double.MAX_VALUE);
		tSTax  = Loan.dblTxtBox(edtxtST.getText().toString(),Double.MAX_VALUE);
		tTip   = Loan.dblTxtBox(edtxtT.getText().toString(),Double.MAX_VALUE);
		tSplit = Loan.intTxtBox(edtxtS.getText().toString(),500);
	}

	/**
	 * Checks in order and reports only the first failure: bill, tax (only when the checkbox is
	 * ticked), then tip below 0.001. A split below 1 is reset to 1 with a toast but does not
	 * block, since mesaj stays false.
	 */
	private boolean verif() {
		boolean mesaj = false;
		setVar();
		if (tBill < 0.001) {
			mesaj = true;
			Toast.makeText(this, String.format(getString(R.string.mesaj2a), getString(R.string.tipBill)), Toast.LENGTH_LONG).show();
		}
		else if (salesChk.isChecked()  && tSTax < 0.001) {
			mesaj = true;
			Toast.makeText(this, String.format(getString(R.string.mesaj2a), getString(R.string.discSales)), Toast.LENGTH_LONG).show();
		}
		else if (tTip < 0.001) {
			mesaj = true;
			Toast.makeText(this, String.format(getString(R.string.mesaj2a), getString(R.string.tip)), Toast.LENGTH_LONG).show();
		}

		else if (tSplit < 0.001) {
			edtxtS.setText("1");
			tSplit = 1;
			Toast.makeText(this, String.format(getString(R.string.mesaj2a), getString(R.string.tipSplit)), Toast.LENGTH_LONG).show();
		}
		return mesaj;
	}

	private void sterg() {
		edtxtB.setText("");
		edtxtST.setText("");
		edtxtT.setText("");
		edtxtS.setText("");
		salesChk.setChecked(false);
	}

	/**
	 * Tax counts only when the checkbox is ticked. The tax amount is bill times tax over 100, so
	 * 80 at 7.5 gives 6. Per-person lines appear only for a split above 1.
	 */
	private void calcul() {
		TextView txtPCk = (TextView) findViewById(R.id.textView6Tip);
		txtPCk.setText(getString(R.string.disRez));
		Procent p = new Procent();
		p.setValue(tBill);
		double spTax = 0;
		if (salesChk.isChecked())
			spTax = tSTax;
		p.setSalesTax(spTax);
		txtRez.setText(String.format(getString(R.string.msgTip1), Loan.formatTxt(p.getTotalCheck(tTip))));

		if (salesChk.isChecked())
			txtRez.append(String.format(getString(R.string.msgTip2), Loan
					.formatTxt(tBill * tSTax / 100)));

		txtRez.append(String.format(getString(R.string.msgTip3), Loan
				.formatTxt(p.getProcent(tTip))));

		if (tSplit > 1) {
			txtRez.append(String.format(getString(R.string.msgTip4), Loan
					.formatTxt(p.getTotalCheck(tTip) / tSplit)));
			txtRez.append(String.format(getString(R.string.msgTip5), Loan
					.formatTxt(tBill * tTip / 100 / tSplit)));
			// When the per-person total has decimals, it is rounded to whole units. For example,
			// 100.5 split 3 gives 33.5, then 34 and a new total of 102, and the change in tip
			// percent is shown.
			if (Loan.hasDecim(p.getTotalCheck(tTip) / tSplit)) {
				int nrR = (int) Math.round(p.getTotalCheck(tTip) / tSplit);
				Procent pP = new Procent();
				pP.setValue(nrR * tSplit);
				txtRez.append(String.format(getString(R.string.tipRound)) + " " + nrR);
				txtRez.append(String.format(getString(R.string.tipNew)) + " " + nrR
						* tSplit);
				txtRez.append(String.format(getString(R.string.tipNPer), Loan
						.formatTxt(pP.getDifProcent(p)))
						+ " %");
			}
		}
		// Hides the keyboard so the result is visible.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(txtRez.getWindowToken(), 0);
		txtRez.setFocusableInTouchMode(true);
		txtRez.requestFocus();
	}

	public void onPause() {
		// super.onPause saves the inputs through writeInstanceState before the interstitial call.
		super.onPause();
		showInterstitial(getString(R.string.adItip));
	}

	/**
	 * Every click first tries an interstitial, then is routed by view id to help, another
	 * calculator, clear, calculate or back.
	 */
	public void myClickHTip(View v) {
		// pentru imainterstitial
		showInterstitial(getString(R.string.adItip));
		switch (v.getId()) {
			case R.id.lvTipSale:
				Loan.sendHelp(this, R.string.discSales);
				Loan.incep_activ(this, new Intent(getBaseContext(), Help.class),
						R.string.mesajErrActiv);
				break;
			case R.id.butnTprc:
				// Finishing first closes this screen; its onPause still saves the inputs.
				finish();
				Loan.incep_activ(this,new Intent(getBaseContext(),Discount.class),R.string.mesajErrActiv);
				break;
			case R.id.btnTRef:
				Loan.sendHelp(this, R.string.tip);
				Loan.incep_activ(this, new Intent(getBaseContext(), Help.class),
						R.string.mesajErrActiv);
				break;
			case R.id.linearLayout1Tip:
				Loan.sendHelp(this, R.string.tipBill);
				Loan.incep_activ(this, new Intent(getBaseContext(), Help.class),
						R.string.mesajErrActiv);
				break;
			case R.id.linearLayout3Tip:
				Loan.sendHelp(this, R.string.tipPrc);
				Loan.incep_activ(this, new Intent(getBaseContext(), Help.class),
						R.string.mesajErrActiv);
				break;
			case R.id.linearLayout4Tip:
				Loan.sendHelp(this, R.string.tipSplit);
				Loan.incep_activ(this, new Intent(getBaseContext(), Help.class),
						R.string.mesajErrActiv);
				break;
			case R.id.btnResetTip:
				sterg();
				break;
			case R.id.btnCalcTip:
				// Same order as the menu: verif must pass before calcul.
				if (verif())
				{
					break;
				}
				else
				{
					calcul();
					break;
				}
			case R.id.butnTChng:
				finish();
				Loan.incep_activ(this,new Intent(getBaseContext(),PriceChange.class),R.string.mesajErrActiv);
				break;
			case R.id.btnBackTip:
				finish();
				break;

			default:
				break;
		}
	}


}
