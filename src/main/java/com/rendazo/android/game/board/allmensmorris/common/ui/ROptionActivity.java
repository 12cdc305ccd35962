/*
 * Options screen that reads each setting from the shared RApplication, shows it in widgets, and
 * writes changes straight back through the application's setters. onCreate wires the coin-size and
 * quality bars and the tutorial toggle, then setOptions binds the coin, color, board and
 * background pickers. Every picker click or color change calls updateOptions, which redraws all
 * pickers from the application state and marks the current choice with the selected_icon overlay.
 * Back presses are deferred: onBackPressed records the action in mOutAction and plays an exit
 * animation whose end listener finally leaves the activity.
 */
package com.rendazo.android.game.board.allmensmorris.common.ui;

import android.graphics.LinearGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.rendazo.android.game.board.allmensmorris.common.R;

public class ROptionActivity extends RActivity {
	
	private RApplication mApp;
	/**
	 * One coin view per entry of RApplication.CoinShapes for each player; index i of both arrays
	 * shows shape CoinShapes[i], so these arrays, the shape table and the views bound in
	 * setOptions must all have the same length.
	 */
	private RCoinView[] mFirstUserCoins = new RCoinView[RApplication.CoinShapes.length];
	private RCoinView[] mSecondUserCoins = new RCoinView[RApplication.CoinShapes.length];
	/**
	 * Parallel to RApplication.Board and BoardIcons, as the background array is to Background and
	 * BackgroundIcons; updateOptions picks the marked entry by comparing these tables at the same
	 * index.
	 */
	private ROverlayImageView[] mBoardImages = new ROverlayImageView[RApplication.Board.length];
	private ROverlayImageView[] mBackgroundImages = new ROverlayImageView[RApplication.Background.length];
	
	private SeekBar mCoinSize;
	private SeekBar mQuality;
	private TextView mcoinSizeText;
	private SeekBar mFirstUserColor;
	private SeekBar mSecondUserColor;	
	
	private static final int OutActionNone = 0;
	private static final int OutActionBack = 4;
	
