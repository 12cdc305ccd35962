// Stand-in for Play Games' Games entry point: the clients of the signed-in account, served by the in-memory TurnBasedServer.
package com.google.android.gms.games;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class Games {
    /** The players picked on the select-opponents screen (a String ArrayList). */
    public static final String EXTRA_PLAYER_IDS = "player_ids";

    private Games() {
    }

    public static TurnBasedMultiplayerClient getTurnBasedMultiplayerClient(Context context, GoogleSignInAccount account) {
        return new TurnBasedMultiplayerClient(TurnBasedServer.of(context), playerId(account));
    }

    public static InvitationsClient getInvitationsClient(Context context, GoogleSignInAccount account) {
        return new InvitationsClient(TurnBasedServer.of(context), playerId(account));
    }

    public static PlayersClient getPlayersClient(Context context, GoogleSignInAccount account) {
        return new PlayersClient(playerId(account));
    }

    public static AchievementsClient getAchievementsClient(Context context, GoogleSignInAccount account) {
        return new AchievementsClient(playerId(account));
    }

    public static GamesClient getGamesClient(Context context, GoogleSignInAccount account) {
        return new GamesClient();
    }

    /** A player is known by the name of the account; null when signed out. */
    private static String playerId(GoogleSignInAccount account) {
        return account == null ? null : account.getEmail();
    }
}
