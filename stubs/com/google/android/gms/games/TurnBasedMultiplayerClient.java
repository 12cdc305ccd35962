// Stand-in for Play Games' TurnBasedMultiplayerClient: the signed-in player's side of the in-memory turn-based server.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatch;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatchConfig;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatchUpdateCallback;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Callable;

public class TurnBasedMultiplayerClient {
    /**
     * The select-opponents screen, which the host answers as the picker does: Games.EXTRA_PLAYER_IDS and the
     * Multiplayer auto-match counts. It carries "min_players", "max_players" and "allow_automatch".
     */
    public static final String ACTION_SELECT_OPPONENTS = "standin.games.SELECT_OPPONENTS";
    /**
     * The inbox screen, listing the player's matches under EXTRA_MATCHES (TurnBasedMatch Parcelables); the host
     * answers with the chosen one under Multiplayer.EXTRA_TURN_BASED_MATCH.
     */
    public static final String ACTION_INBOX = "standin.games.INBOX";
    public static final String EXTRA_MATCHES = "standin.games.MATCHES";

    private final TurnBasedServer mServer;
    private final String mPlayerId;

    TurnBasedMultiplayerClient(TurnBasedServer server, String playerId) {
        mServer = server;
        mPlayerId = playerId;
    }

    public Task<Intent> getSelectOpponentsIntent(final int minPlayers, final int maxPlayers, final boolean allowAutomatch) {
        return call(() -> new Intent(ACTION_SELECT_OPPONENTS).putExtra("min_players", minPlayers)
                .putExtra("max_players", maxPlayers).putExtra("allow_automatch", allowAutomatch));
    }

    public Task<Intent> getInboxIntent() {
        return call(() -> new Intent(ACTION_INBOX).putParcelableArrayListExtra(EXTRA_MATCHES, mServer.matchesOf(mPlayerId)));
    }

    public Task<TurnBasedMatch> createMatch(final TurnBasedMatchConfig config) {
        return call(() -> mServer.createMatch(mPlayerId, config.getInvitedPlayerIds(), config.getAutoMatchCriteria()));
    }

    /** A null next participant hands the turn to an open auto-match slot. */
    public Task<TurnBasedMatch> takeTurn(final String matchId, final byte[] matchData, final String pendingParticipantId) {
        return call(() -> mServer.takeTurn(mPlayerId, matchId, matchData, pendingParticipantId));
    }

    public void registerTurnBasedMatchUpdateCallback(TurnBasedMatchUpdateCallback callback) {
        mServer.register(mServer.mMatchCallbacks, callback, mPlayerId);
    }

    public void unregisterTurnBasedMatchUpdateCallback(TurnBasedMatchUpdateCallback callback) {
        mServer.unregister(mServer.mMatchCallbacks, callback);
    }

    private <T> Task<T> call(Callable<T> request) {
        if (mPlayerId == null) {
            return Task.forException(TurnBasedServer.signInRequired());
        }
        try {
            return Task.forResult(request.call());
        } catch (Exception e) {
            return Task.forException(e);
        }
    }
}
