/*
 * Computes debt-to-income ratios from a yearly income and four monthly debt amounts typed into
 * five fields. onResume refills the fields from the "DTIPrefs" file, where each amount is kept as
 * whole hundredths, and writeInstanceState parses the fields and writes them back the same way. A
 * calculate request from the menu or from a button runs verif before calcul, because verif is what
 * copies the parsed fields into inco, rent, masina, card and other, which calcul then reads. Help
 * rows and menu entries pass a topic string to Loan.sendHelp and then open the Help screen.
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

public class Mortgage extends SuperActivity {
private EditText edtxtM;
private EditText edtxtC;
/**
 * calcul treats inco as a yearly income and the other four amounts as monthly payments.
 */
private double inco;
private double rent;
private double masina;
private double card;
private double other;
private EditText edtxtI;
private EditText edtxtR;
private EditText edtxtO;
private TextView txtr1a;
private int width;
/**
 * Each of the five amounts is stored under its own key as an int count of hundredths.
 */
private final String PREFDTI_FILE = "DTIPrefs";
private final String INCOM_KEY = "VenitDTI";
private final String RENT_KEY  = "RentDTI";
private final String MASINA_KEY = "MasinaDTI";
private final String CARD_KEY = "CardDTI";
private final String OTHER_KEY = "OtherDTI";
private TextView txtr1;
private TextView txtr2;


  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
	 super.onCreate(savedInstanceState);
	 setContentView(R.layout.activity_mortgage);
	 edtxtI = findViewById(R.id.editText0DI);
	 edtxtR = findViewById(R.id.editText2DI);
	 edtxtM = findViewById(R.id.editText31DI);
	 edtxtC = findViewById(R.id.editText3DI);
	 edtxtO = findViewById(R.id.editText4DI);
	 txtr1 = findViewById(R.id.textView51DI);
	 txtr1a = findViewById(R.id.textView5DI);
	 txtr2 = findViewById(R.id.textView6DI);
	 this.showInterstitial(getString(R.string.adIdebt));
	 UtilityFn.setAdsBanner(this, (LinearLayout) findViewById(R.id.ads_container),
			 getString(R.string.adBdebt),
             (TextView) findViewById(R.id.tv_myapp));	 
  }
 
  @Override
  public void onPause()
  {
    super.onPause();
	// si pt."Back" sistem
    this.showInterstitial(getString(R.string.adIdebt)); 
  }
 
  @Override
  public boolean onCreateOptionsMenu(Menu menu)
  {
    // Inflate the menu
    getMenuInflater().inflate(R.menu.mortgage, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    this.showInterstitial(getString(R.string.adIdebt));
    
    switch (item.getItemId())
    {
      case R.id.menClear:
       sterg();
       return true;
      case R.id.menHelp:
        Loan.sendHelp(this,R.string.title_activity_mortgage);
        Loan.incep_activ(this, new Intent(getBaseContext(),Help.class), R.string.mesajErrActiv);
         return true;
      case R.id.menBack:
        finish();
        return true;
      case R.id.menCalc:
    	  // verif has already shown a toast here, so break leaves the switch and the method
    	  // returns false.
    	  if (verif()) {
      	    break;
      	    }
        //----------  calcul -------------
      	calcul();
      	 return true;
       default:
      }
      return false;
  }  
  

  @Override
  public void onResume()
  {
    super.onResume();
    txtr1a.setFocusableInTouchMode(true);
    txtr1a.requestFocus();
    
    // counter is inherited from SuperActivity; it is read from the Loan screen's preference file
    // and raised by one on every resume.
    SharedPreferences pref = getSharedPreferences(Loan.PREFLOAN_FILE, MODE_PRIVATE);
    counter = pref.getInt(Loan.COUNTER_KEY, 0);

    counter = counter + 1;
    
   // valorile sunt salvate in sutimi (x100):
   SharedPreferences prefs = getSharedPreferences(PREFDTI_FILE, MODE_PRIVATE);
   int valI = prefs.getInt(INCOM_KEY, 0);
   int valR = prefs.getInt(RENT_KEY, 0);
   int valM = prefs.getInt(MASINA_KEY, 0);
    int valC = prefs.getInt(CARD_KEY,0);
    int valO = prefs.getInt(OTHER_KEY, 0);
    
    // Dividing by 100.0 turns the stored hundredths back into amounts, so 450025 shows as 4500.25,
    // and a missing key shows 0.
    Loan.setTextBox(edtxtI,valI/100.0);
    Loan.setTextBox(edtxtR,valR/100.0);
    Loan.setTextBox(edtxtM,valM/100.0);
    Loan.setTextBox(edtxtC,valC/100.0);
    Loan.setTextBox(edtxtO,valO/100.0);
 
  }

  @Override
  public boolean writeInstanceState() {
      inco  = Loan.dblTxtBox(edtxtI.getText().toString(),Double.MAX_VALUE);
 	  rent = Loan.dblTxtBox(edtxtR.getText().toString(),Double.MAX_VALUE);
 	  masina = Loan.dblTxtBox(edtxtM.getText().toString(),Double.MAX_VALUE);
 	  card = Loan.dblTxtBox(edtxtC.getText().toString(),Double.MAX_VALUE);
 	  other = Loan.dblTxtBox(edtxtO.getText().toString(),Double.MAX_VALUE);
 	  SharedPreferences prefs = getBaseContext().getSharedPreferences(PREFDTI_FILE, MODE_PRIVATE);
      SharedPreferences.Editor editor = prefs.edit();
      // The cast applies to inco before the multiplication, so Math.round works on a float and
      // returns an int: 4500.25 becomes 450025. A float keeps only about seven significant digits,
      // and Math.round(float) clamps results outside the int range.
      editor.putInt(INCOM_KEY,Math.round((float)inco*100));
      editor.putInt(RENT_KEY,Math.round((float)rent*100));
      editor.putInt(MASINA_KEY,Math.round((float)masina*100));
      editor.putInt(CARD_KEY,Math.round((float)card*100));	  
      editor.putInt(OTHER_KEY,Math.round((float)other*100));
      // Because && short-circuits, SuperActivity's writeInstanceState runs only if the commit
      // succeeded.
      return editor.commit() && super.writeInstanceState();	  
  }

  /**
   * Returns true when the input is unusable and also fills the five amount fields. Income is
   * checked first, so if both income and debts are empty, only the income toast appears.
   */
  private boolean verif()
  {
	  inco  = Loan.dblTxtBox(edtxtI.getText().toString(),Double.MAX_VALUE);
	  rent = Loan.dblTxtBox(edtxtR.getText().toString(),Double.MAX_VALUE);
	  masina = Loan.dblTxtBox(edtxtM.getText().toString(),Double.MAX_VALUE);
	  card = Loan.dblTxtBox(edtxtC.getText().toString(),Double.MAX_VALUE);
	  other = Loan.dblTxtBox(edtxtO.getText().toString(),Double.MAX_VALUE);
	  // Only the sum is tested, so single debts may be empty as long as together they reach 0.01.
	  double totDeb = rent + card + other + masina;
	  
	  if (inco < 0.01)
	  {
		    Toast.makeText(this,String.format(getString(R.string.mesaj2a),
		    		getString(R.string.incom)), Toast.LENGTH_LONG).show();
		    return(true);
	  }
      else if (totDeb < 0.01)
      {
		    Toast.makeText(this,String.format(getString(R.string.mesaj2a),
		    		getString(R.string.debt)), Toast.LENGTH_LONG).show();
		    return(true);
      } 
      else
         return false;
  }
  
  private void sterg()
  {
   edtxtI.setText("");
   edtxtR.setText("");
   edtxtC.setText("");
   edtxtM.setText("");
   edtxtO.setText("");
  }
  
  private void calcul()
  {

		// inco/12.0 is the monthly income, and the ratio is scaled to a whole percent: income
		// 60000 with rent 1500 gives 1500/5000*100 = 30.
		long rezDI1 = Math.round(rent/(inco/12.0)*100.0);
		// Adding card 300, other 200 and masina 500 to rent 1500 gives 2500/5000, that is 50,
		// shown as " 30 / 50".
		long rezDI2 = Math.round((rent + card + other + masina)/(inco/12.0)*100.0);
			
		txtr1.setText(" " + rezDI1 + " / " + rezDI2);
		txtr1.setFocusableInTouchMode(true);
        txtr1.requestFocus();      
					
		txtr2.setWidth((int) (width * 0.99));
		// inco/1200.0 is one percent of monthly income, so this is the room left under 36 percent,
		// based on the rounded rezDI2. A ratio of 50 gives (36-50)*50 = -700, and a ratio of 20
		// gives 800.
		double totDeb = ((double) (36 - rezDI2)) * (inco/1200.0);	
		// These are 28 and 36 percent of monthly income, 1400.00 and 1800.00 for a yearly 60000.
		// %.2f follows the default locale, so the decimal separator may be a comma.
		txtr2.setText(String.format(getString(R.string.mesaj9),
				String.format("%.2f", inco/12.0 * (0.28)),
				String.format("%.2f", inco/12.0 * 0.36))); 
		// Zero or negative room selects mesaj11; otherwise mesaj13 receives the remaining amount.
		if (totDeb < 0.01) 
			txtr2.append(String.format(getString(R.string.mesaj11)));
		else 
		   txtr2.append(String.format(getString(R.string.mesaj13),
				String.format("%.2f", totDeb)));
		
		// inchid tastatura:
		InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		     	imm.hideSoftInputFromWindow(txtr2.getWindowToken(), 0);
		txtr2.setFocusableInTouchMode(true);
		txtr2.requestFocus();
     
  }   
   
  /**
   * Shared click handler, dispatched on the view id after showInterstitial. Calculate keeps the
   * same verif-then-calcul order as the menu.
   */
  public void myClickDI(View view)
  {
   showInterstitial(getString(R.string.adIdebt));
    switch (view.getId())
    {
    default:
        break;
    case R.id.btnCalcDI:
      if (verif()) {
    	    break;
      	}
      calcul();
      break;
    case R.id.btnResetDI:      
      sterg();
      break;
    case R.id.btnBackDI:
      finish();
      break;
    case R.id.linearLayout0DI:
        Loan.sendHelp(this,R.string.anIncom);
        Loan.incep_activ(this, new Intent(getBaseContext(),Help.class), R.string.mesajErrActiv);
        break;
    case R.id.linearLayout1DI:
             Loan.sendHelp(this,R.string.debt);
             Loan.incep_activ(this, new Intent(getBaseContext(),Help.class), R.string.mesajErrActiv);
             break;
    case R.id.linearLayout2DI:
       Loan.sendHelp(this,R.string.rentDebt);
       Loan.incep_activ(this, new Intent(getBaseContext(),Help.class), R.string.mesajErrActiv);
       break;
    case R.id.linearLayout31DI:
       Loan.sendHelp(this,R.string.cardDebt);
       Loan.incep_activ(this, new Intent(getBaseContext(),Help.class), R.string.mesajErrActiv);
       break;
    case R.id.linearLayout3DI:
       Loan.sendHelp(this,R.string.carDebt);
       Loan.incep_activ(this, new Intent(getBaseContext(),Help.class), R.string.mesajErrActiv);
       break;
    case R.id.linearLayout4DI:
       Loan.sendHelp(this,R.string.otherDebt);
       Loan.incep_activ(this, new Intent(getBaseContext(),Help.class), R.string.mesajErrActiv);
       break;
    case R.id.linearLayout5DI:
        Loan.sendHelp(this,R.string.title_activity_mortgage);
        Loan.incep_activ(this, new Intent(getBaseContext(),Help.class), R.string.mesajErrActiv);
        break;
   
    }
    
  }
}
