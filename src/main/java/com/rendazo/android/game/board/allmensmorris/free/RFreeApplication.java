package com.rendazo.android.game.board.allmensmorris.free;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.rendazo.android.game.board.allmensmorris.common.ui.RApplication;
import com.rendazo.android.game.board.allmensmorris.common.ui.ROptionActivity;
import com.rendazo.android.game.board.allmensmorris.free.online.ROnlinePlayerActivity;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class RFreeApplication extends RApplication {

    private static final String AddRemovalKey = "AddRemovalKey";
    private static final String HintKey = "HintKey";
    private int mGACount = 0;
    private static final int MaxGaCount = 50;

    private boolean mHasAddRemovalPurchased = false;
    private boolean mHasHintPurchased = true;
    private char[] AddRemovalIdPayLoad;
    private char[] HintPayLoad;

    @Override
    public void onCreate() {
        IsApplicationFree = true;
        CurrentPackageName = "com.rendazo.android.game.board.allmensmorris.free";
        super.onCreate();

        AddRemovalIdPayLoad = new char[] {
                'S', 'A', 'L', 'T', '_', 'P', 'L', 'A', 'C', 'E', 'H', 'O', 'L', 'D', 'E', 'R', '_', '1'
        };
        HintPayLoad = new char[] {
                'S', 'A', 'L', 'T', '_', 'P', 'L', 'A', 'C', 'E', 'H', 'O', 'L', 'D', 'E', 'R', '_', '2'
        };

        load();
        if (mPreferences.getString(AddRemovalKey, "").compareTo(addRemovalId()) == 0) {
            mHasAddRemovalPurchased = true;
        }

        if (mPreferences.getString(HintKey, "").compareTo(hintId()) == 0) {
            mHasHintPurchased = true;
        }
    }

    @Override
    public Intent getSinglePlayerIntent(Context context) {
        return new Intent(context, RSinglePlayerActivity.class);
    }

    @Override
    public Intent getTwoPlayerIntent(Context context) {
        return new Intent(context, RTwoPlayerActivity.class);
    }

    @Override
    public Intent getOnlinePlayerIntent(Context context) {
        return new Intent(context, ROnlinePlayerActivity.class);
    }

    @Override
    public Intent getOptionsIntent(Context context) {
        return new Intent(context, ROptionActivity.class);
    }

    public boolean newGARequest() {
        mGACount++;
        return mGACount < MaxGaCount;
    }

    private String md5(String str) {
        String result = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(str.getBytes(), 0, str.length());
            byte[] res = md.digest();
            StringBuffer MD5String = new StringBuffer();
            for (int i = 0; i < res.length; ++i) {
                MD5String.append(Integer.toHexString(0xFF & res[i]));

            }
            result = MD5String.toString();

        } catch (NoSuchAlgorithmException e) {

        }
        return result;

    }

    private String addRemovalId() {
        String id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id == null) {
            id = new String(AddRemovalIdPayLoad);
        } else {
            id += new String(AddRemovalIdPayLoad);
        }

        return md5(id);

    }

    private String hintId() {
        String id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id == null) {
            id = new String(HintPayLoad);
        } else {
            id += new String(HintPayLoad);
        }
        return md5(id);

    }

    public void addRemovalPurchased() {
        savePrefString(AddRemovalKey, addRemovalId());
        mHasAddRemovalPurchased = true;
    }

    public void hintPurchased() {
        savePrefString(HintKey, hintId());
        mHasHintPurchased = true;
    }

    public boolean hasAddRemovalPurchased() {
        return mHasAddRemovalPurchased;
    }

    public boolean hasHintPurchased() {
        return mHasHintPurchased;
    }
}
