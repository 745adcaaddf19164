/*
 * Robolectric tests of the loan screens. Loan, Refinance, Compare and CardPayoff take typed inputs
 * and open a results screen that shows payments and totals, shares them, opens Help for each row
 * and leads to a payment schedule: straight away for one loan, or through a choice dialog when
 * there are two. Private helpers type the inputs, press calculate, follow the started activity and
 * read schedule rows, and the figures are checked against values the code works out. Other tests
 * cover input checks, the links between the loan screens, and LoanOptions keeping its values in
 * FinPrefs.
 */
package com.mitario.financial_calc_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoanJobsTest {

    /**
     * Default loan: 200000 at 3.5 % over 30 years, with the given extra monthly payment.
     */
    private static ActivityController<? extends Activity> loanResults(String extra) throws Exception {
        return loanResults("200000", "3.5", "30", extra);
    }

    /** Types a loan into the Loan screen, calculates and opens its results. */
    private static ActivityController<? extends Activity> loanResults(String amount, String rate, String years,
            String extra) throws Exception {
        ActivityController<Loan> loan = Screens.open(Loan.class);
        typeLoan(loan.get(), amount, rate, years, "", extra);
        Screens.click(loan.get(), R.id.btnCalcLoan1);
        return Screens.follow(loan);
    }

    /**
     * All five boxes are written every time; an empty string clears a box.
     */
    private static void typeLoan(Activity loan, String amount, String rate, String years, String months,
            String extra) {
        Screens.type(loan, R.id.editText1, amount);
        Screens.type(loan, R.id.editText2, rate);
        Screens.type(loan, R.id.editText3, years);
        Screens.type(loan, R.id.editText4, months);
        Screens.type(loan, R.id.editText5, extra);
    }

    /**
     * Class name of the activity the last action started, or null when it started nothing.
     */
    private static String next() {
        Intent intent = Screens.started();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static int scheduleRows(Activity schedule) {
        return ((LinearLayout) schedule.findViewById(R.id.lista1)).getChildCount();
    }

    /**
     * The balance is the fourth column of the last schedule row; its text ends with a space, as
     * the assertions expect.
     */
    private static String lastBalance(Activity schedule) {
        LinearLayout rows = schedule.findViewById(R.id.lista1);
        LinearLayout last = (LinearLayout) rows.getChildAt(rows.getChildCount() - 1);
        return ((TextView) last.getChildAt(3)).getText().toString();
    }

    /**
     * First line only, for text views that show several lines.
     */
    private static String firstLine(Activity activity, int id) {
        return Screens.text(activity, id).split("\n")[0];
    }

    /**
     * Presses OK on the newest dialog and idles, so that the activity it starts can be followed.
     */
    private static void pressOk() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
    }

    /**
     * 200000 at 3.5 % over 30 years gives 898.08 a month and 123312.17 interest. With no extra
     * payment, the savings rows have zero height.
     */
    @Test
    public void loanShowsPaymentInterestAndFullSchedule() throws Exception {
        ActivityController<? extends Activity> calc = loanResults("");
        Activity results = calc.get();
        assertEquals("898.08", Screens.text(results, R.id.textView1bCal));
        assertEquals("123312.17", Screens.text(results, R.id.textView3bCal));
        assertEquals(0, results.findViewById(R.id.textView6Cal).getHeight());
        assertEquals(0, results.findViewById(R.id.textView7aCal).getHeight());

        // A single loan opens the schedule at once, without asking which loan.
        Screens.click(results, R.id.butnGraph);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        Activity schedule = Screens.follow(calc).get();
        assertEquals("898.08", firstLine(schedule, R.id.textView1bSch));
        // 30 × 12 = 360 rows, with the last balance at zero.
        assertEquals(360, scheduleRows(schedule));
        assertEquals("0.00 ", lastBalance(schedule));
    }

    /**
     * An extra 100 raises the payment to 998.08 and ends the loan after 302 months. That is 360 −
     * 302 = 58 months early, which the months-saved row shows, along with 22368.24 less interest.
     */
    @Test
    public void loanExtraPaymentShowsSavingsAndShortensSchedule() throws Exception {
        ActivityController<Loan> loan = Screens.open(Loan.class);
        typeLoan(loan.get(), "200000", "3.5", "30", "", "100");
        // Calculated through the options menu here, which must report the item as handled.
        assertTrue(Screens.menu(loan.get(), R.id.menCalc));
        ActivityController<? extends Activity> calc = Screens.follow(loan);
        Activity results = calc.get();
        assertEquals("998.08", Screens.text(results, R.id.textView1bCal));
        assertEquals(results.getString(R.string.mesaj6), Screens.text(results, R.id.textView6Cal));
        assertEquals("22368.24", Screens.text(results, R.id.textView6bCal));
        assertEquals("58", Screens.text(results, R.id.textView7bCal));

        Screens.click(results, R.id.butnGraph);
        Activity schedule = Screens.follow(calc).get();
        assertEquals(302, scheduleRows(schedule));
        assertEquals("0.00 ", lastBalance(schedule));
    }

    /**
     * In landscape, pausing and resuming the schedule draws it again. The header list must still
     * hold four children, there must still be 360 rows, and the totals must read 200000 +
     * 123312.17 = 323312.17 and then the interest, each once.
     */
    @Test
    @Config(qualifiers = "land")
    public void scheduleDrawnAgainOnResumeShowsEachRowAndTotalOnce() throws Exception {
        ActivityController<? extends Activity> calc = loanResults("");
        Screens.click(calc.get(), R.id.butnGraph);
        ActivityController<? extends Activity> schedule = Screens.follow(calc);
        schedule.pause().resume();
        Screens.idle();
        assertEquals(4, ((LinearLayout) schedule.get().findViewById(R.id.lista)).getChildCount());
        assertEquals(360, scheduleRows(schedule.get()));
        assertEquals("   323312.17\n   123312.17", Screens.text(schedule.get(), R.id.textView1dSch));
    }

    /**
     * At zero rate, 120000 over 10 × 12 = 120 months is 1000 a month with no interest, and the
     * schedule still ends at zero. At 30 % on 200000 the monthly interest alone is 200000 × 0.30 /
     * 12 = 5000, so the 150-year payment shows 5000 and the extra 100 brings it to 5100.
     */
    @Test
    public void loanWithoutInterestOrWithAPaymentThatBarelyCoversItStillGivesResults() throws Exception {
        ActivityController<? extends Activity> calc = loanResults("120000", "0", "10", "");
        assertEquals("1000", Screens.text(calc.get(), R.id.textView1bCal));
        assertEquals("0", Screens.text(calc.get(), R.id.textView3bCal));
        Screens.click(calc.get(), R.id.butnGraph);
        Activity schedule = Screens.follow(calc).get();
        assertEquals(120, scheduleRows(schedule));
        assertEquals("0.00 ", lastBalance(schedule));

        // At 30 % over 150 years the payment covers the interest by less than rounding shows.
        assertEquals("5100", Screens.text(loanResults("200000", "30", "150", "100").get(), R.id.textView1bCal));
    }

    /**
     * With the years left empty, both the button and the menu give mesaj1 and start nothing, and
     * the menu item reports not handled.
     */
    @Test
    public void loanRejectsMissingTermOrAmountAndClears() {
        Activity loan = Screens.open(Loan.class).get();
        typeLoan(loan, "200000", "3.5", "", "", "");
        Screens.click(loan, R.id.btnCalcLoan1);
        assertEquals(loan.getString(R.string.mesaj1), Screens.toast());
        assertNull(next());
        assertFalse(Screens.menu(loan, R.id.menCalc));
        assertNull(next());

        // The amount box is checked as typed, not as it was when the screen opened.
        ShadowToast.reset();
        // After the toast reset above, the toast checked next can only come from the empty amount.
        typeLoan(loan, "", "3.5", "30", "", "");
        Screens.click(loan, R.id.btnCalcLoan1);
        assertEquals(loan.getString(R.string.mesaj1), Screens.toast());
        assertNull(next());

        // Every box is filled, months and extra included, and the reset button must empty all
        // five.
        typeLoan(loan, "1000", "5", "1", "6", "10");
        Screens.click(loan, R.id.btnLrst);
        int[] boxes = {R.id.editText1, R.id.editText2, R.id.editText3, R.id.editText4, R.id.editText5};
        for (int id : boxes) {
            assertEquals("", Screens.text(loan, id));
        }
    }

    /**
     * The old loan, 200000 at 6 % over 30 years, pays 1199.10. With 50000 already paid, 200000 −
     * 50000 = 150000 is still owed, and refinancing that at 3 % over 15 years costs 1035.87 a
     * month.
     */
    @Test
    public void refinanceShowsBothLoansAndTheAmountStillOwed() throws Exception {
        ActivityController<? extends Activity> calc = refinanceResults("1199.10", "1035.87",
                "200000", "6", "30", "", "", "50000", "3", "15", "", "");
        Activity results = calc.get();
        assertEquals(String.format(results.getString(R.string.refMsg), 150000.0),
                Screens.text(results, R.id.textView15Cal));
        assertEquals(results.getString(R.string.loan2), Screens.text(results, R.id.textView3Ca));

        // The dialog preselects the second loan: the refinanced one.
        Screens.click(results, R.id.butnGraph);
        pressOk();
        Activity schedule = Screens.follow(calc).get();
        assertEquals("1035.87", firstLine(schedule, R.id.textView1bSch));
        // 15 × 12 = 180 rows for the new loan.
        assertEquals(180, scheduleRows(schedule));
    }

    /**
     * Each loan's months box adds to its years and is kept when Refinance opens again. In the
     * first run, 20 years and 6 months on the old loan gives 240 + 6 = 246 schedule rows. The
     * second run moves the 6 months to the new loan, which changes both payments.
     */
    @Test
    public void refinanceKeepsEachLoansMonths() throws Exception {
        ActivityController<? extends Activity> calc = refinanceResults("1301.19", "1479.37",
                "200000", "5", "20", "6", "", "0", "4", "15", "", "");
        assertEquals(246, scheduleRows(firstLoansSchedule(calc)));
        Activity ref = Screens.open(Refinance.class).get();
        assertEquals("6", Screens.text(ref, R.id.editText3Re));
        assertEquals("", Screens.text(ref, R.id.editText6Re));

        refinanceResults("1319.91", "1444.56", "200000", "5", "20", "", "", "0", "4", "15", "6", "");
        ref = Screens.open(Refinance.class).get();
        assertEquals("", Screens.text(ref, R.id.editText3Re));
        assertEquals("6", Screens.text(ref, R.id.editText6Re));
    }

    /** Types the inputs into Refinance's boxes in screen order, calculates and checks both payments. */
    private static ActivityController<? extends Activity> refinanceResults(String payment, String newPayment,
            String... inputs) throws Exception {
        // Boxes in screen order; inputs must give exactly one value per box in this order, and an
        // empty string clears that box.
        int[] boxes = {R.id.editText1Ref, R.id.editText4R, R.id.editText3R, R.id.editText3Re, R.id.editText5R,
                R.id.editText51R, R.id.editText7R, R.id.editText6R, R.id.editText6Re, R.id.editText8R};
        ActivityController<Refinance> ref = Screens.open(Refinance.class);
        for (int i = 0; i < boxes.length; i++) {
            Screens.type(ref.get(), boxes[i], inputs[i]);
        }
        assertTrue(Screens.menu(ref.get(), R.id.menCalc));
        ActivityController<? extends Activity> calc = Screens.follow(ref);
        assertEquals(payment, Screens.text(calc.get(), R.id.textView1bCal));
        assertEquals(newPayment, Screens.text(calc.get(), R.id.textView1cCal));
        return calc;
    }

    /**
     * In the two-loan dialog the first radio button picks the first loan, and OK opens its
     * schedule.
     */
    private static Activity firstLoansSchedule(ActivityController<? extends Activity> calc) throws Exception {
        Screens.click(calc.get(), R.id.butnGraph);
        RadioGroup choice = (RadioGroup) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        choice.getChildAt(0).performClick();
        pressOk();
        return Screens.follow(calc).get();
    }

    /**
     * Loan one is 100000 at 4 % over 15 years (739.68), loan two is 120000 at 5 % over 10 years
     * (1272.78), and the refinance note has zero height. The schedule button asks msgQ1: its
     * negative button starts nothing, while picking the first loan gives its 15 × 12 = 180 rows.
     */
    @Test
    public void compareShowsBothTypedLoansAndTheChosenSchedule() throws Exception {
        ActivityController<Compare> cmp = Screens.open(Compare.class);
        Activity c = cmp.get();
        Screens.type(c, R.id.editText1C, "100000");
        Screens.type(c, R.id.editText4C, "4");
        Screens.type(c, R.id.editText3C, "15");
        Screens.type(c, R.id.editText3CI, "");
        Screens.type(c, R.id.editText5C, "");
        Screens.type(c, R.id.editText11C, "120000");
        Screens.type(c, R.id.editText7C, "5");
        Screens.type(c, R.id.editText6C, "10");
        Screens.type(c, R.id.editText6Ci, "");
        Screens.type(c, R.id.editText8C, "");
        Screens.click(c, R.id.btnCalcComp);
        ActivityController<? extends Activity> calc = Screens.follow(cmp);
        Activity results = calc.get();
        assertEquals("739.68", Screens.text(results, R.id.textView1bCal));
        assertEquals("1272.78", Screens.text(results, R.id.textView1cCal));
        assertEquals(0, results.findViewById(R.id.textView15Cal).getHeight());

        Screens.click(results, R.id.butnGraph);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(results.getString(R.string.msgQ1), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Screens.idle();
        assertNull(next());

        Activity schedule = firstLoansSchedule(calc);
        assertEquals("739.68", firstLine(schedule, R.id.textView1bSch));
        assertEquals(180, scheduleRows(schedule));
    }

    /**
     * Emptying the second loan's years and months on Compare, or the new rate on Refinance, gives
     * mesaj1 and starts nothing; Compare's menu item reports not handled as well.
     */
    @Test
    public void compareAndRefinanceRejectAnIncompleteLoan() {
        Activity c = Screens.open(Compare.class).get();
        Screens.type(c, R.id.editText6C, "");
        Screens.type(c, R.id.editText6Ci, "");
        Screens.click(c, R.id.btnCalcComp);
        assertEquals(c.getString(R.string.mesaj1), Screens.toast());
        assertFalse(Screens.menu(c, R.id.menCalc));
        assertNull(next());

        Activity r = Screens.open(Refinance.class).get();
        Screens.type(r, R.id.editText7R, "");
        Screens.click(r, R.id.btnCalcRefin);
        assertEquals(r.getString(R.string.mesaj1), Screens.toast());
        assertNull(next());
    }

    /**
     * Paying 200 a month on 5000 at 18 % takes 32 months; the message shows this, and the schedule
     * lists 32 rows with no dialog first. Clicking the months label switches to months mode, where
     * paying off in 24 months takes 249.62 a month.
     */
    @Test
    public void cardPayoffGivesMonthsOrMonthlyPayment() throws Exception {
        ActivityController<CardPayoff> card = Screens.open(CardPayoff.class);
        Screens.type(card.get(), R.id.editText0cc, "5000");
        Screens.type(card.get(), R.id.editText2cc, "18");
        Screens.type(card.get(), R.id.editText3cc, "200");
        Screens.click(card.get(), R.id.btnCalcPayOff);
        ActivityController<? extends Activity> calc = Screens.follow(card);
        Activity results = calc.get();
        assertEquals(String.format(results.getString(R.string.mesaj14), "32"),
                Screens.text(results, R.id.textView15Cal));
        Screens.click(results, R.id.butnGraph);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(32, scheduleRows(Screens.follow(calc).get()));

        card = Screens.open(CardPayoff.class);
        Screens.click(card.get(), R.id.textView31cc);
        Screens.type(card.get(), R.id.editText31cc, "24");
        assertTrue(Screens.menu(card.get(), R.id.menCalc));
        results = Screens.follow(card).get();
        assertEquals(String.format(results.getString(R.string.mesaj15), "249.62"),
                Screens.text(results, R.id.textView15Cal));
        assertEquals("249.62", Screens.text(results, R.id.textView1bCal));
    }

    /**
     * A payment of 50 is too low: mesaj2b appears, the box is raised to 91, and nothing starts. An
     * empty balance names ccBal in mesaj2a, and in months mode an empty months box names ccDebt.
     */
    @Test
    public void cardPayoffFillsTheMinimumAndAsksForMissingValues() {
        Activity card = Screens.open(CardPayoff.class).get();
        Screens.type(card, R.id.editText0cc, "5000");
        Screens.type(card, R.id.editText2cc, "18");
        Screens.type(card, R.id.editText3cc, "50");
        Screens.click(card, R.id.btnCalcPayOff);
        assertEquals(card.getString(R.string.mesaj2b), Screens.toast());
        assertEquals("91", Screens.text(card, R.id.editText3cc));
        assertNull(next());

        Screens.type(card, R.id.editText0cc, "");
        Screens.click(card, R.id.btnCalcPayOff);
        assertEquals(String.format(card.getString(R.string.mesaj2a), card.getString(R.string.ccBal)),
                Screens.toast());

        // In months mode the payment is not checked, the months are.
        Screens.type(card, R.id.editText0cc, "5000");
        Screens.type(card, R.id.editText3cc, "50");
        Screens.click(card, R.id.textView31cc);
        Screens.type(card, R.id.editText31cc, "");
        Screens.click(card, R.id.btnCalcPayOff);
        assertEquals(String.format(card.getString(R.string.mesaj2a), card.getString(R.string.ccDebt)),
                Screens.toast());
        assertNull(next());
    }

    /**
     * Sharing from the menu or the button starts a chooser. The menu's chooser wraps an
     * ACTION_SEND whose text holds the payment and the interest.
     */
    @Test
    public void calculatorSharesTheFiguresOnScreen() throws Exception {
        Activity results = loanResults("").get();
        assertTrue(Screens.menu(results, R.id.menShare));
        Intent chooser = Screens.started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("898.08"));
        assertTrue(text, text.contains("123312.17"));

        Screens.click(results, R.id.butnshare);
        assertEquals(Intent.ACTION_CHOOSER, Screens.started().getAction());
    }

    @Test
    public void calculatorRowsOpenHelpOnTheirTopic() throws Exception {
        // An extra payment of 100 gives every row, the savings rows included, something to open.
        // Each row must open Help titled with its topic, and the results screen is resumed before
        // the next click.
        ActivityController<? extends Activity> calc = loanResults("100");
        int[][] rows = {{R.id.linearLayout1Cal, R.string.ccPay}, {R.id.linearLayout2Cal, R.string.mesaj4b},
            {R.id.linearLayout3Cal, R.string.mesaj5}, {R.id.linearLayout4Cal, R.string.mesaj5a},
            {R.id.linearLayout5Cal, R.string.mesaj5b}, {R.id.linearLayout6aCal, R.string.mesaj7},
            {R.id.linearLayout7aCal, R.string.mesaj8}};
        for (int[] row : rows) {
            Screens.click(calc.get(), row[0]);
            Activity help = Screens.follow(calc).get();
            assertEquals(help.getString(row[1]), Screens.text(help, R.id.textView1H));
            calc.resume();
        }
    }

    /**
     * Each loan screen has links that must start the other two screens, named by class.
     */
    @Test
    public void loanScreensLinkToTheScreenTheyName() {
        Activity loan = Screens.open(Loan.class).get();
        Screens.click(loan, R.id.btnRef);
        assertEquals(Refinance.class.getName(), next());
        Screens.click(loan, R.id.butnComp);
        assertEquals(Compare.class.getName(), next());

        Activity ref = Screens.open(Refinance.class).get();
        Screens.click(ref, R.id.butnLoanR);
        assertEquals(Loan.class.getName(), next());
        Screens.click(ref, R.id.butnCompR);
        assertEquals(Compare.class.getName(), next());

        Activity cmp = Screens.open(Compare.class).get();
        Screens.click(cmp, R.id.butnLoanC);
        assertEquals(Loan.class.getName(), next());
        Screens.click(cmp, R.id.btnRefC);
        assertEquals(Refinance.class.getName(), next());
    }

    /**
     * LoanOptions values survive reopening and are stored scaled in FinPrefs: 2400 becomes 240000
     * and 800 becomes 80000 (×100), 0.5 becomes 500 (×1000), and 250000 becomes the long 25000000
     * (×100). The spinner position is stored as PosPoint.
     */
    @Test
    public void loanOptionsKeepTheirValuesWhereCalculatorReadsThem() {
        ActivityController<LoanOptions> options = Screens.open(LoanOptions.class);
        Activity o = options.get();
        Screens.type(o, R.id.editText1ol, "2400");
        Screens.type(o, R.id.editText2ol, "800");
        Screens.type(o, R.id.editText3ol, "0.5");
        Screens.type(o, R.id.editText4ol, "250000");
        ((Spinner) o.findViewById(R.id.spinner1ol)).setSelection(2);
        Screens.idle();

        o = Screens.reopen(options).get();
        assertEquals("2400", Screens.text(o, R.id.editText1ol));
        assertEquals("800", Screens.text(o, R.id.editText2ol));
        assertEquals("0.5", Screens.text(o, R.id.editText3ol));
        assertEquals("250000", Screens.text(o, R.id.editText4ol));
        assertEquals(2, ((Spinner) o.findViewById(R.id.spinner1ol)).getSelectedItemPosition());

        // The keys and scales of Calculator.getDataLoan.
        SharedPreferences prefs = o.getSharedPreferences("FinPrefs", Activity.MODE_PRIVATE);
        assertEquals(240000, prefs.getInt("PropTax", 0));
        assertEquals(80000, prefs.getInt("Asigur", 0));
        assertEquals(500, prefs.getInt("PMIval", 0));
        assertEquals(25000000L, prefs.getLong("PropPrice", 0));
        assertEquals(2, prefs.getInt("PosPoint", 0));
    }
}
