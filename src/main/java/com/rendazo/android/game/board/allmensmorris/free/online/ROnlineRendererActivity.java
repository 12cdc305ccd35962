/*
 * Screen that plays an ROnlinePlayerGame through the Play Games turn-based service. On resume it
 * signs in silently, registers a match update callback and loads the current match; each received
 * match with the same id is decoded into the game and sets whose turn it is. When the game reports
 * a player switch, or ends while it is this device's turn, playTurn persists the game and sends it
 * with takeTurn to the next participant. The callback is unregistered on pause, and the game's
 * match must be set before onResume, since loadMatch compares ids against it.
 */
package com.rendazo.android.game.board.allmensmorris.free.online;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.Toast;

import com.rendazo.android.game.board.allmensmorris.free.RRendererActivity;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.TurnBasedMultiplayerClient;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatch;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatchUpdateCallback;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class ROnlineRendererActivity extends RRendererActivity implements ROnlinePlayerGame.OnlineListner {
    /**
     * Account from silent sign-in; playTurn fetches the last signed-in account itself instead.
     */
    GoogleSignInAccount mSignInAccount = null;
    /**
     * Created only after a successful sign-in, so onPause unregisters only when it exists.
     */
    private TurnBasedMultiplayerClient mTurnBasedMultiplayerClient = null;
    /**
     * Match this screen shows; loadMatch ignores updates carrying another id.
     */
    TurnBasedMatch mMatch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The sign-in result arrives in a listener, which loads mMatch assigned below.
        signInSilently();
        game().setOnlineListner(this);
        mMatch = game().match();
    }
    @Override
    public void onPause() {
        super.onPause();
        if( mTurnBasedMultiplayerClient != null ) {
            mTurnBasedMultiplayerClient.unregisterTurnBasedMatchUpdateCallback(mMatchUpdateCallback);
        }
    }

    private ROnlinePlayerGame game() {
        return (ROnlinePlayerGame)mGame;
    }
    /**
     * Called by the game after a switch; a turn is sent only when play has passed to the opponent.
     */
    @Override
    public void onPlayerSwitch() {
        if( !game().isMyTurn() && !game().isFinished() ) { // a finished game is sent by handleGameFinished
            playTurn(null);
        }
    }
    @Override
    public void handleGameFinished() {
        super.handleGameFinished();
        if( game().match().getTurnStatus() == TurnBasedMatch.MATCH_TURN_STATUS_MY_TURN ) {
            playTurn(null);
        }
    }
    /**
     * On success it builds the client, registers the update callback and loads mMatch so the board
     * shows the server's latest data; on failure nothing happens.
     */
    private void signInSilently() {
        GoogleSignInClient signInClient = GoogleSignIn.getClient(this,
                GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
        signInClient
                .silentSignIn()
                .addOnCompleteListener(
                        this,
                        new OnCompleteListener<GoogleSignInAccount>() {
                            @Override
                            public void onComplete(@NonNull Task<GoogleSignInAccount> task) {
                                if (task.isSuccessful()) {
                                    mSignInAccount = task.getResult();

                                    mTurnBasedMultiplayerClient =
                                            Games.getTurnBasedMultiplayerClient(ROnlineRendererActivity.this, mSignInAccount);

                                    mTurnBasedMultiplayerClient.registerTurnBasedMatchUpdateCallback(mMatchUpdateCallback);

                                    loadMatch(mMatch);
                                }
                            }
                        }
                );
    }

    /**
     * Received matches go through loadMatch, which drops other ids; a removal only shows a toast.
     */
    private TurnBasedMatchUpdateCallback mMatchUpdateCallback =
            new TurnBasedMatchUpdateCallback() {
                @Override
                public void onTurnBasedMatchReceived(@NonNull TurnBasedMatch match) {
                    loadMatch(match);
                }

                @Override
                public void onTurnBasedMatchRemoved(@NonNull String matchId) {
                    Toast.makeText(ROnlineRendererActivity.this, "A match was removed.", Toast.LENGTH_SHORT).show();
                }
            };
    /**
     * A null nextPlayer means the other participant: player 1, or player 2 when this device is
     * player 1. For example, with myId equal to player 2 the turn goes to player 1. An empty id is
     * passed to takeTurn as null. On success the returned match is stored; on failure its message
     * is shown.
     */
    private void playTurn(String nextPlayer) {
        TurnBasedMatch match = game().match();
        byte[] data = game().persist();

        if( nextPlayer == null ) {
            nextPlayer = game().player1Id();
            if( game().myId().equals(nextPlayer) ) {
                nextPlayer = game().player2Id();
            }
        }
        final String finalNextPlayer = nextPlayer;
        // The toast is posted to the UI thread, as the caller's thread is not assumed.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if( !finalNextPlayer.equals(game().myId())) {
                    Toast.makeText(ROnlineRendererActivity.this, "Waiting for opponents to make turn", Toast.LENGTH_SHORT).show();
                }
            }
        });
        GoogleSignInAccount signedInAccount = GoogleSignIn.getLastSignedInAccount(this);
        Games.getTurnBasedMultiplayerClient(
                ROnlineRendererActivity.this, signedInAccount)
                .takeTurn(match.getMatchId(), data, nextPlayer.isEmpty() ? null : nextPlayer) // "": the open auto-match slot
                .addOnCompleteListener(new OnCompleteListener<TurnBasedMatch>() {
                    @Override
                    public void onComplete(@NonNull Task<TurnBasedMatch> task) {
                        if (task.isSuccessful()) {
                            TurnBasedMatch nmatch = task.getResult();
                            game().setMatch(nmatch);
                        }
                        else {
                            Exception e = task.getException();
                            showErrorMessage(e.getMessage());
                        }
                    }
                });
    }
    /**
     * For the shown match it stores the match and loads its data if present. An initiating device
     * sends its first turn naming itself as next, so the turn stays here, and marks itself
     * current; otherwise it reports the status and takes the current player from the turn status.
     */
    private void loadMatch(TurnBasedMatch match) {
        if(match.getMatchId().equals(mMatch.getMatchId())) {
            mMatch = match;
            game().setMatch(match);
            byte[] loadData = match.getData();
            if( loadData != null ) {
                game().load(loadData);
            }
            if( game().initiate() ) {
                game().setInitiate(false);
                playTurn(game().myId());
                game().setCurrentPlayer(game().myId());
            }
            else {
                updateMatchStatus(match);
                if (match.getTurnStatus() == TurnBasedMatch.MATCH_TURN_STATUS_MY_TURN) {
                    game().setCurrentPlayer(game().myId());
                } else {
                    game().setCurrentPlayer(game().opponentId());
                }
            }
        }
    }

    public void showErrorMessage(String message) {
        new AlertDialog.Builder(this).setMessage(message).setNeutralButton(android.R.string.ok, null).show();
    }
    /**
     * Canceled, expired, auto-matching and complete matches each show a dialog; for an active
     * match only the invited turn status shows one.
     */
    public void updateMatchStatus(TurnBasedMatch match) {
        int status = match.getStatus();
        int turnStatus = match.getTurnStatus();
        switch (status) {
            case TurnBasedMatch.MATCH_STATUS_CANCELED:
                showErrorMessage("Canceled! This game was canceled!");
                return;
            case TurnBasedMatch.MATCH_STATUS_EXPIRED:
                showErrorMessage("Expired! This game is expired.  So sad!");
                return;
            case TurnBasedMatch.MATCH_STATUS_AUTO_MATCHING:
                showErrorMessage("Waiting for auto-match... We're still waiting for an automatch partner.");
                return;
            case TurnBasedMatch.MATCH_STATUS_COMPLETE:
                if (turnStatus == TurnBasedMatch.MATCH_TURN_STATUS_COMPLETE) {
                    showErrorMessage("Complete! This game is over; someone finished it, and so did you!  There is nothing to be done.");
                    break;
                }
                else {
                    showErrorMessage("Complete! This game is over!");
                }
                return;
            default:
                break;
        }

        // OK, it's active. Check on turn status.
        switch (turnStatus) {
            case TurnBasedMatch.MATCH_TURN_STATUS_MY_TURN:

                return;
            case TurnBasedMatch.MATCH_TURN_STATUS_THEIR_TURN:
                return;
            case TurnBasedMatch.MATCH_TURN_STATUS_INVITED:
                showErrorMessage("Good inititative! Still waiting for invitations. Be patient!");
                break;
        }
    }
}
