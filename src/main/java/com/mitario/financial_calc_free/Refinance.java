/*
 * Collects inputs for refinancing a loan: the amount, the current rate, term and extra payment,
 * the amount paid, and a second rate, term and extra for the new loan. onResume fills the boxes
 * from the refinance preferences file. Any key missing there falls back to the value saved by the
 * Loan screen, or to a fixed default. writeInstanceState stores the boxes back using the same keys
 * and scales. Calculating does no maths here: after verif passes, calcul tags the request with the
 * calculate button id through Loan.sendHelp and starts the Calculator activity.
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
import android.widget.TextView;
import android.widget.Toast;

public class Refinance  extends SuperActivity {
	
	/**
	 * edtxtA, edtxtY, edtxtM, edtxtD, edtxtE and edtxtP form the first group of inputs. The fields
	 * ending in 2 form the second group.
	 */
	private EditText edtxtA;
   	private EditText edtxtD;
   	private EditText edtxtD2;
   	private EditText edtxtY;
   	private EditText edtxtM;
   	private EditText edtxtY2;
   	private EditText edtxtM2;
   	private EditText edtxtE;
   	private EditText edtxtE2;
   	private EditText edtxtP;
   	private TextView txtrez;
   	private TextView txviewT;
	
//	preferences	
	public static final String PREFREF_FILE = "RefPrefs";
	/**
	 * Keys in PREFREF_FILE. The R_ keys pair with the first group of boxes and the RE_ keys with
	 * the second group. Amounts are longs scaled by 100, rates are ints scaled by 1000, and years
	 * and months are plain ints.
	 */
	public static final String R_AMOUNT_KEY = "AmountC";
	public static final String RE_EXTRA_KEY = "ExtraCI";
	public static final String RE_MONTH_KEY = "LuniRE";
	public static final String RE_YEARS_KEY = "AniRE";
	public static final String RE_RATE_KEY  = "RateRE";
	public static final String R_PAYD_KEY   = "PaidR";
	public static final String R_EXTRA_KEY  = "ExtraR";
	public static final String R_MONTH_KEY  = "LuniR";
	public static final String R_YEARS_KEY  = "AniR";
	public static final String R_RATE_KEY  = "RateR";
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	   	setContentView(R.layout.activity_refinance);
	   	
	   	txtrez = (TextView) findViewById(R.id.textView8R);
	   	edtxtA  = (EditText) findViewById(R.id.editText1Ref);
	   	edtxtY  = (EditText) findViewById(R.id.editText3R);
	   	edtxtM  = (EditText) findViewById(R.id.editText3Re);
	   	edtxtD  = (EditText) findViewById(R.id.editText4R);
	   	edtxtE  = (EditText) findViewById(R.id.editText5R);
	   	edtxtP  = (EditText) findViewById(R.id.editText51R);
	   	edtxtY2  = (EditText) findViewById(R.id.editText6R);
	   	edtxtM2 = (EditText) findViewById(R.id.editText6Re);
	   	edtxtD2 = (EditText) findViewById(R.id.editText7R);
	   	edtxtE2 = (EditText) findViewById(R.id.editText8R);
	   	
	// показать big interstitial (full page)
        showInterstitial(getString(R.string.adIrefin));
        	 	
	// показать адсы
        UtilityFn.setAdsBanner(this, (LinearLayout) findViewById(R.id.ads_container), getString(R.string.adBrefin),
        		(TextView) findViewById(R.id.tv_myapp));
	}	
		
	@Override
	public void onResume() {		
		super.onResume();
	// get from public
	 	SharedPreferences dPrefs = getSharedPreferences(Loan.PREFLOAN_FILE, MODE_PRIVATE);
		// The Loan screen's saved values serve only as defaults for the lookups below. The
		// defaults 20000000 and 3500 display as 200000 and 3.5.
		long amount = dPrefs.getLong (Loan.AMOUNT_KEY, 20000000);  
		int rate = dPrefs.getInt (Loan.RATE_KEY, 3500);  
		int years = dPrefs.getInt (Loan.YEARS_KEY, 30); 
		int months = dPrefs.getInt (Loan.MONTH_KEY, 0); 
		long extra = dPrefs.getLong (Loan.EXTRA_KEY, 1000);  
		counter = dPrefs.getInt (Loan.COUNTER_KEY, 0);
	// get preferences
	 	dPrefs = getSharedPreferences(PREFREF_FILE, MODE_PRIVATE);
	 	
	 	// Each lookup uses the Loan value as its default, so a fresh install shows the loan
	 	// already entered there. The amount paid starts at 0.
	 	double amountR = dPrefs.getLong (R_AMOUNT_KEY, amount);  
	 	double rateR = dPrefs.getInt (R_RATE_KEY, rate);  
	   	   	
	 	double extraR = dPrefs.getLong (R_EXTRA_KEY, extra);  
	 	double paidR = dPrefs.getLong (R_PAYD_KEY, 0);	   	
	   	
	 	// The second rate and term have their own defaults: 2500 displays as 2.5, with 20 years
	 	// and 0 months.
	 	double rateRE = dPrefs.getInt (RE_RATE_KEY, 2500);
	 	
	 	double extraRE = dPrefs.getLong (RE_EXTRA_KEY, extra);
	 	
	 	int monthsR = dPrefs.getInt (R_MONTH_KEY, months);  
		int yearsR = dPrefs.getInt (R_YEARS_KEY, years);
		int monthsRE= dPrefs.getInt (RE_MONTH_KEY, 0);
 		int yearsRE = dPrefs.getInt (RE_YEARS_KEY, 20);
 		
	   	// A stored zero is shown as an empty box rather than "0".
	   	edtxtY.setText((yearsR==0)? ""  :  yearsR+"");	
	   	edtxtM.setText((monthsR == 0)? ""  : monthsR+"");
	   	edtxtY2.setText((yearsRE==0)? ""  :  yearsRE+"");	
		edtxtM2.setText((monthsRE== 0)? ""  : monthsRE+"");
	
	 	Loan.setTextBox(edtxtA,amountR/100d); 
	 	Loan.setTextBox(edtxtD,rateR/1000d);
	   	
	 	Loan.setTextBox(edtxtE,extraR/100d); 
	   	Loan.setTextBox(edtxtP,paidR/100d);
	   	
	 	Loan.setTextBox(edtxtD2,rateRE/1000d);
	   	Loan.setTextBox(edtxtE2,extraRE/100d);	
	    	   	
   		
    	txtrez.setFocusableInTouchMode(true);
     	txtrez.requestFocus();
	}
	@Override
	public boolean writeInstanceState() {
 	
 	// get lines preference	
		double amm = Loan.dblTxtBox(edtxtA.getText ().toString(), Double.MAX_VALUE); 
	   	// The second argument passed to the parse helpers differs from field to field. Keep each
	   	// one in step with the matching read in verif if it is changed.
	   	double rate = Loan.dblTxtBox(edtxtD.getText ().toString(), 1000);
	   	int year = Loan.intTxtBox(edtxtY.getText ().toString(),150);  
	   	int month = Loan.intTxtBox(edtxtM.getText ().toString(),1500);  
	   	double cost = Loan.dblTxtBox(edtxtE.getText ().toString(), Double.MAX_VALUE); 
	   	double paid = Loan.dblTxtBox(edtxtP.getText ().toString(), Double.MAX_VALUE); 
	   	   	
	   	int year2 = Loan.intTxtBox(edtxtY2.getText ().toString(),150);  
	   	int month2 = Loan.intTxtBox(edtxtM2.getText ().toString(),1500);  
	   	double rate2 = Loan.dblTxtBox(edtxtD2.getText ().toString(), 1000);
	   	double cost2 = Loan.dblTxtBox(edtxtE2.getText ().toString(), Double.MAX_VALUE);
		
	// save preferences
		SharedPreferences dPrefs = getBaseContext().getSharedPreferences(PREFREF_FILE, MODE_PRIVATE);
		SharedPreferences.Editor dref = dPrefs.edit();
    	
    	dref.putLong(R_AMOUNT_KEY, Math.round(amm*100));
    	// The rate is cast to float before scaling and rounded to an int, for example 3.5 becomes
    	// 3500. This matches the /1000d used in onResume.
    	dref.putInt(R_RATE_KEY, Math.round((float)rate*1000));
    	dref.putInt(R_YEARS_KEY, year);
    	dref.putInt(R_MONTH_KEY, month);
    	dref.putLong(R_EXTRA_KEY, Math.round(cost*100));
    	dref.putLong(R_PAYD_KEY, Math.round(paid*100));
    	dref.putInt(RE_RATE_KEY, Math.round((float)rate2*1000));
    	dref.putInt(RE_YEARS_KEY, year2);
    	dref.putInt(RE_MONTH_KEY, month2);
    	dref.putLong(RE_EXTRA_KEY, Math.round(cost2*100));

    	// The superclass state is written only if this commit succeeds, because && short-circuits.
    	return (dref.commit() && super.writeInstanceState());

	}
	@Override
		public boolean onCreateOptionsMenu(Menu menu) {
			// Inflate the menu; this adds items to the action bar if it is present.
			getMenuInflater().inflate(R.menu.refinance, menu);
			return true;
		}
		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
				
	    	// показать big interstitial (full page)
	    	showInterstitial(getString(R.string.adIrefin));
	    	
	    	switch (item.getItemId()) {
	    		case R.id.menCalc:
	    			// verif returns true on bad input, so break skips calcul and the method
	    			// returns false.
	    			if (verif()) break;
	    			calcul();
	    			return true;
	    		case R.id.menClear:
	    			sterg();
	    			return true;
	    		case R.id.menBack:
	    			finish();
	    			return true;
	    		case R.id.menHelp:
	    			Loan.sendHelp (this, R.string.refin);
	     			Loan.incep_activ(this,new Intent (getBaseContext(),Help.class), R.string.mesajErrActiv);		
	    			return true;
			}
			return false;
		}
	
	private boolean verif (){
		double amm = Loan.dblTxtBox(edtxtA.getText ().toString(), Double.MAX_VALUE);
	   	int year = Loan.intTxtBox(edtxtY.getText ().toString(),150);  
	   	int month = Loan.intTxtBox(edtxtM.getText ().toString(),1500);  
	   	double rate = Loan.dblTxtBox(edtxtD.getText ().toString(), Double.MAX_VALUE);
	   	double paid = Loan.dblTxtBox(edtxtP.getText ().toString(), Double.MAX_VALUE); 
	   	 
	   	int year2 = Loan.intTxtBox(edtxtY2.getText ().toString(),150);  
	   	int month2 = Loan.intTxtBox(edtxtM2.getText ().toString(),1500);  
	   	double rate2 = Loan.dblTxtBox(edtxtD2.getText ().toString(), Float.MAX_VALUE);
	   	  		
		// The term is checked in total months, so 0 years and 6 months passes, while 0 years and 0
		// months fails. Any single failure shows the same generic message.
		if (amm < 1 || rate < 0.01 || year*12+month < 1 ||
				rate2 < 0.01 || year2*12+month2 < 1)  {  
   			Toast.makeText(this, String.format(getString(R.string.mesaj1)), Toast.LENGTH_LONG).show();
   			return true;
   		}
		return false;
	}
	private void calcul(){
	
		// The calculate button id is passed through Loan.sendHelp so the Calculator activity
		// receives which computation to run, then that activity is started.
		Loan.sendHelp (this, R.id.btnCalcRefin);
		Loan.incep_activ(this,new Intent (getBaseContext(),Calculator.class), R.string.mesajErrActiv);		
	}

	private void sterg(){
			
    	edtxtA.setText("");
    	edtxtY.setText("");
    	edtxtM.setText("");
    	edtxtD.setText("");
    	edtxtE.setText("");
    	edtxtP.setText("");
    	edtxtY2.setText("");
    	edtxtM2.setText("");
    	edtxtD2.setText("");
    	edtxtE2.setText("");
    	
	}
	@Override
	public void onPause() {
		super.onPause();
		// показать big interstitial (full page)
		showInterstitial(getString(R.string.adIrefin));
	}

