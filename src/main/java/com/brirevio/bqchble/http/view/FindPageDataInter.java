/*
 * Callback that receives a successful findPageData reply parsed into a FindPageDataBean, plus the
 * raw BaseResponse.
 */
package com.brirevio.bqchble.http.view;

import com.brirevio.bqchble.bean.FindPageDataBean;
import com.brirevio.bqchble.http.httpinterface.response.BaseResponse;

/**
 * 接口：findPageData
 */
public interface FindPageDataInter {

    void findPageDataSucceese(FindPageDataBean responseBean, BaseResponse response);

}
