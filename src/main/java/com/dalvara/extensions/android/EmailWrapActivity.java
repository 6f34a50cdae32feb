/*
 * Opens a system chooser titled "Send with:" for the intent passed in the "sub_activity" extra,
 * behind an empty transparent layout with no title bar. When the chosen app returns, it sends
 * status event "2" to the extension's shared FRE context whatever the result, then closes.
 */
package com.dalvara.extensions.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.LinearLayout;

public class EmailWrapActivity extends Activity {
    	/**
    	 * Request code for the chooser; onActivityResult never checks it, so any returned result
    	 * ends this activity.
    	 */
    	private int EMAIL_REQUEST_CODE =1;
   
	protected void onCreate(Bundle savedInstanceState) {

	    requestWindowFeature(Window.FEATURE_NO_TITLE);               
	    LinearLayout mainLayout = new LinearLayout(this);
	    mainLayout.setBackgroundColor(android.graphics.Color.TRANSPARENT);                
	    setContentView(mainLayout);  
	    
	    Log.d("[GVExtension]", "oncreate emailwrapactivity!");
	    super.onCreate(savedInstanceState);
	    Bundle extras = getIntent().getExtras();
	    
	    Log.d("[GVExtension]", "get extra emailwrapactivity!");

	    
	    if (extras != null) {
	    	
	    	 Log.d("[GVExtension]", "get subintent emailwrapactivity!");
	    	Intent subIntent = (Intent)extras.get("sub_activity");
	        Log.d("[GVExtension]", "start subintent emailwrapactivity!");
	    	startActivityForResult(Intent.createChooser(subIntent,"Send with:"),EMAIL_REQUEST_CODE);
	    }	}
	
	public void onActivityResult(int reqCode, int res, Intent data) {
		Log.d("[GVExtension]", "onresult emailwrapactivity is:"+res);
	
	  // Without a registered FRE context no event is sent, but finish() still runs.
	  if (GoViralExtensionContext.freContext!=null) {
		  GoViralExtensionContext.freContext.dispatchStatusEventAsync("2", "");	
	  } 
		finish();
	}


}
