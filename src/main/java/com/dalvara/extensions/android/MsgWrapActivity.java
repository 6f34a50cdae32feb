/*
 * Launches a messaging intent passed in through extras, preferring a prepared chooser over the
 * single intent, behind a blank white screen with no title bar. When that activity returns, it
 * sends the stored callback code as a status event with an empty payload to the extension's FRE
 * context, whatever the result, and then finishes.
 */
package com.dalvara.extensions.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.LinearLayout;

/**
 * Starts a messaging intent (or a chooser) and reports the result
 * to the extension context with the given callback code.
 *
 */
public class MsgWrapActivity extends Activity {
    private static final String TAG = "MSGWRAP";

    private int MSG_REQUEST_CODE = 1;
    /**
     * Default event code, replaced by the "callback_code" extra whenever extras are present, even
     * when that key is absent.
     */
    protected String callbackCode = "3";
        
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout mainLayout = new LinearLayout(this);
        mainLayout.setBackgroundColor(android.graphics.Color.WHITE);                
        setContentView(mainLayout);  
        
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        
        if (extras != null) {
            Intent subIntent = (Intent)extras.get("sub_activity"); 
            callbackCode = extras.getString("callback_code");
            
            // The "chooser_intent" extra wins when present; the "sub_activity" intent is read
            // either way but is launched only when there is no chooser.
            if (extras.containsKey("chooser_intent")) {
                Log.d(TAG,"chooser intent used.");
                Intent chooserIntent = (Intent)extras.get("chooser_intent"); 
            startActivityForResult(chooserIntent,MSG_REQUEST_CODE);
            } else {
                Log.d(TAG,"single subintent used-->");
            startActivityForResult(subIntent,MSG_REQUEST_CODE);
                
            }
     
        }   }
    
    @Override
    public void onActivityResult(int reqCode, int res, Intent data) {
        Log.d("[GVExtension]", "onresult wrap activity is:"+res);
      
      // Without a registered FRE context no event is sent, but the activity still closes.
      if (GoViralExtensionContext.freContext!=null) {
          GoViralExtensionContext.freContext.dispatchStatusEventAsync(callbackCode, "");    
      } 
        finish();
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
    protected void onStop() {
         super.onStop();
         Log.d(TAG,"Stopped"); 

    }
    
}
