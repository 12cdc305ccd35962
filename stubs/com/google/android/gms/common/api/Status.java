// Stand-in for Google Play services' Status: a status code with an optional message.
package com.google.android.gms.common.api;

public class Status {
    final int mStatusCode;
    private final String mStatusMessage;

    public Status(int statusCode, String statusMessage) {
        mStatusCode = statusCode;
        mStatusMessage = statusMessage;
    }

    public String getStatusMessage() {
        return mStatusMessage;
    }
}
