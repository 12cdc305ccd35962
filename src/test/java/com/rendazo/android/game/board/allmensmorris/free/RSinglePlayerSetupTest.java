package com.rendazo.android.game.board.allmensmorris.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.SeekBar;
import android.widget.ToggleButton;

import com.rendazo.android.game.board.allmensmorris.common.engine.RGame;
import com.rendazo.android.game.board.allmensmorris.common.ui.RApplication;
import com.rendazo.android.game.board.allmensmorris.common.ui.RGameData;
import com.rendazo.android.game.board.allmensmorris.common.ui.RStatisticsActivity;
import com.rendazo.android.game.board.allmensmorris.common.ui.RStatisticsView;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 5 and 11: the single-player screen's setup and the statistics it opens. */
@RunWith(RobolectricTestRunner.class)
public class RSinglePlayerSetupTest {

	private RSinglePlayerActivity openSetup() {
		RApplication app = RApplication.instance();
		return RAppHost.open(RSinglePlayerActivity.class, app.getSinglePlayerIntent(app));
	}

	@Test
	public void firstMoverAndDifficultyAreSavedAndUsedByTheNextGame() {
		RApplication app = RApplication.instance();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
		RSinglePlayerActivity setup = openSetup();
		assertEquals(View.INVISIBLE, setup.findViewById(R.id.sp_resume_button).getVisibility());

		setup.findViewById(R.id.sp_turn_tb).performClick(); // the phone moved first; now the user does
		((SeekBar) setup.findViewById(R.id.sp_difficulty_sb)).setProgress(4);
		assertEquals(5, prefs.getInt(RApplication.KeyUserTurn, 0));
		assertEquals(5, prefs.getInt(RApplication.KeyDifficultyLevel, 0));

		setup.findViewById(R.id.sp_nine_men_moris_button).performClick();
		RGameData game = RGame.instance().gameData();
		assertEquals('\u0005', game.mInitialTurn);
		assertEquals(7, game.mDifficultyLevel); // the search depth of level 5
		RAppHost.idle(400);
		assertEquals(RRendererActivity.class.getName(), shadowOf(setup).getNextStartedActivity().getComponent().getClassName());

		RSinglePlayerActivity again = openSetup(); // the saved game and the choices are shown
		assertEquals(View.VISIBLE, again.findViewById(R.id.sp_resume_button).getVisibility());
		assertFalse(((ToggleButton) again.findViewById(R.id.sp_turn_tb)).isChecked());
		assertEquals(4, ((SeekBar) again.findViewById(R.id.sp_difficulty_sb)).getProgress());
		again.findViewById(R.id.sp_statistics_button).performClick();
		RAppHost.idle(400);
		assertEquals(RStatisticsActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}

	/** The digits and bar widths a statistics view draws; L is the longest bar. */
	private static String drawn(View view) {
		RApplication app = RApplication.instance();
		List<Bitmap> digits = Arrays.asList(app.numberBitmaps());
		StringBuilder out = new StringBuilder();
		int[] longest = { 0 };
		view.draw(new Canvas() {
			@Override
			public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
				if (digits.contains(bitmap)) {
					out.append(digits.indexOf(bitmap));
				} else if (bitmap == app.statBarBitmap()) {
					out.append('[').append(dst.width()).append(']');
					longest[0] = Math.max(longest[0], dst.width());
				}
			}
		});
		return longest[0] == 0 ? out.toString() : out.toString().replace("[" + longest[0] + "]", "[L]").replace("[" + longest[0] / 2 + "]", "[L/2]");
	}

	@Test
	public void statisticsShowTheSavedWinsPerLevelOfEachBoard() {
		RApplication app = RApplication.instance();
		app.playerWon(RApplication.BoardNine, '\u0001', 2);
		app.playerWon(RApplication.BoardNine, '\u0001', 2);
		app.playerWon(RApplication.BoardNine, '\u0005', 2);
		app.playerWon(RApplication.BoardThree, '\u0005', 1);
		RStatisticsActivity stats = RAppHost.open(RStatisticsActivity.class, new Intent(app, RStatisticsActivity.class));
		// per level: the phone's bar and wins, the user's bar and wins, the level
		String rest = "[0]0[0]03[0]0[0]04[0]0[0]05";
		assertEquals("[0]0[L]11" + "[0]0[0]02" + rest, drawn(stats.findViewById(R.id.stat_three_mm_view)));
		assertEquals("[0]0[0]01" + "[0]0[0]02" + rest, drawn(stats.findViewById(R.id.stat_six_mm_view)));
		assertEquals("[0]0[0]01" + "[L]2[L/2]12" + rest, drawn(stats.findViewById(R.id.stat_nine_mm_view)));
		assertEquals("[0]0[0]01" + "[0]0[0]02" + rest, drawn(stats.findViewById(R.id.stat_twelve_mm_view)));
		stats.onBackPressed();
		RAppHost.idle(400);
		assertTrue(stats.isFinishing());
	}

	@Test
	public void winsOfLevelsOutOfRangeAndOfOtherPlayersOrBoards() {
		RApplication app = RApplication.instance();
		app.playerWon(RApplication.BoardSix, '\u0001', 0); // counts as level 1
		app.playerWon(RApplication.BoardSix, '\u0005', -2);
		app.playerWon(RApplication.BoardSix, '\u0003', 1); // neither the phone nor the user
		app.playerWon(7, '\u0001', 1); // no such board
		assertEquals("[1, 1, 0, 0, 0, 0, 0, 0, 0, 0]", Arrays.toString(app.statisticsSixMM()));
		assertEquals(1, PreferenceManager.getDefaultSharedPreferences(app).getInt(RApplication.KeyStatSixUserWins1, 0));
		app.setDifficultyLevel(app.maxDifficultyLevel() + 1); // past the bar: kept as it was
		assertEquals(3, app.difficultyLevel());
		assertEquals(4, app.searchDepth());
	}
}
