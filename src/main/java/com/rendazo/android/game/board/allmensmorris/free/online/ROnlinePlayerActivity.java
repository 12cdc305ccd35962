/*
 * Lets the user sign in to Google Play Games and start, resume or browse turn-based morris
 * matches. Each resume tries a silent sign-in, and a success leads to onConnected. That builds the
 * multiplayer and invitation clients, registers the callbacks that onPause later unregisters, and
 * opens any match carried in the activation hint. Start and quick match first pass through a
 * variant dialog that stores mVariant, then use the opponent picker or auto-matching. Picker and
 * inbox results arrive in onActivityResult and reach startMatch, which builds an ROnlinePlayerGame
 * on a board of mVariant and launches the renderer activity. Button state follows the account
 * cached by GoogleSignIn.
 */
package com.rendazo.android.game.board.allmensmorris.free.online;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.rendazo.android.game.board.allmensmorris.common.engine.RCreator;
import com.rendazo.android.game.board.allmensmorris.common.engine.RGame;
import com.rendazo.android.game.board.allmensmorris.common.ui.RActivity;
import com.rendazo.android.game.board.allmensmorris.common.ui.RApplication;
import com.rendazo.android.game.board.allmensmorris.common.ui.RGameData;
import com.rendazo.android.game.board.allmensmorris.free.R;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.InvitationsClient;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.TurnBasedMultiplayerClient;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.InvitationCallback;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatch;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatchConfig;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatchUpdateCallback;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;

public class ROnlinePlayerActivity extends RActivity
{
	private static final int INVITED_PLAYERS = 3;
	/**
	 * Request code for the achievements screen; onActivityResult has no branch for it, so its
	 * result only reaches the superclass.
	 */
	private static final int REQUEST_ACHIEVEMENTS = 1;
	private static final int LOOK_AT_MATCHES = 4;
	/**
	 * Request code for the interactive sign-in intent; onActivityResult tests it in its own if,
	 * ahead of the picker and inbox branches.
	 */
	private static final int RC_SIGN_IN = 4;
	/**
	 * Request codes for the opponent picker and the match inbox, each matched by a branch in
	 * onActivityResult.
	 */
	private static final int RC_SELECT_PLAYERS = 9010;
	private static final int RC_LOOK_AT_MATCHES = 9011;
	public static final String TAG = "RTV";
	private static final int AUTOMATCHED_PLAYERS = 2;
	/**
	 * Board variant passed to RCreator.createBoard in startMatch. The variant dialog sets it to 3,
	 * 6, 9 or 12 before a match is created. Matches opened from the inbox or activation hint skip
	 * the dialog and use whatever value it holds then, 12 if never set.
	 */
	private int mVariant = 12;
	/**
	 * Written by both sign-in paths and onConnected; the Games calls elsewhere read
	 * GoogleSignIn.getLastSignedInAccount instead of this field.
	 */
	private GoogleSignInAccount mSignInAccount = null;
	private GoogleSignInClient mGoogleSignInClient = null;
	/**
	 * Null until onConnected runs, which is why onPause checks these two before unregistering
	 * callbacks.
	 */
	private TurnBasedMultiplayerClient mTurnBasedMultiplayerClient = null;
	private InvitationsClient mInvitationsClient = null;
	/**
	 * Last match passed to updateMatch; startMatch is then called with it.
	 */
	private TurnBasedMatch mMatch;
	private RApplication mApp;
	private View mLoadingView;
	private Button mHowtoButton;
	private Button mSigninButton;
	private Button mSignoutButton;
	private Button mMatchesButton;
	private Button mAchievementsButton;
	private Button mStartMatchButton;
	private Button mQuickMatchButton;
	/**
	 * Deferred match creation run by setBoardAndStartMatch only after a variant button has stored
	 * mVariant, so the asynchronous creation path later reads the chosen board.
	 */
	private interface MatchCreator
	{
		public void createMatch();
	}


