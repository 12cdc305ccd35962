// Stand-in for Play Games' TurnBasedMatchConfig: the invited players and auto-match criteria of a new match.
package com.google.android.gms.games.multiplayer.turnbased;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds what build passed in: its own copy of the invitee list and the builder's criteria Bundle
 * itself.
 */
public class TurnBasedMatchConfig {
    private final ArrayList<String> mInvitedPlayerIds;
    private final Bundle mAutoMatchCriteria;

    private TurnBasedMatchConfig(ArrayList<String> invitedPlayerIds, Bundle autoMatchCriteria) {
        mInvitedPlayerIds = invitedPlayerIds;
        mAutoMatchCriteria = autoMatchCriteria;
    }

    public static Builder builder() {
        return new Builder();
    }

    public ArrayList<String> getInvitedPlayerIds() {
        return mInvitedPlayerIds;
    }

    /** Null when no player is to be auto-matched. */
    public Bundle getAutoMatchCriteria() {
        return mAutoMatchCriteria;
    }

    public static class Builder {
        private final ArrayList<String> mInvitedPlayerIds = new ArrayList<String>();
        private Bundle mAutoMatchCriteria;

        private Builder() {
        }

        public Builder addInvitedPlayers(List<String> playerIds) {
            if (playerIds != null) {
                mInvitedPlayerIds.addAll(playerIds);
            }
            return this;
        }

        public Builder setAutoMatchCriteria(Bundle autoMatchCriteria) {
            mAutoMatchCriteria = autoMatchCriteria;
            return this;
        }

        public TurnBasedMatchConfig build() {
            return new TurnBasedMatchConfig(new ArrayList<String>(mInvitedPlayerIds), mAutoMatchCriteria);
        }
    }
}
