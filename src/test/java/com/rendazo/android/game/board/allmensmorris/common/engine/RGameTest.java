package com.rendazo.android.game.board.allmensmorris.common.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.rendazo.android.csjscene.RGC;
import com.rendazo.android.csjscene.RGC11;
import com.rendazo.android.csjscene.RVector;
import com.rendazo.android.game.board.allmensmorris.common.ui.RApplication;

import gpu.RecordingGL11;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The games of the four boards as the board screen runs them: a game is installed, resumed, sized to the view
 * (480x800) and drawn frame by frame, taps go in through the view's coordinates, and the phone thinks on its own
 * thread. Positions are written one character a node: W is the first player (the phone in single play), B the
 * second, '.' an empty node.
 */
@RunWith(RobolectricTestRunner.class)
public class RGameTest {
	private static final int[] COINS = { 3, 6, 9, 12 };
	// Every coin placed, W to move. Per board: the coin W moves, a node off that coin's lines, the node that
	// closes W's mill, a coin of B's mill and B's one free coin; once the free coin is taken B is blocked.
	// On the three men board the mill itself wins.
	private static final String[] POSITIONS = { "WW..BWBB.", ".B.WW.W.WW.W.BBB", "...WW....W...WW.B..W.BBB",
			".........W...WW.BWWWWBBB" };
	private static final int[][] MOVES = { { 5, 3, 2, -1, -1 }, { 8, 2, 5, 14, 1 }, { 13, 7, 5, 22, 16 },
			{ 17, 8, 12, 22, 16 } };

	private final RGC mGC = new RGC11(new RecordingGL11().gl());

	@Test
	public void eachBoardIsDrawnAlongItsMills() {
		int[] millCounts = { 8, 8, 16, 20 };
		for (int b = 0; b < COINS.length; b++) {
			RTwoPlayerGame game = start(new RTwoPlayerGame(RCreator.createBoard(COINS[b])));
			RBoard board = game.board();
			List<String> mills = new ArrayList<String>();
			for (int node = 0; node < board.nodeCount(); node++) {
				int[] pairs = board.getNiraPaths(node);
				for (int k = 0; k < pairs.length; k += 2) {
					Integer[] mill = { node, pairs[k], pairs[k + 1] };
					RVector[] at = new RVector[3];
					Arrays.sort(mill, (m, n) -> Float.compare(key(game, m), key(game, n)));
					for (int i = 0; i < 3; i++)
						at[i] = game.getNode(mill[i]).position();
					String name = COINS[b] + " men, mill " + Arrays.toString(mill);
					// the three nodes are drawn on one straight line, joined by two of the board's paths
					assertEquals(name, 0f, (at[1].x() - at[0].x()) * (at[2].y() - at[0].y())
							- (at[1].y() - at[0].y()) * (at[2].x() - at[0].x()), 0f);
					assertTrue(name, board.hasPath(mill[0], mill[1]) && board.hasPath(mill[1], mill[2]));
					Arrays.sort(mill);
					mills.add(Arrays.toString(mill));
				}
			}
			// each mill is known to all three of its nodes
			assertEquals(COINS[b] + " men", millCounts[b], new HashSet<String>(mills).size());
			assertEquals(COINS[b] + " men", 3 * millCounts[b], mills.size());
		}
	}

	@Test
	public void twoPlayersPlayByTheRules() throws InterruptedException {
		for (int b = 0; b < COINS.length; b++) {
			int[] m = MOVES[b];
			RTwoPlayerGame game = start(new RTwoPlayerGame(board(COINS[b], POSITIONS[b], true)));
			tap(game, m[0]);
			tap(game, m[1]);
			assertEquals("no move off the lines", POSITIONS[b], nodes(game));
			tap(game, m[2]);
			if (m[3] >= 0) {
				assertTrue("a mill", game.hasSetState(RGame.NiraReady));
				tap(game, m[3]);
				assertEquals("a coin in a mill stays while a free one is left", after(POSITIONS[b], m[0], m[2], -1),
						nodes(game));
				tap(game, m[4]);
			}
			assertEquals(COINS[b] + " men", after(POSITIONS[b], m[0], m[2], m[4]), nodes(game));
			assertSame(COINS[b] + " men: blocked or left with two, B loses", game.player1(), game.winningUser());
			assertTrue(game.isFinished());
		}
	}

	@Test
	public void thePhoneAnswersOnEachBoard() throws InterruptedException {
		RApplication.instance().setDifficultyLevel(1);
		for (int b = 0; b < COINS.length; b++) {
			String rest = POSITIONS[b].substring(5).replaceAll("[WB]", ".");
			// while placing, it blocks the row 0-1-2 that the player has two coins on
			RSinglePlayerGame game = phone(board(COINS[b], "BB..W" + rest, false));
			assertEquals(COINS[b] + " men", "BBW.W" + rest, nodes(game));
			// while moving, it closes its mill along a line and takes the free coin, not one of the mill
			int[] m = MOVES[b];
			game = phone(board(COINS[b], POSITIONS[b], true));
			String end = after(POSITIONS[b], m[0], m[2], m[4]), seen = nodes(game);
			if (m[4] < 0) { // three men: any of the three coins may go
				assertEquals(1, game.board().lostCoinCount(RBoard.RealUser));
				end = end.replace('B', '.');
				seen = seen.replace('B', '.');
			}
			assertEquals(COINS[b] + " men", end, seen);
			assertSame(COINS[b] + " men", game.player1(), game.winningUser());
		}
		// with nothing to win at once, the six men phone fills the gap of the player's open two (3 . 5)
		RSinglePlayerGame game = phone(board(6, "BW.B.BW....W...W", true));
		assertEquals("B..BWBW....W...W", nodes(game));
	}

