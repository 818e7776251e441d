// Stand-in for Yandex Mobile Ads' ImpressionData (the SDK is not served); the app only passes it on.
package com.yandex.mobile.ads.common;

public interface ImpressionData {
}
