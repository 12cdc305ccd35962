/*
 * Runs a game of one human against the engine, which plays as the mobile user. The engine's turns
 * are driven by step(), a polling state machine. A Thinker searches on a background thread over a
 * cloned board, and step() applies its move once the state is Thinked. On later calls step()
 * checks whether the landed coin formed a mill, picks and removes a coin, and switches the turn.
 * On the human's turn step() serves hint requests through a second Thinker, then defers to the
 * two-player logic, and input, undo and redo pass through only then.
 */
package com.rendazo.android.game.board.allmensmorris.common.engine;

import com.rendazo.android.game.board.allmensmorris.common.R;

public class RSinglePlayerGame extends RTwoPlayerGame {
	public RSinglePlayerGame(RBoard board) {
		super(board);
		// Hints search one ply deeper than the engine's own moves, at mSearchDepth plus one.
		mHintThinker.setDepthIncrement(1);
	}
	@Override
	public int type() {
		return SinglePlayerGame;
	}
	@Override
	public boolean hintSupported() {
		return true;
	}
	@Override
	public boolean undoSupported() {
		return true;
	}
	/**
	 * Cancels any running search so no result lands while the game is paused.
	 */
	@Override
	public void onPause() {
		super.onPause();
		mThinker.reset();
		mHintThinker.reset();
	}
	@Override
	public void onResume() {
		super.onResume();
		// Fresh Thinkers replace the paused ones. The depth increment must be set again because a
		// new Thinker starts at zero; without it, hints would search no deeper than engine moves.
		mThinker = new Thinker();
		mHintThinker = new Thinker();
		mHintThinker.setDepthIncrement(1);
	}
	protected boolean isMobileUserTurn() {
		return currentUser() == mobileUser();
	}
	/**
	 * Cancels both searches so a result computed for the old game is not applied to the new one.
	 */
	@Override
	public void reset() {
		super.reset();
		mThinker.reset();
		mHintThinker.reset();
	}
	@Override
	protected void start() {
		super.start();
		mUser1.setName("Android");
		// Brings mData's record of the current user in line with the game before the first step.
		mData.mCurrentUser = currentUser();
	}
	/**
	 * Images are chosen from the human's side, so a win by the mobile user shows you_lost.
	 */
	@Override
	public int winningImageResource() {
		if(mWinningUser != null)
			return (mWinningUser.type() == RBoard.MobileUser) ? R.drawable.you_lost : R.drawable.you_win;
		return super.winningImageResource();
	}
	/**
	 * Wraps one engine search with a state that step() reads. Idle means nothing is pending,
	 * Thinking means a search is running, and Thinked means getMove() holds a result not yet
	 * taken. move() and remove() do nothing unless Idle, so callers must reset() after taking the
	 * move.
	 */
	public class Thinker implements Runnable {
		public static final int Idle = 0;
		public static final int Thinking = 1;
		public static final int Thinked = 2;
		/**
		 * Private copy of the board being searched, so the live board can change during a search.
		 */
		protected RBoard mBoard = null;
		protected volatile int mState = Idle;
		protected Thread mThread = null;
		protected RNiraMove mMove = new RNiraMove();
		/**
		 * Extra plies that move() adds to mSearchDepth; remove() ignores it.
		 */
		protected int mDepthIncrement = 0;
		public void reset() {
			cancel();
			mState = Idle;
		}
		public void setDepthIncrement(int depthIncrement) {
			mDepthIncrement = depthIncrement;
		}
		/**
		 * Starts a background search of mSearchDepth + mDepthIncrement plies on a clone of board;
		 * step() polls state() for the result.
		 */
		public void move(RBoard board) {
			if(mState != Idle) return;
			try {
				mBoard = (RBoard)board.clone();
			} catch(CloneNotSupportedException e) {
			}
			if(mBoard != null) {
				mState = Thinking;
				mThread = new Thread(this);
				mThread.start();
			}
		}
		/**
		 * Unlike move(), runs the removal search on the calling thread. On return the state is
		 * therefore Thinked, unless cloning failed or cancel() ran meanwhile.
		 */
		public void remove(RBoard board) {
			if(mState != Idle) return;
			mState = Thinking;
			mMove.mType = RNiraMove.None;
			try {
				mBoard = (RBoard)board.clone();
				mMove = RNativeAIEngine.remove(mBoard, mSearchDepth);
				if(mState == Thinking)
					mState = Thinked;
			} catch (CloneNotSupportedException e) {
				mState = Idle;
			}
		}
		/**
		 * Shares run()'s monitor, so the state always ends Idle even if a search finishes at the
		 * same moment.
		 */
		public synchronized void cancel() {
			if(mThread != null) mThread.interrupt();
			mState = Idle;
		}
		public RNiraMove getMove() {
			return mMove;
		}
		public int state() {
			return mState;
		}
		public void run() {
			try {
				RNiraMove move = RNativeAIEngine.move(mBoard, mSearchDepth + mDepthIncrement);
				// cancel() interrupts the thread: the move of a canceled search is for another board
				synchronized(this) {
					if(mState == Thinking && !Thread.currentThread().isInterrupted()) { mMove = move; mState = Thinked; }
				}
			} catch (Exception e) {
				mState = Idle;
			}
		}
	}
	/**
	 * Starts the engine's search; later steps see Thinking and wait.
	 */
	private void handleIdle() {
		mThinker.move(mBoard);
	}
	/**
	 * Applies the finished move: a NewCoin is placed, and any other type goes through moveCoin. An
	 * applied move sets InMove and records its target node for the mill check on a later step. The
	 * Thinker is reset either way, so a move that moveCoin refuses is searched for again.
	 */
	private void handleThinked() {
		RNiraMove move  = mThinker.getMove();
		if(move != null) {
			if(move.mType == RNiraMove.NewCoin) {
				mGraph.setCoin(move.mTo, mobileUser());
				setState(InMove);
				mData.mNiraCheckNode = move.mTo;
			} else {
				if(mGraph.moveCoin(move.mFrom, move.mTo)) {
					setState(InMove);
					mData.mNiraCheckNode = move.mTo;
				}
			}
		}
		mThinker.reset();
	}
	/**
	 * Handles UndoMove and RedoMove: mUndoData is copied back and node selection is cleared. Undo
	 * goes on while undo history remains and the mobile user is to move. Redo goes on while redo
	 * history remains and the human is to move. When either stops, the listener is told and the
	 * flag is cleared. After an undo, the mill marker is shown again if NiraReady is still set.
	 */
	private boolean handleMobileUnndoRedo() {
		boolean handled = false;
		if(hasSetState(UndoMove)) {
			mData.set(mUndoData);
			clearState(NodeSelected);
			clearState(NodeClicked);
			mGraph.setSelectedNode(-1);
			if(mUndoRedo.hasUndo() && isMobileUserTurn() ) {
				super.undo();
			} else {
				updateListner();
				clearState(UndoMove);
				if(hasSetState(NiraReady)) {
					mGraph.setNiraNode(mData.mLastNode);
				} else {
					mGraph.setNiraNode(-1);
				}
			}
			handled = true;
		} else if(hasSetState(RedoMove)) {
			mData.set(mUndoData);
			clearState(NodeSelected);
			clearState(NodeClicked);
			if(mUndoRedo.hasRedo() && !isMobileUserTurn()) {
				super.redo();
			} else {
				updateListner();
				clearState(RedoMove);
			}
			handled = true;
		}
		return handled;
	}
	/**
	 * Clicks reach the board only on the human's turn.
	 */
	public void onClick(int node) {
		if(!isMobileUserTurn()) {
			super.onClick(node);
		}
	}
	/**
	 * Carries out the removal chosen by handleMobileNiraCheck. Once removeCoin accepts it, a win
	 * check follows; a win ends the game and clears undo history, and the turn passes either way.
	 * The pending node is reset to -1 whether or not the removal was accepted.
	 */
	private boolean handleMobileNiraReady() {
		boolean handled = false;
		if(hasSetState(NiraReady)) {
			if(mGraph.removeCoin(mData.mNodeToRemove)) {
				setState(InMove);
				if(mBoard.hasWon(currentUser())) {
					mWinningUser = user(currentUser());
					mFinished = true;
					mUndoRedo.reset();
				}
				clearState(NiraReady);
				switchUserTurn();
			}
			mData.mNodeToRemove = -1;
			handled = true;
		}
		return handled;
	}
	protected char mobileUser() {
		return RBoard.MobileUser;
	}
	/**
	 * A non-negative mNiraCheckNode marks the node the engine's last move reached. If that coin
	 * formed a mill, the removal is chosen at once on this thread and carried out on the next step
	 * through NiraReady. Otherwise the turn passes to the human. Either way the marker is cleared
	 * and this step ends.
	 */
	protected boolean handleMobileNiraCheck() {
		boolean handled = false;
		if(mData.mNiraCheckNode >= 0) {
			if(mGraph.hasNira(mData.mNiraCheckNode)) {
				mData.mLastNode = mData.mNiraCheckNode;
				RNiraMove move = RNativeAIEngine.remove(mBoard, mSearchDepth);
				if(move != null && move.mType == RNiraMove.RemoveCoin) {
					setState(NiraReady);
					mData.mNodeToRemove = move.mFrom; 
				}
			} else {
				switchUserTurn();
			}
			mData.mNiraCheckNode = -1;
			handled = true;
		}
		return handled;
	}
	/**
	 * Does nothing while a move is animating or InMove is set. Undo and redo come first. On the
	 * engine's turn a pending removal, then a pending mill check, then the search each use up one
	 * step, in that order, so a chosen removal is carried out before a new search starts.
	 */
	public void step() {
		if(mAnimating || hasSetState(InMove)) return;
		if(!handleMobileUnndoRedo()) {
			mData.mCurrentUser = currentUser();
			if(isMobileUserTurn()) {
				if(handleMobileNiraReady()) return;
				if(handleMobileNiraCheck()) return;
				switch(mThinker.state()) {
				case Thinker.Idle:
					handleIdle();
					break;
				case Thinker.Thinked:
					handleThinked();
					break;
				default:
					break;
				}
			} else {
				handleHint();
				super.step();
			}
		}
	}
	@Override
	public boolean hasHint() {
		return true;
	}
	@Override
	public boolean isHintAvailable() {
		// A hint can be asked for only on the human's turn, and only when none is already
		// requested or being searched.
		return currentUser() != mobileUser() && !hasSetState(HintStart) && !hasSetState(HintFinding);
	}
	@Override
	public void showHint() {
		// Only flags the request; handleHint starts the search on the next step().
		if(currentUser() != mobileUser()) {
			setState(HintStart);
		}
	}
	/**
	 * Turns HintStart into a search on a clone of the board with swapPlayer() applied, leaving the
	 * live board untouched. During a pending removal the removal search runs at once; otherwise a
	 * background move search starts. HintFinding then stays set until a later step sees Thinked
	 * and hands the move to the graph.
	 */
	private boolean handleHint() {
		if(hasSetState(HintStart)) {
			try {
				updateListner();
				clearState(HintStart);
				mHintThinker.reset();
				RBoard board = (RBoard)mBoard.clone();
				board.swapPlayer();
				if(hasSetState(NiraReady)) {
					mHintThinker.remove(board);
				} else {
					mHintThinker.move(board);
				}
				setState(HintFinding);
				return true;
			} catch(CloneNotSupportedException e) {
				return false;
			}
		}
		if(hasSetState(HintFinding)) {
			if(mHintThinker.state() == Thinker.Thinked) {
				clearState(HintFinding);
				RNiraMove hintMove = mHintThinker.getMove();
				if(hintMove != null) mGraph.setHintMove(hintMove);
				updateListner();
			}
		}
		return false;
	}
	protected void showTutorial() {
		if(!isMobileUserTurn()) super.showTutorial();
	}
	/**
	 * Tutorial and touch input reach the two-player logic only on the human's turn, and touches
	 * only when nothing is animating.
	 */
	public void mouseDown(float x, float y) {
		if(!isMobileUserTurn() && !mAnimating) super.mouseDown(x, y);
	}
	public void mouseUp(float x, float y) {
		if(!isMobileUserTurn() && !mAnimating) super.mouseUp(x, y);
	}
	public void mouseMove(float x, float y) {
		if(!isMobileUserTurn() && !mAnimating) super.mouseMove(x, y);
	}
	@Override
	public boolean isDirty() {
		if(!super.isDirty()) isMobileUserTurn();
		return true;
	}
	@Override
	public boolean hasUndo() {
		// Undo and redo are offered and accepted only on the human's turn.
		return !isMobileUserTurn() && super.hasUndo();
	}
	@Override
	public boolean hasRedo() {
		return !isMobileUserTurn() && super.hasRedo();
	}
	@Override
	public void undo() {
		if(!isMobileUserTurn()) super.undo();
	}
	@Override
	public void redo() {
		if(!isMobileUserTurn()) super.redo();
	}
	/**
	 * Searches the engine's moves; replaced with a new instance in onResume.
	 */
	protected Thinker mThinker = new Thinker();
	/**
	 * Searches hints; its depth increment is set in the constructor and again in onResume.
	 */
	protected Thinker mHintThinker = new Thinker();
}