/**
 * Shared click handler for this layout's buttons and for the labelled rows that open help.
 */
public void myClickHRef(View button) {
	   
	// показать big interstitial (full page)
	showInterstitial(getString(R.string.adIrefin));
		
	switch(button.getId()){    	
		case R.id.btnCalcRefin:
			
			if (verif()) break;
			
			calcul();
			
			break;
			
		case R.id.btnRBack:
			
			finish();
			
			break;
			
		case R.id.btnRefR:
			
			Loan.sendHelp (this, R.string.refin);
			Loan.incep_activ(this,new Intent (getBaseContext(),Help.class), R.string.mesajErrActiv);
			
        	break;

		case R.id.butnLoanR:

        	// The current screen is closed before the Loan or Compare screen opens, so screens are
        	// swapped rather than stacked.
        	finish();
			Loan.incep_activ(this,new Intent (getBaseContext(),Loan.class), R.string.mesajErrActiv);

			break;
			
		case R.id.butnCompR:

			finish();
			Loan.incep_activ(this,new Intent (getBaseContext(),Compare.class), R.string.mesajErrActiv);

			break;
			
        // Each labelled row opens Help with the string for its field. The rows for the second
        // term, rate and extra reuse the same strings as the rows for the first ones.
        case R.id.linearLayout1R:
        	  			
        	Loan.sendHelp (this, R.string.loan_am);
 			Loan.incep_activ(this,new Intent (getBaseContext(),Help.class), R.string.mesajErrActiv);          	

        	break;
        
        case R.id.linearLayout3R:
			
        	Loan.sendHelp (this, R.string.loan_term);
 			Loan.incep_activ(this,new Intent (getBaseContext(),Help.class), R.string.mesajErrActiv);          	
        	
			break;
			
        case R.id.linearLayout4R:
			
        	Loan.sendHelp (this, R.string.inter);
 			Loan.incep_activ(this,new Intent (getBaseContext(),Help.class), R.string.mesajErrActiv);          	
        	
			break;
			
        case R.id.linearLayout5R:
        	
        	Loan.sendHelp (this, R.string.add_extra);
 			Loan.incep_activ(this,new Intent (getBaseContext(),Help.class), R.string.mesajErrActiv);          	
        	
           	break;
           	
        case R.id.linearLayout51R:
        	
        	Loan.sendHelp (this, R.string.paid);
 			Loan.incep_activ(this,new Intent (getBaseContext(),Help.class), R.string.mesajErrActiv);          	
        	
           	break;
           	
        case R.id.linearLayout6R:
        	
        	Loan.sendHelp (this, R.string.loan_term);
 			Loan.incep_activ(this,new Intent (getBaseContext(),Help.class), R.string.mesajErrActiv);          	
        	
           	break;
           	
        case R.id.linearLayout7R:
        	
        	Loan.sendHelp (this, R.string.inter);
 			Loan.incep_activ(this,new Intent (getBaseContext(),Help.class), R.string.mesajErrActiv);          	
        	
           	break;
           	
        case R.id.linearLayout8R:
        	
        	Loan.sendHelp (this, R.string.add_extra);
 			Loan.incep_activ(this,new Intent (getBaseContext(),Help.class), R.string.mesajErrActiv);          	
        	
           	break;
           	
		}
	} 

	
}
