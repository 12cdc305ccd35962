/*
 * Holds the state of a mill game board: the owner of each position (NoUser, MobileUser or
 * RealUser), per-side counts of pieces placed and lost, and neighbour and mill tables that are not
 * filled here. Each change (newPlayer, movePlayer, removePlayer) has an undo partner, so a search
 * can apply changes and revert them in reverse order. Counters stay within 0..mMaxCoinCount, and
 * any char other than MobileUser is counted on the RealUser side. A side wins once all its pieces
 * are placed and the other has fewer than three pieces not lost or cannot move, unless mWonUser
 * already names a winner.
 */
package com.rendazo.android.game.board.allmensmorris.common.engine;

abstract public class RBoard implements Cloneable {
	final static public int BoardThree = 0;
	final static public int BoardSix = 1;
	final static public int BoardNine = 2;
	final static public int BoardTwelve = 3;

	final static public char NoUser = 0;
	final static public char MobileUser = 1;
	final static public char RealUser = 5;

	/**
	 * Pieces placed so far by each side; removals do not lower them, so pieces on the board are
	 * these minus the lost counts.
	 */
	protected int mMobileUserCount = 0;
	protected int mRealUserUserCount = 0;

	/**
	 * Pieces taken from each side by removePlayer.
	 */
	protected int mMobileUserLostCoinCount = 0;
	protected int mRealUserUserLostCoinCount = 0;

	protected int mMaxCoinCount = 12;

	/**
	 * Owner of each position; its length is the node count.
	 */
	protected char[] mPositions = null;

	/**
	 * mPaths[i] lists positions adjacent to i; mNiras[i] lists pairs of positions that form a mill
	 * with i, where a negative entry disables its pair.
	 */
	protected int[][] mPaths = null;
	protected int[][] mNiras = null;

	/**
	 * Once set to anything but NoUser, hasWon answers from this alone.
	 */
	protected int mWonUser = NoUser;

	public int[] getPaths(int index) {
		return mPaths[index];
	}

	public int[] getNiraPaths(int index) {
		return mNiras[index];
	}

	/**
	 * Clears counters, winner and owners but keeps the array size, the tables and mMaxCoinCount.
	 */
	public void reset() {
		mMobileUserCount = 0;
		mRealUserUserCount = 0;

		mMobileUserLostCoinCount = 0;
		mRealUserUserLostCoinCount = 0;
		mWonUser = NoUser;

		if (mPositions != null) {
			for (int i = 0; i < mPositions.length; ++i) {
				mPositions[i] = RBoard.NoUser;
			}
		}
	}

	public char player(int index) {
		return mPositions[index];
	}

	abstract public int type();

	/**
	 * Lost and placed counts saturate at mMaxCoinCount and their undos stop at zero, so an extra
	 * call cannot push a count out of range.
	 */
	private void loseCoin(char player) {
		if (player == RBoard.MobileUser) {
			if (mMobileUserLostCoinCount < mMaxCoinCount) {
				++mMobileUserLostCoinCount;
			}
		} else {
			if (mRealUserUserLostCoinCount < mMaxCoinCount) {
				++mRealUserUserLostCoinCount;
			}
		}
	}

	private void undoLoseCoin(char player) {
		if (player == RBoard.MobileUser) {
			if (mMobileUserLostCoinCount > 0) {
				--mMobileUserLostCoinCount;
			}
		} else {
			if (mRealUserUserLostCoinCount > 0) {
				--mRealUserUserLostCoinCount;
			}
		}
	}

	private void useCoin(char player) {
		if (player == RBoard.MobileUser) {
			if (mMobileUserCount < mMaxCoinCount) {
				++mMobileUserCount;
			}
		} else {
			if (mRealUserUserCount < mMaxCoinCount) {
				++mRealUserUserCount;
			}
		}
	}

	private void undoUseCoin(char player) {
		if (player == RBoard.MobileUser) {
			if (mMobileUserCount > 0) {
				--mMobileUserCount;
			}
		} else {
			if (mRealUserUserCount > 0) {
				--mRealUserUserCount;
			}
		}
	}

	public int lostCoinCount(char player) {
		if (player == RBoard.MobileUser) {
			return mMobileUserLostCoinCount;
		} else {
			return mRealUserUserLostCoinCount;
		}
	}

	public int usedCoinCount(char player) {
		if (player == RBoard.MobileUser) {
			return mMobileUserCount;
		} else {
			return mRealUserUserCount;
		}
	}

