/*
 * Alpha-beta pruned minimax over the 24-point evaluation inherited from RNineAIPlayer. Scores are
 * always from MobileUser's side: MobileUser maximises and RealUser minimises. Each candidate move,
 * plus any removal it triggers, is applied to the shared mBoard. The search then recurses and
 * undoes the changes in reverse order before trying the next move, so the board is back to its
 * original state when the search returns.
 */
package com.rendazo.android.game.board.allmensmorris.common.engine;

import com.rendazo.android.game.board.allmensmorris.common.ui.RApplication;

import java.util.ArrayList;

public class RNineABPAIPlayer extends RNineAIPlayer {
	public RNineABPAIPlayer(RBoard board) {
		super( board );
	}
	
	public int maxDepth() {
		// Searches five plies while MobileUser still has coins to place, and the application's
		// depth limit after that.
		return mBoard.usedCoinCount( RBoard.MobileUser ) < mBoard.maxCoinCount() ?
			5 : RApplication.instance().maxSearchDepth();
	}
	
	/************************************************************************/
	// evaluate
	/************************************************************************/

	protected int evaluate( char player ) {
		int score = 0;
		
		score = mBoard.usedCoinCount( player ) < mBoard.maxCoinCount() ? 
			evaluatePhaseOne( player ) : evaluatePhaseTwo( player );
			
		return score;	
	}
	
	// this is score of white , so max score means white will win
	protected RNiraMove minimax( int depth, char player ) {
		// The starting window is scaled by depth so that scores scaled the same way inside the
		// search, such as depth * mBestScore for a win, stay within its bounds. At depth 3 the
		// window is 3 * mWorstScore to 3 * mBestScore.
		return this.minimax( depth, depth * RAIPlayer.mWorstScore, depth * RAIPlayer.mBestScore, player );
	}
	
	protected RNiraMove minimax( int depth, int alpha, int beta, char player ) {
		ArrayList<RNiraMove> moves = this.generateMoves( player, mMoves.get( depth ) );
		RNiraMove bestmove = new RNiraMove();
		
		if ( moves.isEmpty() == true || depth == 0 ) {
			int score = this.evaluate( player );
			
			// A decided game overrides the heuristic, scaled by the depth still left. A win found
			// with more depth remaining, so fewer plies ahead, gets a larger multiple and is
			// preferred.
			if ( depth > 0 ) {
				if ( mBoard.hasWon( RBoard.MobileUser ) == true ) {
					score = depth * RAIPlayer.mBestScore;
				} else if ( mBoard.hasWon( RBoard.RealUser ) == true ) {
					score = depth * RAIPlayer.mWorstScore;
				}
			}
			
			bestmove.mScore = score;
			bestmove.mFrom = -1;
			bestmove.mTo = -1;
			bestmove.mType = RNiraMove.None;
		} else {
			int from = -1;
			int to = -1;
			char type = RNiraMove.None;
			for ( RNiraMove move : moves ) {
				if ( move.mType == RNiraMove.NewCoin ) {
					mBoard.newPlayer( move.mTo, player );
				} else { // must be move
					mBoard.movePlayer( move.mFrom, move.mTo );
				}
				
				int removePos = -1;
				char removePlayer = RBoard.NoUser;
				// A move that completes a line at its destination triggers a removal of one of the
				// opponent's coins, chosen by remove(). removePos and removePlayer record it so it
				// can be undone after the recursive call.
				if ( mBoard.hasNira( move.mTo ) == true ) {
					RNiraMove removeMove = null;
					
					if ( player == RBoard.MobileUser ) {
						removePlayer = RBoard.RealUser;
						removeMove = this.remove( RBoard.RealUser );
					} else {
						removePlayer = RBoard.MobileUser;
						removeMove = this.remove( RBoard.MobileUser );
					}
					mBoard.removePlayer( removeMove.mFrom );
					removePos = removeMove.mFrom;
				}
			
				int score = 0;
				if ( player == RBoard.MobileUser ) {
					score = this.minimax( depth - 1, alpha, beta, RBoard.RealUser ).mScore;
					// The strict comparison keeps the earliest of equally scored moves. If no move
					// beats the starting bound, from and to stay -1 and type stays None.
					if ( score > alpha ) {
						from = move.mFrom;
						to = move.mTo;
						type = move.mType;
						alpha = score;
					}
				} else {
					score = this.minimax( depth - 1, alpha, beta, RBoard.MobileUser ).mScore;
					if ( score < beta ) {
						from = move.mFrom;
						to = move.mTo;
						type = move.mType;
						beta = score;
					}
				}
				
				// Undo runs in reverse order, removal first and then the placement or move. The
				// cutoff check comes after the undo, so breaking out never leaves the board
				// changed.
				if ( removePos >= 0 ) {
					mBoard.undoRemovePlayer( removePos, removePlayer );
				}
				if ( move.mType == RNiraMove.NewCoin ) {
					mBoard.undoNewPlayer( move.mTo );
				} else {
					mBoard.undoMovePlayer( move.mFrom, move.mTo );
				}
				if ( alpha >= beta ) {
					break;
				}
			}
			
			// The value handed back is the bound of the side to move: alpha for MobileUser, beta
			// for RealUser.
			bestmove.mScore = player == RBoard.MobileUser ? alpha : beta;
			bestmove.mFrom = from;
			bestmove.mTo = to;
			bestmove.mType = type;
		}
		
		return bestmove;
	}
}
