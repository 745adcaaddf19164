package com.mitario.financial_calc_free;

public class Procent {
	
	double value1;
	double salesT;
	
	public void setValue (double vl) {
		value1=vl;
	}
	public double getValue(){
		return value1;
	}
	public void setSalesTax (double vl){
		salesT=vl;
	}
// difference, in percents, between this value and p's value with its sales tax added
	public double getDifProcent (Procent p){		
		// Measured against p's untaxed value: 130 against 100 at 20% tax gives (130 - 120) / 100 *
		// 100 = 10.
		return (value1-p.value1*(1+ p.salesT/100))/p.value1*100;
	}
// procent from sum
	public double getProcent(double p){
		return value1*p/100;
	}
// sum with p percents
	public double getBillWithProc(double p){
		return(value1*(1+p/100));
	}
// sum with salesTax and p percents (bill)
	public double getTotalCheck(double p){
		return value1*(1+(salesT+p)/100);
	}
}
