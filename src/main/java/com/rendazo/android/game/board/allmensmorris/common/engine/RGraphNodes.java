/*
 * Keeps the board's array of touchable nodes and runs at most one coin animation at a time for
 * placing, removing and moving coins, including undo and redo. Subclasses fill mNodeArray in
 * create(). draw() and the mouse handlers pass each call on to the nodes in order. setCoin,
 * removeCoin, moveCoin and the undo helpers start work only while mAnimation is null. They record
 * mFrom, mTo and mMoveType and attach the animation to one node. When the animation calls
 * stopped(), any board change still pending is applied and the game's animation flag is switched
 * off. mClearAnimation then makes the next draw() release mAnimation and every node's animation,
 * which unblocks the next move.
 */
package com.rendazo.android.game.board.allmensmorris.common.engine;

import com.rendazo.android.csjscene.RAnimationItem;
import com.rendazo.android.csjscene.RAnimationListner;
import com.rendazo.android.csjscene.RExplodeParticleAnimation;
import com.rendazo.android.csjscene.RGC;
import com.rendazo.android.csjscene.RParticleItem;
import com.rendazo.android.csjscene.RTransAnimation;
import com.rendazo.android.csjscene.RTransAnimationItem;
import com.rendazo.android.csjscene.RVector;
import com.rendazo.android.game.board.allmensmorris.common.ui.RApplication;

/**
 * Registers itself as the listener of every animation it builds, so all started and stopped
 * callbacks come back to this object.
 */
public abstract class RGraphNodes implements RAnimationListner
{
	/**
	 * Codes held in mMoveType that tell stopped() which board change is still pending; stopped()
	 * acts only on NodeRemove, UndoNodeSet and NodeMove.
	 */
	protected final static int None = 0;
	protected final static int NodeSet = 1;
	protected final static int NodeRemove = 2;
	protected final static int NodeMove = 3;
	protected final static int UndoNodeSet = 4;
	protected final static int UndoNodeRemove = 5;
	protected final static int UndoNodeMove = 6;
	
	/**
	 * Extra inset that subclasses add to the coin radius when they keep nodes away from the layout
	 * edge.
	 */
	protected final static int Margin = 4;

	protected RNode[] mNodeArray = null;
	protected RGame mGame;
	protected RBoard mBoard;
	/**
	 * Set by stopped() and consumed by draw(), so the reset of the animation state happens on the
	 * next draw call rather than inside the callback.
	 */
	protected boolean mClearAnimation = false;
	/**
	 * The single running animation; while it is non-null, every coin action and undo helper does
	 * nothing.
	 */
	protected RAnimationItem mAnimation = null;
	protected int mMoveType = None;
	protected int mFrom = 0;
	protected int mTo = 0;
	protected char mPlayer = 0;
	
	public RGraphNodes(RBoard theBoard) 
	{
		mBoard = theBoard;
		mGame = RGame.instance();
	}
	
	public abstract void create(int x, int y, int w, int h);
	
	public void draw(RGC theGC)
	{
		// Null until a subclass has run create().
		if (mNodeArray != null) {
			for (int i = 0; i < mNodeArray.length; i++) {
				mNodeArray[i].draw(theGC);
			}
		}
		// Clearing happens only after this frame's nodes have been drawn.
		if (mClearAnimation) {
			clearAnimation();
		}
	}
	
	public boolean mouseDown(float x, float y)
	{
		boolean result = false;
		if (mNodeArray != null) {
			for (int i = 0; i < mNodeArray.length; i++) {
				// The first node that reports it handled the event ends the loop, so nodes later
				// in the array never see it.
				if (mNodeArray[i].mouseDown(x, y)) {
					result = true;
					break;
				}
			}
		}
		return result;
	}
	
	public boolean mouseUp(float x, float y)
	{
		boolean result = false;
		if (mNodeArray != null) {
			for (int i = 0; i < mNodeArray.length; i++) {
				if (mNodeArray[i].mouseUp(x, y)) {
					result = true;
					break;
				}
			}
		}
		return result;
	}
	
	public boolean mouseMove(float x, float y)
	{
		boolean result = false;
		if (mNodeArray != null) {
			for (int i = 0; i < mNodeArray.length; i++) {
				if (mNodeArray[i].mouseMove(x, y)) {
					result = true;
					break;
				}
			}
		}
		return result;
	}

	public RNode get(int theIndex)
	{
		RNode result = null;
		// Returns null when the array is not yet built or when the index is past its end.
		if (mNodeArray != null && theIndex < mNodeArray.length) {
			result = mNodeArray[theIndex];
		}
		return result;
	}

