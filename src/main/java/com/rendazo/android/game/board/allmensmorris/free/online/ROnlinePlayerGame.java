/*
 * Adapts the two-player game to a turn-based online match in which each side is known by a player
 * id string and the game is exchanged as a UTF-16 encoded JSON snapshot. persist builds that
 * snapshot from the board, the last two moves, both ids and the win status. load copies incoming
 * bytes, flags LoadData and decodes them into the board, the external moves and the ids, then sets
 * ExtMove so the next step notifies listeners. switchUserTurn flips mCurrentPlayer and, once any
 * move animation has ended, calls the OnlineListner so the turn can be sent. Clicks are ignored
 * unless mCurrentPlayer equals mMyId.
 */
package com.rendazo.android.game.board.allmensmorris.free.online;

import com.rendazo.android.game.board.allmensmorris.common.engine.RBoard;
import com.rendazo.android.game.board.allmensmorris.common.engine.RCreator;
import com.rendazo.android.game.board.allmensmorris.common.engine.RNiraMove;
import com.rendazo.android.game.board.allmensmorris.common.engine.RTwoPlayerGame;
import com.rendazo.android.game.board.allmensmorris.free.R;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatch;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

public class ROnlinePlayerGame extends RTwoPlayerGame {
    /**
     * Id of the player whose turn it is; isMyTurn compares it with mMyId to decide whether input
     * is accepted.
     */
    protected String mCurrentPlayer = null;
    protected String mMyId          = null;
    protected String mPlayer1Id     = null;
    protected String mPlayer2Id     = null;
    protected TurnBasedMatch mMatch = null;
    /**
     * Private copy of the last bytes given to load, decoded by handleLoad.
     */
    private byte[] mLoadData = null;
    /**
     * Kept as 0 or 1 so it round-trips through the JSON "AchievementsUpdated" field.
     */
    private int mAchievementsUpdated = 0;
    /**
     * Written as "Version" by persist; loadData does not read it.
     */
    private int GameVersion = 2;
    private boolean mInitiate = false;
    /**
     * Winner id read from a loaded snapshot; checkWinnigUser maps it onto mUser1 or mUser2.
     */
    private String mWinnerId = null;
    /**
     * Set by switchUserTurn and cleared by handOn, so the listener fires once per switch even
     * though both switchUserTurn and setAnimationOff call handOn.
     */
    private boolean mSwitched = false;
    /**
     * The two moves read from the opponent's snapshot; persist writes them from mLastMoves, so the
     * sender's last moves arrive here.
     */
    protected RNiraMove[] mExtMoves = {new RNiraMove(), new RNiraMove()};
    protected OnlineListner mOnlineListner = null;

    /**
     * Implemented by the activity to send its turn once play has passed to the other side.
     */
    public interface OnlineListner {
        public void onPlayerSwitch();
    }

    public void setOnlineListner(OnlineListner onlineListner) {
        mOnlineListner = onlineListner;
    }


    public ROnlinePlayerGame(RBoard board) {
        super(board);
    }

    /**
     * Any id other than player 1 becomes player 1, then the base class switches the turn;
     * mCurrentPlayer must be non-null here. The listener is called at once unless InMove is set,
     * in which case setAnimationOff calls handOn when the animation ends.
     */
    public void switchUserTurn() {
        if (mCurrentPlayer.equals(mPlayer1Id)) {
            mCurrentPlayer = mPlayer2Id;
        }
        else {
            mCurrentPlayer = mPlayer1Id;
        }
        super.switchUserTurn();
        mSwitched = true;
        if( !hasSetState(InMove) ) { // else a removed coin leaves the board, and the turn is handed on, as its animation ends
            handOn();
        }
    }

    /**
     * handOn acts only while a switch is pending, so an animation ending without a switch does
     * nothing.
     */
    @Override
    public void setAnimationOff() {
        super.setAnimationOff();
        handOn();
    }

    private void handOn() {
        if (mSwitched && mOnlineListner != null) {
            mSwitched = false;
            mOnlineListner.onPlayerSwitch();
        }
    }

    public void setPlayer1Id(String mPlayer1Id) {
        this.mPlayer1Id = mPlayer1Id;
    }

    public void setPlayer2Id(String mPlayer2Id) {
        this.mPlayer2Id = mPlayer2Id;
    }

    public String player1Id() {
        return mPlayer1Id;
    }

    public String player2Id() {
        return mPlayer2Id;
    }


    public void setMyId(String myId) {
        mMyId = myId;
    }

    public String myId() {
        return mMyId;
    }

    /**
     * Any id other than player 1 counts as player 2, so this returns player 1 both for player 2
     * and for an unknown id.
     */
    public String opponentId() {
        if( myId().equals(mPlayer1Id) ) {
            return mPlayer2Id;
        }
        else {
            return mPlayer1Id;
        }
    }

    /**
     * Returns true only when a LoadData request was pending; clearing the flag afterwards keeps
     * the same bytes from being applied twice.
     */
    private boolean handleLoad() {
        boolean loaded = false;
        if( hasSetState(LoadData) ) {
            loaded = true;
            loadData(mLoadData);
            clearState(LoadData);
        }
        return loaded;
    }

