/*
 * Callback pair for PIN verification: success gets the parsed BaseBean and response, failure gets
 * the response and the exception.
 */
package com.brirevio.bqchble.http.view;

import com.brirevio.bqchble.bean.BaseBean;
import com.brirevio.bqchble.http.httpinterface.response.BaseResponse;

public interface VerifyPinInter {

    void verifyPinSuccess(BaseBean baseBean, BaseResponse response);

    void verifyPinFailed(BaseResponse response, Exception e);
}
