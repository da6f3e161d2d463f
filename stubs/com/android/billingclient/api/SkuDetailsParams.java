// Stand-in for Play Billing's SkuDetailsParams (the library is not served here).
package com.android.billingclient.api;

import java.util.List;

public class SkuDetailsParams {

    final List<String> mSkus;

    private SkuDetailsParams(List<String> skus) {
        mSkus = skus;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {

        private List<String> mSkus;

        /**
         * The type is ignored here, while Play Billing keeps it and queries that type.
         */
        public Builder setType(String type) {
            return this;
        }

        public Builder setSkusList(List<String> skus) {
            mSkus = skus;
            return this;
        }

        public SkuDetailsParams build() {
            return new SkuDetailsParams(mSkus);
        }
    }
}
