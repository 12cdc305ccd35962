/*
 * Acts as the process-wide hub for a mill-style board game's settings, win statistics and drawing
 * resources, reached through the static instance() after onCreate has run. onCreate tries to load
 * a native library and publishes the singleton. load() must run once before anything that touches
 * preferences, the coin bitmaps or the database: it opens the default SharedPreferences, reads
 * statistics and settings, decodes and resizes bitmaps, builds the overlay shapes and opens the
 * game database. Each setter updates its field and at once commits one preference key, and some
 * also rebuild a bitmap or the shapes so later getters return the new look.
 */
package com.rendazo.android.game.board.allmensmorris.common.ui;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.WindowManager;

import com.rendazo.android.csjscene.RCircle;
import com.rendazo.android.csjscene.RRectangle;
import com.rendazo.android.csjscene.RShape;
import com.rendazo.android.csjscene.RVector;
import com.rendazo.android.game.board.allmensmorris.common.R;
import com.rendazo.android.game.board.allmensmorris.common.engine.RBoard;

/**
 * Holds mutable state in instance fields but is reached through a static reference, so every
 * caller sees the same settings, counters, bitmaps and shapes.
 */
public class RApplication extends Application { 
	
    public static final String LibraryName = "allmensmorris";
    public static final String TAG = LibraryName;  /* Log TAG */
    public static final String KeyDifficultyLevel = "difficulty_level"; /* key to save the search level */
    /**
     * Upper end of the 0..MaxColorIndex colour index scale that getColorCoin maps onto the
     * ColorVectors gradient; stored colour indices use this scale, not positions in ColorVectors.
     */
    public static final int MaxColorIndex = 100; /* Max value that the color index can take */
    public static final String KeyQuality = "timer_delay"; /* key to save the quality */
    public static final String KeyCoinRadius = "con_radius"; /* key to save the coin's radius */
    public static final String KeyAnimationDuration = "animation_radius"; /* key to save the animation time */
    public static final String KeyAnimationInterval = "animation_interval"; /* key to save the animation interval */
    public static final String KeyUserTurn = "user_turn"; /* key to save the user turn */
    public static final String KeyCoinUser1ColorIndex = "coin_user1_color_index"; /* key to save the user coin's color */
    public static final String KeyCoinUser1ShapeIndex = "coin_user1_shape_index"; /* key to save the user coin's shape */
    public static final String KeyCoinUser2ColorIndex = "coin_user2_color_index"; /* 2nd User coin's color key */
    public static final String KeyCoinUser2ShapeIndex = "coin_user2_shape_index"; /* 2nd User coin's shape key */
    public static final String KeyBoardIndex = "board_index"; /* key to save the game board type */
    public static final String KeyBackgroundIndex = "background_index"; /* key to save the game board's background type */
    public static final String KeyLineWidth = "line_width"; /* key to save the line width */
    public static final String KeyFBShared = "fb_shared"; /* key to save whether shared in FB */
    public static final String KeyShowTutorial = "show_tutorial"; /* 1 to show tutorial */
    
	/**
	 * Resource tables indexed by the stored shape, board and background indices; the icon tables
	 * follow the same order as their full-size tables, so one index selects both.
	 */
	public static final int[] CoinShapes = { R.drawable.coin_ball, R.drawable.coin_cyliner, R.drawable.coin_ring, R.drawable.coin_star };
	public static final int[] Board = { R.drawable.board_1, R.drawable.board_2, R.drawable.board_3, R.drawable.board_4, R.drawable.board_5, R.drawable.board_6 };
	public static final int[] BoardIcons = { R.drawable.board_1_icon, R.drawable.board_2_icon, R.drawable.board_3_icon, R.drawable.board_4_icon, R.drawable.board_5_icon, R.drawable.board_6_icon };
	public static final int[] Background = { R.drawable.background_1, R.drawable.background_2, R.drawable.background_3, R.drawable.background_4, R.drawable.background_5, R.drawable.background_6 };
	public static final int[] BackgroundIcons = { R.drawable.background_1_icon, R.drawable.background_2_icon, R.drawable.background_3_icon, R.drawable.background_4_icon, R.drawable.background_5_icon, R.drawable.background_6_icon };
	/**
	 * Stops of the colour gradient, in order; getColorCoin blends between neighbouring entries, so
	 * reordering them changes every saved colour index.
	 */
	public static final RVector ColorVectors[] = { new RVector(1.0f, 0.0f, 0.0f, 1.0f), // RED 
		                                           new RVector(0.0f, 1.0f, 0.0f, 1.0f), // GREEN
		                                           new RVector(0.0f, 0.0f, 1.0f, 1.0f), // BLUE
		                                           new RVector(1.0f, 1.0f, 0.0f, 1.0f),  // YELLOW
		                                           new RVector(1.0f, 0.0f, 1.0f, 1.0f),  // MAGENTA
		                                           new RVector(0.0f, 1.0f, 1.0f, 1.0f)  // CYAN
	                                               };
	/**
	 * Same colours in the same order as ColorVectors, as packed ints for APIs that take Color
	 * values.
	 */
	public static final int[] ColorInts = { Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.MAGENTA, Color.CYAN  };
    /* Coin's bitmaps */
    public static final int CoinWidth = 64;
    /**
     * Coin-sized bitmaps are forced to exactly CoinWidth x CoinHeight by loadNonScaledBitmap.
     */
    public static final int CoinHeight = 64;
    /* Game Board's bitmaps */
    public static final int BoardWidth = 256;
    public static final int BoardHeight = 512;
    /* Tutorial banners bitmaps */
    public static final int TutorialWidth = 256;
    public static final int TutorialHeight = 64;
    /* Board Index */
    public static final int BoardThree = 0;
    /**
     * These values are the board argument checked by mobileUserWon and realUserWon; any other
     * value is ignored there.
     */
    public static final int BoardSix = 1;
    public static final int BoardNine = 2;
    public static final int BoardTwelve = 3;
    
