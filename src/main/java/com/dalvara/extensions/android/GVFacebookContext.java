/*
 * Holds the settings for one Facebook request, which FacebookWrapActivity reads to pick and run
 * its flow; a non-null permission list selects the matching flow there.
 */
package com.dalvara.extensions.android;

import com.facebook.Session;

import java.util.ArrayList;

public class GVFacebookContext {

	//the appId needed by facebook:

	public String appId;
	public ArrayList<String> facebookPermissions;
	public ArrayList<String> reauthWritePermissions;
	public ArrayList<String> newPublishPermissions;
	public ArrayList<String> newReadPermissions;
	
	public boolean startUpLogin;
	public String oldToken;
	
	public Session.StatusCallback statusCallback;
	
	/**
	 * The parameter order differs from the field order: the fourth argument becomes
	 * newReadPermissions and the fifth becomes newPublishPermissions.
	 */
	public GVFacebookContext(String appId, ArrayList<String> fbPermissions, ArrayList<String> writePermissions,
			ArrayList<String> readPermissions,ArrayList<String> pubPermissions,Session.StatusCallback statusCallback,
			boolean startUp,String oldTok) {
		
		this.appId=appId;
		this.facebookPermissions=fbPermissions;
		this.statusCallback=statusCallback;
		this.reauthWritePermissions=writePermissions;
		this.newPublishPermissions=pubPermissions;
		this.newReadPermissions=readPermissions;
		this.startUpLogin=startUp;
		this.oldToken=oldTok;		
		
	 }

}
