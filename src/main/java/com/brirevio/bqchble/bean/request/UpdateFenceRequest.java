package com.brirevio.bqchble.bean.request;

/***********************************
 ****      Describe: 修改电子围栏实体请求
 ***********************************/
public class UpdateFenceRequest extends AddFenceRequest {

    /**
     * 电子围栏Id, sent next to the fields of AddFenceRequest.
     */
    private int fenceId;

    public void setFenceId(int fenceId) {
        this.fenceId = fenceId;
    }
}