	private RAnimationItem setCoinAnimation(int theIndex)
	{
		RTransAnimation scaleAnim = new RTransAnimation();
		scaleAnim.setDuration(RApplication.instance().animationDuration());
		scaleAnim.setInterval(RApplication.instance().animationInterval());
		scaleAnim.setRepeat(false);
		scaleAnim.setType(RTransAnimation.Scaling);
		// Scales from zero to full size, so a new coin grows in place.
		scaleAnim.setPoints(new RVector(0.0f, 0.0f, 0.0f, 1.0f), new RVector(1.0f, 1.0f, 1.0f, 1.0f));
		scaleAnim.setListner(this);
		// Return scene item animation.
		return new RTransAnimationItem(scaleAnim);

	}

	private RAnimationItem removeCoinAnimation(int theIndex)
	{
		RAnimationItem result = null;
		// With GLES 1.1, a removed coin bursts into 1000 particles spread over half the coin
		// radius, using its owner's texture and colour. Without it, the coin shrinks from full
		// size to zero. The owner is read from the board, so this must run before the board drops
		// the coin.
		if (RApplication.instance().hasGLES11()) {
			RExplodeParticleAnimation anim = new RExplodeParticleAnimation(0.0f, 0.0f, 1000, 
					RApplication.instance().coinRadius()/2);
			anim.setWithSizeArray(false);
			anim.setPointSize(10.0f);
			anim.setDuration(RApplication.instance().animationDuration());
			anim.setInterval(RApplication.instance().animationInterval());
			anim.setRepeat(false);
			if (mBoard.player(theIndex) == RBoard.MobileUser) {
				anim.setTexture(mGame.mobileUserTexture());
				anim.setColor(RApplication.instance().mobileUserColor());
			}
			else {
				anim.setTexture(mGame.realUserTexture());
				anim.setColor(RApplication.instance().realUserColor());
			}
			anim.setListner(this);
			anim.create();
			// Return scene item animation.
			result = new RParticleItem(anim);
		}
		else {
			RTransAnimation scaleAnim = new RTransAnimation();
			scaleAnim.setDuration(RApplication.instance().animationDuration());
			scaleAnim.setInterval(RApplication.instance().animationInterval());
			scaleAnim.setRepeat(false);
			scaleAnim.setType(RTransAnimation.Scaling);
			scaleAnim.setPoints(new RVector(1.0f, 1.0f, 1.0f, 1.0f), new RVector(0.0f, 0.0f, 0.0f, 1.0f));
			scaleAnim.setListner(this);
			scaleAnim.create();
			// Return scene item animation.
			result = new RTransAnimationItem(scaleAnim);
		}
		return result;
	}

	private RAnimationItem moveCoinAnimation(int startIndex, int endIndex)
	{
		RTransAnimation aniTrans = new RTransAnimation();
		RVector startPos = get(startIndex).position();
		// The translation is relative to the start node. For a start at (100,50) and an end at
		// (300,50), the animation runs from offset (0,0) to (200,0).
		RVector endPos = get(endIndex).position().subtract(startPos);
		aniTrans.setDuration(RApplication.instance().animationDuration());
		aniTrans.setInterval(RApplication.instance().animationInterval());
		aniTrans.setRepeat(false);
		aniTrans.setType(RTransAnimation.Translation);
		aniTrans.setPoints(new RVector(0.0f, 0.0f, 0.0f, 0.0f), endPos);
		aniTrans.setListner(this);
		// Return scene item animation.
		return new RTransAnimationItem(aniTrans);
	}

	/**
	 * The board is updated at once and the coin then grows in, so no deferred change is needed and
	 * mMoveType is not set.
	 */
	public void setCoin(int theIndex, char thePlayer)
	{
		if (mAnimation == null) {
			mTo = theIndex;
			mBoard.newPlayer(mTo, thePlayer);
			mAnimation = setCoinAnimation(mTo);
			get(mTo).setAnimation(mAnimation);
		}
	}

	/**
	 * Returns true when the removal went ahead. That needs no running animation, and the coin must
	 * either be outside a nira or its owner must have no coin outside one. For example, if the
	 * owner's three coins are all in niras, any of them may go.
	 */
	public boolean removeCoin(int theIndex)
	{
		boolean allNira = mAnimation == null;	// nothing is removed while another animation runs
		if (mBoard.hasNira(theIndex)) {
			char player = mBoard.player(theIndex);
			for (int i = 0; i < mBoard.positionCount(); i++) {
				if (player == mBoard.player(i)) {
					if (!mBoard.hasNira(i)) {
						allNira = false;
						break;
					}
				}
			}
		}
		if (allNira && mAnimation == null) {
			mAnimation = removeCoinAnimation(theIndex);
			mFrom = theIndex;
			// One kind of animation lets the board drop the coin now; otherwise stopped() drops it
			// when the animation ends.
			if (mAnimation.withGeometricAnimation()) {
				mMoveType = None;
				mBoard.removePlayer(mFrom);
			}
			else {
				mMoveType = NodeRemove;
			}
			get(mFrom).setAnimation(mAnimation);
		}
		return allNira;
	}

