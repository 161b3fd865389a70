// Stand-in for the Google Mobile Ads SDK (not served here): the reward of a rewarded video (the app reads nothing
// from it).
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
