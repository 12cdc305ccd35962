/*
 * Alpha-beta search for the six-coin engine player. minimax(depth, user) opens a window scaled by
 * depth and recurses, with the mobile user maximising and the real user minimising. Each child
 * move, plus any removal it earns by forming a mill, is applied to the shared board. It is then
 * scored by recursion and undone in reverse order, so the board is unchanged when a call returns.
 */
package com.rendazo.android.game.board.allmensmorris.common.engine;

import com.rendazo.android.game.board.allmensmorris.common.ui.RApplication;

import java.util.ArrayList;

public class RSixABPAIPlayer extends RSixAIPlayer {

	public RSixABPAIPlayer(RBoard board) {
		super(board);
	}
	@Override
	public int maxDepth() {
		if(mBoard.usedCoinCount(RBoard.MobileUser) < mBoard.maxCoinCount())
			return 5;
		return RApplication.instance().maxSearchDepth();
	}
	@Override
	protected int evaluate(char user) {
		return mBoard.usedCoinCount(user) < mBoard.maxCoinCount() ? evaluatePhaseOne(user) : evaluatePhaseTwo(user);
	}
	@Override
	protected RNiraMove minimax(int depth, char user) {
		return minimax(depth, depth * RAIPlayer.mWorstScore, depth * RAIPlayer.mBestScore, user);
	}
	protected RNiraMove minimax(int depth, int alpha, int beta, char user) {
		ArrayList<RNiraMove> moves = generateMoves(user, mMoves.get(depth));
		RNiraMove move = new RNiraMove();
		// A call is a leaf when depth is zero or the user has no moves.
		if (!moves.isEmpty() && depth != 0) {
			int fromNode = -1;
			int toNode = -1;
			char moveType = RNiraMove.None;
			for (RNiraMove child : moves) {
				if (child.mType == RNiraMove.NewCoin) {
					mBoard.newPlayer(child.mTo, user);
				} else {
					mBoard.movePlayer(child.mFrom, child.mTo);
				}
				int niraNode = -1;
				char nirauser = RBoard.NoUser;
				// A mill removes an opponent coin chosen by remove(). The node and its owner are
				// kept so the coin can be put back.
				if (mBoard.hasNira(child.mTo)) {
					RNiraMove nira;
					if (user == RBoard.MobileUser){
						nira = remove(RBoard.RealUser);
						nirauser = RBoard.RealUser;
					}	else {
						nira = remove(RBoard.MobileUser);
						nirauser = RBoard.MobileUser;
					}
					mBoard.removePlayer(nira.mFrom);
					niraNode = nira.mFrom;
				}
				if (user == RBoard.MobileUser) {
					int score = minimax(depth - 1, alpha, beta, RBoard.RealUser).mScore;
					if (score > alpha) {
						alpha = score;
						fromNode = child.mFrom;
						toNode = child.mTo;
						moveType = child.mType;
					}
				} else {
					int score = minimax(depth - 1, alpha, beta, RBoard.MobileUser).mScore;
					if (score < beta) {
						beta = score;
						fromNode = child.mFrom;
						toNode = child.mTo;
						moveType = child.mType;
					}
				}
				// Undo mirrors the apply order: the removed coin returns before the move itself is
				// taken back.
				if(niraNode >= 0) mBoard.undoRemovePlayer(niraNode, nirauser);
				if (child.mType == RNiraMove.NewCoin) {
					mBoard.undoNewPlayer(child.mTo);
				} else {
					mBoard.undoMovePlayer(child.mFrom, child.mTo);
				}
				// Cutoff: the remaining siblings cannot change the result.
				if (alpha >= beta)
					break;
			}
			// If no child beats the incoming bound, from and to stay -1 with type None, and the
			// score is that bound.
			move.mScore = (user == RBoard.MobileUser) ? alpha : beta;
			move.mFrom = fromNode;
			move.mTo = toNode;
			move.mType = moveType;
		} else {
			int score = evaluate(user);
			// A decided position scores its win or loss times the remaining depth. A win with
			// depth 3 left therefore outweighs the same win at depth 1. At depth 0, evaluate()
			// alone decides.
			if(depth > 0) {
				if(mBoard.hasWon(RBoard.MobileUser)) score = depth * RAIPlayer.mBestScore;
				else if(mBoard.hasWon(RBoard.RealUser)) score = depth * RAIPlayer.mWorstScore;
			}
			move.mScore = score;
			move.mFrom = -1;
			move.mTo = -1;
			move.mType = RNiraMove.None;
		}
		return move;
	}
}
