package com.rendazo.android.game.board.allmensmorris.common.engine;

import com.rendazo.android.csjscene.RFrustum;
import com.rendazo.android.csjscene.RFrustumItem;
import com.rendazo.android.csjscene.RGC;
import com.rendazo.android.csjscene.RLinearLayoutItem;
import com.rendazo.android.csjscene.RLinearLayoutParam;
import com.rendazo.android.csjscene.RScene;
import com.rendazo.android.csjscene.RTexture;
import com.rendazo.android.csjscene.RTextureItem;
import com.rendazo.android.game.board.allmensmorris.common.ui.RApplication;
import com.rendazo.android.game.board.allmensmorris.common.ui.RGameData;

public class RGame {
	public static final int SinglePlayerGame = 0;
	public static final int TwoPlayerGame = 1;
	public static final int OnlinePlayerGame = 2;

	private static final int ItemMargin = 0;

	public interface GameListner {
		void onGameUpdate();
	}

	public static final int NotStarted = 1;
	public static final int Player1sTurn = 2;
	public static final int Player2sTurn = 4;
	public static final int Finished = 8;
	public static final int Stopped = 16;
	public static final int NiraReady = 32;
	public static final int NodeSelected = 64;
	public static final int NodeClicked = 128;
	public static final int UndoMove = 256;
	public static final int RedoMove = 512;
	public static final int InMove = 1024;
	public static final int ExtMove = 2048;
	public static final int LoadData = 4096;
	public static final int WinCheck = 8192;
	public static final int NiraWinCheck = 16384;
	public static final int HintStart = 32768;
	public static final int HintFinding = 65536;

	private RTexture mMobileUserTexture = null;
	private RTexture mRealUserTexture = null;
	private RTexture mCrossTexture = null;
	private RTexture mBoardTexture = null;
	private RTexture mCircleCoinBkgTexture = null;
	private RTexture mBlurCoinBkgTexture = null;
	private RTexture mBulbCoinBkgTexture = null;
	private RTexture mTutPlaceCoinTexture = null;
	private RTexture mTutMoveCoinTexture = null;
	private RTexture mTutRemoveCoinTexture = null;

	private static RGame mInstance;

	protected GameListner mListner = null;
	
	protected RBoard mBoard;
	protected RGraph mGraph;
	protected RUser mUser1;
	protected RUser mUser2;
	protected RUser mWinningUser = null;
	protected boolean mFinished = false;
	protected char mWinCheckUser = 0;

	protected int mWidth = 4;
	protected int mHeight = 4;
	
	protected boolean mReset = false;
	protected RFrustumItem mFI;
	protected RTextureItem mTI;
	protected RScene mScene = new RScene();
	protected boolean mAnimating = false;
	protected boolean mDrawing = false;
	
	protected boolean mDirty = true;
	protected boolean mPaused = true;
	protected boolean mSetNiraNode = false;
	
	protected RTutorialAnimation mTutorialItem;
	protected RUndoRedoMove mUndoRedo = new RUndoRedoMove();

	protected RGameUndoableData mData = new RGameUndoableData(); 
	protected RGameUndoableData mUndoData = null;
	protected RGameUndoableData mRedoData = null;
	protected int mSearchDepth;

	protected int mPlaceTutorialCount = 0;
	protected int mMoveTutorialCount = 0;
	protected int mRemoveTutorialCount = 0;

	protected RApplication mApp;
	
	protected RGame(RBoard board) {
		mBoard = board;
		mData.mState = Player1sTurn;
		mData.mInitialTurn = RBoard.MobileUser;
		mApp = RApplication.instance();
		mSearchDepth = mApp.searchDepth();
	}
	
	public RTexture mobileUserTexture() {
		return mMobileUserTexture;
	}

	public RTexture realUserTexture() {
		return mRealUserTexture;
	}
	
	public void setMobileUserTexture(RTexture texture) {
		mMobileUserTexture = texture;
	}
	
	public RTexture crossTexture() {
		return mCrossTexture;
	}
	
	public void setBoardTexture(RTexture texture) {
		mBoardTexture = texture;
	}
	
	public RTexture boardTexture() {
		return mBoardTexture;
	}

	public RTexture tutPlaceCoinTexture() {
		return mTutPlaceCoinTexture;
	}
	
	public RTexture tutMoveCoinTexture() {
		return mTutMoveCoinTexture;
	}
	
	public RTexture tutRemoveCoinTexture() {
		return mTutRemoveCoinTexture;
	}
	