    /**
     * Missing coin counts and position count default to 0. The Move and Player keys are required:
     * a missing one throws JSONException and ends the load, though by then the board may already
     * hold the new positions. An unsupported encoding returns with nothing changed.
     */
    private void loadData(byte[] data) {
        String jsonStr;
        try{
            jsonStr = new String(data, "UTF-16");
        }
        catch (UnsupportedEncodingException e) {
            return;
        }
        try{
            JSONObject jsonObj = new JSONObject(jsonStr);
            if( jsonObj.has("State") ) {
            }
            replaceState(0);
            int mobilePlayerUsedCoin = 0;
            int mobilePlayerLostCoin = 0;
            int userPlayerUsedCoin = 0;
            int userPlayerLostCoin = 0;

            if( jsonObj.has("MobileUsedCoin") ) {
                mobilePlayerUsedCoin = jsonObj.getInt("MobileUsedCoin");
            }
            if( jsonObj.has("MobileLostCoin") ) {
                mobilePlayerLostCoin = jsonObj.getInt("MobileLostCoin");
            }
            if( jsonObj.has("UserUsedCoin") ) {
                userPlayerUsedCoin = jsonObj.getInt("UserUsedCoin");
            }
            if( jsonObj.has("UserLostCoin") ) {
                userPlayerLostCoin = jsonObj.getInt("UserLostCoin");
            }

            int count = 0;
            if( jsonObj.has("BoardPositionCount") ) {
                count = jsonObj.getInt("BoardPositionCount");
            }
            // Each position needs its own "BoardPos" key, so a count above the object's key count
            // cannot be valid; a negative or oversized count stops before the board is touched.
            if( count < 0 || count > jsonObj.length() ) {
                return;
            }
            byte pos[] = new byte[count];
            for(int i = 0; i < count; ++i) {
                String key = "BoardPos"+i;
                // Positions are stored as ints and narrowed to bytes for mBoard.load.
                pos[i] = (byte)jsonObj.getInt(key);
            }
            // A snapshot for another coin count replaces the board with one from RCreator before
            // positions are loaded into it.
            if( jsonObj.has("MaxCoin") && jsonObj.getInt("MaxCoin") != mBoard.maxCoinCount() ) {
                mBoard = RCreator.createBoard(jsonObj.getInt("MaxCoin"));
            }
            mBoard.load(mobilePlayerUsedCoin, mobilePlayerLostCoin, userPlayerUsedCoin, userPlayerLostCoin, pos);

            mExtMoves[0].mType = (char)jsonObj.getInt("Move1Type");
            mExtMoves[0].mFrom = jsonObj.getInt("Move1From");
            mExtMoves[0].mTo = jsonObj.getInt("Move1To");
            mExtMoves[0].mPlayer = (char)jsonObj.getInt("Move1Player");
            mExtMoves[1].mType = (char)jsonObj.getInt("Move2Type");
            mExtMoves[1].mFrom = jsonObj.getInt("Move2From");
            mExtMoves[1].mTo = jsonObj.getInt("Move2To");
            mExtMoves[1].mPlayer = (char)jsonObj.getInt("Move2Player");
            mPlayer1Id = jsonObj.getString("Player1");
            mPlayer2Id = jsonObj.getString("Player2");
            if( mPlayer2Id.isEmpty() && !mPlayer1Id.equals(mMyId) ) {
                mPlayer2Id = mMyId; // auto-matched into the creator's open slot ("")
            }

            if( jsonObj.has("Finished") ) {
                mFinished = ( jsonObj.getInt("Finished") == 1 );
            }
            if( jsonObj.has("AchievementsUpdated") ) {
                mAchievementsUpdated = jsonObj.getInt("AchievementsUpdated");
            }
            // A stored winner sets WinCheck and mWinCheck so the result is resolved through
            // checkWinnigUser rather than from the board.
            if( jsonObj.has("WinningUser") ) {
                mWinnerId = jsonObj.getString("WinningUser");
                setState(WinCheck);
                mWinCheck = true;
            }

            // ExtMove makes the next step call updateListner once.
            setState(ExtMove);
        }
        catch (JSONException e) {
            return;
        }
    }

