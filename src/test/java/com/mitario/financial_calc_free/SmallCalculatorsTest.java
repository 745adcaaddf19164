/*
 * Exercises the debt-to-income, discount, tip, VAT, percent, change and what-percent screens end
 * to end through the Screens helpers, as a user would. Each test opens a screen, types into
 * fields, clicks a view or picks a menu item, then reads result views, toasts, checked states or
 * the intent that was started. Expected texts are built from the app's own string resources with
 * numbers filled in, so the wording can change freely while the numbers, spacing and order stay
 * pinned by the tests. Validation tests fill fields one at a time so that each toast names the
 * next empty field in the order the screen checks them. Reopen tests pause and destroy a screen
 * and build a new one, so they check what the screens store, not what the old views hold.
 */
package com.mitario.financial_calc_free;

import static com.mitario.financial_calc_free.Screens.click;
import static com.mitario.financial_calc_free.Screens.follow;
import static com.mitario.financial_calc_free.Screens.menu;
import static com.mitario.financial_calc_free.Screens.open;
import static com.mitario.financial_calc_free.Screens.reopen;
import static com.mitario.financial_calc_free.Screens.started;
import static com.mitario.financial_calc_free.Screens.text;
import static com.mitario.financial_calc_free.Screens.toast;
import static com.mitario.financial_calc_free.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CompoundButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Robolectric runs each test on a simulated main thread; click and menu idle the main looper so
 * toasts and posted work are in place before the asserts read them.
 */
@RunWith(RobolectricTestRunner.class)
public class SmallCalculatorsTest {

    @Test
    public void debtToIncomeShowsRatiosAndLimits() {
        Activity a = open(Mortgage.class).get();
        // The expectations treat income as yearly: 60000 is 5000 a month, so rent 1500 alone is 30
        // percent and rent, car and card together, 2000, are 40 percent.
        typeDebts(a, "60000", "1500", "300", "200", "0");
        click(a, R.id.btnCalcDI);
        assertEquals(" 30 / 40", text(a, R.id.textView51DI));
        // 1400.00 and 1800.00 are 28 and 36 percent of the 5000 monthly income; mesaj11 goes
        // through String.format with no arguments, which turns any doubled percent sign into one.
        assertEquals(a.getString(R.string.mesaj9, "1400.00", "1800.00") + String.format(a.getString(R.string.mesaj11)),
                text(a, R.id.textView6DI));
    }

    @Test
    public void debtToIncomeChecksIncomeFirstThenDebtsAndShowsRoomUnderTheLimit() {
        Activity a = open(Mortgage.class).get();
        typeDebts(a, "", "", "", "", "");
        click(a, R.id.btnCalcDI);
        assertEquals(a.getString(R.string.mesaj2a, a.getString(R.string.incom)), toast());
        // With income filled and every debt empty, the debt toast appears and no ratio is written,
        // so at least one debt is required.
        typeDebts(a, "60000", "", "", "", "");
        click(a, R.id.btnCalcDI);
        assertEquals(a.getString(R.string.mesaj2a, a.getString(R.string.debt)), toast());
        assertEquals("", text(a, R.id.textView51DI));
        // Rent 1000 of 5000 a month is 20 percent both ways, and the room under the back limit is
        // 1800 minus 1000, 800.00, shown through mesaj13 in place of mesaj11.
        typeDebts(a, "60000", "1000", "", "", "");
        click(a, R.id.btnCalcDI);
        assertEquals(" 20 / 20", text(a, R.id.textView51DI));
        assertEquals(a.getString(R.string.mesaj9, "1400.00", "1800.00") + a.getString(R.string.mesaj13, "800.00"),
                text(a, R.id.textView6DI));
    }

