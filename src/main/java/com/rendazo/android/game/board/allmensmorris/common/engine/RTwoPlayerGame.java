/*
 * Runs the turn logic for two people sharing one device, driven from draw on each frame. A click
 * sets NodeClicked, and step then places a coin while the current user has coins left, or selects
 * and moves one of their own coins. Either action stores the target in mNiraCheckNode and sets
 * InMove. Once InMove is no longer set, handleNiraCheck asks the graph for a nira at that node: if
 * there is one, the game enters NiraReady and a click on an opponent coin removes it; otherwise
 * the turn passes. start fixes the first user as mobile and the second as real.
 */
package com.rendazo.android.game.board.allmensmorris.common.engine;

import com.rendazo.android.csjscene.RGC;
import com.rendazo.android.game.board.allmensmorris.common.R;

public class RTwoPlayerGame extends RGame {
    /**
     * draw runs its own win check only when this flag and the WinCheck state are both set, and
     * clears the flag each time it reads it.
     */
    protected boolean mWinCheck = false;
    protected boolean mFirstTime = true;
    /**
     * Slot 0 holds the last placement or move, and slot 1 holds any removal that followed it; a
     * new placement or move resets slot 1.
     */
    protected RNiraMove[] mLastMoves = new RNiraMove[] {
        new RNiraMove(),
        new RNiraMove(),
    };

    public RTwoPlayerGame(RBoard board) {
        super(board);
    }

    /**
     * Returns true whenever a check was pending, whatever its result, so step does nothing else
     * that frame. The pending node goes back to -1 in both branches, so each move is checked once.
     * A nira that also wins the game ends it at once and empties the undo history.
     */
    protected boolean handleNiraCheck() {
        if (mData.mNiraCheckNode >= 0) {
            boolean niraDone = false;

            if (mGraph.hasNira(mData.mNiraCheckNode)) {
                niraDone = true;
                mData.mLastNode = mData.mNiraCheckNode;
                mGraph.setNiraNode(mData.mNiraCheckNode);
                setState(NiraReady);

                showTutorial();

                if (mBoard.hasNiraWon(currentUser())) {
                    mWinningUser = user(currentUser());
                    mFinished = true;
                    mUndoRedo.reset();
                    updateListner();
                }
            } else {
                // Without a nira the turn simply passes to the other user.
                switchUserTurn();
            }

            mData.mNiraCheckNode = -1;
            return true;
        }

        return false;
    }

    /**
     * mSetNiraNode puts the stored nira node back on the graph once, then clears itself. Any click
     * is used up here and ends the tutorial. Only a click on a node held by the other user, where
     * removeCoin succeeds, leaves NiraReady and passes the turn; any other click keeps NiraReady,
     * so the user must click again.
     */
    private boolean handleNiraReady() {
        if (mSetNiraNode) {
            if (mData.mLastNode >= 0) {
                mGraph.setNiraNode(mData.mLastNode);
            }

            mSetNiraNode = false;
        }

        if (hasSetState(NodeClicked)) {
            clearState(NodeClicked);

            if (mBoard.player(mData.mClickedNode) != 0 && mBoard.player(mData.mClickedNode) != mData.mCurrentUser) {
                // Nira
                if (mGraph.removeCoin(mData.mClickedNode)) {
                    // The removal goes in slot 1, so slot 0 still holds the move that made the
                    // nira.
                    mLastMoves[1].set(mData.mClickedNode, -1, RNiraMove.RemoveCoin, mData.mCurrentUser);
                    setState(InMove);
                    clearState(NiraReady);

                    // There are no restrictions on move after moving a
                    // coin in a
                    // nira.

                    if (mBoard.hasWon(currentUser())) {
                        mWinningUser = user(currentUser());
                        mFinished = true;
                        mUndoRedo.reset();
                    }

                    switchUserTurn();
                }
            }

            endTutorial();
            return true;
        }

        return false;
    }

    @Override
    public void draw(RGC gc) {
        // super.draw runs before the pause test, so the board is still drawn while paused; only
        // the game logic stops.
        if (mDrawing)
            return;

        super.draw(gc);

        if (mPaused)
            return;

        if (!mFirstTime) {
            if (!mAnimating && mWinningUser == null && !mFinished) {
                // Logic runs only between animations and only while there is no winner, so a
                // finished game stops stepping.
                step();
            }

            if (mWinCheck) {
                mWinCheck = false;

                if (hasSetState(WinCheck)) {
                    clearState(WinCheck);
                    checkWinnigUser();

                    if (mWinningUser != null) {
                        updateListner();
                    }
                }
            }
        } else {
            // On the first frame after creation or reset the tutorial is shown in place of a step.
            showTutorial();
            mFirstTime = false;
        }
    }

    /** Starts the game by taking care of initial information. */
    @Override
    protected void start() {
        super.start();
        // These types decide each user's coin shape, texture and the board counts read for them.
        mUser1.setType(RBoard.MobileUser);
        mUser2.setType(RBoard.RealUser);
    }

    /** Resets all game parameters to initial values. */
    @Override
    public void reset() {
        super.reset();

        mFirstTime = true;
    }

