/*
 * Carries a login name and an optional unread-only filter for a notification query.
 */
package com.brirevio.bqchble.bean.request;

import java.io.Serializable;

/***********************************
 ****      Describe: 实时通知实体
 ***********************************/
public class IdentifierRequest implements Serializable {
    /**
     * 用于登录的用户名
     */
    private String identifier;

    /**
     * 是否只查询未读信息
     */
    private Integer isRead;

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    /**
     * This is an Integer, not an int, so null means no filter was set, which differs from an
     * explicit 0; unbox it only after a null check.
     */
    public Integer getIsRead() {
        return isRead;
    }

    public void setIsRead(Integer isRead) {
        this.isRead = isRead;
    }
}
