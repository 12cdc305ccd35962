// Stand-in for Play Games' GamesClient: no notification starts the app here, so there is no activation hint.
package com.google.android.gms.games;

import android.os.Bundle;

import com.google.android.gms.tasks.Task;

public class GamesClient {
    GamesClient() {
    }

    public Task<Bundle> getActivationHint() {
        return Task.forResult(null);
    }
}
