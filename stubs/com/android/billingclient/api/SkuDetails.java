// Stand-in for Play Billing's SkuDetails (the library is not served here): names one product.
package com.android.billingclient.api;

public class SkuDetails {

    final String mSku;

    SkuDetails(String sku) {
        mSku = sku;
    }
}
