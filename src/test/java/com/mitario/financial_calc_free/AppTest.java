/*
 * Robolectric tests drive the app's screens end to end: they open activities, click buttons and
 * menu items, and then check which screen or store intent follows, what text and visibility views
 * end up with, what lands in shared preferences and which analytics lines reach the log. Purchases
 * are exercised by passing hand-built BillingResult and Purchase objects straight into the
 * inventory listener, and in one test by putting a mocked BillingClient into MainApplication.
 * Several tests change process-wide state (stored tiers, default locale and time zone, a
 * Robolectric system property), and the @After method puts it all back so that the tests do not
 * depend on their order. Private helpers at the end build billing objects, read analytics lines
 * from the log and probe the interstitial time gates.
 */
package com.mitario.financial_calc_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.argThat;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import org.json.JSONException;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * Body text Help shows when the topic it receives has no case of its own; the help test
     * compares against it to tell a known topic from this fallback.
     */
    private static final String LAYOUT_HELP = "Choose a topic from a screen to read about it.";
    /**
     * Price tiers of the no-ads product; each is appended to BuyUtil.SKU_NO_AD to form a product
     * id, and the billing test builds its SkuDetails ids from the same list.
     */
    private static final String[] TIERS = {"2", "5", "10", "50"};

    /**
     * Captured when the test instance is built, before any test changes them, so undo can restore
     * the machine's own defaults.
     */
    private final Locale locale = Locale.getDefault();
    private final TimeZone zone = TimeZone.getDefault();

    /**
     * Runs after every test: clearing each tier's stored purchase and the in-memory buy items
     * keeps a purchase recorded by one test from hiding ads in the next.
     */
    @After
    public void undo() {
        for (String tier : TIERS) {
            BuyUtil.resetData(BuyUtil.SKU_NO_AD + tier, false);
        }
        MainApplication.resetAllBuyItems();
        Locale.setDefault(locale);
        TimeZone.setDefault(zone);
        // Only the settings test sets this property, and clearing it gives every other test the
        // default spinner behaviour again.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /**
     * Every main-menu button must open its own screen; the LinkedHashMap keeps the clicks in
     * insertion order, and the main activity is resumed after each one so that the next click
     * lands on a foreground screen.
     */
    @Test
    public void mainMenuButtonsOpenTheirScreens() throws Exception {
        ActivityController<MainActivity> main = Screens.open(MainActivity.class);
        MainActivity activity = main.get();
        // Checked while no tier is bought, which is why the remove-ads button must still be
        // visible.
        assertEquals("Version 3.2.40", Screens.text(activity, R.id.version));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_remove).getVisibility());
        Map<Integer, Class<?>> buttons = new LinkedHashMap<>();
        buttons.put(R.id.btnLoan, Loan.class);
        buttons.put(R.id.btnPrice, Discount.class);
        buttons.put(R.id.btnCalc, CardPayoff.class);
        buttons.put(R.id.btnDisc, Percent.class);
        buttons.put(R.id.btnMorg, Mortgage.class);
        buttons.put(R.id.btnSets, Settings.class);
        buttons.put(R.id.btn_remove, RemoveAds.class);
        for (Map.Entry<Integer, Class<?>> button : buttons.entrySet()) {
            Screens.click(activity, button.getKey());
            assertEquals(button.getValue(), Screens.follow(main).get().getClass());
            main.resume();
        }
        Screens.click(activity, R.id.btn_more_apps);
        // The more-apps button starts a view intent for the store's developer page, with a
        // referrer whose term marks the main screen as the source.
        Intent store = Screens.started();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/dev?id=DEVELOPER_ID&referrer=utm_source%3Dfinancial_calc_free"
                + "%26utm_medium%3Dcpc%26utm_term%3DMAIN%26utm_content%3DFinance%26utm_campaign%3DmyApps",
                store.getDataString());
        // Exit comes last because it finishes the main activity that the loop above keeps
        // resuming.
        Screens.click(activity, R.id.btnExit);
        assertTrue(activity.isFinishing());
    }

    /**
     * Same check as the button test, but through the options menu, and Screens.menu must report
     * each item as handled. Help and disclosure both open Help, so the titles shown there are
     * collected to tell the two apart.
     */
    @Test
    public void mainOptionsMenuOpensItsScreens() throws Exception {
        ActivityController<MainActivity> main = Screens.open(MainActivity.class);
        Map<Integer, Class<?>> items = new LinkedHashMap<>();
        items.put(R.id.menLoan_id, Loan.class);
        items.put(R.id.menDebt_id, Mortgage.class);
        items.put(R.id.menPrice_id, Discount.class);
        items.put(R.id.menPercent_id, Percent.class);
        items.put(R.id.menCPayoff_id, CardPayoff.class);
        items.put(R.id.menSets, Settings.class);
        items.put(R.id.menHelp_id, Help.class);
        items.put(R.id.menDisclose, Help.class);
        items.put(R.id.menCheck_id, RemoveAds.class);
        List<String> helpTitles = new ArrayList<>();
        for (Map.Entry<Integer, Class<?>> item : items.entrySet()) {
            assertTrue(Screens.menu(main.get(), item.getKey()));
            Activity screen = Screens.follow(main).get();
            assertEquals(item.getValue(), screen.getClass());
            if (screen instanceof Help) {
                helpTitles.add(Screens.text(screen, R.id.textView1H));
            }
            main.resume();
        }
        // The expected order follows the insertion order, menHelp_id before menDisclose.
        assertEquals(Arrays.asList("Help", "Disclosure"), helpTitles);
        assertTrue(Screens.menu(main.get(), R.id.menExit_id));
        assertTrue(main.get().isFinishing());
    }

    /**
     * Settings must show no toast on opening; a language change must then show one toast and store
     * the spinner position as LimbaPos, and the full-screen box must store FULL_SCREEN.
     */
    @Test
    public void settingsStoreLanguageAndFullScreen() {
        // the spinner reports selections on layout, as on a device, not also inside setSelection
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        ActivityController<Settings> settings = Screens.open(Settings.class);
        Settings activity = settings.get();
        assertNull(Screens.toast());
        assertEquals("Version 3.2.40", Screens.text(activity, R.id.textViewVersion));
        ((Spinner) activity.findViewById(R.id.spinner1Set)).setSelection(2);
        Screens.idle();
        assertEquals("Language changed. It applies to the screens you open next.", Screens.toast());
        SharedPreferences pref = activity.getSharedPreferences("Pref", Context.MODE_PRIVATE);
        assertEquals(2, pref.getInt("LimbaPos", 0));
        Screens.click(activity, R.id.cb_full_screen);
        assertTrue(pref.getBoolean("FULL_SCREEN", false));
        Screens.click(activity, R.id.my_apps);
        Intent store = Screens.started();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/dev?id=DEVELOPER_ID&referrer=utm_source%3Dfinancial_calc_free"
                + "%26utm_medium%3Dcpc%26utm_term%3DSettings%26utm_content%3Dconverter%26utm_campaign%3DmyApps",
                store.getDataString());
        // restoring the stored language on opening shows no second message
        Screens.reopen(settings);
        // Still exactly one toast overall: the one from the change, not a second one from
        // reopening.
        assertEquals(1, ShadowToast.shownToastCount());
        // 675 × 2.5 / 100 = 16.875; the assertion expects it written as 16,875 on a screen opened
        // after the language change.
        Activity percent = Screens.open(Percent.class).get();
        Screens.type(percent, R.id.editText0Prc, "2.5");
        Screens.type(percent, R.id.editText1Prc, "675");
        Screens.click(percent, R.id.btnCalcProc);
        assertEquals("Result: 16,875", Screens.text(percent, R.id.textView90Dis));
    }

    /**
     * Each topic id goes through Loan.sendHelp before a fresh Help opens; the title must be that
     * topic's string, and the body must differ from the fallback text.
     */
    @Test
    public void helpShowsEachTopicTheScreensSend() {
        int[] topics = {R.string.title_activity_help, R.string.disclose, R.string.add_extra, R.string.amount,
                R.string.anIncom, R.string.carDebt, R.string.cardDebt, R.string.ccBal, R.string.ccDebt,
                R.string.ccInfo, R.string.ccMonth, R.string.ccPay, R.string.ccRate, R.string.chng, R.string.comp,
                R.string.debt, R.string.discPrc, R.string.discSales, R.string.discVal, R.string.exclvat,
                R.string.inclvat, R.string.inter, R.string.loan, R.string.loan_am, R.string.loan_term,
                R.string.mesaj4, R.string.mesaj4b, R.string.mesaj5, R.string.mesaj5a,
                R.string.mesaj5b, R.string.mesaj7, R.string.mesaj8, R.string.nrRate, R.string.otherDebt,
                R.string.paid, R.string.perc, R.string.percnt, R.string.refin, R.string.rentDebt, R.string.tip,
                R.string.tipBill, R.string.tipPrc, R.string.tipSplit, R.string.title_activity_card_payoff,
                R.string.title_activity_mortgage, R.string.vat, R.string.vatperc};
        Context app = RuntimeEnvironment.getApplication();
        for (int topic : topics) {
            Loan.sendHelp(app, topic);
            ActivityController<Help> help = Screens.open(Help.class);
            // mesaj4 is the one exception: Help titles it with the ccPay string.
            String title = app.getString(topic == R.string.mesaj4 ? R.string.ccPay : topic);
            assertEquals(title, Screens.text(help.get(), R.id.textView1H));
            assertFalse(title, LAYOUT_HELP.equals(Screens.text(help.get(), R.id.textView2H)));
            // Destroyed before the next topic is sent, so each Help instance only ever reads the
            // topic that was just sent.
            help.pause().stop().destroy();
        }
        // LoanOptions sends loan_rate, which Help has no case for.
        Loan.sendHelp(app, R.string.loan_rate);
        Help help = Screens.open(Help.class).get();
        assertEquals("Help", Screens.text(help, R.id.textView1H));
        assertEquals(LAYOUT_HELP, Screens.text(help, R.id.textView2H));
        // The back image must finish the Help screen.
        Screens.click(help, R.id.imgABack);
        assertTrue(help.isFinishing());
    }

    /**
     * Without a billing connection RemoveAds lists the four tiers as plain pay labels and hides
     * the buy button; pressing the check button changes neither, and ads stay visible.
     */
    @Test
    public void removeAdsWithoutStoreOffersTiersWithoutBuy() {
        RemoveAds activity = Screens.open(RemoveAds.class).get();
        assertUnpaidTiers(activity);
        Screens.click(activity, R.id.btnCheckAds);
        assertUnpaidTiers(activity);
        assertTrue(BuyUtil.hasAdsVisible());
    }

    /**
     * A completed, already acknowledged purchase of tier 10 arrives through the listener. After
     * that, every SuperActivity screen in the list must hide the banner container and the store
     * line, and the main screen must also hide its remove-ads button.
     */
    @Test
    public void purchaseHidesAdsOnEveryScreen() throws Exception {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        BuyUtil.getListenerInventory(app).onPurchasesUpdated(result(BillingClient.BillingResponseCode.OK),
                Collections.singletonList(purchase("no_ads_fin_10", 0, true)));
        assertTrue(BuyUtil.isBought("10"));
        assertFalse(BuyUtil.hasAdsVisible());
        List<Class<? extends SuperActivity>> screens = Arrays.asList(MainActivity.class, Loan.class,
                Refinance.class, Compare.class, Calculator.class, LoanSchedule.class, CardPayoff.class,
                Mortgage.class, Discount.class, Tip.class, PriceChange.class, Percent.class, Change.class,
                What.class, Help.class, Settings.class, RemoveAds.class);
        for (Class<? extends SuperActivity> screen : screens) {
            Activity activity = Screens.open(screen).get();
            assertEquals(screen.getSimpleName(), View.GONE, activity.findViewById(R.id.ads_container).getVisibility());
            assertEquals(screen.getSimpleName(), View.GONE, activity.findViewById(R.id.tv_myapp).getVisibility());
            if (activity instanceof MainActivity) {
                assertEquals(View.GONE, activity.findViewById(R.id.btn_remove).getVisibility());
            }
        }
    }

    @Test
    public void storeAcknowledgesPurchaseAndRemoveAdsShowsItDated() throws Exception {
        // Fixed to UTC so that the purchase time printed on the bought tier does not depend on the
        // machine's zone.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        // The mock answers each call synchronously: acknowledgePurchase calls its listener with
        // OK, and querySkuDetailsAsync returns one SkuDetails per tier, priced "$<tier>.00".
        BillingClient store = mock(BillingClient.class);
        doAnswer(call -> {
            call.<AcknowledgePurchaseResponseListener>getArgument(1)
                    .onAcknowledgePurchaseResponse(result(BillingClient.BillingResponseCode.OK));
            return null;
        }).when(store).acknowledgePurchase(any(), any());
        doAnswer(call -> {
            List<SkuDetails> details = new ArrayList<>();
            for (String tier : TIERS) {
                details.add(new SkuDetails("{\"productId\":\"no_ads_fin_" + tier + "\",\"type\":\"inapp\","
                        + "\"price\":\"$" + tier + ".00\",\"title\":\"No ads\",\"description\":\"Removes ads\"}"));
            }
            call.<SkuDetailsResponseListener>getArgument(1)
                    .onSkuDetailsResponse(result(BillingClient.BillingResponseCode.OK), details);
            return null;
        }).when(store).querySkuDetailsAsync(any(), any());
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        // Reflection puts the mock into MainApplication's private billingClient field, so the
        // purchase below reaches it.
        Field client = MainApplication.class.getDeclaredField("billingClient");
        client.setAccessible(true);
        client.set(app, store);

        // The purchase is not yet acknowledged, so the app must acknowledge it with its own token,
        // which purchase() builds as token-no_ads_fin_5.
        BuyUtil.getListenerInventory(app).onPurchasesUpdated(result(BillingClient.BillingResponseCode.OK),
                Collections.singletonList(purchase("no_ads_fin_5", 0, false)));
        verify(store).acknowledgePurchase(argThat(params -> "token-no_ads_fin_5".equals(params.getPurchaseToken())),
                any());
        assertTrue(BuyUtil.isBought("5"));
        // The bought tier shows its price plus the purchase time and is disabled. Tier 2 shows its
        // store price and is checked, and the buy button is visible because prices are known.
        RemoveAds activity = Screens.open(RemoveAds.class).get();
        RadioButton bought = activity.findViewById(R.id.pay_5);
        assertEquals("$5.00 - 2022 Jan 23 - 10:00", bought.getText().toString());
        assertFalse(bought.isEnabled());
        assertEquals("$2.00", Screens.text(activity, R.id.pay_2));
        assertTrue(((RadioButton) activity.findViewById(R.id.pay_2)).isChecked());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnBuy).getVisibility());
    }

    /**
     * Neither a cancelled response nor an OK response carrying purchase state 4 records a tier. A
     * tier saved directly with saveData counts as bought and keeps its time.
     */
    @Test
    public void onlyAStoredCompletedTierCountsAsBought() throws Exception {
        PurchasesUpdatedListener listener =
                BuyUtil.getListenerInventory((MainApplication) RuntimeEnvironment.getApplication());
        listener.onPurchasesUpdated(result(BillingClient.BillingResponseCode.USER_CANCELED),
                Collections.singletonList(purchase("no_ads_fin_2", 0, true)));
        listener.onPurchasesUpdated(result(BillingClient.BillingResponseCode.OK),
                Collections.singletonList(purchase("no_ads_fin_2", 4, false)));
        assertTrue(BuyUtil.hasAdsVisible());
        BuyUtil.saveData("no_ads_fin_5", true, 1642932000000L);
        assertTrue(BuyUtil.isBought("5"));
        assertEquals(1642932000000L, BuyUtil.boughtTime("5"));
        // tier 5's stored hash does not pass for tier 50, nor does a hash saved as not in-app
        String tier5 = PrefUtils.loadFromPrefs(BuyUtil.pixHash("no_ads_fin_5"), "");
        // Tier 5's stored hash is copied under tier 50's key; the check must still refuse tier 50.
        PrefUtils.saveToPrefs(BuyUtil.pixHash("no_ads_fin_50"), tier5);
        BuyUtil.saveData("no_ads_fin_10", false, null);
        assertFalse(BuyUtil.isBought("50"));
        assertFalse(BuyUtil.isBought("10"));
        // Tier 2 is still unbought after both listener calls above.
        assertFalse(BuyUtil.isBought("2"));
        // Once tier 5 is cleared, no tier is bought and ads are visible again.
        BuyUtil.resetData("no_ads_fin_5", false);
        assertTrue(BuyUtil.hasAdsVisible());
    }

    /**
     * No ad loads here, so the banner container stays gone and the store line shows in its place.
     * Clicking that line opens the developer page, with BANNER_ADD as the referrer term.
     */
    @Test
    public void noFillHidesBannerAndStoreLineOpensStore() {
        MainActivity activity = Screens.open(MainActivity.class).get();
        assertEquals(View.GONE, activity.findViewById(R.id.ads_container).getVisibility());
        TextView line = activity.findViewById(R.id.tv_myapp);
        assertEquals(View.VISIBLE, line.getVisibility());
        line.performClick();
        Intent store = Screens.started();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/dev?id=0000000000000000000&referrer=utm_source%3D"
                + "financial_calc_free%26utm_medium%3Dcpc%26utm_term%3DBANNER_ADD%26utm_content%3DFinance"
                + "%26utm_campaign%3DmyApps", store.getDataString());
    }

    /**
     * Probes when showInterstitial makes a request. With the default gap, a last ad 40 s ago and
     * an app start 10 s ago pass; a last ad only 30 s ago is too soon; an app start at this very
     * moment blocks the request.
     */
    @Test
    public void interstitialKeepsItsTimeGates() {
        MainActivity activity = Screens.open(MainActivity.class).get();
        long now = System.currentTimeMillis();
        assertTrue(interstitialRequested(activity, now - 40000, now - 10000));
        assertFalse(interstitialRequested(activity, now - 30000, now - 10000));
        assertFalse(interstitialRequested(activity, now - 40000, now));
        // Adstimer holds the gap in milliseconds; at 10000, a last ad 20 s ago is far enough back.
        PrefUtils.saveToPrefsLong("Adstimer", 10000L);
        assertTrue(interstitialRequested(activity, now - 20000, now - 10000));
        // a stored gap over 99 s counts as 99 s
        PrefUtils.saveToPrefsLong("Adstimer", 500000L);
        assertTrue(interstitialRequested(activity, now - 110000, now - 10000));
        // Capped at 99 s, 110 s since the last ad passes while 90 s does not.
        assertFalse(interstitialRequested(activity, now - 90000, now - 10000));
    }

    /**
     * Clicking more-apps must log at least these two exact lines; note that the MY_APPS item_id
     * holds a class name cut short.
     */
    @Test
    public void analyticsEventsReachTheStandIn() {
        MainActivity activity = Screens.open(MainActivity.class).get();
        Screens.click(activity, R.id.btn_more_apps);
        List<String> events = analytics();
        assertTrue(events.toString(), events.contains(
                "OWNED content_type=ic_Start:MainActivity_0m item_id=MainActivity item_name=START_RES"));
        assertTrue(events.toString(), events.contains(
                "MY_APPS content_type=ic_0m item_id=class com.mitario.financial_calc_fr item_name=en_ACL"));
    }

    /**
     * Logs and UtilityFn build the same line shape but differ in the content_type prefix ("ic_"
     * versus "ic"). Item names of 37 and 40 characters each lose two characters, while item ids of
     * 36 and 39 characters are kept whole.
     */
    @Test
    public void analyticsCutsLongNamesAndPrefixesModel() {
        ShadowLog.clear();
        // Cleared just above, so analytics() returns only these two lines, in call order.
        Logs.pushClickedEvents("Cat", "a".repeat(36), "b".repeat(37), "label");
        UtilityFn.pushClickedEvents("Cat", "c".repeat(39), "d".repeat(40), "type");
        assertEquals(Arrays.asList(
                "Cat content_type=ic_label item_id=" + "a".repeat(36) + " item_name=" + "b".repeat(35),
                "Cat content_type=ictype item_id=" + "c".repeat(39) + " item_name=" + "d".repeat(38)), analytics());
    }

    /**
     * Units carry only past a full step. 31 days 2 h 5 min gives one month, one day, 2 h and 5
     * min, but exactly 30 days stays in days, one day stays 24 h, one hour stays 60 min, and under
     * a minute gives 0m. An hour part of zero is left out.
     */
    @Test
    public void timeFromMilsecSplitsMonthsDaysHoursMinutes() {
        long minute = 60000L;
        long hour = 60 * minute;
        long day = 24 * hour;
        assertEquals("1L1z2h5m", Logs.getTimeFromMilsec(31 * day + 2 * hour + 5 * minute));
        assertEquals("30z0m", Logs.getTimeFromMilsec(30 * day));
        assertEquals("24h0m", Logs.getTimeFromMilsec(day));
        assertEquals("60m", Logs.getTimeFromMilsec(hour));
        assertEquals("0m", Logs.getTimeFromMilsec(59999L));
    }

    /**
     * Labels shown when no store prices are known: generic text with the USD amount, and the buy
     * button stays gone.
     */
    private static void assertUnpaidTiers(RemoveAds activity) {
        assertEquals("Pay 2 USD or equivalent", Screens.text(activity, R.id.pay_2));
        assertEquals("Pay 5 USD or equivalent", Screens.text(activity, R.id.pay_5));
        assertEquals("Pay 10 USD or equivalent", Screens.text(activity, R.id.pay_10));
        assertEquals("Pay 50 USD or equivalent", Screens.text(activity, R.id.pay_50));
        assertEquals(View.GONE, activity.findViewById(R.id.btnBuy).getVisibility());
    }

    /**
     * Writes both times under the preference keys the ad code reads, calls showInterstitial and
     * idles. A request counts as made when an analytics line with item_id AdsGgl_fail appears.
     */
    private static boolean interstitialRequested(SuperActivity activity, long lastAd, long start) {
        PrefUtils.saveToPrefsLong("AdsClick", lastAd);
        PrefUtils.saveToPrefsLong("app_start_time", start);
        // Cleared first, so a failure line left by an earlier call in the same test is not counted
        // again.
        ShadowLog.clear();
        activity.showInterstitial("");
        Screens.idle();
        return analytics().stream().anyMatch(event -> event.contains("item_id=AdsGgl_fail"));
    }

    /**
     * Messages logged under the FirebaseAnalytics tag since the last clear, in the order they were
     * logged.
     */
    private static List<String> analytics() {
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            events.add(item.msg);
        }
        return events;
    }

    /**
     * A billing result that carries only a response code, enough for the listener calls in these
     * tests.
     */
    private static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    /**
     * Builds a Purchase from JSON with a fixed order id and purchase time, a token of "token-"
     * plus the sku, and the given purchase state and acknowledged flag.
     */
    private static Purchase purchase(String sku, int state, boolean acknowledged) throws JSONException {
        return new Purchase("{\"orderId\":\"GPA.1\",\"productId\":\"" + sku + "\",\"purchaseTime\":1642932000000,"
                + "\"purchaseState\":" + state + ",\"purchaseToken\":\"token-" + sku + "\",\"acknowledged\":"
                + acknowledged + "}", "signature");
    }
}
