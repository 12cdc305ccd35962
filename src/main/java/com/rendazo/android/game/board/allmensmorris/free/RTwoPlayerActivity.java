/*
 * Shows the two-player menu, from which a 3, 6, 9 or 12 men's morris game is started or a saved
 * two-player game is resumed. Each button builds or restores an RTwoPlayerGame, makes it the
 * shared instance through RGame.setInstance, records the destination in mOutAction and calls
 * outAnimation. When the exit animation ends, its listener starts the renderer activity, or for
 * the back key runs the default back handling. The flow matches the single-player menu, without
 * the turn, difficulty and statistics controls.
 */
package com.rendazo.android.game.board.allmensmorris.free;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import com.rendazo.android.game.board.allmensmorris.common.engine.RCreator;
import com.rendazo.android.game.board.allmensmorris.common.engine.RGame;
import com.rendazo.android.game.board.allmensmorris.common.engine.RTwoPlayerGame;
import com.rendazo.android.game.board.allmensmorris.common.ui.RActivity;
import com.rendazo.android.game.board.allmensmorris.common.ui.RApplication;
import com.rendazo.android.game.board.allmensmorris.common.ui.RGameData;

public class RTwoPlayerActivity extends RActivity 
{
    /**
     * Destinations read by the exit animation's end listener; the values only need to differ.
     * OutActionNone, the starting value, matches no case there.
     */
    private static final int OutActionNone = 0;
    private static final int OutActionThMM  = 1;
    private static final int OutActionSixMM  = 2;
    private static final int OutActionNiMM  = 3;
    private static final int OutActionTwMM  = 4;
    private static final int OutActionResume = 5;
    private static final int OutActionBack = 6;

    /**
     * Set just before outAnimation and read only when the exit animation ends, so the value set
     * last before then decides where the menu goes.
     */
    private int mOutAction = OutActionNone;
    
    private Button mThreeMM;
    private Button mSixMM;
    private Button mNineMM;
    private Button mTwelveMM;
    private Button mResumeButton;

    /** Called when the activity is first created. */

    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.twoplayer);
        
        mAnimateMainLayout = true;
        mAnimateTitle = true;
        
        // start a new game
        mThreeMM = (Button)findViewById(R.id.tp_three_men_moris_button);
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
                    RTwoPlayerGame game = new RTwoPlayerGame(
                            RCreator.createBoard(3));
                    // The game is only made the shared instance; unlike the single-player menu, no
                    // game data is handed to the application here.
                    RGame.setInstance(game);

                    mOutAction = OutActionThMM;
                    outAnimation();
                }
            });
        }

        mSixMM = (Button)findViewById(R.id.tp_six_men_moris_button );
        if(mSixMM  != null)
        {
            mSixMM.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Same steps as the three-men button, on a six-men board.
                    RTwoPlayerGame game = new RTwoPlayerGame(
                            RCreator.createBoard(6));
                    RGame.setInstance(game);

                    mOutAction = OutActionSixMM;
                    outAnimation();
                }
            });
        }
                
        mNineMM = (Button)findViewById(R.id.tp_nine_men_moris_button );
        if(mNineMM != null)
        {
            mNineMM.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Same steps as the three-men button, on a nine-men board.
                    RTwoPlayerGame game = new RTwoPlayerGame(
                            RCreator.createBoard(9));
                    RGame.setInstance(game);

                    mOutAction = OutActionNiMM;
                    outAnimation();
                }
            });
        }
        
        mTwelveMM = (Button)findViewById(R.id.tp_twelve_men_moris_button);
        if(mTwelveMM != null)
        {
            mTwelveMM.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Same steps as the three-men button, on a twelve-men board.
                    RTwoPlayerGame game = new RTwoPlayerGame(
                            RCreator.createBoard(12));
                    RGame.setInstance(game);

                    mOutAction = OutActionTwMM;
                    outAnimation();
                }
            });
        }

        mResumeButton = (Button)findViewById(R.id.tp_resume_button);
        if(mResumeButton != null)
        {
            mResumeButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // start previous game
                    RGameData data = RApplication.instance().openNonameGame(RGame.TwoPlayerGame);

                    // With no saved two-player game the tap does nothing: mOutAction and the game
                    // instance stay as they were and no animation starts.
                    if(data != null)
                    {
                        mOutAction = OutActionResume;

                        // The game is rebuilt on the saved board, then loadGame restores the rest
                        // of its state from the same data.
                        RTwoPlayerGame game = new RTwoPlayerGame(data.mBoard);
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
        // resume button for previous nameless 2player game
        RGameData data = RApplication.instance().openNonameGame(RGame.TwoPlayerGame);
        // The button shows only when a saved two-player game exists, matching the null check in
        // its click handler; it is rechecked on every resume.
        mResumeButton.setVisibility(data == null ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    protected void onPause()
    {
        // Adds nothing beyond the superclass's onPause.
        super.onPause();
    }

    private void outAnimation()
    {
        // If the main layout still has an unfinished animation, such as an exit already under way,
        // the call returns at once, so repeated taps cannot start a second exit.
        Animation anim = mMainLayout.getAnimation();
        if(anim != null)
        {
            if(!anim.hasEnded())
            {
                return;
            }
        }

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
                // reappearing once the animation finishes.
                mMainLayout.setVisibility(View.INVISIBLE);
                
                switch(mOutAction)
                {
                case OutActionThMM:
                case OutActionSixMM:
                case OutActionNiMM:
                case OutActionTwMM:
                // New games and a resumed game all continue in the renderer activity.
                case OutActionResume:
                    {
                        // start renderer
                        Intent renderer = new Intent(RTwoPlayerActivity.this, RRendererActivity.class);
                        RTwoPlayerActivity.this.startActivity(renderer);
                    }
                    break;
                    
                case OutActionBack:
                    // Runs the default back handling that onBackPressed below replaces.
                    goBack();
                    break;
                }
            }
        });

        anim = AnimationUtils.loadAnimation(this, R.anim.top_out);
        anim.reset();
        mTitleTextView.startAnimation(anim);
        mTitleTextView.setVisibility(View.INVISIBLE);
    }

    /**
     * Calls the superclass's onBackPressed directly; this class's own onBackPressed would only
     * start outAnimation again.
     */
    private void goBack()
    {
        // super delegate
        super.onBackPressed();
    }

    @Override
    public void onBackPressed()
    {
        // Back plays the exit animation first; its end listener then calls goBack.
        mOutAction = OutActionBack;
        outAnimation();
    }
}
