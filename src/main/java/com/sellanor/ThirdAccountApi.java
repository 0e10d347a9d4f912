/*
 * Starts third-party sign-in and sharing by launching dedicated activities, and relays their
 * outcome to the caller. The login listener is parked in SellanorCache. notifyGoogleLogin and
 * notifyFacebookLogin later forward an account id to whatever listener is parked there. Before
 * launching, the Google flows check Play services availability on the activity held in
 * SellanorParam. If the check fails, they show the error dialog and notify with "" at once.
 * facebookShare builds a ShareLinkContent, keeps it on this singleton and starts the share
 * activity. errorMessage gathers diagnostic lines across calls until reset.
 */
package com.sellanor;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.facebook.share.model.ShareLinkContent;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.sellanor.activity.FacebookLoginActivity;
import com.sellanor.activity.GooglePlayGameActivity;
import com.sellanor.activity.GoogleSignInActivity;
import com.sellanor.activity.SellanorFacebookShare;
import com.sellanor.listener.FacebookNotifyListener;

public class ThirdAccountApi {
	private static final class InstanceHolder{
        static final ThirdAccountApi THIRD_ACCOUNT_API = new ThirdAccountApi();
    }
	public static ThirdAccountApi getInstance(){
        return InstanceHolder.THIRD_ACCOUNT_API;
    }
	/**
	 * The text accumulates: each setErrorMessage call appends the message plus "\r\n". It is
	 * cleared by setErrorMessageNull or at the start of googlePlayGameLogin.
	 */
	private String errorMessage = "";
	/**
	 * Built by facebookShare and read back through getLinkContent.
	 */
	private ShareLinkContent linkContent;
	/**
	 * Unlike the login listener in SellanorCache, this field is set only by facebookShare and its
	 * setter.
	 */
	private FacebookNotifyListener facecebookNotifyListener;
	
	public FacebookNotifyListener getFacecebookNotifyListener() {
		return facecebookNotifyListener;
	}

	public void setFacecebookNotifyListener(FacebookNotifyListener facecebookNotifyListener) {
		this.facecebookNotifyListener = facecebookNotifyListener;
	}

	/**
	 * google sign In api
	 * @param googleNotifyListener the Failure or Success
	 */
	public void googleSignIn(Activity activity,FacebookNotifyListener googleNotifyListener) {
		// The listener is stored before the availability check, so the immediate "" notification
		// below reaches it.
		SellanorCache.getInstance().setFacecebookNotifyListener(googleNotifyListener);
		// The check uses the activity stored in SellanorParam, not the activity argument, so both
		// must be available.
		int errorCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(
				SellanorParam.getInstance().getActivity());
		if (errorCode != ConnectionResult.SUCCESS) {
			try {
			// Errors while building or showing the dialog are ignored; the failure is still
			// reported below.
			GoogleApiAvailability.getInstance().getErrorDialog(
					SellanorParam.getInstance().getActivity(), errorCode, 0)
					.show();
			}
			catch(Exception ex)
			{
				
			}
			// An empty id tells the listener that sign-in could not start.
			notifyGoogleLogin("");
		}
		else
		{
		Intent intent = new Intent(activity, GoogleSignInActivity.class);
		activity.startActivity(intent);
		}
	}
	
	/**
	 * google Play Game Login 
	 */
	public void googlePlayGameLogin(Activity activity,FacebookNotifyListener googleNotifyListener){
		SellanorCache.getInstance().setFacecebookNotifyListener(googleNotifyListener);
		// Reset so that getErrorMessage reflects only this attempt.
		errorMessage="";
	    int errorCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(SellanorParam.getInstance()
				.getActivity());
	    try
	    {
	    	// Records a line "first check:" plus the error string for the code, even when the code
	    	// is SUCCESS.
	    	setErrorMessage("first check:"+GoogleApiAvailability.getInstance().getErrorString(errorCode));
	    }catch(Exception e)
	    {
	    	System.out.println(e.getStackTrace());
	    }
		if (errorCode != ConnectionResult.SUCCESS) {
			try {
			GoogleApiAvailability.getInstance().getErrorDialog(
					SellanorParam.getInstance().getActivity(), errorCode, 0)
					.show();
			}
			catch(Exception ex)
			{
				
			}
			notifyGoogleLogin("");
		}
		else
		{
		  // Play services are available, so control passes to GooglePlayGameActivity.
		  Intent intent = new Intent(activity,GooglePlayGameActivity.class);
	      activity.startActivity(intent);
		}
 }
	
