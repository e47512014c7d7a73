/*
 * Callback that receives a successful getInstructionPerformStatus reply parsed into a
 * PerformStatusBean, together with the raw BaseResponse.
 */
package com.brirevio.bqchble.http.view;

import com.brirevio.bqchble.bean.PerformStatusBean;
import com.brirevio.bqchble.http.httpinterface.response.BaseResponse;

/**
 * 接口:getInstructionPerformStatus
 */
public interface PerformStatusInter {
    void getInstructionPerformStatusSuccess(PerformStatusBean responseBean,BaseResponse response);
}
