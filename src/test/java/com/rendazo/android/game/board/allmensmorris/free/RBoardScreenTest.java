/*
 * Plays whole games through the app's screens under Robolectric. A menu screen is opened, and a
 * board button starts RRendererActivity after its exit animation. The board view is then driven by
 * RAppHost.render with a recording GL. Taps go to the view's onTouchEvent at node positions, with
 * y flipped against the 800-pixel height. Each wait draws frames while the looper and the wall
 * clock run, until the game is still or a time limit passes, because the phone's search runs on
 * its own thread. mScreen, mView and mGl refer to the current board screen and are replaced by
 * board and answer. The game's private state is read through reflection.
 */
package com.rendazo.android.game.board.allmensmorris.free;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.database.sqlite.SQLiteDatabase;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendazo.android.csjscene.RTexture;
import com.rendazo.android.csjscene.RVector;
import com.rendazo.android.game.board.allmensmorris.common.engine.RBoard;
import com.rendazo.android.game.board.allmensmorris.common.engine.RCreator;
import com.rendazo.android.game.board.allmensmorris.common.engine.RGame;
import com.rendazo.android.game.board.allmensmorris.common.engine.RTwoPlayerGame;
import com.rendazo.android.game.board.allmensmorris.common.ui.RApplication;
import com.rendazo.android.game.board.allmensmorris.common.ui.RBoardView;
import com.rendazo.android.game.board.allmensmorris.common.ui.RDBAdapter;
import com.rendazo.android.game.board.allmensmorris.common.ui.RFinishActivity;

import gpu.RecordingGL11;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** Jobs 6-10, 13 and 14: playing on the board screen, from the single- and two-player screens. */
@RunWith(RobolectricTestRunner.class)
public class RBoardScreenTest {
	/**
	 * The phone plays as the first player in single play, so PHONE and P1 share a value, as do
	 * USER and P2.
	 */
	private static final char P1 = RBoard.MobileUser, P2 = RBoard.RealUser, PHONE = P1, USER = P2;
	private static final int[] SINGLE = { R.id.sp_three_men_moris_button, R.id.sp_six_men_moris_button,
			R.id.sp_nine_men_moris_button, R.id.sp_twelve_men_moris_button };
	private static final int[] TWO = { R.id.tp_three_men_moris_button, R.id.tp_six_men_moris_button,
			R.id.tp_nine_men_moris_button, R.id.tp_twelve_men_moris_button };
	/**
	 * A fixed seed makes the random choices in move repeat from run to run, so a failing game
	 * plays out the same way again.
	 */
	private final Random mRandom = new Random(7);
	private ActivityController<RRendererActivity> mScreen;
	private RBoardView mView;
	private RecordingGL11 mGl;

	@Test
	public void job6PlaysAgainstThePhoneOnEachBoard() throws Exception {
		for (int k = 0; k < SINGLE.length; k++) {
			board(start(RSinglePlayerActivity.class), SINGLE[k]);
			int max = game().board().maxCoinCount();
			// The buttons are ordered three, six, nine and twelve men, matching each board's coin
			// count.
			assertEquals(new int[] { 3, 6, 9, 12 }[k], max);
			// The score labels show the coins each player still has to place, so before any move
			// the user's label reads max.
			assertEquals("" + max, score(R.id.ra_board_player2_score));
			turn(USER);
			move(USER);
			turn(USER);
			// The phone moved first, so by the user's second turn it has placed two coins and the
			// user one, and the labels read max-2 and max-1.
			assertEquals(2, game().board().usedCoinCount(PHONE));
			assertEquals(1, game().board().usedCoinCount(USER));
			assertEquals("" + (max - 2), score(R.id.ra_board_player1_score));
			assertEquals("" + (max - 1), score(R.id.ra_board_player2_score));
			mScreen.pause().stop().destroy();
		}
		// The three men's game is played to its end: the finish screen opens and the win is counted.
		board(start(RSinglePlayerActivity.class), SINGLE[0]);
		// At most 200 user moves, each followed by the phone's answer; the loop stops at the first
		// win.
		for (int i = 0; i < 200 && game().winningUser() == null; i++) {
			turn(USER);
			if (game().winningUser() == null)
				move(USER);
		}
		char winner = game().winningUser().type();
		RFinishActivity finish = RAppHost.open(RFinishActivity.class, finished());
		assertEquals(winner == USER ? R.drawable.you_win : R.drawable.you_lost, image(finish));
		// The three men's statistics hold the phone's wins at index 0 and the user's at index 1;
		// exactly one win must have been counted.
		assertEquals(1, RApplication.instance().statisticsThreeMM()[winner == USER ? 1 : 0]);
		// A finished game leaves no saved unnamed single-player game behind.
		assertNull(RApplication.instance().openNonameGame(0));
	}

