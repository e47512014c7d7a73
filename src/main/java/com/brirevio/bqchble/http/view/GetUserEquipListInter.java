/*
 * Callback that receives a successful getUserEquipList reply parsed into a GetUserEquipListBean,
 * plus the raw BaseResponse.
 */
package com.brirevio.bqchble.http.view;

import com.brirevio.bqchble.bean.GetUserEquipListBean;
import com.brirevio.bqchble.http.httpinterface.response.BaseResponse;

/**
 * 接口：getUserEquipList接口
 */
public interface GetUserEquipListInter {

    void getUserEquipListSuccess(GetUserEquipListBean responseBean, BaseResponse response);

}
