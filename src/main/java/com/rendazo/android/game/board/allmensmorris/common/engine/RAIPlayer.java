/*
 * Picks the computer side's move, and the piece to take after a mill, by a fixed-depth minimax
 * over a cloned board, leaving the static score to subclasses through evaluate. minimax generates
 * moves for the side to play and applies each one to mBoard. When the moved piece forms a mill it
 * takes an opponent piece through remove(char), recurses for the other side, and then undoes the
 * steps in reverse, so mBoard is back in its prior state after every branch. MobileUser maximizes
 * and RealUser minimizes. Positions are always visited in the order of mPlayersIndex, shuffled
 * once per instance, and strict comparisons keep the first of equal scores, so ties fall to that
 * random order.
 */
package com.rendazo.android.game.board.allmensmorris.common.engine;

import com.rendazo.android.game.board.allmensmorris.common.ui.RApplication;

import java.util.ArrayList;
import java.util.Random;

public abstract class RAIPlayer {
	/**
	 * Per remaining ply, a win found at a minimax leaf adds depth times mBestScore (or mWorstScore
	 * for a RealUser win), so quicker wins weigh more.
	 */
	public static final int mBestScore = 10000;
	public static final int mWorstScore = -10000;

	public static final int mAdjacentSpot = 2;
	public static final int mBlockedOpponentSpot = 2;

	public static final int mMillFormable = 50;
	public static final int mMillFormed = 70;
	public static final int mCapturedPiece = 70;
	public static final int mMillOpponent = -80;
	public static final int mLostPiece = -110;

	public static final int mMillBlocked = 60;
	public static final int mAdjacentSpotOpponent = -2;
	public static final int mMillFormableOpponent = -60;

	/**
	 * Requested search depth; move() caps it at maxDepth().
	 */
	protected int mDepth = 3;
	protected RBoard mBoard;
	protected Random mRandom;

	/**
	 * Random visiting order of positions, a permutation of 0..mNodeCount-1 filled by randomSeq.
	 */
	protected int[] mPlayersIndex = null;

	/**
	 * Position count of the cloned board, the bound for every scan over mPlayersIndex.
	 */
	protected int mNodeCount = 0;
	// one reusable move list per search depth, of this player alone, as searches may run at once
	protected ArrayList<ArrayList<RNiraMove>> mMoves;

	public RAIPlayer(RBoard board) {
		// Seeded from the clock, so the shuffled order differs between runs.
		mRandom = new Random(System.currentTimeMillis());

		// The move lists are sized maxSearchDepth()+1. minimax indexes them
		// by depth, so no search may start deeper than maxSearchDepth().
		if (mMoves == null) {
			mMoves = new ArrayList<ArrayList<RNiraMove>>();

			for (int i = 0, listSize = RApplication.instance().maxSearchDepth() + 1; i < listSize; ++i) {
				mMoves.add(new ArrayList<RNiraMove>());
			}
		}

		try {
			// All trial moves of the search go through mBoard, this clone, not through the board
			// argument.
			mBoard = (RBoard) board.clone();

			mNodeCount = mBoard.nodeCount();
			mPlayersIndex = new int[mNodeCount];
			// Shuffled once here; every later move list and removal scan follows this order.
			randomSeq(mPlayersIndex);
		} catch (CloneNotSupportedException e) {
		}
	}

	abstract public int maxDepth();

	// fills dst with a random permutation of 0..length-1
	void randomSeq(int[] dst) {
		int n = dst.length;
		int index = 0;
		for (int i = 0; i < n; i++)
			dst[i] = i;
		// Front-to-back Fisher–Yates: i always equals n-index, so k is drawn from index..n-1 and
		// that element is swapped into slot index. For n = 3, k is first in 0..2, then in 1..2,
		// then exactly 2.
		for (int i = n; i > 0; i--) {
			int k = mRandom.nextInt(i) + index;

			int temp = dst[index];
			dst[index++] = dst[k];
			dst[k] = temp;
		}
	}

