/*
 * Int constants for what a rewarded ad grants; NONE means no reward is pending.
 */
package ru.quavilio.basicpdfviewerreader.ads;

import androidx.annotation.Keep;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Keep
@Retention(RetentionPolicy.SOURCE)
public @interface RewardedType {
    int AD_VIEW_COUNTER = 0, NONE = -1;
}
