/*
 * Keeps the app's record of which ad-removal in-app products the user owns, and talks to the Play
 * Billing client to refresh it. Ownership lives in preferences as SHA-256 hex strings: the key is
 * the hash of the SKU, and the value is the hash of the SKU plus one of three suffixes. isBought
 * counts only the EXTRA variant. Purchase queries, the purchases-updated listener and
 * acknowledgement callbacks pass purchases to saveData, which writes that variant and the purchase
 * time. resetData writes the variant that is also the unowned default, and hasAdsVisible and
 * logAllFeatures read the stored state back.
 */
package com.mitario.financial_calc_free;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BuyUtil {
    /**
     * Prefix of every product id; appending a tier such as "2" gives "no_ads_fin_2", which the
     * preference keys hash.
     */
    static final String SKU_NO_AD = "no_ads_fin_";




    private final static Long ONE_MIN_MS = 60 * 1000L;
    /**
     * Appended after the suffix in every stored value hash, so a value never equals the key hash
     * of the same SKU.
     */
    private static final String INAPP = "hsgfklhkl";

    /**
     * Appended to the hashed SKU key to form a separate preference key that holds the purchase
     * time in milliseconds.
     */
    private static final String TIME = "TIME";




    private final static String TAG = "BuyUtil";

    /**
     * Resolves a string resource through the application context, so no activity is needed.
     */
    public static String getString(int res) {
        return MainApplication.getAppContext().getString(res);
    }


    /**
     * Ads stay visible unless at least one of the four tiers reads as bought; any single tier is
     * enough to hide them.
     */
    public static boolean hasAdsVisible() {
        if (isBought("2")) return false;
        if (isBought("5")) return false;
        if (isBought("10")) return false;
        if (isBought("50")) return false;
        return true;
    }


    public static boolean isBought(String typeAds) {
        // Reads the value stored under the hashed SKU. When nothing is stored, the default is the
        // same hash resetData writes, so a fresh install and a reset both read as not bought.
        String sku = PrefUtils.loadFromPrefs(pixHash(SKU_NO_AD + typeAds), pixHash(SKU_NO_AD + typeAds + "nadevarat" + INAPP));
        Logs.logMsg(typeAds + "_sku:" + sku + " allGood type: " + typeAds + " val:" + pixHash(SKU_NO_AD + typeAds + EXTRA + INAPP));
        // Only a value written by saveData with isInApsp true matches; the "nsa" variant and the
        // reset variant do not.
        return sku.equals(pixHash(SKU_NO_AD + typeAds + EXTRA + INAPP));
    }

    /**
     * Purchase time in epoch milliseconds as saved by saveData, or 0 when none was stored;
     * resetData leaves it untouched.
     */
    public static long boughtTime(String typeAds) {
        return PrefUtils.loadFromPrefsLong(pixHash(SKU_NO_AD + typeAds) + TIME, 0L);
    }

    /**
     * Builds a four-line report of each tier's flag and purchase date, logs it and returns it;
     * resetData calls it in debug builds.
     */
    public static String logAllFeatures() {
        String text = "no_ads_fin_2 is " + isBought("2") + " - on:" + Logs.getDateTimeAsString(boughtTime("2"))
                + "\nno_ads_fin_5 is " + isBought("5") + " - on:" + Logs.getDateTimeAsString(boughtTime("5"))
                + "\nno_ads_fin_10 is " + isBought("10") + " - on:" + Logs.getDateTimeAsString(boughtTime("10"))
                + "\nno_ads_fin_50 is " + isBought("50") + " - on:" + Logs.getDateTimeAsString(boughtTime("50"))
                + "\n";
        Logs.logMsg(text);
        return text;
    }





    /**
     * Hex SHA-256 of the string, so equal inputs always give the same 64-character key or value.
     */
    public static String pixHash(String value) {
        return bin2hex(hash(value));
    }

    public static String bin2hex(byte[] data) {
        // BigInteger with sign 1 reads the bytes as unsigned, and zero padding to twice the byte
        // count keeps leading zero bytes; e.g. {0x00, 0x0a} becomes "000a" rather than "a".
        return String.format("%0" + (data.length * 2) + "x", new BigInteger(1, data));
    }

    /**
     * Identifies the buyer by the device id the application exposes.
     */
    public String getBuyer() {
        return MainApplication.getDeviceId_2();
    }



    //-----BILLING
    private static final String EXTRA = "eAdevarat";
    /**
     * The four product ids queried from Play; they must match the tiers checked in hasAdsVisible,
     * checkPurchaseData and resetData.
     */
    private static List<String> getSkuListInapp() {
        List<String> list = new ArrayList<>();
        list.add("no_ads_fin_2");
        list.add("no_ads_fin_5");
        list.add("no_ads_fin_10");
        list.add("no_ads_fin_50");
        return list;
    }





    /**
     * Returns null unless both parts are non-blank after trimming; otherwise hashes the order id
     * followed directly by the signature.
     */
    public static String getPurchaseHash(String signature, String orderID) {
        if (isValidString(orderID) && isValidString(signature)) {
            String text = orderID + signature;
            return pixHash(text);
        }
        return null;
    }

    private static byte[] hash(String value) {
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("SHA-256");
        } catch (Exception e) {
            e.printStackTrace();
        }
        md.reset();
        // getBytes uses the platform default charset, so the hash of non-ASCII text depends on
        // that charset.
        return md.digest(value.getBytes());
    }


    /**
     * Trims the string and maps null, empty and whitespace-only input to null; e.g. "  ab " gives
     * "ab" and "   " gives null.
     */
    public static String getCanonicalString(String s) {
        // return null for null or empty string
        if (s == null) return null;
        s = s.trim();
        return (s.length() == 0) ? null : s;
    }

    public static boolean isValidString(String s) {
        return getCanonicalString(s) != null;
    }

    /**
     * Clears the application's stored SKU details, then asks Play asynchronously for the details
     * of the four products; results reach the listener, not the caller.
     */
    public static void queryItemsInApp(final MainApplication activity, final Listeners.OnFinishSkuItemsQuery cancel) {
        SkuDetailsParams.Builder skuDetailsParamsBuilder = SkuDetailsParams.newBuilder();
        MainApplication.resetAllBuyItems();

        skuDetailsParamsBuilder
                .setSkusList(getSkuListInapp()).setType(BillingClient.SkuType.INAPP);

        activity.getBillingClient().querySkuDetailsAsync(skuDetailsParamsBuilder.build(),
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                        // An empty or null answer still calls the listener with the list as
                        // received, so callers must handle null.
                        if (skuDetailsList == null || skuDetailsList.size() < 1) {
                            if (cancel != null)
                                cancel.onFinish(skuDetailsList);
                            Logs.logMsg("skuDetailsList for InApp is empty.");
                            return;
                        }
                        Logs.logMsg("sku Details List not empty, has:" + skuDetailsList.size());
                        // Details are stored on the application before the listener runs, so the
                        // listener can read them from there.
                        MainApplication.addAllSkuDetails(skuDetailsList);


                        // checkItems only logs the details.
                        BuyUtil.checkItems(activity, skuDetailsList, "");
                        if (cancel != null)
                            cancel.onFinish(skuDetailsList);
                    }
                });
    }


    /**
     * Shows a message dialog whose OK button only dismisses it, and logs the message; needs a
     * context that can host a dialog.
     */
    public static void alert(final Context context, final String message) {
        if (true) {
            AlertDialog.Builder bld = new AlertDialog.Builder(context);
            bld.setMessage(message);
            bld.setNeutralButton("OK", null);
            Log.d("inApp", "Error: " + message);
            bld.create().show();
        }
    }



    /**
     * Asks Play for the INAPP purchases the account owns and reconciles the stored flags with
     * them; finish receives the list only when the response code is OK.
     */
    public static void queryPurchases(final MainApplication activity, final Listeners.OnFinishPurchaseQuery finish) {
        activity.getBillingClient().queryPurchasesAsync(BillingClient.SkuType.INAPP,
                new PurchasesResponseListener() {
                    @Override
                    public void
                    onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                        Logs.logMsg("PURCHASES INAPP QUERY finished size:" + list.size());
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            if (list.size() > 0) {
                                // The purchase list is walked once per known SKU, so with four
                                // SKUs a purchase can reach saveData up to four times; repeated
                                // writes store the same values.
                                for (String string : getSkuListInapp()) {
                                    boolean alreadyBought = false;
                                    boolean failed = false;
                                    for (Purchase purchase : list) {
                                        try {
                                            // Saves the purchase when a finish listener was given
                                            // or the purchase holds none of the four SKUs. With no
                                            // listener, a purchase holding a known SKU ends the
                                            // inner loop and marks this SKU as already bought.
                                            if (finish != null || !checkPurchaseData(purchase.getSkus())) {
                                                BuyUtil.saveData(activity, purchase);

                                                try {
                                                    Logs.logMsg("INAPP_skuDetail:" + Arrays.toString(purchase.getSkus().toArray()) + " json:" + purchase.toString());
                                                    Logs.logMsg("INAPP_purchase:" + purchase.toString());
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }


                                            } else {
                                                Logs.logE("the purchase is already saved.");
                                                alreadyBought = true;
                                                break;
                                            }
                                        } catch (Exception e) {
                                            // An exception marks this SKU as failed, so its flag
                                            // is not reset below and the stored state survives a
                                            // purchase that could not be processed.
                                            failed = true;
                                            Logs.logException(e);
                                        }
                                    }
                                    // reset only when nothing was found saved and no purchase failed
                                    if (!alreadyBought && !failed)
                                        BuyUtil.resetData(string, false);
                                }
                            } else {
                                // An empty purchase list goes to resetData with all set.
                                BuyUtil.resetData("", true);
                            }
                            if (finish != null) {
                                finish.onFinish(list);
                            }
                        } else {
                            // On a non-OK code nothing is saved or reset, and finish is not
                            // called.
                            Logs.logE("Billing Purchases response CODE:" + billingResult.getResponseCode());
                        }
                    }
                });
    }



    /**
     * Logs each SKU detail with its price. Returns early on a null or empty list and catches any
     * exception, so logging cannot break the billing callback.
     */
    private static void checkItems(final MainApplication application, final List<SkuDetails> skuDetailsList, final String itemId) {
        try {

            if (skuDetailsList == null || skuDetailsList.size() < 1) {
                Logs.logMsg("skuDetailList is: null");
                return;
            }

            for (SkuDetails skuDetail : skuDetailsList) {
                Logs.logMsg("sku:" + skuDetail.getSku() + "| price:" + skuDetail.getPrice() + " all:" + skuDetail.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Marks the SKUs as in-app purchases with the given time.
     */
    public static void saveData(ArrayList<String> skus, Long time) {
        saveData(skus, true, time);
    }

    public static void saveData(ArrayList<String> skus, boolean type, Long pucrhaseTime) {
        for (String sku : skus) {
            saveData(sku, type, pucrhaseTime);
        }
    }

    /**
     * Writes the flag value for one SKU; with isInApsp true, it is the value isBought accepts. A
     * null time leaves any stored time unchanged.
     */
    public static void saveData(String sku, boolean isInApsp, Long pucrhaseTime) {
        PrefUtils.saveToPrefs(BuyUtil.pixHash(sku), BuyUtil.pixHash(sku + (isInApsp ? EXTRA : "nsa") + INAPP));
        if (pucrhaseTime != null) {
            PrefUtils.saveToPrefsLong(pixHash(sku) + TIME, pucrhaseTime);
        }
    }

    /**
     * Writes the unowned value for the tier matching the SKU. The else-if chain writes at most one
     * key per call, and a SKU outside the four tiers with all false writes nothing.
     */
    public static void resetData(String sku, boolean all) {
        if (all || sku.equals(SKU_NO_AD + "2"))
            PrefUtils.saveToPrefs(BuyUtil.pixHash(sku), BuyUtil.pixHash(sku + "nadevarat" + INAPP));
        else if (all || sku.equals(SKU_NO_AD + "5"))
            PrefUtils.saveToPrefs(BuyUtil.pixHash(sku), BuyUtil.pixHash(sku + "nadevarat" + INAPP));
        else if (all || sku.equals(SKU_NO_AD + "10"))
            PrefUtils.saveToPrefs(BuyUtil.pixHash(sku), BuyUtil.pixHash(sku + "nadevarat" + INAPP));
        else if (all || sku.equals(SKU_NO_AD + "50"))
            PrefUtils.saveToPrefs(BuyUtil.pixHash(sku), BuyUtil.pixHash(sku + "nadevarat" + INAPP));
        if (MainApplication.isDebug())
            Logs.logMsg(logAllFeatures());
    }

    /**
     * True if any SKU in the list equals one of the four ids; string plus int gives e.g.
     * "no_ads_fin_50". A null or empty list gives false.
     */
    public static boolean checkPurchaseData(ArrayList<String> plist) {
        if (plist == null || plist.size() < 1) {
            Logs.logMsg("no SKU to check.");
            return false;
        }
        boolean has = false;
        for (String sku : plist) {
            if (sku.equals(SKU_NO_AD + 2))
                has = true;
            if (sku.equals(SKU_NO_AD + 5))
                has = true;
            if (sku.equals(SKU_NO_AD + 10))
                has = true;
            if (sku.equals(SKU_NO_AD + 50))
                has = true;
        }
        return has;
    }

    /**
     * Handles one purchase from any source; a null purchase is only logged.
     */
    public static void saveData(MainApplication application, Purchase purchase) {
        if (purchase != null) {
            String timeFromInstall = Logs.getTimeFromInstall();
            // Only the analytics event depends on the PURCHASED state here; the branch below runs
            // for any state.
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                try {
                    Logs.pushClickedEvents("OWNED", purchase.toString(), "SV_itm:" + Arrays.toString(purchase.getSkus().toArray()), "SaVe_PURCH:" + Arrays.toString(purchase.getSkus().toArray()) + "_" + timeFromInstall);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // An acknowledged purchase is stored at once with its purchase time; an unacknowledged
            // one goes to verifyPurchase, which stores it only after acknowledging.
            if (purchase.isAcknowledged()) {


                Logs.logMsg("isAck sku size:" + ((purchase.getSkus() == null) ? " empty" : purchase.getSkus().size()) + " time:" + Logs.getDateTimeAsString(purchase.getPurchaseTime()));

                for (String sku : purchase.getSkus() ) {
                    Logs.pushClickedEvents("OWNED", sku, "SV_itm:" + sku, "SV_sk:" + sku + "_" + timeFromInstall + "h");
                }
                BuyUtil.saveData(purchase.getSkus(), purchase.getPurchaseTime());
            } else {
                verifyPurchase(application, purchase);

            }
        } else {
            Logs.logE("purchase is null");
        }
    }

    public static void verifyPurchase(final MainApplication application, final Purchase purchaseInApp) {
        // Pending and other states do nothing, and already acknowledged purchases are only logged.
        if (purchaseInApp.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            if (!purchaseInApp.isAcknowledged()) {


                // Captured before the async call, so the callback reports the same SKU text.
                final String skuPurch = Arrays.toString(purchaseInApp.getSkus().toArray());
                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchaseInApp.getPurchaseToken())
                                .build();
                // Acknowledges through the purchase token; the callback runs later, so the flags
                // are written only when it arrives.
                application.getBillingClient().acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                    @Override
                    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                        Logs.logE("onAcknowledgePurchaseResponse - billingResult:" + billingResult.getResponseCode() + " time:" + Logs.getDateTimeAsString(purchaseInApp.getPurchaseTime()));
                        long c1 = System.currentTimeMillis();
                        // Whole hours since purchase, truncated: e.g. 9,000,000 ms elapsed divided
                        // by 3,600,000 gives 2.
                        long hours = (c1 - purchaseInApp.getPurchaseTime()) / (3600 * 1000);

                        Logs.pushClickedEvents("PURCHASE", "Ack" + skuPurch, "itm:" + skuPurch, "sk:" + skuPurch + "_" + hours + "h");
                        // Stores the flags with the original purchase time, not the
                        // acknowledgement time.
                        BuyUtil.saveData(purchaseInApp.getSkus(), purchaseInApp.getPurchaseTime());
                    }
                });
            } else {
                Logs.logMsg("purchase is Acknowledged for:" + purchaseInApp.toString());
            }
        }
    }

    /**
     * Builds the listener that receives purchase updates, such as the outcome of a billing flow,
     * and stores each purchase through saveData.
     */
    public static PurchasesUpdatedListener getListenerInventory(final MainApplication activity) {
        return new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(BillingResult result, List<Purchase> inventory) {
                Log.d("QueryInventory", "Query inventory finished.");
                // A non-OK result is reported as an event, and nothing is stored or reset.
                if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    Logs.logE("Failed to query INVENTORY: " + result);
                    Logs.pushClickedEvents("OWNED", "ERROR" + result.getDebugMessage(), "Code:" + result.getResponseCode(), "resp:" + result.getResponseCode());
                    return;
                }
                Log.d("QueryInventory", "Query inventory was successful.");
                // An empty or null update only reports a count of 0; stored flags stay as they
                // were.
                if (inventory == null || inventory.size() < 1) {
                    Logs.pushClickedEvents("OWNED", "Inv", "BOUGHT_" + (inventory == null ? 0 : inventory.size()), "OWNED_0");
                    return;
                }
                int boughtListSize = inventory.size();
                String boughtList = "";
                for (Purchase purchase : inventory) {
                    // Joins the purchases' string forms with "|", with no separator before the
                    // first; e.g. purchases A and B give "A|B".
                    boughtList += ((boughtList.length() < 1) ? "" : "|") + purchase;
                    Logs.logMsg("INVENTORY purchased item:" + purchase);
                    BuyUtil.saveData(activity, purchase);
                }

                String deviceId_2 = MainApplication.getDeviceId_2();
                Logs.pushClickedEvents("OWNED", "Inv" + boughtListSize, "BOUGHT_" + inventory.size(), "OWNED_" + boughtList + "_" + deviceId_2);

            }
        };
    }

    /**
     * Reports the attempt, records the SKU under BUY_START, and launches the Play purchase screen
     * from the activity using the application's billing client.
     */
    public static void buySKU(final SuperActivity activiy, SkuDetails skuDetailBSM) {
        Logs.pushClickedEvents("BUY", skuDetailBSM.getPrice(), skuDetailBSM.getSku(),
                "S:" + skuDetailBSM.getSku() + "P:" + skuDetailBSM.getPrice() + "A:" + skuDetailBSM.toString());

        PrefUtils.saveToPrefs("BUY_START", skuDetailBSM.getSku());

        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setSkuDetails(skuDetailBSM)
                .build();
        // The returned result only tells whether the flow launched; the purchase itself arrives
        // later through the purchases-updated listener.
        BillingResult billingResult = ((MainApplication) activiy.getApplication()).getBillingClient().launchBillingFlow(activiy, billingFlowParams);

        Logs.pushClickedEvents("BUY", skuDetailBSM.getPrice(), skuDetailBSM.getSku(),
                "Res:" + billingResult.getResponseCode() + "_sk:" + skuDetailBSM.getSku() + "_P:" + skuDetailBSM.getPrice());

    }

    /**
     * Zeroes the UPDATE_PURCHASE preference, then queries details for the four products. On an OK
     * response checkItems logs them; otherwise the response code is logged.
     */
    public static void buyItemInApp(final MainApplication activity, final String skuToBuy) {
        PrefUtils.saveToPrefsLong("UPDATE_PURCHASE", 0L);


        SkuDetailsParams.Builder skuDetailsParamsBuilder = SkuDetailsParams.newBuilder();
        skuDetailsParamsBuilder
                .setType(BillingClient.SkuType.INAPP)
                .setSkusList(getSkuListInapp());


        // query all sku details, this time for INAPP
        activity.getBillingClient().querySkuDetailsAsync(skuDetailsParamsBuilder.build(),
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                        // A null result is treated like a failure.
                        if (billingResult == null || billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                            Logs.logE("billingResult Buy Item Inapp: " + ((billingResult == null) ? "null" : billingResult.getResponseCode()));
                        } else {
                            BuyUtil.checkItems(activity, skuDetailsList, skuToBuy);
                        }
                    }
                });
    }
}