	/**
	 * Returns the best move for playerUser searched depth plies deep, with its score in mScore. At
	 * a leaf (depth 0, or no move because a side has won or nothing can move) it returns only the
	 * evaluated score, with mFrom and mTo of -1.
	 */
	protected RNiraMove minimax(int depth, char playerUser) {
		// The list at index depth is reused; recursive calls clear and fill only lists at lower
		// indices, so this loop can iterate it while they run.
		ArrayList<RNiraMove> moveList = generateMoves(playerUser, mMoves.get(depth));

		// MAX_VALUE suits the minimizing side; MobileUser maximizes and starts from MIN_VALUE
		// instead.
		int bestScore = Integer.MAX_VALUE;
		int bestTo, leafFrom = -1;
		char bestType;

		if (playerUser == RBoard.MobileUser) {
			bestScore = Integer.MIN_VALUE;
		}

		if (moveList.isEmpty() == false && depth != 0) {
			int bestFrom = -1;
			bestTo = -1;
			bestType = RNiraMove.None;

			RNiraMove bestMove = null;
			for (RNiraMove move : moveList) {
				if (move.mType == RNiraMove.NewCoin) {
					mBoard.newPlayer(move.mTo, playerUser);
				} else {
					mBoard.movePlayer(move.mFrom, move.mTo);
				}

				int removeTurn = 0;
				int removeMill = -1;
				// A mill formed at the destination lets the mover take an opponent piece, chosen
				// greedily by remove(char) rather than searched.
				if (mBoard.hasNira(move.mTo)) {
					RNiraMove bestRemovePlayerMove = null;

					if (playerUser == RBoard.MobileUser) {
						bestRemovePlayerMove = remove(RBoard.RealUser);

						removeTurn = RBoard.RealUser;
					} else {
						bestRemovePlayerMove = remove(RBoard.MobileUser);

						removeTurn = RBoard.MobileUser;
					}

					// The taken index is kept in removeMill so it can be restored after the
					// subtree is scored.
					mBoard.removePlayer(bestRemovePlayerMove.mFrom);

					removeMill = bestRemovePlayerMove.mFrom;
				}

				int opponentBestScore = Integer.MIN_VALUE;
				// Each child result is the opponent's best reply score one ply shallower; strict >
				// keeps the first of equal moves.
				if (playerUser == RBoard.MobileUser) {
					opponentBestScore = minimax(depth - 1, RBoard.RealUser).mScore;
					if (opponentBestScore > bestScore) {
						bestFrom = move.mFrom;
						bestTo = move.mTo;
						bestType = move.mType;

						bestScore = opponentBestScore;
					}

				} else {
					opponentBestScore = minimax(depth - 1, RBoard.MobileUser).mScore;
					if (opponentBestScore < bestScore) {
						bestFrom = move.mFrom;
						bestTo = move.mTo;

						bestType = move.mType;

						bestScore = opponentBestScore;
					}
				}

				// Undone in reverse order of application, so mBoard matches its earlier state when
				// the next move is tried.
				if (removeMill >= 0) {
					mBoard.undoRemovePlayer(removeMill, (char) removeTurn);
				}

				if (move.mType == RNiraMove.NewCoin) {
					mBoard.undoNewPlayer(move.mTo);
				} else {
					mBoard.undoMovePlayer(move.mFrom, move.mTo);
				}
			}

			bestMove = new RNiraMove();
			bestMove.mScore = bestScore;
			bestMove.mFrom = bestFrom;
			bestMove.mTo = bestTo;
			bestMove.mType = bestType;

			return bestMove;
		} else {
			bestTo = -1;
			bestType = RNiraMove.None;

			// Scored from the side to move; if depth is still positive and a side has won, the
			// bonus scales with depth left: a MobileUser win with 2 plies left adds 20000, a
			// RealUser win adds -20000.
			bestScore = evaluate(playerUser);
			if (depth > 0) {
				if (mBoard.hasWon(RBoard.MobileUser)) {
					bestScore += depth * RAIPlayer.mBestScore;
				} else {
					if (mBoard.hasWon(RBoard.RealUser)) {
						bestScore += depth * RAIPlayer.mWorstScore;
					}
				}
			}

			RNiraMove bestMove = new RNiraMove();
			bestMove.mScore = bestScore;
			bestMove.mFrom = leafFrom;
			bestMove.mTo = bestTo;
			bestMove.mType = bestType;

			return bestMove;
		}
	}

	/**
	 * Lists a placement on every empty position in mPlayersIndex order; only mTo and mType are
	 * set.
	 */
	protected void generateNewMoves(char componentTurn, ArrayList<RNiraMove> moveList) {
		for (int i = 0; i < mNodeCount; ++i) {
			int index = mPlayersIndex[i];
			if (mBoard.player(index) == RBoard.NoUser) {
				RNiraMove newMove = new RNiraMove();

				newMove.mType = RNiraMove.NewCoin;
				newMove.mTo = index;
				moveList.add(newMove);
			}
		}
	}

