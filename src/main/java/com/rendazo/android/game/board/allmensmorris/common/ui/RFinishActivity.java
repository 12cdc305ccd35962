/*
 * Shows the end-of-match screen and reports the player's choice back to the activity that started
 * it for a result. The image shows the winner picture from the RGame singleton when a game exists
 * and has a winner, and a transparent image otherwise. Each button stores a Method extra (Done,
 * Revisit or Replay) with RESULT_OK and then leaves through onBackPressed, so the caller reads the
 * choice in its onActivityResult.
 */
package com.rendazo.android.game.board.allmensmorris.common.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.rendazo.android.game.board.allmensmorris.common.R;
import com.rendazo.android.game.board.allmensmorris.common.engine.RGame;

/**
 * Match finish activity.
 */
public class RFinishActivity extends RActivity {
    /**
     * Extra key for the result intent; the three strings after it are the values it can carry.
     */
    public static final String Method = "method";
    public static final String Done   = "done";
    public static final String Revisit= "revisit";
    public static final String Replay = "replay";

    public static final String Message = "message";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.match_finish);

        ImageView finishMessageImageView = (ImageView) findViewById(R.id.finish_message);
        if (RGame.instance() != null) {
            if(RGame.instance().winningUser() != null ) {
                finishMessageImageView.setImageResource(RGame.instance().winningImageResource());
            } else {
                finishMessageImageView.setImageResource(R.drawable.transparent_image);
            }
        } else {
            finishMessageImageView.setImageResource(R.drawable.transparent_image);
        }

        // A Done result is set before any button is pressed, so leaving with the system back key
        // still returns RESULT_OK with Method set to Done.
        Intent returnActivityIntent = new Intent();
        returnActivityIntent.putExtra(Method, Done);
        setResult(RESULT_OK, returnActivityIntent);

        Button done = (Button) findViewById(R.id.finish_done_button);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View view) {
                Intent intent = new Intent ();
                // The result has to be set before onBackPressed finishes the activity, because a
                // result set after finishing is not delivered to the caller.
                intent.putExtra(Method, Done);
                setResult(RESULT_OK, intent);
                onBackPressed();
            }
        });

        Button revisit = (Button) findViewById(R.id.finish_revisit_button);
        revisit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View view) {
                Intent intent = new Intent ();
                intent.putExtra(Method, Revisit);
                setResult(RESULT_OK, intent);
                onBackPressed();
            }
        });

        Button replay = (Button) findViewById(R.id.finish_replay_button);
        replay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View view) {
                Intent intent = new Intent ();
                intent.putExtra(Method, Replay);
                setResult(RESULT_OK, intent);
                onBackPressed();
            }
        });

        // Online games offer only Done; every other game type, or no current game at all, shows
        // all three buttons.
        if (RGame.instance() != null && RGame.instance().type() == RGame.OnlinePlayerGame)
        {
            replay.setVisibility(View.GONE);
            revisit.setVisibility(View.GONE);
        } else
        {
            replay.setVisibility(View.VISIBLE);
            revisit.setVisibility(View.VISIBLE);
        }
    }
}
