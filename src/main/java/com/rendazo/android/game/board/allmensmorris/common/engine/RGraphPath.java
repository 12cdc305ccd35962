/*
 * Draws the board's connecting lines and the highlight overlays: the selected coin's free moves, a
 * nira and the coins it allows to be removed, the last move, and a hint. drawFirst paints the
 * layer under the coins: base lines, empty node shapes and highlighted edges. It also builds the
 * per-node edge lists on first use, from the board's paths and the node positions held by RGame.
 * drawLast paints the node markers above that layer. The setters choose what is highlighted. The
 * list of removable nodes is computed lazily and cached until the nira node changes.
 */
package com.rendazo.android.game.board.allmensmorris.common.engine;

import com.rendazo.android.csjscene.RGC;
import com.rendazo.android.csjscene.RLine;
import com.rendazo.android.csjscene.RShape;
import com.rendazo.android.csjscene.RTexture;
import com.rendazo.android.csjscene.RVector;
import com.rendazo.android.game.board.allmensmorris.common.ui.RApplication;

import java.util.ArrayList;

public class RGraphPath 
{
	/**
	 * One outgoing line drawn from a node, together with the index of the node it reaches.
	 */
	class EdgePair
	{
		RLine mLine;
		int mTo;
	}
	
	/**
	 * All outgoing edges of one board position, indexed in mPaths by position.
	 */
	class Paths
	{
		public ArrayList<EdgePair> mLines = new ArrayList<EdgePair>();
	}
	
	// Private data members.
    private RGame mGame;
    private RBoard mBoard;
	/**
	 * The index fields use -1 to mean that nothing is set.
	 */
	private int mSelectedNode = -1;
	private int mNiraNode = -1;
	private int mLastMoveFrom = -1;
	private int mLastMoveTo = -1;
	private RNiraMove mHintMove = null;
	private Paths[] mPaths = null;
	
	// Node index who will be removing.
	private ArrayList<Integer> mRemovableNodes = new ArrayList<Integer>();
	
	private RShape mEmptyShape = null;
	private RApplication mApp = RApplication.instance();
	
	public RGraphPath(RBoard theBoard)
	{
		mBoard = theBoard;
		mGame = RGame.instance();
		mEmptyShape = mApp.emptyCoinShape();
	}
	
	public void create()
	{
		// Needs RGame's nodes to exist already, because each line runs between two node positions.
		// Negative entries in a node's path list are skipped.
		mPaths = new Paths[mBoard.positionCount()];
		for (int i = 0; i < mBoard.positionCount(); i++) {
			mPaths[i] = new Paths();
			RVector pos = mGame.getNode(i).position();
			int[] paths = mBoard.getPaths(i);
			for (int j = 0; j < paths.length; j++) {
				if (paths[j] >= 0) {
					EdgePair edge = new EdgePair();
					RVector nextPos = mGame.getNode(paths[j]).position();
					edge.mTo = paths[j];
					edge.mLine = new RLine(pos.x(), pos.y(), nextPos.x(), nextPos.y());
					edge.mLine.setColor(mApp.lineColor());
					mPaths[i].mLines.add(edge);
				}
			}
		}
	}
	
	public void drawLast(RGC theGC)
	{
		// Highlights moves only when the selected node actually holds a coin.
		if (mSelectedNode >= 0) {
			if (mBoard.player(mSelectedNode) != RBoard.NoUser) {
				drawMovePathNodes(theGC);
			}
		}
		if (mNiraNode >= 0) {
			if (mBoard.hasNira(mNiraNode)) {
				drawNiraPathNodes(theGC);
				drawRemovableNodes(theGC);
			}
		}
		if (mLastMoveFrom >= 0 && mLastMoveTo >= 0) {
			drawLastMoveNodes(theGC);
		}
		if (mHintMove != null) {
			drawHintMove(theGC);
		}
	}
	
	public void drawFirst(RGC theGC)
	{
		// Edge lists are built on the first draw rather than in the constructor.
		if (mPaths == null) {
			create();
		}
		// Draw base line.
		theGC.setLineWidth(mApp.lineWidth());
		// Base lines are drawn in opaque white.
		theGC.setForegroundColor(new RVector(1.0f, 1.0f, 1.0f, 1.0f));
		for (int i = 0; i < mPaths.length; i++) {
			for (int j = 0; j < mPaths[i].mLines.size(); j++) {
				theGC.draw(mPaths[i].mLines.get(j).mLine);
			}
		}
		// Draw base node.
		for (int i = 0; i < mBoard.positionCount(); i++) {
			drawNode(theGC, i, mEmptyShape);
		}
		if (mSelectedNode >= 0) {
			if (mBoard.player(mSelectedNode) != RBoard.NoUser) {
				drawMovePathEdges(theGC);
			}
		}
		if (mNiraNode >= 0) {
			if (mBoard.hasNira(mNiraNode)) {
				drawNiraPathEdges(theGC);
			}
		}
		if (mLastMoveFrom >= 0 && mLastMoveTo >= 0) {
			drawLastMoveEdge(theGC);
		}
	}
	