    @Test
    public void discountGivesTaxedPriceSavingAndCouponLines() {
        Activity a = open(Discount.class).get();
        type(a, R.id.editText0Dis, "50");
        type(a, R.id.editText1Dis, "20");
        type(a, R.id.editText3Dis, "8");
        // Clicking textView3Dis turns the tax line on: 50 less 20 percent is 40, plus 8 percent
        // tax is 43.2, and the saving 10.8 is the taxed full price 54 minus 43.2.
        click(a, R.id.textView3Dis);
        click(a, R.id.btnCalcDis);
        String with = a.getString(R.string.with);
        assertEquals(a.getString(R.string.mesaj16, with, "43.2"), text(a, R.id.textView9bDis));
        assertEquals("   " + a.getString(R.string.mesaj16c, "10.8"), text(a, R.id.textView10Dis));
        // With a coupon of 10 the result splits in two lines: textView10Dis takes the coupon off
        // first, (50 − 10) less 20 percent is 32, taxed 34.56, saving 54 − 34.56 = 19.44;
        // textView11Dis shows 40, a saving of 14 against the same 54.
        click(a, R.id.chkCoupDis);
        type(a, R.id.editText4Dis, "10");
        click(a, R.id.btnCalcDis);
        // The main line keeps its label but loses its value once the coupon lines are shown.
        assertEquals(a.getString(R.string.mesaj16, with, ""), text(a, R.id.textView9bDis));
        assertEquals(a.getString(R.string.mesaj16a, "discount", "34.56") + "\n   " + a.getString(R.string.mesaj16c, "19.44"),
                text(a, R.id.textView10Dis));
        assertEquals(a.getString(R.string.mesaj16b, "discount", "40") + "\n   " + a.getString(R.string.mesaj16c, "14"),
                text(a, R.id.textView11Dis));
    }

    @Test
    public void discountChecksPriceCouponAndTaxAndKeepsThePriceForFullDiscount() {
        Activity a = open(Discount.class).get();
        click(a, R.id.chkCoupDis);
        type(a, R.id.editText4Dis, "10");
        click(a, R.id.btnCalcDis);
        // price is checked before the coupon that it is smaller than
        assertEquals(a.getString(R.string.mesaj2a, a.getString(R.string.discVal)), toast());
        // A price of 9.99 is below the coupon of 10, so msgCupon is shown and no result is
        // written.
        type(a, R.id.editText0Dis, "9.99");
        click(a, R.id.btnCalcDis);
        assertEquals(a.getString(R.string.msgCupon), toast());
        assertEquals("", text(a, R.id.textView9bDis));
        // A price equal to the coupon is accepted: 10 − 10 leaves 0 and the saving is the whole
        // 10, with no tax since the tax line is still off.
        type(a, R.id.editText0Dis, "10");
        type(a, R.id.editText1Dis, "20");
        click(a, R.id.btnCalcDis);
        assertEquals(a.getString(R.string.mesaj16a, "discount", "0") + "\n   " + a.getString(R.string.mesaj16c, "10"),
                text(a, R.id.textView10Dis));

        // Coupon off and tax on; with no tax rate typed, the toast names the sales-tax field.
        click(a, R.id.chkCoupDis);
        click(a, R.id.textView3Dis);
        type(a, R.id.editText0Dis, "50");
        click(a, R.id.btnCalcDis);
        assertEquals(a.getString(R.string.mesaj2a, a.getString(R.string.discSales)), toast());
        type(a, R.id.editText3Dis, "8");
        // A 100 percent discount is refused by a toast, yet the main line still shows the full
        // price with tax, 50 × 1.08 = 54, and the saving line stays empty.
        type(a, R.id.editText1Dis, "100");
        click(a, R.id.btnCalcDis);
        assertEquals(a.getString(R.string.mesaj2, a.getString(R.string.discPercD), "100"), toast());
        assertEquals(a.getString(R.string.mesaj16, a.getString(R.string.with), "54"), text(a, R.id.textView9bDis));
        assertEquals("", text(a, R.id.textView10Dis));

        // After clicking textView2Dis the result uses editText2Dis and ignores the 100 still in
        // editText1Dis: 50 raised 10 percent is 55, taxed 59.4, and mesaj16d shows the 5.4 above
        // the taxed 54.
        click(a, R.id.textView2Dis);
        type(a, R.id.editText2Dis, "10");
        click(a, R.id.btnCalcDis);
        assertEquals(a.getString(R.string.mesaj16, a.getString(R.string.with), "59.4"), text(a, R.id.textView9bDis));
        assertEquals("   " + a.getString(R.string.mesaj16d, "5.4"), text(a, R.id.textView10Dis));
    }

