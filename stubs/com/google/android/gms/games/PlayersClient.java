// Stand-in for Play Games' PlayersClient: the signed-in player.
package com.google.android.gms.games;

import com.google.android.gms.tasks.Task;

public class PlayersClient {
    private final String mPlayerId;

    PlayersClient(String playerId) {
        mPlayerId = playerId;
    }

    public Task<Player> getCurrentPlayer() {
        if (mPlayerId == null) {
            return Task.forException(TurnBasedServer.signInRequired());
        }
        // Only the id is kept, unlike Play Games' full player profile.
        return Task.forResult(new Player(mPlayerId));
    }
}