	//
    //  MESSAGE HANDLERS
    //
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// The layout must be set before any findViewById call below, or they return null.
		setContentView(R.layout.onlineplayer);

		mApp = (RApplication)getApplication();

		// Add any initialization of controls
		mAnimateMainLayout = true;
		mAnimateTitle = true;
		
		//
		//	Buttons
		//
		mSigninButton = (Button)findViewById(R.id.op_signin);
		// Hidden for now; setUIControlVisibility below picks which of sign-in and sign-out is
		// shown.
		mSigninButton.setVisibility(View.GONE);
		mSigninButton.setOnClickListener(
        	new View.OnClickListener()
    		{
        		public void onClick(View v)
        		{
					startSignInIntent();
        		}
    		}
    	);

		mSignoutButton = (Button)findViewById(R.id.op_signout);
		mSignoutButton.setVisibility(View.GONE);
		mSignoutButton.setOnClickListener(
        	new View.OnClickListener()
    		{
        		public void onClick(View v)
        		{
        			startSignOutIntent();
        		}
    		}
    	);

		mMatchesButton = (Button)findViewById(R.id.op_matches);
		mMatchesButton.setOnClickListener(
        	new View.OnClickListener()
    		{
        		public void onClick(View v)
        		{
        			onCheckGamesClicked();
        		}
    		}
    	);

		mAchievementsButton = (Button)findViewById(R.id.op_achievements_button);
		mAchievementsButton.setOnClickListener(
        	new View.OnClickListener()
    		{
        		public void onClick(View v)
        		{
					// Uses the cached account; the intent is fetched asynchronously and a failure
					// shows a dialog through createFailureListener.
					Games.getAchievementsClient(ROnlinePlayerActivity.this, GoogleSignIn.getLastSignedInAccount(ROnlinePlayerActivity.this))
						.getAchievementsIntent().addOnSuccessListener(new OnSuccessListener<Intent>()
					{
						@Override
						public void onSuccess(Intent intent)
						{
							startActivityForResult(intent, REQUEST_ACHIEVEMENTS);
						}
					}).addOnFailureListener(createFailureListener("Could not show achievements"));
        		}
    		}
    	);

		mStartMatchButton = (Button)findViewById(R.id.op_start_match);
		mStartMatchButton.setOnClickListener(
        	new View.OnClickListener()
    		{
        		public void onClick(View v)
        		{
        			// The variant dialog comes first; the opponent picker opens only after a board
        			// is chosen.
        			setBoardAndStartMatch(new MatchCreator()
        			{
        				public void createMatch()
        				{
        					onStartMatchClicked();
        				}
        			});
        		}
    		}
    	);

		mQuickMatchButton = (Button)findViewById(R.id.op_quick_match);
		mQuickMatchButton.setOnClickListener(
        	new View.OnClickListener()
    		{
        		public void onClick(View v)
        		{
					setBoardAndStartMatch(new MatchCreator()
					{
						public void createMatch()
						{
							onQuickMatchClicked();
						}
					});
        		}
    		}
    	);

		mHowtoButton = (Button)findViewById(R.id.op_howto_match);
		mHowtoButton.setOnClickListener(
        	new View.OnClickListener()
    		{
        		public void onClick(View v)
        		{
        			showHowto();
        		}
    		}
    	);
		

		// Overlay shown while the picker, inbox or match creation is pending, and hidden by
		// onActivityResult or a failure listener.
		mLoadingView = findViewById(R.id.loading_holder);
		mLoadingView.setVisibility(View.GONE);
		
		// Sets button state from the cached account before the silent sign-in in onResume has
		// finished.
		setUIControlVisibility();
		
