/*
 * Runs one Facebook SDK login or permission request for the extension, using settings from
 * GoViralExtensionContext.facebookContext. onCreate picks a single flow from that context and
 * hands this activity and FB_REQUEST_CODE to the SDK. The SDK's result arrives in
 * onActivityResult, which forwards it to the active Session and then finishes. Outcomes reach the
 * caller through the context's statusCallback, not through this class. The static instance field
 * points at the live activity from construction or onCreate until finish().
 */
package com.dalvara.extensions.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.LinearLayout;

import com.facebook.AccessToken;
import com.facebook.Session;
import com.facebook.SessionDefaultAudience;
import com.facebook.SessionLoginBehavior;

//Activity that Wraps a Facebook Auth operation:

public class FacebookWrapActivity extends Activity {
	private static final String TAG = "[GVExtension.FBContainer]";
	/**
	 * Attached to every open and permission request so onActivityResult can tell Facebook results
	 * from others.
	 */
	public static final int FB_REQUEST_CODE = 2345234;
	
	public FacebookWrapActivity() {
		Log.d(TAG,"FBWrap ctor.");
		instance=this;
	}
	
	/**
	 * Set in the constructor and in onCreate, and cleared only in finish().
	 */
	public static FacebookWrapActivity instance = null;
	
	protected void onCreate(Bundle savedInstanceState) {

	
				instance=this;
				
				Log.d(TAG,"FBWrap oncreate.");
				super.onCreate(savedInstanceState);
				this.requestWindowFeature(Window.FEATURE_NO_TITLE);               
			      
				   LinearLayout mainLayout = new LinearLayout(this);
		           LinearLayout.LayoutParams mainLayoutParams =
		                         new LinearLayout.LayoutParams(
		                                         android.view.ViewGroup.LayoutParams.FILL_PARENT,
		                                         android.view.ViewGroup.LayoutParams.FILL_PARENT); 
		             mainLayout.setBackgroundColor(Color.WHITE);
		             mainLayout.setLayoutParams(mainLayoutParams);
		     	 
				GVFacebookContext fbContext = GoViralExtensionContext.facebookContext;
				
				// With no context there is nothing to request, so the activity closes at once.
				if( fbContext == null ) {
					 Log.d(TAG,"Null context found for facebook auth completion.");					
					 finish();	
				} else {
					Session session = Session.getActiveSession();
				   // The branches are checked in a fixed order and only the first match runs:
				   // startUpLogin, then reauthWritePermissions, newPublishPermissions,
				   // newReadPermissions, and otherwise a fresh interactive login. For example, a
				   // context with both newPublishPermissions and newReadPermissions set requests
				   // only the publish permissions.
				   if (fbContext.startUpLogin) {
				   
						// At startup with no active session, the only way to restore one is
						// oldToken; without it the activity finishes and nothing is reported from
						// here.
						if (session==null) {
							 Log.d(TAG,"Null session at start.");	
							 session = new Session.Builder(this).setApplicationId(fbContext.appId).build();
							 
							 if (fbContext.oldToken!=null) {
								 //do we have a token?
							     AccessToken accessToken = AccessToken.createFromExistingAccessToken(fbContext.oldToken, null, null, null, null);
							     Log.d(TAG,"Open new session from legacy storage");	
								 session.open(accessToken,  fbContext.statusCallback);
							     Session.setActiveSession(session);
							 } else {
								 finish();	
							 }
							 
							 		
						} else {
							 Log.d(TAG,"Open stored session, no ui.");	
							 // allowLoginUI is false, so a stored session is reopened silently and
							 // the outcome goes to statusCallback.
							 Session.openActiveSession(this, false, fbContext.statusCallback);
							 
						}

				   } else if (fbContext.reauthWritePermissions!=null) {
					   //do we have a re-auth session open? 
					   Log.d(TAG,"FBwrap reauthorize start.");	
						// The permission branches call getActiveSession() without a check, so they
						// expect a session to be active already.
						Session.NewPermissionsRequest newPermissionsRequest = new Session.NewPermissionsRequest(this,
								fbContext.reauthWritePermissions);
						newPermissionsRequest.setRequestCode(FB_REQUEST_CODE);
						Session.getActiveSession().requestNewPublishPermissions(newPermissionsRequest);
					   
				   } else if (fbContext.newPublishPermissions!=null) {
					   
					   	Log.d(TAG,"FBWrap request new publish start.");	
						Session.NewPermissionsRequest newPublishRequest = new Session.NewPermissionsRequest(this,
								fbContext.newPublishPermissions);
						newPublishRequest.setRequestCode(FB_REQUEST_CODE);
						Session.getActiveSession().requestNewPublishPermissions(newPublishRequest);
					   
				   } else if (fbContext.newReadPermissions!=null) {
					   
					   	Log.d(TAG,"FBWrap request new read start.");	
						Session.NewPermissionsRequest newReadRequest = new Session.NewPermissionsRequest(this,
								fbContext.newReadPermissions);
						newReadRequest.setRequestCode(FB_REQUEST_CODE);
						Session.getActiveSession().requestNewReadPermissions(newReadRequest);
					   
				   } else {
					   Log.d(TAG,"Build new session. preexisting:"+session);	
					   Log.d(TAG,"Building a new session-:"+fbContext.appId);	
					   // Any session already active is replaced by one built for appId before the
					   // open request.
					   session = new Session.Builder(this).setApplicationId(fbContext.appId).build();
					   Session.setActiveSession(session);
						Log.d(TAG,"have session.  Open?"+session.isOpened()+",closed?"+session.isClosed()+",state?"+session.getState());	
	
					 
					   // Opens with read permissions from facebookPermissions, trying single
					   // sign-on first and falling back to the web dialog, with friends as the
					   // default audience for later posts.
					   Session.OpenRequest openRequest = new Session.OpenRequest(this);
					   openRequest.setLoginBehavior(SessionLoginBehavior.SSO_WITH_FALLBACK);
					   openRequest.setDefaultAudience(SessionDefaultAudience.FRIENDS);
					   openRequest.setPermissions(fbContext.facebookPermissions);
					   openRequest.setCallback(fbContext.statusCallback);
					   openRequest.setRequestCode(FB_REQUEST_CODE);

					  
					   Log.d(TAG,"Open auth session request");	
					   	session.openForRead(openRequest);

				   }
					
				}
	}
	
