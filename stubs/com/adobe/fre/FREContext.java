// Stand-in for the AIR runtime's FREContext (Adobe AIR SDK): the activity the runtime runs in,
// and the status events that would reach the ActionScript side, kept in order as {code, level}.
package com.adobe.fre;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class FREContext {

	private final Activity activity;
	public final List<String[]> statusEvents = new ArrayList<String[]>();

	public FREContext(Activity activity) {
		this.activity = activity;
	}

	public Activity getActivity() {
		return activity;
	}

	/**
	 * Only records the event; AIR dispatches it to ActionScript.
	 */
	public void dispatchStatusEventAsync(String code, String level) {
		statusEvents.add(new String[] { code, level });
	}

}
