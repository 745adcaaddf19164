/*
 * Shows four ad-removal purchase tiers (2, 5, 10 and 50) as radio buttons and runs the in-app
 * purchase flow for the chosen one. onCreate fills placeholder labels, asks BuyUtil for product
 * details and redraws through updatePurchaseItems once they arrive. updatePurchaseItems turns each
 * tier with known details into a price label, greys out tiers already bought and pre-selects the
 * lowest tier still open. myClickHandlera is the shared click entry: tier buttons set the
 * selection kept in getVal, the check button re-reads purchases and redraws, and the buy button
 * starts a purchase for the SKU built from getVal.
 */
package com.mitario.financial_calc_free;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.List;

public class RemoveAds extends SuperActivity {
    private int isStarted;
    private String deviceId;

    private RadioButton radbtn2;
    private RadioButton radbtn5;
    private RadioButton radbtn10;
    private RadioButton radbtn50;
    /**
     * Amount of the selected tier, which is also the suffix of the SKU id used when buying, so 10
     * means "no_ads_fin_10". It stays 0 until a tier is selected.
     */
    private int getVal;
    private static final int RC_REQUEST = 10001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = this;
        context = getBaseContext();
        setContentView(R.layout.activity_remove_ads);

        UtilityFn.setAdsBanner(this, (LinearLayout) findViewById(R.id.ads_container), getString(R.string.adBmain), (TextView) findViewById(R.id.tv_myapp));
        loadInterstitial(getString(R.string.adImain));

        radbtn2 = (RadioButton) findViewById(R.id.pay_2);
        radbtn5 = (RadioButton) findViewById(R.id.pay_5);
        radbtn10 = (RadioButton) findViewById(R.id.pay_10);
        radbtn50 = (RadioButton) findViewById(R.id.pay_50);


        Resources resources = getResources();
        // These placeholder labels stay until product details are known; updatePurchaseItems
        // replaces a label only for a tier whose details MainApplication holds.
        radbtn2.setText(resources.getString(R.string.pay2) + " " + resources.getString(R.string.orEqv));
        radbtn5.setText(resources.getString(R.string.pay5) + " " + resources.getString(R.string.orEqv));
        radbtn10.setText(resources.getString(R.string.pay10) + " " + resources.getString(R.string.orEqv));
        radbtn50.setText(resources.getString(R.string.pay50) + " " + resources.getString(R.string.orEqv));

        deviceId = android.provider.Settings.Secure.getString(getContentResolver(), "android_id");
        // Details arrive asynchronously, so the callback redraws the tiers, while the direct call
        // below covers details MainApplication already holds.
        BuyUtil.queryItemsInApp((MainApplication) getApplication(), new Listeners.OnFinishSkuItemsQuery() {
            @Override
            public void onFinish(List<SkuDetails> skuItems) {
                updatePurchaseItems(null);
            }
        });

