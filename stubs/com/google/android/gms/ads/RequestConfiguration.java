// Stand-in for Google Mobile Ads' RequestConfiguration (the SDK is not served here), with the SDK's
// values of the constants the app uses.
package com.google.android.gms.ads;

/**
 * Holds only the child-directed tag and maximum content rating, which can be read back only via
 * toBuilder, unlike the SDK's class, which also has getters.
 */
public class RequestConfiguration {

    public static final int TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE = 1;
    public static final String MAX_AD_CONTENT_RATING_G = "G";

    private final int mTagForChildDirectedTreatment;
    private final String mMaxAdContentRating;

    private RequestConfiguration(int tagForChildDirectedTreatment, String maxAdContentRating) {
        mTagForChildDirectedTreatment = tagForChildDirectedTreatment;
        mMaxAdContentRating = maxAdContentRating;
    }

    public Builder toBuilder() {
        return new Builder()
                .setTagForChildDirectedTreatment(mTagForChildDirectedTreatment)
                .setMaxAdContentRating(mMaxAdContentRating);
    }

    public static class Builder {

        private int mTagForChildDirectedTreatment = -1;
        private String mMaxAdContentRating = "";

        public Builder setTagForChildDirectedTreatment(int tagForChildDirectedTreatment) {
            mTagForChildDirectedTreatment = tagForChildDirectedTreatment;
            return this;
        }

        public Builder setMaxAdContentRating(String maxAdContentRating) {
            mMaxAdContentRating = maxAdContentRating;
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration(mTagForChildDirectedTreatment, mMaxAdContentRating);
        }
    }
}
