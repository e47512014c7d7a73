/*
 * Asks for one page of an account's messages, filtered by the isRead flag, with pageNum and
 * pageSize.
 */
package com.brirevio.bqchble.bean.request;

import java.io.Serializable;

/***********************************
 ****      Describe: 查询消息列表实体请求
 ***********************************/
public class MessageListRequest implements Serializable {

    private String identifier;
    /**
     * An int flag that reads 0 when unset, as do the two paging ints below.
     */
    private int isRead;
    private int pageNum;
    private int pageSize;

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
