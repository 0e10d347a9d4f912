/*
 * Signs the player in to Google Play Games, reports the player ID to ThirdAccountApi, and reports
 * an empty string if sign-in fails. onCreate builds the client and onStart connects it. A failed
 * connection starts at most one resolution, whose outcome returns through onActivityResult with
 * RC_SIGN_IN and either reconnects or reports failure. On success, onConnected reports the ID,
 * signs out, and three seconds later starts the class of SellanorParam's stored activity and
 * finishes. The static instance field points to the live activity.
 */
package com.sellanor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.sellanor.SellanorParam;
import com.sellanor.ThirdAccountApi;
import com.sellanor.util.Util;

public class GooglePlayGameActivity extends Activity implements
		GoogleApiClient.OnConnectionFailedListener, View.OnClickListener,
		GoogleApiClient.ConnectionCallbacks{

	// Client used to interact with Google APIs.
	private GoogleApiClient mGoogleApiClient;
	
	/**
	 * Set in onCreate and cleared in onDestroy only while it still points to that same object, so
	 * destroying an older instance does not wipe a newer one.
	 */
	public static GooglePlayGameActivity instance = null;

	// Request code used to invoke sign in user interactions.
	  private static final int RC_SIGN_IN = 9001;

	  // Are we currently resolving a connection failure?
	  private boolean mResolvingConnectionFailure = false;

	  // Has the user clicked the sign-in button?
	  private boolean mSignInClicked = false;

	  // Set to true to automatically start the sign in flow when the Activity starts.
	  private boolean mAutoStartSignInflow = true;
	private static final String TAG ="GooglePlayGameActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		
	    mGoogleApiClient = new GoogleApiClient.Builder(this)
	            .addConnectionCallbacks(this)
	            .addOnConnectionFailedListener(this)
	            .addApi(Games.API)
	            .addScope(Games.SCOPE_GAMES)
	            .addOnConnectionFailedListener(this)
	            .build();
	}
 
	@Override
	public void onStart() {
		super.onStart();
		// Runs on every start, and onStop disconnects, so each return to the foreground repeats
		// the attempt; the outcome arrives later in onConnected or onConnectionFailed.
		mGoogleApiClient.connect();

	}
 


	@Override
	public void onActivityResult(int requestCode, int responseCode, Intent intent) {
	      super.onActivityResult(requestCode, responseCode, intent);
	      System.out.println("google:onActivityResult");
	      System.out.println("google:" + String.valueOf(requestCode) + ":" + String.valueOf(responseCode) + ":");
	      if (requestCode == RC_SIGN_IN) {
	          // If the error resolution was not successful we should not resolve further.
	          mSignInClicked = false;
	          // Only this flag is reset here; mAutoStartSignInflow is already false. If the
	          // reconnect below fails again, onConnectionFailed skips resolution and reports
	          // failure, so there is only one resolution attempt.
	          mResolvingConnectionFailure = false;
	          if (responseCode == Activity.RESULT_OK) {
	        	  // RESULT_OK means the user finished the resolution, so a new connect should
	        	  // reach onConnected.
	        	  mGoogleApiClient.connect();
	          }
	          else
	          {
	        	  try
	        	  {
	        		  // Records both codes; a dismissed dialog gives RESULT_CANCELED (0),
	        		  // producing "google:9001:0:".
	        		  ThirdAccountApi.getInstance().setErrorMessage("google:" + String.valueOf(requestCode) + ":" + String.valueOf(responseCode) + ":");
	        	  }
	        	  catch(Exception exception)
	        	  {
	        		  
	        	  }
				  
				  // An empty player ID is how failure is signalled to the login listener.
				  ThirdAccountApi.getInstance().notifyGoogleLogin("");
				  
				  finish();
	          }
	      }   
	}

	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {
	
		  Log.d(TAG, "onConnectionFailed:" + connectionResult);

		  // A resolution is still pending, and its outcome comes through onActivityResult, so
		  // failures that arrive meanwhile are ignored.
		  if (mResolvingConnectionFailure) {
		      // already resolving
			  System.out.println("onConnectionFailed return");
		      return;
		  }
		  
		  try
		  {
			  ThirdAccountApi.getInstance().setErrorMessage("google:" + connectionResult.getErrorMessage());
		  }
		  catch(Exception exception)
		  {
			  
		  }
		  
		  // Launch the sign-in flow if the user clicked the sign-in button.
		  if (mSignInClicked || mAutoStartSignInflow) {
		      // Both flags are cleared before resolving, so on the next failure the block is
		      // skipped and the failure branch below is taken.
		      mAutoStartSignInflow = false;
		      mSignInClicked = false;
		      mResolvingConnectionFailure = true;
		      System.out.println("google onConnectionFailed:11");
		      // Attempt to resolve the connection failure using BaseGameUtils.
		      if (!BaseGameUtils.resolveConnectionFailure(this,
		              mGoogleApiClient, connectionResult,
		              RC_SIGN_IN,
		              getString(Util.getResourseIdByName(getPackageName(), "string", "signin_other_error")))) {
		          // The helper reported that no resolution started, so clearing the flag routes
		          // control to the failure report below.
		          mResolvingConnectionFailure = false;
		          System.out.println("google onConnectionFailed:22");
		      }
		      else
		      {
		    	  System.out.println("google onConnectionFailed:66");
		      }
		  }
		  // No resolution under way: the sign-in has failed for good.
		  if (!mResolvingConnectionFailure) {
			  // Reached when the first resolution could not start, or on any later failure once
			  // the auto-start flag is spent.
			  ThirdAccountApi.getInstance().notifyGoogleLogin("");
			  finish();
		  }

		  updateUI(false);
	}
	
	private void updateUI(boolean signin)
	{
		
	}

	@Override
	public void onClick(View v) {
	 
	}

	@Override
	public void onConnected(Bundle connectionHint) {
		  
		  updateUI(true);
		  
		  try
		  {
			  System.out.println("google:" + Games.getAppId(mGoogleApiClient));
			  System.out.println("google:" + Games.getCurrentAccountName(mGoogleApiClient));
			  // These diagnostic calls are inside the try, so an exception from any of them also
			  // lands in the catch and reports an empty ID.
			  System.out.println("google:" + Games.Players.getCurrentPlayer(mGoogleApiClient).getPlayerId());
			  System.out.println("google:" + Games.Players.getCurrentPlayer(mGoogleApiClient).toString());
		      
		      ThirdAccountApi.getInstance().notifyGoogleLogin(Games.Players.getCurrentPlayer(mGoogleApiClient).getPlayerId());

              Games.signOut(mGoogleApiClient);
		  }
		  catch(Exception exception)
		  {
			  try
			  {
				  ThirdAccountApi.getInstance().setErrorMessage("google:" + exception.getLocalizedMessage());
			  }
			  catch(Exception exceptionEx)
			  {
				  
			  }
			  
			  // The delayed return below runs for this failure path too.
			  ThirdAccountApi.getInstance().notifyGoogleLogin("");
		  }
          
          // Return to the game activity after a short delay.
          try
          {
	          // Handler() binds to the calling thread's looper, so the runnable later runs on the
	          // same thread as this callback.
	          Handler                 handler = new Handler();
	          Runnable                updateThread = new Runnable(){
	                                      
	              public void run() {
	              	// Starts a fresh instance of whatever class SellanorParam's stored activity
	              	// has, then closes this sign-in screen.
	              	Intent intent = new Intent(GooglePlayGameActivity.this,SellanorParam.getInstance().getActivity().getClass());
	              	startActivity(intent);
	              	finish();
	              }
	          };
	          // 3000 ms delay; an exception from inside run happens later and is outside this try.
	          handler.postDelayed(updateThread, 3000);
          }
          catch(Exception exception)
          {
        	  
          }
	}

	@Override
	public void onConnectionSuspended(int cause) {
			// Reconnecting on suspension leads back to onConnected or onConnectionFailed.
			mGoogleApiClient.connect();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (instance == this) {
			instance = null;
		}
	}

	@Override
	protected void onStop() {
	
		super.onStop();
		// Pairs with the connect in onStart; the null check covers a stop that happens before the
		// client exists.
		if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
			mGoogleApiClient.disconnect();
		}
	}



}
