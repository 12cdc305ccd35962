/*
 * Chooses where the computer's next placement, move or forced removal comes from. When
 * RApplication reports a native engine, the board state is passed to the native methods, which
 * write the result into a fresh RNiraMove. Otherwise the board's own RAIPlayer computes it. Both
 * paths return an RNiraMove, which is null only if the Java player returns null.
 */
package com.rendazo.android.game.board.allmensmorris.common.engine;

import com.rendazo.android.game.board.allmensmorris.common.ui.RApplication;

public class RNativeAIEngine {
	/**
	 * Declared native, so calling either method without a loaded library that provides it throws
	 * UnsatisfiedLinkError. The result comes back through the move argument, not a return value.
	 */
	public native static void getMove( int player, int maxDepth, int whiteUsedCount, int whiteLostCount, int blackUsedCount, int blackLostCount, int maxCoinCount, char[] positions, RNiraMove move );
	public native static void getRemoval( int player, int maxDepth, int whiteUsedCount, int whiteLostCount, int blackUsedCount, int blackLostCount, int maxCoinCount, char[] positions, RNiraMove move );
	
	public static RNiraMove move( RBoard board, int player ) {
		RNiraMove move = null;
		if ( RApplication.instance().hasNativeAIEngine() == true ) {
			move = new RNiraMove();
			
			// MobileUser counts go into the white parameters and RealUser counts into the black
			// ones. Along with the app's depth limit, the node count and the position array, this
			// is the whole state the native side sees.
			getMove( player, 
					 RApplication.instance().maxSearchDepth(),
					 board.usedCoinCount( RBoard.MobileUser ),
					 board.lostCoinCount( RBoard.MobileUser ),
					 board.usedCoinCount( RBoard.RealUser ),
					 board.lostCoinCount( RBoard.RealUser ),
					 board.maxCoinCount(),
					 board.getPositionArray(),
					 move );
		} else {
			RAIPlayer aiplayer = board.aiplayer();
			aiplayer.setDepth( player );
			move = aiplayer.move();
		}
		return move;
	}
	
	public static RNiraMove remove( RBoard board, int player ) {
		RNiraMove move = null;
		if ( RApplication.instance().hasNativeAIEngine() == true ) {
			move = new RNiraMove();
			// Same argument order as getMove. Only the output meaning differs: the chosen piece to
			// take off.
			getRemoval( player, 
					 	RApplication.instance().maxSearchDepth(),
					 	board.usedCoinCount( RBoard.MobileUser ),
					 	board.lostCoinCount( RBoard.MobileUser ),
					 	board.usedCoinCount( RBoard.RealUser ),
					 	board.lostCoinCount( RBoard.RealUser ),
					 	board.maxCoinCount(),
					 	board.getPositionArray(),
					 	move );
		} else {
			RAIPlayer aiplayer = board.aiplayer();
			aiplayer.setDepth( player );
			move = aiplayer.remove();
		}
		return move;
	}
}
