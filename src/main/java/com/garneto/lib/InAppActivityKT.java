/*
 * Carries out one carrier purchase and returns its outcome as a result code. The "sendData" extra
 * is split on ':', and checkParams checks the value count before CarrierBilling.purchase is called
 * with the app id and the item id at pidIndex(). The listener sets result 256 with "orderId" on
 * payment, 257 on cancel, or 258 with "resultData" on failure, then finishes. Subclasses change
 * only pidIndex and checkParams.
 */
package com.garneto.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.garneto.lib.exceptions.GzMisMatchParameterException;
import com.garneto.lib.utils.GzUtil;
import com.carrier.iap.CarrierBilling;

public class InAppActivityKT extends Activity {
	
	CarrierBilling.OnPurchaseListener mPurchaseListener = new CarrierBilling.OnPurchaseListener() {
		
		@Override
		public void onPaid(String orderId) {
			GzUtil.ShowLogD(getLocalClassName() + " listener","onPaid");
			
			Intent i = new Intent();
			i.putExtra("orderId", orderId);
			// 256 tells the caller the item was paid for.
			InAppActivityKT.this.setResult(256, i);
			InAppActivityKT.this.finish();
		}
		
		@Override
		public void onCancelled() {
			GzUtil.ShowLogD(getLocalClassName() + " listener","onCancelled");
			
			Intent i = new Intent();
			InAppActivityKT.this.setResult(257, i);
			InAppActivityKT.this.finish();
		}
		
		@Override
		public void onFailed(int code) {
			GzUtil.ShowLogD(getLocalClassName() + " listener","onFailed");
			
			Intent i = new Intent();
			// The carrier's failure code goes back under "resultData".
			i.putExtra("resultData", code);
			InAppActivityKT.this.setResult(258, i);
			InAppActivityKT.this.finish();
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {//구매진행시 이 액티비티가 띄워지게 된다.
	    super.onCreate(savedInstanceState);
	    
	    LinearLayout main_layout = new LinearLayout(this);
	    setContentView(main_layout);

	    Intent it = getIntent();
	    String sendData = it.getStringExtra("sendData");
	    // Because ':' separates the values, no value may contain it.
	    final String[] settingData = sendData.split(":");
	    
	    try {
			checkParams(settingData);
			
			// Index 0 is always the app id; the item id's position depends on the subclass.
			CarrierBilling.purchase(this, settingData[0], settingData[pidIndex()], mPurchaseListener);
			
		} catch (GzMisMatchParameterException e) {
			// A wrong value count shows a dialog with the exception message, and no purchase is
			// started.
			GzUtil.showFinishDlg(this, "오류", e.getMessage(), true);
		}
	    
	}
	// Where the item id stands in sendData.
	protected int pidIndex()
	{
		return 1;
	}

	protected void checkParams(String[] param) throws GzMisMatchParameterException
	{
		//1p)AID : 앱 아이디
		//2p)PID : 결제할 아이템의 아이디
		
		if( param.length < 2 || param.length > 2)
		{
			throw new GzMisMatchParameterException("결제 메소드의 매개변수 값이 잘못 되었습니다.");
		}
	}
}
