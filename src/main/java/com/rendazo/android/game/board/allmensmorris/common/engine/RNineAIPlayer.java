/*
 * Static evaluation for the 24-point board, where a positive score favours MobileUser. Each call
 * picks a placement-phase or movement-phase scorer according to whether the given player has used
 * all coins. Both scorers return the fixed win or loss score at once, otherwise they add lost-coin
 * weights to per-line scores over 16 triples. The triples are the eight rows and eight columns of
 * the index layout. maxDepth gives subclasses' searches three plies while MobileUser is still
 * placing.
 */
package com.rendazo.android.game.board.allmensmorris.common.engine;

import com.rendazo.android.game.board.allmensmorris.common.ui.RApplication;

public class RNineAIPlayer extends RAIPlayer {
	public RNineAIPlayer(RBoard board) {
		super( board );
	}
	
	public int maxDepth() {
		return mBoard.usedCoinCount( RBoard.MobileUser ) < mBoard.maxCoinCount() ? 
			3 : RApplication.instance().maxSearchDepth();
	}
	
	/************************************************************************/
	// evaluate
	/************************************************************************/

	protected int evaluate( char player ) {
		int score = 0;
		
		// The phase follows the player passed in, while maxDepth looks only at MobileUser.
		score = mBoard.usedCoinCount( player ) < mBoard.maxCoinCount() ? 
			evaluatePhaseOne( player ) : evaluatePhaseTwo( player );
			
		return score;	
	}
	
	protected int evaluatePhaseOne( char player ) {
		if ( mBoard.hasWon( RBoard.MobileUser ) == true ) {
			return RAIPlayer.mBestScore;
		} else if ( mBoard.hasWon( RBoard.RealUser ) == true ) {
			return RAIPlayer.mWorstScore;
		}
		
		int score = 0;
		
		// The weights are uneven: each lost MobileUser coin costs 110 and each lost RealUser coin
		// gains 70. With 2 and 3 lost, the total is -220 + 210 = -10.
		score = score + mBoard.lostCoinCount( RBoard.MobileUser ) * -110;
		score = score + mBoard.lostCoinCount( RBoard.RealUser ) * 70;
		
		// The first eight triples are the rows and the last eight the columns.
		score = score + evaluatePhaseOneLine( player, 0, 1, 2 )
			+ evaluatePhaseOneLine( player, 3, 4, 5 )
			+ evaluatePhaseOneLine( player, 6, 7, 8 )
			+ evaluatePhaseOneLine( player, 9, 10, 11 )
			+ evaluatePhaseOneLine( player, 12, 13, 14 )
			+ evaluatePhaseOneLine( player, 15, 16, 17 )
			+ evaluatePhaseOneLine( player, 18, 19, 20 )
			+ evaluatePhaseOneLine( player, 21, 22, 23 )
			+ evaluatePhaseOneLine( player, 0, 9, 21 )
			+ evaluatePhaseOneLine( player, 3, 10, 18 )
			+ evaluatePhaseOneLine( player, 6, 11, 15 )
			+ evaluatePhaseOneLine( player, 1, 4, 7 )
			+ evaluatePhaseOneLine( player, 16, 19, 22 )
			+ evaluatePhaseOneLine( player, 8, 12, 17 )
			+ evaluatePhaseOneLine( player, 5, 13, 20 )
			+ evaluatePhaseOneLine( player, 2, 14, 23 );

		return score;
	}
	
	protected int evaluatePhaseTwo( char player ) {
		if ( mBoard.hasWon( RBoard.MobileUser ) == true ) {
			return RAIPlayer.mBestScore;
		} else if ( mBoard.hasWon( RBoard.RealUser ) == true ) {
			return RAIPlayer.mWorstScore;
		}
		
		int score = 0;
		
		score = score + mBoard.lostCoinCount( RBoard.MobileUser ) * -110;
		score = score + mBoard.lostCoinCount( RBoard.RealUser ) * 70;

		score = score + evaluatePhaseTwoLine( player, 0, 1, 2 )
			+ evaluatePhaseTwoLine( player, 3, 4, 5 )
			+ evaluatePhaseTwoLine( player, 6, 7, 8 )
			+ evaluatePhaseTwoLine( player, 9, 10, 11 )
			+ evaluatePhaseTwoLine( player, 12, 13, 14 )
			+ evaluatePhaseTwoLine( player, 15, 16, 17 )
			+ evaluatePhaseTwoLine( player, 18, 19, 20 )
			+ evaluatePhaseTwoLine( player, 21, 22, 23 )
			+ evaluatePhaseTwoLine( player, 0, 9, 21 )
			+ evaluatePhaseTwoLine( player, 3, 10, 18 )
			+ evaluatePhaseTwoLine( player, 6, 11, 15 )
			+ evaluatePhaseTwoLine( player, 1, 4, 7 )
			+ evaluatePhaseTwoLine( player, 16, 19, 22 )
			+ evaluatePhaseTwoLine( player, 8, 12, 17 )
			+ evaluatePhaseTwoLine( player, 5, 13, 20 )
			+ evaluatePhaseTwoLine( player, 2, 14, 23 );

		return score;
	}
	
