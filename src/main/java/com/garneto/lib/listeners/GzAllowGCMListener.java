package com.garneto.lib.listeners;

/**
 * The four codes run 0x210 to 0x213. The first two report an earlier choice; the last two report
 * one just made.
 */
public interface GzAllowGCMListener {
	public final static int RESULT_ALLOW = 0x210;
	public final static int RESULT_DONTALLOW = 0x211;
	public final static int RESULT_ALLOWED = 0x212;
	public final static int RESULT_DIDNTALLOW = 0x213;
	
	/**
	 * @brief
	 * GCM 동의 기능에서 사용되는 콜백 함수 <br>
	 * 확인코드
	 * - allowGCM : <br>
	 *   0x210(RESULT_ALLOW) : 이전에 동의한적이 있어서 GCM 사용 <br>
	 *   0x211(RESULT_DONTALLOW) : 이전에 사용하지 않겠다고 동의한 적이 있어서, GCM 사용 안함 <br>
	 *   0x212(RESULT_ALLOWED) :  사용한다고 동의를 함 <br>
	 *   0x213(RESULT_DIDNTALLOW) :  사용하지 않겠다고 동의를 함 <br>
	 */
	public void getAllowResult(int result);
}
