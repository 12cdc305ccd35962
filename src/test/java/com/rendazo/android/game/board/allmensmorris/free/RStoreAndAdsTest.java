/*
 * Drives the free edition's ads and in-app store on the board screen. Each board screen opens over
 * a new single-player game that is set as the shared game first. finishGame makes the phone the
 * winner, and the screen then starts the finish screen either at once or after an interstitial
 * closes. Stores are built with a listener that records every callback as a string. A PaidHelper
 * can be put into the store by reflection, so prices arrive and payments succeed, and a paid ad
 * removal persists in preferences and hides the ads of the next board screen.
 */
package com.rendazo.android.game.board.allmensmorris.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendazo.android.game.board.allmensmorris.common.engine.RBoard;
import com.rendazo.android.game.board.allmensmorris.common.engine.RCreator;
import com.rendazo.android.game.board.allmensmorris.common.engine.RGame;
import com.rendazo.android.game.board.allmensmorris.common.engine.RSinglePlayerGame;
import com.rendazo.android.game.board.allmensmorris.common.ui.RApplication;
import com.rendazo.android.game.board.allmensmorris.common.ui.RFinishActivity;
import com.rendazo.android.game.board.allmensmorris.free.inapputils.IabHelper;
import com.rendazo.android.game.board.allmensmorris.free.inapputils.IabResult;
import com.rendazo.android.game.board.allmensmorris.free.inapputils.Inventory;
import com.rendazo.android.game.board.allmensmorris.free.inapputils.Purchase;
import com.rendazo.android.game.board.allmensmorris.free.inapputils.SkuDetails;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RStoreAndAdsTest {

	/** A store that prices both items and takes every payment: for the tests alone. */
	static class PaidHelper extends IabHelper {
		/**
		 * Answers are posted to the main looper rather than given at once, so they arrive only
		 * when a test idles or steps the looper.
		 */
		private final Handler mHandler = new Handler(Looper.getMainLooper());

		PaidHelper(Context context) {
			super(context, null);
		}

		@Override
		public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus,
				final QueryInventoryFinishedListener listener) {
			// Code 0 with message ok reports the query; a SKU ending in 1001 is priced $1 and any
			// other $2, so in the dialog test the hint shows ($1) and ad removal ($2).
			mHandler.post(() -> listener.onQueryInventoryFinished(new IabResult(0, "ok"), new Inventory() {
				@Override
				public SkuDetails getSkuDetails(String sku) {
					return new SkuDetails(sku.endsWith("1001") ? "$1" : "$2");
				}
			}));
		}

		@Override
		public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener) {
			// Every purchase flow ends with code 0 and an empty Purchase whatever the SKU, so both
			// the ad removal and the hint are bought.
			mHandler.post(() -> listener.onIabPurchaseFinished(new IabResult(0, "paid"), new Purchase()));
		}
	}

	private static RRendererActivity board() {
		// The game must be the shared instance before the screen opens, because the screen and
		// finishGame both reach it through RGame.instance().
		RSinglePlayerGame game = new RSinglePlayerGame(RCreator.createBoard(3));
		RGame.setInstance(game);
		Context app = RApplication.instance();
		return RAppHost.open(RRendererActivity.class, new Intent(app, RRendererActivity.class));
	}

	/** The phone wins the game on the board; the game tells the board screen. */
	private static ShadowActivity.IntentForResult finishGame(RRendererActivity board) {
		RGame.instance().board().setWonUser(RBoard.MobileUser);
		RGame.instance().setAnimationOff();
		// Returns the next intent started for a result, or null when the screen has started none,
		// as when an interstitial shows first.
		return shadowOf(board).getNextStartedActivityForResult();
	}

	/** A store on the board screen whose listener writes down what it is told; helper null keeps the stand-in. */
	private static ROnlineStore store(Activity board, final List<String> told, IabHelper helper) throws Exception {
		ROnlineStore store = new ROnlineStore(board, new ROnlineStore.OnlineListner() {
			public void onAddRemovalPrchased(boolean purchased) {
				told.add("ads removed " + purchased);
			}

			public void onHintPurchased(boolean purchased) {
				told.add("hint " + purchased);
			}

			public void onCancelled() {
				told.add("cancelled");
			}
		});
		// mIabHelper is private, so reflection replaces it after construction; callbacks the
		// constructor posted still run at the idle below.
		if (helper != null) {
			Field field = ROnlineStore.class.getDeclaredField("mIabHelper");
			field.setAccessible(true);
			field.set(store, helper);
		}
		// Idling runs the callbacks posted during construction: with either helper the listener
		// hears ads removed false and hint false before any purchase.
		RAppHost.idle(0);
		return store;
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	private static SharedPreferences preferences() {
		return PreferenceManager.getDefaultSharedPreferences(RApplication.instance());
	}

	@Test
	public void boardRequestsAdsAndFinishedGameOpensFinishScreenAtOnce() {
		RRendererActivity board = board();
		// With no ad removal saved in preferences, the banner is visible and an interstitial is
		// built.
		assertEquals(View.VISIBLE, board.mAdView.getVisibility());
		assertNotNull(board.mInterstitialAd);

		// The default interstitial is not shown, so the finish screen starts directly with the
		// WinningActivity request code.
		ShadowActivity.IntentForResult finish = finishGame(board);
		assertEquals(RFinishActivity.class.getName(), finish.intent.getComponent().getClassName());
		assertEquals(RRendererActivity.WinningActivity, finish.requestCode);

		// The store leaves the finish screen's answer to the board screen.
		shadowOf(board).receiveResult(finish.intent, Activity.RESULT_OK, new Intent().putExtra("method", "done"));
		// An OK result whose method extra is done finishes the board screen.
		assertTrue(board.isFinishing());
	}

	@Test
	public void closedInterstitialWhoseReloadFailsOpensTheFinishScreenOnce() {
		RRendererActivity board = board();
		// A one-slot array lets the anonymous subclass hand back the listener the screen
		// registers.
		final AdListener[] listener = new AdListener[1];
		// An interstitial that always reports loaded makes the screen show it instead of starting
		// the finish screen, which is why finishGame returns null below.
		board.mInterstitialAd = new InterstitialAd(board) {
			@Override
			public boolean isLoaded() {
				return true;
			}

			@Override
			public void setAdListener(AdListener adListener) {
				listener[0] = adListener;
				super.setAdListener(adListener);
			}
		};
		assertNull(finishGame(board));
		RAppHost.idle(0);
		// Closing the ad is what leads to the finish screen; the idle before it lets the screen's
		// posted work run first.
		listener[0].onAdClosed();
		// The stand-in's reload fails on the main looper, as an offline one would.
		for (int i = 0; i < 3; i++)
			shadowOf(Looper.getMainLooper()).runOneTask();
		assertEquals(RFinishActivity.class.getName(), shadowOf(board).getNextStartedActivityForResult().intent.getComponent().getClassName());
		// A second null shows that the close and the failed reload together start the finish
		// screen only once.
		assertNull(shadowOf(board).getNextStartedActivityForResult());
	}

	@Test
	public void storeDialogShowsItemsAndPrices() throws Exception {
		RRendererActivity board = board();
		// With the store's own helper the item titles carry no prices, yet the removal item still
		// has a click listener.
		board.mOnlineStore.show();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(board.getString(R.string.remove_add_text), text(dialog, R.id.online_item_remove_add_text));
		assertEquals(board.getString(R.string.hint), text(dialog, R.id.online_item_hint_text));
		ImageView removal = (ImageView) dialog.findViewById(R.id.online_item_remove_add_img);
		assertEquals(R.drawable.download_img, shadowOf(removal.getDrawable()).getCreatedFromResId());
		assertTrue(dialog.findViewById(R.id.online_item_remove_add).hasOnClickListeners());

		// The prices come from PaidHelper's inventory: the removal SKU does not end in 1001 and
		// shows ($2), while the hint's does and shows ($1).
		ROnlineStore priced = store(board, new ArrayList<String>(), new PaidHelper(board));
		priced.show();
		dialog = ShadowDialog.getLatestDialog();
		assertEquals(board.getString(R.string.remove_add_text) + "($2)", text(dialog, R.id.online_item_remove_add_text));
		assertEquals(board.getString(R.string.hint) + "($1)", text(dialog, R.id.online_item_hint_text));
	}

	@Test
	public void unpaidStoreSellsNothing() throws Exception {
		RRendererActivity board = board();
		List<String> told = new ArrayList<String>();
		ROnlineStore store = store(board, told, null);
		assertEquals(Arrays.asList("ads removed false", "hint false"), told);

		store.show();
		// Without a paying helper, each attempt, by a click or by purchaseHint, ends in one
		// cancelled callback once the looper idles.
		ShadowDialog.getLatestDialog().findViewById(R.id.online_item_remove_add).performClick();
		RAppHost.idle(0);
		store.purchaseHint();
		RAppHost.idle(0);
		assertEquals(Arrays.asList("ads removed false", "hint false", "cancelled", "cancelled"), told);

		RFreeApplication app = (RFreeApplication) RApplication.instance();
		assertFalse(app.hasAddRemovalPurchased());
		// Nothing is written to preferences, and a newly opened board screen still shows its
		// banner.
		assertFalse(preferences().contains("AddRemovalKey"));
		assertFalse(preferences().contains("HintKey"));
		assertEquals(View.VISIBLE, board().mAdView.getVisibility());
	}

	@Test
	public void paidPurchaseIsRecordedAndStopsAdsOnNextBoard() throws Exception {
		RRendererActivity board = board();
		List<String> told = new ArrayList<String>();
		ROnlineStore store = store(board, told, new PaidHelper(board));
		store.show();
		ShadowDialog.getLatestDialog().findViewById(R.id.online_item_remove_add).performClick();
		RAppHost.idle(0);
		store.purchaseHint();
		RAppHost.idle(0);
		// Both purchases are reported true, after the two false reports made at construction.
		assertEquals(Arrays.asList("ads removed false", "hint false", "ads removed true", "hint true"), told);

		RFreeApplication app = (RFreeApplication) RApplication.instance();
		assertTrue(app.hasAddRemovalPurchased());
		assertTrue(preferences().contains("AddRemovalKey"));
		assertTrue(preferences().contains("HintKey"));

		// The purchase outlives the screen: the next board screen hides the banner, builds no
		// interstitial, and finishing its game opens the finish screen at once.
		board.finish();
		RRendererActivity next = board();
		assertEquals(View.GONE, next.mAdView.getVisibility());
		assertNull(next.mInterstitialAd);
		assertEquals(RFinishActivity.class.getName(), finishGame(next).intent.getComponent().getClassName());
	}
}
