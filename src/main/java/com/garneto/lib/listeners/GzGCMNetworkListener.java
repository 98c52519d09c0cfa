package com.garneto.lib.listeners;

/**
 * 네트워크 연결 성공 / 실패 여부를 받는 콜백 <br>
 * -RESULT_OK : 연결되었을 때 <br>
 * -RESULT_FAIL : 실패했을 때 <br>
 */
public interface GzGCMNetworkListener {
	/**
	 * 결과값 OK RESULT_OK
	 */
	public static final int RESULT_OK = 0x457;
	
	/**
	 * 결과값 Fail RESULT_FAIL
	 */
	public static final int RESULT_FAIL = 0x00;
	
	/**
	 * 
	 * @param state  RESULT_OK  /  RESULT_FAIL
	 */
	public void getNetworkState(int state);
}