        // The sign-in, sign-out and silent sign-in methods each build their own client with these
        // same options rather than using this field.
        mGoogleSignInClient = GoogleSignIn.getClient(this, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
	}
	
	
	/**
	 * Shows a title-less dialog on a transparent background holding the HTML help text, with a
	 * tappable store link.
	 */
	private void showHowto()
	{
		final Dialog doModeDialog = new Dialog(this);
		
		doModeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);		
		doModeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		doModeDialog.setContentView(R.layout.howto);
		
		TextView tv = (TextView)doModeDialog.findViewById(R.id.howto_text);
		tv.setText(Html.fromHtml(
				"<H2>Starting the match</H2>"+
				"<P><B> Match can be started by selecting <I>start match</I> option </B></P>" +
				"<P><B> Opponent can be selected by clicking onto a google user after selecting the <I>start match</I> option </B></P>" +
				"<!--P><B> <I>Quick match</I> is another way to start the match. Here no need to select the opponent</B></P-->" +
				
				"<H2>Handling the match</H2>" +
				"<P><B> Matches can be seen by selecting the <I>Matches</I> option</B></P>" + 
				"<P><B> Invitation for match can be seen by selecting the <I>Matches</I> option</B></P>" + 
				"<P><B> <I>Matches</I> options list the matches; from there a match can be opened to play or can be dismissed</B></P>" +
				"<P><B> If you are seeing any crash, try installing/updating Google Play Games, "+ 				
				"<A href='https://play.google.com/store/apps/details?id=com.google.android.play.games'>" +
				"https://play.google.com/store/apps/details?id=com.google.android.play.games" +
				"</A> and click on All Mens Morris from Google Play Game application</B></P>"));
								
		tv.setMovementMethod(new ScrollingMovementMethod());
		// Only the method set last is in effect; LinkMovementMethod makes the anchor tappable and,
		// as a subclass of ScrollingMovementMethod, still scrolls the text.
		tv.setMovementMethod(LinkMovementMethod.getInstance());
		
