/*
 * Runs the board screen of a game in progress. It reads the shared RGame instance, shows the
 * board, two coin views with remaining-coin counts, and undo and hint buttons, and registers
 * itself as the game's listener. While resumed, a Timer thread redraws the board whenever the game
 * is dirty, and onGameUpdate posts score, button and turn-indicator changes to the UI thread.
 * Pausing detaches the listener, cancels the timer and saves the game unless it has finished. When
 * a winner appears, handleGameFinished records the result, shows an interstitial ad if one is
 * loaded and opens the finish screen, whose result decides whether to leave, replay or keep
 * viewing the board.
 */
package com.rendazo.android.game.board.allmensmorris.free;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendazo.android.game.board.allmensmorris.common.engine.RBoard;
import com.rendazo.android.game.board.allmensmorris.common.engine.RGame;
import com.rendazo.android.game.board.allmensmorris.common.engine.RUser;
import com.rendazo.android.game.board.allmensmorris.common.ui.RActivity;
import com.rendazo.android.game.board.allmensmorris.common.ui.RApplication;
import com.rendazo.android.game.board.allmensmorris.common.ui.RBoardView;
import com.rendazo.android.game.board.allmensmorris.common.ui.RCoinView;
import com.rendazo.android.game.board.allmensmorris.common.ui.RFinishActivity;
import com.rendazo.android.game.board.allmensmorris.free.online.ROnlinePlayerGame;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Timer;
import java.util.TimerTask;

/**
 * startRendering registers this activity as the game's listener, and onPause, onStop, onDestroy, a
 * replay and handleGameFinished all detach it, so game callbacks reach this screen only while it
 * is rendering.
 */
public class RRendererActivity extends RActivity implements RGame.GameListner {

	/**
	 * Request code for RFinishActivity; onActivityResult never compares it and only gives
	 * mOnlineStore the first chance to claim a result.
	 */
	public static final int WinningActivity = 100;
	protected static final int OutActionNone = 0;
	/**
	 * Set by onBackPressed; the slide-out animation's end handler checks it to decide whether to
	 * leave the screen.
	 */
	protected static final int OutActionBack = 4; // back button pressed
	/**
	 * Callback run once the interstitial flow is over, whether the ad was closed, failed to load
	 * or was never shown.
	 */
	interface OnDoneAd {
		public void onDone();
	}

	protected Timer mTimer;
	protected RBoardView mView;
	protected RCoinView mFirstPlayerCoin, mSecondPlayerCoin;
	protected TextView mFirstPlayerScore, mSecondPlayerScore;
	protected Button mUndo, mHint;
	/**
	 * Coins per player from the board; each score label shows this minus the coins that player has
	 * used.
	 */
	protected int mMaxScore = 0;
	/**
	 * Coin currently animated as holding the turn; setCoinAnimation compares against it so
	 * animations restart only when the turn changes.
	 */
	protected RCoinView mAnimatingCoin = null;
	/**
	 * Cleared when the game ends or on "revisit", making onGameUpdate return at once so a finished
	 * board stays frozen and the finish is not handled twice.
	 */
	protected boolean mUpdate = true;
	/**
	 * Cleared once the game has finished, so onPause does not save again a game whose saved copy
	 * handleGameFinished just deleted.
	 */
	protected boolean mSaveGame = true;

