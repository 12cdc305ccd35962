/*
 * Shows the single-player menu, where the user picks who moves first and a difficulty, then starts
 * a 3, 6, 9 or 12 men's morris game against the computer, resumes a saved one, or opens
 * statistics. Turn and difficulty choices are written to the shared RApplication instance as soon
 * as the widgets change. Each game button builds or restores an RSinglePlayerGame, publishes it
 * through RGame.setInstance, records in mOutAction where to go next, and calls outAnimation. Only
 * when the exit animation ends does its listener read mOutAction and start the renderer or
 * statistics activity, or run the default back handling.
 */
package com.rendazo.android.game.board.allmensmorris.free;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.ToggleButton;

import com.rendazo.android.game.board.allmensmorris.common.engine.RBoard;
import com.rendazo.android.game.board.allmensmorris.common.engine.RCreator;
import com.rendazo.android.game.board.allmensmorris.common.engine.RGame;
import com.rendazo.android.game.board.allmensmorris.common.engine.RSinglePlayerGame;
import com.rendazo.android.game.board.allmensmorris.common.ui.RActivity;
import com.rendazo.android.game.board.allmensmorris.common.ui.RApplication;
import com.rendazo.android.game.board.allmensmorris.common.ui.RGameData;
import com.rendazo.android.game.board.allmensmorris.common.ui.RStatisticsActivity;

public class RSinglePlayerActivity extends RActivity
{
    /**
     * Destinations chosen by the buttons and the back key, read by the exit animation's end
     * listener; the values only need to differ from one another. OutActionNone, the starting
     * value, matches no case there, so an animation ending with it leads nowhere.
     */
    private static final int OutActionNone = 0;
    private static final int OutActionThMM  = 1;
    private static final int OutActionSixMM  = 2;
    private static final int OutActionNiMM  = 3;
    private static final int OutActionTwMM  = 4;
    private static final int OutActionStat  = 5;
    private static final int OutActionResume = 6;
    private static final int OutActionBack  = 7;

    private RApplication mApp;
    /**
     * Set by each button or the back key just before outAnimation and read only when the exit
     * animation ends, so the value set last before that moment decides the destination.
     */
    private int mOutAction = OutActionNone;

    private Button mThreeMM;
    private Button mSixMM;
    private Button mNineMM;
    private Button mTwelveMM;
    private Button mStatButton;
    private ToggleButton mTurnTB;
    private SeekBar mDifficultySB;
    private Button mResumeButton;

