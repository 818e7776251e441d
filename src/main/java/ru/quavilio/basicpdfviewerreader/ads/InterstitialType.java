/*
 * Int constants for the document action waiting behind an interstitial; NONE means no action is
 * pending.
 */
package ru.quavilio.basicpdfviewerreader.ads;

import androidx.annotation.Keep;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Keep
@Retention(RetentionPolicy.SOURCE)
public @interface InterstitialType {
    int OPEN_DOC = 0, CLOSE_DOC = 1, NONE = -1;
}
