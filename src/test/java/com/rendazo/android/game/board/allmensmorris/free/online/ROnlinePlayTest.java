/*
 * Robolectric tests that drive the online screens and the shown Play Games classes end to end,
 * answering each sign-in, picker and inbox screen themselves, then tapping board nodes and
 * checking that turns pass between two players. The signed-in account is kept app-wide, so one
 * screen, or two screens, switch between alice and bob by calling signIn again before each side
 * acts. Board wraps a renderer activity, its game and its GL recorder, and noError checks that no
 * error dialog has appeared.
 */
package com.rendazo.android.game.board.allmensmorris.free.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.TurnBasedMultiplayerClient;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatch;
import com.rendazo.android.csjscene.RVector;
import com.rendazo.android.game.board.allmensmorris.common.engine.RCreator;
import com.rendazo.android.game.board.allmensmorris.common.engine.RGame;
import com.rendazo.android.game.board.allmensmorris.common.ui.RBoardView;
import com.rendazo.android.game.board.allmensmorris.common.ui.RMainActivity;
import com.rendazo.android.game.board.allmensmorris.free.R;
import com.rendazo.android.game.board.allmensmorris.free.RAppHost;

import gpu.RecordingGL11;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ROnlinePlayTest {

	/** A board screen of one player, its game and the GPU host's recorder. */
	private static class Board {
		final ROnlinePlayerGame game;
		final RBoardView view;
		final RecordingGL11 gl;

		/** Opens the board screen; a node given is tapped in the first frames, before sign-in has answered. */
		Board(Intent intent, int... earlyTap) {
			// Fails here, with the activity's name, when the started intent is not a board screen,
			// rather than later while the activity is being built.
			assertEquals(ROnlineRendererActivity.class.getName(), intent.getComponent().getClassName());
			// Read before the activity is built, so this is the game instance that was current
			// when the intent was started.
			game = (ROnlinePlayerGame) RGame.instance();
			ActivityController<ROnlineRendererActivity> screen = Robolectric.buildActivity(ROnlineRendererActivity.class, intent);
			// Stops at resume without becoming visible, so any early taps below land before
			// sign-in has answered.
			ROnlineRendererActivity activity = screen.create().start().postCreate(null).resume().get();
			view = (RBoardView) activity.findViewById(R.id.ra_board_view);
			gl = RAppHost.render(view, 2);
			// Each early tap is followed by one drawn frame.
			for (int node : earlyTap) {
				touch(node);
				view.onDrawFrame(gl.gl());
			}
			screen.visible();
			// Gives the pending sign-in and match loading time to finish before the caller taps.
			RAppHost.idle(1000);
		}

		void touch(int node) {
			RVector p = game.getNode(node).position();
			// Sends a single ACTION_DOWN with the node's y mirrored as 800 - y.
			view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, p.x(), 800 - p.y(), 0));
		}

		/** Taps a node and draws frames (the coin animations take 0.3 s of real time). */
		void tap(int node) throws InterruptedException {
			touch(node);
			// 25 frames 20 ms apart take about 500 ms, longer than the 0.3 s animation.
			for (int i = 0; i < 25; i++) {
				view.onDrawFrame(gl.gl());
				Thread.sleep(20);
			}
			RAppHost.idle(100);
		}
	}

	private static void noError() {
		AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog's text becomes the failure message. This is the latest dialog of the whole
		// test, so an earlier error also fails later checks.
		assertNull(error == null ? null : shadowOf(error).getMessage().toString(), error);
	}

	private static ROnlinePlayerActivity onlineScreen() throws InterruptedException {
		RMainActivity menu = RAppHost.open(RMainActivity.class, RAppHost.launch());
		// The menu's online button starts the online screen, and the test opens it from that
		// started intent.
		menu.findViewById(R.id.online_player_button).performClick();
		RAppHost.idle(1000);
		return RAppHost.open(ROnlinePlayerActivity.class, shadowOf(menu).getNextStartedActivity());
	}

	/** Signs out whoever is signed in, then answers the sign-in screen with the account (null: backs out). */
	private static void signIn(ROnlinePlayerActivity screen, String account) {
		// Signing out first puts the sign-in button back and forgets the previous player.
		screen.findViewById(R.id.op_signout).performClick();
		RAppHost.idle(100);
		screen.findViewById(R.id.op_signin).performClick();
		ShadowActivity.IntentForResult signIn = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals("standin.auth.SIGN_IN", signIn.intent.getAction());
		// RESULT_OK with KEY_ACCOUNT_NAME becomes the app-wide last account in GoogleSignInApi. A
		// cancel with no data leaves none.
		shadowOf(screen).receiveResult(signIn.intent, account == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
				account == null ? null : new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, account));
		RAppHost.idle(100);
	}

	/** Presses a match button and picks a board in the morris_variant dialog. */
	private static void chooseBoard(ROnlinePlayerActivity screen, int matchButton, int boardButton) {
		screen.findViewById(matchButton).performClick();
		// The board dialog has to be the latest one shown.
		ShadowDialog.getLatestDialog().findViewById(boardButton).performClick();
		RAppHost.idle(100);
	}

	/** Starts a match on a board against the player picked in the host's picker. */
	private static Board startMatch(ROnlinePlayerActivity screen, int boardButton, String opponent) {
		chooseBoard(screen, R.id.op_start_match, boardButton);
		ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(TurnBasedMultiplayerClient.ACTION_SELECT_OPPONENTS, picker.intent.getAction());
		shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK,
				new Intent().putStringArrayListExtra(Games.EXTRA_PLAYER_IDS, new ArrayList<String>(Arrays.asList(opponent))));
		RAppHost.idle(100);
		// The activity started after the picker's answer is the board screen.
		return new Board(shadowOf(screen).getNextStartedActivity());
	}

	/** Opens the player's only match from the inbox screen, as the host's inbox answers. */
	private static Board openFromInbox(ROnlinePlayerActivity screen) {
		screen.findViewById(R.id.op_matches).performClick();
		RAppHost.idle(100);
		ShadowActivity.IntentForResult inbox = shadowOf(screen).getNextStartedActivityForResult();
		ArrayList<TurnBasedMatch> matches = inbox.intent.getParcelableArrayListExtra(TurnBasedMultiplayerClient.EXTRA_MATCHES);
		// Only valid while the signed-in player has exactly one match.
		assertEquals(1, matches.size());
		shadowOf(screen).receiveResult(inbox.intent, Activity.RESULT_OK,
				new Intent().putExtra(Multiplayer.EXTRA_TURN_BASED_MATCH, matches.get(0)));
		RAppHost.idle(100);
		return new Board(shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void matchOnAChosenBoardGoesToTheOpponentAndBack() throws Exception {
		ROnlinePlayerActivity alice = onlineScreen();
		assertEquals(View.VISIBLE, alice.findViewById(R.id.op_signin).getVisibility());
		// Bob waits on a second screen of the same app; then alice signs in on hers.
		ROnlinePlayerActivity bob = RAppHost.open(ROnlinePlayerActivity.class, new Intent());
		signIn(bob, "bob");
		signIn(alice, "alice");
		assertEquals(View.GONE, alice.findViewById(R.id.op_signin).getVisibility());

		Board aliceBoard = startMatch(alice, R.id.op_six_men_moris_button, "bob");
		// This toast shows that bob's screen received alice's invitation.
		assertTrue(ShadowToast.showedToast("An invitation has arrived from alice"));
		assertEquals(6, aliceBoard.game.board().maxCoinCount());
		// Alice's first placement sends the turn to bob.
		aliceBoard.tap(0);
		assertFalse(aliceBoard.game.isMyTurn());
		assertTrue(ShadowToast.showedToast("A match was updated."));

		// Bob's screen has the default board; the match opened from his inbox is played on alice's.
		signIn(bob, "bob");
		Board bobBoard = openFromInbox(bob);
		assertEquals(6, bobBoard.game.board().maxCoinCount());
		// Node 0 holds alice's coin.
		assertEquals(1, bobBoard.game.board().player(0));
		assertTrue(bobBoard.game.isMyTurn());
		bobBoard.tap(1);

		assertTrue(aliceBoard.game.isMyTurn());
		// Bob's placement at node 1 reaches alice's board without her reopening the match.
		assertEquals(5, aliceBoard.game.board().player(1));
		noError();
	}

	@Test
	public void signInRefusedPickerCancelledAchievementsHowtoAndSignOut() {
		ROnlinePlayerActivity screen = RAppHost.open(ROnlinePlayerActivity.class, new Intent());
		// The how-to dialog works before any sign-in.
		screen.findViewById(R.id.op_howto_match).performClick();
		TextView howto = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.howto_text);
		assertTrue(howto.getText().toString().contains("Starting the match"));

		signIn(screen, null);
		// A cancelled sign-in shows an error dialog and keeps the match buttons disabled.
		assertEquals("Could not sign into Google Account", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.op_signin).getVisibility());
		assertFalse(screen.findViewById(R.id.op_start_match).isEnabled());

		signIn(screen, "alice");
		assertTrue(screen.findViewById(R.id.op_quick_match).isEnabled());
		screen.findViewById(R.id.op_achievements_button).performClick();
		RAppHost.idle(100);
		ShadowActivity.IntentForResult achievements = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(AchievementsClient.ACTION_ACHIEVEMENTS, achievements.intent.getAction());
		// The achievements screen is started for result with request code 1.
		assertEquals(1, achievements.requestCode);

		chooseBoard(screen, R.id.op_start_match, R.id.op_three_men_moris_button);
		ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
		// The loading overlay stays up while the picker is open.
		assertEquals(View.VISIBLE, screen.findViewById(R.id.loading_holder).getVisibility());
		// Cancelling the picker hides the overlay, and no board is started.
		shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
		RAppHost.idle(100);
		assertEquals(View.GONE, screen.findViewById(R.id.loading_holder).getVisibility());
		assertEquals(picker.intent, shadowOf(screen).getNextStartedActivity()); // the last screen started

		screen.findViewById(R.id.op_signout).performClick();
		RAppHost.idle(100);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.op_signin).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.op_matches).getVisibility());
		assertFalse(screen.findViewById(R.id.op_start_match).isEnabled());
		// Signing out clears the account kept in preferences.
		assertNull(GoogleSignIn.getLastSignedInAccount(screen));
	}

	@Test
	public void matchesOpensTheInboxBeforeSilentSignInHasAnswered() {
		signIn(RAppHost.open(ROnlinePlayerActivity.class, new Intent()), "alice");
		// Built without idling, so the silent sign-in of the account stored above has not answered
		// yet.
		ROnlinePlayerActivity screen = Robolectric.buildActivity(ROnlinePlayerActivity.class, new Intent()).create().start().resume().get();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.op_matches).getVisibility());
		screen.findViewById(R.id.op_matches).performClick();
		RAppHost.idle(100);
		assertEquals(TurnBasedMultiplayerClient.ACTION_INBOX, shadowOf(screen).getNextStartedActivityForResult().intent.getAction());
	}

	@Test
	public void quickMatchJoinsTheOpenMatchOnItsBoard() throws Exception {
		ROnlinePlayerActivity screen = RAppHost.open(ROnlinePlayerActivity.class, new Intent());
		signIn(screen, "alice");
		// A quick match starts the board with no picker.
		chooseBoard(screen, R.id.op_quick_match, R.id.op_nine_men_moris_button);
		Board alice = new Board(shadowOf(screen).getNextStartedActivity());
		alice.tap(0);
		noError();

		// Bob's quick match takes the open slot of alice's match, on her board; a tap before his board
		// has loaded the match is dropped.
		signIn(screen, "bob");
		// Bob asks for a different board but joins alice's open match.
		chooseBoard(screen, R.id.op_quick_match, R.id.op_twelve_men_moris_button);
		Board bob = new Board(shadowOf(screen).getNextStartedActivity(), 5);
		// Node 5 is still 0, which shows that bob's early tap placed nothing.
		assertEquals(0, bob.game.board().player(5));
		// The coin count is 9, from alice's board, not 12 from his choice.
		assertEquals(9, bob.game.board().maxCoinCount());
		bob.tap(1);
		// Bob's placement hands the turn back to alice.
		assertTrue(alice.game.isMyTurn());

		// Alice is signed in again so that her next move is sent as her turn.
		signIn(screen, "alice");
		alice.tap(2);
		noError();
		assertTrue(bob.game.isMyTurn());
	}

	@Test
	public void winningMoveGoesToTheOpponentOnce() throws Exception {
		ROnlinePlayerActivity screen = RAppHost.open(ROnlinePlayerActivity.class, new Intent());
		signIn(screen, "alice");
		Board alice = startMatch(screen, R.id.op_six_men_moris_button, "bob");
		// Alice's first placement passes the turn to bob.
		alice.tap(7);
		// Bob's device answers with a position where alice's sixth coin closes a mill (3, 4, 5) and taking
		// bob's only free coin (15) blocks the rest of his.
		signIn(screen, "bob");
		// A position built by hand replaces bob's real move.
		ROnlinePlayerGame position = new ROnlinePlayerGame(RCreator.createBoard(6));
		position.board().load(5, 0, 5, 1, new byte[] {5, 5, 5, 1, 1, 0, 1, 0, 0, 1, 0, 0, 1, 0, 0, 5});
		// The ids here must match the participant named as next in takeTurn below.
		position.setPlayer1Id("p_1");
		position.setPlayer2Id("p_2");
		// Sent through bob's client, since bob is the signed-in player at this point.
		Games.getTurnBasedMultiplayerClient(screen, GoogleSignIn.getLastSignedInAccount(screen))
				.takeTurn(alice.game.match().getMatchId(), position.persist(), "p_1");
		RAppHost.idle(100);
		signIn(screen, "alice");
		// Alice closes the mill at node 5, then takes bob's coin at node 15.
		alice.tap(5);
		alice.tap(15);
		assertTrue(alice.game.isFinished());
		noError();

		signIn(screen, "bob");
		Board bob = openFromInbox(screen);
		// Node 15 is empty on bob's board once the winning turn has arrived.
		assertEquals(0, bob.game.board().player(15));
		assertTrue(bob.game.isFinished());
		noError();
		// Bob's opening sent the finished game back to alice: opened again, it is not his turn to send it.
		assertTrue(openFromInbox(screen).game.isFinished());
		noError();
	}
}
