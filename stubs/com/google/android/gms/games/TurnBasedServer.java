// Stand-in for Play Games' turn-based server: the matches of the players of this app, kept in memory, one server per running app.
package com.google.android.gms.games;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.InvitationCallback;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatch;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatchUpdateCallback;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Keeps every match in one list per application context and answers with TurnBasedMatch snapshots
 * that view builds for the asking player. createMatch either fills an open auto-match slot of
 * another player's match or starts a match whose first turn is the creator's. takeTurn lets only
 * the turn holder store a copy of the data and pass the turn to a named participant, or to whoever
 * next takes an open slot when none is named. Other participants hear of changes through callbacks
 * posted to the main looper, and each posted call first checks that its callback is still
 * registered, so unregistering also drops calls already queued.
 */
final class TurnBasedServer {
    private static final int SIGN_IN_REQUIRED = 4;
    private static final int INVALID_OPERATION = 6004;
    private static final Map<Context, TurnBasedServer> sServers = new WeakHashMap<Context, TurnBasedServer>();

    private static final class Match {
        final String mId;
        /** Participant n ("p_n") is mPlayerIds[n - 1]. */
        final ArrayList<String> mPlayerIds = new ArrayList<String>();
        /** Invited players who have not played yet. */
        final Set<String> mInvited = new HashSet<String>();
        int mOpenSlots;
        /** The player whose turn it is; null when the turn waits for an auto-matched player. */
        String mPending;
        byte[] mData;

        Match(String id) {
            mId = id;
        }
    }

    private final List<Match> mMatches = new ArrayList<Match>();
    final Map<TurnBasedMatchUpdateCallback, String> mMatchCallbacks = new LinkedHashMap<TurnBasedMatchUpdateCallback, String>();
    final Map<InvitationCallback, String> mInvitationCallbacks = new LinkedHashMap<InvitationCallback, String>();

    static synchronized TurnBasedServer of(Context context) {
        Context app = context.getApplicationContext();
        TurnBasedServer server = sServers.get(app);
        if (server == null) {
            server = new TurnBasedServer();
            sServers.put(app, server);
        }
        return server;
    }

    static ApiException signInRequired() {
        return new ApiException(new Status(SIGN_IN_REQUIRED, "Sign in required"));
    }

    synchronized <C> void register(Map<C, String> callbacks, C callback, String playerId) {
        if (playerId != null) {
            callbacks.put(callback, playerId);
        }
    }

    synchronized <C> void unregister(Map<C, String> callbacks, C callback) {
        callbacks.remove(callback);
    }

    synchronized ArrayList<TurnBasedMatch> matchesOf(String playerId) {
        ArrayList<TurnBasedMatch> matches = new ArrayList<TurnBasedMatch>();
        for (Match match : mMatches) {
            if (match.mPlayerIds.contains(playerId)) {
                matches.add(view(match, playerId));
            }
        }
        return matches;
    }

    /**
     * With auto-match criteria and no invitee, the player takes an open slot of another player's match if
     * there is one. Otherwise a new match starts with the player's turn; each invitee is told of it.
     */
    synchronized TurnBasedMatch createMatch(String playerId, List<String> invitedPlayerIds, Bundle autoMatchCriteria) {
        int slots = autoMatchCriteria == null ? 0 : autoMatchCriteria.getInt(Multiplayer.EXTRA_MAX_AUTOMATCH_PLAYERS);
        if (slots > 0 && invitedPlayerIds.isEmpty()) {
            for (Match match : mMatches) {
                if (match.mOpenSlots > 0 && !match.mPlayerIds.contains(playerId)) {
                    match.mPlayerIds.add(playerId);
                    match.mOpenSlots--;
                    if (match.mPending == null) {
                        match.mPending = playerId;
                    }
                    notifyOthers(match, playerId);
                    return view(match, playerId);
                }
            }
        }
        Match match = new Match("match_" + (mMatches.size() + 1));
        match.mPlayerIds.add(playerId);
        for (String invitee : invitedPlayerIds) {
            if (!match.mPlayerIds.contains(invitee)) {
                match.mPlayerIds.add(invitee);
                match.mInvited.add(invitee);
            }
        }
        match.mOpenSlots = slots;
        match.mPending = playerId;
        mMatches.add(match);
        final Invitation invitation = new Invitation(new Participant(playerId));
        for (final Map.Entry<InvitationCallback, String> entry : mInvitationCallbacks.entrySet()) {
            if (match.mInvited.contains(entry.getValue())) {
                post(() -> {
                    if (isRegistered(mInvitationCallbacks, entry.getKey())) {
                        entry.getKey().onInvitationReceived(invitation);
                    }
                });
            }
        }
        return view(match, playerId);
    }

    /** Only the player whose turn it is may take it; an invited player joins by taking a turn. */
    synchronized TurnBasedMatch takeTurn(String playerId, String matchId, byte[] data, String pendingParticipantId)
            throws ApiException {
        Match match = null;
        for (Match m : mMatches) {
            if (m.mId.equals(matchId) && m.mPlayerIds.contains(playerId)) {
                match = m;
            }
        }
        if (match == null) {
            throw invalid("No such match: " + matchId);
        }
        if (!playerId.equals(match.mPending)) {
            throw invalid("It is not your turn");
        }
        String next = null;
        if (pendingParticipantId != null) {
            int i = view(match, playerId).getParticipantIds().indexOf(pendingParticipantId);
            if (i < 0) {
                throw invalid("No such participant: " + pendingParticipantId);
            }
            next = match.mPlayerIds.get(i);
        } else if (match.mOpenSlots == 0) {
            throw invalid("No auto-match slot is open");
        }
        match.mInvited.remove(playerId);
        match.mData = data == null ? null : data.clone();
        match.mPending = next;
        notifyOthers(match, playerId);
        return view(match, playerId);
    }

    private TurnBasedMatch view(Match match, String playerId) {
        int status = match.mOpenSlots > 0 ? TurnBasedMatch.MATCH_STATUS_AUTO_MATCHING : TurnBasedMatch.MATCH_STATUS_ACTIVE;
        int turnStatus;
        if (playerId.equals(match.mPending)) {
            turnStatus = TurnBasedMatch.MATCH_TURN_STATUS_MY_TURN;
        } else if (match.mInvited.contains(playerId)) {
            turnStatus = TurnBasedMatch.MATCH_TURN_STATUS_INVITED;
        } else {
            turnStatus = TurnBasedMatch.MATCH_TURN_STATUS_THEIR_TURN;
        }
        return new TurnBasedMatch(match.mId, match.mData == null ? null : match.mData.clone(), status, turnStatus,
                new ArrayList<String>(match.mPlayerIds));
    }

    /** The other participants' update callbacks get the match as each of them sees it. */
    private void notifyOthers(Match match, String playerId) {
        for (final Map.Entry<TurnBasedMatchUpdateCallback, String> entry : mMatchCallbacks.entrySet()) {
            if (!entry.getValue().equals(playerId) && match.mPlayerIds.contains(entry.getValue())) {
                final TurnBasedMatch seen = view(match, entry.getValue());
                post(() -> {
                    if (isRegistered(mMatchCallbacks, entry.getKey())) {
                        entry.getKey().onTurnBasedMatchReceived(seen);
                    }
                });
            }
        }
    }

    private synchronized boolean isRegistered(Map<?, String> callbacks, Object callback) {
        return callbacks.containsKey(callback);
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static ApiException invalid(String message) {
        return new ApiException(new Status(INVALID_OPERATION, message));
    }
}
