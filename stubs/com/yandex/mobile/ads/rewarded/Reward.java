// Stand-in for Yandex Mobile Ads' Reward (the SDK is not served); the app only receives it.
package com.yandex.mobile.ads.rewarded;

public interface Reward {
}
