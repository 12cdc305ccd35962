/*
 * Sets every choice on the options screen and checks what the screen draws. It then makes a second
 * RApplication on the same base context and loads it, and both the live and the reloaded
 * application must report the same values. Back and the other screens must then show the chosen
 * background. A second test checks how RApplication's setters treat values past their ranges.
 * Drawn pictures are identified through Robolectric's shadows, which remember the resource or
 * bitmap a bitmap came from.
 */
package com.rendazo.android.game.board.allmensmorris.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.rendazo.android.csjscene.RVector;
import com.rendazo.android.game.board.allmensmorris.common.R;
import com.rendazo.android.game.board.allmensmorris.free.RAppHost;
import com.rendazo.android.game.board.allmensmorris.free.RSinglePlayerActivity;
import com.rendazo.android.game.board.allmensmorris.free.RTwoPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 12: the options screen's choices are saved, read back by a new start of the app, and used. */
@RunWith(RobolectricTestRunner.class)
public class ROptionActivityTest {

	/** The drawable a bitmap was decoded from, through the rescaling of loadNonScaledBitmap. */
	private static int resourceOf(Bitmap bitmap) {
		// A rescaled bitmap records the bitmap it was made from, and only that source knows the
		// drawable id; a bitmap decoded directly is asked itself.
		Bitmap source = shadowOf(bitmap).getCreatedFromBitmap();
		return shadowOf(source != null ? source : bitmap).getCreatedFromResId();
	}