	public int maxCoinCount() {
		return mMaxCoinCount;
	}

	public void setMaxCoinCount(int count) {
		mMaxCoinCount = count;
	}

	public int nodeCount() {
		return mPositions.length;
	}

	/**
	 * Returns the live array, so writes by the caller change the board.
	 */
	public char[] getPositionArray() {
		return mPositions;
	}

	/**
	 * Replaces the counters and positions with a fresh copy of players, each byte taken as an
	 * owner code; mWonUser, mMaxCoinCount and the tables are left as they are.
	 */
	public void load(int mobileCount, int mobileLostCount, int realCount, int realLostCount, byte[] players) {
		mMobileUserCount = mobileCount;
		mRealUserUserCount = realCount;

		mMobileUserLostCoinCount = mobileLostCount;
		mRealUserUserLostCoinCount = realLostCount;

		mPositions = new char[players.length];
		for (int i = 0; i < mPositions.length; ++i) {
			mPositions[i] = (char) players[i];
		}
	}

	public void load(int mobileCount, int mobileLostCount, int realCount, int realLostCount, char[] players) {
		mMobileUserCount = mobileCount;
		mRealUserUserCount = realCount;

		mMobileUserLostCoinCount = mobileLostCount;
		mRealUserUserLostCoinCount = realLostCount;

		mPositions = new char[players.length];
		for (int i = 0; i < mPositions.length; ++i) {
			mPositions[i] = players[i];
		}
	}

	/**
	 * Checked only once MobileUser has placed all pieces; then true if either side has fewer than
	 * three not lost, e.g. a maximum of 9 with 7 lost leaves 2. Blocking is not considered here.
	 */
	public boolean isFinished() {
		if (usedCoinCount(RBoard.MobileUser) == mMaxCoinCount) {
			if (mMaxCoinCount - mMobileUserLostCoinCount < 3 || mMaxCoinCount - mRealUserUserLostCoinCount < 3) {
				return true;
			}
		}

		return false;
	}

	/**
	 * True when no piece of player has an empty neighbour, and also when player has no piece on
	 * the board at all.
	 */
	public boolean hasBlocked(char player) {
		for (int i = 0; i < mPositions.length; ++i) {
			if (mPositions[i] == player) {
				boolean hasBlockedTemp = true;

				int[] paths = mPaths[i];
				for (int k = 0; k < paths.length; ++k) {
					if (mPositions[paths[k]] == RBoard.NoUser) {
						hasBlockedTemp = false;
						break;
					}
				}

				if (hasBlockedTemp) {
					continue;
				}

				return false;
			}
		}

		return true;
	}

	public void setWonUser(int user) {
		mWonUser = user;
	}

	/**
	 * player must first have placed all pieces; it then wins if the other side has fewer than
	 * three pieces not lost or is blocked.
	 */
	public boolean hasWon(char player) {
		if (mWonUser != RBoard.NoUser) {
			return mWonUser == player;
		}

		char otherPlayer;
		if (player == RBoard.MobileUser) {
			otherPlayer = RBoard.RealUser;
			if (mMobileUserCount < mMaxCoinCount) {
				return false;
			}

			if (mMaxCoinCount - mRealUserUserLostCoinCount < 3) {
				return true;
			}
		} else {
			otherPlayer = RBoard.MobileUser;

			if (mRealUserUserCount < mMaxCoinCount) {
				return false;
			}

			if (mMaxCoinCount - mMobileUserLostCoinCount < 3) {
				return true;
			}
		}

		return hasBlocked(otherPlayer);
	}

	/**
	 * Like hasWon, but ignores mWonUser and uses a bound of four: a maximum of 9 with 6 lost
	 * leaves 3, so the result is true.
	 */
	public boolean hasNiraWon(char player) {
		char otherPlayer;
		if (player == RBoard.MobileUser) {
			otherPlayer = RBoard.RealUser;

			if (mMobileUserCount < mMaxCoinCount) {
				return false;
			}

			if (mMaxCoinCount - mRealUserUserLostCoinCount < 4) {
				return true;
			}
		} else {
			otherPlayer = RBoard.MobileUser;

			if (mRealUserUserCount < mMaxCoinCount) {
				return false;
			}

			if (mMaxCoinCount - mMobileUserLostCoinCount < 4) {
				return true;
			}
		}

		return hasBlocked(otherPlayer);
	}

	public int positionCount() {
		return mPositions.length;
	}

