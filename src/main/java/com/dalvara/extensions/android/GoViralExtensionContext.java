/*
 * Static fields through which callers hand the AIR context and Facebook settings to the
 * extension's activities.
 */
package com.dalvara.extensions.android;

import com.adobe.fre.FREContext;

public class GoViralExtensionContext {

	public static FREContext freContext;
	public static GVFacebookContext facebookContext;

}
