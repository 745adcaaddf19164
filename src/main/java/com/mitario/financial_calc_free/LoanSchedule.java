/*
 * Shows the amortization table for one of the app's calculators, chosen again on each resume.
 * onResume reads two things from the loan preferences: which calculator button was last pressed
 * and whether the first or second loan is wanted. calc then dispatches to the matching getData
 * method. Each getData method builds a Calcul from that calculator's own preferences, runs calcDob
 * and hands it to afiseazaTabel. afiseazaTabel fills the summary text views and adds one row per
 * period with interest, principal and remaining balance.
 */
package com.mitario.financial_calc_free;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class LoanSchedule extends SuperActivity {

	/**
	 * Holds the view id of the calculator button read from preferences in onResume; calc switches
	 * on it, and 0 or any unmatched id draws nothing new.
	 */
	private int mesaj=0;
	private boolean two;//two=true - claculul pentru ambele imprumuturi
	

	private int scrSize = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		setContentView(R.layout.activity_loan_schedule);
		
		showInterstitial(getString(R.string.adIsched));

		LinearLayout mainLayout = (LinearLayout)findViewById(R.id.ads_container);
		TextView tv_myapp = (TextView) findViewById(R.id.tv_myapp);
		UtilityFn.setAdsBanner(this,mainLayout,getString(R.string.adBsched),tv_myapp);
		
	    // The back arrow image only closes this screen.
	    ImageView  imgABackLsch=(ImageView)findViewById(R.id.imgABackLsch);
		imgABackLsch.setOnClickListener(new View.OnClickListener() {
    		   public void onClick(View v) {
    		       finish();
    		   }
    		});
		    
	}

	@Override
	public void onResume() {
		super.onResume();
		// The inputs are read on every resume rather than once in onCreate, so coming back after
		// the inputs change redraws the table with the new values.
		SharedPreferences sp=getSharedPreferences(Loan.PREFLOAN_FILE,Context.MODE_PRIVATE);
		mesaj=sp.getInt(Loan.HELP_KEY,0);
		// With nothing stored, two defaults to true, which picks the first loan in the compare and
		// refinance cases.
		two=sp.getBoolean(Loan.TWO_KEY,true);	
		counter=sp.getInt(Loan.COUNTER_KEY,0);
		counter++;
		
		
	calc();
	}

	
	
	 /**
	  * Returns the level payment per period: sum times the yearly rate as a fraction, divided by
	  * ziLuna*(1-(1+rate/ziLuna)^-(years*ziLuna)), where ziLuna is the number of payments a year.
	  * Example: sum 1200, rate 12, nrLuni 12, ziLuna 12 gives 144 / (12*(1-1.01^-12)) = 144 /
	  * 1.3506, about 106.62 a period. A rate of 0 makes this 0/0, which is NaN in double
	  * arithmetic.
	  */
	 public static double loanul(double sum,double rate,int nrLuni,int ziLuna){
		 
		   // The term in years, with its months as a fraction: 30 months gives 2.5 years.
		   double ani=nrLuni/12.0;
		   double rata = rate/100;
		   double cashFlow = sum*rata;
		   double down = ziLuna*(1-Math.pow(rata/ziLuna+1,-ani*ziLuna));
		 
		   return cashFlow/down;}
	 
	 /**
	  * The switch picks the data source from the calculator button id stored under Loan.HELP_KEY;
	  * an id that matches no case leaves the screen unchanged.
	  */
	 private  void calc(){
		 showInterstitial(getString(R.string.adIsched));
	  switch(mesaj){
	  case R.id.btnCalcRefin: getDataRef(); break;
	  case R.id.btnCalcLoan1: getDataLoan(); break;
	  case R.id.btnCalcPayOff: getDataPayOff(); break;
	  case R.id.btnCalcComp: getDataComp(); break;
	  default: break;
	  }
	 
	 
	 }
	 
	/**
	 * Loads one of the two loans of the compare screen: the C_ keys when two is true, the CI_ keys
	 * otherwise. Amounts and extra payments are stored as long cents and rates as int thousandths
	 * of a percent, so the default 20000000 becomes 200000.00 and 3500 becomes 3.5 percent.
	 * Payments are fixed at 12 a year.
	 */
	private void getDataComp() {
		Calcul oc=new Calcul();
		SharedPreferences sp=getSharedPreferences(Compare.PREFCOMP_FILE,Context.MODE_PRIVATE);
		if(two){
		oc.setAmount((double)sp.getLong(Compare.C_AMOUNT_KEY,20000000)/100);
		oc.setInterstRate((double)sp.getInt(Compare.C_RATE_KEY,3500)/1000);
		oc.setYears(sp.getInt(Compare.C_YEARS_KEY,30));
		oc.setMonths(sp.getInt( Compare.C_MONTH_KEY,0));
		oc.setExtraPayment((double)sp.getLong(Compare.C_EXTRA_KEY,00)/100);}
		else{
			oc.setAmount((double)sp.getLong(Compare.CI_AMOUNT_KEY,18000000)/100);
			oc.setInterstRate((double)sp.getInt(Compare.CI_RATE_KEY,3500)/1000);
			// The default 01 is an octal literal, equal to 1.
			oc.setYears(sp.getInt(Compare.CI_YEARS_KEY,01));
			oc.setMonths(sp.getInt( Compare.CI_MONTH_KEY,0));
			oc.setExtraPayment((double)sp.getLong(Compare.CI_EXTRA_KEY,00)/100);
			
		}
		oc.setPayPerYear(12);
		oc.calcDob();
		
		afiseazaTabel(oc);

		
		
	}

	/**
	 * Loads the card payoff inputs. Here the rate is stored in hundredths, not thousandths, so a
	 * stored 1999 becomes 19.99. When the stored radio choice ccedit is true the payment is set on
	 * the Calcul, otherwise the number of months, and calcDob runs after either one.
	 */
	private void getDataPayOff() {
		SharedPreferences sp = getSharedPreferences(CardPayoff.PREFCC_FILE,
				Activity.MODE_PRIVATE);
		// Debt and payment are stored as cents and divided by 100 below; all three amounts default
		// to 0 when the card screen has saved nothing.
		double ccDebt = sp.getLong(CardPayoff.CCDEBT_KEY, 0);
		double ccRate = sp.getInt(CardPayoff.CCRATE_KEY, 0);
		double ccPaym = sp.getInt(CardPayoff.CCPAYM_KEY, 0);

		int ccMnth = sp.getInt(CardPayoff.CCMNTH_KEY, 0);
		boolean ccedit = sp.getBoolean(CardPayoff.CCRDBTN_KEY, true);
		Calcul oc=new Calcul();
		oc.setAmount(ccDebt/100);
		oc.setInterstRate(ccRate/100);
		if(ccedit){
			 oc.setLoanRate(ccPaym/100);
			 oc.calcDob();
		}else{
			oc.setMonths(ccMnth);
			oc.calcDob();
		}
		
		afiseazaTabel(oc);
	}

	private void getDataLoan() {
		
		Calcul oc=new Calcul();
		SharedPreferences sp=getSharedPreferences(Loan.PREFLOAN_FILE,Context.MODE_PRIVATE);
		oc.setAmount((double)sp.getLong(Loan.AMOUNT_KEY,20000000)/100);
		oc.setInterstRate((double)sp.getInt(Loan.RATE_KEY,3500)/1000);
		oc.setYears(sp.getInt(Loan.YEARS_KEY,30));
		oc.setMonths(sp.getInt(Loan.MONTH_KEY,00));
		oc.setExtraPayment((double)sp.getLong(Loan.EXTRA_KEY,00)/100);
		// The stored "Position" is the spinner index; setPayPerYear maps it, so the default 4 is 12 a year.
		oc.setPayPerYear(sp.getInt(Loan.POSITION_KEY,Loan.DEFAULT_POSITION));
		
		oc.calcDob();
		
		afiseazaTabel(oc);
		
		
		
		}

	 /**
	  * For the refinance screen, two true loads the current loan together with the amount already
	  * paid. two false loads the new loan: its principal is the original amount minus that paid
	  * amount, with its own RE_ rate, term and extra payment.
	  */
	 private void getDataRef() {
			Calcul oc=new Calcul();
			SharedPreferences sp=getSharedPreferences(Refinance.PREFREF_FILE,Context.MODE_PRIVATE);
			if(two){//cele doua impr. den ref
			
			oc.setAmount((double)sp.getLong(Refinance.R_AMOUNT_KEY,20000000)/100);
			oc.setInterstRate((double)sp.getInt(Refinance.R_RATE_KEY,3500)/1000);
			oc.setYears(sp.getInt(Refinance.R_YEARS_KEY,30));
			oc.setMonths(sp.getInt(Refinance.R_MONTH_KEY,00));
			oc.setExtraPayment((double)sp.getLong(Refinance.R_EXTRA_KEY,00)/100);
			oc.setPaid((double)sp.getLong(Refinance.R_PAYD_KEY,00)/100);
			
			
			
			}else{ //. impr. refinantat

					// Example: a stored amount of 20000000 and paid amount of 5000000 give
					// 200000.00 - 50000.00 = 150000.00 to refinance.
					oc.setAmount((double)sp.getLong(Refinance.R_AMOUNT_KEY,20000000)/100-(double)sp.getLong(Refinance.R_PAYD_KEY,00)/100);// restul de plata pana exprima
					oc.setInterstRate((double)sp.getInt(Refinance.RE_RATE_KEY,3500)/1000);
					oc.setYears(sp.getInt(Refinance.RE_YEARS_KEY,1));
					oc.setMonths(sp.getInt(Refinance.RE_MONTH_KEY,00));
					oc.setExtraPayment((double)sp.getLong(Refinance.RE_EXTRA_KEY,00)/100);
					
			}
			 
			oc.setPayPerYear(12);//daca calc an imp in luni ..plata pe luna
			oc.calcDob();// calculez tot ce tin.
			afiseazaTabel(oc);
			
		}

	 /**
	  * Expects a Calcul on which calcDob has already run, since it reads the payment, the totals
	  * and the per-period lists from it.
	  */
	 private void afiseazaTabel(Calcul oc) {
			TextView tv=(TextView) findViewById(R.id.textView1aSch);
			tv.setGravity(Gravity.RIGHT);
			// Labels the payment period. Below 12 payments a year it shows the integer
			// 12/payPerYear in months, so 4 a year gives "3 months" and 2 gives "6 months"; 12 or
			// more shows the single month string.
			String frecv= (oc.getPayPerYear()<12)?12/oc.getPayPerYear()+" "+getString(R.string.months):getString(R.string.month);
			String month=getString(R.string.mesaj4);
			tv.setText(String.format(month, frecv + ": "));
			((TextView) findViewById(R.id.textView1bSch))
					.setText(Loan.formatTxt(oc.getPayment(),2));
			// calculeaza rata anuala
			String annual = getString(R.string.mesaj5a);
			tv.append("\n" + String.format(annual + ": "));
			((TextView) findViewById(R.id.textView1bSch)).append("\n"
					+ Loan.formatTxt(oc.getTotalYear(),2));
			
			// Configuration.ORIENTATION_LANDSCAPE is 2 and PORTRAIT is 1, so the even branch is
			// landscape, where the totals go into the second pair of text views. In portrait they
			// are appended under the payment lines in the first pair.
			int orientation = this.getResources().getConfiguration().orientation;

			if (orientation % 2 == 0) {
				((TextView) findViewById(R.id.textView1cSch)).setText("   " + String.format(getString(R.string.mesaj4b) + ": "));
				((TextView) findViewById(R.id.textView1dSch)).setText("   "
						+ Loan.formatTxt(oc.getTotalPayment(),2));
				((TextView) findViewById(R.id.textView1cSch)).append("\n   " + String.format(getString(R.string.mesaj5) + ": "));
				((TextView) findViewById(R.id.textView1dSch)).append("\n   "
						+ Loan.formatTxt(oc.getTotalInterest(),2));

			} else {
				tv.append("\n" + String.format(getString(R.string.mesaj4b) + ": "));
				((TextView) findViewById(R.id.textView1bSch)).append("\n"
						+ Loan.formatTxt(oc.getTotalPayment(),2));
				tv.append("\n" + String.format(getString(R.string.mesaj5) + ": "));
				((TextView) findViewById(R.id.textView1bSch)).append("\n"
					+ Loan.formatTxt(oc.getTotalInterest(),2));
			}

			// ll receives the data rows and ll1 the header row.
			LinearLayout ll = (LinearLayout) findViewById(R.id.lista1);
			final TextView tv1 = new TextView(this);
			LinearLayout ll1 = (LinearLayout) findViewById(R.id.lista);
			// Each resume draws the table anew, so the rows of the last one go first.
			ll.removeAllViews();
			ll1.removeAllViews();

			DisplayMetrics metrics = new DisplayMetrics();

			getWindowManager().getDefaultDisplay().getMetrics(metrics);
		
			// Column widths are 10, 29, 29 and 32 percent of the screen width, adding up to the
			// full width; on a 1080 pixel screen that is 108, 313, 313 and 346.
			int width = metrics.widthPixels;
			int x1 = (int) Math.round(width * 0.10);
			int x2 = (int) Math.round(width * 0.29);
			int x3 = (int) Math.round(width * 0.32);
		
			 tv1.setBackgroundColor(Color.YELLOW);
			 tv1.setMinimumHeight(50);

			// table header
			final TextView tvNo = new TextView(this);
			tvNo.setBackgroundColor(Color.YELLOW);
			tvNo.setMinWidth(x1);
			tvNo.setText(getString(R.string.no));
			ll1.addView(tvNo);

			final TextView tvRate = new TextView(this);
			tvRate.setBackgroundColor(Color.YELLOW);
			tvRate.setMinWidth(x2);
			tvRate.setText(getString(R.string.rate));
			tvRate.setGravity(Gravity.RIGHT);
			ll1.addView(tvRate);

			final TextView tvPrincip = new TextView(this);
			tvPrincip.setBackgroundColor(Color.YELLOW);
			tvPrincip.setMinWidth(x2);
			tvPrincip.setGravity(Gravity.RIGHT);
			tvPrincip.setText(getString(R.string.pricip));
			ll1.addView(tvPrincip);

			final TextView tvBalance = new TextView(this);
			tvBalance.setBackgroundColor(Color.YELLOW);
			tvBalance.setMinWidth(x3);
			tvBalance.setGravity(Gravity.RIGHT);
			tvBalance.setText(getString(R.string.balance));
			ll1.addView(tvBalance);
			 
		// Adds one row per period up to getTotalMonths, so the interest, principal and balance
		// lists must each hold at least that many entries. Rows alternate white and light gray,
		// starting with white.
		for (int i = 0; i < oc.getTotalMonths(); i++) {
				int color = i % 2 > 0 ? Color.LTGRAY : Color.WHITE;
				LinearLayout ll2 = new LinearLayout(this);
				final TextView tv2 = new TextView(this);
				tv2.setBackgroundColor(color);
				tv2.setMinWidth(x1);

				tv2.setText(String.format("%d ", i + 1));
				ll2.addView(tv2);

				final TextView tv3 = new TextView(this);
				tv3.setBackgroundColor(color);
				tv3.setMinWidth(x2);
				tv3.setGravity(Gravity.RIGHT);
				// %1.2f follows the default locale, so the decimal separator may be a comma.
				tv3.setText(String.format("%1.2f ", oc.getInterestArray().get(i)));
				ll2.addView(tv3);

				final TextView tv4 = new TextView(this);
				tv4.setBackgroundColor(color);
				tv4.setMinWidth(x2);
				tv4.setGravity(Gravity.RIGHT);
				tv4.setText(String.format("%1.2f ", oc.getPrincipalArray().get(i)));
				ll2.addView(tv4);

				final TextView tv5 = new TextView(this);
				tv5.setBackgroundColor(color);
				tv5.setMinWidth(x3);
				tv5.setGravity(Gravity.RIGHT);
				// Any balance under 0.001, including a tiny negative remainder in the last period,
				// prints as 0.00 rather than a stray value or -0.00.
				if (oc.getBalanceArray().get(i)<0.001)
					tv5.setText(String.format("%1.2f ", 0.0));
				else
					tv5.setText(String.format("%1.2f ", oc.getBalanceArray().get(i)));
				ll2.addView(tv5);

				ll.addView(ll2);
			}

		}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.loan_schedule, menu);
		return true;
	}

}