	@Override
	public void finish() {
		 Log.d(TAG,"finish()");	
		 instance=null;
		 super.finish();
	}
	
	@Override
	protected void onPause() {
		 super.onPause();
		 Log.d(TAG,"paused");	
	}
	
	@Override
	protected void onDestroy() {
		 super.onDestroy();
		 Log.d(TAG,"Destroyed");	

	}
	@Override
	protected void onResume() {
		 super.onResume();
		 Log.d(TAG,"Resumed");	

	}
	@Override
	protected void onRestart() {
		 super.onRestart();
		 Log.d(TAG,"Restarted");	

	}
	@Override
	protected void onStop() {
		 super.onStop();
		 Log.d(TAG,"Stopped");	

	}
		
@Override
public void onActivityResult(int reqCode, int res, Intent data) {
	
	Log.d(TAG, "onresult facebook is:"+res+",rq="+reqCode+",FB="+FB_REQUEST_CODE);
	super.onActivityResult(reqCode, res, data);

	// pass a Facebook result on to the active session, then close
	if (reqCode==FB_REQUEST_CODE) {
		
		// A result goes to the session only when it has FB_REQUEST_CODE and non-null data; in
		// every case the activity then finishes, so each wrapper serves one SDK round trip.
		if (data!=null) {
		Session.getActiveSession().onActivityResult(this,reqCode,res,data);
		} else {
			Log.d(TAG, "DATANULL");	
		}
	}
	
	finish();	
}
	
	
}
