package com.garneto.lib;

import com.garneto.lib.exceptions.GzMisMatchParameterException;

/** LGT billing: as KT, through the same carrier billing, with the item id in the fifth of six values. */
public class InAppActivityLGT extends InAppActivityKT {

	@Override
	protected int pidIndex()
	{
		// The fifth value, after the app id and the three place-holding values.
		return 4;
	}

	@Override
	protected void checkParams(String[] param) throws GzMisMatchParameterException
	{
		//1p)AID : 앱 아이디
		//2p~4p)자리만 있는 값 (GzUtil.purchase가 null, 0, null을 넣는다)
		//5p)PID : 결제할 아이템의 아이디
		//6p)자리만 있는 값 (null)
		
		if( param.length < 6 || param.length > 6)
		{
			throw new GzMisMatchParameterException("결제 메소드의 매개변수 값이 잘못 되었습니다.");
		}
	}
}