	/**
	 * Lists slides of componentTurn's pieces to adjacent empty positions along mBoard.getPaths; a
	 * piece with k empty neighbours adds k moves.
	 */
	protected void generateChangeMoves(char componentTurn, ArrayList<RNiraMove> moveList) {
		for (int i = 0; i < mNodeCount; ++i) {
			int index = mPlayersIndex[i];
			if (mBoard.player(index) == componentTurn) {
				int[] paths = mBoard.getPaths(index);
				for (int k = 0; k < paths.length; ++k) {
					if (mBoard.player(paths[k]) == RBoard.NoUser) {
						RNiraMove changeMove = new RNiraMove();
						changeMove.mType = RNiraMove.MoveCoin;

						changeMove.mFrom = index;
						changeMove.mTo = paths[k];

						moveList.add(changeMove);
					}
				}
			}
		}
	}

	/**
	 * Refills moveList and returns that same list: empty once either side has won, placements
	 * while the side has pieces in hand, slides afterwards. With a maximum of 9, the ninth
	 * placement switches the side to slides.
	 */
	protected ArrayList<RNiraMove> generateMoves(char componentTurn, ArrayList<RNiraMove> moveList) {
		moveList.clear();

		char userTurn = RBoard.MobileUser;
		if (componentTurn == userTurn) {
			userTurn = RBoard.RealUser;
		}

		if (mBoard.hasWon(componentTurn) || mBoard.hasWon(userTurn)) {
			return moveList;
		}

		if (mBoard.usedCoinCount(componentTurn) < mBoard.maxCoinCount()) {
			generateNewMoves(componentTurn, moveList);
		} else {
			generateChangeMoves(componentTurn, moveList);
		}

		return moveList;
	}

	public void setDepth(int depth) {
		mDepth = depth;
	}

	public int depth() {
		return mDepth;
	}

	/**
	 * Searches for the computer side with mDepth capped: mDepth 5 against a maxDepth() of 3
	 * searches 3 plies. The result is tagged as MobileUser's move.
	 */
	public RNiraMove move() {
		int depth = mDepth;
		if (depth > maxDepth()) {
			depth = maxDepth();
		}

		RNiraMove returnEntity = minimax(depth, RBoard.MobileUser);
		returnEntity.mPlayer = RBoard.MobileUser;
		return returnEntity;
	}

	/**
	 * Picks which RealUser piece the computer takes after forming a mill.
	 */
	public RNiraMove remove() {
		return remove(RBoard.RealUser);
	}

	/**
	 * Tries taking each piece owned by turn, scores the board with evaluate(turn) and restores the
	 * piece; MobileUser pieces are chosen by lowest score, others by highest. A choice outside any
	 * mill is preferred over the overall best when one was recorded.
	 */
	public RNiraMove remove(char turn) {
		RNiraMove bestMove = new RNiraMove();

		int bestScore = Integer.MAX_VALUE;

		if (turn != RBoard.MobileUser) {
			bestScore = Integer.MIN_VALUE;
		}

		int origBestScore = bestScore;
		// best removal among pieces that are not part of a mill
		RNiraMove origBestMove = new RNiraMove();

		for (int i = 0; i < mNodeCount; ++i) {
			int index = mPlayersIndex[i];
			if (mBoard.player(index) == turn) {
				// Read before the removal, since hasNira is false for an empty position.
				boolean isNira = mBoard.hasNira(index);
				mBoard.removePlayer(index);

				int currentScore = evaluate(turn);
				if (turn == RBoard.MobileUser) {

					if (currentScore < bestScore) {
						bestMove.mType = RNiraMove.RemoveCoin;
						bestMove.mFrom = index;

						bestScore = currentScore;
					}

					if (isNira == false && currentScore < origBestScore) {
						origBestMove.mType = RNiraMove.RemoveCoin;
						origBestMove.mFrom = index;

						origBestScore = currentScore;
					}
				} else {

					if (currentScore > bestScore) {
						bestMove.mType = RNiraMove.RemoveCoin;
						bestMove.mFrom = index;

						bestScore = currentScore;
					}

					if (currentScore > bestScore) {
						bestMove.mType = RNiraMove.RemoveCoin;
						bestMove.mFrom = index;

						bestScore = currentScore;
					}

					if (isNira == false && currentScore > origBestScore) {
						origBestMove.mType = RNiraMove.RemoveCoin;
						origBestMove.mFrom = index;

						origBestScore = currentScore;
					}
				}

				// Puts the piece back and lowers the lost count again, so mBoard is unchanged
				// after the scan.
				mBoard.undoRemovePlayer(index, turn);
			}
		}

		if (origBestMove.mType != RNiraMove.None) {
			return origBestMove;
		}

		return bestMove;
	}

	protected abstract int evaluate(char turn);
}