    @Test
    public void discountValuesComeBackAfterLeavingAndReopeningTheScreen() {
        // reopen destroys the screen and builds a new one, so these values come back from what was
        // stored, not from the old views; textView2Dis on leaves textView1Dis off, while
        // textView3Dis and the coupon box are on independently.
        ActivityController<Discount> screen = open(Discount.class);
        Activity a = screen.get();
        type(a, R.id.editText0Dis, "49.99");
        type(a, R.id.editText1Dis, "12.5");
        type(a, R.id.editText2Dis, "7");
        type(a, R.id.editText3Dis, "8.25");
        type(a, R.id.editText4Dis, "5");
        click(a, R.id.textView2Dis);
        click(a, R.id.textView3Dis);
        click(a, R.id.chkCoupDis);
        a = reopen(screen).get();
        assertEquals("49.99", text(a, R.id.editText0Dis));
        assertEquals("12.5", text(a, R.id.editText1Dis));
        assertEquals("7", text(a, R.id.editText2Dis));
        assertEquals("8.25", text(a, R.id.editText3Dis));
        assertEquals("5", text(a, R.id.editText4Dis));
        assertFalse(checked(a, R.id.textView1Dis));
        assertTrue(checked(a, R.id.textView2Dis));
        assertTrue(checked(a, R.id.textView3Dis));
        assertTrue(checked(a, R.id.chkCoupDis));
    }

    @Test
    public void tipSplitsTheBillAndRoundsTheShare() {
        Activity a = open(Tip.class).get();
        // Bill 85, no tax, 15 percent tip, split 2: tip 12.75, total 97.75, each pays 48.875 of
        // which 6.375 is tip; rounding a share up to 49 makes 98 in all, and 13 over 85 is the
        // resulting 15.294 percent tip.
        typeTip(a, "85", "", "15", "2");
        click(a, R.id.btnCalcTip);
        assertEquals(a.getString(R.string.disRez), text(a, R.id.textView6Tip));
        assertEquals(a.getString(R.string.msgTip1, "97.75") + a.getString(R.string.msgTip3, "12.75")
                + a.getString(R.string.msgTip4, "48.875") + a.getString(R.string.msgTip5, "6.375")
                + a.getString(R.string.tipRound) + " 49" + a.getString(R.string.tipNew) + " 98"
                + a.getString(R.string.tipNPer, "15.294") + " %", text(a, R.id.textView7Tip));
    }

    @Test
    public void tipChecksBillThenTaxThenTipAndTakesASplitOfZeroAsOne() {
        Activity a = open(Tip.class).get();
        typeTip(a, "", "", "", "1");
        // Clicking textView2Tip turns the tax field on, so the checks run bill, tax, tip in that
        // order, each toast naming the first empty one.
        click(a, R.id.textView2Tip);
        click(a, R.id.btnCalcTip);
        assertEquals(a.getString(R.string.mesaj2a, a.getString(R.string.tipBill)), toast());
        type(a, R.id.editText1Tip, "85");
        click(a, R.id.btnCalcTip);
        assertEquals(a.getString(R.string.mesaj2a, a.getString(R.string.discSales)), toast());
        type(a, R.id.editText2Tip, "8");
        click(a, R.id.btnCalcTip);
        assertEquals(a.getString(R.string.mesaj2a, a.getString(R.string.tip)), toast());
        assertEquals("", text(a, R.id.textView7Tip));
        type(a, R.id.editText3Tip, "15");
        // Tax is added beside the tip, which is taken on the bill alone: 85 + 6.8 (8 percent) +
        // 12.75 (15 percent) = 104.55; a split of 1 adds no per-person lines.
        click(a, R.id.btnCalcTip);
        assertEquals(a.getString(R.string.msgTip1, "104.55") + a.getString(R.string.msgTip2, "6.8")
                + a.getString(R.string.msgTip3, "12.75"), text(a, R.id.textView7Tip));

        // Tax off again and split 0: the toast names the split field, the field is rewritten to 1,
        // and the result is still computed as for one payer.
        click(a, R.id.textView2Tip);
        type(a, R.id.editText4Tip, "0");
        click(a, R.id.btnCalcTip);
        assertEquals(a.getString(R.string.mesaj2a, a.getString(R.string.tipSplit)), toast());
        assertEquals("1", text(a, R.id.editText4Tip));
        assertEquals(a.getString(R.string.msgTip1, "97.75") + a.getString(R.string.msgTip3, "12.75"),
                text(a, R.id.textView7Tip));
    }

