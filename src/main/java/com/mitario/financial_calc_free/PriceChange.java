/*
 * Runs a VAT screen: the user enters a price and a VAT percentage, picks whether the price
 * includes VAT, and sees the price with or without VAT plus the VAT amount. Calculate, clear, back
 * and help can come from the options menu or the on-screen buttons, which share the same verif,
 * calcul and sterg steps. onResume fills the inputs from the Discount preferences file, and
 * writeInstanceState saves them back to it. Both use the same keys, scaled by 100. Many actions
 * first call showInterstitial with an ad id string.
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

public class PriceChange extends SuperActivity { 
	private int widthS;
	private EditText edtxtP;
   	private EditText edtxtD;
   	private TextView txtRezT1;
   	private TextView txtRezR1;
   	private TextView txtRezT2;
   	private TextView txtRezR2;
   	private RadioButton radbtn;
   	private RadioButton radbtnDFree;
   	/**
   	 * Hold the last parsed values of the price box and the rate box. setVar refreshes them, so
   	 * both verif and writeInstanceState call it first, and calcul relies on verif having run just
   	 * before it.
   	 */
   	private double price, discnt;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.price_change, menu);
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		showInterstitial(getString(R.string.adIrefin));
    	
    	switch (item.getItemId()) {
    		case R.id.menCalc:
    			// verif returns true when input is invalid. In that case the break skips calcul
    			// and the method falls through to return false.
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
    			Loan.sendHelp (this, R.string.vat);
     			Loan.incep_activ(this,new Intent (getBaseContext(),Help.class), R.string.mesajErrActiv);
    			return true;
		}
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
	   	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_price_change);
		edtxtP  = (EditText) findViewById(R.id.editText5Chn);
	   	edtxtD  = (EditText) findViewById(R.id.editText6Chn);
	   	txtRezT1= (TextView) findViewById(R.id.textView9Chn);
	   	txtRezR1= (TextView) findViewById(R.id.textView10Chn);
	   	txtRezT2= (TextView) findViewById(R.id.textView11Chn);
	   	txtRezR2= (TextView) findViewById(R.id.textView12Chn);
	   	radbtn =  (RadioButton) findViewById(R.id.textView1Chn);
	   	radbtnDFree =  (RadioButton) findViewById(R.id.textView2Chn);
		
	// показать big interstitial (full page)
    	showInterstitial(getString(R.string.adIpret)); 
    	
    	
    // показать адсы
    	UtilityFn.setAdsBanner(this, (LinearLayout) findViewById(R.id.ads_container), getString(R.string.adBpret),
    			(TextView) findViewById(R.id.tv_myapp));
	}
	@Override
	public void onResume() {		
		super.onResume();
// get from public
		SharedPreferences dPrefs = getSharedPreferences(Loan.PREFLOAN_FILE, MODE_PRIVATE);
		// counter is inherited from SuperActivity. It is read from the Loan preferences file and
		// incremented here, but it is not written back in this class.
		counter = dPrefs.getInt (Loan.COUNTER_KEY, 0);
		counter++;
		
// get preferences 	
	 	dPrefs = getSharedPreferences(Discount.PREFDISC_FILE, MODE_PRIVATE);
	 	
	 	// Amounts are stored as longs scaled by 100. The defaults 10000 and 2400 show as 100 and
	 	// 24, and a missing include-VAT flag defaults to true.
	 	long storedPrice = dPrefs.getLong (Discount.CHGP3_KEY, 10000); 
	 	long storedVat = dPrefs.getLong (Discount.CHGP4_KEY, 2400); 
	 	boolean inclVat = dPrefs.getBoolean(Discount.CHGRAD_KEY, true); 
	 	
// set private 
	 	Loan.setTextBox(edtxtP,storedPrice/100d); 
	 	Loan.setTextBox(edtxtD,storedVat/100d);
	   	// Both radio buttons are set explicitly so that exactly one matches the stored flag.
	   	radbtn.setChecked(inclVat);
	   	radbtnDFree.setChecked(!inclVat);
	   	
// move focus to the result label
	txtRezT1.setFocusableInTouchMode(true);
	txtRezT1.requestFocus();
	}
	@Override
	public boolean writeInstanceState() {
		
		// Parse the boxes first so the saved values match what is on screen, not an older
		// calculation.
		setVar();
				
		SharedPreferences dPrefs = getBaseContext().getSharedPreferences(Discount.PREFDISC_FILE, MODE_PRIVATE);
		SharedPreferences.Editor dref = dPrefs.edit();
    		
    	// Scaling by 100 with Math.round keeps two decimals, for example 12.345 is stored as 1235
    	// and comes back as 12.35.
    	dref.putLong(Discount.CHGP3_KEY, Math.round(price*100));
    	dref.putLong(Discount.CHGP4_KEY, Math.round(discnt*100));
    	dref.putBoolean(Discount.CHGRAD_KEY, radbtn.isChecked());

    	// Because && short-circuits, the superclass state is written only when this commit
    	// succeeds.
    	return (dref.commit() && super.writeInstanceState());
 
	}
	private void setVar (){
		
		price  = Loan.dblTxtBox(edtxtP.getText ().toString(), Double.MAX_VALUE); 
		discnt = Loan.dblTxtBox(edtxtD.getText ().toString(), Double.MAX_VALUE);	  	
	}
	private boolean verif (){
 	  	
		setVar();
   		     			
		// Anything below 0.001 counts as missing, so zero and negative values are rejected and a
		// format message naming the field is shown.
		if (price < 0.001){
   			Toast.makeText(this, String.format(getString(R.string.mesaj2a),
   	 	   			getString(R.string.whatPerc)), Toast.LENGTH_LONG).show();
   			return true;
   		}
		if (discnt < 0.001){
   			Toast.makeText(this, String.format(getString(R.string.mesaj2a),
   	 	   			getString(R.string.of)), Toast.LENGTH_LONG).show();
   			return true;
   		}
      return false;
	}

	private void calcul(){
	    double rez1, rez2;
	    
	    if (radbtn.isChecked()){
	    	// When the price includes VAT, the net value is taken out of it. For example, price
	    	// 124 at 24% gives 124 / 1.24 = 100 net and 100 × 24 / 100 = 24 VAT.
	    	rez1=price/(discnt/100 +1);
	    	txtRezT1.setText(String.format("%s   ", getString(R.string.valNVat)));
	    	Loan.setTextVBox(txtRezR1, rez1);
	    	txtRezT2.setText(String.format("%s    ", getString(R.string.vatFact)));
	    	Loan.setTextVBox(txtRezR2, rez1*discnt/100);
	    	   		   
	    }
	    else {
	    	// When the price excludes VAT, the gross value is added on top. For example, price 100
	    	// at 24% gives (0.24 + 1) × 100 = 124 gross and 24 VAT.
	    	rez1=price;
	    	rez2=price*discnt/100;
	    	txtRezT1.setText(String.format("%s    ", getString(R.string.valYVat)));
	    	Loan.setTextVBox(txtRezR1, (discnt/100+1)*rez1);
	    	txtRezT2.setText(String.format("%s    ", getString(R.string.vatFact)));
	    	Loan.setTextVBox(txtRezR2, rez2);
	    	 
	    }
// move focus to the result label
	txtRezT1.setFocusableInTouchMode(true);
	txtRezT1.requestFocus();
	}

