/*
 * Sets the read flag of one message: id picks the message, and isRead is an int that reads 0 when
 * unset.
 */
package com.brirevio.bqchble.bean.request;

import java.io.Serializable;

/***********************************
 ****      Describe: 阅读消息更新状态实体请求
 ***********************************/
public class UpdateIsReadRequest implements Serializable {

    private String id;
    private int isRead;

    public void setId(String id) {
        this.id = id;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }
}