        updatePurchaseItems(null);

    }

    /**
     * Returns the purchase time of the first purchase whose SKU list contains skuId, or 0 when
     * none does, which includes an empty list; callers treat 0 as "no time to show".
     */
    private long getPurchase(List<Purchase> purchases, String skuId) {
        for (Purchase purchase : purchases) {
            for (String sku : purchase.getSkus()) {
                if (sku.equals(skuId)) {
                    return purchase.getPurchaseTime();
                }
            }
        }
        return 0;
    }

    // Update UI to reflect model
    private void updatePurchaseItems(List<Purchase> purchases) {
        // The four blocks below work the same way. A tier is skipped while its details are
        // unknown. If it is bought, its price gets the purchase time appended, taken from BuyUtil
        // first and otherwise from purchases, which is null except after the check button, and the
        // button is disabled. Otherwise it is selected only when no cheaper tier is checked.
        // Example: with tier 2 bought and the rest open, tier 5 is selected and getVal becomes 5.
        String skuName = "no_ads_fin_2";
        SkuDetails buyItem = MainApplication.getBuyItem(skuName);
        if (buyItem != null) {
            String price = buyItem.getPrice();
            if (BuyUtil.isBought("2")) {
                long buyTime = BuyUtil.boughtTime("2");
                if (buyTime > 0){
                    price = price + " - " + Logs.getDateTimeAsString(buyTime);
                }else if (purchases != null){
                    buyTime = getPurchase(purchases,skuName);
                    if (buyTime > 0) {
                        price = price + " - " + Logs.getDateTimeAsString(buyTime);
                    }
                }
                // Unchecking a bought tier lets the next open tier pass the isChecked tests below
                // and become the default.
                radbtn2.setEnabled(false);
                radbtn2.setChecked(false);
                radbtn2.setTextColor(Color.DKGRAY);
            } else {
                myClickHandlera(radbtn2);
                getVal = 2;
            }
            radbtn2.setText(price);
        }

        skuName = "no_ads_fin_5";
        buyItem = MainApplication.getBuyItem(skuName);
        if (buyItem != null) {
            String price = buyItem.getPrice();
            if (BuyUtil.isBought("5")) {
                long buyTime = BuyUtil.boughtTime("5");
                if (buyTime > 0){
                    price = price + " - " + Logs.getDateTimeAsString(buyTime);
                }else if (purchases != null){
                    buyTime = getPurchase(purchases,skuName);
                    if (buyTime > 0) {
                        price = price + " - " + Logs.getDateTimeAsString(buyTime);
                    }
                }
                radbtn5.setEnabled(false);
                radbtn5.setChecked(false);
                radbtn5.setTextColor(Color.DKGRAY);
            } else if (!radbtn2.isChecked()) {
                myClickHandlera(radbtn5);
                getVal = 5;
            }
            radbtn5.setText(price);
        }

        skuName = "no_ads_fin_10";
        buyItem = MainApplication.getBuyItem(skuName);
        if (buyItem != null) {
            String price = buyItem.getPrice();
            if (BuyUtil.isBought("10")) {
                long buyTime = BuyUtil.boughtTime("10");
                if (buyTime > 0){
                    price = price + " - " + Logs.getDateTimeAsString(buyTime);
                }else if (purchases != null){
                    buyTime = getPurchase(purchases,skuName);
                    if (buyTime > 0) {
                        price = price + " - " + Logs.getDateTimeAsString(buyTime);
                    }
                }
                radbtn10.setEnabled(false);
                radbtn10.setChecked(false);
                radbtn10.setTextColor(Color.DKGRAY);
            } else if (!radbtn2.isChecked() && !radbtn5.isChecked()) {
                myClickHandlera(radbtn10);
                getVal = 10;
            }
            radbtn10.setText(price);
        }

        skuName = "no_ads_fin_50";
        buyItem = MainApplication.getBuyItem(skuName);
        if (buyItem != null) {
            String price = buyItem.getPrice();
            if (BuyUtil.isBought("50")) {
                long buyTime = BuyUtil.boughtTime("50");
                if (buyTime > 0){
                    price = price + " - " + Logs.getDateTimeAsString(buyTime);
                }else if (purchases != null){
                    buyTime = getPurchase(purchases,skuName);
                    if (buyTime > 0) {
                        price = price + " - " + Logs.getDateTimeAsString(buyTime);
                    }
                }
                radbtn50.setEnabled(false);
                radbtn50.setChecked(false);
                radbtn50.setTextColor(Color.DKGRAY);
            } else if (!radbtn2.isChecked() && !radbtn5.isChecked() && !radbtn10.isChecked()) {
                myClickHandlera(radbtn50);
                getVal = 50;
            }
            radbtn50.setText(price);
        }

        // The buy button is hidden when no tier is checked, for example when every tier with known
        // details is already bought.
        if (radbtn2.isChecked() || radbtn5.isChecked() || radbtn10.isChecked() || radbtn50.isChecked()) {
            findViewById(R.id.btnBuy).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.btnBuy).setVisibility(View.GONE);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Dispatches on the clicked view's id. Each tier case unchecks the other three itself, so one
     * tier at most stays checked. updatePurchaseItems also calls this to select a default tier,
     * which logs a Select event as well.
     */
    public void myClickHandlera(View v) {

        switch (v.getId()) {
            case R.id.pay_2:
                pushClickedEvent("Select", "radioBtn", "value_2", 2);
                radbtn2.setChecked(true);
                radbtn5.setChecked(false);
                radbtn10.setChecked(false);
                radbtn50.setChecked(false);
                getVal = 2;
                break;
            case R.id.pay_5:
                pushClickedEvent("Select", "btn", "value_5", 5);
                radbtn2.setChecked(false);
                radbtn5.setChecked(true);
                radbtn10.setChecked(false);
                radbtn50.setChecked(false);
                getVal = 5;
                break;
            case R.id.pay_10:
                pushClickedEvent("Select", "btn", "value_10", 10);
                radbtn2.setChecked(false);
                radbtn5.setChecked(false);
                radbtn10.setChecked(true);
                radbtn50.setChecked(false);
                getVal = 10;
                break;
            case R.id.pay_50:
                pushClickedEvent("Select", "btn", "value_50", 50);
                radbtn2.setChecked(false);
                radbtn5.setChecked(false);
                radbtn10.setChecked(false);
                radbtn50.setChecked(true);
                getVal = 50;
                break;
            case R.id.btnCheckAds:
                pushClickedEvent("Click", "btn", "CheckAds", counter);
                // Check if user already have purchased something
                BuyUtil.queryPurchases((MainApplication) getApplication(), new Listeners.OnFinishPurchaseQuery() {
                    @Override
                    public void onFinish(List<Purchase> purchases) {

                        updatePurchaseItems(purchases);
                    }
                });
                break;
            case R.id.btnBuy:
                // A non-empty string from isNetworkAvailable leads to the not-connected alert;
                // only an empty one goes on to the purchase.
                if (!TextUtils.isEmpty(MainApplication.isNetworkAvailable())) {
                    BuyUtil.alert(this, getResources().getString(R.string.error_not_connected));
                } else {
                    pushClickedEvent("Click", "btn", "Buy" + "no_ads_fin_" + getVal, counter);
                    // Example: getVal 10 looks up "no_ads_fin_10".
                    SkuDetails skuDetails = MainApplication.getBuyItem("no_ads_fin_" + getVal);
                    if (skuDetails != null) {
                        BuyUtil.buySKU(RemoveAds.this, skuDetails);
                    } else {

                        // When the details are not cached yet, they are queried first, and the
                        // purchase starts from the callback with whatever the lookup then returns.
                        BuyUtil.queryItemsInApp((MainApplication) getApplication(), new Listeners.OnFinishSkuItemsQuery() {
                            @Override
                            public void onFinish(List<SkuDetails> skuItems) {
                                SkuDetails buyItem = MainApplication.getBuyItem("no_ads_fin_" + getVal);
                                BuyUtil.buySKU(RemoveAds.this, buyItem);
                            }

                        });


                    }

                }
                break;
            case R.id.btnaBack:
                pushClickedEvent("Click", "btn", "BACK", counter);
                finish();

                break;
        }
    }

    //analytics push events
    public void pushClickedEvent(String categoryX, String actionX, String labelX, int valueX) {
        // A null category falls back to "Financial". The "RemoveAds_" prefix goes only into the
        // log line, while the pushed event gets the bare action and the value as a string.
        if (categoryX == null) {
            categoryX = "Financial";
        }
        Logs.logMsg("Event", "Category: " + categoryX + " Action: RemoveAds_" + actionX + " Lable:" + labelX + " Value:" + valueX);
        Logs.pushClickedEvents(categoryX, actionX, labelX, "" + valueX);
    }
}
