// Stand-in for the AIR runtime's FREFunction (Adobe AIR SDK), which no registry serves.
package com.adobe.fre;

public interface FREFunction {

	FREObject call(FREContext context, FREObject[] args);

}