private void sterg(){
			
		edtxtP.setText("");
    	edtxtD.setText("");
	}
	@Override
	public void onPause() {
		super.onPause();
		showInterstitial(getString(R.string.adIpret));
	}

public void myClickChn(View button) {

	   showInterstitial(getString(R.string.adIpret));  
   
	   switch(button.getId()){		
		// Same flow as the menu: validation failure stops before calcul.
		case R.id.btnCalcChn:
			
			if (verif()) break;
			calcul();
			break;
			
		case R.id.btnResetChn:
			sterg();
			break;
			
		case R.id.btnBackChn:
			finish();
			break;
			
        case R.id.butnPric:
        	// The current screen is closed before another calculator screen is opened, so they are
        	// swapped rather than stacked.
        	finish();
			Loan.incep_activ(this,new Intent (getBaseContext(),Discount.class), R.string.mesajErrActiv);
			break;
			
		case R.id.butnPtip:
			finish();
			Loan.incep_activ(this,new Intent (getBaseContext(),Tip.class), R.string.mesajErrActiv);
			break;
			
        case R.id.linearLayout5Chn:
        	  			
        	Loan.sendHelp (this, R.string.amount);
 			Loan.incep_activ(this,new Intent (getBaseContext(),Help.class), R.string.mesajErrActiv);          	

        	break;

        case R.id.linearLayout6Chn:
			
        	Loan.sendHelp (this, R.string.vatperc);
 			Loan.incep_activ(this,new Intent (getBaseContext(),Help.class), R.string.mesajErrActiv);          	
        	
			break;
			
        case R.id.textView1Chn:
        	// Tapping the include-VAT option opens its help only when the exclusive option is not
        	// checked. The two buttons are then forced into consistent states by hand.
        	if (!radbtnDFree.isChecked ()){
        	Loan.sendHelp (this, R.string.inclvat);
 			Loan.incep_activ(this,new Intent (getBaseContext(),Help.class), R.string.mesajErrActiv);          	
        	}
        	radbtn.setChecked (true);
        	radbtnDFree.setChecked (false);
        	
           	break;
           	
        case R.id.textView2Chn:
        	// Mirror of the case above for the exclusive-VAT option.
        	if (!radbtn.isChecked ()){
        	Loan.sendHelp (this, R.string.exclvat);
 			Loan.incep_activ(this,new Intent (getBaseContext(),Help.class), R.string.mesajErrActiv);          	
        	}
        	radbtn.setChecked (false);
        	radbtnDFree.setChecked (true);
        	
           	break;
           	
        case R.id.butnVAT:
        	Loan.sendHelp (this, R.string.vat);
 			Loan.incep_activ(this,new Intent (getBaseContext(),Help.class), R.string.mesajErrActiv);          	
        	break;
        		   		
		}
	} 
	   	

}