    /** Called when the activity is first created. */

    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.singleplayer);

        mApp = RApplication.instance();
        
        // menu should be animated
        mAnimateMainLayout = true;
        mAnimateTitle = true;

        // toggle
        mTurnTB = (ToggleButton)findViewById(R.id.sp_turn_tb);
        // Puts the toggle's background drawable at the top of the 0 to 10000 Drawable level range;
        // what that looks like depends on the drawable.
        mTurnTB.getBackground().setLevel(10000);

        // A checked toggle stands for RBoard.MobileUser and an unchecked one for any other stored
        // turn; the listener below keeps the same mapping when the user flips it, and the game
        // buttons pass isChecked on as the player-one turn flag.
        if(mApp.userTurn() == RBoard.MobileUser)
        {
            mTurnTB.setChecked(true);
        }
        else
        {
            mTurnTB.setChecked(false);
        }

        mTurnTB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                    boolean isChecked)
            {
                if(isChecked)
                {
                    mApp.setUserTurn(RBoard.MobileUser);
                }
                else
                {
                    mApp.setUserTurn(RBoard.RealUser);
                }
            }
        });
        
        // seekbar
        mDifficultySB = (SeekBar)findViewById(R.id.sp_difficulty_sb);
        // The SeekBar counts from 0 while difficulty levels start at 1, so both the maximum and
        // the progress are shifted down by one: with a maximum level of 5 the bar spans 0 to 4,
        // and a stored level of 3 shows as progress 2.
        mDifficultySB.setMax(mApp.maxDifficultyLevel()-1);
        mDifficultySB.setProgress(mApp.difficultyLevel()-1);

        mDifficultySB.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                    boolean fromUser)
            {
                // Undoes the shift, so progress 2 is stored as level 3; fromUser is not checked,
                // so changes made from code are stored too.
                mApp.setDifficultyLevel(progress+1);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {
            }
        });
        
        // start a new game against the computer
        mThreeMM = (Button)findViewById(R.id.sp_three_men_moris_button);
        // Each button is null-checked, so a layout without one of them just leaves that option
        // out.
        if(mThreeMM != null)
        {
            mThreeMM.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // start a new game
                    RSinglePlayerGame game = new RSinglePlayerGame(
                            RCreator.createBoard(3));
                    // The turn flag comes from the toggle's state and the search depth from the
                    // application, both read at the moment of the tap.
                    game.setPlayer1Turn(mTurnTB.isChecked());
                    game.setSearchDepth(mApp.searchDepth());
                    // The new game becomes the shared instance before the animation starts; the
                    // renderer activity is started only after the exit animation ends.
                    RGame.setInstance(game);

                    RGameData data = game.gameData();
                    // The new game's data is handed to the application as a nameless game.
                    mApp.newNonameGame(data);

                    mOutAction = OutActionThMM;
                    outAnimation();
                }
            });
        }

        mSixMM  = (Button)findViewById(R.id.sp_six_men_moris_button );
        if(mSixMM  != null)
        {
            mSixMM.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Same steps as the three-men button, on a six-men board.
                    RSinglePlayerGame game = new RSinglePlayerGame(
                            RCreator.createBoard(6));
                    game.setPlayer1Turn(mTurnTB.isChecked());
                    game.setSearchDepth(mApp.searchDepth());
                    RGame.setInstance(game);

                    RGameData data = game.gameData();
                    mApp.newNonameGame(data);

                    mOutAction = OutActionSixMM;
                    outAnimation();
                }
            });
        }
                
        mNineMM = (Button)findViewById(R.id.sp_nine_men_moris_button );
        if(mNineMM != null)
        {
            mNineMM.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Same steps as the three-men button, on a nine-men board.
                    RSinglePlayerGame game = new RSinglePlayerGame(
                            RCreator.createBoard(9));
                    game.setPlayer1Turn(mTurnTB.isChecked());
                    game.setSearchDepth(mApp.searchDepth());
                    RGame.setInstance(game);

                    RGameData data = game.gameData();
                    mApp.newNonameGame(data);

                    mOutAction = OutActionNiMM;
                    outAnimation();
                }
            });
        }

        mTwelveMM = (Button)findViewById(R.id.sp_twelve_men_moris_button);
        if(mTwelveMM != null)
        {
            mTwelveMM.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Same steps as the three-men button, on a twelve-men board.
                    RSinglePlayerGame game = new RSinglePlayerGame(
                            RCreator.createBoard(12));
                    game.setPlayer1Turn(mTurnTB.isChecked());
                    game.setSearchDepth(mApp.searchDepth());
                    RGame.setInstance(game);

                    RGameData data = game.gameData();
                    mApp.newNonameGame(data);

                    mOutAction = OutActionTwMM;
                    outAnimation();
                }
            });
        }

        mStatButton = (Button)findViewById(R.id.sp_statistics_button);
        if(mStatButton != null)
        {
            mStatButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Statistics needs no game set up; only the destination is recorded.
                    mOutAction = OutActionStat;
                    outAnimation();
                }
            });            
        }

        mResumeButton = (Button)findViewById(R.id.sp_resume_button);
        if(mResumeButton != null)
        {
            mResumeButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // start previous game
                    RGameData data = mApp.openNonameGame(RGame.SinglePlayerGame);

                    // With no saved single-player game the tap does nothing: mOutAction and the
                    // game instance stay as they were and no animation starts.
                    if(data != null)
                    {
                        mOutAction = OutActionResume;
                        // The game is rebuilt on the saved board, then loadGame restores the rest
                        // of its state from the same data.
                        RSinglePlayerGame game = new RSinglePlayerGame(
                                data.mBoard);
                        game.loadGame(data);
                        RGame.setInstance(game);

                        outAnimation();
                    }
                }
            });            
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // resume button for previous nameless game
        RGameData data = RApplication.instance().openNonameGame(RGame.SinglePlayerGame);
        // The button shows only when a saved single-player game exists, matching the null check in
        // its click handler; checking on every resume, not just in onCreate, lets the button
        // follow games played since the menu was created.
        mResumeButton.setVisibility(data == null ? View.INVISIBLE : View.VISIBLE);
    }

    private void outAnimation()
    {
        // If the main layout still has an unfinished animation, such as an exit already under way,
        // the call returns at once, so repeated taps cannot start a second exit; whatever the
        // caller set before calling, such as mOutAction or the game instance, still stands.
        Animation anim = mMainLayout.getAnimation();
        if(anim != null)
        {
            if(!anim.hasEnded())
            {
                return;
            }
        }

        // animate it out
        anim = AnimationUtils.loadAnimation(this, R.anim.right_out);
        anim.reset();

        mMainLayout.startAnimation(anim);
        anim.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation)
            {
            }
            
            @Override
            public void onAnimationRepeat(Animation animation)
            {
            }
            
            @Override
            public void onAnimationEnd(Animation animation)
            {
                // A view animation does not keep its end state, so the layout is hidden to stop it
                // reappearing in place once the animation finishes.
                mMainLayout.setVisibility(View.INVISIBLE);
                
                switch(mOutAction)
                {
                // New games and a resumed game all continue in the renderer activity.
                case OutActionThMM:
                case OutActionSixMM:
                case OutActionNiMM:
                case OutActionTwMM:
                case OutActionResume:
                    {
                        // start renderer
                        Intent renderer = new Intent(RSinglePlayerActivity.this, RRendererActivity.class);
                        RSinglePlayerActivity.this.startActivity(renderer);
                    }
                    break;
                    
                case OutActionStat:
                    {
                        // start statistics
                        Intent stat = new Intent(RSinglePlayerActivity.this, RStatisticsActivity.class);
                        RSinglePlayerActivity.this.startActivity(stat);
                    }
                    break;
                    
                // goBack runs the default back handling that the override of onBackPressed below
                // replaces.
                case OutActionBack:
                    {
                        // go back
                        goBack();
                    }
                    break;
                }
            }
        });

        // animate the title
        anim = AnimationUtils.loadAnimation(this, R.anim.top_out);
        anim.reset();
        mTitleTextView.startAnimation(anim);
        mTitleTextView.setVisibility(View.INVISIBLE);
    }
    
    /**
     * Calls the superclass's onBackPressed directly; this class's own onBackPressed would only set
     * OutActionBack and start outAnimation again.
     */
    private void goBack()
    {
        // super delegate
        super.onBackPressed();
    }

    @Override
    public void onBackPressed()
    {
        // Back does not leave at once: the exit animation plays first and its end listener then
        // calls goBack.
        mOutAction = OutActionBack;
        outAnimation();
    }
}
