// Stand-in for SKT's billing service (its library com.feelingk.iap), not the carrier's code.
// The settings that InAppActivitySKT fills in before IAPActivity.IAPLibInit.
package com.feelingk.iap;

public class IAPLibSetting {
	public String AppID;
	public String BP_IP;
	public int BP_Port;
	public IAPLib.OnClientListener ClientListener;
}
