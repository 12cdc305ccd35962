/*
 * Opens the main menu through the launcher and splash, as RAppHost does, and checks its buttons.
 * The three screen buttons must start their activity only once the menu's slide-out animation has
 * run, and Back must finish the menu only after its own animation. How to play must show the rules
 * in a scrolling dialog, and Share must wrap a plain-text send intent in a chooser. Time passes
 * only through RAppHost.idle, which runs the main looper's posted work.
 */
package com.rendazo.android.game.board.allmensmorris.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.rendazo.android.game.board.allmensmorris.common.R;
import com.rendazo.android.game.board.allmensmorris.free.RAppHost;
import com.rendazo.android.game.board.allmensmorris.free.RSinglePlayerActivity;
import com.rendazo.android.game.board.allmensmorris.free.RTwoPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 2 to 4: the main menu's buttons, How to play and Share. */
@RunWith(RobolectricTestRunner.class)
public class RMenuTest {

	@Test
	public void buttonsOpenTheirScreensOnceTheMenuHasSlidOutAndBackLeaves() throws Exception {
		ActivityController<RMainActivity> controller = Robolectric.buildActivity(RMainActivity.class, RAppHost.launch()).setup();
		RMainActivity menu = controller.get();
		// The 1000 ms let the menu's entry animation end before the first click.
		RAppHost.idle(1000);
		int[] buttons = { R.id.single_player_button, R.id.two_player_button, R.id.options_button };
		Class<?>[] screens = { RSinglePlayerActivity.class, RTwoPlayerActivity.class, ROptionActivity.class };
		for (int i = 0; i < buttons.length; i++) {
			menu.findViewById(buttons[i]).performClick();
			// Right after the click no activity has started and the animation is still running;
			// the 400 ms idle lets it end.
			assertNull("no screen before the slide-out ends", shadowOf(menu).getNextStartedActivity());
			assertFalse(menu.mMainLayout.getAnimation().hasEnded());
			RAppHost.idle(400);
			assertEquals(View.INVISIBLE, menu.mMainLayout.getVisibility());
			Intent next = shadowOf(menu).getNextStartedActivity();
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
			RAppHost.open(screens[i].asSubclass(Activity.class), next);
			// Taking the controller through pause, stop, restart, start and resume acts like
			// coming back from that screen, and the menu must then become visible again.
			controller.pause().stop().restart().start().resume(); // back from that screen
			RAppHost.idle(1000);
			assertEquals(View.VISIBLE, menu.mMainLayout.getVisibility());
		}
		menu.onBackPressed();
		// Back first starts the exit animation; the menu finishes only once that animation has
		// run.
		assertFalse(menu.isFinishing());
		RAppHost.idle(400);
		assertTrue(menu.isFinishing());
	}

	@Test
	public void howToPlayShowsTheRulesInAScrollingDialog() throws Exception {
		RMainActivity menu = RAppHost.open(RMainActivity.class, RAppHost.launch());
		menu.findViewById(R.id.main_howto).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		TextView text = (TextView) dialog.findViewById(R.id.howto_text);
		assertTrue(text.getText().toString().startsWith("Game Objective"));
		assertTrue(text.getMovementMethod() instanceof ScrollingMovementMethod);
	}

	@Test
	public void shareStartsAChooserForTheSendIntent() throws Exception {
		RMainActivity menu = RAppHost.open(RMainActivity.class, RAppHost.launch());
		menu.findViewById(R.id.main_share).performClick();
		Intent chooser = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals("All Men's Morris Board Game", send.getStringExtra(Intent.EXTRA_SUBJECT));
		// The plain text must end with the store page for this package, and the HTML text must
		// hold it inside a paragraph.
		String link = "https://play.google.com/store/apps/details?id=" + menu.getPackageName();
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(link));
		assertTrue(send.getStringExtra(Intent.EXTRA_HTML_TEXT).contains("<P>" + link + "</P>"));
	}
}
