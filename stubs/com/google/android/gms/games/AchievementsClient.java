// Stand-in for Play Games' AchievementsClient: the signed-in player's achievements screen, as an Intent that the host answers.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

public class AchievementsClient {
    public static final String ACTION_ACHIEVEMENTS = "standin.games.ACHIEVEMENTS";
    private final String mPlayerId;

    AchievementsClient(String playerId) {
        mPlayerId = playerId;
    }

    public Task<Intent> getAchievementsIntent() {
        if (mPlayerId == null) {
            return Task.forException(TurnBasedServer.signInRequired());
        }
        return Task.forResult(new Intent(ACTION_ACHIEVEMENTS));
    }
}