    /* AI Search quality */
    public static final int QualityLow = 0;
    /**
     * Indices into TimerDelay; setQuality clamps input to QualityLow..QualityHigh.
     */
    public static final int QualityMedium = 1;
    public static final int QualityHigh = 2;
    /* keys to store and retrieve the statistics. 
     * Even index is mobile user and Odd index is Real User
     * Index divided by 2 gives the level index 
     */
    /* Level 1 */
    public static final String KeyStatThreeMobileWins1 = "stat_three_mobile_1"; /* index = 0 */
    public static final String KeyStatThreeUserWins1 = "stat_three_user_1"; /* index = 1 */
    public static final String KeyStatSixMobileWins1 = "stat_six_mobile_1"; /* index = 0 */
    public static final String KeyStatSixUserWins1 = "stat_six_user_1"; /* index = 1 */
    public static final String KeyStatNineMobileWins1 = "stat_nine_mobile_1"; /* index = 0 */
    public static final String KeyStatNineUserWins1 = "stat_nine_user_1"; /* index = 1 */
    public static final String KeyStatTwelveMobileWins1 = "stat_twelve_mobile_1"; /* index = 0 */
    public static final String KeyStatTwelveUserWins1 = "stat_twelve_user_1"; /* index = 1 */
    /* Level 2 */
    public static final String KeyStatThreeMobileWins2 = "stat_three_mobile_2"; /* index = 2 */
    public static final String KeyStatThreeUserWins2 = "stat_three_user_2"; /* index = 3 */
    public static final String KeyStatSixMobileWins2 = "stat_six_mobile_2"; /* index = 2 */
    public static final String KeyStatSixUserWins2 = "stat_six_user_2"; /* index = 3 */
    public static final String KeyStatNineMobileWins2 = "stat_nine_mobile_2"; /* index = 2 */
    public static final String KeyStatNineUserWins2 = "stat_nine_user_2"; /* index = 3 */
    public static final String KeyStatTwelveMobileWins2 = "stat_twelve_mobile_2"; /* index = 2 */
    public static final String KeyStatTwelveUserWins2 = "stat_twelve_user_2"; /* index = 3 */
    /* Level 3 */
    public static final String KeyStatThreeMobileWins3 = "stat_three_mobile_3"; /* index = 4 */
    public static final String KeyStatThreeUserWins3 = "stat_three_user_3"; /* index = 5 */
    public static final String KeyStatSixMobileWins3 = "stat_six_mobile_3"; /* index = 4 */
    public static final String KeyStatSixUserWins3 = "stat_six_user_3"; /* index = 5 */
    public static final String KeyStatNineMobileWins3 = "stat_nine_mobile_3"; /* index = 4 */
    public static final String KeyStatNineUserWins3 = "stat_nine_user_3"; /* index = 5 */
    public static final String KeyStatTwelveMobileWins3 = "stat_twelve_mobile_3"; /* index = 4 */
    public static final String KeyStatTwelveUserWins3 = "stat_twelve_user_3"; /* index = 5 */
    /* Level 4 */
    public static final String KeyStatThreeMobileWins4 = "stat_three_mobile_4"; /* index = 6 */
    public static final String KeyStatThreeUserWins4 = "stat_three_user_4"; /* index = 7 */
    public static final String KeyStatSixMobileWins4 = "stat_six_mobile_4"; /* index = 6 */
    public static final String KeyStatSixUserWins4 = "stat_six_user_4"; /* index = 7 */
    public static final String KeyStatNineMobileWins4 = "stat_nine_mobile_4"; /* index = 6 */
    public static final String KeyStatNineUserWins4 = "stat_nine_user_4"; /* index = 7 */
    public static final String KeyStatTwelveMobileWins4 = "stat_twelve_mobile_4"; /* index = 6 */
    public static final String KeyStatTwelveUserWins4 = "stat_twelve_user_4"; /* index = 7 */
    /* Level 5 */
    public static final String KeyStatThreeMobileWins5 = "stat_three_mobile_5"; /* index = 8 */
    public static final String KeyStatThreeUserWins5 = "stat_three_user_5"; /* index = 9 */
    public static final String KeyStatSixMobileWins5 = "stat_six_mobile_5"; /* index = 8 */
    public static final String KeyStatSixUserWins5 = "stat_six_user_5"; /* index = 9 */
    public static final String KeyStatNineMobileWins5 = "stat_nine_mobile_5"; /* index = 8 */
    public static final String KeyStatNineUserWins5 = "stat_nine_user_5"; /* index = 9 */
    public static final String KeyStatTwelveMobileWins5 = "stat_twelve_mobile_5"; /* index = 8 */
    public static final String KeyStatTwelveUserWins5 = "stat_twelve_user_5"; /* index = 9 */
	 
    /**
     * Ten keys per board in the order mobile, user for levels 1 to 5, matching the even/odd layout
     * of the mStats arrays; loadData and the win methods use the same index into both.
     */
    public static final String[] StatThreeKeyArray = { KeyStatThreeMobileWins1, KeyStatThreeUserWins1, 
                                        KeyStatThreeMobileWins2, KeyStatThreeUserWins2, 
                                        KeyStatThreeMobileWins3, KeyStatThreeUserWins3,
                                        KeyStatThreeMobileWins4, KeyStatThreeUserWins4,
                                        KeyStatThreeMobileWins5, KeyStatThreeUserWins5
                                        };
    public static final String[] StatSixKeyArray = { KeyStatSixMobileWins1, KeyStatSixUserWins1, 
                                        KeyStatSixMobileWins2, KeyStatSixUserWins2, 
                                        KeyStatSixMobileWins3, KeyStatSixUserWins3,
                                        KeyStatSixMobileWins4, KeyStatSixUserWins4,
                                        KeyStatSixMobileWins5, KeyStatSixUserWins5
                                        };
    public static final String[] StatNineKeyArray = { KeyStatNineMobileWins1, KeyStatNineUserWins1, 
                                        KeyStatNineMobileWins2, KeyStatNineUserWins2, 
                                        KeyStatNineMobileWins3, KeyStatNineUserWins3,
                                        KeyStatNineMobileWins4, KeyStatNineUserWins4,
                                        KeyStatNineMobileWins5, KeyStatNineUserWins5
                                        };
    public static final String[] StatTwelveKeyArray = { KeyStatTwelveMobileWins1, KeyStatTwelveUserWins1, 
                                        KeyStatTwelveMobileWins2, KeyStatTwelveUserWins2, 
                                        KeyStatTwelveMobileWins3, KeyStatTwelveUserWins3,
                                        KeyStatTwelveMobileWins4, KeyStatTwelveUserWins4,
                                        KeyStatTwelveMobileWins5, KeyStatTwelveUserWins5
                                        };
	