	/**
	 * notify google login
	 */
	public void notifyGoogleLogin(String googleAccountId){
		// Without a listener the result is only printed. The listener is not cleared afterwards,
		// so a later notification reuses it.
		if(SellanorCache.getInstance().getFacecebookNotifyListener()!=null)
		{
			SellanorCache.getInstance().getFacecebookNotifyListener().result(googleAccountId);
		}else
		{
			System.out.println("notify is null");
		}
	};
 
	/**
	 * Facebook login
	 * @param activity MainActivity
	 * @param facebookId for broadcast set facebookId=applicationId
	 * @param facebookNotifyListener get the result of facebook Login
	 */
    public void facebookLogin(Activity activity,String facebookId,FacebookNotifyListener facebookNotifyListener){
        SellanorCache.getInstance().setFacecebookNotifyListener(facebookNotifyListener);
    	// The id is stored in SellanorParam before the login activity starts.
    	SellanorParam.getInstance().setFacebook(facebookId);
    	Intent intent = new Intent(activity, FacebookLoginActivity.class);
    	activity.startActivity(intent);
    }
    
    /**
	 * notify facebook login
	 */
    public void notifyFacebookLogin(String facebookId){
    	// Same relay as notifyGoogleLogin: both read the single listener in SellanorCache,
    	// whichever flow set it last.
    	if(SellanorCache.getInstance().getFacecebookNotifyListener()!=null)
		{
			SellanorCache.getInstance().getFacecebookNotifyListener().result(facebookId);
		}else
		{
			System.out.println("notify is null");
		}
    }
    
     /**
 	 * Facebook share
 	 * @param activity MainActivity
 	 * @param facebookId for broadcast set facebookId=applicationId
 	 * @param shareName   The title of the content.
 	 * @param shareDescription The description of the content.
 	 * @param shareContentUrl The URL for the content being shared. This URL should have associated Open 
 	 *  Graph tags to tell Facebook about the content being shared.
 	 * @param shareImageUrl
 	 * @param facebookNotifyListener
 	 */
	 public void facebookShare(Activity activity,String facebookId,String shareName,String shareDescription,String shareContentUrl,
			String shareImageUrl,FacebookNotifyListener facebookNotifyListener) {
			SellanorParam.getInstance().setFacebook(facebookId);
			setFacecebookNotifyListener(facebookNotifyListener);
			ShareLinkContent.Builder builder = new ShareLinkContent.Builder()
					.setContentTitle(shareName).setContentDescription(shareDescription);
			
			// An empty image or content URL is left off the content. A null one would throw here.
			if(!shareImageUrl.isEmpty())
		     builder.setImageUrl(Uri.parse(shareImageUrl));
			
			if(!shareContentUrl.isEmpty())
			{
				builder.setContentUrl(Uri.parse(shareContentUrl));
			}
			// The built content is stored on this singleton before the share activity starts.
			setLinkContent(builder.build());
			Intent intent = new Intent(activity, SellanorFacebookShare.class);
			activity.startActivity(intent);
	    }

	public ShareLinkContent getLinkContent() {
		return linkContent;
	}

	public void setLinkContent(ShareLinkContent linkContent) {
		this.linkContent = linkContent;
	}
   public void setErrorMessageNull(){
		errorMessage="";
    }
   
   public String getErrorMessage(){
	   return errorMessage;
   }
   
   public void setErrorMessage(String message){
    // For example, starting from "" and appending "a", then "b", gives "a\r\nb\r\n".
    errorMessage=errorMessage+message+"\r\n";
   }
}