    @Test
    public void vatTakesOutOrAddsTheTax() {
        Activity a = open(PriceChange.class).get();
        // By default the amount is taken as including the tax: 124 / 1.24 leaves 100 net and 24
        // tax.
        type(a, R.id.editText5Chn, "124");
        type(a, R.id.editText6Chn, "24");
        click(a, R.id.btnCalcChn);
        assertEquals(a.getString(R.string.valNVat) + "   ", text(a, R.id.textView9Chn));
        assertEquals("100", text(a, R.id.textView10Chn));
        assertEquals("24", text(a, R.id.textView12Chn));
        // textView2Chn switches to adding tax, 100 × 1.24 = 124; the label's trailing spaces,
        // three in one mode and four in the other, are part of the expected text.
        click(a, R.id.textView2Chn);
        type(a, R.id.editText5Chn, "100");
        click(a, R.id.btnCalcChn);
        assertEquals(a.getString(R.string.valYVat) + "    ", text(a, R.id.textView9Chn));
        assertEquals("124", text(a, R.id.textView10Chn));
        assertEquals("24", text(a, R.id.textView12Chn));
    }

    @Test
    public void percentGivesThePartOfAValue() {
        Activity a = open(Percent.class).get();
        // 2.5 percent of 675 is 16.875; here, as in the VAT and change results, whole numbers
        // print without decimals and others keep up to three.
        type(a, R.id.editText0Prc, "2.5");
        type(a, R.id.editText1Prc, "675");
        click(a, R.id.btnCalcProc);
        assertEquals(a.getString(R.string.percDin, "16.875"), text(a, R.id.textView90Dis));
    }

    @Test
    public void changeNamesAnIncreaseOrADecrease() {
        Activity a = open(Change.class).get();
        // 50 to 75 is a rise of 25 on 50, 50 percent, named with chngMsgI; 80 to 60 is a fall of
        // 20 on 80, 25 percent, named with chngMsgD, and the percent carries no sign.
        type(a, R.id.editText5Chng, "50");
        type(a, R.id.editText6Chng, "75");
        click(a, R.id.btnCalcChng);
        assertEquals(a.getString(R.string.chngMsg, a.getString(R.string.chngMsgI)) + " ", text(a, R.id.textView9Chng));
        assertEquals("50 %", text(a, R.id.textView10Chng));
        type(a, R.id.editText5Chng, "80");
        type(a, R.id.editText6Chng, "60");
        click(a, R.id.btnCalcChng);
        assertEquals(a.getString(R.string.chngMsg, a.getString(R.string.chngMsgD)) + " ", text(a, R.id.textView9Chng));
        assertEquals("25 %", text(a, R.id.textView10Chng));
    }

    @Test
    public void whatGivesOneValueAsPercentOfTheOtherBothWays() {
        Activity a = open(What.class).get();
        // 15 of 50 is 30 percent; textView1What swaps the roles so the same fields give 50 of 15,
        // 333.333 percent, cut to three decimals.
        type(a, R.id.editTxt2What, "15");
        type(a, R.id.editTxt3What, "50");
        click(a, R.id.btnCalcWhat);
        assertEquals(a.getString(R.string.percDin, "30 % "), text(a, R.id.textView9What));
        click(a, R.id.textView1What);
        click(a, R.id.btnCalcWhat);
        assertEquals(a.getString(R.string.percDin, "333.333 % "), text(a, R.id.textView9What));
    }