    /**
     * Indexed by difficulty level minus one, so five entries cover levels 1 to 5 (level 3 gives
     * depth 4).
     */
    protected static final int[] SearchDepth = {2, 3, 4, 5, 7 };
    /**
     * Indexed directly by the quality value: low gives 60, medium 30, high 20.
     */
    protected static final int[] TimerDelay = { 60, 30, 20 };
 
    /**
     * Stays null until onCreate runs.
     */
    protected static RApplication mInstance = null;

    public static final String FullVersionPackageName = "com.rendazo.android.game.board.allmensmorris.pro";
    /**
     * Non-final statics, so any code can reassign these at run time.
     */
    public static boolean IsApplicationFree = true;
    public static String CurrentPackageName = "com.rendazo.android.game.board.allmensmorris.free";
    
    
    protected int mCoinRadius = 30; /* Coin Radius in pixels */
    protected int mMargin = 50; /* Margin in pixels */
    protected int mLineWidth = 5; /* Line width in pixels */
    protected int mNodeRadius = 8; /* Radius of a empty coins on the board in pixels */
    protected float mAnimationDuration = 0.3f; /* Coin move animation duration in secs */
	protected float mAnimationInterval = 0.02f; /* Time interval for animation */
	protected int mBoardId = 1; /* Game Board Id */
	protected int mBackgroundId = 0; /* Game Board Background Id */
	protected int mMobileUserShape = 0; /* Ball */
	protected int mRealUserShape = 1; /* Cylinder */
	protected int mCrossTextureId = R.drawable.cross; /* Texture Id of Cross */
	protected int mMobileUserColor = 0; /* RED */
	/**
	 * Index on the 0..MaxColorIndex scale; 100 lands on the last ColorVectors entry.
	 */
	protected int mRealUserColor = 100; /* CYAN */
    protected String mUser1Name = "First User";
    protected String mUser2Name = "Second User";
    protected int mMaxDifficultyLevel = 5;
    protected int mDifficultyLevel = 3;
    /**
     * Kept as a char and saved as its int code, then cast back to char when read.
     */
    protected char mUserTurn = RBoard.MobileUser;
    protected int mQuality = QualityMedium; /* Default Quality is Medium */
    /**
     * Sized from mMaxDifficultyLevel, which must stay declared above these arrays: field
     * initializers run in textual order, so moving it below would give length 0 arrays. Length 10
     * matches the ten-key Stat arrays.
     */
    protected int[] mStatsThreeMM = new int[mMaxDifficultyLevel * 2];
    protected int[] mStatsSixMM = new int[mMaxDifficultyLevel * 2];
    protected int[] mStatsNineMM = new int[mMaxDifficultyLevel * 2];
    protected int[] mStatsTwelveMM = new int[mMaxDifficultyLevel * 2];
    /**
     * Set only by onCreate, from the outcome of loading the native library.
     */
    protected boolean mHasNativeAIEngine = false;
    protected Bitmap[] mNumberBitmaps = null; // 0 - 9 number bitmaps
    protected Bitmap mMobileUserCoinBitmap = null; 
    protected Bitmap mRealUserCoinBitmap = null;
    protected Bitmap mCrossBitmap = null;
    protected Bitmap mBoardBitmap = null;
    protected Bitmap mCircleCoinBkg = null;
    protected Bitmap mBlurCoinBkg = null;
    protected Bitmap mBulbCoinBkg = null;
    protected Bitmap mTutPlaceCoinBitmap = null;
    protected Bitmap mTutMoveCoinBitmap = null;
    protected Bitmap mTutRemoveCoinBitmap = null;
    /**
     * Guards load() so preferences, bitmaps and the database are set up only once.
     */
    protected boolean mLoaded = false;
    /**
     * Kept as 0/1 ints rather than booleans because they are persisted through savePrefInt.
     */
    protected int mSharedInFB = 0;
    protected int mShowTutorial = 1;
    
    
    /* Shapes */
	protected RShape mCoinShape;
	protected RShape mCrossShape;
	protected RShape mEmptyCoinShape;
	protected RShape mSelectShape;
	protected RShape mNiraShape;
	protected RShape mHintShape;
	protected RShape mLastMoveShape;
	/* Statistics */
	protected Bitmap mBarBitmap = null; 
	protected Bitmap mXAxisBitmap = null;
	protected Bitmap mYAxisBitmap = null;
	protected Bitmap mWinsBitmap = null;
	protected Bitmap mLevelsBitmap = null;
	protected Bitmap mMobileBitmap = null;
	protected Bitmap mUserBitmap = null;
    
    /* Preferences */
    protected SharedPreferences mPreferences;
    /* Databases */
    protected RDBAdapter mDBAdapter;

	/**
	 * Returns null if called before onCreate has run.
	 */
	public static RApplication instance () {
		
		return mInstance;
	}

	@Override
	public void onCreate() {
		// The native library load is attempted after super.onCreate, and any failure is swallowed,
		// leaving mHasNativeAIEngine false.
		super.onCreate();
		mHasNativeAIEngine = false;
        try {
	        System.loadLibrary(LibraryName);
	        mHasNativeAIEngine = true;
        } catch (UnsatisfiedLinkError e) {
        } catch (Exception e) {
        }
		
		// Published last, so instance() never returns an object whose onCreate has not reached
		// this point.
		mInstance = this;
		
	}
	
	/**
	 * @return Show tutorial flag
	 */
	public boolean hasShowTutorial () {
		
		// Any nonzero stored value counts as true.
		return (mShowTutorial != 0);
	}
	
	/**
	 * Set Show Tutorial Flag
	 * @param show Show tutorial flag
	 */
	public void setShowTutorial (boolean show) {
		
		// Stored as 1 or 0 and written at once; like every savePrefInt caller this needs load() to
		// have set mPreferences first.
		mShowTutorial = (show ? 1 : 0);
		savePrefInt(KeyShowTutorial, mShowTutorial);
	}
	
	/**
	 * Has Shared in Facebook
	 * @return true if shared in FB
	 */
	public boolean isSharedFacebook () {
		
		return (mSharedInFB != 0);
	}
	
	/**
	 * Shared in Facebook
	 */
	public void sharedInFacebook () {
		
		mSharedInFB = 1;
		savePrefInt(KeyFBShared, mSharedInFB);
	}

