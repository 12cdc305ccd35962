/*
 * Checks the launch path: the splash hands back an intent for the main menu, and by then the
 * shared application has loaded the board bitmap, the user's piece shape and at least one
 * database. The menu opened from that intent shows its title and main layout, and pressing back
 * hides the layout and finishes the menu.
 */
package com.rendazo.android.game.board.allmensmorris.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.rendazo.android.game.board.allmensmorris.common.ui.RApplication;
import com.rendazo.android.game.board.allmensmorris.common.ui.RMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RStartTest {

	@Test
	public void splashOpensMainMenuAndBackLeaves() throws Exception {
		Intent next = RAppHost.launch();
		assertEquals(RMainActivity.class.getName(), next.getComponent().getClassName());
		RApplication app = RApplication.instance();
		assertNotNull(app.boardBitmap());
		assertNotNull(app.mobileUserShape());
		assertTrue(app.databaseList().length > 0);

		RMainActivity menu = RAppHost.open(RMainActivity.class, next);
		View title = menu.findViewById(R.id.title_text);
		View main = menu.findViewById(R.id.m_main_layout);
		assertEquals(View.VISIBLE, title.getVisibility());
		assertEquals(View.VISIBLE, main.getVisibility());

		menu.onBackPressed();
		// The checks come after 1000 ms of looper time, so work that back posts with a delay
		// within that span has already run.
		RAppHost.idle(1000);
		assertEquals(View.INVISIBLE, main.getVisibility());
		assertTrue(menu.isFinishing());
	}
}
