// Stand-in for Google Mobile Ads' AdListener: told when an ad closes or fails to load.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
