// Stand-in for Google Mobile Ads' LoadAdError (the SDK is not served here); the stand-in ads never
// fail, so none is ever made.
package com.google.android.gms.ads;

public class LoadAdError {

    private LoadAdError() {
    }
}
