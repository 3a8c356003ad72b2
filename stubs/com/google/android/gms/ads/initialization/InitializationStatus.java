// Stand-in for Google Mobile Ads (an ad service that Maven Central doesn't serve): what
// initialization hands to its listener; it carries nothing.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
