// Stand-in for Play Billing's BillingResult (the Play billing service cannot run here): a response
// code (0 OK, 1 USER_CANCELED, -1 SERVICE_DISCONNECTED ...) and its debug message.
package com.android.billingclient.api;

public final class BillingResult {
    private final int responseCode;
    private final String debugMessage;

    BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getDebugMessage() {
        return debugMessage;
    }
}
