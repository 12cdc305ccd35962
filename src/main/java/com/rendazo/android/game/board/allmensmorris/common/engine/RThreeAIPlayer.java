/*
 * Scores three-by-three positions for the engine's search from the mobile user's side. The score
 * is the sum over the three rows, three columns and two diagonals of nodes 0 to 8, read row by
 * row.
 */
package com.rendazo.android.game.board.allmensmorris.common.engine;

import com.rendazo.android.game.board.allmensmorris.common.ui.RApplication;

public class RThreeAIPlayer extends RAIPlayer {

	public RThreeAIPlayer(RBoard board) {
		super(board);
	}

	@Override
	public int maxDepth() {
		// Depth comes only from the application setting, in every phase of the game.
		return RApplication.instance().maxSearchDepth();
	}

	@Override
	protected int evaluate(char user) {
		int score = 0;
		score += evaluateLine(0, 1, 2);
		score += evaluateLine(3, 4, 5);
		score += evaluateLine(6, 7, 8);
		score += evaluateLine(0, 3, 6);
		score += evaluateLine(1, 4, 7);
		score += evaluateLine(2, 5, 8);
		score += evaluateLine(0, 4, 8);
		score += evaluateLine(2, 4, 6);
		return score;
	}

	/**
	 * Same build-up as the six-coin phase-one scorer: 1, 10 and 100 for one to three mobile coins,
	 * negated for the real user, and 0 once both sides share the line.
	 */
	protected int evaluateLine(int node1, int node2, int node3) {
		char player1 = mBoard.player(node1);
		char player2 = mBoard.player(node2);
		char player3 = mBoard.player(node3);
		int score = 0;
		if (player1 == RBoard.MobileUser)
			score = 1;
		else if (player1 == RBoard.RealUser)
			score = -1;
		if (player2 == RBoard.MobileUser) {
			if (score == 1)
				score = 10;
			else if (score == -1)
				score = 0;
			else
				score = 1;
		} else if (player2 == RBoard.RealUser) {
			if (score == -1)
				score = -10;
			else if (score == 1)
				score = 0;
			else
				score = -1;
		}
		if (player3 == RBoard.MobileUser) {
			if (score > 0)
				score = score * 10;
			else if (score < 0)
				score = 0;
			else
				score = 1;
		} else if (player3 == RBoard.RealUser) {
			if (score < 0)
				score = score * 10;
			else if (score > 0)
				score = 0;
			else
				score = -1;
		}
		return score;
	}

}
