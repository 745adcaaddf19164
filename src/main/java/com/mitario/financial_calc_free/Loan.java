/*
 * Loan-entry screen that keeps the amount, interest rate, term in years and months, extra payment
 * and a spinner choice among 1, 2, 4, 6 and 12 in a preferences file, and sends valid input on to
 * the Calculator screen. onResume reads the stored scaled integers into the five edit boxes and
 * the spinner. getFields reads the boxes back within limits, verif checks them before calcul runs,
 * and writeInstanceState scales and commits them. The public static helpers for formatting,
 * parsing, bounded input reading, starting activities and storing a help topic id are also used by
 * LoanOptions.
 */
package com.mitario.financial_calc_free;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class Loan extends SuperActivity {
	/**
	 * Preferences file shared with LoanOptions, which writes the tax, insurance, PMI, property
	 * price and points keys that this screen only reads.
	 */
	public final static String PREFLOAN_FILE = "FinPrefs";
	public static final String AMOUNT_KEY = "Amount";
	public static final String RATE_KEY = "Rate";
	public static final String YEARS_KEY = "Anii";
	public static final String MONTH_KEY = "Months";
	public static final String COUNTER_KEY = "Counter";
	public static final String EXTRA_KEY = "Extra";
	public static final String POSITION_KEY = "Position";
	public static final String INS_KEY = "Asigur";
	public static final String TWO_KEY = "Ajut2";
	public static final String HELP_KEY = "AjutorL";
	public static final String SCREENH_KEY = "ScreenH";
	public static final String SCREENW_KEY = "ScreenW";
	public static final String PROPTAX_KEY = "PropTax";
	public static final String PMI_KEY = "PMIval";
	public static final String PROPPRICE_KEY = "PropPrice";
	public static final String POSPOINT_KEY = "PosPoint";
	/**
	 * Spinner labels; mPos is an index into this array, so DEFAULT_POSITION 4 selects 12.
	 */
	private int[] uni = {1,2,4,6,12};
	public final static String st_play ="market://search?q=sample%20developer&c=apps";
	public final static int NR_AFISARI = 7;
	public final static int DEFAULT_POSITION = 4;
	private EditText edtxt1;
	private EditText edtxt2;
	private EditText edtxt3;
	private EditText edtxt4;
	private EditText edtxt5;
	private TextView txviewTW;
	private TextView txtrez;
	private Spinner mSpinner;
	private int mPos;
	/**
	 * Working values in plain units; in the preferences file amount and extra are kept as
	 * hundredths in a long and rate as thousandths in an int.
	 */
	private double amount;
	private double rate;
	private int pnts;
	private int years;
	private double extra;
	private double pmi;
	private double taxe;
	private double propPrice;
	private double insure;
	private SharedPreferences fis;
	private int month;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loan);
		txtrez = (TextView)findViewById(R.id.textView7);
		edtxt1=(EditText) findViewById(R.id.editText1);
		edtxt2=(EditText) findViewById(R.id.editText2);
		edtxt3=(EditText) findViewById(R.id.editText3);
		edtxt4=(EditText) findViewById(R.id.editText4);
		edtxt5=(EditText) findViewById(R.id.editText5);
		mSpinner = (Spinner)findViewById(R.id.spinner1);
		showInterstitial(getString(R.string.adIloan));
		UtilityFn.setAdsBanner(this, (LinearLayout)findViewById(R.id.ads_container),
				getString(R.string.adBloan), (TextView)findViewById(R.id.tv_myapp));
		setSpin (uni);
		InputMethodManager imm = (InputMethodManager)getSystemService(
			      Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(txtrez.getWindowToken(), 0);
	} 
	
	@Override
	public void onResume() {
	    super.onResume();
		fis=getSharedPreferences(PREFLOAN_FILE,MODE_PRIVATE);
		// Defaults are scaled: 20000000 hundredths shows as 200000 and 3500 thousandths as 3.5.
		amount = fis.getLong(AMOUNT_KEY,20000000);
		rate = fis.getInt(RATE_KEY,3500);
		years = fis.getInt(YEARS_KEY,30);
		month = fis.getInt(MONTH_KEY,0);
		extra = fis.getLong(EXTRA_KEY,0);
		mPos = fis.getInt(POSITION_KEY, DEFAULT_POSITION);
		insure = fis.getInt (INS_KEY,0);
		taxe = fis.getInt(PROPTAX_KEY,0);
		pmi = fis.getInt(PMI_KEY,0);
		propPrice = fis.getLong(PROPPRICE_KEY,0);
		pnts =fis.getInt(POSPOINT_KEY,0);
		// setTextBox leaves a box empty for zero, so an unset extra payment shows blank rather
		// than 0.
		setTextBox(edtxt1, amount/100.0);
		setTextBox(edtxt2, rate/1000.0);
		setTextBox(edtxt5,extra/100.0);
		edtxt3.setText(years == 0?"":""+years);
		edtxt4.setText(month == 0?"":""+month);
		mSpinner.setSelection(mPos);
		setBtnLenght();
		txtrez.setFocusableInTouchMode(true);
		txtrez.requestFocus();
	}

	@Override
	protected boolean writeInstanceState(){
		
		// getFields runs first so the saved values are what is on screen now, already clamped by
		// its limits.
		getFields();
		SharedPreferences preferences =
				getBaseContext().getSharedPreferences(PREFLOAN_FILE, MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		// Scaling mirrors onResume: 1234.56 is stored as 123456 and a rate of 4.125 as 4125.
		editor.putLong(AMOUNT_KEY,Math.round(amount*100));
		editor.putInt(RATE_KEY, Math.round((float)rate*1000f));
		editor.putInt(YEARS_KEY, years);
		editor.putInt(MONTH_KEY, month);
		// counter is incremented by the spinner listener on each selection and is saved along with
		// the inputs.
		editor.putInt(COUNTER_KEY, counter);
		editor.putLong(EXTRA_KEY, Math.round(extra*100));
		editor.putInt(POSITION_KEY,mPos);
		// commit writes synchronously and returns false if the write failed.
		return editor.commit();
	}
	
	/**
	 * Labels are built in array order, so the adapter position equals the index into the array and
	 * the listener only records that index.
	 */
	private void setSpin (int[] uni){
		ArrayList<String> listItems = new ArrayList<String>();
		for(int i=0;i<uni.length;i++)listItems.add(""+uni[i]);
		ArrayAdapter<String> dataAdapter =new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_dropdown_item,listItems);
		mSpinner.setAdapter(dataAdapter);
		myOnItemSelectedListener listener = new myOnItemSelectedListener
				(this,dataAdapter);
		mSpinner.setOnItemSelectedListener(listener);
	}
	
	public class myOnItemSelectedListener implements 
						android.widget.AdapterView.OnItemSelectedListener {
		Activity mLocalContext;
		ArrayAdapter<String> mLocalAdapter;
	    public myOnItemSelectedListener (Activity cx,
	    		ArrayAdapter<String> adp) {
	        this.mLocalContext = cx;
	        this.mLocalAdapter = adp;
	    }
	    public void onItemSelected(AdapterView<?> parent, View view, 
	    		int position, long id) {
	        // Updates the outer activity's mPos, which writeInstanceState saves under
	        // POSITION_KEY.
	        mPos = position;
			counter++;
	    }
	    public void onNothingSelected(AdapterView<?> parent) {}
	} 
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.loan, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item){
		showInterstitial(getString(R.string.adIloan));
		switch (item.getItemId()){
			case R.id.menCalc:
				// verif returns true for invalid input; breaking out then makes this method return
				// false after verif's toast.
				if (verif()) break;
				calcul();
				return true;
			case R.id.menClear:
				sterg();
				return true;
			case R.id.menHelp:
				// The topic id is committed before Help starts.
				Loan.sendHelp(this,R.string.loan);
				incep_activ(this, new Intent(getBaseContext(),
								Help.class),R.string.mesajErrActiv);
				return true;
			case R.id.menBack:
				finish();
				return true;
		}
	return false;	
	}

	/**
	 * Chooses 0 to 3 decimals by scaling by 10 and then 100 and checking whether anything remains
	 * after the point, e.g. 3.5 gives 3.5, 3.25 gives 3.25, 3.1234 gives 3.123, while 3.005 has a
	 * fraction of only 0.005 and prints as 3. Values with no positive fraction, negatives
	 * included, are truncated, so -2.5 gives -2. The checks reparse the locale-formatted text with
	 * parseDouble, which accepts a comma as the decimal mark.
	 */
	public static String formatTxt (double val){
		String ret;
		if((long)val<val && val%1D >0.01){
			if(parseDouble(String.format("%.2f",val*10))%1 >0.001){
				if(parseDouble(String.format("%.1f",val*100))%1 >0.001){
					ret = String.format("%.3f",val);
				}else{
					ret = String.format("%.2f",val);
				}
			}else{
				ret = String.format("%.1f",val);
			}
		}else{
			ret = String.format("%d",(long)val);
		}
		return ret;
	}
	
	/**
	 * wd 0 truncates to a whole number. Otherwise the formatTxt text is cut, not rounded, to at
	 * most wd digits after the dot or comma, e.g. 3.125 with wd 1 is cut at index 1+1+1 = 3,
	 * giving 3.1.
	 */
	public static String formatTxt (double val, int wd){
		String ret = "";
		if(wd == 0){
			ret = String.format("%d",(long)val);
		}else{
			ret = formatTxt(val);
			if(ret.contains(".")){
				int nrPoz = ret.indexOf(".")+1+wd;
				if(nrPoz <= ret.length()){
					ret = ret.substring(0, nrPoz);
				}
			}else if(ret.contains(",")){
				int nrPoz = ret.indexOf(",")+1+wd;
				if(nrPoz <= ret.length()){
					ret = ret.substring(0, nrPoz);
				}
			}
		}
		return ret;
	}
	
	public static void setTextBox (EditText edt, double val){
			if (val == 0)edt.setText("");
				else {edt.setText(formatTxt(val));}
	}
	
	public static void setTextVBox (TextView help, double val){
		if (val == 0)help.setText("");
		else {help.setText(formatTxt(val));}
}
	
	/**
	 * Empty text and values outside 0..max give 0. Text that is not an integer makes
	 * Integer.parseInt throw NumberFormatException out of this method.
	 */
	public static int intTxtBox (String txt, int max){
		int ret;
		if (txt.length() <1)ret = 0;
		else {
			ret = Integer.parseInt (txt);
			if (ret>max||ret<0) ret = 0;
		}
		return ret;
	}
	
	/**
	 * Accepts a dot or a comma as the decimal mark. When both appear, the one that comes first is
	 * treated as grouping and every copy of it is removed, so 1.234,56 and 1,234.56 both give
	 * 1234.56. Any comma left becomes a dot before Double.parseDouble, which throws on empty or
	 * non-numeric text.
	 */
	public static double parseDouble (String val){
		if (val.contains(".") && val.contains(",")){
			if (val.indexOf(".")<val.indexOf(","))
				val = val.replace(".", "");
			else
				val = val.replaceAll(",", "");
			
			// Only one kind of mark can remain here; leading copies are dropped until just its
			// last copy is left.
			while (val.split("\\.").length>2){
				val = val.replaceFirst("\\.", "");
			}
			while (val.split(",").length>2){
				val = val.replaceFirst(",", "");
			}
		}else{
			// With a single kind of mark not at index 0, all but its last copy are removed, so
			// 1.234.567 gives 1234.567.
			if(val.indexOf(".")>0){
				while (val.split("\\.").length>2){
					val = val.replaceFirst("\\.", "");
				}
			}
			if(val.indexOf(",")>0){
				while (val.split(",").length>2){
					val = val.replaceFirst(",", "");
				}
			}
		}
		return Double.parseDouble(val.replace(",", "."));
	}
	
	/**
	 * Empty text gives 0 without parsing. For example, 3.14159 rounds to 3142 thousandths and
	 * returns 3.142, and with max 1000 the text 1000.9 has whole part 1000 and is accepted.
	 */
	public static double dblTxtBox (String txt, double max){
		double ret = 0;
		if (txt.length() >= 1){
			// value kept in thousandths; the limit is checked on its whole part
			long rounded = Math.round(parseDouble(txt)*1000);
			if (rounded/1000>max||rounded<0) ret = 0;
			else ret = rounded/1000.0;
		}
		return ret;
	}
	
	/**
	 * True only for a positive fractional part; -1.5 truncates to -1 and gives false.
	 */
	public static boolean hasDecim(double d){
		return (d>(long)d);
	}
	
	/**
	 * setFlags replaces any flags already on the intent. If no activity matches, the string
	 * resource s is shown as a short toast and the exception does not propagate.
	 */
	public static void  incep_activ (Context c,Intent i,int s){
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try{
			c.startActivity(i);
		}catch (ActivityNotFoundException e){Toast.makeText
		(c,s, Toast.LENGTH_SHORT).show();}
		}
	
	/**
	 * Limits: years 0..150 and months 0..1500, rate up to 1000, amount and extra up to
	 * Float.MAX_VALUE. Out-of-range or negative text reads as 0.
	 */
	private void getFields() {
		amount = dblTxtBox(edtxt1.getText().toString(),Float.MAX_VALUE);
		rate = dblTxtBox(edtxt2.getText().toString(),1000);
		years = intTxtBox((edtxt3.getText().toString()),150);
		month =intTxtBox((edtxt4.getText().toString()),1500);
		extra = dblTxtBox(edtxt5.getText().toString(),Float.MAX_VALUE); 
	} 


	/**
	 * Returns true, after a long toast, when the input is invalid: the term in months (months plus
	 * years times 12) must be at least 1, and amount must be positive. For example, 0 years and 0
	 * months fail, while 0 years and 6 months pass.
	 */
	private boolean verif(){
		getFields();
		int luni = edtxt4.getText().toString().length()>0?
				intTxtBox((edtxt4.getText().toString()),1500):0; 
		if (((luni+intTxtBox((edtxt3.getText().toString()),150)*12)<1) || 
				(amount <= 0) || (rate <0.0)){
			Toast.makeText(this,
				String.format(getString(R.string.mesaj1)),Toast.LENGTH_LONG).show();
			return true;
		}
		return false;	
	}

	private void setBtnLenght(){ 
}
	
	/**
	 * Stores the calculate button's view id under HELP_KEY, then opens Calculator; both callers
	 * run verif first.
	 */
	private void calcul(){
		sendHelp (this,R.id.btnCalcLoan1);
		incep_activ(this,new Intent(getBaseContext(),Calculator.class),R.string.mesajErrActiv);
	}
	
	/**
	 * Only the edit boxes are emptied; the fields, spinner and stored preferences keep their
	 * values.
	 */
	private void sterg(){
		edtxt1.setText("");
		edtxt2.setText("");
		edtxt3.setText("");
		edtxt4.setText("");
		edtxt5.setText("");

	}

	/**
	 * Any screen can record a help topic id this way; commit is synchronous, so the id is stored
	 * before the caller starts the next activity.
	 */
	public static void sendHelp (Context c, int nr){
		SharedPreferences preferences = 
				c.getSharedPreferences(PREFLOAN_FILE,MODE_PRIVATE);
		SharedPreferences.Editor edt= preferences.edit();
		edt.putInt(HELP_KEY, nr);
		edt.commit();	
	}
	

	
    /**
     * Views are told apart by id. Each labelled row stores its own help topic before opening Help.
     */
    public void myClickHLoan (View v){
    	showInterstitial(getString(R.string.adIloan));
    	switch (v.getId()){
    		case R.id.btnCalcLoan1:	
    			if (!verif())calcul();
    		    break;
    		case R.id.btnLrst:
    			sterg();
    			break;
    		case R.id.btnLBack:
    			finish();
    			break;
    		case R.id.btnRef:
    			// finish only marks this activity to close, so starting the next one right after
    			// it still works.
    			finish();
    			incep_activ(this,new Intent(getBaseContext(),
    					Refinance.class ),R.string.mesajErrActiv);
    			break;
    		case R.id.butnComp:
    			finish();
    			incep_activ(this,new Intent(getBaseContext(),
    					Compare.class ),R.string.mesajErrActiv);
    			break;
    		case R.id.butnLoan:
    			sendHelp (this,R.string.loan);
				incep_activ(this,new Intent(getBaseContext(),Help.class ),
						R.string.mesajErrActiv);
	    		break;
    		case R.id.linearLayout1Loan:
				sendHelp (this,R.string.loan_am);
				incep_activ(this,new Intent(getBaseContext(),
						Help.class ),R.string.mesajErrActiv);
	    		break;
    		case R.id.linearLayout2Loan:
				sendHelp (this,R.string.inter);
				incep_activ(this,new Intent(getBaseContext(),
						Help.class ),R.string.mesajErrActiv);
	    		break;
    		case R.id.linearLayout4Loan:
				sendHelp (this,R.string.loan_term);
				incep_activ(this,new Intent(getBaseContext(),
						Help.class ),R.string.mesajErrActiv);
	    		break;
    		case R.id.linearLayout5Loan:
				sendHelp (this,R.string.add_extra);
				incep_activ(this,new Intent(getBaseContext(),
						Help.class ),R.string.mesajErrActiv);
	    		break;
    		case R.id.linearLayout6Loan:
				sendHelp (this,R.string.nrRate);
				incep_activ(this,new Intent(getBaseContext(),Help.class ),
						R.string.mesajErrActiv);
	    		break;

    	}
    }
}
