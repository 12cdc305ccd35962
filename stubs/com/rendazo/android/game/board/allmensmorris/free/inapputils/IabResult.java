// Stand-in for the billing helper's IabResult: a response code (0 is success) and its message.
package com.rendazo.android.game.board.allmensmorris.free.inapputils;

public class IabResult {
    private final int mResponse;
    private final String mMessage;

    public IabResult(int response, String message) {
        mResponse = response;
        mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }

    public boolean isSuccess() {
        return mResponse == 0;
    }
}
