// Stand-in for SKT's billing service (its library com.feelingk.iap), not the carrier's code.
// A plain type that the listener's callbacks name; no billing server here fills it in.
package com.feelingk.iap.net;

public class ItemAuthInfo {
}
