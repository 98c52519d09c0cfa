/*
 * Checked exception whose message is read through getError; the no-argument form stores a fixed
 * default text only in that field, not in getMessage.
 */
package com.garneto.lib.exceptions;

public class GzMisMatchParameterException extends Exception {
	
	String mistake;

	public GzMisMatchParameterException(){
		
		mistake = "매개변수가 잘못되었습니다.";
	}
	
	public GzMisMatchParameterException(String err){
		super(err);
		
		mistake = err;
	}
	
	public String getError(){
		return mistake;
	}
}