	@Test
	public void job7UndoTakesBackBothMovesAndHintMarksAMove() throws Exception {
		ActivityController<RSinglePlayerActivity> menu = start(RSinglePlayerActivity.class);
		// Flips who starts, so the user moves first in this test.
		menu.get().findViewById(R.id.sp_turn_tb).performClick();
		board(menu, SINGLE[0]);
		turn(USER);
		View undo = mScreen.get().findViewById(R.id.ra_board_undo_button);
		View hint = mScreen.get().findViewById(R.id.ra_board_hint_button);
		assertFalse(undo.isEnabled());
		move(USER);
		turn(USER);
		assertTrue(undo.isEnabled());
		undo.performClick();
		// Undo takes back both the phone's coin and the user's, so the wait ends only once both
		// counts are zero and nothing is animating.
		assertTrue(until(() -> game().board().usedCoinCount(PHONE) + game().board().usedCoinCount(USER) == 0 && !busy()));
		assertEquals(USER, game().currentUser());
		RAppHost.idle(100);
		// With nothing left to undo the button is disabled again; the idle lets work posted from
		// the game reach the UI.
		assertFalse(undo.isEnabled());
		assertEquals("3", score(R.id.ra_board_player1_score));

		// The hint adds exactly one draw call to a frame compared with the frame drawn before it.
		int before = draws();
		assertTrue(hint.isEnabled());
		hint.performClick();
		frame();
		// The hint's search runs off the UI thread, so frames are drawn until neither HintStart
		// nor HintFinding is set.
		assertTrue(until(() -> !state(RGame.HintStart | RGame.HintFinding)));
		RAppHost.idle(100);
		assertTrue(hint.isEnabled());
		assertEquals(before + 1, draws());
	}

	@Test
	public void job8LeavingSavesTheGameAndResumeRestoresIt() throws Exception {
		// type 0 is single play and type 1 two players; the same number selects the saved game in
		// openNonameGame.
		for (int type = 0; type < 2; type++) {
			ActivityController<? extends Activity> menu = type == 0 ? start(RSinglePlayerActivity.class) : start(RTwoPlayerActivity.class);
			View resume = menu.get().findViewById(type == 0 ? R.id.sp_resume_button : R.id.tp_resume_button);
			assertEquals(View.INVISIBLE, resume.getVisibility());
			board(menu, type == 0 ? SINGLE[1] : TWO[1]);
			char me = type == 0 ? USER : P1;
			turn(me);
			move(me);
			if (type == 1) {
				turn(P2);
				move(P2);
			}
			turn(me);
			// Cloned so that later play cannot change the copy kept for the comparison after
			// resume.
			char[] saved = game().board().getPositionArray().clone();
			char turn = game().currentUser();
			leave(menu);
			assertEquals(type, RApplication.instance().openNonameGame(type).mType);
			assertEquals(View.VISIBLE, resume.getVisibility());

			// Resume starts the board screen itself, so board is called with 0 to skip tapping a
			// button.
			resume.performClick();
			board(menu, 0);
			assertArrayEquals(saved, game().board().getPositionArray());
			assertEquals(turn, game().currentUser());
			turn(turn);
			move(turn);
			// After one more move the turn must pass, showing that the restored game accepts play.
			assertTrue(until(() -> game().currentUser() != turn && !busy()));
			mScreen.pause().stop().destroy();
		}
	}