	private void drawLastMoveNodes(RGC theGC)
	{
		if (mLastMoveFrom >= 0) {
			drawNode(theGC, mLastMoveFrom, mApp.lastMoveShape());
		}
		if (mLastMoveTo >= 0) {
			drawNode(theGC, mLastMoveTo, mApp.lastMoveShape());
		}
	}
	
	private void drawLastMoveEdge(RGC theGC)
	{
		// Only the edge stored on the start node's list is recoloured; its colour is restored to
		// lineColor afterwards.
		for (EdgePair edge : mPaths[mLastMoveFrom].mLines) {
			if (edge.mTo == mLastMoveTo) {
				edge.mLine.setColor(mApp.lastMoveColor());
				theGC.draw(edge.mLine);
				edge.mLine.setColor(mApp.lineColor());
			}
		}
	}
	
	private void drawNode(RGC theGC, int theNodeIndex, RShape theShape)
	{
		theGC.pushTransform();
		RVector trans = mGame.getNode(theNodeIndex).position();
		theGC.translate(trans.x(), trans.y(), 0.0f);
		theGC.draw(theShape);
		theGC.popTransform();
	}
	
	private void drawNode(RGC theGC, int theNodeIndex, RShape theShape, RTexture theTexture)
	{
		// The caller's texture is saved and restored, so the texture swap does not leak into later
		// draws.
		RTexture oldTex = theGC.texture();
		theGC.setTexture(theTexture);
		theGC.pushTransform();
		RVector trans = mGame.getNode(theNodeIndex).position();
		theGC.translate(trans.x(), trans.y(), 0.0f);
		theGC.draw(theShape);
		theGC.popTransform();
		theGC.setTexture(oldTex);

	}
	
	private void drawRemovableNodes(RGC theGC)
	{
		// The cache is filled once for each nira node, with the opponent's coins that are outside
		// any nira, or with all of them if none are outside. For example, if the opponent has
		// coins at 3, 7 and 12 and only 7 is in a nira, the list is {3, 12}; if all three are in
		// niras, it is {3, 7, 12}.
		if (mRemovableNodes.size() <= 0) {
			char player = mBoard.player(mNiraNode);
			if (player != 0) {
				// Coins of the opponent can be removed.
				player = player == RBoard.MobileUser ? RBoard.RealUser : RBoard.MobileUser;
				for (int i = 0; i < mBoard.positionCount(); i++) {
					if (mBoard.player(i) == player) {
						if (!mBoard.hasNira(i)) {
							mRemovableNodes.add(i);
						}
					}
				}
				if (mRemovableNodes.size() <= 0) {
					for (int i = 0; i < mBoard.positionCount(); i++) {
						if (mBoard.player(i) == player) {
							mRemovableNodes.add(i);
						}
					}
				}
			}
		}
		RTexture oldTex = theGC.texture();
		theGC.setTexture(mGame.crossTexture());
		for (Integer node : mRemovableNodes) {
			drawNode(theGC, node.intValue(), mApp.crossShape());
		}
		theGC.setTexture(oldTex);
	}
	
	private void drawNiraPathEdges(RGC theGC)
	{
		char player = mBoard.player(mNiraNode);
		int[] paths = mBoard.getNiraPaths(mNiraNode);
		// The board's nira paths come in pairs, and a negative first entry ends the list. For each
		// pair owned by the same player, edges from the nira node to directly connected partners
		// are drawn. If fewer than two connect, the edge between the partners is drawn too. From a
		// line's end, the nira node reaches only the middle coin, so the middle-to-far edge is
		// added.
		for (int i = 0; i < paths.length; i += 2) {
			if (paths[i + 0] < 0) break;
			if (mBoard.player(paths[i + 0]) == player && mBoard.player(paths[i + 1]) == player) {
				int count = 0;
				if (hasPath(mNiraNode, paths[i + 0])) {
					drawEdge(theGC, mNiraNode, paths[i + 0], mApp.niraColor());
					count++;
				}
				if (hasPath(mNiraNode, paths[i + 1])) {
					drawEdge(theGC, mNiraNode, paths[i + 1], mApp.niraColor());
					count++;
				}
				if (count < 2) {
					if (hasPath(paths[i + 0], paths[i + 1])) {
						drawEdge(theGC, paths[i + 0], paths[i + 1], mApp.niraColor());
					}
				}
			}
		}
	}
	