    /**
     * Acts only once the current user has used all their coins. With a coin selected, a click on
     * an empty node tries the move, and a click on another coin of the same owner moves the
     * selection there. With nothing selected, only the current user's own coin can be selected. A
     * move the graph rejects changes nothing.
     */
    protected void handleNodeUserClick() {
        mData.mCurrentUser = currentUser();

        if (user(mData.mCurrentUser).usedCoinCount() >= mBoard.maxCoinCount()) {
            if (hasSetState(NodeSelected)) {
                if (mBoard.player(mData.mClickedNode) == 0) {
                    // Move the coin.
                    if (mGraph.moveCoin(mData.mSelectedNode, mData.mClickedNode)) {
                        // Create a move object.
                        mLastMoves[0].set(mData.mSelectedNode, mData.mClickedNode, RNiraMove.MoveCoin,
                                mData.mCurrentUser);
                        // A plain move has no removal yet, so the second slot is cleared.
                        mLastMoves[1].reset();

                        // Let logic processor know that currentUser has played
                        // a
                        // move.
                        setState(InMove);

                        mData.mNiraCheckNode = mData.mClickedNode;
                        clearState(NodeSelected);
                    }
                } else if (mBoard.player(mData.mClickedNode) == mBoard.player(mData.mSelectedNode)) {
                    // Changed coin for moving...
                    mData.mSelectedNode = mData.mClickedNode;
                    setState(NodeSelected);
                }
            } else {
                // Moving currentUser's coin
                if (mData.mCurrentUser == mBoard.player(mData.mClickedNode)) {
                    mData.mSelectedNode = mData.mClickedNode;
                    setState(NodeSelected);
                }
            }
        }
    }

    /**
     * Expects mData.mCurrentUser to be set, as step does before calling it. An empty node gets a
     * new coin while the user has coins left; once all are placed, the click is treated as a move
     * target. For example, with a maximum of 9 and 9 used, a click on an empty node goes to
     * handleNodeUserClick. Returns true only for a placement.
     */
    protected boolean handleClick() {
        boolean validMove = false;

        if (mBoard.player(mData.mClickedNode) != 0) {
            handleNodeUserClick();
        } else {
            // Put a coin.
            if (user(mData.mCurrentUser).usedCoinCount() < mBoard.maxCoinCount()) {
                clearState(NodeClicked);
                mGraph.setCoin(mData.mClickedNode, mData.mCurrentUser);
                mLastMoves[0].set(-1, mData.mClickedNode, RNiraMove.NewCoin, mData.mCurrentUser);
                mLastMoves[1].reset();

                // Let logic processor know that currentUser has played a
                // move.
                setState(InMove);

                mData.mNiraCheckNode = mData.mClickedNode;
                validMove = true;
            } else {
                handleNodeUserClick();
            }
        }

        // NodeClicked is cleared on every path, so one click is handled only once.
        clearState(NodeClicked);
        return validMove;
    }

    /**
     * Undo and redo both copy mUndoData into mData. Undo also shows the saved last node as the
     * nira node again when NiraReady is set, and otherwise clears that mark with -1. Both paths
     * drop any selection and pending click. Returns false when neither flag is set.
     */
    protected boolean handleUnndoRedo() {
        if (hasSetState(UndoMove)) {
            mData.set(mUndoData);

            if (hasSetState(NiraReady)) {
                if (mData.mLastNode >= 0) {
                    mGraph.setNiraNode(mData.mLastNode);
                }
            } else {
                mGraph.setNiraNode(-1);
            }

            clearState(UndoMove);
            clearState(NodeSelected);
            clearState(NodeClicked);

            mGraph.setSelectedNode(-1);
            updateListner();
        } else if (hasSetState(RedoMove)) {
            mData.set(mUndoData);
            clearState(RedoMove);
            clearState(NodeSelected);
            clearState(NodeClicked);
            updateListner();
        } else {
            return false;
        }

        return true;
    }

    /**
     * The logic processor for the game. Handle game logic, moves and other game state.
     */
    @Override
    public void step() {
        // Nothing runs while an animation plays or a move is still in progress, so a move is
        // checked only after it has finished.
        if (mAnimating || hasSetState(InMove)) {
            return;
        }

        if (hasSetState(WinCheck)) {
            clearState(WinCheck);
            checkWinnigUser();

            if (mWinningUser != null) {
                updateListner();
            }
        }

        if (handleUnndoRedo()) {
            return;
        }

        // The current user is refreshed before the handlers that read it.
        mData.mCurrentUser = currentUser();

        // A pending removal comes before a new nira check, and a pending check comes before new
        // clicks, so a new move cannot start before the last one is settled.
        if (hasSetState(NiraReady)) {
            // Nira handling.
            if (handleNiraReady()) {
                return;
            }
        }

        // Do we have to do Nira check.
        if (handleNiraCheck())
            return;

        // Was there a click action ?
        if (hasSetState(NodeClicked)) {
            if (handleClick()) {
                return;
            }
        }
    }

    @Override
    public int type() {
        return TwoPlayerGame;
    }

    @Override
    public boolean hintSupported() {
        return false;
    }

    @Override
    public boolean undoSupported() {
        return false;
    }

    @Override
    public int winningImageResource() {
        return R.drawable.game_over;
    }
}
