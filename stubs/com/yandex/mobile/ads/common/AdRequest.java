// Stand-in for Yandex Mobile Ads' AdRequest (the SDK is not served): a banner request with no options.
package com.yandex.mobile.ads.common;

public final class AdRequest {

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
