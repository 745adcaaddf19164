/*
 * Groups callback interfaces for finished work: a string result, a list of billing purchases, a
 * list of SKU details, and a result string with an OK flag.
 */
package com.mitario.financial_calc_free;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.List;

public class Listeners {
    public interface OnFinishAsync {
        String onFinishAsync();
    }

    public interface OnFinishPurchaseQuery {
        void onFinish(final List<Purchase> purchases);
    }

    public interface OnFinishSkuItemsQuery {
        void onFinish(final List<SkuDetails> skuDetailsList);
    }

    public interface OnDateSetInDbListener {
        void onGameUpdated(String rezult, Boolean okmsg);
    }
}
