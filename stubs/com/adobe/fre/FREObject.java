// Stand-in for the AIR runtime's FREObject (Adobe AIR SDK): holds a value passed from ActionScript.
package com.adobe.fre;

public class FREObject {

	private final String value;

	public FREObject(String value) {
		this.value = value;
	}

	public String getAsString() {
		return value;
	}

}
