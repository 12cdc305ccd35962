/*
 * Mutable move record shared by the native engine, the Java search and the board. It holds a kind
 * code, source and target indices, a search score and the owning player. An index of -1 means no
 * point, and a removal is read from mFrom.
 */
package com.rendazo.android.game.board.allmensmorris.common.engine;

public class RNiraMove {
	public static final char None = 0;
	public static final char NewCoin = 1;
	public static final char MoveCoin = 2;
	public static final char RemoveCoin = 3;

	public char mType = None; // None, NewCoin, MoveCoin, RemoveCoin
	public int mFrom = -1;
	public int mTo = -1;
	public int mScore = 0;
	public char mPlayer = RBoard.NoUser;
	
	public RNiraMove() {
		
	}
	
	public RNiraMove( int from, int to, char type, char player ) {
		mFrom = from;
		mTo = to;
		mType = type;
		mPlayer = player;
	}
	
	public void set( int from, int to, char type, char player ) {
		mFrom = from;
		mTo = to;
		mType = type;
		mPlayer = player;
	}
	
	/**
	 * mScore is left unchanged, so a reused instance keeps its last score.
	 */
	public void reset() {
		mFrom = -1;
		mTo = -1;
		mType = None;
		mPlayer = RBoard.NoUser;
	}
}