	@Test
	public void job9TwoPlayersTakeTurnsOnEachBoard() throws Exception {
		for (int k = 0; k < TWO.length; k++) {
			board(start(RTwoPlayerActivity.class), TWO[k]);
			// millOpening gives P1 a mill on node 0's first line while P2 places on the two lowest
			// other nodes.
			int[] mill = millOpening();
			if (k == 0) {
				// On the three men's board the first mill leaves the other player too few coins: game over.
				assertNotNull(finished());
				assertEquals(R.drawable.game_over, image(RAppHost.open(RFinishActivity.class, finished())));
				continue;
			}
			// After the mill P1 is still to move, now to pick one of P2's coins to take.
			assertTrue(state(RGame.NiraReady));
			assertEquals(P1, game().currentUser());
			play(mill[3]);
			assertEquals(P2, game().currentUser());
			assertEquals(1, game().board().lostCoinCount(P2));
			// 0 is the value move also treats as an empty node.
			assertEquals(0, game().board().player(mill[3]));
			// P1 has placed three coins and P2 two; the scores show what each has left to place,
			// not the coins lost.
			assertEquals("" + (game().board().maxCoinCount() - 3), score(R.id.ra_board_player1_score));
			assertEquals("" + (game().board().maxCoinCount() - 2), score(R.id.ra_board_player2_score));
			mScreen.pause().stop().destroy();
		}
	}

	@Test
	public void job10FinishScreenDoneReplayAndRevisit() throws Exception {
		ActivityController<RTwoPlayerActivity> menu = start(RTwoPlayerActivity.class);
		board(menu, TWO[0]);
		millOpening();
		// Replay resets the board in the same screen: no coins are placed and the screen does not
		// finish.
		answer("finish_replay_button");
		frame();
		assertEquals(0, game().board().usedCoinCount(P1) + game().board().usedCoinCount(P2));
		assertFalse(mScreen.get().isFinishing());
		millOpening();
		char[] last = game().board().getPositionArray().clone();
		answer("finish_revisit_button");
		// Revisit shows the finished board again; a tap followed by 300 ms of frames must leave it
		// unchanged, the condition that never holds serving only as a wait.
		tap(5);
		until(() -> false, 300);
		assertArrayEquals(last, game().board().getPositionArray());
		mScreen.pause().stop().destroy();

		board(menu, TWO[0]);
		millOpening();
		answer("finish_done_button");
		// Done closes the board screen, and no resumable game is left, so the menu hides its
		// resume button.
		assertTrue(mScreen.get().isFinishing());
		mScreen.pause().stop().destroy();
		menu.pause().resume();
		assertEquals(View.INVISIBLE, menu.get().findViewById(R.id.tp_resume_button).getVisibility());
	}

	@Test
	public void finishScreenOpensWithNoGame() {
		// With no game installed the finish screen still opens, showing the transparent image.
		RGame.setInstance(null);
		RFinishActivity finish = RAppHost.open(RFinishActivity.class, new Intent());
		assertEquals(R.drawable.transparent_image, image(finish));
	}

	@Test
	public void boardViewMadeInCodeDrawsTheGame() {
		RGame.setInstance(new RTwoPlayerGame(RCreator.createBoard(9)));
		game().onResume();
		RecordingGL11 gl = RAppHost.render(new RBoardView(RuntimeEnvironment.getApplication()), 1);
		// The view is made in code rather than from a layout, yet a single frame already issues
		// draw calls.
		assertTrue(gl.count("glDrawArrays") + gl.count("glDrawElements") > 0);
	}

