/*
 * Options screen for property tax, insurance, PMI, property price and a spinner choice of 0, 1 or
 * 2, kept in Loan's preferences file under Loan's keys. onResume loads the stored integers, scales
 * them back and fills the boxes through Loan.setTextBox. writeInstanceState reads the boxes
 * through Loan.dblTxtBox and stores them scaled again. The click handler resets the inputs, closes
 * the screen, or opens Calculator, Refinance, Compare or Help, storing a help topic id first for
 * Help.
 */
package com.mitario.financial_calc_free;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class LoanOptions extends SuperActivity {
	private int oPos;
	/**
	 * Labels equal their indexes, so oPos is both the position and the value shown; Loan reads it
	 * back from POSPOINT_KEY.
	 */
	private int[] optS = {0,1,2};
	private EditText edtxtT;
	private EditText edtxtI;
	private EditText edtxtPMI;
	private EditText edtxtP;
	private Spinner oSpinner;
	
	public int getSpinnerPosition(){
		return oPos;
	}
	public void setSpinnerPosition (int poz){
		oPos = poz;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loan_options);
		edtxtT = (EditText)findViewById(R.id.editText1ol);
		edtxtI = (EditText)findViewById(R.id.editText2ol);
		edtxtPMI = (EditText)findViewById(R.id.editText3ol);
		edtxtP = (EditText)findViewById(R.id.editText4ol);
		oSpinner = (Spinner)findViewById(R.id.spinner1ol);
		setSpin (optS);
		showInterstitial(getString(R.string.adIloan));
		UtilityFn.setAdsBanner(this, (LinearLayout)findViewById(R.id.ads_container),
				getString(R.string.adBloan), (TextView)findViewById(R.id.tv_myapp));
	}
	private void setSpin (int[] optS){
		ArrayList<String> listItems = new ArrayList<String>();
		for(int i=0;i<optS.length;i++)listItems.add(""+optS[i]);
		ArrayAdapter<String> dataAdapter =new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_dropdown_item,listItems);
		oSpinner.setAdapter(dataAdapter);
		myOnItemSelectedListener listener = new myOnItemSelectedListener
				(this,dataAdapter);
		oSpinner.setOnItemSelectedListener(listener);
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
	        // Keeps oPos in step with the spinner so writeInstanceState saves the current choice.
	        oPos = position;
	    }
	    public void onNothingSelected(AdapterView<?> parent) {}
	} 

	@Override
	public void onResume() {
		super.onResume();
		SharedPreferences fis=getSharedPreferences
				(Loan.PREFLOAN_FILE,MODE_PRIVATE);
		// Tax, insurance and price are stored as hundredths and PMI as thousandths, so a stored
		// PMI of 550 shows as 0.55. Missing keys give 0, which shows as an empty box.
		int propTax = fis.getInt(Loan.PROPTAX_KEY,0);
		int inss = fis.getInt(Loan.INS_KEY,0);
		int pmi = fis.getInt(Loan.PMI_KEY,0);
		long propPrice =fis.getLong(Loan.PROPPRICE_KEY,0);
		Loan.setTextBox (edtxtT, propTax/100.0);
		Loan.setTextBox (edtxtI, inss/100.0);
		Loan.setTextBox (edtxtPMI, pmi/1000.0);
		Loan.setTextBox (edtxtP, propPrice/100.0);
		oPos = fis.getInt(Loan.POSPOINT_KEY,0);
		oSpinner.setSelection(oPos);
		
		// Focus goes to this text view rather than to an edit box when the screen resumes.
		TextView help = (TextView)findViewById(R.id.textView7ol);
		help.setFocusableInTouchMode(true);
		help.requestFocus();
	}
	
	/**
	 * Insurance is limited to 1000 and PMI to 150, while tax and price are unbounded. Out-of-range
	 * or negative text is saved as 0. For example, a tax of 1200.5 is stored as 120050.
	 */
	public boolean writeInstanceState(Context c ){
			double propTax = Loan.dblTxtBox(edtxtT.getText().toString(),Double.MAX_VALUE);
			double insur = Loan.dblTxtBox(edtxtI.getText().toString(),1000.0);
			double pmi = Loan.dblTxtBox(edtxtPMI.getText().toString(),150);
			double propPrice = Loan.dblTxtBox(edtxtP.getText().toString(),Double.MAX_VALUE);
			
			SharedPreferences preferences =
					c.getSharedPreferences(Loan.PREFLOAN_FILE, MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			// Math.round on a float returns an int, so these three values saturate at
			// Integer.MAX_VALUE after scaling. The price is rounded as a double into a long.
			editor.putInt(Loan.PROPTAX_KEY, Math.round((float)propTax*100f));
	    	editor.putInt(Loan.INS_KEY, Math.round((float)insur*100f));
	    	editor.putInt(Loan.PMI_KEY, Math.round((float)pmi*1000f));
	    	editor.putLong(Loan.PROPPRICE_KEY, Math.round(propPrice*100.0));
	    	editor.putInt(Loan.POSPOINT_KEY,oPos);
			return editor.commit();
	}
	@Override
	protected boolean writeInstanceState() {
		// Uses the base context to open the same preferences file.
		return writeInstanceState(getBaseContext());
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.loan_options, menu);
		return true;
	}
	
	public void incep_activ (Intent i,int s){
		// setFlags replaces any existing flags. A missing target activity shows the string
		// resource s as a short toast.
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try{
			this.startActivity(i);
		}catch (ActivityNotFoundException e){Toast.makeText
		(this,s, Toast.LENGTH_SHORT).show();}
	}
    /**
     * Each help row stores its topic id through Loan.sendHelp before Help opens; the second row
     * uses loan_rate, not Loan's inter. The reset button clears the boxes and returns the spinner
     * to index 0 without writing preferences.
     */
    public void myClickHLoanO (View v){
    	showInterstitial(getString(R.string.adIloan));
    	switch (v.getId()){
    		case R.id.btnCalc:
    			incep_activ(new Intent(getBaseContext(),Calculator.class),
    					R.string.mesajErrActiv);
    		    break;
    		case R.id.btnrstO:
    			edtxtT.setText("");
    			edtxtI.setText("");
    			edtxtPMI.setText("");
    			edtxtP.setText("");
    			oPos = 0;
    			oSpinner.setSelection(0);
    			break;
    		case R.id.btnBackO:
    			finish();
    			break;
    		case R.id.btnRef:
    			// finish only marks this screen to close, so the next activity still starts.
    			finish();
    			incep_activ(new Intent(getBaseContext(),Refinance.class ),
    					R.string.mesajErrActiv);
    			break;
    		case R.id.butnComp:
    			finish();
    			incep_activ(new Intent(getBaseContext(),Compare.class ),
    					R.string.mesajErrActiv);
    			break;
    		case R.id.linearLayout1Loan:
				Loan.sendHelp (this,R.string.loan_am);
				incep_activ(new Intent(getBaseContext(),Help.class ),
						R.string.mesajErrActiv);
	    		break;
    		case R.id.linearLayout2Loan:
				Loan.sendHelp (this,R.string.loan_rate);
				incep_activ(new Intent(getBaseContext(),Help.class ),
						R.string.mesajErrActiv);
	    		break;
    		case R.id.linearLayout4Loan:
				Loan.sendHelp (this,R.string.loan_term);
				incep_activ(new Intent(getBaseContext(),Help.class ),
						R.string.mesajErrActiv);
	    		break;
    		case R.id.linearLayout5Loan:
				Loan.sendHelp (this,R.string.add_extra);
				incep_activ(new Intent(getBaseContext(),Help.class ),
						R.string.mesajErrActiv);
	    		break;
    		case R.id.linearLayout6Loan:
				Loan.sendHelp (this,R.string.nrRate);
				incep_activ(new Intent(getBaseContext(),Help.class ),
						R.string.mesajErrActiv);
	    		break;

    	}
    }
    @Override
	public void onPause() {
    	super.onPause();
    	// An interstitial is also requested on each pause, besides the requests in onCreate and on
    	// every click.
    	showInterstitial(getString(R.string.adIloan));
	}


}
