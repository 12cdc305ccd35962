// Stand-in for Google Sign-In's GoogleSignInClient: silent sign-in to the last account, the sign-in screen as an Intent, sign-out.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {
    /** The sign-in screen, which the host answers (see GoogleSignInApi). */
    public static final String ACTION_SIGN_IN = "standin.auth.SIGN_IN";
    private static final int SIGN_IN_REQUIRED = 4;
    private final Context mContext;

    GoogleSignInClient(Context context) {
        mContext = context;
    }

    public Task<GoogleSignInAccount> silentSignIn() {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(mContext);
        if (account == null) {
            return Task.forException(new ApiException(new Status(SIGN_IN_REQUIRED, "Sign in required")));
        }
        return Task.forResult(account);
    }

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN);
    }

    public Task<Void> signOut() {
        GoogleSignIn.setLastSignedInAccount(mContext, null);
        return Task.forResult(null);
    }
}
