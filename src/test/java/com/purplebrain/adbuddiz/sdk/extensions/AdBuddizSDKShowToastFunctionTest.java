/*
 * Checks the AdBuddiz toast function under Robolectric. Given a string argument, it shows that
 * string as a toast; given no arguments, it shows nothing and logs under the tag "ABZ". Both calls
 * return null.
 */
package com.purplebrain.adbuddiz.sdk.extensions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdBuddizSDKShowToastFunctionTest {

	/**
	 * The context is backed by a Robolectric activity that has been set up, for the function to
	 * show its toast from.
	 */
	private final FREContext context = new FREContext(Robolectric.setupActivity(Activity.class));

	@Test
	public void showsItsArgumentAsToast() {
		assertNull(new AdBuddizSDKShowToastFunction().call(context, new FREObject[] { new FREObject("Hello") }));
		assertEquals("Hello", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void withoutArgumentShowsNothingAndLogsTheError() {
		assertNull(new AdBuddizSDKShowToastFunction().call(context, new FREObject[0]));
		assertEquals(0, ShadowToast.shownToastCount());
		assertFalse(ShadowLog.getLogsForTag("ABZ").isEmpty());
	}
}