	protected RGame mGame;
	/**
	 * Stops repeated back presses while the slide-out runs; goBack sets it before leaving, and
	 * onResume clears it.
	 */
	protected boolean mBackPressed = false;
	protected boolean mWithUndo = true;
	protected InterstitialAd mInterstitialAd = null;
	protected AdView mAdView;
	protected RFreeApplication mApp;
	protected int mOutAction = OutActionNone;
	protected ROnlineStore mOnlineStore;
	private static final String GASinglePlayer = "com.rendazo.android.game.board.allmensmorris.free.SinglePlayer";
	private static final String GATwoPlayer = "com.rendazo.android.game.board.allmensmorris.free.TwoPlayer";
	private static final String GAOnlinePlayer = "com.rendazo.android.game.board.allmensmorris.free.OnlinePlayer";
	private static final String GAThreeMM = "com.rendazo.android.game.board.allmensmorris.free.ThreeMensMorris";
	private static final String GASixMM = "com.rendazo.android.game.board.allmensmorris.free.SixMensMorris";
	private static final String GANineMM = "com.rendazo.android.game.board.allmensmorris.free.NineMensMorris";
	private static final String GATwelveMM = "com.rendazo.android.game.board.allmensmorris.free.TwelveMensMorris";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mAnimateMainLayout = true;
		this.mGame = RGame.instance();
		// Read before the labels are set so both players start at the full count.
		mMaxScore = this.mGame.board().maxCoinCount();
		setContentView(R.layout.board);
		this.mApp = (RFreeApplication) getApplication();
		this.mMainLayout = (LinearLayout) this.findViewById(R.id.m_main_layout);
		this.mView = (RBoardView) this.findViewById(R.id.ra_board_view);
		this.mFirstPlayerCoin = (RCoinView) this
				.findViewById(R.id.ra_board_player1_coin);
		this.mSecondPlayerCoin = (RCoinView) this
				.findViewById(R.id.ra_board_player2_coin);
		this.mFirstPlayerScore = (TextView) this
				.findViewById(R.id.ra_board_player1_score);
		this.mSecondPlayerScore = (TextView) this
				.findViewById(R.id.ra_board_player2_score);
		mFirstPlayerScore.setText("" + mMaxScore);
		mSecondPlayerScore.setText("" + mMaxScore);
		// Without undo support the button is hidden and never gets a listener, and onGameUpdate
		// skips updating its enabled state.
		mWithUndo = this.mGame.undoSupported();
		mUndo = (Button) this.findViewById(R.id.ra_board_undo_button);
		if (mWithUndo) {
			mUndo.setVisibility(View.VISIBLE);
			this.mUndo.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					mView.doUndo();
				}
			});
		} else {
			mUndo.setVisibility(View.GONE);
		}
		// The store is destroyed in onDestroy, decides in showHint whether hints are unlocked, and
		// gets first claim on activity results.
		mOnlineStore = new ROnlineStore(this, new ROnlineStore.OnlineListner() {
			
			@Override
			public void onHintPurchased(boolean purchased) {
			}
			
			@Override
			public void onCancelled() {
			}

			@Override
			public void onAddRemovalPrchased(boolean purchased) {
			}
		});
		mHint = (Button) this.findViewById(R.id.ra_board_hint_button);

		// The icon is chosen once, from the application's purchase flag, and is not changed again
		// by this activity.
		if (!mApp.hasHintPurchased()) {
			mHint.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.download_hint_button, 0, 0);
		} else {
			mHint.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.hint_button, 0, 0);
		}
		this.mHint.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				showHint();
			}
		});
		// Hidden unless the game both supports hints and currently has one.
		mHint.setVisibility(!mGame.hintSupported() || !mGame.hasHint() ? View.GONE : View.VISIBLE);
		// game type: 0 = player vs computer, 1 = two players, 2 = online
		switch (mGame.type()) {
		case RGame.SinglePlayerGame:
			mFirstPlayerCoin.set(R.drawable.android_coin,
					mApp.mobileUserColor());
			mSecondPlayerCoin.set(R.drawable.user_coin, mApp.realUserColor());
			sendTracking(GASinglePlayer);
			break;
		case RGame.TwoPlayerGame:
			mFirstPlayerCoin.set(mApp.mobileUserResourceId(),
					mApp.mobileUserColor());
			mSecondPlayerCoin.set(mApp.realUserResourceId(),
					mApp.realUserColor());
			sendTracking(GATwoPlayer);
			break;
		case RGame.OnlinePlayerGame:
			// An online game type means the shared instance is an ROnlinePlayerGame, so the cast
			// relies on that.
			ROnlinePlayerGame game = (ROnlinePlayerGame) RGame.instance();
			boolean iAmPlayer1 = game.player1Id().equals(game.myId());
			int coin1, coin2;
			coin1 = R.drawable.opponent;
			coin2 = R.drawable.you_icon;
			// The first coin always stands for player 1, so the "you" icon goes on whichever slot
			// the local user holds; the colours stay tied to the slots.
			if (iAmPlayer1) {
				coin1 = R.drawable.you_icon;
				coin2 = R.drawable.opponent;
			}
			mFirstPlayerCoin.set(coin1, mApp.mobileUserColor());
			mSecondPlayerCoin.set(coin2, mApp.realUserColor());
			sendTracking(GAOnlinePlayer);
			break;
		default:
			break;
		}
		switch (mGame.board().type()) {
		case RBoard.BoardThree:
			sendTracking(GAThreeMM);
			break;
		case RBoard.BoardSix:
			sendTracking(GASixMM);
			break;
		case RBoard.BoardNine:
			sendTracking(GANineMM);
			break;
		case RBoard.BoardTwelve:
			sendTracking(GATwelveMM);
			break;
		default:
			break;
		}
		LinearLayout ll = (LinearLayout) this.findViewById(R.id.ra_stat_layout);
		ll.setBackgroundResource(RApplication.instance().boardId());

		mAdView = (AdView) findViewById(R.id.ra_adview);
		// Without an ad-removal purchase both the banner and an interstitial start loading;
		// otherwise mInterstitialAd stays null, which showFullScreenAdd treats as having no ad to
		// show.
		if (!mApp.hasAddRemovalPurchased()) {
			AdRequest adRequest = new AdRequest.Builder().build();
			mAdView.loadAd(adRequest);
			AdRequest fullSAdRequest = new AdRequest.Builder().build();
			mInterstitialAd = new InterstitialAd(this);
			mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
			// Begin loading your interstitial.
			mInterstitialAd.loadAd(fullSAdRequest);
		} else {
			mAdView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onDestroy() {
		this.clearTimer();
		this.mGame.setListner(null);
		mOnlineStore.destroy();
		if (mAdView != null) {
			mAdView.destroy();
		}
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		this.clearTimer();
		super.onStop();
		// The listener is cleared again here, after the superclass has stopped.
		this.mGame.setListner(null);

	}

	@Override
	public void onPause() {
		// The timer and listener go first, so no redraw or game update runs while the game data is
		// being saved.
		this.clearTimer();
		this.mGame.setListner(null);
		if (this.mSaveGame) {
			RGame game = RGame.instance();
			// Saving needs both a game instance and its board; otherwise nothing is stored.
			if (game != null && game.board() != null) {
				mApp.newNonameGame(game.gameData());
			}
		}
		if (mAdView != null) {
			mAdView.pause();
		}
		mView.onPause();
		mGame.onPause();
		super.onPause();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mView.onResume();
		if (mAdView != null) {
			mAdView.resume();
		}
		// Returning to the screen makes back presses work again.
		this.mBackPressed = false;
		this.startRendering();
	}

	/**
	 * Slides the main layout out. If a previous out-animation is still running, this request is
	 * dropped and mBackPressed is cleared. Otherwise right_out plays with fill-after, so the
	 * layout stays off screen until its end handler hides it and, for the back action, calls
	 * goBack.
	 */
	protected void outAnimation() {
		Animation anim = this.mMainLayout.getAnimation();
		if (anim != null && !anim.hasEnded()) {
			this.mBackPressed = false;
			return;
		}

		anim = AnimationUtils.loadAnimation(this, R.anim.right_out);
		anim.reset();
		this.mMainLayout.startAnimation(anim);
		anim.setFillAfter(true);
		anim.setFillEnabled(true);
		anim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationEnd(Animation animation) {
				mMainLayout.setVisibility(View.INVISIBLE);

				if (mOutAction == RRendererActivity.OutActionBack)
					goBack();

			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationStart(Animation animation) {
			}

		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Purchase results handled by the store end here.
		if(mOnlineStore.handleActivityResult(requestCode, resultCode, data))
			return;
		if (resultCode == Activity.RESULT_OK) {
			// "done" leaves, "replay" resets the game and re-enables updates and saving, "revisit"
			// keeps the board frozen for viewing, and any other method leaves. A null method or a
			// result other than OK does nothing.
			String method = data.getStringExtra("method");
			if (method != null) {
				if (method.compareTo("done") == 0) {
					goBack();
				} else if (method.compareTo("replay") == 0) {
					this.mGame.setListner(null);
					// The listener is detached before the reset; onResume, which runs after this
					// result, reattaches it through startRendering.
					this.mGame.reset();
					mUpdate = true;
					mSaveGame = true;
				} else if (method.compareTo("revisit") == 0) {
					mUpdate = false;
				} else
					goBack();
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
	}

	/**
	 * Marks leaving as in progress, then calls the superclass's back handling directly, bypassing
	 * the animated override below.
	 */
	protected void goBack() {
		mBackPressed = true;
		super.onBackPressed();
	}

	@Override
	public void onBackPressed() {
		// The first press pauses the game and starts the slide-out, which calls goBack when it
		// ends; later presses are ignored until then or until onResume.
		if (!mBackPressed) {
			mBackPressed = true;
			mGame.onPause();
			mOutAction = OutActionBack;
			this.outAnimation();
		}
	}

	/**
	 * Moves the turn indicator. On a change of turn, both coins' animations are cleared, then
	 * turn_2 plays on the coin to move and turn_1 on the other, each with fill-after so they keep
	 * their end state. Calls for the coin already marked do nothing.
	 */
	protected void setCoinAnimation(RCoinView coin, RCoinView coinAgainist) {
		if (mAnimatingCoin != coin) {
			mAnimatingCoin = coin;
			coinAgainist.clearAnimation();
			coin.clearAnimation();
			Animation anim = AnimationUtils.loadAnimation(this, R.anim.turn_2);
			anim.reset();
			coin.startAnimation(anim);
			anim.setFillAfter(true);
			anim.setFillEnabled(true);
			anim = AnimationUtils.loadAnimation(this, R.anim.turn_1);
			anim.reset();
			coinAgainist.startAnimation(anim);
			anim.setFillAfter(true);
			anim.setFillEnabled(true);
		}
	}

	/**
	 * Game callback that may come off the UI thread, so every widget change is posted to its own
	 * view.
	 */
	public void onGameUpdate() {
		if (!mUpdate)
			return;
		final RUser p1 = this.mGame.player1();
		final RUser p2 = this.mGame.player2();
		if (p1 != null && p2 != null) {
			mFirstPlayerScore.post(new Runnable() {
				public void run() {
					// With 9 coins per player and 4 used, the label shows 5.
					mFirstPlayerScore.setText(""
							+ (mMaxScore - p1.usedCoinCount()));
				}
			});
			mSecondPlayerScore.post(new Runnable() {
				public void run() {
					mSecondPlayerScore.setText(""
							+ (mMaxScore - p2.usedCoinCount()));
				}
			});
		}
		if (mWithUndo) {
			mUndo.post(new Runnable() {
				public void run() {
					mUndo.setEnabled(mGame.hasUndo());
				}
			});
		}
		if (this.mGame.hasHint()) {
			mHint.post(new Runnable() {
				public void run() {
					mHint.setEnabled(mGame.isHintAvailable());
				}
			});
		}
		// handleGameFinished sets mUpdate to false, so later callbacks stop at the first check;
		// the turn indicator below is still updated this time.
		if (this.mGame.winningUser() != null)
			handleGameFinished();
		// Compares the current user's object with player 1 by reference to pick which coin gets
		// the turn animation.
		if (this.mGame.user(this.mGame.currentUser()) == this.mGame
				.player1()) {
			mFirstPlayerCoin.post(new Runnable() {
				public void run() {
					setCoinAnimation(mFirstPlayerCoin, mSecondPlayerCoin);
				}
			});
		} else {
			mSecondPlayerCoin.post(new Runnable() {
				public void run() {
					setCoinAnimation(mSecondPlayerCoin, mFirstPlayerCoin);
				}
			});
		}
	}

	/**
	 * A cancelled Timer cannot schedule again, so it is purged and dropped, and startRendering
	 * builds a new one.
	 */
	protected void clearTimer() {
		if (this.mTimer != null) {
			this.mTimer.cancel();
			this.mTimer.purge();
			this.mTimer = null;
		}
	}

	protected void startRendering() {
		this.clearTimer();
		this.mGame.setListner(this);
		this.mTimer = new Timer();
		// Runs on the Timer thread, not the UI thread: first after 30 ms, then every timerDelay()
		// ms. The scene is redrawn only when the game is marked dirty, and the flag is cleared
		// first, so idle ticks draw nothing and a change made while drawing is drawn next tick.
		this.mTimer.schedule(new TimerTask() {
			public void run() {
				if (mGame.isDirty()) {
					mGame.setDirty(false);
					mView.drawScene();
				}
			}
		}, 30, RApplication.instance().timerDelay());
		// The game resumes only after the listener and the redraw timer are in place.
		this.mGame.onResume();
	}

	private void sendTracking(String category) {
	}

	/**
	 * Ends the game on this screen: it stops callbacks and redraws, deletes the saved unnamed game
	 * of this type, and blocks further saving and updates. After the ad flow it opens
	 * RFinishActivity, whose result returns through onActivityResult.
	 */
	public void handleGameFinished() {
		this.mGame.setListner(null);
		this.clearTimer();
		mApp.deleteNonameGame(this.mGame.type());
		this.mSaveGame = false;
		this.mUpdate = false;
		int boardType = this.mGame.board().type();
		// only games against the computer are recorded
		if (this.mGame.type() == RGame.SinglePlayerGame) {
			// Records the board type, the winner's user type and the current difficulty level.
			mApp.playerWon(boardType, this.mGame.winningUser().type(),
					mApp.difficultyLevel());
		}
		this.showFullScreenAdd(new OnDoneAd() {
			public void onDone() {
				Intent intent = new Intent(RRendererActivity.this,
						RFinishActivity.class);
				RRendererActivity.this.startActivityForResult(intent,
						RRendererActivity.WinningActivity);
			}
		});
	}

	/**
	 * Runs on the UI thread because a game callback can reach it. A loaded ad is shown, and onDone
	 * runs when it is closed or fails; a fresh ad then loads for the next game. With no loaded ad,
	 * onDone runs at once, and a reload starts if ads are in use.
	 */
	private void showFullScreenAdd(final OnDoneAd onDoneMethod) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
					mInterstitialAd.show();
					mInterstitialAd.setAdListener(new AdListener() {
						@Override
						public void onAdClosed() {
							onDoneMethod.onDone();
							// The next ad's load is not this game's: its failure must not finish again.
							mInterstitialAd.setAdListener(null);
							AdRequest fullscreenAD = new AdRequest.Builder()
									.build();
							mInterstitialAd.loadAd(fullscreenAD);
						}

						@Override
						public void onAdFailedToLoad(int errorCode) {
							onDoneMethod.onDone();
							mInterstitialAd.setAdListener(null);
							AdRequest fullscreenAD = new AdRequest.Builder()
									.build();
							mInterstitialAd.loadAd(fullscreenAD);
						}
					});
				} else {
					onDoneMethod.onDone();
					if (mInterstitialAd != null) {
						AdRequest fullScrenAD = new AdRequest.Builder().build();
						mInterstitialAd.loadAd(fullScrenAD);
					}
				}
			}
		});
	}

	/**
	 * Draws a hint only if the store reports the hint purchase; otherwise it opens the store's
	 * purchase screen.
	 */
	private void showHint() {
		if (mOnlineStore.isHintPurchased())
			mView.showHint();
		else {
			mOnlineStore.show();
		}
	}

	private void removeAdd() {
	}

}
