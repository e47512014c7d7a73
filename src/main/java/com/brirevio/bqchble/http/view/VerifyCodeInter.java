/*
 * Callback receiving a verification-code result as a parsed VerifyCodeBean plus its BaseResponse.
 */
package com.brirevio.bqchble.http.view;

import com.brirevio.bqchble.bean.VerifyCodeBean;
import com.brirevio.bqchble.http.httpinterface.response.BaseResponse;

public interface VerifyCodeInter {

	void verifyCodeSuccese(VerifyCodeBean verifyCodeBean, BaseResponse response);
}
