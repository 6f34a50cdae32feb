/*
 * Runs each share wrapper activity once under Robolectric, the way a host app would, and prints
 * what each one starts and which status event reaches the AIR side. The FREContext is stored in
 * GoViralExtensionContext before any wrapper runs, and the Facebook settings are stored before the
 * Facebook wrapper starts. share builds a wrapper through its whole start-up and takes the
 * activity it started for a result. For the mail and message wrappers, share then feeds back
 * RESULT_OK so that a status event is recorded. Last, the toast function is called directly with a
 * string from ActionScript.
 */
package com.dalvara.extensions.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.facebook.Session;
import com.facebook.SessionState;
import com.purplebrain.adbuddiz.sdk.extensions.AdBuddizSDKShowToastFunction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

// The host's part: Android starts the activities, the AIR runtime calls the function and gets the status events.
@RunWith(RobolectricTestRunner.class)
public class GoViralExample {

	@Test
	public void run() {
		Activity air = Robolectric.setupActivity(Activity.class);
		FREContext fre = new FREContext(air);
		// This must be set before any wrapper is built, because share reads the reported events
		// from this context's statusEvents list.
		GoViralExtensionContext.freContext = fre;

		Intent mail = new Intent(Intent.ACTION_SEND).setType("message/rfc822")
				.putExtra(Intent.EXTRA_EMAIL, new String[] { "friend@example.com" });
		share(EmailWrapActivity.class, new Intent().putExtra("sub_activity", mail));

		Intent sms = new Intent(Intent.ACTION_VIEW).setType("vnd.android-dir/mms-sms").putExtra("sms_body", "Play with me");
		Intent msg = new Intent().putExtra("sub_activity", sms).putExtra("callback_code", "3");
		share(MsgWrapActivity.class, msg);
		// putExtra changes msg in place, so this run keeps the same sub_activity and callback_code
		// and only adds the chooser.
		share(MsgWrapActivity.class, msg.putExtra("chooser_intent", Intent.createChooser(sms, "Share with:")));

		ArrayList<String> permissions = new ArrayList<String>(Arrays.asList("email"));
		// These Facebook settings must be stored before the Facebook wrapper starts; here only
		// login permissions are given, and the other three lists are null.
		GoViralExtensionContext.facebookContext = new GVFacebookContext(air.getString(R.string.facebook_app_id),
				permissions, null, null, null, new Session.StatusCallback() {
					public void call(Session session, SessionState state, Exception exception) {
						System.out.println("facebook session state: " + state);
					}
				}, false, null);
		share(FacebookWrapActivity.class, new Intent());

		new AdBuddizSDKShowToastFunction().call(fre, new FREObject[] { new FREObject("Hello from ActionScript") });
		System.out.println("toast shown: " + ShadowToast.getTextOfLatestToast());
	}

	private static void share(Class<? extends Activity> wrapper, Intent intent) {
		Activity activity = Robolectric.buildActivity(wrapper, intent).setup().get();
		IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		Intent inner = started.intent.getParcelableExtra(Intent.EXTRA_INTENT);
		System.out.println(wrapper.getSimpleName() + " started " + started.intent + (inner == null ? "" : " around " + inner)
				+ " for request " + started.requestCode);
		// The Facebook wrapper's result goes to the session and not to a status event, so no
		// result is fed back to it.
		if (!(activity instanceof FacebookWrapActivity)) {
			shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null);
			List<String[]> events = GoViralExtensionContext.freContext.statusEvents;
			// The last entry is the one this wrapper just reported; events from earlier runs stay
			// in the same list.
			String[] event = events.get(events.size() - 1);
			System.out.println("  status event to ActionScript: code=" + event[0] + " level=\"" + event[1] + "\"");
		}
	}

}
