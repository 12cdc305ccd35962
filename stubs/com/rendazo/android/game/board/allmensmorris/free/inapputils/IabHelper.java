// Stand-in for the in-app billing helper: no store is reached; setup succeeds, nothing is owned or priced, every purchase ends unpaid.
package com.rendazo.android.game.board.allmensmorris.free.inapputils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.List;

public class IabHelper {
    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    private static final int RESULT_OK = 0;
    private static final int RESULT_ITEM_UNAVAILABLE = 4;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mDebugLog = false;
    private int mRequestCode = -1;
    private OnIabPurchaseFinishedListener mPurchaseListener;

    /** The key is not used: nothing is sold, so there is no purchase to verify. */
    public IabHelper(Context context, String base64PublicKey) {
    }

    public void enableDebugLogging(boolean enable) {
        mDebugLog = enable;
    }

    public void startSetup(final OnIabSetupFinishedListener listener) {
        mHandler.post(() -> listener.onIabSetupFinished(result(RESULT_OK, "Setup successful.")));
    }

    public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
        queryInventoryAsync(false, null, listener);
    }

    public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus,
            final QueryInventoryFinishedListener listener) {
        mHandler.post(() -> listener.onQueryInventoryFinished(result(RESULT_OK, "Inventory refreshed."), new Inventory()));
    }

    /** No purchase screen opens; the flow ends later as not purchased. */
    public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener) {
        mRequestCode = requestCode;
        mPurchaseListener = listener;
        mHandler.post(this::endPurchaseFlow);
    }

    /** Claims only the request code of the purchase flow; other results are left to the activity. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != mRequestCode) {
            return false;
        }
        mHandler.post(this::endPurchaseFlow);
        return true;
    }

    public void dispose() {
        mHandler.removeCallbacksAndMessages(null);
        mPurchaseListener = null;
    }

    private void endPurchaseFlow() {
        OnIabPurchaseFinishedListener listener = mPurchaseListener;
        mPurchaseListener = null;
        if (listener != null) {
            listener.onIabPurchaseFinished(result(RESULT_ITEM_UNAVAILABLE, "Item unavailable: nothing is sold here."), null);
        }
    }

    private IabResult result(int response, String message) {
        if (mDebugLog) {
            Log.d("IabHelper", message);
        }
        return new IabResult(response, message);
    }
}