    @Test
    public void twoFieldScreensNameTheFirstEmptyFieldAndComputeNothing() {
        // Each screen passes its two fields, its button, its result view and the string names its
        // toasts use; PriceChange and Percent share the names whatPerc and of.
        assertChecks(PriceChange.class, R.id.editText5Chn, R.id.editText6Chn, R.id.btnCalcChn, R.id.textView10Chn,
                R.string.whatPerc, R.string.of);
        assertChecks(Percent.class, R.id.editText0Prc, R.id.editText1Prc, R.id.btnCalcProc, R.id.textView90Dis,
                R.string.whatPerc, R.string.of);
        assertChecks(Change.class, R.id.editText5Chng, R.id.editText6Chng, R.id.btnCalcChng, R.id.textView10Chng,
                R.string.chngFrom, R.string.chngTo);
        assertChecks(What.class, R.id.editTxt2What, R.id.editTxt3What, R.id.btnCalcWhat, R.id.textView9What,
                R.string.val1, R.string.val2);
    }

    @Test
    public void menuCalculateComputesLikeTheButton() {
        Activity a = open(Percent.class).get();
        type(a, R.id.editText0Prc, "2.5");
        type(a, R.id.editText1Prc, "675");
        // The menCalc item reports itself handled and writes the same result the button gives for
        // the same inputs.
        assertTrue(menu(a, R.id.menCalc));
        assertEquals(a.getString(R.string.percDin, "16.875"), text(a, R.id.textView90Dis));
        a = open(What.class).get();
        type(a, R.id.editTxt2What, "15");
        type(a, R.id.editTxt3What, "50");
        assertTrue(menu(a, R.id.menCalc));
        assertEquals(a.getString(R.string.percDin, "30 % "), text(a, R.id.textView9What));
    }

    @Test
    public void clearEmptiesTheFieldsAndResetsTheChoices() {
        Activity a = open(Discount.class).get();
        // Every field gets 5 and every option is moved off its starting choice before reset, so
        // each assert below sees a real change.
        int[] fields = {R.id.editText0Dis, R.id.editText1Dis, R.id.editText2Dis, R.id.editText3Dis, R.id.editText4Dis};
        for (int id : fields) {
            type(a, id, "5");
        }
        click(a, R.id.textView2Dis);
        click(a, R.id.textView3Dis);
        click(a, R.id.chkCoupDis);
        click(a, R.id.btnResetDis);
        for (int id : fields) {
            assertEquals("", text(a, id));
        }
        assertTrue(checked(a, R.id.textView1Dis));
        assertFalse(checked(a, R.id.textView2Dis));
        assertFalse(checked(a, R.id.textView3Dis));
        assertFalse(checked(a, R.id.chkCoupDis));

        a = open(Tip.class).get();
        typeTip(a, "85", "8", "15", "2");
        click(a, R.id.textView2Tip);
        // On Tip the clear action is the menClear menu item, and it turns the tax option off as
        // well as emptying the fields.
        assertTrue(menu(a, R.id.menClear));
        for (int id : new int[] {R.id.editText1Tip, R.id.editText2Tip, R.id.editText3Tip, R.id.editText4Tip}) {
            assertEquals("", text(a, id));
        }
        assertFalse(checked(a, R.id.textView2Tip));
    }

