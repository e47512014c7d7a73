/*
 * Callback that receives a successful updateFence reply as a BaseBean plus the raw BaseResponse.
 */
package com.brirevio.bqchble.http.view;

import com.brirevio.bqchble.bean.BaseBean;
import com.brirevio.bqchble.http.httpinterface.response.BaseResponse;

/**
 * 接口 updateFence
 */
public interface UpdateFenceInter {
  void  updateFenceSuccese(BaseBean baseBean,BaseResponse response);
}
