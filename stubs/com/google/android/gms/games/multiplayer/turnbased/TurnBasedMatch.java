// Stand-in for Play Games' TurnBasedMatch: a match as one player sees it at one moment (participant n is "p_n").
package com.google.android.gms.games.multiplayer.turnbased;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A class with a public constructor here, whereas the library's TurnBasedMatch is an interface
 * whose objects only the library creates.
 */
public class TurnBasedMatch implements Parcelable {
    public static final int MATCH_STATUS_AUTO_MATCHING = 0;
    public static final int MATCH_STATUS_ACTIVE = 1;
    public static final int MATCH_STATUS_COMPLETE = 2;
    public static final int MATCH_STATUS_EXPIRED = 3;
    public static final int MATCH_STATUS_CANCELED = 4;

    public static final int MATCH_TURN_STATUS_INVITED = 0;
    public static final int MATCH_TURN_STATUS_MY_TURN = 1;
    public static final int MATCH_TURN_STATUS_THEIR_TURN = 2;
    public static final int MATCH_TURN_STATUS_COMPLETE = 3;

    public static final Parcelable.Creator<TurnBasedMatch> CREATOR = new Parcelable.Creator<TurnBasedMatch>() {
        public TurnBasedMatch createFromParcel(Parcel in) {
            return new TurnBasedMatch(in.readString(), in.createByteArray(), in.readInt(), in.readInt(),
                    in.createStringArrayList());
        }

        public TurnBasedMatch[] newArray(int size) {
            return new TurnBasedMatch[size];
        }
    };

    private final String mMatchId;
    private final byte[] mData;
    private final int mStatus;
    private final int mTurnStatus;
    /** The player ids of the participants, in the order they joined or were invited. */
    private final ArrayList<String> mPlayerIds;

    public TurnBasedMatch(String matchId, byte[] data, int status, int turnStatus, ArrayList<String> playerIds) {
        mMatchId = matchId;
        mData = data;
        mStatus = status;
        mTurnStatus = turnStatus;
        mPlayerIds = playerIds;
    }

    public String getMatchId() {
        return mMatchId;
    }

    /** Null until a turn has been taken. */
    public byte[] getData() {
        return mData == null ? null : mData.clone();
    }

    public int getStatus() {
        return mStatus;
    }

    public int getTurnStatus() {
        return mTurnStatus;
    }

    public ArrayList<String> getParticipantIds() {
        ArrayList<String> ids = new ArrayList<String>();
        for (int i = 0; i < mPlayerIds.size(); i++) {
            ids.add("p_" + (i + 1));
        }
        return ids;
    }

    /** Null when the player takes no part in the match. */
    public String getParticipantId(String playerId) {
        int i = mPlayerIds.indexOf(playerId);
        return i < 0 ? null : "p_" + (i + 1);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(mMatchId);
        out.writeByteArray(mData);
        out.writeInt(mStatus);
        out.writeInt(mTurnStatus);
        out.writeStringList(mPlayerIds);
    }

    @Override
    public String toString() {
        return "TurnBasedMatch{" + mMatchId + ", status " + mStatus + ", turn status " + mTurnStatus + ", " + mPlayerIds + "}";
    }
}
