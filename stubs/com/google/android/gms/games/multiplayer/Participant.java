// Stand-in for Play Games' Participant: a player in a match, shown by name.
package com.google.android.gms.games.multiplayer;

public class Participant {
    private final String mDisplayName;

    public Participant(String displayName) {
        mDisplayName = displayName;
    }

    public String getDisplayName() {
        return mDisplayName;
    }
}