		doModeDialog.show();
	}
	

	/**
	 * Decides by the cached account, not mSignInAccount; start and quick match stay visible but
	 * are disabled when signed out, while matches and sign-out are hidden.
	 */
	private void setUIControlVisibility()
	{

		if (isSignedIn() == true)
		{
		    mSigninButton.setVisibility(View.GONE);
		    mSignoutButton.setVisibility(View.VISIBLE);
		    mMatchesButton.setVisibility(View.VISIBLE);
		    mStartMatchButton.setEnabled(true);
		    mQuickMatchButton.setEnabled(true);
		}
		else
		{
		    mSigninButton.setVisibility(View.VISIBLE);		    
		    mSignoutButton.setVisibility(View.GONE);
		    mMatchesButton.setVisibility(View.GONE);
		    mStartMatchButton.setEnabled(false);
		    mQuickMatchButton.setEnabled(false);
		}
	}


    @Override
    protected void onResume()
    {
        super.onResume();

		// Runs on every resume, so onConnected re-registers the callbacks that onPause removed.
		signInSilently();
	}


	@Override
	protected void onPause()
	{
		super.onPause();

		// Either client is null if onConnected never ran, for example when no sign-in has
		// succeeded.
		if (mInvitationsClient != null)
		{
		    mInvitationsClient.unregisterInvitationCallback(mInvitationCallback);
		}

		// unregister the callbacks for TurnBasedMatch events
		if (mTurnBasedMultiplayerClient != null)
		{
		    mTurnBasedMultiplayerClient.unregisterTurnBasedMatchUpdateCallback(mMatchUpdateCallback);
		}
	}
  

	@Override
	protected void onStart()
	{
		super.onStart();
	}


	@Override
	protected void onStop()
	{
		super.onStop();
	}


	protected void onActivityResult(int request, int response, Intent data)
	{
		super.onActivityResult(request, response, data);
		// Sign-in result: a success goes through onConnected like a silent sign-in does; a failure
		// shows the status message.
		if (request == RC_SIGN_IN)
		{
			GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
			if (result.isSuccess())
			{
				// The signed in account is stored in the result.
				mSignInAccount = result.getSignInAccount();
				onConnected(mSignInAccount);
			}
			else
			{
				String message = result.getStatus().getStatusMessage();
				// The status message can be null or empty, so a fixed text stands in to keep the
				// dialog from being blank.
				if (message == null || message.isEmpty())
				{
					message = "Could not sign into Google Account";
				}
				showErrorMessage(message);
			}
		}
		
		// A separate if from the sign-in test above; the picker and inbox codes form their own
		// else-if chain.
		if (request == RC_SELECT_PLAYERS)
		{
			// we got the result from the "select players" UI -- ready to create the match
			onLoadingFinished();
			// The overlay raised before the picker launched is hidden first, so a cancel leaves no
			// spinner behind.
			if (response != Activity.RESULT_OK)
			{
				// user canceled
			    return;
			}

			// get the invitee list
			final ArrayList<String> invitees = data.getStringArrayListExtra(Games.EXTRA_PLAYER_IDS);
			
			// get auto-match criteria
			int minAutoMatchPlayers = data.getIntExtra(Multiplayer.EXTRA_MIN_AUTOMATCH_PLAYERS, 0);
			// With the picker opened as (1, 1, true), the user either picks one opponent or takes
			// an auto-match slot; the counts are 0 when no slot was chosen.
			int maxAutoMatchPlayers = data.getIntExtra(Multiplayer.EXTRA_MAX_AUTOMATCH_PLAYERS, 0);
			
			TurnBasedMatchConfig.Builder tbmcBuilder = TurnBasedMatchConfig.builder().
			addInvitedPlayers(invitees);
			
			// Criteria are added only when the picker asked for auto-matching. For example min 1
			// and max 1 give createAutoMatchCriteria(1, 1, 0), with 0 as the exclusive-role
			// bitmask.
			if (minAutoMatchPlayers > 0)
			{
				tbmcBuilder.setAutoMatchCriteria(RoomConfig.createAutoMatchCriteria(minAutoMatchPlayers, maxAutoMatchPlayers, 0));
			}
			
			TurnBasedMatchConfig tbmc = tbmcBuilder.build();
			
			// kick the match off
			onLoadingStarted();
			// Creates the match with the cached account; a success opens it through startMatch, a
			// failure shows the exception message.
			Games.getTurnBasedMultiplayerClient(this,
					GoogleSignIn.getLastSignedInAccount(this)).
					createMatch(tbmc).addOnCompleteListener(new OnCompleteListener<TurnBasedMatch>()
					{
						@Override
						public void onComplete(@NonNull Task<TurnBasedMatch> task)
						{
							onLoadingFinished();
							if (task.isSuccessful())
							{
							    TurnBasedMatch match = task.getResult();
							    
							    startMatch(match);
							}
							else
							{
								Exception e = task.getException();
								
								if (e instanceof ApiException)
								{
								    ApiException apiException = (ApiException) e;
								    int statusCode = apiException.getStatusCode();
								}
								showErrorMessage(e.getMessage());
								return;
							}
						}
					}
			);
		}
		else if (request == RC_LOOK_AT_MATCHES)
		{
			onLoadingFinished();
			// Returning from the 'Select Match' dialog
			if (response != Activity.RESULT_OK)
			{
				// user canceled
				return;
			}
			// Match chosen in the inbox; a null extra is only logged and nothing opens.
			TurnBasedMatch match = data.getParcelableExtra(Multiplayer.EXTRA_TURN_BASED_MATCH);
			if (match != null)
			{
				updateMatch(match);
			}
			Log.d(TAG, "Match = " + match);
		}
  	}

  	
  	
	
	/**
	 * Shows the variant dialog. Each of its four buttons stores its count in mVariant, runs the
	 * creator, then dismisses the dialog. If the dialog is closed any other way, no match is
	 * created and mVariant keeps its old value.
	 */
	private void setBoardAndStartMatch(final MatchCreator matchCreator)
	{
		final Dialog doModeDialog = new Dialog(this);
		
		doModeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);		
		doModeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		doModeDialog.setContentView(R.layout.morris_variant);
		
		Button rb =	(Button)doModeDialog.findViewById(R.id.op_three_men_moris_button);
		
		rb.setOnClickListener(
        	new View.OnClickListener()
    		{
        		public void onClick(View v)
        		{
					mVariant = 3;
					// mVariant must be set before createMatch, because startMatch reads it when
					// the asynchronous creation finishes.
					matchCreator.createMatch();
        			doModeDialog.dismiss();
        		}
    		}
    	);
		
		rb = (Button)doModeDialog.findViewById(R.id.op_six_men_moris_button);

		rb.setOnClickListener(
        	new View.OnClickListener()
    		{
        		public void onClick(View v)
        		{
					mVariant = 6;
					matchCreator.createMatch();
        			doModeDialog.dismiss();
        		}
    		}
    	);
		
		rb = (Button)doModeDialog.findViewById(R.id.op_nine_men_moris_button);

		rb.setOnClickListener(
        	new View.OnClickListener()
    		{
        		public void onClick(View v)
        		{
					mVariant = 9;
					matchCreator.createMatch();
        			doModeDialog.dismiss();
        		}
    		}
    	);
		
		rb = (Button)doModeDialog.findViewById(R.id.op_twelve_men_moris_button);

		rb.setOnClickListener(
        	new View.OnClickListener()
    		{
        		public void onClick(View v)
        		{
					mVariant = 12;
					matchCreator.createMatch();
        			doModeDialog.dismiss();
        		}
    		}
    	);
		
		doModeDialog.show();
	}

	// callback for when we get an invitation to play a game. In this case,
	// we simply put up a toast
	private InvitationCallback mInvitationCallback = new InvitationCallback()
	{
		@Override
		public void onInvitationReceived(@NonNull Invitation invitation)
		{
			// Invitations only raise a toast; the callback is registered in onConnected and
			// unregistered in onPause.
			Toast.makeText(
				ROnlinePlayerActivity.this,
				"An invitation has arrived from "
					+ invitation.getInviter().getDisplayName(), Toast.LENGTH_LONG)
				.show();
		}
		
		@Override
		public void onInvitationRemoved(@NonNull String invitationId)
		{
			Toast.makeText(ROnlinePlayerActivity.this, "An invitation was removed.",
			    Toast.LENGTH_LONG).show();
		}
	};	
	
	
	/**
	 * Match updates and removals only raise toasts; nothing here reloads a match that is open in
	 * the renderer.
	 */
	private TurnBasedMatchUpdateCallback mMatchUpdateCallback = new TurnBasedMatchUpdateCallback()
	{
		@Override
		public void onTurnBasedMatchReceived(@NonNull TurnBasedMatch match)
		{
			Toast.makeText(ROnlinePlayerActivity.this, "A match was updated.",
			    Toast.LENGTH_LONG).show();
		}
	
		@Override
		public void onTurnBasedMatchRemoved(@NonNull String matchId)
		{
			Toast.makeText(ROnlinePlayerActivity.this, "A match was removed.",
			    Toast.LENGTH_SHORT).show();
		}
	};


	/**
	* Check if sign in is happened before
	* @return true if signed in
	*/
	private boolean isSignedIn()
	{
		// Checks only that an account is cached; it does not confirm that the account is still
		// valid.
		return (GoogleSignIn.getLastSignedInAccount(this) != null);
		
	}

	private void signInSilently()
	{
		GoogleSignInClient signInClient = GoogleSignIn.getClient(this,
		                                   GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
		// The listener is bound to this activity, so the Tasks API drops it if the activity stops
		// before the task completes.
		signInClient.silentSignIn().addOnCompleteListener(this,
		    new OnCompleteListener<GoogleSignInAccount>()
		{
			@Override
			public void onComplete(@NonNull Task<GoogleSignInAccount> task)
			{
				if (task.isSuccessful())
				{
					mSignInAccount = task.getResult();
				    onConnected(task.getResult());
				}
				// Runs on failure too, so buttons reflect the cached account either way.
				setUIControlVisibility();
			}
		});
	}	


	/**
	 * Starts the interactive sign-in; its result arrives in onActivityResult under RC_SIGN_IN.
	 */
	private void startSignInIntent()
	{
		GoogleSignInClient signInClient = GoogleSignIn.getClient(this, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
		Intent intent = signInClient.getSignInIntent();
		startActivityForResult(intent, RC_SIGN_IN);
	}


	/**
	*
	* Sign out from the google game account
	*
	*/
	private void startSignOutIntent()
	{
		// Does nothing when no account is cached.
		if (isSignedIn() == true)
		{
			try
			{
				GoogleSignInClient signInClient = GoogleSignIn.getClient(this, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
				signInClient.signOut().addOnCompleteListener(this,
				new OnCompleteListener<Void>()
				{
					@Override
					public void onComplete(@NonNull Task<Void> task)
					{
						// Once sign-out completes the cached account is gone, so the buttons
						// return to the signed-out state.
						setUIControlVisibility();
					}
			    });
			}
			catch (IllegalStateException e)
			{
				// IllegalStateException from building the client or signing out is shown as an
				// install hint rather than crashing the activity.
				showErrorMessage("Unknown error, try installing/updating google play games");
			}
		}
	}

	/**
	 * Opens the picker for exactly one opponent (min 1, max 1) with auto-match allowed. The
	 * overlay is raised just before launch and hidden in onActivityResult.
	 */
	public void onStartMatchClicked()
	{
		Games.getTurnBasedMultiplayerClient(ROnlinePlayerActivity.this,
			GoogleSignIn.getLastSignedInAccount(this))
			.getSelectOpponentsIntent(1, 1, true)
		    .addOnSuccessListener(new OnSuccessListener<Intent>()
		{
			@Override
			public void onSuccess(Intent intent)
			{
				onLoadingStarted();
				startActivityForResult(intent, RC_SELECT_PLAYERS);
			}
		}).addOnCompleteListener(new OnCompleteListener<Intent>()
		{
			@Override
			public void onComplete(@NonNull Task<Intent> task)
			{
				// The complete listener also fires on success; only a failed fetch of the intent
				// shows an error.
				if (!task.isSuccessful())
				{
					showErrorMessage(task.getException().getMessage());  
					return;
				}
			}
		});
	}

	/**
	 * A match with auto-match criteria for one opponent and no invitees, opened as a picked one is.
	 */
	public void onQuickMatchClicked()
	{
		// Requests auto-matching for exactly one opponent with exclusive bitmask 0; a success
		// opens the new match at once through startMatch.
		Games.getTurnBasedMultiplayerClient(this, GoogleSignIn.getLastSignedInAccount(this))
			.createMatch(TurnBasedMatchConfig.builder().setAutoMatchCriteria(RoomConfig.createAutoMatchCriteria(1, 1, 0)).build())
			.addOnSuccessListener(new OnSuccessListener<TurnBasedMatch>()
		{
			@Override
			public void onSuccess(TurnBasedMatch match)
			{
				startMatch(match);
			}
		}).addOnFailureListener(createFailureListener("Could not start a quick match"));
	}

	/**
	 * Modal dialog whose OK button has a null listener, so tapping it just dismisses the dialog.
	 */
	public void showErrorMessage(String errorText)
	{
		new AlertDialog.Builder(this).setMessage(errorText).setNeutralButton(android.R.string.ok,null).show();
	}
	
	
	/**
	 * Fetches the current player to map their player id to this match's participant id, then
	 * builds the local game from the match.
	 */
	public void startMatch(final TurnBasedMatch match)
	{
		Games.getPlayersClient(this, GoogleSignIn.getLastSignedInAccount(this)).
		getCurrentPlayer().addOnCompleteListener(new OnCompleteListener<Player>()
		{
			@Override
			public void onComplete(@NonNull Task<Player> task)
			{
				if (task.isSuccessful())
				{
		            // Retrieve the Player instance from the task
					String myParticipantId = match.getParticipantId(task.getResult().getPlayerId());
					// Keeps the last participant id that differs from mine; in a two-participant
					// match that is the opponent, and it stays empty if no one else has joined
					// yet.
					String opponentId = "";
					ArrayList<String> ids= match.getParticipantIds();
					for (int i = 0; i < ids.size(); i++)
					{
						if (myParticipantId.equals(ids.get(i)) == false)
						{
							opponentId = ids.get(i);
						}
					}
					
					ROnlinePlayerGame game = new ROnlinePlayerGame(RCreator.createBoard(mVariant));

					game.setMatch(match);
					
					game.setMyId(myParticipantId);
					
					if (match.getData() == null)
					{
						game.setPlayer1Id(myParticipantId);
						game.setPlayer2Id(opponentId);
						game.setCurrentPlayer(myParticipantId);
						game.setPlayer1Turn(true);
						game.setInitiate(true);
					}
					else
					{
						game.load(match.getData());
						
					}
					
					// The game becomes the shared RGame instance and its data is registered with
					// the application before the renderer activity starts.
					RGame.setInstance(game);
					
					RGameData gameData = game.gameData();
				    mApp.newNonameGame(gameData);
				    
			    	Intent newActivity = new Intent(ROnlinePlayerActivity.this, ROnlineRendererActivity.class);
				    startActivity(newActivity);				    
		        }
		        else
		        {
		            // Handle the failure
		            Exception e = task.getException();
		            showErrorMessage(e.getMessage());
					return;
		        }
			}
		});
	}


	/**
	 * Called after silent or interactive sign-in succeeds; it builds the clients, refreshes the
	 * UI, opens any hinted match and registers the callbacks.
	 */
	private void onConnected(GoogleSignInAccount googleSignInAccount)
	{
		Log.d(TAG, "onConnected(): connected to Google APIs");
		mSignInAccount = googleSignInAccount;
		
		// onPause relies on these fields being set here.
		mTurnBasedMultiplayerClient = Games.getTurnBasedMultiplayerClient(this, googleSignInAccount);
		mInvitationsClient = Games.getInvitationsClient(ROnlinePlayerActivity.this, googleSignInAccount);
		
		// A successful player fetch only refreshes the buttons; a failure shows a dialog.
		Games.getPlayersClient(this, googleSignInAccount)
		         .getCurrentPlayer()
		         .addOnSuccessListener(
		             new OnSuccessListener<Player>()
		         {
		             @Override
		             public void onSuccess(Player player) 
		             {
		             	setUIControlVisibility();
					}
					
		         }
		         )
		         .addOnFailureListener(createFailureListener("There was a problem getting the player!"));
		
		Log.d(TAG, "onConnected(): Connection successful");

		// Retrieve the TurnBasedMatch from the activation hint
		Games.getGamesClient(this, googleSignInAccount).getActivationHint()
		        .addOnSuccessListener(
		            new OnSuccessListener<Bundle>()
		        {
		            @Override
		            public void onSuccess(Bundle hint)
		            {
		                // The hint is null when there is none; a match inside it is sent through
		                // updateMatch, the same path as an inbox choice.
		                if (hint != null)
		                {
		                    TurnBasedMatch match = hint.getParcelable(
		                        Multiplayer.EXTRA_TURN_BASED_MATCH);
		
		                    if (match != null)
		                    {
		                        updateMatch(match);
		                    }
		                }
		            }
		        }
		        )
		        .addOnFailureListener(createFailureListener(
		            "There was a problem getting the activation hint!"));
		setUIControlVisibility();
		// Registered after both clients are assigned above, and again on each resume, since
		// onPause removes them.
		mInvitationsClient.registerInvitationCallback(mInvitationCallback);
		mTurnBasedMultiplayerClient.registerTurnBasedMatchUpdateCallback(mMatchUpdateCallback);
		
	}

	/**
	 * Builds a listener that shows the prefix, a comma and the exception message, for example
	 * "Could not get matches, " followed by the message, and that also hides the loading overlay.
	 */
	private OnFailureListener createFailureListener(final String string)
	{
		return new OnFailureListener()
		{
			@Override
			public void onFailure(@NonNull Exception e)
			{
				showErrorMessage(string + ", " + e.getMessage());
				onLoadingFinished();
			}
		};
	}


	/**
	 * Update the match to set the status of the match
	 * @param match the match to update
	 */
	public void updateMatch(TurnBasedMatch match)
	{
		// Stores the match, then decides by match status and then turn status whether to open it.
		mMatch = match;
		int status = match.getStatus();
		int turnStatus = match.getTurnStatus();
		
		// Canceled, expired, still auto-matching, and complete matches where the turn status is
		// not complete show a message and return without opening. A complete match whose turn
		// status is also complete shows a message and still opens.
		switch (status)
		{
			case TurnBasedMatch.MATCH_STATUS_CANCELED:
				showErrorMessage("Canceled! This game was canceled!");
				return;
			case TurnBasedMatch.MATCH_STATUS_EXPIRED:
				showErrorMessage("Expired! This game is expired.  So sad!");
				return;
			case TurnBasedMatch.MATCH_STATUS_AUTO_MATCHING:
				showErrorMessage("Waiting for auto-match... We're still waiting for an automatch partner.");
				return;
			case TurnBasedMatch.MATCH_STATUS_COMPLETE:
				if (turnStatus == TurnBasedMatch.MATCH_TURN_STATUS_COMPLETE)
				{
				    showErrorMessage("Complete! This game is over; someone finished it, and so did you!  There is nothing to be done.");
				    break;
				}
				
				showErrorMessage("Complete! This game is over!");
				return;
		}
		
		// Check on turn status.
		switch (turnStatus)
		{
			// An invited turn status only shows a message; every status that was not stopped above
			// reaches startMatch.
			case TurnBasedMatch.MATCH_TURN_STATUS_INVITED:
				showErrorMessage("Good inititative! Still waiting for invitations." + " Be patient!");
				break;
		}
		startMatch(mMatch);
	}

  
  	/** Launch an activity that allows the user to see their matches
  	*  and asks if they want to start a new one or continue with 
  	*  an active one
  	*
  	*/
	public void onCheckGamesClicked()
	{
		// The overlay is hidden again in onActivityResult for RC_LOOK_AT_MATCHES, or by the
		// failure listener if the inbox intent cannot be fetched.
		onLoadingStarted();
		// The Matches button is visible when an account is cached, which may be before onConnected has run.
		Games.getTurnBasedMultiplayerClient(this, GoogleSignIn.getLastSignedInAccount(this)).getInboxIntent().
		addOnSuccessListener(new OnSuccessListener<Intent>()
		{
			@Override
			public void onSuccess(Intent intent)
			{
				startActivityForResult(intent, RC_LOOK_AT_MATCHES);
			}
		}).addOnFailureListener(createFailureListener("Could not get matches"));
		
	}
  
	/**
	 * The null check lets this run from callbacks even if the view was never found.
	 */
	public void onLoadingStarted()
	{
		if (mLoadingView != null)
		{
			mLoadingView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Counterpart of onLoadingStarted; hiding an overlay that is already hidden has no effect.
	 */
	public void onLoadingFinished()
	{
		if (mLoadingView != null)
		{
			mLoadingView.setVisibility(View.GONE);
		}
	}
}