    @Test
    public void typedValuesComeBackAfterLeavingAndReopeningEachScreen() {
        ActivityController<Mortgage> debt = open(Mortgage.class);
        // Values such as 72000.5 and 300.25 check that the stored text comes back exactly as
        // typed.
        typeDebts(debt.get(), "72000.5", "1500", "300.25", "200", "10");
        Activity a = reopen(debt).get();
        assertTexts(a, R.id.editText0DI, "72000.5", R.id.editText2DI, "1500", R.id.editText3DI, "300.25",
                R.id.editText31DI, "200", R.id.editText4DI, "10");

        ActivityController<Tip> tip = open(Tip.class);
        typeTip(tip.get(), "120.5", "8.25", "18", "3");
        click(tip.get(), R.id.textView2Tip);
        a = reopen(tip).get();
        assertTexts(a, R.id.editText1Tip, "120.5", R.id.editText2Tip, "8.25", R.id.editText3Tip, "18",
                R.id.editText4Tip, "3");
        assertTrue(checked(a, R.id.textView2Tip));

        ActivityController<PriceChange> vat = open(PriceChange.class);
        type(vat.get(), R.id.editText5Chn, "99.9");
        type(vat.get(), R.id.editText6Chn, "19");
        click(vat.get(), R.id.textView2Chn);
        a = reopen(vat).get();
        assertTexts(a, R.id.editText5Chn, "99.9", R.id.editText6Chn, "19");
        assertTrue(checked(a, R.id.textView2Chn));
        assertFalse(checked(a, R.id.textView1Chn));

        // Each screen gets distinct numbers, so if two of them read the same stored key, a later
        // reopen would show the wrong screen's value.
        ActivityController<Percent> percent = open(Percent.class);
        type(percent.get(), R.id.editText0Prc, "12.125");
        type(percent.get(), R.id.editText1Prc, "80");
        ActivityController<Change> change = open(Change.class);
        type(change.get(), R.id.editText5Chng, "80");
        type(change.get(), R.id.editText6Chng, "60.5");
        ActivityController<What> what = open(What.class);
        type(what.get(), R.id.editTxt2What, "20");
        type(what.get(), R.id.editTxt3What, "40");
        click(what.get(), R.id.textView1What);
        // the three share one preferences file: each must find its own values
        assertTexts(reopen(percent).get(), R.id.editText0Prc, "12.125", R.id.editText1Prc, "80");
        assertTexts(reopen(change).get(), R.id.editText5Chng, "80", R.id.editText6Chng, "60.5");
        a = reopen(what).get();
        assertTexts(a, R.id.editTxt2What, "20", R.id.editTxt3What, "40");
        assertTrue(checked(a, R.id.textView1What));
    }

    @Test
    public void linkButtonsOpenTheScreensTheyName() {
        // Each line checks that the button finishes the current screen and starts the named one;
        // the same id, such as butnWhat on Percent and Change, is looked up in each screen's own
        // layout.
        assertLink(Discount.class, R.id.btnTips, Tip.class);
        assertLink(Discount.class, R.id.butnChang, PriceChange.class);
        assertLink(Tip.class, R.id.butnTprc, Discount.class);
        assertLink(Tip.class, R.id.butnTChng, PriceChange.class);
        assertLink(PriceChange.class, R.id.butnPric, Discount.class);
        assertLink(PriceChange.class, R.id.butnPtip, Tip.class);
        assertLink(Percent.class, R.id.butnChng, Change.class);
        assertLink(Percent.class, R.id.butnWhat, What.class);
        assertLink(Change.class, R.id.butnWhat, What.class);
        assertLink(Change.class, R.id.butnProcent, Percent.class);
        assertLink(What.class, R.id.butnProcent, Percent.class);
        assertLink(What.class, R.id.butnChg, Change.class);
    }

    @Test
    public void helpRowsOpenHelpOnTheirTopic() throws Exception {
        // Each Mortgage row, given as row id then topic string, opens help titled with that topic;
        // linearLayout5DI opens the screen's overall topic.
        assertHelp(open(Mortgage.class), R.id.linearLayout0DI, R.string.anIncom, R.id.linearLayout1DI, R.string.debt,
                R.id.linearLayout2DI, R.string.rentDebt, R.id.linearLayout31DI, R.string.cardDebt,
                R.id.linearLayout3DI, R.string.carDebt, R.id.linearLayout4DI, R.string.otherDebt,
                R.id.linearLayout5DI, R.string.title_activity_mortgage);
        ActivityController<Mortgage> debt = open(Mortgage.class);
        // The menHelp item also opens help on the overall debt-to-income topic, and follow picks
        // up the intent it started.
        assertTrue(menu(debt.get(), R.id.menHelp));
        Activity help = follow(debt).get();
        assertEquals(help.getString(R.string.title_activity_mortgage), text(help, R.id.textView1H));
        assertHelp(open(Discount.class), R.id.butnPrice, R.string.discPrc, R.id.linearLayout0Dis, R.string.discVal);
        assertHelp(open(Tip.class), R.id.lvTipSale, R.string.discSales, R.id.btnTRef, R.string.tip,
                R.id.linearLayout1Tip, R.string.tipBill, R.id.linearLayout3Tip, R.string.tipPrc,
                R.id.linearLayout4Tip, R.string.tipSplit);
        // The same VAT controller is reused so the choice clicked below is still in effect for the
        // last assertHelp.
        ActivityController<PriceChange> vat = open(PriceChange.class);
        assertHelp(vat, R.id.butnVAT, R.string.vat, R.id.linearLayout5Chn, R.string.amount,
                R.id.linearLayout6Chn, R.string.vatperc);
        // tapping the other choice only switches to it; tapping the chosen one opens its help
        click(vat.get(), R.id.textView2Chn);
        // started() returns null only because each earlier help intent was taken off the list by
        // follow, so nothing left over can hide a wrongly started screen.
        assertNull(started());
        assertHelp(vat, R.id.textView2Chn, R.string.exclvat);
        assertHelp(open(Percent.class), R.id.butnPrc, R.string.percnt);
        // Two different views on Change lead to the same chng topic.
        assertHelp(open(Change.class), R.id.linearLayout4Chng, R.string.chng, R.id.butnChg, R.string.chng);
        assertHelp(open(What.class), R.id.butnWhat, R.string.perc);
    }