	public void setCrossTexture(RTexture texture) {
		mCrossTexture = texture;
	}

	public void setCircleCoinBkg(RTexture texture) {
		mCircleCoinBkgTexture = texture;
	}
	
	public RTexture circleCoinBkgTexture() {
		return mCircleCoinBkgTexture;
	}

	public void setBlurCoinBkg(RTexture texture) {
		mBlurCoinBkgTexture = texture;
	}
	
	public RTexture blurCoinBkgTexture() {
		return mBlurCoinBkgTexture;
	}
	
	public void setBulbCoinBkg(RTexture texture) {
		mBulbCoinBkgTexture = texture;
	}
	
	public RTexture bulbCoinBkgTexture() {
		return mBulbCoinBkgTexture;
	}

	public void setRealUserTexture(RTexture texture) {
		mRealUserTexture = texture;
	}

	public static void setInstance(RGame game) {
		mInstance = game;
	}

	public void setListner(GameListner listner) {
		mListner = listner;
	}
	
	public GameListner listner() {
		return mListner;
	}
	
	public void setSearchDepth(int depth) {
		mSearchDepth = depth;
	}

	public void setPlayer1Turn(boolean player1) {
		if (player1) {
			mData.mState = Player1sTurn;
			mData.mInitialTurn = RBoard.MobileUser; 
		} else {
			mData.mState = Player2sTurn;
			mData.mInitialTurn = RBoard.RealUser;
		}
	}

	public void setPlayer1TurnKeepingState(boolean player1) {
		if (player1) {
			clearState(Player2sTurn);
			setState(Player1sTurn);
			mData.mInitialTurn = RBoard.MobileUser; 
		} else {
			clearState(Player1sTurn);
			setState(Player2sTurn);
			mData.mInitialTurn = RBoard.RealUser;
		}
	}

	public RGameUndoableData data() {
		try {
			return ((RGameUndoableData) mData.clone());
		} catch (CloneNotSupportedException e) {
			return null;
		}
	}
	public RBoard board() {
		return mBoard;
	}
	
	public RNode getNode(int index) {
		return mGraph.getNode(index);
	}
	
	public RUser otherUser(char who) {
		if (who == RBoard.MobileUser) {
			return mUser2;
		} else if (who == RBoard.RealUser) {
			return mUser1;
		}
		return null;
	}
	
	public RUser user(char who) {
		if (who == RBoard.MobileUser) {
			return mUser1;
		} else if (who == RBoard.RealUser) {
			return mUser2;
		}
		return null;
	}
	public RUser userByNode(int index) {
		if (mBoard.player(index) == RBoard.MobileUser) {
			return mUser1;
		} else if (mBoard.player(index) == RBoard.RealUser) {
			return mUser2;
		}
		return null;
	}
	
	public static RGame instance() {
		return mInstance;
	}

	public void onPause() {
		mPaused = true;
		clearState(NodeSelected);
		clearState(NodeClicked);
		clearState(InMove);
		mAnimating = false;
	}
	
	public void onResume() {
		start();
		mPaused = false;
	}

	public void reset() {
		mFinished = false;
		mWinningUser = null;
		mReset = true;
	}

	public int type() {
		return SinglePlayerGame;
	}
	
	public char currentUser() {
		if (hasSetState(Player1sTurn)) {
			return RBoard.MobileUser;
		} else {
			return RBoard.RealUser;
		}
	}
	
	public RUser player1() {
		return mUser1;
	}

	public RUser player2() {
		return mUser2;
	}
	
	public boolean hintSupported() {
		return true;
	}
	
	public boolean undoSupported() {
		return true;
	}
	
	public int winningImageResource() {
		return 0;
	}
	
	public boolean isHintAvailable() {
		return false;
	}

	public boolean hasHint() {
		return false;
	}
	
	public void showHint() {
	}

	public void step() {
	}