	@Test
	public void aResetBoardStartsANewGameUnwon() throws InterruptedException {
		// a game won by B, then replayed on the same board: the first coin placed leaves the game open
		RTwoPlayerGame game = start(new RTwoPlayerGame(RCreator.createBoard(9)));
		game.board().setWonUser(RBoard.RealUser);
		game.reset();
		game.draw(mGC);
		tap(game, 0);
		assertEquals("W.......................", nodes(game));
		assertNull(game.winningUser());
	}

	@Test
	public void aSearchStillRunningLeavesTheOtherSearchesAlone() throws InterruptedException {
		// the hint's search still runs when the phone starts its own: both end with a move of the board
		RSinglePlayerGame game = new RSinglePlayerGame(board(12, "W.B.W.B.W.B.W.B.W.B.W.B.", true));
		game.setSearchDepth(RApplication.instance().maxSearchDepth());
		RBoard board = game.board();
		game.mHintThinker.move(board);
		game.mThinker.move(board);
		for (RSinglePlayerGame.Thinker thinker : new RSinglePlayerGame.Thinker[] { game.mHintThinker, game.mThinker }) {
			thinker.mThread.join();
			RNiraMove move = thinker.getMove();
			assertEquals(RSinglePlayerGame.Thinker.Thinked, thinker.state());
			assertTrue(board.player(move.mFrom) == RBoard.MobileUser && board.hasMovePath(move.mFrom, move.mTo));
		}
		// a search canceled while it runs, then a removal chosen on another board: the canceled search, ending
		// later, changes neither the removal nor its state
		RSinglePlayerGame.Thinker thinker = game.mThinker;
		thinker.reset();
		thinker.move(board);
		Thread search = thinker.mThread;
		thinker.reset();
		thinker.remove(board(3, "BB..W.W..", false));
		RNiraMove removal = thinker.getMove();
		search.join();
		assertEquals(RNiraMove.RemoveCoin, removal.mType);
		assertSame(removal, thinker.getMove());
		assertEquals(RSinglePlayerGame.Thinker.Thinked, thinker.state());
	}

	/** A single-player game as the single-player screen makes it: the phone first, at the chosen level. */
	private RSinglePlayerGame phone(RBoard board) throws InterruptedException {
		RSinglePlayerGame game = new RSinglePlayerGame(board);
		game.setPlayer1Turn(true);
		game.setSearchDepth(RApplication.instance().searchDepth());
		start(game);
		settle(game);
		return game;
	}

	/** What the board screen does: installs the game, resumes it, sizes it to the view and draws a frame. */
	private <G extends RTwoPlayerGame> G start(G game) {
		RGame.setInstance(game);
		game.onResume();
		game.onReshape(480, 800);
		game.draw(mGC);
		return game;
	}

	/** A touch at a node as RBoardView hands it on (y from the top), then frames until the game rests. */
	private void tap(RTwoPlayerGame game, int node) throws InterruptedException {
		RVector at = game.getNode(node).position();
		game.mouseDown(at.x(), 800 - at.y());
		settle(game);
	}

	/** Draws frames until no coin moves and, unless the game is won, nothing waits for the game or the phone. */
	private void settle(RTwoPlayerGame game) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(5)) {
			game.draw(mGC);
			boolean phone = game instanceof RSinglePlayerGame && game.currentUser() == RBoard.MobileUser;
			if (!game.mAnimating && !game.hasSetState(RGame.InMove) && (game.winningUser() != null
					|| !game.hasSetState(RGame.NodeClicked) && game.mData.mNiraCheckNode < 0 && !phone))
				return;
		}
		fail("the game did not come to rest");
	}

	/** A saved game as RDBAdapter restores it: a board for the coin count, loaded with counts and nodes. */
	private static RBoard board(int coins, String nodes, boolean allPlaced) {
		byte[] players = new byte[nodes.length()];
		int white = 0, black = 0;
		for (int i = 0; i < players.length; i++) {
			char c = nodes.charAt(i);
			players[i] = (byte) (c == 'W' ? RBoard.MobileUser : c == 'B' ? RBoard.RealUser : RBoard.NoUser);
			white += c == 'W' ? 1 : 0;
			black += c == 'B' ? 1 : 0;
		}
		RBoard board = RCreator.createBoard(coins);
		board.load(allPlaced ? coins : white, allPlaced ? coins - white : 0, allPlaced ? coins : black,
				allPlaced ? coins - black : 0, players);
		return board;
	}

	private static String after(String position, int from, int to, int taken) {
		char[] nodes = position.toCharArray();
		nodes[from] = '.';
		nodes[to] = 'W';
		if (taken >= 0)
			nodes[taken] = '.';
		return new String(nodes);
	}

	private static String nodes(RGame game) {
		StringBuilder nodes = new StringBuilder();
		for (int i = 0; i < game.board().nodeCount(); i++)
			nodes.append(".W...B".charAt(game.board().player(i)));
		return nodes.toString();
	}

	private static float key(RGame game, int node) {
		RVector at = game.getNode(node).position();
		return at.x() * 10000 + at.y();
	}
}
