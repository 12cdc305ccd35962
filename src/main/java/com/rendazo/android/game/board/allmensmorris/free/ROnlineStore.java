package com.rendazo.android.game.board.allmensmorris.free;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendazo.android.game.board.allmensmorris.common.ui.RApplication;
import com.rendazo.android.game.board.allmensmorris.free.inapputils.IabHelper;
import com.rendazo.android.game.board.allmensmorris.free.inapputils.IabResult;
import com.rendazo.android.game.board.allmensmorris.free.inapputils.Inventory;
import com.rendazo.android.game.board.allmensmorris.free.inapputils.Purchase;

import java.util.ArrayList;
import java.util.List;

public class ROnlineStore {
    public interface OnlineListner {
        void onAddRemovalPrchased(boolean purchased);

        void onHintPurchased(boolean purchased);

        void onCancelled();
    }

    public ROnlineStore(Activity context, OnlineListner listner) {
        mContext = context;
        mIabHelper = new IabHelper(mContext, mBase64PublicKey);
        mIabHelper.enableDebugLogging(true);

        mIabHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                if (!result.isSuccess()) {
                    mReady = false;

                } else {
                    mReady = true;
                    readPurchasedItem();

                }
            }
        });

        mListner = listner;
    }

    public void destroy() {
        try {
            mListner = null;
            if (mIabHelper != null) {
                mIabHelper.dispose();
            }
            mIabHelper = null;
        } catch (Exception e) {
        }
    }

    public synchronized void show() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }

        mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        mDialog.setContentView(R.layout.online_store);

        ImageView imgView = (ImageView) mDialog.findViewById(R.id.online_item_remove_add_img);
        if (isAddRemovalPurchased()) {
            imgView.setImageResource(R.drawable.downloaded_image);
        } else {
            mDialog.findViewById(R.id.online_item_remove_add).setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    purchaseAddRemoval();
                }
            });
            imgView.setImageResource(R.drawable.download_img);
        }

        imgView = (ImageView) mDialog.findViewById(R.id.online_item_hint_img);
        if (isHintPurchased()) {
            imgView.setImageResource(R.drawable.downloaded_image);
        } else {
            mDialog.findViewById(R.id.online_item_hint).setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    purchaseHint();
                }
            });
            imgView.setImageResource(R.drawable.download_img);
        }

        TextView txtView = (TextView) mDialog.findViewById(R.id.online_item_remove_add_text);
        if (mAddRemovalPrice != null) {
            txtView.setText(txtView.getText() + "(" + mAddRemovalPrice + ")");
        }

        txtView = (TextView) mDialog.findViewById(R.id.online_item_hint_text);
        if (mHintPrice != null) {
            txtView.setText(txtView.getText() + "(" + mHintPrice + ")");
        }

        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            public void onDismiss(DialogInterface dialog) {
                mDialog = null;
            }
        });

        if (mContext != null && !mContext.isFinishing()) {
            mDialog.show();
        } else {
            mDialog = null;

        }
    }

    public synchronized void purchaseAddRemoval() {
        try {
            if (!mReady) {
                return;
            }
            mIabHelper.launchPurchaseFlow(mContext, SkuAddRemoval, AddRemovalRequestCode,
                    new IabHelper.OnIabPurchaseFinishedListener() {
                        public void onIabPurchaseFinished(IabResult result, Purchase info) {
                            if (mListner == null) {
                                return;
                            }

                            if (result.isSuccess()) {
                                mListner.onAddRemovalPrchased(true);
                                mApp.addRemovalPurchased();
                            } else {
                                mListner.onCancelled();
                            }
                        }
                    });
        } catch (Exception e) {
        }
    }

    public synchronized void purchaseHint() {
        try {
            if (!mReady) {
                return;
            }
            mIabHelper.launchPurchaseFlow(mContext, SkuHint, HintRequestCode,
                    new IabHelper.OnIabPurchaseFinishedListener() {
                        public void onIabPurchaseFinished(IabResult result, Purchase info) {
                            if (mListner == null) {
                                return;
                            }

                            if (result.isSuccess()) {
                                mListner.onHintPurchased(true);
                                mApp.hintPurchased();

                            } else {
                                mListner.onCancelled();

                            }

                        }
                    });
        } catch (Exception e) {
        }
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return mIabHelper.handleActivityResult(requestCode, resultCode, data);
    }

    public boolean isAddRemovalPurchased() {
        return false;
    }

    public boolean isHintPurchased() {
        return true;
    }

    private synchronized void readPurchasedItem() {
        try {
            if (!mReady) {
                return;
            }

            mIabHelper.queryInventoryAsync(new IabHelper.QueryInventoryFinishedListener() {
                public void onQueryInventoryFinished(IabResult result, Inventory inv) {
                    if (mListner == null) {
                        return;
                    }

                    if (result.isSuccess()) {
                        mIsAddRemovalPurchased = inv.hasPurchase(SkuAddRemoval);
                        mIsHintPurchased = inv.hasPurchase(SkuHint);

                        mListner.onAddRemovalPrchased(mIsAddRemovalPurchased);
                        mListner.onHintPurchased(mIsHintPurchased);

                        if (mIsAddRemovalPurchased) {
                            mApp.addRemovalPurchased();
                        }

                        if (mIsHintPurchased) {
                            mApp.hintPurchased();
                        }
                    }
                    readPrice();

                }
            });
        } catch (Exception e) {
        }
    }

    private void readPrice() {
        try {
            if (!mReady) {
                return;
            }

            List<String> skuList = new ArrayList<String>();
            skuList.add(SkuAddRemoval);
            skuList.add(SkuHint);
            mIabHelper.queryInventoryAsync(true, skuList, new IabHelper.QueryInventoryFinishedListener() {
                public void onQueryInventoryFinished(IabResult result, Inventory inv) {
                    mQueriedPurchasedItem = true;

                    if (result.isSuccess()) {
                        if (mIabHelper == null) {
                            return;
                        }

                        if (inv == null) {
                            return;
                        }

                        if (inv.getSkuDetails(SkuAddRemoval) != null) {
                            mAddRemovalPrice = inv.getSkuDetails(SkuAddRemoval).getPrice();
                        } else {
                            Log.d("allmensmorris", "SKU for AddRemoval in null");
                        }

                        if (inv.getSkuDetails(SkuHint) != null) {
                            mHintPrice = inv.getSkuDetails(SkuHint).getPrice();
                        } else {
                            Log.d("allmensmorris", "SKU for Hint in null");
                        }
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    private String mBase64PublicKey = "YOUR_BASE64_PUBLIC_KEY";
    private boolean mReady = false;
    private String mAddRemovalPrice = null;
    private String mHintPrice = null;
    boolean mIsAddRemovalPurchased = false;
    boolean mIsHintPurchased = false;
    boolean mQueriedPurchasedItem = false;

    private RFreeApplication mApp;

    private static final String SkuAddRemoval = "prod_addremove_1000";
    private static final String SkuHint = "prod_hint_1001";

    private IabHelper mIabHelper;
    private Dialog mDialog = null;
    private OnlineListner mListner;
    private Activity mContext;
    public static final int AddRemovalRequestCode = 1000;
    public static final int HintRequestCode = 1001;
    {
        mApp = (RFreeApplication) RApplication.instance();
    };
}