	// true if the piece at "from" completes a mill with one of its position pairs
	public boolean hasNira(int from) {
		if (mPositions[from] != RBoard.NoUser) {
			int[] niraPaths = mNiras[from];

			// Entries are read in pairs: a piece at 4 with the pair (3, 5) is in a mill when
			// positions 3 and 5 hold the same owner as 4.
			for (int i = 0; i < niraPaths.length; i += 2) {
				if (niraPaths[i + 0] >= 0 && niraPaths[i + 1] >= 0) {
					if (mPositions[from] == mPositions[niraPaths[i + 0]] && mPositions[from] == mPositions[niraPaths[i + 1]]) {
						return true;
					}
				}
			}
		}
		return false;
	}

	public boolean hasPath(int from, int to) {
		int[] paths = mPaths[from];

		for (int i = 0; i < paths.length; i++) {
			if (paths[i] == to) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Like hasPath, but the target must also be empty.
	 */
	public boolean hasMovePath(int from, int to) {
		int[] paths = mPaths[from];

		for (int i = 0; i < paths.length; i++) {
			if (paths[i] == to && mPositions[paths[i]] == RBoard.NoUser) {
				return true;
			}
		}
		return false;
	}

	public boolean hasNeighbor(int index, char turnUser) {
		int[] paths = mPaths[index];
		for (int i = 0; i < paths.length; ++i) {
			if (mPositions[paths[i]] == turnUser) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Object.clone copies fields one by one, so unless a subclass overrides this, the copy shares
	 * the position array and tables with the original.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	/**
	 * Places only while the side has pieces in hand and returns false otherwise; the caller passes
	 * an empty target.
	 */
	public boolean newPlayer(int to, char player) {
		if (usedCoinCount(player) < mMaxCoinCount) {
			mPositions[to] = player;

			useCoin(player);
			return true;
		}

		return false;
	}

	/**
	 * Reverts a placement by lowering the placed count of whoever stands at to; an empty position
	 * is left alone.
	 */
	public void undoNewPlayer(int to) {
		if (mPositions[to] != RBoard.NoUser) {
			undoUseCoin(mPositions[to]);
			mPositions[to] = RBoard.NoUser;
		}
	}

	public boolean isRemoveble(int index, char turn) {
		return mPositions[index] != RBoard.NoUser && mPositions[index] != turn;
	}

	/**
	 * Empties the position and adds to its owner's lost count; returns false when it was already
	 * empty.
	 */
	public boolean removePlayer(int index) {
		if (mPositions[index] != RBoard.NoUser) {
			loseCoin(mPositions[index]);
			mPositions[index] = RBoard.NoUser;

			return true;
		}

		return false;
	}

	/**
	 * The owner must be passed because the position is empty by then; nothing happens if it is
	 * occupied.
	 */
	public void undoRemovePlayer(int index, char player) {
		if (mPositions[index] == RBoard.NoUser) {
			undoLoseCoin(player);
			mPositions[index] = player;
		}
	}

	/**
	 * Slides the piece at from along an edge to an empty neighbour; the owner at from is not
	 * checked.
	 */
	public boolean movePlayer(int from, int to) {
		if (hasMovePath(from, to) && mPositions[to] == RBoard.NoUser) {
			mPositions[to] = mPositions[from];
			mPositions[from] = RBoard.NoUser;
			return true;
		}

		return false;
	}

	/**
	 * Reverts only while from is empty and to is occupied, so it must run before either position
	 * changes again.
	 */
	public void undoMovePlayer(int from, int to) {
		if (mPositions[from] == RBoard.NoUser && mPositions[to] != RBoard.NoUser) {
			mPositions[from] = mPositions[to];
			mPositions[to] = RBoard.NoUser;
		}
	}

	/**
	 * Exchanges the two sides' counters and recolours every piece; empty positions and mWonUser
	 * stay as they are.
	 */
	public void swapPlayer() {
		int tempCount = mMobileUserCount;
		mMobileUserCount = mRealUserUserCount;
		mRealUserUserCount = tempCount;

		tempCount = mMobileUserLostCoinCount;
		mMobileUserLostCoinCount = mRealUserUserLostCoinCount;
		mRealUserUserLostCoinCount = tempCount;

		for (int i = 0; i < mPositions.length; ++i) {
			if (mPositions[i] == RBoard.MobileUser) {
				mPositions[i] = RBoard.RealUser;
			} else if (mPositions[i] == RBoard.RealUser) {
				mPositions[i] = RBoard.MobileUser;
			}
		}
	}

	abstract public RAIPlayer aiplayer();
}