	protected void start() {
		mFI = new RFrustumItem();
		mScene.setRoot(mFI);
		
		setMobileUserTexture(new RTexture(mApp.mobileUserCoinBitmap()));
		setRealUserTexture(new RTexture(mApp.realUserCoinBitmap()));
		setCrossTexture(new RTexture(mApp.crossBitmap()));
		setBoardTexture(new RTexture(mApp.boardBitmap()));
		setCircleCoinBkg(new RTexture(mApp.circleCoinBkg()));
		setBlurCoinBkg(new RTexture(mApp.blurCoinBkg()));
		setBulbCoinBkg(new RTexture(mApp.bulbCoinBkg()));
		
		mTutPlaceCoinTexture = new RTexture(mApp.tutPlaceCoinBitmap());
		mTutMoveCoinTexture = new RTexture(mApp.tutMoveCoinBitmap());
		mTutRemoveCoinTexture = new RTexture(mApp.tutRemoveCoinBitmap());
		
		RLinearLayoutItem li = new RLinearLayoutItem(RLinearLayoutItem.Vertcal);
		mGraph = new RGraph(mBoard);
		mGraph.setUndoRedo(mUndoRedo);
		RLinearLayoutParam lp = new RLinearLayoutParam();
		lp.mBottomMargin = ItemMargin;
		lp.mTopMargin = ItemMargin;
		lp.mLeftMargin = ItemMargin;
		lp.mRightMargin = ItemMargin;
		lp.mPercent = 1.0f;
		lp.mItem = mGraph;
		li.addItem(lp);
		mFI.add(li);
		
		mUser1 = new RUser(RApplication.instance().user1Name(), mBoard);
		mUser2 = new RUser(RApplication.instance().user2Name(), mBoard);
		mScene.onReshape(mWidth, mHeight);
		RFrustum fr = new RFrustum();
		fr.parallel(0, mWidth, 0, mHeight, -mWidth, mWidth);
		mFI.setFrustum(fr);
		mTutorialItem = new RTutorialAnimation();
		mFI.add(mTutorialItem);
		updateListner();
	}

	public void draw(RGC gc) {
		if (mPaused) {
			onResume();
		}
		
		if (mReset) {
			mGraph.setNiraNode(-1);
			mGraph.setSelectedNode(-1);
			mUndoRedo.reset();
			mData.reset();
			mBoard.reset();
			mWinningUser = null;
			mReset = false;
			mFinished = false;
			updateListner();
		}

		if (!mDrawing) {
			mDrawing = true;
			mScene.draw(gc);
			mDrawing = false;
		}
	}

	public void onReshape(int width, int height) {
		mWidth = width;
		mHeight = height;
		mScene.onReshape(width, height); 
		RFrustum fr = new RFrustum();
		fr.parallel(0, mWidth, 0, mHeight, -mWidth, mWidth);
		mFI.setFrustum(fr);
		mTutorialItem.setSize(width, height);
	}

	public void mouseDown(float x, float y) {
		mScene.mouseDown(x,  mHeight - y);
	}

	public void mouseUp(float x, float y) {
		mScene.mouseUp(x,  mHeight - y);
	}

	public void mouseMove(float x, float y) {
		mScene.mouseMove(x,  mHeight - y);			
	}


	protected void setState(int state) {
		mData.mState |= state;
		if (state == NodeSelected) {
			mGraph.setSelectedNode(mData.mSelectedNode);
		}
	}
	
	protected void replaceState(int state) {
		mData.mState = state;
	}
	
	protected int state() {
		return mData.mState;
	}
	
	protected void clearState(int state) {
		mData.mState &= ~state;
		if (state == NodeSelected) {
			mGraph.setSelectedNode(-1);
		}
	}
	
	protected boolean hasSetState(int state) {
		return ((mData.mState & state) != 0);
	}
	
	public boolean isFinished() {
		return mFinished;
	}

	public RUser winningUser() {
		return mWinningUser;
	}
	
	protected void updateListner() {
		if (mListner != null) {
			mListner.onGameUpdate();
		}
	}

	protected void switchUserTurn() {
		clearState(HintStart);
		clearState(HintFinding);
		if (hasSetState(Player1sTurn)) {
			clearState(Player1sTurn); 
			setState(Player2sTurn);
			showTutorial();
		} else {
			clearState(Player2sTurn); 
			setState(Player1sTurn);
			showTutorial();
		}
		updateListner();
		mGraph.setHintMove(null);
		mGraph.setNiraNode(-1);
	}

	public void onClick(int index) {
		if (!isInUndoRedo() && !mAnimating) {
			setState(NodeClicked);
			mData.mClickedNode = index;
		}
	}

	protected void checkWinnigUser() {
		char user = currentUser();
		char winner = RBoard.MobileUser;

		if (user == RBoard.MobileUser) {
			winner = RBoard.RealUser;
		} else {
			winner = RBoard.MobileUser;
		}
		
		if (mBoard.hasWon(user)) {
			mWinningUser = user(user);
			mUndoRedo.reset();
			mFinished = true;
		} else if (mBoard.hasWon(winner)) {
			mWinningUser = user(winner);
			mUndoRedo.reset();
			mFinished = true;
		}
	}
	
