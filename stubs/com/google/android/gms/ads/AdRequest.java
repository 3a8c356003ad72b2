// Stand-in for Google Mobile Ads (an ad service that Maven Central doesn't serve): a request for
// an ad. Test devices change nothing here, as no real ad is ever fetched.
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