	/**
	 * Reports whether the native library load in onCreate succeeded.
	 */
	public boolean hasNativeAIEngine () {
		
		return mHasNativeAIEngine;
	}
	
	/**
	 * Returns the live array, not a copy, so callers see later increments and any write through it
	 * changes the counts held here until the next loadData.
	 */
	public int[] statisticsThreeMM () {
		
		return mStatsThreeMM;
	}
	
	public int[] statisticsSixMM () {
		
		return mStatsSixMM;
	}
	
	public int[] statisticsNineMM () {
		
		return mStatsNineMM;
	}
	
	public int[] statisticsTwelveMM () {
		
		return mStatsTwelveMM;
	}
	
	/**
	 * Idempotent: the flag is set first, so repeated calls return at once. Preferences must be
	 * assigned before loadData, which reads them, and createEmptyCoin must follow loadData so the
	 * shapes use the final coin radius.
	 */
	public void load () {
		
		if (!mLoaded) {
			mLoaded = true;
            /* Load preferences */
            mPreferences = PreferenceManager.getDefaultSharedPreferences(this);
    		// Reads statistics and settings and decodes every bitmap; the coin, cross and board
    		// bitmaps depend on shape and board indices read in this same call.
    		loadData ();
    		createEmptyCoin ();
    		
    		// The database adapter exists only after load(), which is why the game-save methods
    		// check it for null.
    		mDBAdapter = new RDBAdapter (this);
    		mDBAdapter.open();
		}
	}

	/**
	 * Reads the four statistic arrays, derives a default coin radius from the display, lets saved
	 * preferences override the defaults, then decodes all bitmaps; the order matters because the
	 * bitmap resource ids come from the indices just read.
	 */
	@SuppressLint("NewApi")
	protected void loadData() {
		
		int i;
		
        // One loop fills all four boards, relying on the four arrays and four key arrays all
        // having the same length; missing keys read as 0.
        for (i = 0; i < mStatsThreeMM.length; i++) {
        	mStatsThreeMM[i] = mPreferences.getInt(StatThreeKeyArray[i], 0);
        	mStatsSixMM[i] = mPreferences.getInt(StatSixKeyArray[i], 0);
        	mStatsNineMM[i] = mPreferences.getInt(StatNineKeyArray[i], 0);
        	mStatsTwelveMM[i] = mPreferences.getInt(StatTwelveKeyArray[i], 0);
        }

        // -1 marks the size as unknown; the radius is only derived when both sides end up
        // positive.
        int width = -1;
        int height = width;
        try {
        	WindowManager rWindowManager = (WindowManager)this.getSystemService(Context.WINDOW_SERVICE);
        	if (rWindowManager != null) {
            	Display rDisplay = rWindowManager.getDefaultDisplay();
        		// Newer APIs fill a Point through getSize; older ones use the per-axis getters.
        		// Any exception leaves width and height at -1.
        		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
                	Point rSizePoint = new Point ();
                	rWindowManager.getDefaultDisplay().getSize(rSizePoint);
                	width = rSizePoint.x;
                	height = rSizePoint.y;
        		} else {
                	width = rDisplay.getWidth();
                	height = rDisplay.getHeight();
        		}
        	} else {
        		// No window manager: width takes height's value of -1, so the radius default below
        		// is skipped.
        		width = height;
        	}
        } catch (Exception e) {
        }
        
        if (width > 0 && height > 0) {
        	// Only the width is used: eight coin slots across, minus 4 pixels, halved, clamped to
        	// 20..40. For a 480-wide screen (60 - 4) / 2 = 28; 1080 gives 65, capped to 40; 240
        	// gives 13, raised to 20.
        	mCoinRadius = Math.min(40, ((width / 8) - 4) / 2);
        	mCoinRadius = Math.max(mCoinRadius, 20);
        }
        
        // A saved radius wins over the display-derived one; the default only applies when the key
        // was never written.
        mCoinRadius = mPreferences.getInt(KeyCoinRadius, mCoinRadius);
        mMobileUserColor = mPreferences.getInt(KeyCoinUser1ColorIndex, mMobileUserColor);
        mRealUserColor = mPreferences.getInt(KeyCoinUser2ColorIndex, mRealUserColor);
        mMobileUserShape = mPreferences.getInt(KeyCoinUser1ShapeIndex, mMobileUserShape);
        mRealUserShape = mPreferences.getInt(KeyCoinUser2ShapeIndex, mRealUserShape);
        mBoardId = mPreferences.getInt(KeyBoardIndex, mBoardId);
        mBackgroundId = mPreferences.getInt(KeyBackgroundIndex, mBackgroundId);
        mQuality = mPreferences.getInt(KeyQuality, mQuality);
        // The char widens to int for the default, and the stored int is narrowed back to a char.
        mUserTurn = (char)mPreferences.getInt(KeyUserTurn, mUserTurn);
        mDifficultyLevel = mPreferences.getInt(KeyDifficultyLevel, mDifficultyLevel);
        mSharedInFB = mPreferences.getInt(KeyFBShared, mSharedInFB);
        mShowTutorial = mPreferences.getInt(KeyShowTutorial, mShowTutorial);
        
