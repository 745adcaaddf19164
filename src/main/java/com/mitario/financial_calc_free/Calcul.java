package com.mitario.financial_calc_free;

import java.util.ArrayList;

/**
 * Class intended for computing mortgage formulas.
 */
public class Calcul {
    private int mPoz=4;

    private int year=0,month=0;
    private int pnts=0; //puncte bancare
    private double amount=1,//suma imprumutata
            intRate=1, //rate dobanda
            extra=0, //extra payment
            insure=0, //asigurare imobil
            taxe=0, //impozit imobil
            pmins=0, //pmins % amount
            propPrice=0,//optional
            totDob=0,capitRate=0,totAn=0,
            capit=0; //columns values
    private double paid=0;
    private double rataLuna=0;
    private int totLuni=0;
    private int[] uni={1,2,4,6,12};
    private int payPY=12;
    private ArrayList<Double> inter,princip;
    private ArrayList<Double> balance;
    public void setPayPerYear(int poz){
        if (poz>4 || poz<0) {poz=4;}
        mPoz=poz;
        payPY=uni[mPoz];
    }
     public int getPayPerYear(){
         return payPY;
     }
    public void setYears(int mYears){
        year=mYears;
    }
    public int getYears(){return year;}
    public int getMonths(){return month;}
    public void setMonths(int mMonths){
     month=mMonths;
    }
    public double getMortgagePoint(){return pnts;}
    public void setMortgagePoint(int mMorgPoint){pnts=mMorgPoint;}
    public void setAmount(double mAmount){amount=mAmount;}
    public double getAmount(){return amount;}
    public void setInterstRate(double mInterstRate){intRate=mInterstRate;}
    public double getInterstRate(){return intRate;}
    public void setExtraPayment(double mExtraPayment){extra=mExtraPayment;}
    public double getExtraPayment(){return extra;}
    public double getInsurance(){ return insure;}
    public void setInsurance(double mInsurance){insure=mInsurance;}
    public void setPaid(double mPaid){paid=mPaid;}
    public double getPaid(){return paid;}
    public double getTax(){ return taxe;}
    public void setTax(double mTax){taxe=mTax;}
    public double getPMI(){return pmins;}
    public void setPMI(double mPMI){pmins=mPMI;}
    public double getPropertyPrice(){return propPrice;}
    public void setPropertyPrice(double mPropPrice){propPrice=mPropPrice;}
    public double getIncomeRatio(){
        //treba TODO sa il facem!
        return 0;
    }

    public int getTotalMonths(){return totLuni;}
    public double getTotalInterest(){ return totDob;}
    public double getTotalYear(){ return totAn;}
    public double getCapitalization(){return capit;}
    public double getExtras(){ return (insure+taxe+(pmins*amount))/payPY;}
    public double getPayment(){return rataLuna+extra;}
    public double getTotalPayment(){ return totDob+amount;}
    public double getInterest(){ return amount*(intRate/payPY/100);}
    public ArrayList<Double> getInterestArray(){ return inter;}
    public ArrayList<Double> getPrincipalArray(){ return princip;}
    public ArrayList<Double> getBalanceArray(){ return balance;}
    public void calcDob(){
        //computes the amortization schedule and totals
     double sold=amount;
     inter=new ArrayList<Double>();
     princip=new ArrayList<Double>();
     balance= new ArrayList<Double>();
     if (payPY<1) {payPY=12;}
     if ((extra>0.1) && (extra<=amount)){
       extra=extra;
     } else
     {extra=0;}
     totLuni=0;          //variabila in care vom calcula totalul lunilor
     if (rataLuna==0) {
         rataLuna = getLoanRate();
     }
     double add = extra;
     double rata = rataLuna;
     double dob=0;
     while ((sold>1))
    {
        double a=sold*(intRate/payPY/100);
        dob+=a;
        if (sold < rata+add+a) {
            // last payment: pay off the remaining balance
            a=Math.round(a*100)/100.0;
            rata = sold +a;
            add = 0;
        }
        princip.add(rata+add-a);
        inter.add(a);
        sold=sold+a-rata-add;
        if (sold < 0.001){
            balance.add(0.0);
        }else{
            balance.add(sold);
        }
      totLuni+=1;
      if (totLuni>(100*12))
      { //this is just in case we get into trouble in maths, to avoid having an endless loop :)
       break;
      }
    }
     totDob=dob; //dobanda totala
     if (totLuni<payPY){
      totAn=amount+totDob;
     }
     else
     {totAn=(rataLuna+extra)*payPY;}
     capit=((totAn/amount)*100);
 }