	public void setAnimationOn() {
		mAnimating = true;
	}

	public void setAnimationOff() {
		checkWinnigUser();
		clearState(InMove);
		updateListner();
		mAnimating = false;
	}
	
	public void setDirty(boolean dirty) {
		synchronized (this) {
			mDirty = dirty;
		}
	}
	
	public boolean isInUndoRedo() {
		return hasSetState(UndoMove) || hasSetState(RedoMove);
	}
	
	// Always reports dirty, so every frame is redrawn.
	public boolean isDirty() {
		return true;
	}

	public boolean hasUndo() {
		return mUndoRedo.hasUndo();
	}
	
	public boolean hasRedo() {
		return mUndoRedo.hasRedo();
	}
	
	public void undo() {
		if (!mAnimating) {
			try {
				mUndoRedo.undo(this);
			} catch (Exception e) {
			}
		}
	}

	public void redo() {
		if (!mAnimating) {
			try {
				mUndoRedo.redo(this);
			} catch (Exception e) {
			}
		}
	}

	void doUndo(RUndoRedoData data) {
		if (!mAnimating) {
			mGraph.setHintMove(null);
			setState(InMove);
			setState(UndoMove);
			mGraph.undo(data.mMove);
			mUndoData = data.mGameData;
		}
	}


	void doRedo(RUndoRedoData data) {
		if (!mAnimating) {
			mGraph.setHintMove(null);
			setState(RedoMove);
			setState(InMove);
			mGraph.redo(data.mMove);
			mRedoData = data.mGameData;
		}
	}

	public void loadGame(RGameData gameData) {
		mData.mState = gameData.mState & ~(NodeSelected | NodeClicked | UndoMove | RedoMove | HintFinding);
		mData.mNiraCheckNode = gameData.mNireCheckNode;
		mData.mNodeToRemove = gameData.mNodeToRemove;
		mData.mLastNode = gameData.mLastNode;
		mData.mInitialTurn = gameData.mInitialTurn;
		mSearchDepth = gameData.mDifficultyLevel;
		mBoard = gameData.mBoard;
		mSetNiraNode = true;
		clearState(InMove);
		mAnimating = false;
	}

	public RGameData gameData() {
		RGameData data = new RGameData();			

		data.mType = type();
		data.mState = mData.mState;
		data.mNireCheckNode = mData.mNiraCheckNode;
		data.mNodeToRemove = mData.mNodeToRemove;
		data.mLastNode = mData.mLastNode;
		data.mMobileUsedCoin = mBoard.usedCoinCount(RBoard.MobileUser);
		data.mMobileLostCoin = mBoard.lostCoinCount(RBoard.MobileUser);
		data.mUserUsedCoin = mBoard.usedCoinCount(RBoard.RealUser);
		data.mUserLostCoin = mBoard.lostCoinCount(RBoard.RealUser);
		data.mMaxCoin = mBoard.maxCoinCount();
		data.mDifficultyLevel = mSearchDepth;
		data.mUserTurn = RBoard.MobileUser;
		data.mInitialTurn = mData.mInitialTurn;
		try {
			data.mBoard = (RBoard) mBoard.clone();
		} catch (CloneNotSupportedException e) {
		}

		return data;
	}
	
	protected void showPlaceTutorial() {
		if (mApp.hasShowTutorial() && mPlaceTutorialCount < 3) {
			mTutorialItem.startTutorial(RTutorialAnimation.PlaceCoinTutorial);
			mPlaceTutorialCount++;
		}
	}

	protected void showMoveTutorial() {
		if (mApp.hasShowTutorial() && mMoveTutorialCount < 3) {
			mTutorialItem.startTutorial(RTutorialAnimation.MoveCoinTutorial);
			mMoveTutorialCount++;
		}
	}

	protected void showRemoveTutorial() {
		if (mApp.hasShowTutorial() && mRemoveTutorialCount < 3) {
			mTutorialItem.startTutorial(RTutorialAnimation.RemoveCoinTutorial);
			mRemoveTutorialCount++;
		}
	}
	
	protected void showTutorial() {
		endTutorial();
		if (user(currentUser()).usedCoinCount() < mBoard.maxCoinCount()) {
			if (hasSetState(NiraReady)) {
				showRemoveTutorial();
			} else {
				showPlaceTutorial();
			}
		} else {
			if (hasSetState(NiraReady)) {
				showRemoveTutorial();
			} else {
				showMoveTutorial();
			}
		}
	}
	
	protected void endTutorial() {
		mTutorialItem.endTutorial();
	}

}
