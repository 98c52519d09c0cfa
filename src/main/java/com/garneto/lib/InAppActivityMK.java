/*
 * Runs a one-item purchase behind an empty layout. onCreate splits the "sendData" extra on colons,
 * registers mTransactionHandler with BillingHelper and checks that exactly one field (the item id)
 * arrived. It then asks BillingHelper for the purchase, or returns result 258 when billing is
 * unsupported. The handler turns BillingHelper.latestPurchase into a result: 256 with the
 * "orderId" extra when it reports purchased, otherwise 258.
 */
package com.garneto.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;

import com.garneto.lib.exceptions.GzMisMatchParameterException;
import com.garneto.lib.utils.GzUtil;

public class InAppActivityMK extends Activity {
	
	/**
	 * Ignores the message content and reads only BillingHelper.latestPurchase, whatever message
	 * arrives.
	 */
	public Handler mTransactionHandler = new Handler() {
		public void handleMessage(Message msg) {
			
			if(BillingHelper.latestPurchase != null){
				if (BillingHelper.latestPurchase.isPurchased()){
					Intent i = new Intent();
					i.putExtra("orderId", BillingHelper.latestPurchase.orderId);
					
					InAppActivityMK.this.setResult(256, i);
					InAppActivityMK.this.finish();
				}else{
					Intent i = new Intent();
					InAppActivityMK.this.setResult(258, i);
					InAppActivityMK.this.finish();
				}
			}else{
				//구매에 실패했을경우
				Intent i = new Intent();
				InAppActivityMK.this.setResult(258, i);
				InAppActivityMK.this.finish();
			}
			
	        }
	    };
		
		
	
	@Override
	public void onCreate(Bundle savedInstanceState) {//구매진행시 이 액티비티가 띄워지게 된다.
	    super.onCreate(savedInstanceState);
	    
	    LinearLayout main_layout = new LinearLayout(this);
	    setContentView(main_layout);

	    Intent it = getIntent();
	    String sendData = it.getStringExtra("sendData");
	    final String[] settingData = sendData.split(":");
	    
	    // Registered before requestPurchase is called, so the handler is in place by the time the
	    // purchase runs.
	    BillingHelper.setCompletedHandler(mTransactionHandler);
	    try {
			checkParams(settingData);
			
			if (BillingHelper.isBillingSupported()) {//설치자 스토어가 결제정책을 지원하는 경우.. 구매진행
				BillingHelper.requestPurchase(this, settingData[0]);
				finish();
			 } else {
				Intent i = new Intent();
				i.putExtra("resultData", "0");
				i.putExtra("resultData_sub", "0");
				setResult(258, i);
				finish();
			}
			 
			
		} catch (GzMisMatchParameterException e) {
			GzUtil.showFinishDlg(this, "오류", e.getMessage(), true);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			finish();
		}
	    
	}
	private void checkParams(String[] param) throws GzMisMatchParameterException
	{
		//1p)MK :결제할 아이템의 아이디
		if( param.length < 1 || param.length > 1)
		{
			throw new GzMisMatchParameterException("결제 메소드의 매개변수 값이 잘못 되었습니다.");
		}
	}

}
