package com.garneto.lib.utils;

/**
 * Each carrier's store settings for this app, read by GzUtil.purchase(Context, boolean, String).
 * The ids are example values, not real store ids. The item id and item name are the item code
 * (pdata) that the app passes. No value may hold ':', the separator of "sendData".
 */
public class GzPurchaseData {
	/**
	 * One set per carrier. Which one is used is chosen in GzUtil.purchase.
	 */
	public static final GzPurchaseData purchase_skt = new GzPurchaseData("SKT_APP_ID_EXAMPLE", "SKT_TID_EXAMPLE");
	public static final GzPurchaseData purchase_kt = new GzPurchaseData("KT_APP_ID_EXAMPLE", "KT_TID_EXAMPLE");
	public static final GzPurchaseData purchase_lgt = new GzPurchaseData("LGT_APP_ID_EXAMPLE", "LGT_TID_EXAMPLE");
	public static final GzPurchaseData purchase_mk = new GzPurchaseData("MK_APP_ID_EXAMPLE", "MK_TID_EXAMPLE");
	
	private String aid;
	private String tid;
	
	private GzPurchaseData(String aid, String tid){
		this.aid = aid;
		this.tid = tid;
	}
	
	//앱 아이디
	public String getAID(){
		return aid;
	}
	
	//아이템 아이디 : 앱이 넘긴 아이템 코드
	public String getPID(String pdata){
		// The item code is returned unchanged, so item id and item name are the same string.
		return pdata;
	}
	
	//아이템 이름 : 앱이 넘긴 아이템 코드
	public String getPNAME(String pdata){
		return pdata;
	}
	
	/**
	 * The TID the carrier's billing needs, besides the app id.
	 */
	public String getTID(){
		return tid;
	}
}
