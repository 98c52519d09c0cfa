/*
 * Checked exception whose message is read through getError; the no-argument form gives the same
 * fixed default text to both the superclass and the field, so getMessage and getError agree.
 */
package com.garneto.lib.exceptions;

public class GzMisMatchProviderException extends Exception {

	String mistake;
	
	public GzMisMatchProviderException(){
		super("통신사를 설정하지 않았습니다. \nArm체크를 해야 하는 부분에 아래와 같이 설정을 해주셔야 합니다.\nGzArmUtil 객체명 = new GzArmUtil(context, 통신사 상수)");
		mistake = "통신사를 설정하지 않았습니다. \nArm체크를 해야 하는 부분에 아래와 같이 설정을 해주셔야 합니다.\nGzArmUtil 객체명 = new GzArmUtil(context, 통신사 상수)";
	}
	
	public GzMisMatchProviderException(String err){
		super(err);
		
		mistake = err;
	}
	
	public String getError(){
		return mistake;
	}
}
