/*
 * Shows one help topic. onCreate reads a string resource id from Loan.HELP_KEY in the Loan
 * preferences store, sets up the ads, and passes the id to setTxtView, which maps it to a title
 * and a body text. Discount calls Loan.sendHelp with such an id before starting this activity.
 * Each topic has its own switch case, and several topics share a body text.
 */
package com.mitario.financial_calc_free;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The topic is read only in onCreate, so an id stored after launch shows only once the activity is
 * created again.
 */
public class Help extends SuperActivity {
    /**
     * Receives the topic's own name string in almost every case.
     */
    private TextView txtTitle;
    /**
     * Receives the longer explanation, which some topics share.
     */
    private TextView txtBody;

    //--------------------------------------------------------------------------------------------
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        // set vars.
        txtTitle = (TextView) findViewById(R.id.textView1H);
        txtBody = (TextView) findViewById(R.id.textView2H);
        // get help request from shared preferences
        SharedPreferences prf = getSharedPreferences(Loan.PREFLOAN_FILE, MODE_PRIVATE);
        // The default 0 is never a valid resource id, so no case matches and both views keep their
        // layout text.
        int msg = prf.getInt(Loan.HELP_KEY, 0);
        //Load interstitial ad
        showInterstitial(getString(R.string.adIhelp));
        //Load banner ad
        LinearLayout container = findViewById(R.id.ads_container); //AdS
        final TextView tv = findViewById(R.id.tv_myapp);
        // The banner is placed into the layout container with the help screen's own ad unit
        // string.
        UtilityFn.setAdsBanner(Help.this, container, getString(R.string.adBhelp), tv);

