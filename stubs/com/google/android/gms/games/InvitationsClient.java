// Stand-in for Play Games' InvitationsClient: invitation callbacks of the signed-in player, kept by the in-memory server.
package com.google.android.gms.games;

import com.google.android.gms.games.multiplayer.InvitationCallback;

public class InvitationsClient {
    private final TurnBasedServer mServer;
    private final String mPlayerId;

    InvitationsClient(TurnBasedServer server, String playerId) {
        mServer = server;
        mPlayerId = playerId;
    }

    public void registerInvitationCallback(InvitationCallback callback) {
        mServer.register(mServer.mInvitationCallbacks, callback, mPlayerId);
    }

    public void unregisterInvitationCallback(InvitationCallback callback) {
        mServer.unregister(mServer.mInvitationCallbacks, callback);
    }
}
