/*
 * Scores six-coin positions for the engine's search from the mobile user's side, where positive
 * favours the mobile user. Each score adds fixed weights for coins lost by either side to a
 * per-line score over the board's eight three-node lines. A win for either side short-circuits to
 * the best or worst score. The line scorer used depends on whether the given user still has coins
 * to place.
 */
package com.rendazo.android.game.board.allmensmorris.common.engine;

import com.rendazo.android.game.board.allmensmorris.common.ui.RApplication;

public class RSixAIPlayer extends RAIPlayer {

	public RSixAIPlayer(RBoard board) {
		super(board);
	}

	@Override
	public int maxDepth() {
		if(mBoard.usedCoinCount(RBoard.MobileUser) < mBoard.maxCoinCount())
			return 3;
		return RApplication.instance().maxSearchDepth();
	}

	@Override
	protected int evaluate(char user) {
		return mBoard.usedCoinCount(user) < mBoard.maxCoinCount() ? evaluatePhaseOne(user) : evaluatePhaseTwo(user);
	}
	protected int evaluatePhaseOne(char user) {
		if(mBoard.hasWon(RBoard.MobileUser)) return RAIPlayer.mBestScore;
		if(mBoard.hasWon(RBoard.RealUser)) return RAIPlayer.mWorstScore;

		int score = 0;
		// A coin lost by the mobile user costs more (110) than a captured opponent coin earns
		// (70), so one coin each way scores -40.
		score += mBoard.lostCoinCount(RBoard.MobileUser) * -110;
		score += mBoard.lostCoinCount(RBoard.RealUser) * 70;
		// The eight lines are the four sides of the outer ring, with corners 0, 2, 13 and 15, and
		// the four sides of the inner ring, with corners 3, 5, 10 and 12.
		score += evaluatePhaseOneLine(user, 0, 1, 2);
		score += evaluatePhaseOneLine(user, 3, 4, 5);
		score += evaluatePhaseOneLine(user, 10, 11, 12);
		score += evaluatePhaseOneLine(user, 13, 14, 15);
		score += evaluatePhaseOneLine(user, 0, 6, 13);
		score += evaluatePhaseOneLine(user, 3, 7, 10);
		score += evaluatePhaseOneLine(user, 5, 8, 12);
		score += evaluatePhaseOneLine(user, 2, 9, 15);
		return score;
	}
	protected int evaluatePhaseTwo(char user) {
		if(mBoard.hasWon(RBoard.MobileUser)) return RAIPlayer.mBestScore;
		if(mBoard.hasWon(RBoard.RealUser)) return RAIPlayer.mWorstScore;

		int score = 0;
		score += mBoard.lostCoinCount(RBoard.MobileUser) * -110;
		score += mBoard.lostCoinCount(RBoard.RealUser) * 70;
		score += evaluatePhaseTwoLine(user, 0, 1, 2);
		score += evaluatePhaseTwoLine(user, 3, 4, 5);
		score += evaluatePhaseTwoLine(user, 10, 11, 12);
		score += evaluatePhaseTwoLine(user, 13, 14, 15);
		score += evaluatePhaseTwoLine(user, 0, 6, 13);
		score += evaluatePhaseTwoLine(user, 3, 7, 10);
		score += evaluatePhaseTwoLine(user, 5, 8, 12);
		score += evaluatePhaseTwoLine(user, 2, 9, 15);
		return score;
	}
	/**
	 * Classifies the line by the sum of its three position chars, and each sum checked adds a
	 * fixed weight. For two of the sums, every empty node with an adjacent coin of the named side
	 * also adds 50 or subtracts 60.
	 */
	protected int evaluatePhaseTwoLine(char user, int node1, int node2, int node3) {
		char player1 = mBoard.player(node1);
		char player2 = mBoard.player(node2);
		char player3 = mBoard.player(node3);
		int score = 0;
		int total = player1 + player2 + player3;
		if(total == 3) score += 70;
		if(total == 15)
			score = score - 80;
		if(total == 2) {
			score += 2;
			if(player1 == RBoard.NoUser && mBoard.hasNeighbor(node1, RBoard.MobileUser))
				score += 50;
			if(player2 == RBoard.NoUser && mBoard.hasNeighbor(node2, RBoard.MobileUser)) 
				score += 50;
			if(player3 == RBoard.NoUser && mBoard.hasNeighbor(node3, RBoard.MobileUser)) 
				score += 50;
		}
		if(total == 10) {
			score -= 2;
			if(player1 == RBoard.NoUser && mBoard.hasNeighbor(node1, RBoard.RealUser))
				score -= 60;
			if(player2 == RBoard.NoUser && mBoard.hasNeighbor(node2, RBoard.RealUser)) 
				score -= 60;
			if(player3 == RBoard.NoUser && mBoard.hasNeighbor(node3, RBoard.RealUser)) 
				score -= 60;
		}
		if(total == 11)
			score += 60;
		if(total == 6)
			score += 2;
		return score;
	}
	/**
	 * Builds up from the first node: one mobile coin gives 1, two give 10 and three give 100. The
	 * real user's coins give the same values negated, and a line holding both sides drops to 0.
	 * For example, mobile, empty, mobile gives 10, and real, real, empty gives -10.
	 */
	protected int evaluatePhaseOneLine(char user, int node1, int node2, int node3) {
		char player1 = mBoard.player(node1);
		char player2 = mBoard.player(node2);
		char player3 = mBoard.player(node3);
		int score = 0;
		if(player1 == RBoard.MobileUser) score = 1;
		else if(player1 == RBoard.RealUser) score = -1;
		if(player2 == RBoard.MobileUser){
			if(score == 1) score = 10;
			else if(score == -1) score = 0;
			else score = 1;
		}else if(player2 == RBoard.RealUser){
			if(score == -1) score = -10;
			else if(score == 1) score = 0;
			else score = -1;
		}
		if(player3 == RBoard.MobileUser) {
			if(score > 0) score = score * 10;
			else if(score < 0) score = 0;
			else score = 1;
		}else if(player3 == RBoard.RealUser) {
			if(score < 0) score =  score * 10;
			else if(score > 0) score = 0;
			else score = -1;
		}
		return score;
	}
}
