/*
 * Shows the first argument as a short Android toast, posting it to the UI thread because toasts
 * are shown from there.
 */
package com.purplebrain.adbuddiz.sdk.extensions;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class AdBuddizSDKShowToastFunction implements FREFunction {

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        try {
            final Activity activity = context.getActivity();
            final String text = args[0].getAsString();
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
                }
            });
        }catch(Throwable e){
            Log.e("ABZ", e.toString());
        }
        return null;
    }

}
