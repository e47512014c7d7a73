/*
 * Callback that receives a successful certificateRequest reply parsed into a
 * CertificateRequestBean, together with the raw BaseResponse.
 */
package com.brirevio.bqchble.http.view;

import com.brirevio.bqchble.bean.CertificateRequestBean;
import com.brirevio.bqchble.http.httpinterface.response.BaseResponse;

/**
 * 接口：certificateRequest
 */
public interface CertificateRequestInter {

    void certificateRequestSuccese(CertificateRequestBean responseBean, BaseResponse response);

}
