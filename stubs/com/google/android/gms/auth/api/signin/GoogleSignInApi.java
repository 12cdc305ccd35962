// Stand-in for Google Sign-In's GoogleSignInApi: the sign-in screen's result Intent names the account that signed in.
package com.google.android.gms.auth.api.signin;

import android.accounts.AccountManager;
import android.content.Intent;

import com.google.android.gms.common.api.Status;

public class GoogleSignInApi {
    private static final int SIGN_IN_CANCELLED = 12501;

    /**
     * The host answers the sign-in screen with AccountManager.KEY_ACCOUNT_NAME naming the account;
     * no Intent or no name means the user backed out. A named account becomes the last signed-in one.
     */
    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        String name = data == null ? null : data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
        if (name == null || name.isEmpty()) {
            return new GoogleSignInResult(null, new Status(SIGN_IN_CANCELLED, null));
        }
        GoogleSignIn.setLastSignedInAccount(null, name);
        return new GoogleSignInResult(new GoogleSignInAccount(name), new Status(0, null));
    }
}
