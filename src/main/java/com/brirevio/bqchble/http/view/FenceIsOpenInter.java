/*
 * Callback pair for fenceIsOpen: a BaseBean and BaseResponse on success, or the response and the
 * exception on failure.
 */
package com.brirevio.bqchble.http.view;

import com.brirevio.bqchble.bean.BaseBean;
import com.brirevio.bqchble.http.httpinterface.response.BaseResponse;

/**
 * 接口：fenceIsOpen
 */

public interface FenceIsOpenInter {
    void fenceIsOpenSuccese(BaseBean responseBean, BaseResponse response);
    void fenceIsOpenFailed(BaseResponse response, Exception e);
}