	public boolean moveCoin(int startNodeIndex, int endNodeIndex)
	{
		boolean result = false;
			if (mAnimation == null) {
			// The destination must be empty (player 0) and the board must report a move path
			// between the two nodes.
			if (mBoard.hasMovePath(startNodeIndex, endNodeIndex) && mBoard.player(endNodeIndex) == 0) {	// Is path exists.
				mMoveType = NodeMove;
				mFrom = startNodeIndex;
				mTo = endNodeIndex;
				mAnimation = moveCoinAnimation(startNodeIndex, endNodeIndex);
				get(mFrom).setAnimation(mAnimation);
				result = true;
			}
		}
		return result;
	}

	@Override
	public void started() 
	{
		mGame.setAnimationOn();
	}

	@Override
	public void updated() {}

	@Override
	public void stopped() 
	{
		// Applies the board change that was deferred until the animation finished, then resets the
		// move type so a later stop does not repeat it.
		switch (mMoveType) {
		case NodeRemove:
			mBoard.removePlayer(mFrom);
			get(mFrom).setAnimation(mAnimation);
			break;
		case UndoNodeSet:
			mBoard.undoNewPlayer(mTo);
			break;
		case NodeMove:
			mBoard.movePlayer(mFrom, mTo);
			break;
		}
		mClearAnimation = true;
		mGame.setAnimationOff();
		mMoveType = None;
	}

	private void clearAnimation()
	{
		// Clear the animation from every node.
		mAnimation = null;
		// Every node's animation is cleared, not only the one the move touched.
		for (int i = 0; i < mNodeArray.length; i++) {
			get(i).setAnimation(null);
		}
		mClearAnimation = false;
	}

	/**
	 * Mirrors removeCoin: the placed coin is taken away with the removal animation, and the board
	 * update happens now or later in stopped() through UndoNodeSet.
	 */
	private void undoSetCoin(RNiraMove theMove)
	{
		if (mAnimation == null) {
			mMoveType = None;
			mTo = theMove.mTo;
			mAnimation = removeCoinAnimation(mTo);
			if (mAnimation.withGeometricAnimation()) {
				mMoveType = None;
				mBoard.undoNewPlayer(mTo);
			}
			else {
				mMoveType = UndoNodeSet;
			}
			get(mTo).setAnimation(mAnimation);
		}
	}

	private void undoRemoveCoin(RNiraMove theMove)
	{
		if (mAnimation == null) {
			mMoveType = None;
			mFrom = theMove.mFrom;
			mPlayer = theMove.mPlayer;
			// The coin is put back on the board first, then the grow animation plays on its node.
			mBoard.undoRemovePlayer(theMove.mFrom, theMove.mPlayer);
			mAnimation = setCoinAnimation(theMove.mFrom);
			get(theMove.mFrom).setAnimation(mAnimation);
		}
	}

	private void undoMoveCoin(RNiraMove theMove)
	{
		// Undoing a move replays it backwards through moveCoin, so the same path and
		// empty-destination checks apply.
		moveCoin(theMove.mTo, theMove.mFrom);
	}
	
	void undo(RNiraMove theMove)
	{
		// Move types not listed here are ignored.
		switch (theMove.mType) {
		case RNiraMove.NewCoin:
			undoSetCoin(theMove);
			break;
		case RNiraMove.MoveCoin:
			undoMoveCoin(theMove);
			break;
		case RNiraMove.RemoveCoin:
			undoRemoveCoin(theMove);
			break;
		}
	}
	
	void redo(RNiraMove theMove)
	{
		// Redo goes through the public actions, so their animation gate and rule checks apply
		// again; removeCoin's result is discarded.
		switch (theMove.mType) {
		case RNiraMove.NewCoin:
			setCoin(theMove.mTo, theMove.mPlayer);
			break;
		case RNiraMove.MoveCoin:
			moveCoin(theMove.mFrom, theMove.mTo);
			break;
		case RNiraMove.RemoveCoin:
			removeCoin(theMove.mFrom);
			break;
		}
	}
	
}
