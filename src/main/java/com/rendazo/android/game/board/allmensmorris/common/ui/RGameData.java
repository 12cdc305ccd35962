/*
 * Plain mutable record for one row of the game table, one public field per RDBHelper column. Node
 * fields start at -1, counters at 0 and difficulty at 1, the same as the column defaults, and
 * mBoard stays null until a board is assigned.
 */
package com.rendazo.android.game.board.allmensmorris.common.ui;

import com.rendazo.android.game.board.allmensmorris.common.engine.RBoard;

public class RGameData {
    public long mId               = -1;
    public String mName           = "";
    public int    mType           = 0;
    public int    mState          = 0;
    public int    mLastNode       = -1;
    public int    mNireCheckNode  = -1;
    public int    mNodeToRemove   = -1;
    public char   mInitialTurn    = RBoard.MobileUser;
    public int    mMobileUsedCoin = 0;
    public int    mMobileLostCoin = 0;
    public int    mUserUsedCoin   = 0;
    public int    mUserLostCoin   = 0;
    public int    mMaxCoin        = 0;
    public int    mDifficultyLevel= 1;
    public char   mUserTurn      = RBoard.MobileUser;
    public RBoard mBoard          = null;
}
