/*
 * Runs the start menu: each menu button records which screen to open, plays an exit animation, and
 * only when that animation ends starts the matching activity from the RApplication intent
 * factories. The back key takes the same path, so leaving also animates before the real back
 * action runs. Sharing and the how-to dialog open directly, with no animation. The AppList
 * singleton is given this activity in onResume and is stopped and detached in onStop, so it holds
 * the activity only between those two callbacks.
 */
package com.rendazo.android.game.board.allmensmorris.common.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendazo.android.game.board.allmensmorris.common.R;
import com.trsquarelab.libaddview.AppList;

/**
 * Main activity.
 */
public class RMainActivity extends RActivity {

    private Button mSinglePlayerButton   ;
    private Button mTwoPlayerButton      ;
    private Button mOnlinePlayerButton   ;
    private Button mOptionsButton        ;
    private Button mShareButton          ;
    private Button mHowtoButton          ;

    /**
     * Action chosen by the most recent press; it is read only in the exit animation's end
     * callback, not when the button is pressed.
     */
    private int     mOutAction      = OutActionNone;
    private RApplication mApp       = null;

    /**
     * Values for mOutAction; OutActionNone makes the end callback do nothing but hide the layout.
     */
    private final static int OutActionNone   = 0;
    private final static int OutActionSP     = 1;
    private final static int OutActionTP     = 2;
    private final static int OutActionOP     = 3;
    private final static int OutActionOption = 4;
    private final static int OutActionBack   = 5;

    private AppList mAppList = AppList.instance();
    private boolean mInHouseAddDisplayed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        mApp                   = (RApplication) getApplication();

        // These flags and the two views below are fields inherited from RActivity; outAnimation in
        // this class animates the same two views.
        mAnimateMainLayout      = true;
        mAnimateTitle           = true;

        mMainLayout       = (LinearLayout) findViewById (R.id.m_main_layout);
        mTitleTextView    = (ImageView)    findViewById (R.id.title_text);

