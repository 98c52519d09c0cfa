/*
 * Drives a purchase through the IAPActivity base. onCreate splits the "sendData" extra on colons
 * into seven fields and builds an IAPLibSetting from the first three: app id, optional address and
 * port. It passes that setting to IAPLibInit together with mClientListener, then opens the
 * purchase dialog with the last four fields. mClientListener maps library callbacks to activity
 * results: 256 on completion, 257 on a dialog cancel or dialog error, and 258 with both error
 * codes on onError. The remaining cancel and dismiss callbacks just finish.
 */
package com.garneto.lib;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.feelingk.iap.IAPActivity;
import com.feelingk.iap.IAPLib;
import com.feelingk.iap.IAPLibSetting;
import com.feelingk.iap.net.ItemAuth;
import com.feelingk.iap.net.ItemAuthInfo;
import com.feelingk.iap.net.ItemUse;
import com.garneto.lib.exceptions.GzMisMatchParameterException;
import com.garneto.lib.utils.GzUtil;

public class InAppActivitySKT extends IAPActivity {
	
	/**
	 * Callbacks that only log leave both the result and the activity unchanged.
	 */
	IAPLib.OnClientListener mClientListener = new IAPLib.OnClientListener() {
		 
		@Override
		public void onDlgPurchaseCancel() {
			GzUtil.ShowLogD("SKT listener","onDlgPurchaseCancel");
			
			Intent i = new Intent();
			InAppActivitySKT.this.setResult(257, i);
			InAppActivitySKT.this.finish();
		}
		
		@Override
		public void onDlgError() {
			GzUtil.ShowLogD("SKT listener","onDlgError");
			
			Intent i = new Intent();
			InAppActivitySKT.this.setResult(257, i);
			InAppActivitySKT.this.finish();
			
		}
		
		@Override
		public void onError(int arg0, int arg1) {
			GzUtil.ShowLogD("SKT listener","onError");
			
			// The switch has only a default branch, so every error code takes the same path.
			// Unlike the other failure callbacks, this one sets the result but does not finish the
			// activity.
			switch(arg0)
			{
				default:
				{
					Intent i = new Intent();
					i.putExtra("resultData", arg0);
					i.putExtra("resultData_sub", arg1);
					InAppActivitySKT.this.setResult(258, i);
					
				}
			}
		}
		
		@Override
		public void onItemAuthInfo(ItemAuthInfo arg0) {
			GzUtil.ShowLogD("SKT listener","onItemAuthInfo");
		}
		
		@Override
		public void onItemPurchaseComplete() {
			GzUtil.ShowLogD("SKT listener","onItemPurchaseComplete"); 
			
			Intent i = new Intent();
			InAppActivitySKT.this.setResult(256, i);
			InAppActivitySKT.this.finish();
			
		}
		
		@Override
		public Boolean onItemQueryComplete() {
			GzUtil.ShowLogD("SKT listener","onItemQueryComplete");
			
			Boolean bReturn = true;
			return bReturn;
		}

		@Override
		public void onItemUseQuery(ItemUse arg0) {
			GzUtil.ShowLogD("SKT listener","onItemUseQuery");
		}
		
		@Override
		public void onWholeQuery(ItemAuth[] arg0) {
			GzUtil.ShowLogD("SKT listener","onWholeQuery");
		}
		
		// Finishing without setResult keeps any result set earlier, or the platform default
		// RESULT_CANCELED if none was set.
		@Override
		public void onJuminNumberDlgCancel() {
			GzUtil.ShowLogD("SKT listener","onJuminNumberDlgCancel");
			
			InAppActivitySKT.this.finish();
		}
		
		@Override
		public void onDlgAutoPurchaseInfoCancel() {
			GzUtil.ShowLogD("SKT listener","onDlgAutoPurchaseInfoCancel");
			
			InAppActivitySKT.this.finish();
		}
		
		@Override
		public void onJoinDialogCancel() {
			GzUtil.ShowLogD("SKT listener","onJoinDialogCancel");
			
			Intent i = new Intent();
			InAppActivitySKT.this.setResult(257, i);
			InAppActivitySKT.this.finish();
		}
		
		@Override
		public void onPurchaseDismiss() {
			GzUtil.ShowLogD("SKT listener","onPurchaseDismiss"); 
			InAppActivitySKT.this.finish();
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
	    
	    try {
	    //화면을 여는 시점
			IAPLibSetting settingInfo = new IAPLibSetting();
			
			settingInfo.AppID = settingData[0];
			// BP_IP is assigned only for the literal text "null"; any other value in field 1 is
			// not copied into the settings.
			if (settingData[1].equals("null")) {
				
				settingInfo.BP_IP = null;
			}
			
			int bp_port = 0;
			// A field 2 that isn't a number, such as "abc" or an empty string, is swallowed and
			// leaves BP_Port at 0.
			try {
				bp_port = Integer.parseInt(settingData[2]);
			}
			catch (Exception e) {}
			settingInfo.BP_Port = bp_port;
			settingInfo.ClientListener = mClientListener;
			//클라이언트 설정
			IAPLibInit(settingInfo);
	    
			// The count check runs after IAPLibInit, so it decides only whether popPurchaseDlg is
			// reached; on a mismatch an error dialog is shown instead.
			checkParams(settingData);
				
			popPurchaseDlg(settingData[3], settingData[4], settingData[5], settingData[6]);
				
			
		} catch (GzMisMatchParameterException e) {
			GzUtil.showFinishDlg(this, "오류", e.getMessage(), true);
		}
	    
	}
	private void checkParams(String[] param) throws GzMisMatchParameterException
	{		
		//1p)AppID
		//2p)BP_IP                   // Bill Pay IP Address (optional)
		//3p)BP_Port                 // Bill Pay IP Port (optional)
		//4p~7p)popPurchaseDlg 인자
		
		if( param.length < 7 || param.length > 7)
		{
			throw new GzMisMatchParameterException("결제 메소드의 매개변수 값이 잘못 되었습니다.");
		}
	}
}
