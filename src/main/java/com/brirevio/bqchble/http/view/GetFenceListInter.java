/*
 * Callback that receives a successful getFenceList reply parsed into a GetFenceListBean, plus the
 * raw BaseResponse.
 */
package com.brirevio.bqchble.http.view;

import com.brirevio.bqchble.bean.GetFenceListBean;
import com.brirevio.bqchble.http.httpinterface.response.BaseResponse;

/**
 * 接口：getFenceList
 */
public interface GetFenceListInter {

    void getFenceListSucceese(GetFenceListBean responseBean, BaseResponse response);

}
