/*
 * Callback for a successful getBtVirtualKey reply, parsed into the CertificateRequestBean type
 * that certificateRequest also uses.
 */
package com.brirevio.bqchble.http.view;

import com.brirevio.bqchble.bean.CertificateRequestBean;
import com.brirevio.bqchble.http.httpinterface.response.BaseResponse;

/**
 * 接口：getBtVirtualKey
 */
public interface GetBtVirtualKeyInter {

    void getBtVirtualKeySuccess(CertificateRequestBean responseBean, BaseResponse response);

}
