package com.rendazo.android.game.board.allmensmorris.common.engine;

class RGameUndoableData implements Cloneable {
	public int mState;
	public char mCurrentUser;
	public int mSelectedNode;
	public int mClickedNode;
	public int mNiraCheckNode = -1;
	public int mNiraWinCheckNode = -1;
	public int mNodeToRemove = -1;
	public int mLastNode = -1;
	public char mInitialTurn;

	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	public void set(RGameUndoableData data) {
		mState = data.mState;
		mCurrentUser = data.mCurrentUser;
		mSelectedNode = data.mSelectedNode;
		mClickedNode = data.mClickedNode;
		mNiraCheckNode = data.mNiraCheckNode;
		mNodeToRemove = data.mNodeToRemove;
		mLastNode = data.mLastNode;
		mNiraWinCheckNode = data.mNiraWinCheckNode;
	}

	public void reset() {
		mState = (mInitialTurn == RBoard.MobileUser) ? RGame.Player1sTurn : RGame.Player2sTurn;
		mNiraCheckNode = -1;
		mNodeToRemove = -1;
		mLastNode = -1;
		mNiraWinCheckNode = -1;
	}
}
