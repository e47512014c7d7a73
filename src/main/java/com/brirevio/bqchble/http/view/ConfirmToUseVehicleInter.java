/*
 * Callback for a successful confirmToUseVehicle reply, parsed into the same CertificateRequestBean
 * type that certificateRequest uses.
 */
package com.brirevio.bqchble.http.view;

import com.brirevio.bqchble.bean.CertificateRequestBean;
import com.brirevio.bqchble.http.httpinterface.response.BaseResponse;

/**
 * 接口：confirmToUseVehicle
 */
public interface ConfirmToUseVehicleInter {

    void confirmToUseVehicleSuccese(CertificateRequestBean responseBean, BaseResponse response);

}