        mSinglePlayerButton   = (Button) findViewById(R.id.single_player_button);
        // Each button is null-checked, so a layout that lacks one simply skips its listener.
        if (mSinglePlayerButton != null) {
            final RMainActivity mainActivity = this;
            mSinglePlayerButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick (View view) {
                    // Only the choice is recorded here; the single-player screen opens once the
                    // exit animation ends.
                    mainActivity.mOutAction = OutActionSP;
                    outAnimation();
                }
            });
        }

        mTwoPlayerButton   = (Button) findViewById(R.id.two_player_button);
        if (mTwoPlayerButton != null) {
            final RMainActivity mainActivity = this;
            mTwoPlayerButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick (View view) {
                    mainActivity.mOutAction = OutActionTP;
                    outAnimation();
                }
            });
        }

        mOnlinePlayerButton   = (Button) findViewById(R.id.online_player_button);
        if (mOnlinePlayerButton != null) {
            final RMainActivity mainActivity = this;
            mOnlinePlayerButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick (View view) {
                    mainActivity.mOutAction = OutActionOP;
                    outAnimation();
                }
            });
        }

        mOptionsButton        = (Button) findViewById(R.id.options_button);
        if (mOptionsButton != null) {
            final RMainActivity mainActivity = this;
            mOptionsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick (View view) {
                    mainActivity.mOutAction = OutActionOption;
                    outAnimation();
                }
            });
        }

        mShareButton          = (Button) findViewById(R.id.main_share);
        if (mShareButton != null) {
            mShareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick (View view) {
                    shareApp();
                }
            });
        }

        mHowtoButton          = (Button) findViewById(R.id.main_howto);
        if (mHowtoButton != null) {
            mHowtoButton.setOnClickListener(new View.OnClickListener() {
                // Static HTML for the how-to dialog, using only the basic heading, paragraph, bold
                // and italic tags that Html.fromHtml renders.
                private final static String mHowToText =
                        "<H2> Game Objective </H2>" +
                            "<P>" +
                                "<B>" +
                                    "The objective is to leave the opponent with only two coins or to block all the opponent coins, so that they may not be moved." +
                                "</B>" +
                            "</P>" +
                            "<P>" +
                                "<B>" +
                                    "Objective is achieved by forming <I>mills</I>(three coins in a straight line). Once <I>mills</I> is formed player can take a coin of the opponent." +
                                "</B>" +
                            "</P>" +
                        "<H2> Phases </H2>" +
                            "<P>" +
                                "<B>" +
                                    " There are two phases." +
                                "</B>" +
                            "</P>" +
                            "<H3> Phase one: placing coins </H3>" +
                            "<P>" +
                                "<B>" +
                            " The game begins with an empty board. The players determine who plays first, then take turns placing their coins one per play on empty points." +
                        "</B>" +
                            "</P>" +
                            "<P>" +
                                "<B>" +
                                " If a mill is formed then a coin of the opponent can be removed." +
                                "</B>" +
                            "</P>" +
                            "<H3> Phase two: moving coins </H3>" +
                            "<P>" +
                                "<B>" +
                                   "A Players continue to alternate moves, this time moving a coin to an adjacent empty point. " +
                                "</B>" +
                            "</P>" +
                            "<P>" +
                                "<B>" +
                                    " If a mill is formed then a coin of the opponent can be removed." +
                                "</B>" +
                            "</P>" +
                        "<H2> Using the Board </H2>" +
                            "<P>" +
                                "<B>" +
                                    "A coin can be placed by simply clicking on the empty point. " +
                                "</B>" +
                            "</P>" +
                            "<P>" +
                                "<B>" +
                                    "A coin can be removed by simply clicking on the opponents coin. " +
                                "</B>" +
                            "</P>" +
                            "<P>" +
                                "<B>" +
                                    "A coin can be moved by first clicking on the coin which we want to move and then by clicking on the empty point where we want to move the coin." +
                            "</B>" +
                        "</P>";

                @Override
                public void onClick (View view) {
                    // A new dialog is built on every click; the transparent window background lets
                    // the howto layout's own background show instead of the default dialog frame.
                    Dialog dialog = new Dialog (RMainActivity.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setContentView(R.layout.howto);

                    TextView howtoTextView = (TextView) dialog.findViewById(R.id.howto_text);
                    howtoTextView.setText(Html.fromHtml(mHowToText));
                    // A TextView does not scroll by itself, so without this movement method the
                    // long how-to text would be cut off.
                    howtoTextView.setMovementMethod(new ScrollingMovementMethod());

                    dialog.show();
                }
            });
        }
    } // end onCreate


    ////////////////////////////////////////////////////////////////////////
    /**
     * Life cycle event handler.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with onStop: AppList gets this activity each time the menu comes back to the
        // foreground.
        mAppList.setActivity(RMainActivity.this);
    }

    /**
     * Life cycle event handler.
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Life cycle event handler.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Life cycle event handler.
     */
    @Override
    protected void onStop() {
        // Stopping and clearing here keeps AppList from holding a reference to an activity that is
        // no longer visible.
        mAppList.stop();
        mAppList.setActivity(null);
        super.onStop();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void outAnimation() {
        Animation layoutAnimation = mMainLayout.getAnimation();
        // A new exit starts only when the layout has no animation or its animation has ended. A
        // press during a running animation starts nothing, but its listener has already
        // overwritten mOutAction, so the last press decides what opens: tapping single player and
        // then options quickly opens the options screen.
        if ((layoutAnimation == null) ||
                ((layoutAnimation != null) && (layoutAnimation.hasEnded())))
        {
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.right_out);
            anim.reset();
            mMainLayout.startAnimation(anim);
            final RMainActivity mainActivity = this;
            // The listener is attached right after startAnimation, which is still in time because
            // the animation cannot end before this method returns.
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) { }
                @Override
                public void onAnimationRepeat(Animation animation) { }
                @Override
                public void onAnimationEnd(Animation animation) {
                    // The layout is left invisible; nothing in this class makes it visible again.
                    mMainLayout.setVisibility(View.INVISIBLE);
                    switch(mOutAction) {
                        case OutActionSP:
                            startActivity(mApp.getSinglePlayerIntent(RMainActivity.this));
                            break;
                        case OutActionTP:
                            startActivity(mApp.getTwoPlayerIntent(RMainActivity.this));
                            break;
                        case OutActionOP:
                            startActivity(mApp.getOnlinePlayerIntent(RMainActivity.this));
                            break;
                        case OutActionOption:
                            startActivity(mApp.getOptionsIntent(RMainActivity.this));
                            break;
                        case OutActionBack:
                            // goBack reaches the framework's back handling; calling onBackPressed
                            // here would instead set OutActionBack again and start another exit
                            // animation.
                            mainActivity.goBack();
                            break;
                        default: break;
                    }
                }
            });

            anim = AnimationUtils.loadAnimation(this, R.anim.top_out);
            anim.reset();
            mTitleTextView.startAnimation(anim);
            // The title is hidden at once while its own exit animation plays; only the layout
            // animation drives the follow-up action.
            mTitleTextView.setVisibility(View.INVISIBLE);
        }
    }

    private void goBack() {
        // Calls the superclass directly to skip this class's animated override, which is how the
        // activity actually closes.
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Back is routed through the same animated path as the buttons, and the real back action
        // happens in goBack at the animation's end.
        mOutAction = OutActionBack;
        outAnimation();
    }

    private void shareApp () {
        // ACTION_SEND with a chooser lets the user pick any app that accepts text. Subject, plain
        // text and HTML are all supplied so the receiving app can use whichever it supports.
        Intent sharingIntent    = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType   ("text/plain");
        String shareSubject     = "All Men's Morris Board Game";
        // The store link is built from RApplication.CurrentPackageName, so the shared link always
        // points at the listing for this build's package.
        String shareBodyText    = "Please try the all men morris board game, its good! "+
               "https://play.google.com/store/apps/details?id="+RApplication.CurrentPackageName;
        String shareBodyHtml    = "<B>Please try the all men morris board game, its good!</B> "+
                                  "<P>https://play.google.com/store/apps/details?id="+
                RApplication.CurrentPackageName + "</P>";
        sharingIntent.putExtra  (android.content.Intent.EXTRA_SUBJECT, shareSubject);
        sharingIntent.putExtra  (android.content.Intent.EXTRA_TEXT, shareBodyText);
        sharingIntent.putExtra  (android.content.Intent.EXTRA_HTML_TEXT, shareBodyHtml);
        sharingIntent.putExtra  (android.content.Intent.EXTRA_CC, new String [] {"contact@mail.example"});
        startActivity(Intent.createChooser(sharingIntent, "Sharing All Men's Morris"));
    }

    private void shareAppOnFB() {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true asks for the options menu to be shown, but no items are added to it.
        return true;
    }
}
