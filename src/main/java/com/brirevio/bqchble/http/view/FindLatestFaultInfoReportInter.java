/*
 * Callback that receives a successful findLatestFaultInfoReport reply parsed into a
 * FindLatestFaultInfoReportBean, together with the raw BaseResponse.
 */
package com.brirevio.bqchble.http.view;

import com.brirevio.bqchble.bean.FindLatestFaultInfoReportBean;
import com.brirevio.bqchble.http.httpinterface.response.BaseResponse;

/**
 * 接口：findLatestFaultInfoReport
 */
public interface FindLatestFaultInfoReportInter {

    void findLatestFaultInfoReporSucceese(FindLatestFaultInfoReportBean responseBean, BaseResponse response);

}
