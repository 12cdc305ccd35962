/*
 * Builds the board and node graph matching a piece count, choosing classes by thresholds on that
 * count.
 */
package com.rendazo.android.game.board.allmensmorris.common.engine;

public class RCreator {
	/**
	 * A count of 9 gives RNineBoard with a maximum of 9; 10 or more gives RTwelveBoard, 4 to 6
	 * RSixBoard, 3 or less RThreeBoard.
	 */
	public static RBoard createBoard(int coinCount) {
		RBoard board = null;
		if (coinCount > 9) {
			board = new RTwelveBoard();
		} else if (coinCount > 6) {
			board = new RNineBoard();
		} else if (coinCount > 3) {
			board = new RSixBoard();
		} else {
			board = new RThreeBoard();
		}

		board.setMaxCoinCount(coinCount);

		return board;
	}

	/**
	 * Counts above 6 all map to RGraphTwelveNodes.
	 */
	public static RGraphNodes createGraphNodes(RBoard board) {
		int coinCount = board.maxCoinCount();
		if (coinCount > 9) {
			return new RGraphTwelveNodes(board);
		} else if (coinCount > 6) {
			return new RGraphTwelveNodes(board);
		} else if (coinCount > 3) {
			return new RGraphSixNodes(board);
		}

		return new RGraphThreeNodes(board);
	}

}
