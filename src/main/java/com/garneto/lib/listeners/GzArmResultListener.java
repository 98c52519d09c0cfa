package com.garneto.lib.listeners;

public interface GzArmResultListener {
	/**
	 * @brief
	 * ARM체크 성공케이스 <br>
	 * 확인코드 200은 성공이나 그외에 케이스들은 실패 케이스입니다. msg를 확인해주세요
	 * arm체크를 정상적으로 한 경우
	 * @return arm_code : 확인코드, msg : 결과 메시지 (통신사 정보등)
	 */
	public static final int SERVICE_CONNECT = 0x01;
	
	/**
	 * @brief
	 * ARM체크 실패케이스 <br>
	 * 확인코드 200은 성공이나 그외에 케이스들은 실패 케이스입니다. msg를 확인해주세요
	 * @return arm_code : 확인코드, msg : 결과 메시지 (통신사 정보등)
	 */
	public static final int SERVICE_FAIL = 0x14;
	
	/**
	 * @brief
	 * 서비스 없음 케이스 <br>
	 * 원래 통신사와 외부 통신사 값이 같아서 서비스를 진행할 필요가 없는 경우
	 * @return arm_code : 확인코드, msg : 결과 메시지 (통신사 정보등)
	 */
	public static final int SERVICE_NOT_EXIST = 0x03;
	
	/**
	 * reqService is one of the SERVICE_ constants above. Only arm_code 200 is success; for any
	 * other code, check msg.
	 */
	public void onGetResult(int reqService, int arm_code, String msg);
}
