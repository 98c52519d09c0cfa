package com.garneto.lib;

// The Google market's billing service is absent here: BillingHelper reports billing as not
// supported, so InAppActivityMK answers 258, and no purchase is ever made.

import android.content.Context;
import android.os.Handler;

import com.garneto.lib.utils.GzUtil;

public class BillingHelper {
	
	/**
	 * Null until setCompletedHandler is called. requestPurchase then sends no message.
	 */
	private static Handler mCompletedHandler;
	
	//마지막 구매 결과 (구매가 없으면 null)
	public static Purchase latestPurchase = null;
	
	public static class Purchase {
		public String orderId;
		private boolean purchased;
		
		public Purchase(String orderId, boolean purchased){
			this.orderId = orderId;
			this.purchased = purchased;
		}
		
		public boolean isPurchased(){
			return purchased;
		}
	}
	
	public static void setCompletedHandler(Handler handler){
		mCompletedHandler = handler;
	}
	
	/**
	 * Always false here, so no caller gets a purchase through this class.
	 */
	public static boolean isBillingSupported(){
		GzUtil.ShowLogD("BillingHelper", "isBillingSupported : market billing service absent");
		return false;
	}
	
	//결제 서비스가 없으므로 구매 없이 완료 핸들러에 실패를 알린다.
	public static void requestPurchase(Context context, String itemId){
		GzUtil.ShowLogD("BillingHelper", "requestPurchase : " + itemId + " not supported");
		latestPurchase = null;
		if(mCompletedHandler != null){
			// Message 0 with latestPurchase null is the only result a handler ever receives.
			mCompletedHandler.sendEmptyMessage(0);
		}
	}
}
