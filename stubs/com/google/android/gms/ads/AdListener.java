// Stand-in for Google Mobile Ads (an ad service that Maven Central doesn't serve): the callbacks
// that an ad reports to the app.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
