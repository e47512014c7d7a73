/*
 * Callback that receives a successful getAllDealerInfo reply parsed into a GetAllDealerInfoBean,
 * plus the raw BaseResponse.
 */
package com.brirevio.bqchble.http.view;

import com.brirevio.bqchble.bean.GetAllDealerInfoBean;
import com.brirevio.bqchble.http.httpinterface.response.BaseResponse;

/**
 * 接口：getAllDealerInfo
 */
public interface GetAllDealerInfoInter {
    void getAllDealerInfoSucceese(GetAllDealerInfoBean responseBean, BaseResponse baseResponse);
}