	/** Which pictures a view draws over its own: "mark" for the selected mark, else the tint of its coin. */
	private static String drawn(View view) {
		StringBuilder out = new StringBuilder();
		// The anonymous Canvas records instead of drawing: the selection mark by its resource, and
		// a coin by its lighting filter's multiply colour in hex followed by a space, which trim
		// removes at the end.
		view.draw(new Canvas() {
			@Override
			public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
				if (resourceOf(bitmap) == R.drawable.selected_icon) {
					out.append("mark");
				} else if (paint != null && paint.getColorFilter() instanceof LightingColorFilter) {
					out.append(Integer.toHexString(((LightingColorFilter) paint.getColorFilter()).getColorMultiply())).append(' ');
				}
			}

			@Override
			public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
				// Routes the positioned overload into the Rect one, so both kinds of draw are
				// recorded the same way.
				drawBitmap(bitmap, null, (Rect) null, paint);
			}
		});
		return out.toString().trim();
	}

	private static int backgroundOf(Activity screen) {
		return shadowOf(screen.findViewById(R.id.screen_layout).getBackground()).getCreatedFromResId();
	}

	@Test
	public void eachChoiceIsSavedReadBackByANewStartAndUsed() {
		RApplication app = RApplication.instance();
		ROptionActivity options = RAppHost.open(ROptionActivity.class, app.getOptionsIntent(app));
		((SeekBar) options.findViewById(R.id.op_coinsize_sb)).setProgress(15);
		((SeekBar) options.findViewById(R.id.op_quality_sb)).setProgress(2);
		options.findViewById(R.id.op_tutorial_tb).performClick();
		options.findViewById(R.id.op_firstuser_coin_3).performClick();
		((SeekBar) options.findViewById(R.id.op_first_user_color_sb)).setProgress(50);
		options.findViewById(R.id.op_seconduser_coin_4).performClick();
		((SeekBar) options.findViewById(R.id.op_second_user_color_sb)).setProgress(0);
		options.findViewById(R.id.op_board_image_5).performClick();
		options.findViewById(R.id.op_background_image_3).performClick();

		// Progress 15 shows as 25, so the bar's value is offset by 10 before use; coinRadius reads
		// 25 below as well.
		assertEquals("Coin Size : 25", ((TextView) options.findViewById(R.id.op_coinsize_text)).getText().toString());
		// Colour index 50 tints the first player's coins ff7f7f7f and index 0 tints the second
		// player's ffff0000; the mark is drawn only on the chosen coin, after its tint.
		assertEquals("ff7f7f7f", drawn(options.findViewById(R.id.op_firstuser_coin_1)));
		assertEquals("ff7f7f7f mark", drawn(options.findViewById(R.id.op_firstuser_coin_3)));
		assertEquals("ffff0000 mark", drawn(options.findViewById(R.id.op_seconduser_coin_4)));
		assertEquals("ffff0000", drawn(options.findViewById(R.id.op_seconduser_coin_2)));
		assertEquals("mark", drawn(options.findViewById(R.id.op_board_image_5)));
		assertEquals("", drawn(options.findViewById(R.id.op_board_image_2)));
		assertEquals("mark", drawn(options.findViewById(R.id.op_background_image_3)));
		assertEquals("", drawn(options.findViewById(R.id.op_background_image_1)));

		// An instance initializer attaches the live app's base context, so the new instance reads
		// the same stored preferences.
		RApplication restarted = new RApplication() {
			{
				attachBaseContext(app.getBaseContext());
			}
		};
		restarted.load();
		for (RApplication each : new RApplication[] { app, restarted }) {
			assertEquals(25, each.coinRadius());
			// Quality 2 was chosen on the bar, and it shows up as a timer delay of 20.
			assertEquals(20, each.timerDelay());
			assertEquals(false, each.hasShowTutorial());
			assertEquals(R.drawable.coin_ring, resourceOf(each.mobileUserCoinBitmap()));
			assertEquals(50, each.mobileUserColorIndex());
			assertEquals(R.drawable.coin_star, resourceOf(each.realUserCoinBitmap()));
			assertEquals(0, each.realUserColorIndex());
			assertEquals(R.drawable.board_5, resourceOf(each.boardBitmap()));
			assertEquals(R.drawable.background_3, each.backgroundId());
		}

		// The options screen itself switches to the new background, and Back finishes it only
		// after the 400 ms exit animation.
		assertEquals(R.drawable.background_3, backgroundOf(options));
		options.onBackPressed();
		assertFalse(options.isFinishing());
		RAppHost.idle(400);
		assertTrue(options.isFinishing());
		Class<?>[] screens = { RMainActivity.class, RSinglePlayerActivity.class, RTwoPlayerActivity.class, RStatisticsActivity.class };
		for (Class<?> screen : screens) {
			assertEquals(screen.getName(), R.drawable.background_3,
					backgroundOf(RAppHost.open(screen.asSubclass(Activity.class), new Intent(app, screen))));
		}
	}

	private static String rgba(RVector colour) {
		return colour.r() + " " + colour.g() + " " + colour.b() + " " + colour.a();
	}

	@Test
	public void colourAtTheTopOfTheBarAndChoicesPastTheirRange() {
		RApplication app = RApplication.instance();
		// An index at MaxColorIndex and one 50 past it give the same colour, so larger indices do
		// not run past the end of the colour range.
		assertEquals("0.0 1.0 1.0 1.0", rgba(app.getColorCoin(RApplication.MaxColorIndex))); // cyan alone
		assertEquals("0.0 1.0 1.0 1.0", rgba(app.getColorCoin(RApplication.MaxColorIndex + 50)));

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
		// An index equal to the array length is one past the last picture: the ids stay as they
		// were and neither key is stored.
		app.setBoardIndex(RApplication.Board.length); // past the pictures: nothing changes
		app.setBackgroundIndex(RApplication.Background.length);
		assertEquals(R.drawable.board_2, app.boardId());
		assertEquals(R.drawable.background_1, app.backgroundId());
		assertFalse(prefs.contains(RApplication.KeyBoardIndex) || prefs.contains(RApplication.KeyBackgroundIndex));

		// An asked quality above QualityHigh is stored as QualityHigh, and one below QualityLow
		// gives a timer delay of 60.
		app.setQuality(RApplication.QualityHigh + 1);
		assertEquals(RApplication.QualityHigh, prefs.getInt(RApplication.KeyQuality, -1));
		app.setQuality(RApplication.QualityLow - 1);
		assertEquals(60, app.timerDelay());
	}
}