    /**
     * Empty strings are typed too, so each call sets all five fields and nothing from an earlier
     * call or from stored values is left behind.
     */
    private static void typeDebts(Activity a, String income, String rent, String car, String card, String other) {
        type(a, R.id.editText0DI, income);
        type(a, R.id.editText2DI, rent);
        type(a, R.id.editText3DI, car);
        type(a, R.id.editText31DI, card);
        type(a, R.id.editText4DI, other);
    }

    /**
     * Like typeDebts, every field is written, empty strings included, so each call fully defines
     * the tip inputs.
     */
    private static void typeTip(Activity a, String bill, String tax, String tip, String split) {
        type(a, R.id.editText1Tip, bill);
        type(a, R.id.editText2Tip, tax);
        type(a, R.id.editText3Tip, tip);
        type(a, R.id.editText4Tip, split);
    }

    private static boolean checked(Activity a, int id) {
        // The option views, though named textView, are read as CompoundButton, so they must be
        // checkable widgets or the cast fails.
        return ((CompoundButton) a.findViewById(id)).isChecked();
    }

    private static void assertTexts(Activity a, Object... idsAndTexts) {
        // Arguments alternate id and expected text; ids are boxed to Integer and cast back, and an
        // odd count fails with ArrayIndexOutOfBoundsException on the last id.
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            assertEquals(idsAndTexts[i + 1], text(a, (Integer) idsAndTexts[i]));
        }
    }

    private static void assertChecks(Class<? extends Activity> screen, int first, int second, int calc, int result,
            int firstName, int secondName) {
        // Both fields are cleared first because a freshly opened screen shows any values stored
        // from earlier tests or screens.
        Activity a = open(screen).get();
        type(a, first, "");
        type(a, second, "");
        // Both fields empty must name the first field; filling only the first with 10 must then
        // name the second and leave the result view empty.
        click(a, calc);
        assertEquals(a.getString(R.string.mesaj2a, a.getString(firstName)), toast());
        type(a, first, "10");
        click(a, calc);
        assertEquals(a.getString(R.string.mesaj2a, a.getString(secondName)), toast());
        assertEquals("", text(a, result));
    }

    private static void assertLink(Class<? extends Activity> from, int button, Class<? extends Activity> to) {
        Activity a = open(from).get();
        // The source screen must finish as it hands over; each started() call takes one intent off
        // the list, so one call per link keeps later checks in step.
        click(a, button);
        assertTrue(a.isFinishing());
        assertEquals(to.getName(), started().getComponent().getClassName());
    }

    private static void assertHelp(ActivityController<? extends Activity> screen, int... rowsAndTopics)
            throws ClassNotFoundException {
        for (int i = 0; i < rowsAndTopics.length; i += 2) {
            // Rows and topics alternate; each click must start a help screen whose title view
            // shows the topic string.
            click(screen.get(), rowsAndTopics[i]);
            Activity help = follow(screen).get();
            assertEquals(help.getString(rowsAndTopics[i + 1]), text(help, R.id.textView1H));
            // follow paused the screen while help opened, so resume brings it back, as a user
            // returning would, before the next row is clicked.
            screen.resume();
        }
    }
}
