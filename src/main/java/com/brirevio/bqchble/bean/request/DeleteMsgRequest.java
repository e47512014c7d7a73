/*
 * Names one message to delete by its string id; id stays null until setId is called.
 */
package com.brirevio.bqchble.bean.request;

import java.io.Serializable;

/***********************************
 ****      Describe: 删除消息实体请求
 ***********************************/
public class DeleteMsgRequest implements Serializable {

    private String id;

    public void setId(String id) {
        this.id = id;
    }
}
