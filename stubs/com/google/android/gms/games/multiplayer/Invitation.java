// Stand-in for Play Games' Invitation: an invitation to a match, from its inviter.
package com.google.android.gms.games.multiplayer;

public class Invitation {
    private final Participant mInviter;

    public Invitation(Participant inviter) {
        mInviter = inviter;
    }

    public Participant getInviter() {
        return mInviter;
    }
}