	/**
	 * Action to run once the exit animation ends; only OutActionBack is acted on, and
	 * onBackPressed is what sets it.
	 */
	private int mOutAction = OutActionNone;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.options);	
        
        mAnimateMainLayout = true;
        mAnimateTitle = true;
        
        // Settings live on the application object, so values written here outlive this activity.
        mApp = (RApplication)getApplication();
        
        //Loading Coin sizes
        mcoinSizeText = (TextView)findViewById(R.id.op_coinsize_text);
        mCoinSize = (SeekBar)findViewById(R.id.op_coinsize_sb);
        mCoinSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {								
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
								
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				mApp.setCoinRadius(progress + 10);// progress 0 maps to the minimum radius of 10
				mcoinSizeText.setText("Coin Size : " + mApp.coinRadius());				
			}
		});
        // The bar stores radius minus 10, the inverse of the listener's mapping: a saved radius of
        // 24 shows as progress 14. The listener is already attached, so if this changes the
        // progress it fires and writes the same radius back; the label is also set directly
        // because an unchanged progress fires no callback.
        mCoinSize.setProgress(mApp.coinRadius() - 10);
        mcoinSizeText.setText("Coin Size : " + mApp.coinRadius());
        
        mQuality = (SeekBar)findViewById(R.id.op_quality_sb);
        mQuality.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// The bar position is stored as the quality value unchanged.
				mApp.setQuality(progress);
			}
		});
        mQuality.setProgress(mApp.quality());
        // The upper bound comes from RApplication.QualityHigh, so the bar runs from 0 to that
        // constant.
        mQuality.setMax(RApplication.QualityHigh);
        
        
        ToggleButton tutorialButton = (ToggleButton)findViewById(R.id.op_tutorial_tb);        
        // 10000 is the top of the Drawable level range, so the toggle's background is drawn at its
        // highest level.
        tutorialButton.getBackground().setLevel(10000);
        // The checked state is restored before the listener is attached, so restoring it does not
        // call setShowTutorial.
        tutorialButton.setChecked(mApp.hasShowTutorial());
        tutorialButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {				
				mApp.setShowTutorial(isChecked);				
			}
		});
        
        // Pickers are bound only after mApp is set, since every listener and updateOptions read
        // it.
        setOptions();
	}
	
	
	/**
	 * Looks up the picker views, fills each with its shape or icon, and attaches listeners that
	 * store the choice in mApp and then call updateOptions. The fixed lookups fill four coin slots
	 * per player and six board and background slots; the loops walk the full arrays, so each slot
	 * must receive a view.
	 */
	private void setOptions() {
		//Loading coin options
		mFirstUserCoins[0] = (RCoinView)findViewById(R.id.op_firstuser_coin_1);
		mFirstUserCoins[1] = (RCoinView)findViewById(R.id.op_firstuser_coin_2);
		mFirstUserCoins[2]= (RCoinView)findViewById(R.id.op_firstuser_coin_3);
		mFirstUserCoins[3] = (RCoinView)findViewById(R.id.op_firstuser_coin_4);
		mSecondUserCoins[0] = (RCoinView)findViewById(R.id.op_seconduser_coin_1);
		mSecondUserCoins[1] = (RCoinView)findViewById(R.id.op_seconduser_coin_2);
		mSecondUserCoins[2] = (RCoinView)findViewById(R.id.op_seconduser_coin_3);
		mSecondUserCoins[3] = (RCoinView)findViewById(R.id.op_seconduser_coin_4);
		
		for(int i = 0;i < mFirstUserCoins.length;i++) {
			mFirstUserCoins[i].set(RApplication.CoinShapes[i], mApp.mobileUserColor());
			// Copy of the loop counter for the anonymous listeners; a click on coin i stores i as
			// that player's texture id.
			final int index = i;
			mFirstUserCoins[i].setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					mApp.setMobileUserTextureId(index);
					updateOptions();
				}
			});
			
			mSecondUserCoins[i].set(RApplication.CoinShapes[i], mApp.realUserColor());
			mSecondUserCoins[i].setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					mApp.setRealUserTextureId(index);
					updateOptions();
				}
			});
		}
		mFirstUserColor = (SeekBar)findViewById(R.id.op_first_user_color_sb);
		// Progress is restored before the listener is attached, so this initial value is not
		// written back; the second color bar follows the same order.
		mFirstUserColor.setProgress(mApp.mobileUserColorIndex());
		mFirstUserColor.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				mApp.setMobileUserColor(progress);
				updateOptions();
			}
		});
		mSecondUserColor = (SeekBar)findViewById(R.id.op_second_user_color_sb);
		mSecondUserColor.setProgress(mApp.realUserColorIndex());
		mSecondUserColor.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				mApp.setRealUserColor(progress);
				updateOptions();
			}
		});
		// Both color bars run from 0 to MaxColorIndex, the range of indices the color setters
		// receive.
		mFirstUserColor.setMax(RApplication.MaxColorIndex);
		mSecondUserColor.setMax(RApplication.MaxColorIndex);
		
		// Replace both color bars' progress drawables with a color gradient once their bounds are known
		mFirstUserColor.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			
			@Override
			public void onGlobalLayout() {
				 // The gradient spans the bar's current drawable width and spreads
				 // RApplication.ColorInts across it left to right, so positions along the bar show
				 // the colors in table order; this runs on every layout pass while the listener
				 // stays registered.
				 LinearGradient grad = new LinearGradient(0, 0,
                         mFirstUserColor.getProgressDrawable().getBounds().width(), 
                         0, RApplication.ColorInts, null, Shader.TileMode.CLAMP);
					
				 ShapeDrawable progressDrawable = new ShapeDrawable( new RectShape() );
				 progressDrawable.getPaint().setShader(grad);
		 		
				 // Bounds are read before the swap because a newly created ShapeDrawable has empty
				 // bounds; copying them keeps the gradient over the same area.
				 Rect bounds = mFirstUserColor.getProgressDrawable().getBounds();			
				 mFirstUserColor.setProgressDrawable(progressDrawable);
				 mFirstUserColor.getProgressDrawable().setBounds(bounds);				
				
				 bounds = mSecondUserColor.getProgressDrawable().getBounds();			
				 // The same drawable instance goes to both bars, and the second bar's bounds are
				 // then applied to it.
				 mSecondUserColor.setProgressDrawable(progressDrawable);
				 mSecondUserColor.getProgressDrawable().setBounds(bounds);
			}
		});
		
		
		
		mBoardImages[0] = (ROverlayImageView)findViewById(R.id.op_board_image_1);
		mBoardImages[1] = (ROverlayImageView)findViewById(R.id.op_board_image_2);
		mBoardImages[2] = (ROverlayImageView)findViewById(R.id.op_board_image_3);
		mBoardImages[3] = (ROverlayImageView)findViewById(R.id.op_board_image_4);
		mBoardImages[4] = (ROverlayImageView)findViewById(R.id.op_board_image_5);
		mBoardImages[5] = (ROverlayImageView)findViewById(R.id.op_board_image_6);
		
		for(int i = 0;i < mBoardImages.length; i++) {
			// Icon i of BoardIcons stands for Board[i], which updateOptions compares with
			// mApp.boardId().
			mBoardImages[i].setImageResource(RApplication.BoardIcons[i]);
			final int index = i;
			mBoardImages[i].setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					mApp.setBoardIndex(index);
					updateOptions();
				}
			});
		}
		
		mBackgroundImages[0] = (ROverlayImageView)findViewById(R.id.op_background_image_1);
		mBackgroundImages[1] = (ROverlayImageView)findViewById(R.id.op_background_image_2);
		mBackgroundImages[2] = (ROverlayImageView)findViewById(R.id.op_background_image_3);
		mBackgroundImages[3] = (ROverlayImageView)findViewById(R.id.op_background_image_4);		
		mBackgroundImages[4] = (ROverlayImageView)findViewById(R.id.op_background_image_5);
		mBackgroundImages[5] = (ROverlayImageView)findViewById(R.id.op_background_image_6);
		for(int i = 0;i < mBackgroundImages.length; i++) {
			mBackgroundImages[i].setImageResource(RApplication.BackgroundIcons[i]);
			final int index = i;
			mBackgroundImages[i].setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					mApp.setBackgroundIndex(index);
					updateOptions();
					// Unlike the other pickers, a background change also calls setNiraBackground
					// after the selection marks are redrawn.
					setNiraBackground();
				}
			});			
		}
		// Initial pass marks the saved choices before the user touches anything.
		updateOptions();
	}


	/**
	 * Redraws every picker from mApp: coins get the current player colors, each entry whose id
	 * equals the saved id gets the selected_icon overlay, and all others get -1, which clears it.
	 * For example, with boardId() equal to Board[2], only mBoardImages[2] is marked.
	 */
	private void updateOptions() {
		int i;
		for(i= 0;i < mFirstUserCoins.length;i++) {
			mFirstUserCoins[i].set(RApplication.CoinShapes[i], mApp.mobileUserColor());
			// Selection is matched by resource id against the shape table rather than by the index
			// a click stored.
			if(mApp.mobileUserResourceId() == RApplication.CoinShapes[i]) {
				mFirstUserCoins[i].setOverlayBitmap(R.drawable.selected_icon);				
			}else {
				//set null
				mFirstUserCoins[i].setOverlayBitmap(-1);
			}			
			mSecondUserCoins[i].set(RApplication.CoinShapes[i], mApp.realUserColor());
			if(mApp.realUserResourceId() == RApplication.CoinShapes[i]) {
				mSecondUserCoins[i].setOverlayBitmap(R.drawable.selected_icon);
			}else {
				//set null
				mSecondUserCoins[i].setOverlayBitmap(-1);
			}
		}
		
		for(i = 0; i < mBoardImages.length;i++) {
			mBoardImages[i].setImageResource(RApplication.BoardIcons[i]);
			if(RApplication.Board[i] == mApp.boardId()) {
				mBoardImages[i].setOverlayBitmap(R.drawable.selected_icon);
				// Invalidate is needed because setOverlayBitmap only swaps the bitmap and requests
				// no redraw.
				mBoardImages[i].invalidate();
			}
			else {
				mBoardImages[i].setOverlayBitmap(-1);
				mBoardImages[i].invalidate();
			}
		}
		for (i = 0; i < mBackgroundImages.length; i++) {
			mBackgroundImages[i].setImageResource(RApplication.BackgroundIcons[i]);
			if (mApp.backgroundId() == RApplication.Background[i]) {
				mBackgroundImages[i].setOverlayBitmap(R.drawable.selected_icon);
				mBackgroundImages[i].invalidate();
			} else {
				mBackgroundImages[i].setOverlayBitmap(-1);
				mBackgroundImages[i].invalidate();
			}
		}	
	}
	
	
	
	

	@Override
	protected void onResume() {
		super.onResume();
	}


	
	
	
	/**
	 * Plays the exit animations: right_out on the main layout and top_out on the title. If the
	 * layout is still animating it returns at once, so repeated back presses start nothing new.
	 * The end listener hides the layout and, when mOutAction is OutActionBack, leaves through
	 * goBack.
	 */
	private void outAnimation() {
		Animation anim = mMainLayout.getAnimation();
		if(anim != null && anim.hasEnded() == false)
			return;
		final ROptionActivity activity = this;
		anim = AnimationUtils.loadAnimation(this, R.anim.right_out);
		anim.reset();
		mMainLayout.startAnimation(anim);
		
		anim.setAnimationListener(new Animation.AnimationListener() {						
			@Override
			public void onAnimationStart(Animation animation) {
				
			}			
			@Override
			public void onAnimationRepeat(Animation animation) {				
			}			
			@Override
			public void onAnimationEnd(Animation animation) {
				mMainLayout.setVisibility(View.INVISIBLE);
				if(mOutAction == OutActionBack) {
					activity.goBack();
				}
			}
		});
		
		anim = AnimationUtils.loadAnimation(this, R.anim.top_out);
		anim.reset();
		mTitleTextView.startAnimation(anim);
		// Unlike the main layout, the title is hidden right after its animation starts rather than
		// in an end listener.
		mTitleTextView.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * Calls the superclass back handling directly; calling onBackPressed here would re-enter the
	 * override below and start the exit animation again instead of leaving.
	 */
	private void goBack() {
		super.onBackPressed();
	}
	
	@Override
	public void onBackPressed() {
		// The action is recorded first so the end listener knows to leave once the animation
		// finishes.
		mOutAction = OutActionBack;
		outAnimation();		
	}
	
}
