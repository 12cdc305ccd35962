// Stand-in for Play Games' TurnBasedMatchUpdateCallback: told when another player changes one of the signed-in player's matches.
package com.google.android.gms.games.multiplayer.turnbased;

public abstract class TurnBasedMatchUpdateCallback {
    public abstract void onTurnBasedMatchReceived(TurnBasedMatch match);

    public abstract void onTurnBasedMatchRemoved(String matchId);
}
