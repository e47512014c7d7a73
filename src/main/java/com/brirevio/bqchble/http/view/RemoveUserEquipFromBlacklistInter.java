/*
 * Callback that receives a successful removeUserEquipFromBlacklist reply as the parsed BaseBean
 * together with the raw BaseResponse.
 */
package com.brirevio.bqchble.http.view;

import com.brirevio.bqchble.bean.BaseBean;
import com.brirevio.bqchble.http.httpinterface.response.BaseResponse;

/**
 * 接口：removeUserEquipFromBlacklist
 */
public interface RemoveUserEquipFromBlacklistInter {

    void removeUserEquipFromBlacklistSuccess(BaseBean responseBean, BaseResponse response);

}