	protected int evaluatePhaseTwoLine( char player, int x, int y, int z ) {
		char px = mBoard.player( x );
		char py = mBoard.player( y );
		char pz = mBoard.player( z );
		// Adding the three occupant codes makes the tests ignore order. This relies on each
		// combination of codes giving its own sum.
		int sum = px + py + pz;
		int score = 0;
			
		// white won 1 1 1
		if ( sum == RBoard.MobileUser + RBoard.MobileUser + RBoard.MobileUser ) {
			score = score + 70;
		}
		
		// block black done 5 5 5
		if ( sum == RBoard.RealUser + RBoard.RealUser + RBoard.RealUser ) {
			score = score - 80;
		}
		
		// 1 1 0
		if ( sum == RBoard.MobileUser + RBoard.MobileUser + RBoard.NoUser ) {
			score = score + 2;
			// Only one point can be empty here. It adds 50 when a MobileUser coin stands next to
			// it and could move in, so an open pair with such a neighbour scores 2 + 50 = 52.
			if ( px == RBoard.NoUser && mBoard.hasNeighbor( x, RBoard.MobileUser ) == true ) {
				score = score + 50;
			}
			
			if ( py == RBoard.NoUser && mBoard.hasNeighbor( y, RBoard.MobileUser ) == true ) {
				score = score + 50;
			}
			
			if ( pz == RBoard.NoUser && mBoard.hasNeighbor( z, RBoard.MobileUser ) == true ) {
				score = score + 50;
			}
		}
		
		// 5 5 0 
		if ( sum == RBoard.RealUser + RBoard.RealUser + RBoard.NoUser ) {
			// Mirror of the open-pair case for RealUser, weighted more heavily: -2, and -60 when a
			// RealUser coin is adjacent to the gap.
			score = score - 2;
			if ( px == RBoard.NoUser && mBoard.hasNeighbor( x, RBoard.RealUser ) == true ) {
				score = score - 60;
			}
			
			if ( py == RBoard.NoUser && mBoard.hasNeighbor( y, RBoard.RealUser ) == true ) {
				score = score - 60;
			}
			
			if ( pz == RBoard.NoUser && mBoard.hasNeighbor( z, RBoard.RealUser ) == true ) {
				score = score - 60;
			}
		}
		
		// 5 5 1 
		if ( sum == RBoard.RealUser + RBoard.RealUser + RBoard.MobileUser ) {
			// A RealUser pair blocked by a MobileUser coin counts in MobileUser's favour.
			score = score + 60;
		}
		
		// 1 5 0 
		if ( sum == RBoard.MobileUser + RBoard.RealUser + RBoard.NoUser ) {
			score = score + 2;
		}	
		
		return score;
	}
	
	/**
	 * Reads the points in order x, y, z. A lone coin scores ±1, two alike ±10 and three alike
	 * ±100, and a conflict resets the score to 0. After a reset, a later coin still sets ±1. For
	 * example MobileUser, RealUser, MobileUser gives 1, then 0, then 1. MobileUser, empty,
	 * MobileUser gives 1, 1 and finally 10.
	 */
	protected int evaluatePhaseOneLine( char player, int x, int y, int z ) {
		char px = mBoard.player( x );
		char py = mBoard.player( y );
		char pz = mBoard.player( z );
		int score = 0;
		
		if ( px == RBoard.MobileUser ) score = 1;
		else if ( px == RBoard.RealUser ) score = -1;
			
		if ( py == RBoard.MobileUser ) {
			if ( score == 1 ) {
				score = 10;
			} else if ( score == -1 ) {
				score = 0;
			} else {
				score = 1;
			}
		} else if ( py == RBoard.RealUser ) {
			if ( score == -1 ) {
				score = -10;
			} else if ( score == 1 ) {
				score = 0;
			} else {
				score = -1;
			}
		}
		
		if ( pz == RBoard.MobileUser ) {
			if ( score > 0 ) {
				score = score * 10;
			} else if ( score < 0 ) {
				score = 0;
			} else {
				score = 1;
			}
		} else if ( pz == RBoard.RealUser ) {
			if ( score < 0 ) {
				score = score * 10;
			} else if ( score > 0 ) {
				score = 0;
			} else {
				score = -1;
			}
		}
		return score;
	}
}
