// Stand-in for Google Mobile Ads (an ad service that Maven Central doesn't serve): the reward
// that a watched video grants; the app reads nothing from it.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