	private void drawHintMove(RGC theGC)
	{
		if (mHintMove != null) {
			if (mHintMove.mType == RNiraMove.MoveCoin) {
				drawEdge(theGC, mHintMove.mFrom, mHintMove.mTo,mApp.hintColor());
				drawNode(theGC, mHintMove.mFrom, mApp.hintShape(), mGame.bulbCoinBkgTexture());
				drawNode(theGC, mHintMove.mTo, mApp.hintShape(), mGame.bulbCoinBkgTexture());
			}
			else if (mHintMove.mType == RNiraMove.NewCoin) {
				drawNode(theGC, mHintMove.mTo, mApp.hintShape(), mGame.bulbCoinBkgTexture());
			}
			else if (mHintMove.mType == RNiraMove.RemoveCoin) {
				drawNode(theGC, mHintMove.mFrom, mApp.hintShape(), mGame.bulbCoinBkgTexture());
			}
		}
	}
	
	private void drawNiraPathNodes(RGC theGC)
	{
		drawNode(theGC, mNiraNode, mApp.niraShape(), mGame.blurCoinBkgTexture());
		char player = mBoard.player(mNiraNode);
		int[] paths = mBoard.getNiraPaths(mNiraNode);
		for (int i = 0; i < paths.length; i += 2) {
			if (paths[i + 0] < 0) break;
			if (mBoard.player(paths[i + 0]) == player && mBoard.player(paths[i + 1]) == player) {
				drawNode(theGC, paths[i + 0], mApp.niraShape(), mGame.blurCoinBkgTexture());
				drawNode(theGC, paths[i + 1], mApp.niraShape(), mGame.blurCoinBkgTexture());
			}
		}
	}
	
	private void drawEdge(RGC theGC, int theStartIndex, int theEndIndex, RVector theColor)
	{
		// Colours only the first matching edge on the start node's list and restores that line's
		// previous colour afterwards.
		for (EdgePair edge : mPaths[theStartIndex].mLines) {
			if (edge.mTo == theEndIndex) {
				RVector color = edge.mLine.color();
				edge.mLine.setColor(theColor);
				theGC.draw(edge.mLine);
				edge.mLine.setColor(color);
				break;
			}
		}
	}
	
	private void drawMovePathEdges(RGC theGC)
	{
		for (EdgePair edge : mPaths[mSelectedNode].mLines) {
			// Only edges leading to empty positions are highlighted.
			if (mBoard.player(edge.mTo) == RBoard.NoUser) {
				edge.mLine.setColor(mApp.selectColor());
				theGC.draw(edge.mLine);
				edge.mLine.setColor(mApp.lineColor());
			}
		}
	}

	private void drawMovePathNodes(RGC theGC)
	{
		Paths paths = mPaths[mSelectedNode];
		drawNode(theGC, mSelectedNode, mApp.selectShape(), mGame.circleCoinBkgTexture());
		for (EdgePair edge : paths.mLines) {
			if (mBoard.player(edge.mTo) == RBoard.NoUser) {
				drawNode(theGC, edge.mTo, mApp.selectShape(), mGame.circleCoinBkgTexture());
			}
		}
		
	}
	
	public void setSelectedNode(int theIndex)
	{
		mSelectedNode = theIndex;
	}
	
	public void setNiraNode(int theIndex)
	{
		// Any change of nira node drops the cached removable list, so it is rebuilt on the next
		// drawLast.
		if (theIndex != mNiraNode) {
			mNiraNode = theIndex;
			mRemovableNodes.clear();
		}
		if (theIndex == -1) {
			mRemovableNodes.clear();
		}
	}
	
	public void setLastMove(int theStartIndex, int theEndIndex) 
	{
		mLastMoveFrom = theStartIndex;
		mLastMoveTo = theEndIndex;
	}
	
	public boolean hasPath(int theStartIndex, int theEndIndex)
	{
		return mBoard.hasPath(theStartIndex, theEndIndex);
	}
	
	public boolean hasMovePath(int theStartIndex, int theEndIndex)
	{
		return mBoard.hasMovePath(theStartIndex, theEndIndex);
	}
	
	public void setHintMove(RNiraMove theMove)
	{
		mHintMove = theMove;
	}
}
