/*
 * Works out a given percentage of an amount: the percentage typed in edtxtP is parsed into price,
 * and the amount typed in edtxtD into discnt. onResume restores both from "PrecPrefs" and
 * writeInstanceState saves them. Calculation runs verif first because verif, through setVar, is
 * what parses the fields. Two buttons close this screen and open the Change or What screen in its
 * place.
 */
package com.mitario.financial_calc_free;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class Percent extends SuperActivity{
private EditText edtxtP,edtxtD;
/**
 * price holds the percentage and discnt holds the amount it is taken of; setVar fills both.
 */
private double price,discnt;
private TextView txtRez;
private int width;
public static String PRCP1_KEY = "PrecP1";
public static String PRCP2_KEY = "PrecP2";
public static String PRCP3_KEY =  "PrecP3";
public static String PRCP4_KEY =  "PrecP4";
public static String PRCP5_KEY =  "PrecP5";
public static String PRCP6_KEY =  "PrecP6";
public static String PRCP7_KEY =  "PrecP7";
public static String PREFPREC_FILE = "PrecPrefs";

 @Override
 public boolean onCreateOptionsMenu(Menu menu)
 {
   // Inflate the menu
   getMenuInflater().inflate(R.menu.percent, menu);
   return true;
 }

 @Override
 public boolean onOptionsItemSelected(MenuItem item)
 {
   this.showInterstitial(getString(R.string.adIpret));
   
   switch (item.getItemId())
   {
     case R.id.menClear:
      sterg();
      return true;
     case R.id.menHelp:
       Loan.sendHelp(this,R.string.percnt);
       Loan.incep_activ(this, new Intent(getBaseContext(),Help.class), R.string.mesajErrActiv);
        return true;
     case R.id.menBack:
       finish();
       return true;
     case R.id.menCalc:
    	// When verif finds a missing input, break leaves the switch and the method returns false.
    	if (verif()) {
    	    break;
    	    }
        calcul();
        return true;
     default:
     }
     return false;
 }  
 
 
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
	 super.onCreate(savedInstanceState);
	 setContentView(R.layout.activity_percent);
	 edtxtP = findViewById(R.id.editText0Prc);
	 edtxtD = findViewById(R.id.editText1Prc);	
	 txtRez = findViewById(R.id.textView90Dis);
	 this.showInterstitial(getString(R.string.adIprocent));
	 UtilityFn.setAdsBanner(this, (LinearLayout) findViewById(R.id.ads_container),
			 getString(R.string.adBprocent),
             (TextView) findViewById(R.id.tv_myapp));
	
  }

   @Override  
	public void onResume(){
		super.onResume();
	   // With nothing saved, the fields show 2.5 (2500 thousandths) and 675.00 (67500 hundredths).
	   SharedPreferences prefs = getSharedPreferences(PREFPREC_FILE, MODE_PRIVATE);
	   // procentul e salvat in miimi, suma in sutimi:
       int valP = prefs.getInt(PRCP1_KEY,2500); Loan.setTextBox(edtxtP,valP/1000.0);
       long valD = prefs.getLong(PRCP2_KEY,67500);Loan.setTextBox(edtxtD,valD/100.0);
       	txtRez.setFocusableInTouchMode(true);
    	  txtRez.requestFocus();
	} 

   @Override
   public boolean writeInstanceState()
   {
	   setVar();
		SharedPreferences prefs = getBaseContext().getSharedPreferences(PREFPREC_FILE, MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		// The percentage goes through a float into an int and keeps three decimals. The amount
		// stays a double, rounds to a long and keeps two decimals. So 2.5 is saved as 2500 and 675
		// as 67500.
		editor.putInt(PRCP1_KEY,Math.round((float)price*1000));
		editor.putLong(PRCP2_KEY,Math.round(discnt*100));
		// SuperActivity's writeInstanceState is skipped when the commit fails, since &&
		// short-circuits.
		return editor.commit() && super.writeInstanceState(); 	
		
   }
   
	private void setVar()
	{
	    price = Loan.dblTxtBox(edtxtP.getText().toString(),Double.MAX_VALUE);
	    discnt = Loan.dblTxtBox(edtxtD.getText().toString(),Double.MAX_VALUE);
    }

	/**
	 * Returns true, after a toast naming the input, when the percentage or the amount is below
	 * 0.001; the percentage is checked first.
	 */
	private boolean verif()
    {
		 setVar();
		 if (price < 0.001)
		  {
		    Toast.makeText(this, String.format(getString(R.string.mesaj2a),
		    		getString(R.string.whatPerc)), Toast.LENGTH_LONG).show();
		    return(true);
		   }
		 else if (discnt < 0.001)
		    {
		    	Toast.makeText(this, String.format(getString(R.string.mesaj2a),
		    		getString(R.string.of)), Toast.LENGTH_LONG).show();
		        return(true);       	
		    }
		 else
			return false; 
		     
	 }
	
	private void sterg()
	{
	edtxtP.setText("");
	edtxtD.setText("");
	}
	
	private void calcul() 
	{
	// Dividing by 100 applies the percentage: 2.5 percent of 675 gives 16.875, which
	// Loan.formatTxt then formats for display.
	double rezD1 = price * discnt / 100.0;
    txtRez.setText(String.format(getString(R.string.percDin), Loan.formatTxt(rezD1)));
	// inchid tastatura:
	InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(txtRez.getWindowToken(), 0);

	txtRez.setFocusableInTouchMode(true);
	txtRez.requestFocus();
    } 
	
	@Override
    public void onPause()
    {
      super.onPause();
      //si pt.Back
      this.showInterstitial(getString(R.string.adIprocent));    
    }
	
	
 /**
  * Click handler dispatched on the view id; showInterstitial runs before any branch is taken.
  */
 public void myClkPrc(View view)
  {
	  showInterstitial(getString(R.string.adIprocent));
	  switch (view.getId())
      {
      default:
          break;
      case R.id.btnCalcProc:
    	if (verif()) {
    	    break;
    	    }
        calcul();
        break;
      case R.id.btnResetProc:      
        sterg();
        break;
      case R.id.btnBackProc:
        finish();
        break;
      case R.id.butnChng:
    	 // finish comes before the start request, so this screen is closed and Change replaces it
    	 // instead of stacking on top.
    	 finish();
    	 Loan.incep_activ(this, new Intent(getBaseContext(),Change.class), R.string.mesajErrActiv);
    	 break;
      case R.id.butnWhat:
  	     finish();
  	     Loan.incep_activ(this, new Intent(getBaseContext(),What.class), R.string.mesajErrActiv);
  	        break;
      case R.id.butnPrc:
    	 Loan.sendHelp(this,R.string.percnt);
    	 Loan.incep_activ(this, new Intent(getBaseContext(),Help.class), R.string.mesajErrActiv);
    	 break;
      }   
	  }
    }