    public double getLoanRate(){
        if (rataLuna==0){
           int m=year*12+month;  //total months to pay
            if (m==0)  //Can't be 0 months, we have to have loan payed in some time
                m=12;   //..so by default it will be 1 year
           if (payPY<1)  //Pay Per Year can't be 0
           {payPY=12;}   // we gotta pay at least 1 time in a year...
           double a=amount*(intRate/100); //yearly interest
           double b=intRate/100/payPY+1;  //pow Power
           double e=m/12.0;                //years
           double l=1-(Math.pow(b,-(e*payPY))); //pow number
           double rez=intRate==0?amount/(e*payPY):a/(payPY*l); //rezultat ratia; without interest the amount is split evenly
           return rataLuna=rez;
        } else {
            return rataLuna;
        }
    }

    public void setLoanRate(double newLoanRate) {
        rataLuna = newLoanRate;
    }

    public double  getInterstSaved(){
     double amountCopy=amount;
     double amortization=0;
     double interest = 0;

     if (rataLuna==0) {
        rataLuna = getLoanRate();
    }

    while(amountCopy>1){
        interest=amountCopy*intRate/payPY/100;
        if (amountCopy+interest-rataLuna>=amountCopy) break; //the payment no longer lowers the balance
        amountCopy = amountCopy + interest-rataLuna;
        amortization+=interest;
    }
        return amortization-getTotalInterest();
    }

    public int getPaymentsSaved(){
        double balance=amount;
        if (rataLuna==0) {
            rataLuna = getLoanRate();
        }
        int payments=0;

        while((balance>1)){
            double interest = intRate*balance/payPY/100;
            if (balance+interest-rataLuna>=balance) break; //the payment no longer lowers the balance
            balance=balance+interest-rataLuna;
            payments++;
        }
        return  (payments-getTotalMonths());
    }

    public static double interstSaved(double amountCopy, double rataLuna, double intRate, int payPY, double extra) {
        double interest=0;
        double totalInterest=0;

        while((amountCopy>1)){
            interest=amountCopy*intRate/payPY/100;
            if (amountCopy+interest-rataLuna-extra>=amountCopy) break; //the payment no longer lowers the balance
            totalInterest+=interest;
            amountCopy = amountCopy + interest-rataLuna-extra;
        }
        return totalInterest;
    }

    public static int paymentsSaved(double interest, double loanRate, double intRate, int payPY, double extra, int tLuni) {
        int totalMonths = tLuni;
        double balance=interest;
        int payments=0;

        while((balance>1)){
            interest= balance*intRate/payPY/100;
            if (balance+interest-loanRate-extra>=balance) break; //the payment no longer lowers the balance
            balance=balance+interest-loanRate-extra;
            payments++;
        }
        return  (totalMonths-payments);
    }

    public static double loanul(double mAmount, double mIntRate, int mTlun, int mpayPY){
        double rataLuna=0;
        double tLuni=mTlun/12.0;
        double intPerYear=mAmount*mIntRate/100;

        rataLuna=intPerYear / (mpayPY *
                (1 -
                        (Math.pow(((mIntRate/100) / mpayPY + 1), (-tLuni * mpayPY)))));

    return rataLuna;
    }
}
