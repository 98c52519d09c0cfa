// Stand-in for SKT's billing service (its library com.feelingk.iap), not the carrier's code.
// Only the listener that InAppActivitySKT implements; IAPActivity says how it answers.
package com.feelingk.iap;

import com.feelingk.iap.net.ItemAuth;
import com.feelingk.iap.net.ItemAuthInfo;
import com.feelingk.iap.net.ItemUse;

public class IAPLib {
	
	public interface OnClientListener {
		public void onDlgPurchaseCancel();
		public void onDlgError();
		public void onError(int code, int subCode);
		public void onItemAuthInfo(ItemAuthInfo info);
		public void onItemPurchaseComplete();
		public Boolean onItemQueryComplete();
		public void onItemUseQuery(ItemUse use);
		public void onWholeQuery(ItemAuth[] auths);
		public void onJuminNumberDlgCancel();
		public void onDlgAutoPurchaseInfoCancel();
		public void onJoinDialogCancel();
		public void onPurchaseDismiss();
	}
}
