package com.rendazo.android.game.board.allmensmorris.common.engine;

import com.rendazo.android.csjscene.RBBox;
import com.rendazo.android.csjscene.RGC;
import com.rendazo.android.csjscene.RItem;
import com.rendazo.android.csjscene.RLayoutable;
import com.rendazo.android.csjscene.RRectangle;
import com.rendazo.android.csjscene.RTexture;

public class RGraph extends RItem implements RLayoutable {
	private RRectangle mBackground = null;
	private RTexture mTexture = null;
	private RUndoRedoMove mUndoRedo = null;

	private int mX;
	private int mY;
	private int mWidth;
	private int mHeight;

	private RBoard mBoard;
	private RGraphNodes mNodes;
	private RGraphPath mGraphPath;

	private RGame mGame;
			
	public RGraph(RBoard board) {
		mId = 2000;
		mBoard = board;
		mNodes = RCreator.createGraphNodes(mBoard);
		mGraphPath = new RGraphPath(mBoard);
		mGame = RGame.instance();
	}
	
	public void setUndoRedo(RUndoRedoMove undoRedo) {
		mUndoRedo = undoRedo;
	}

	public void setRect(float x, float y, float w, float h) {
		mX = (int) x;
		mY = (int) y;
		mWidth = (int) w;
		mHeight = (int) h;
		create(mX, mY, mWidth, mHeight);
	}

	public RBBox boundingBox() {
		return new RBBox(mX, mY, mX + mWidth, mY + mHeight);
	}

	private void create(int x, int y, int w, int h) {
		mBackground = new RRectangle(x, y, w, h);
		mNodes.create(x, y, w, h);
		mGraphPath.create();
	}

	public void draw(RGC gc) {
		if (mTexture == null) {
			mTexture = mGame.boardTexture();
		}
		if (mTexture != null) {
			RTexture oldTex = gc.texture();
			gc.setTexture(mTexture);
			gc.draw(mBackground);
			gc.setTexture(oldTex);
		}
		mGraphPath.drawFirst(gc);
		mNodes.draw(gc);
		mGraphPath.drawLast(gc);
		drawChildrens(gc);
	}
		
	public boolean mouseDown(float x, float y) {
		boolean mouseHit = mNodes.mouseDown(x, y); 
		if (!mouseHit) {
			mouseHit = onMouseDownChildrens(x, y);
		}
		return mouseHit;
	}

	public boolean hasNira(int index) {
		return mBoard.hasNira(index);
	}
	
	public boolean mouseUp(float x, float y) {
		return onMouseUpChildrens(x, y);
	}

	public boolean mouseMove(float x, float y) {
		return onMouseMoveChildrens(x, y);
	}

	public void setSelectedNode(int index) {
		mGraphPath.setSelectedNode(index);
	}

	public void setNiraNode(int index) {
		mGraphPath.setNiraNode(index);			
	}

	public RNode getNode(int index) {
		return mNodes.get(index);
	}

	public boolean setCoin(int index, char user) {
		if (mBoard.player(index) == RBoard.NoUser) {
			mNodes.setCoin(index, user);
			if (mUndoRedo != null && mBoard.player(index) != RBoard.NoUser) {
				mUndoRedo.add(new RUndoRedoData(new RNiraMove(-1, index, RNiraMove.NewCoin, user), mGame.data()));
			}
			return mBoard.player(index) != RBoard.NoUser;
		}
		return false;
	}

	public boolean removeCoin(int index) {
		char user = mBoard.player(index);
		if (mBoard.player(index) != RBoard.NoUser) {
			boolean removed = mNodes.removeCoin(index);
			if (removed && mUndoRedo != null) {
				mUndoRedo.add(new RUndoRedoData(new RNiraMove(index, -1, RNiraMove.RemoveCoin, user), mGame.data()));
			}
			return removed;
		}
		return false;
	}

	public boolean moveCoin(int sIndex, int dIndex) {
		if (sIndex < 0 || dIndex < 0 ||  
			!mNodes.moveCoin(sIndex, dIndex)) {
			return false;
		}
		if (mUndoRedo != null) {
			mUndoRedo.add(new RUndoRedoData(new RNiraMove(sIndex, dIndex, RNiraMove.MoveCoin, mBoard.player(sIndex)), mGame.data()));
		}
		return true;
	}

	public boolean makeMove(RNiraMove move) {
		boolean success = false;
		switch (move.mType) {
			case RNiraMove.NewCoin : {
				success = setCoin(move.mTo, move.mPlayer);
			} break;
			case RNiraMove.MoveCoin : {
				success = moveCoin(move.mFrom, move.mTo);
			} break;
			case RNiraMove.RemoveCoin : {
				success = removeCoin(move.mFrom);
			} break;
		}
		return success;
	}

	public void setHintMove(RNiraMove move) {
		mGraphPath.setHintMove(move);
	}
	
	void undo(RNiraMove move) {
		mNodes.undo(move);
	}

	void redo(RNiraMove move) {
		mNodes.redo(move);
	}
	
}