	@Test
	public void savedGamesOfALaterDatabaseVersionAreDroppedOnOpen() {
		RGame.setInstance(new RTwoPlayerGame(RCreator.createBoard(9)));
		RApplication.instance().newNonameGame(game().gameData());
		assertNotNull(RApplication.instance().openNonameGame(1));
		// The file's stored version is set to 3, and the adapter then returns no saved game when
		// it opens the database.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath("allmensmorris.db").getPath(),
				null, SQLiteDatabase.OPEN_READWRITE);
		db.setVersion(3);
		db.close();
		RDBAdapter adapter = new RDBAdapter(RuntimeEnvironment.getApplication());
		adapter.open();
		assertNull(adapter.openNonameGame(1));
	}

	@Test
	public void job13TutorialBannersShowAtTheirMomentsWhenTheOptionIsOn() throws Exception {
		// Place for the first three turns, then move once all coins are on the board, then remove after a mill.
		RApplication.instance().setShowTutorial(true);
		board(start(RTwoPlayerActivity.class), TWO[0]);
		assertEquals("place", banner());
		// P1 and P2 tap in turn, P1 on 1, 4 and 6 and P2 on 0, 2 and 3. The place banner shows
		// after the first two taps and none for the rest of placing. The move banner shows once
		// all six coins are down.
		int[] order = { 1, 0, 4, 2, 6, 3 };
		for (int i = 0; i < order.length; i++) {
			play(order[i]);
			assertEquals(i < 2 ? "place" : i < 5 ? null : "move", banner());
		}
		// P1 lifts 6 and steps to 7, closing 1-4-7, so the remove banner shows and the game ends
		// with P2 left too few coins.
		tap(6);
		play(7);
		assertEquals("remove", banner());
		assertNotNull(finished());
		mScreen.pause().stop().destroy();

		RApplication.instance().setShowTutorial(false);
		board(start(RTwoPlayerActivity.class), TWO[0]);
		for (int i = 0; i < order.length; i++) {
			assertNull(banner());
			play(order[i]);
		}
		assertNull(banner());
	}

	@Test
	public void job14FramesDrawTheBoardThroughTheSceneLibrary() throws Exception {
		ConfigurationInfo gles11 = new ConfigurationInfo();
		// 0x10001 holds major version 1 in the high 16 bits and minor version 1 in the low bits,
		// so the device reports OpenGL ES 1.1.
		gles11.reqGlEsVersion = 0x10001;
		shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
				.setDeviceConfigurationInfo(gles11);
		board(start(RTwoPlayerActivity.class), TWO[1]);
		// glViewport's third and fourth arguments are the width and height, matching the 480x800
		// surface from RAppHost.render.
		assertTrue(mGl.mCalls.stream().anyMatch(c -> c.mName.equals("glViewport") && (int) c.mArgs[2] == 480 && (int) c.mArgs[3] == 800));
		assertTrue(mGl.count("glClear") >= 2);
		assertTrue(mGl.count("glGenTextures") >= 1);
		assertTrue(mGl.count("glGenBuffers") >= 1 && mGl.count("glBufferData") >= 1);
		assertTrue(mGl.count("glLineWidth") >= 1);
		// A frame must issue more draw calls than the board has nodes.
		assertTrue(mGl.count("glDrawArrays") + mGl.count("glDrawElements") > game().board().nodeCount());
		int[] mill = millOpening();
		int from = mGl.mCalls.size();
		tap(mill[3]);
		assertTrue(until(() -> !busy()));
		// The removed coin explodes into a thousand point sprites.
		assertTrue(mGl.mCalls.subList(from, mGl.mCalls.size()).stream().anyMatch(c -> c.mName.equals("glDrawArrays")
				&& (int) c.mArgs[0] == 0 && (int) c.mArgs[2] == 1000));
		// The taken coin's node is empty again once the explosion has been drawn.
		assertEquals(0, game().board().player(mill[3]));
	}

	@Test
	public void resumeIsPlayableAfterLeavingWhileACoinIsSelectedOrAnUndoOrHintIsUnderWay() throws Exception {
		// A coin selected: two players fill the three men's board without a mill, P1 selects 5 and leaves.
		ActivityController<RTwoPlayerActivity> two = start(RTwoPlayerActivity.class);
		board(two, TWO[0]);
		// Six placements with no mill: P1 on 1, 5 and 6, and P2 on 0, 7 and 8.
		for (int node : new int[] { 1, 0, 5, 7, 6, 8 })
			play(node);
		tap(5);
		assertTrue(state(RGame.NodeSelected));
		// Home: the board screen pauses (saving the game) and the process ends; later the user starts again.
		mScreen.pause().stop().destroy();
		two = start(RTwoPlayerActivity.class);
		two.get().findViewById(R.id.tp_resume_button).performClick();
		board(two, 0);
		// P1 selects 5 and steps to 4, so the resumed game accepts a full move and passes the
		// turn.
		tap(5);
		play(4);
		assertEquals(P1, game().board().player(4));
		assertEquals(P2, game().board().player(0));
		assertEquals(P2, game().currentUser());
		mScreen.pause().stop().destroy();

		// An undo and a hint under way against the phone.
		for (int button : new int[] { R.id.ra_board_undo_button, R.id.ra_board_hint_button }) {
			ActivityController<RSinglePlayerActivity> single = start(RSinglePlayerActivity.class);
			single.get().findViewById(R.id.sp_turn_tb).performClick();
			board(single, SINGLE[1]);
			turn(USER);
			move(USER);
			turn(USER);
			mScreen.get().findViewById(button).performClick();
			frame();
			leave(single);
			single.get().findViewById(R.id.sp_resume_button).performClick();
			board(single, 0);
			View hint = mScreen.get().findViewById(R.id.ra_board_hint_button);
			// After resume the hint button must be enabled again, and the user's second placement
			// must be counted.
			turn(USER);
			RAppHost.idle(100);
			assertTrue(hint.isEnabled());
			move(USER);
			turn(USER);
			assertEquals(2, game().board().usedCoinCount(USER));
			mScreen.pause().stop().destroy();
		}
	}

	@Test
	public void tapsAgainstTheRulesAreNotTaken() throws Exception {
		// Against the phone, a tap while the phone is to move.
		board(start(RSinglePlayerActivity.class), SINGLE[0]);
		// The phone moves first, so this tap comes on the phone's turn; once it is the user's
		// turn, no user coin has been placed.
		tap(0);
		turn(USER);
		assertEquals(0, game().board().usedCoinCount(USER));
		mScreen.pause().stop().destroy();

		// Two players: a step to a node off the coin's lines.
		board(start(RTwoPlayerActivity.class), TWO[0]);
		for (int node : new int[] { 1, 0, 5, 7, 6, 8 })
			play(node);
		tap(5);
		// 3 is not a neighbour of 5, so nothing moves and P1 keeps the turn with its coin still on
		// 5.
		play(3);
		assertEquals(P1, game().currentUser());
		assertEquals(P1, game().board().player(5));
		mScreen.pause().stop().destroy();

		// On the six men's board (no undo, no hint): after P1's mill 0-1-2, P1's own coin or an empty node; then P2's
		// tap on a taken node; after P2's mill 3-4-5, P1's coin in a mill while P1's coin on 6 stands free.
		board(start(RTwoPlayerActivity.class), TWO[1]);
		assertEquals(View.GONE, mScreen.get().findViewById(R.id.ra_board_undo_button).getVisibility());
		assertEquals(View.GONE, mScreen.get().findViewById(R.id.ra_board_hint_button).getVisibility());
		// On the six men's board node 0's first pair is 1 and 2, and the lowest other nodes are 3
		// and 4.
		assertArrayEquals(new int[] { 0, 1, 2, 3, 4 }, millOpening());
		// Taps in order: P1's refused taps on its own 1 and the empty 5, then P1 takes 3. P2 then
		// taps the taken 0 in vain and places 5, P1 places 6, and P2 places 3 to close 3-4-5.
		// Finally P2 taps 0, which is in P1's mill, while 6 is free.
		for (int node : new int[] { 1, 5, 3, 0, 5, 6, 3, 0 })
			play(node);
		assertTrue(state(RGame.NiraReady));
		assertEquals(P2, game().currentUser());
		assertEquals(P1, game().board().player(0));
		assertEquals(4, game().board().usedCoinCount(P1));
		assertEquals(4, game().board().usedCoinCount(P2));
		assertEquals(1, game().board().lostCoinCount(P2));
		play(6);
		assertEquals(P1, game().currentUser());
		assertEquals(1, game().board().lostCoinCount(P1));
	}

	// ---- the host's part and a player's hands ----

	/** Opens a menu screen; the phone plays at the lowest level. */
	private static <T extends Activity> ActivityController<T> start(Class<T> type) {
		// Each menu opening sets the phone back to difficulty level 1.
		RApplication.instance().setDifficultyLevel(1);
		ActivityController<T> controller = Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)).setup();
		RAppHost.idle(1000);
		return controller;
	}

	/** Taps a button of a menu screen (0: already tapped) and opens the board screen it starts after its exit animation. */
	private void board(ActivityController<? extends Activity> menu, int button) {
		if (button != 0)
			menu.get().findViewById(button).performClick();
		RAppHost.idle(1000);
		// Menus start the board screen for a result, so its intent is taken from the for-result
		// queue.
		Intent next = shadowOf(menu.get()).getNextStartedActivityForResult().intent;
		assertEquals(RRendererActivity.class.getName(), next.getComponent().getClassName());
		mScreen = Robolectric.buildActivity(RRendererActivity.class, next).setup();
		RAppHost.idle(1000);
		mView = (RBoardView) mScreen.get().findViewById(R.id.ra_board_view);
		// Creates the surface, sizes it and draws two frames on a fresh recorder.
		mGl = RAppHost.render(mView, 2);
	}

	/** Back on the board screen: its exit animation ends, it closes (saving the game) and the menu shows again. */
	private void leave(ActivityController<? extends Activity> menu) {
		mScreen.get().onBackPressed();
		RAppHost.idle(1000);
		assertTrue(mScreen.get().isFinishing());
		mScreen.pause().stop().destroy();
		menu.pause().resume();
		RAppHost.idle(1000);
	}

	/** The finish screen opens over the board screen; a tap on one of its buttons hands its answer back. */
	private void answer(String button) {
		Intent intent = finished();
		assertNotNull(intent);
		// Removes the finish screen's entry from the queue, so that later calls to finished see
		// only new starts.
		shadowOf(mScreen.get()).getNextStartedActivityForResult();
		// The board screen is paused and stopped while the finish screen is on top, then
		// restarted, given the finish screen's result and resumed.
		mScreen.pause().stop();
		RFinishActivity finish = RAppHost.open(RFinishActivity.class, intent);
		finish.findViewById(finish.getResources().getIdentifier(button, "id", finish.getPackageName())).performClick();
		assertTrue(finish.isFinishing());
		mScreen.restart();
		shadowOf(mScreen.get()).receiveResult(intent, shadowOf(finish).getResultCode(), shadowOf(finish).getResultIntent());
		mScreen.resume();
		RAppHost.idle(100);
		// A fresh recorder after the answer, so later checks see only the calls made since.
		mGl = RAppHost.render(mView, 2);
	}

	/** The finish screen's intent once the board screen has started it for its answer. */
	private Intent finished() {
		IntentForResult next = shadowOf(mScreen.get()).peekNextStartedActivityForResult();
		// Only a start with the request code WinningActivity counts as the finish screen.
		return next != null && next.requestCode == RRendererActivity.WinningActivity ? next.intent : null;
	}

	private static int image(RFinishActivity finish) {
		return shadowOf(((ImageView) finish.findViewById(R.id.finish_message)).getDrawable()).getCreatedFromResId();
	}

	private String score(int id) {
		RAppHost.idle(100);
		return ((TextView) mScreen.get().findViewById(id)).getText().toString();
	}

	private static RGame game() {
		return RGame.instance();
	}

	private void frame() {
		mView.onDrawFrame(mGl.gl());
	}

	private boolean until(BooleanSupplier condition) throws InterruptedException {
		return until(condition, 30000);
	}

	/** Draws frames, letting the looper and the clock run, until the condition holds (at most millis). */
	private boolean until(BooleanSupplier condition, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (!condition.getAsBoolean()) {
			// Returns false on timeout instead of failing, so callers either assert the result or
			// use a condition that never holds as a plain wait.
			if (System.currentTimeMillis() > end)
				return false;
			frame();
			// Each round draws one frame, runs 20 ms of the looper's posted work and sleeps 5 ms
			// of real time for the search thread.
			RAppHost.idle(20);
			Thread.sleep(5);
		}
		return true;
	}

	/** A field the program keeps to itself: the game's state, a texture's GL name. */
	private static Object field(Object of, String name) {
		// Walks up the class chain, since the field may be declared in a superclass; a class
		// without it throws, and the next one up is tried.
		for (Class<?> c = of.getClass(); c != null; c = c.getSuperclass())
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(of);
			} catch (ReflectiveOperationException e) {
			}
		throw new AssertionError(name);
	}

	private static int data(String name) {
		return (int) field(field(game(), "mData"), name);
	}

	private static boolean state(int flags) {
		// mState is a bit set, and this is true when any of the given flags is set.
		return (data("mState") & flags) != 0;
	}

	private static boolean busy() {
		// Busy while a move, undo or redo is under way, or while a node is still being checked for
		// a mill (mNiraCheckNode is negative when none is).
		return state(RGame.InMove | RGame.UndoMove | RGame.RedoMove) || data("mNiraCheckNode") >= 0;
	}

	/** Waits until it is who's turn and the board is still, or the game is won. */
	private void turn(char who) throws InterruptedException {
		assertTrue(until(() -> game().winningUser() != null || game().currentUser() == who && !busy()));
	}

	private void tap(int node) {
		RVector p = game().getNode(node).position();
		// The view takes y measured from the top, while node positions count from the bottom of
		// the 800-pixel surface.
		mView.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, p.x(), 800 - p.y(), 0));
		frame();
	}

	/** Taps a node and waits until the move it makes has ended. */
	private void play(int node) throws InterruptedException {
		tap(node);
		assertTrue(until(() -> !busy()));
	}

	/** P1 places a mill while P2 places two coins elsewhere; returns the mill's nodes and P2's coins. */
	private int[] millOpening() throws InterruptedException {
		RBoard b = game().board();
		int[] pair = b.getNiraPaths(0);
		// Node 0 and its first pair of mill partners; -1 marks P2's two slots until they are
		// filled.
		int[] mill = { 0, pair[0], pair[1], -1, -1 };
		// Fills slots 3 and 4 with the two lowest nodes outside the mill; j moves on only when a
		// node is taken.
		for (int i = 0, j = 3; j < 5; i++)
			if (i != mill[1] && i != mill[2] && i != 0)
				mill[j++] = i;
		// Alternates P1 and P2: P1 places 0, P2 its first node, P1 the mill's second node, P2 its
		// second node, and P1 closes the mill with the third.
		for (int node : new int[] { mill[0], mill[3], mill[1], mill[4], mill[2] })
			play(node);
		return mill;
	}

	/** Which tutorial banner the next frame draws, if any. */
	private String banner() {
		int from = mGl.mCalls.size();
		frame();
		String shown = null;
		RTexture[] textures = { game().tutPlaceCoinTexture(), game().tutMoveCoinTexture(), game().tutRemoveCoinTexture() };
		for (int i = 0; i < 3; i++) {
			// The texture's GL name sits in mId[0]; a name of 0 means the texture was never
			// uploaded, so it cannot match.
			int id = ((int[]) field(textures[i], "mId"))[0];
			for (RecordingGL11.Call c : mGl.mCalls.subList(from, mGl.mCalls.size()))
				if (id > 0 && c.mName.equals("glBindTexture") && (int) c.mArgs[1] == id)
					shown = new String[] { "place", "move", "remove" }[i];
		}
		return shown;
	}

	/** The draw calls of one frame. */
	private int draws() {
		int from = mGl.mCalls.size();
		frame();
		return (int) mGl.mCalls.subList(from, mGl.mCalls.size()).stream()
				.filter(c -> c.mName.equals("glDrawArrays") || c.mName.equals("glDrawElements")).count();
	}

	/** Plays one move of who by taps: a removal after a mill, else a placement, else a step along a line. */
	private void move(char who) throws InterruptedException {
		RBoard b = game().board();
		List<Integer> nodes = new ArrayList<>();
		// A pending mill comes first; otherwise who places while coins remain to place, and steps
		// after that.
		boolean removal = state(RGame.NiraReady), placing = b.usedCoinCount(who) < b.maxCoinCount();
		for (int i = 0; i < b.nodeCount(); i++) {
			// Removal candidates are opponent coins outside mills, and placement candidates are
			// empty nodes.
			if (removal && b.player(i) != who && b.player(i) != 0 && !b.hasNira(i) || !removal && placing && b.player(i) == 0)
				nodes.add(i);
			for (int j : b.getPaths(i))
				if (!removal && !placing && b.player(i) == who && b.player(j) == 0)
					nodes.add(i * 100 + j);
		}
		// When every opponent coin stands in a mill, any of them may be taken.
		for (int i = 0; removal && nodes.isEmpty() && i < b.nodeCount(); i++)
			if (b.player(i) != who && b.player(i) != 0)
				nodes.add(i);
		int node = nodes.get(mRandom.nextInt(nodes.size()));
		// A step takes two taps, the coin first and then the target node; a removal or a placement
		// takes one.
		if (node >= 100)
			tap(node / 100);
		tap(node % 100);
	}
}