        // Statistics-screen images are decoded once here at their resource size and have no reload
        // path, unlike the coin and board bitmaps.
        mXAxisBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.x_axis);
        mYAxisBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.y_axis);
        mBarBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.statistics_bar);
        mWinsBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.wins_text);
        mLevelsBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.levels_text);
        mMobileBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.android);
        mUserBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.user);
        // Entry n holds the image for digit n, so a digit value can index the array directly.
        mNumberBitmaps = new Bitmap[10];
        mNumberBitmaps[0] = BitmapFactory.decodeResource(this.getResources(), R.drawable.number_zero);
        mNumberBitmaps[1] = BitmapFactory.decodeResource(this.getResources(), R.drawable.number_one);
        mNumberBitmaps[2] = BitmapFactory.decodeResource(this.getResources(), R.drawable.number_two);
        mNumberBitmaps[3] = BitmapFactory.decodeResource(this.getResources(), R.drawable.number_three);
        mNumberBitmaps[4] = BitmapFactory.decodeResource(this.getResources(), R.drawable.number_four);
        mNumberBitmaps[5] = BitmapFactory.decodeResource(this.getResources(), R.drawable.number_five);
        mNumberBitmaps[6] = BitmapFactory.decodeResource(this.getResources(), R.drawable.number_six);
        mNumberBitmaps[7] = BitmapFactory.decodeResource(this.getResources(), R.drawable.number_seven);
        mNumberBitmaps[8] = BitmapFactory.decodeResource(this.getResources(), R.drawable.number_eight);
        mNumberBitmaps[9] = BitmapFactory.decodeResource(this.getResources(), R.drawable.number_nine);
        // These fields are filled here so the lazy getters below normally return them; the getters
        // redecode them only after they are recycled.
        mMobileUserCoinBitmap = loadNonScaledBitmap (mobileUserResourceId(), CoinWidth, CoinHeight);
        mRealUserCoinBitmap = loadNonScaledBitmap (realUserResourceId(), CoinWidth, CoinHeight);
        mCrossBitmap = loadNonScaledBitmap (crossResourceId(), CoinWidth, CoinHeight);
        mBoardBitmap = loadNonScaledBitmap (boardId(), BoardWidth, BoardHeight);
        mCircleCoinBkg = loadNonScaledBitmap (R.drawable.circle_coin_bkg, CoinWidth, CoinHeight);
        mBlurCoinBkg = loadNonScaledBitmap (R.drawable.blur_coin_bkg, CoinWidth, CoinHeight);
        mBulbCoinBkg = loadNonScaledBitmap (R.drawable.bulb_coin_bkg, CoinWidth, CoinHeight);
        mTutPlaceCoinBitmap = loadNonScaledBitmap (R.drawable.place_coin_message, TutorialWidth, TutorialHeight);
        mTutMoveCoinBitmap = loadNonScaledBitmap (R.drawable.move_coin_message, TutorialWidth, TutorialHeight);
        mTutRemoveCoinBitmap = loadNonScaledBitmap (R.drawable.remove_coin_message, TutorialWidth, TutorialHeight);
	}
	
	/**
	 * Decodes the resource and, if the result is not exactly width x height, replaces it with a
	 * filtered resize; the returned bitmap therefore always has the requested size, whatever
	 * density scaling decodeResource applied.
	 */
	protected Bitmap loadNonScaledBitmap (int resId, int width, int height) {
		
		Bitmap bm = BitmapFactory.decodeResource(this.getResources(), resId);
		if (bm.getWidth() != width || bm.getHeight() != height) {
			bm = Bitmap.createScaledBitmap(bm, width, height, true);
		}
		
		return bm;
	}
	
	public Bitmap mobileUserCoinBitmap () {
		
		// Checks only isRecycled, not null, so this getter relies on loadData or
		// setMobileUserTextureId having set the field first; the same holds for
		// realUserCoinBitmap.
		if (mMobileUserCoinBitmap.isRecycled()) {
			mMobileUserCoinBitmap = loadNonScaledBitmap (mobileUserResourceId(), CoinWidth, CoinHeight);
		}
		
		return mMobileUserCoinBitmap;
	}
	
	public Bitmap realUserCoinBitmap () {
		
		if (mRealUserCoinBitmap.isRecycled()) {
			mRealUserCoinBitmap = loadNonScaledBitmap (realUserResourceId(), CoinWidth, CoinHeight);
		}
		
		return mRealUserCoinBitmap;
	}
	
	public Bitmap crossBitmap () {
		
		// Lazy getters from here on also rebuild when the field is null, so they work even before
		// load() has decoded them.
		if (mCrossBitmap == null || mCrossBitmap.isRecycled()) {
			mCrossBitmap = loadNonScaledBitmap (crossResourceId(), CoinWidth, CoinHeight);
		}
		
		return mCrossBitmap;
	}
	
	public Bitmap boardBitmap () {
		
		if (mBoardBitmap == null || mBoardBitmap.isRecycled()) {
			mBoardBitmap = loadNonScaledBitmap (boardId(), BoardWidth, BoardHeight);
		}
		
		return mBoardBitmap;
	}
	
	public Bitmap circleCoinBkg () {
		
		if (mCircleCoinBkg == null || mCircleCoinBkg.isRecycled()) {
			mCircleCoinBkg = loadNonScaledBitmap (R.drawable.circle_coin_bkg, CoinWidth, CoinHeight);
		}
		
		return mCircleCoinBkg;
	}
	
	public Bitmap blurCoinBkg () {
		
		if (mBlurCoinBkg == null || mBlurCoinBkg.isRecycled()) {
			mBlurCoinBkg = loadNonScaledBitmap (R.drawable.blur_coin_bkg, CoinWidth, CoinHeight);
		}
		
		return mBlurCoinBkg;
	}
	
	public Bitmap bulbCoinBkg () {
		
		if (mBulbCoinBkg == null || mBulbCoinBkg.isRecycled()) {
			mBulbCoinBkg = loadNonScaledBitmap (R.drawable.bulb_coin_bkg, CoinWidth, CoinHeight);
		}
		
		return mBulbCoinBkg;
	}
	
	public Bitmap tutMoveCoinBitmap () {
		
		if (mTutMoveCoinBitmap == null || mTutMoveCoinBitmap.isRecycled()) {
			mTutMoveCoinBitmap = loadNonScaledBitmap (R.drawable.move_coin_message, TutorialWidth, TutorialHeight);
		}
		
		return mTutMoveCoinBitmap;
	}
	
	public Bitmap tutPlaceCoinBitmap () {
		
		if (mTutPlaceCoinBitmap == null || mTutPlaceCoinBitmap.isRecycled()) {
			mTutPlaceCoinBitmap = loadNonScaledBitmap (R.drawable.place_coin_message, TutorialWidth, TutorialHeight);
		}
		
		return mTutPlaceCoinBitmap;
	}
	
	public Bitmap tutRemoveCoinBitmap () {
		
		if (mTutRemoveCoinBitmap == null || mTutRemoveCoinBitmap.isRecycled()) {
			mTutRemoveCoinBitmap = loadNonScaledBitmap (R.drawable.remove_coin_message, TutorialWidth, TutorialHeight);
		}
		
		return mTutRemoveCoinBitmap;
	}
	
	public Bitmap xAxisBitmap () {
		
		return mXAxisBitmap;
	}
	
	public Bitmap yAxisBitmap () {
		
		return mYAxisBitmap;
	}
	
	public Bitmap statBarBitmap () {
		
		return mBarBitmap;
	}
	
	public Bitmap winsBitmap () {
		
		return mWinsBitmap;
	}
	
	public Bitmap levelsBitmap () {
		
		return mLevelsBitmap;
	}
	
	public Bitmap mobileBitmap () {
		
		return mMobileBitmap;
	}
	
	public Bitmap realUserBitmap () {
		
		return mUserBitmap;
	}
	
	public Bitmap[] numberBitmaps () {
		
		return mNumberBitmaps;
	}
	
	/**
	 * Returns the TimerDelay entry for the current quality, for example 30 for QualityMedium.
	 */
	public int timerDelay () {
		
		return TimerDelay[mQuality];
	}
	
	public int quality () {
		
		return mQuality;
	}
	
	/**
	 * Set Game Quality
	 * @param quality Quality level
	 */
	public void setQuality (int quality) {
		
		// Clamps out-of-range input, so 5 is stored as QualityHigh and -1 as QualityLow, keeping
		// timerDelay's array index valid.
		if (quality > QualityHigh)
			quality = QualityHigh;
		if (quality < QualityLow)
			quality = QualityLow;
		mQuality = quality;
		savePrefInt(KeyQuality, mQuality);
	}
	
	/**
	 * Counts a mobile-user win at even index (level - 1) * 2 of the board's array and writes the
	 * new count to the matching key; level 3 on BoardNine increments mStatsNineMM[4] under
	 * "stat_nine_mobile_3".
	 */
	public void mobileUserWon (int board, int difficultyLevel) {
	
		// Levels below 1 are counted as level 1.
		int index = difficultyLevel - 1;
		if (index < 0) 
			index = 0;
		index *= 2; // 0, 2, 4, ...
		// Board values other than the four Board constants fall through with nothing counted or
		// saved.
		switch (board) {
		case BoardThree :
			mStatsThreeMM[index]++; 
			savePrefInt(StatThreeKeyArray[index], mStatsThreeMM[index]);
			break;
		case BoardSix :
			mStatsSixMM[index]++; 
			savePrefInt(StatSixKeyArray[index], mStatsSixMM[index]);
			break;
		case BoardNine :
			mStatsNineMM[index]++; 
			savePrefInt(StatNineKeyArray[index], mStatsNineMM[index]);
			break;
		case BoardTwelve :
			mStatsTwelveMM[index]++; 
			savePrefInt(StatTwelveKeyArray[index], mStatsTwelveMM[index]);
			break;
		}
	}
	
	/**
	 * Same as mobileUserWon but uses the odd slot after the mobile one; level 2 gives index 3.
	 */
	public void realUserWon (int board, int difficultyLevel) {
		
		int index = difficultyLevel - 1;
		if (index < 0) 
			index = 0;
		index = (index * 2) + 1; // 1, 3, 5, ...
		switch (board) {
		case BoardThree :
			mStatsThreeMM[index]++; 
			savePrefInt(StatThreeKeyArray[index], mStatsThreeMM[index]);
			break;
		case BoardSix :
			mStatsSixMM[index]++; 
			savePrefInt(StatSixKeyArray[index], mStatsSixMM[index]);
			break;
		case BoardNine :
			mStatsNineMM[index]++; 
			savePrefInt(StatNineKeyArray[index], mStatsNineMM[index]);
			break;
		case BoardTwelve :
			mStatsTwelveMM[index]++; 
			savePrefInt(StatTwelveKeyArray[index], mStatsTwelveMM[index]);
			break;
		}
	}
	
	/**
	 * Routes by the player char; a char matching neither RBoard.MobileUser nor RBoard.RealUser
	 * records nothing.
	 */
	public void playerWon (int board, char player, int difficultyLevel) {
		
		if (player == RBoard.MobileUser) {
			mobileUserWon (board, difficultyLevel);
		} else if (player == RBoard.RealUser) {
			realUserWon (board, difficultyLevel);
		}
	}
	
	/**
	 * Level 1 maps to SearchDepth[0]; the level must be at least 1 for a valid index.
	 */
	public int searchDepth () {
		
		return SearchDepth[mDifficultyLevel - 1];
	}
	
	/**
	 * With mMaxDifficultyLevel 5 this is SearchDepth[4], which is 7.
	 */
	public int maxSearchDepth () {
		
		return SearchDepth[maxDifficultyLevel() - 1];
	}
	
	public int maxDifficultyLevel () {
		
		return mMaxDifficultyLevel;
	}
	
	public int difficultyLevel () {
		
		return mDifficultyLevel;
	}
	
	public void setDifficultyLevel (int level) {
		
		// Only the upper bound is checked here; levels above the maximum are ignored without
		// saving.
		if (level <= mMaxDifficultyLevel) {
			mDifficultyLevel = level;
			savePrefInt(KeyDifficultyLevel, mDifficultyLevel);
		}
	}
	
	public char userTurn () {
		
		return mUserTurn;
	}
	
	/**
	 * The char is stored through savePrefInt as its int code, matching the cast back to char in
	 * loadData.
	 */
	public void setUserTurn (char user) {
		
		mUserTurn = user;
		savePrefInt(KeyUserTurn, mUserTurn);
	}
	
	public String user1Name () {
		
		return mUser1Name;
	}
	
	public String user2Name () {
		
		return mUser2Name;
	}
	
	/**
	 * Names are kept only in memory; unlike the other setters they are not written to preferences.
	 */
	public void setUser1Name (String name) {
		
		mUser1Name = name;
	}
	
	public void setUser2Name (String name) {
		
		mUser2Name = name;
	}
	
	/**
	 * Maps the stored index to a drawable id through the Background table.
	 */
	public int backgroundId () {
		
		return Background[mBackgroundId];
	}
	
	/**
	 * Set index of the background id
	 * @param index index of the background id
	 */
	public void setBackgroundIndex (int index) {
		
		// Accepted indices are saved, but no bitmap is reloaded here; callers fetch the new
		// drawable through backgroundId().
		if (index < Background.length) {
			mBackgroundId = index;
			savePrefInt(KeyBackgroundIndex, mBackgroundId);
		}
	}
	
	/**
	 * Maps the stored index to a drawable id through the Board table; loadData, boardBitmap and
	 * setBoardIndex all decode from it.
	 */
	public int boardId () {
		
		return Board[mBoardId];
	}
	
	/**
	 * Set the board index
	 * @param index Board index
	 */
	public void setBoardIndex (int index) {
		
		if (index < Board.length) {
			mBoardId = index;
			savePrefInt(KeyBoardIndex, mBoardId);
			// The board bitmap is redecoded at once so boardBitmap() returns the newly chosen
			// board without waiting for a recycle.
			mBoardBitmap = loadNonScaledBitmap (boardId(), BoardWidth, BoardHeight);
		}
	}
	
	/**
	 * Maps a 0..MaxColorIndex value onto a linear gradient through ColorVectors by picking the two
	 * neighbouring stops and blending their r, g, b and a. Values above MaxColorIndex act like
	 * MaxColorIndex.
	 */
	protected RVector getColorCoin (int index) {
		
		// d is the position along the whole gradient as 0..1.
		float d = (float)index / (float)RApplication.MaxColorIndex;
		if (d > 1.0f)
			d = 1.0f;
		// Scales d to the five gaps between the six stops and truncates; index 10 gives d 0.1,
		// position 0.5, so stop 0 and stop 1.
		int _index1 = (new Float (d * (RApplication.ColorVectors.length - 1))).intValue();
		// The upper stop is clamped to the last entry, so index 100 (position 5.0) uses stop 5 for
		// both ends.
		int _index2 = (new Float (d * (RApplication.ColorVectors.length - 1) + 1)).intValue();
		if (_index2 > RApplication.ColorVectors.length - 1)
			_index2 = RApplication.ColorVectors.length - 1;
		RVector cv1 = RApplication.ColorVectors[_index1];
		RVector cv2 = RApplication.ColorVectors[_index2];
		// After this, d is the fraction of the way from stop _index1 to stop _index2, 0.5 in the
		// index 10 example.
		d = d * ((float)RApplication.ColorVectors.length - 1.0f) - _index1;
		// d becomes the weight of the lower stop and d1 the weight of the upper one, so a fraction
		// of 0 returns the lower stop unchanged.
		d = 1.0f - d;
		float d1 = 1.0f - d;
		// Index 10 yields (0.5, 0.5, 0, 1), halfway between red and green; index 0 yields pure red
		// and 100 pure cyan.
		return new RVector (cv1.r() * d + cv2.r() * d1, cv1.g() * d + cv2.g() * d1,cv1.b() * d + cv2.b() * d1,cv1.a() * d + cv2.a() * d1);
	}
	
	/**
	 * Get Mobile User's coin color
	 * @return Coin's color
	 */
	public RVector mobileUserColor () {
		
		// Builds a new RVector on each call from the stored index.
		return getColorCoin (mMobileUserColor);
	}
	
	/**
	 * Get Mobile User Coin's color index
	 * @return Mobile User Coin's color index
	 */
	public int mobileUserColorIndex () {
		
		return mMobileUserColor;
	}
	
	/**
	 * Set Mobile user's coin's color
	 * @param colorIndex Color index of the coin
	 */
	public void setMobileUserColor (int colorIndex) {
		
		// The index is saved as given without range checks; getColorCoin clamps only values above
		// MaxColorIndex.
		mMobileUserColor = colorIndex;
		savePrefInt(KeyCoinUser1ColorIndex, mMobileUserColor);
	}

	/**
	 * Get Real user's coin's color index
	 * @return Real user's coin's color index
	 */
	public int realUserColorIndex () {
		
		return mRealUserColor;
	}
	
	/**
	 * Get Real user's coin's color
	 * @return Coin's color
	 */
	public RVector realUserColor () {
		
		return getColorCoin (mRealUserColor);
	}
	
	/**
	 * Set Real user's coin's color
	 * @param colorIndex Color index of the coin
	 */
	public void setRealUserColor (int colorIndex) {
		
		mRealUserColor = colorIndex;
		savePrefInt(KeyCoinUser2ColorIndex, mRealUserColor);
	}
	
	/**
	 * The argument is used as an index into CoinShapes; it is saved and the coin bitmap is
	 * redecoded immediately so mobileUserCoinBitmap returns the new image.
	 */
	public void setMobileUserTextureId (int textureId) {
		
		mMobileUserShape = textureId;
		savePrefInt(KeyCoinUser1ShapeIndex, mMobileUserShape);
		mMobileUserCoinBitmap = loadNonScaledBitmap (mobileUserResourceId(), CoinWidth, CoinHeight);
	}
	
	public void setRealUserTextureId (int textureId) {
		
		mRealUserShape = textureId;
		savePrefInt(KeyCoinUser2ShapeIndex, mRealUserShape);
		mRealUserCoinBitmap = loadNonScaledBitmap (realUserResourceId(), CoinWidth, CoinHeight);
	}
	
	/**
	 * Translates the stored shape index to a drawable id through CoinShapes.
	 */
	public int realUserResourceId () {
		
		return CoinShapes[mRealUserShape];
	}
	
	public int mobileUserResourceId () {
		
		return CoinShapes[mMobileUserShape];
	}
	
	public int crossResourceId () {
		
		return mCrossTextureId;
	}
	
	/**
	 * Rebuilds every overlay shape from the current mNodeRadius and mCoinRadius, replacing the
	 * earlier objects; callers holding old shapes keep the old sizes.
	 */
	protected void createEmptyCoin () {
		
        // Empty board points use the fixed node radius, not the coin radius, so they stay the same
        // size when the coin radius changes.
        mEmptyCoinShape = new RCircle(mNodeRadius); /* Used for drawing empty circles */
        mEmptyCoinShape.setColor(new RVector(1.0f, 1.0f, 1.0f, 1.0f));
		mLastMoveShape = new RCircle (mCoinRadius);
		mLastMoveShape.setColor(new RVector (0.0f, 0.0f, 1.0f, 0.25f));
		// Each square overlay is built with -mCoinRadius offsets and 2 * mCoinRadius extents;
		// radius 28 gives -28, -28, 56, 56.
		mCoinShape = new RRectangle(-mCoinRadius, -mCoinRadius, mCoinRadius * 2, mCoinRadius * 2);
		mCrossShape = new RRectangle(-mCoinRadius, -mCoinRadius, mCoinRadius * 2, mCoinRadius * 2);
		mSelectShape = new RRectangle(-mCoinRadius, -mCoinRadius, mCoinRadius * 2, mCoinRadius * 2);
		mSelectShape.setColor(new RVector(0.0f, 1.0f, 0.0f, 0.25f));
		mNiraShape = new RRectangle(-mCoinRadius, -mCoinRadius, mCoinRadius * 2, mCoinRadius * 2);
		mNiraShape.setColor(new RVector(1.0f, 1.0f, 0.0f, 0.75f));
		mHintShape = new RRectangle(-mCoinRadius, -mCoinRadius, mCoinRadius * 2, mCoinRadius * 2);
		mHintShape.setColor(new RVector(0.0f, 1.0f, 1.0f, 0.75f));
	}
	
	/**
	 * Returns the same object as realUserShape.
	 */
	public RShape mobileUserShape () {
		
		return mCoinShape;
	}
	
	public RShape crossShape () {
		
		return mCrossShape;
	}
	
	/**
	 * Both players share mCoinShape, so a colour set on it by one caller affects the other as
	 * well.
	 */
	public RShape realUserShape () {
		
		return mCoinShape;
	}
	
	public float animationDuration () {
		
		return mAnimationDuration;
	}
	
	public float animationInterval () {
		
		return mAnimationInterval;
	}
	
	public RShape niraShape () {
		
		return mNiraShape;
	}
	
	public RShape hintShape () {
		
		return mHintShape;
	}
	
	public RShape lastMoveShape () {
		
		return mLastMoveShape;
	}
	
	public RShape selectShape () {
		
		return mSelectShape;
	}
	
	/**
	 * Set the coin radius
	 * @param radius coin radius in pixels
	 */
	public void setCoinRadius (int radius) {
		
		// The radius is saved and the shapes are rebuilt so later shape getters use the new size.
		mCoinRadius = radius;
		savePrefInt(KeyCoinRadius, mCoinRadius);
		createEmptyCoin ();
	}
	
	public int lineWidth () {
		
		return mLineWidth;
	}
	
	/**
	 * These colour getters return a fresh RVector on each call, and their values are set
	 * independently of the colours given to the shapes in createEmptyCoin.
	 */
	public RVector lineColor () {
		
		return new RVector(1.0f, 1.0f, 1.0f, 1.0f);
	}
	
	public RVector selectColor () {
		
		return new RVector(0.0f, 1.0f, 0.0f, 0.25f);
	}

	public RVector lastMoveColor () {
		
		return new RVector(1.0f, 0.0f, 1.0f, 0.25f);
	}
	
	public RVector niraColor () {
		
		return new RVector(1.0f, 1.0f, 0.0f, 0.25f);
	}

	public RVector hintColor () {
		
		return new RVector(0.0f, 1.0f, 1.0f, 0.75f);
	}
	
	public int margin () {
		
		return mMargin;
	}
	
	public int coinRadius () {
		
		return mCoinRadius;
	}
	
	public RShape emptyCoinShape () {
		
		return mEmptyCoinShape;
	}
	
	/**
	 * Opens an editor, writes one key and commits it synchronously; mPreferences is assigned only
	 * in load(), so this needs load() to have run.
	 */
	protected void savePrefInt (String key, int value) {
		
		SharedPreferences.Editor editor = mPreferences.edit();
		editor.putInt(key, value);
		// commit blocks until the write finishes and its boolean result is not checked, so a
		// failed write goes unnoticed.
		editor.commit();
	}
	
	protected void savePrefString (String key, String value) {
		
		SharedPreferences.Editor editor = mPreferences.edit();
		editor.putString(key, value);
		editor.commit();
	}
	
	/**
	 * reqGlEsVersion packs the major version in the upper 16 bits and the minor in the lower 16.
	 */
	public int gLESVersion () {
	    ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
	    ConfigurationInfo info = am.getDeviceConfigurationInfo();
	    return info.reqGlEsVersion;
	}
	
	public boolean hasGLES20 () {
		
	    // 0x20000 is major 2, minor 0, so any device reporting 2.0 or later passes.
	    if (gLESVersion() >= 0x20000) {
	    	return true;
	    } else {
	    	return false;
	    }
	}
	
	public boolean hasGLES11 () {
		
	    // 0x10001 is major 1, minor 1, so any device reporting 1.1 or later passes.
	    if (gLESVersion() >= 0x10001) {
	    	return true;
	    } else {
	    	return false;
	    }
	}
	
	/**
     * Save nameless game
     * @param gameData Game object
     * @return Game id
     */
    public long newNonameGame (RGameData gameData) {
    	
    	// Returns 0 when load() has not yet opened the database.
    	if (mDBAdapter == null)
    		return 0;
    	return mDBAdapter.newNonameGame(gameData);
    }

    /**
     * Open nameless game
     * @param gameId Game id
     * @return Game data
     */
    public RGameData openNonameGame (int gameId) {
    	
    	// Returns null when load() has not yet opened the database.
    	if (mDBAdapter == null)
    		return null;
    	return mDBAdapter.openNonameGame (gameId);
    }

    /**
     * Delete nameless game
     * @param gameId Game id
     */
    public void deleteNonameGame (int gameId) {
    	
    	// Does nothing when load() has not yet opened the database.
    	if (mDBAdapter != null) {
    		mDBAdapter.deleteNonameGame(gameId);
    	}
    }
    
    /**
     * @param context Context
     * @return Get online player intent
     */
    public Intent getOnlinePlayerIntent (Context context) {
    	
    	// Returns null here, so callers of these intent methods must handle null unless they are
    	// overridden, which is possible since they are public and non-final.
    	return null;
    }
	
    /**
     * @param context Context
     * @return Get online renderer intent
     */
    public Intent getOnlineRendererIntent (Context context) {
    	
    	return null;
    }
    
    /**
     * @param context Context
     * @return Get Single Player intent
     */
    public Intent getSinglePlayerIntent (Context context) {
    	
    	return null;
    }
    
    /**
     * @param context Context
     * @return Get Two Player intent
     */
    public Intent getTwoPlayerIntent (Context context) {
    	
    	return null;
    }
    
    /**
     * @param context Context
     * @return Get options intent
     */
    public Intent getOptionsIntent (Context context) {
    	
    	return null;
    }
}
