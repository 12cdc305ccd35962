// Stand-in for Google Sign-In's GoogleSignIn: the last signed-in account is kept in the app's own preferences.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;

public final class GoogleSignIn {
    private static final String PREFS = "standin_google_sign_in";
    private static final String KEY_ACCOUNT = "account";
    /** The app that asked last; the sign-in screen's answer, read without a context, is kept there. */
    private static Context sContext;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        sContext = activity.getApplicationContext();
        return new GoogleSignInClient(sContext);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        String name = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_ACCOUNT, null);
        return name == null ? null : new GoogleSignInAccount(name);
    }

    /** A null name forgets the account; a null context means the app that asked last. */
    static void setLastSignedInAccount(Context context, String name) {
        (context != null ? context : sContext).getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(KEY_ACCOUNT, name).apply();
    }
}
