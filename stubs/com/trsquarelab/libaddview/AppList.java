// Stand-in for the in-house ad list: one shared instance that lists no ads.
package com.trsquarelab.libaddview;

import android.app.Activity;

public class AppList {
    private static final AppList sInstance = new AppList();

    private AppList() {
    }

    public static AppList instance() {
        return sInstance;
    }

    /** There is no list to show on the activity. */
    public void setActivity(Activity activity) {
    }

    public void stop() {
    }
}