    /**
     * Key names must match those read by loadData. checkWinnigUser runs before the win fields are
     * written, so a game just won stores "WinningUser" and "Finished" 1. The text is encoded as
     * UTF-16 to match the decoding in loadData.
     */
    public byte[] persist() {
        JSONObject jsonObj = new JSONObject();
        try{
            jsonObj.put("Version", GameVersion);
            jsonObj.put("State", state());
            jsonObj.put("MobileUsedCoin", mBoard.usedCoinCount(RBoard.MobileUser));
            jsonObj.put("MobileLostCoin", mBoard.lostCoinCount(RBoard.MobileUser));
            jsonObj.put("UserUsedCoin", mBoard.usedCoinCount(RBoard.RealUser));
            jsonObj.put("UserLostCoin", mBoard.lostCoinCount(RBoard.RealUser));
            jsonObj.put("MaxCoin", mBoard.maxCoinCount());

            jsonObj.put("BoardPositionCount", mBoard.positionCount());
            for(int i = 0; i < mBoard.positionCount(); ++i) {
                String key = "BoardPos"+i;
                jsonObj.put(key, mBoard.player(i));
            }

            jsonObj.put("Move1Type", mLastMoves[0].mType);
            jsonObj.put("Move1From", mLastMoves[0].mFrom);
            jsonObj.put("Move1To", mLastMoves[0].mTo);
            jsonObj.put("Move1Player", mLastMoves[0].mPlayer);
            jsonObj.put("Move2Type", mLastMoves[1].mType);
            jsonObj.put("Move2From", mLastMoves[1].mFrom);
            jsonObj.put("Move2To", mLastMoves[1].mTo);
            jsonObj.put("Move2Player", mLastMoves[1].mPlayer);
            jsonObj.put("Player1", mPlayer1Id);
            jsonObj.put("Player2", mPlayer2Id);

            checkWinnigUser();
            boolean finished = (mWinningUser != null || mFinished);

            if (mWinningUser != null) {
                jsonObj.put("WinningUser", mWinningUser.id());
            }
            jsonObj.put("Finished", finished ? 1 : 0);
            jsonObj.put("AchievementsUpdated", mAchievementsUpdated);
        }
        catch(JSONException e) {

        }
        return jsonObj.toString().getBytes(Charset.forName("UTF-16"));
    }

    public void setAchievementsUpdated(boolean updated) {
        mAchievementsUpdated = (updated ? 1 : 0);
    }
    public boolean achievementsUpdated() {
        return mAchievementsUpdated != 0;
    }

    /**
     * The bytes are copied one by one so later changes to the caller's array cannot alter the
     * stored snapshot; decoding happens at once. A null array leaves the game unchanged.
     */
    public void load(byte[] data) {
        if (data != null) {
            mLoadData = new byte[data.length];
            for (int i = 0; i < data.length; ++i) {
                mLoadData[i] = data[i];
            }
            setState(LoadData);
            handleLoad();
        }
    }

    public TurnBasedMatch match() {
        return mMatch;
    }

    public void setMatch(TurnBasedMatch match) {
        mMatch = match;
    }

    public boolean isMyTurn() {
        return myId().equals(mCurrentPlayer); // null until the renderer has loaded the match
    }
    public String currentPlayer() {
        return mCurrentPlayer;
    }
    /**
     * Also tells the base class whether player 1 moves, keeping the current state flags; playerId
     * must be non-null.
     */
    public void setCurrentPlayer(String playerId) {
        mCurrentPlayer = playerId;
        setPlayer1TurnKeepingState( (playerId.equals(mPlayer1Id)) );
    }

    /**
     * Once a winner is known the image depends on whether it is this device's player; otherwise
     * the base choice is used.
     */
    public int winningImageResource() {
        if( mWinningUser != null ) {
            if( mWinningUser.id().equals(myId()) ) {
                return R.drawable.you_win;
            }
            else {
                return R.drawable.you_lost;
            }
        }
        return super.winningImageResource();
    }
    public void setInitiate(boolean initiate) {
        mInitiate = initiate;
    }
    public boolean initiate() {
        return mInitiate;
    }

    /**
     * Both click handlers drop input unless it is this device's turn.
     */
    @Override
    protected void handleNodeUserClick() {
        if (isMyTurn()) {
            super.handleNodeUserClick();
        }
    }
    @Override
    protected boolean handleClick() {
        if (isMyTurn()) {
            return super.handleClick();
        }
        return false;
    }

    /**
     * Ids are set after the base start so mUser1 and mUser2 carry the match ids that
     * checkWinnigUser and winningImageResource compare.
     */
    @Override
    protected void start() {
        super.start();
        mUser1.setId(mPlayer1Id);
        mUser2.setId(mPlayer2Id);
    }

    /**
     * A winner id from a loaded snapshot takes precedence; the base rule runs only when no user
     * was matched, including when the id fits neither. Nothing happens until both users exist.
     */
    @Override
    protected void checkWinnigUser() {
        if( mUser1 != null && mUser2 != null ) {
            if (mWinnerId != null && !mWinnerId.isEmpty()) {
                if (mWinnerId.equals(mUser1.id())) {
                    mWinningUser = mUser1;
                    mFinished = true;
                } else if (mWinnerId.equals(mUser2.id())) {
                    mWinningUser = mUser2;
                    mFinished = true;
                }
            }
            if (mWinningUser == null) {
                super.checkWinnigUser();
            }
        }
    }

    /**
     * After the base step, a pending ExtMove from loadData notifies the listener once.
     */
    @Override
    public void step() {
        super.step();

        if( hasSetState(ExtMove) ) {
            clearState(ExtMove);
            updateListner();
        }
    }

    @Override
    public int type() {
        return OnlinePlayerGame;
    }
    /**
     * Undo and hints are off for online play and no tutorial is shown.
     */
    @Override
    public boolean undoSupported() {
        return false;
    }
    @Override
    public boolean hasUndo(){
        return false;
    }
    @Override
    public boolean hintSupported() {
        return false;
    }
    @Override
    protected void showTutorial() {
    }
}