        // show the requested help text
        setTxtView(msg);
    }

    //--------------------------------------------------------------------------------------------
    private void setTxtView(int msg) {
        // The interstitial is requested again here, so opening the screen asks for it twice, once
        // in onCreate and once here.
        showInterstitial(getString(R.string.adIhelp));
        // The switch compares against R.string constants; an id with no case leaves both views as
        // they are.
        switch (msg) {
            case R.string.title_activity_help:
                txtTitle.setText(R.string.title_activity_help);
                txtBody.setText(R.string.msgHelp);
                break;
            case R.string.perc:
                txtTitle.setText(R.string.perc);
                txtBody.setText(R.string.msgWhat);
                break;
            case R.string.comp:
                txtTitle.setText(R.string.comp);
                txtBody.setText(R.string.msgComp);
                break;
            case R.string.percnt:
                txtTitle.setText(R.string.percnt);
                txtBody.setText(R.string.msgPercnt);
                break;
            case R.string.chng:
                txtTitle.setText(R.string.chng);
                txtBody.setText(R.string.msgChang);
                break;
            case R.string.loan:
                txtTitle.setText(R.string.loan);
                txtBody.setText(R.string.msgLoan);
                break;
            // mesaj4b, mesaj5b, mesaj8 and inter all show msgIntRate as the body.
            case R.string.mesaj4b:
                txtTitle.setText(R.string.mesaj4b);
                txtBody.setText(R.string.msgIntRate);
                break;
            case R.string.mesaj5b:
                txtTitle.setText(R.string.mesaj5b);
                txtBody.setText(R.string.msgIntRate);
                break;
            case R.string.title_activity_card_payoff:
                txtTitle.setText(R.string.title_activity_card_payoff);
                txtBody.setText(R.string.msgPayOff);
                break;
            // msgAmount is shared by mesaj7, loan_am and mesaj4.
            case R.string.mesaj7:
                txtTitle.setText(R.string.mesaj7);
                txtBody.setText(R.string.msgAmount);
                break;
            case R.string.paid:
                txtTitle.setText(R.string.paid);
                txtBody.setText(R.string.msgRefPaid);
                break;
            // msgExtra is shared by mesaj5a and add_extra.
            case R.string.mesaj5a:
                txtTitle.setText(R.string.mesaj5a);
                txtBody.setText(R.string.msgExtra);
                break;
            case R.string.mesaj8:
                txtTitle.setText(R.string.mesaj8);
                txtBody.setText(R.string.msgIntRate);
                break;
            // msgTerm is shared by mesaj5 and loan_term.
            case R.string.mesaj5:
                txtTitle.setText(R.string.mesaj5);
                txtBody.setText(R.string.msgTerm);
                break;
            case R.string.tip:
                txtTitle.setText(R.string.tip);
                txtBody.setText(R.string.msgTip);
                break;
            case R.string.tipBill:
                txtTitle.setText(R.string.tipBill);
                txtBody.setText(R.string.msgTipBill);
                break;
            case R.string.tipPrc:
                txtTitle.setText(R.string.tipPrc);
                txtBody.setText(R.string.msgTipPrc);
                break;
            case R.string.tipSplit:
                txtTitle.setText(R.string.tipSplit);
                txtBody.setText(R.string.msgTipSplit);
                break;
            case R.string.discPrc:
                txtTitle.setText(R.string.discPrc);
                txtBody.setText(R.string.msgDisPrc);
                break;
            case R.string.discVal:
                txtTitle.setText(R.string.discVal);
                txtBody.setText(R.string.msgDisVal);
                break;
            case R.string.discPercD:
                txtTitle.setText(R.string.discPercD);
                txtBody.setText(R.string.msgDis);
                break;
            case R.string.discPercI:
                txtTitle.setText(R.string.discPercI);
                txtBody.setText(R.string.msgInc);
                break;
            case R.string.discSales:
                txtTitle.setText(R.string.discSales);
                txtBody.setText(R.string.msgPrcSale);
                break;
            case R.string.refin:
                txtTitle.setText(R.string.refin);
                txtBody.setText(R.string.msgRefin);
                break;
            // The amount topic shows the VAT amount body, msgVatAm.
            case R.string.amount:
                txtTitle.setText(R.string.amount);
                txtBody.setText(R.string.msgVatAm);
                break;
            case R.string.inter:
                txtTitle.setText(R.string.inter);
                txtBody.setText(R.string.msgIntRate);
                break;
            case R.string.nrRate:
                txtTitle.setText(R.string.nrRate);
                txtBody.setText(R.string.msgNrRate);
                break;
            case R.string.anIncom:
                txtTitle.setText(R.string.anIncom);
                txtBody.setText(R.string.msgIncome);
                break;
            case R.string.loan_am:
                txtTitle.setText(R.string.loan_am);
                txtBody.setText(R.string.msgAmount);
                break;
            case R.string.loan_term:
                txtTitle.setText(R.string.loan_term);
                txtBody.setText(R.string.msgTerm);
                break;
            case R.string.vat:
                txtTitle.setText(R.string.vat);
                txtBody.setText(R.string.msgVat);
                break;
            case R.string.exclvat:
                txtTitle.setText(R.string.exclvat);
                txtBody.setText(R.string.msgVatExVat);
                break;
            case R.string.vatperc:
                txtTitle.setText(R.string.vatperc);
                txtBody.setText(R.string.msgVatPerc);
                break;
            case R.string.inclvat:
                txtTitle.setText(R.string.inclvat);
                txtBody.setText(R.string.msgVatInVat);
                break;
            // Mortgage
            case R.string.mesaj4:
                // This is the only case whose title differs from the matched id: mesaj4 shows the
                // ccPay title with the msgAmount body, while the ccPay case below shows msgCCpay.
                txtTitle.setText(R.string.ccPay);
                txtBody.setText(R.string.msgAmount);
                break;
            case R.string.cardDebt:
                txtTitle.setText(R.string.cardDebt);
                txtBody.setText(R.string.msgCreditC);
                break;
            case R.string.ccDebt:
                txtTitle.setText(R.string.ccDebt);
                txtBody.setText(R.string.msgCCdebt);
                break;
            case R.string.ccBal:
                txtTitle.setText(R.string.ccBal);
                txtBody.setText(R.string.msgCCbal);
                break;
            case R.string.ccMonth:
                txtTitle.setText(R.string.ccMonth);
                txtBody.setText(R.string.msgCCmonth);
                break;
            // Only ccPay itself reaches msgCCpay; mesaj4 borrows the title but not this body.
            case R.string.ccPay:
                txtTitle.setText(R.string.ccPay);
                txtBody.setText(R.string.msgCCpay);
                break;
            case R.string.ccInfo:
                txtTitle.setText(R.string.ccInfo);
                txtBody.setText(R.string.msgCCinfo);
                break;
            case R.string.ccRate:
                txtTitle.setText(R.string.ccRate);
                txtBody.setText(R.string.msgCCrate);
                break;
            case R.string.carDebt:
                txtTitle.setText(R.string.carDebt);
                txtBody.setText(R.string.msgCar);
                break;
            case R.string.rentDebt:
                txtTitle.setText(R.string.rentDebt);
                txtBody.setText(R.string.msgRentM);
                break;
            case R.string.otherDebt:
                txtTitle.setText(R.string.otherDebt);
                txtBody.setText(R.string.msgOtehrD);
                break;
            // debt and title_activity_mortgage are separate ids with separate bodies, msgDebt and
            // msgDTI.
            case R.string.debt:
                txtTitle.setText(R.string.debt);
                txtBody.setText(R.string.msgDebt);
                break;
            case R.string.disclose:
                txtTitle.setText(R.string.disclose);
                txtBody.setText(R.string.msgDiscl);
                break;
            case R.string.title_activity_mortgage:
                txtTitle.setText(R.string.title_activity_mortgage);
                txtBody.setText(R.string.msgDTI);
                break;
            case R.string.add_extra:
                txtTitle.setText(R.string.add_extra);
                txtBody.setText(R.string.msgExtra);
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing, for example when going back, makes another ad request.
        showInterstitial(getString(R.string.adIhelp));
    }

    //--------------------------------------------------------------------------------------------
    // =========== OnClick Button =========
    //--------------------------------------------------------------------------------------------
    public void myClickHandlerH(View view) {
        // The ad request comes before the id check, so it fires for any view wired to this
        // handler.
        showInterstitial(getString(R.string.adIhelp));
        // Only the back image closes the screen.
        if (view.getId() == R.id.imgABack) {
            finish();
        }
    }
}
