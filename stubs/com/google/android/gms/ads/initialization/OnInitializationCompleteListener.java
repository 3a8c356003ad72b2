// Stand-in for Google Mobile Ads (an ad service that Maven Central doesn't serve).
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
